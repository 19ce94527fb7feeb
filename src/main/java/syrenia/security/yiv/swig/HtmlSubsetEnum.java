/*
 * Names integer codes whose values are fetched from the native InputValidationJNI layer rather
 * than written in Java. Each public static final field is filled by its own native getter when the
 * class is first initialized, and the getters run in the order the fields appear. Because each
 * value comes from a method call, none is a compile-time constant. So the fields can't serve as
 * switch case labels, and callers read the live field instead of a copy baked in at compile time.
 * The ints are meant for the int parameters of the InputValidation wrappers, such as the subset
 * argument of getHtml and getCss.
 */
package syrenia.security.yiv.swig;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one. An
 * instance holds no state, and every use goes through the static fields. Touching any field starts
 * the class initializer, and that runs every getter below, not only the one asked for. If any
 * getter throws, class initialization fails and each later access to this class throws
 * NoClassDefFoundError.
 */
public final class HtmlSubsetEnum {
  /**
   * Each field copies its value from the native side once, during class initialization, and never
   * reads it again. If the native value changed after that, this field would still hold the value
   * seen first. The Java code doesn't check that the values are distinct, so two names could map
   * to the same int. Compare codes with ==, and don't rely on their order or on any gap between
   * them.
   */
  public final static int YIV_HTML_NO_TAGS = InputValidationJNI.YIV_HTML_NO_TAGS_get();
  public final static int YIV_HTML_TEST_TAGS = InputValidationJNI.YIV_HTML_TEST_TAGS_get();
  public final static int YIV_HTML_TEXT_TAGS = InputValidationJNI.YIV_HTML_TEXT_TAGS_get();
  public final static int YIV_HTML_STXT_TAGS = InputValidationJNI.YIV_HTML_STXT_TAGS_get();
  public final static int YIV_HTML_Y360_TAGS = InputValidationJNI.YIV_HTML_Y360_TAGS_get();
  public final static int YIV_HTML_MAIL_TAGS = InputValidationJNI.YIV_HTML_MAIL_TAGS_get();
  public final static int YIV_HTML_BOARD_TAGS = InputValidationJNI.YIV_HTML_BOARD_TAGS_get();
  public final static int YIV_HTML_OPENMOD_TAGS = InputValidationJNI.YIV_HTML_OPENMOD_TAGS_get();
  public final static int YIV_HTML_MOBMKT_TAGS = InputValidationJNI.YIV_HTML_MOBMKT_TAGS_get();
  public final static int YIV_HTML_TRAVEL_TAGS = InputValidationJNI.YIV_HTML_TRAVEL_TAGS_get();
  public final static int YIV_HTML_HOTJOBS_TAGS = InputValidationJNI.YIV_HTML_HOTJOBS_TAGS_get();
  public final static int YIV_HTML_MY_TAGS = InputValidationJNI.YIV_HTML_MY_TAGS_get();
  public final static int YIV_HTML_TW360_TAGS = InputValidationJNI.YIV_HTML_TW360_TAGS_get();
  /**
   * This name reads close to YIV_HTML_NO_TAGS above, but it has its own native getter. Only the
   * native side decides whether the two hold equal or different values, so test for each one
   * separately.
   */
  public final static int YIV_HTML_NULL_TAGS = InputValidationJNI.YIV_HTML_NULL_TAGS_get();
  public final static int YIV_HTML_LINEBREAK_TAGS = InputValidationJNI.YIV_HTML_LINEBREAK_TAGS_get();
  public final static int YIV_HTML_SIMPLE_FEED_TAGS = InputValidationJNI.YIV_HTML_SIMPLE_FEED_TAGS_get();
  public final static int YIV_HTML_NEWS_FEED_TAGS = InputValidationJNI.YIV_HTML_NEWS_FEED_TAGS_get();
  public final static int YIV_HTML_HKMEDIA_FEED_TAGS = InputValidationJNI.YIV_HTML_HKMEDIA_FEED_TAGS_get();
  public final static int YIV_HTML_JP_PHOTO_TAGS = InputValidationJNI.YIV_HTML_JP_PHOTO_TAGS_get();
  public final static int YIV_HTML_HK360_TAGS = InputValidationJNI.YIV_HTML_HK360_TAGS_get();
  public final static int YIV_HTML_PROF_TAGS = InputValidationJNI.YIV_HTML_PROF_TAGS_get();
  public final static int YIV_HTML_PROF_STYLE_TAGS = InputValidationJNI.YIV_HTML_PROF_STYLE_TAGS_get();
  public final static int YIV_HTML_PROF_INPUT_TAGS = InputValidationJNI.YIV_HTML_PROF_INPUT_TAGS_get();
  public final static int YIV_HTML_TW_AUCTIONS_TAGS = InputValidationJNI.YIV_HTML_TW_AUCTIONS_TAGS_get();
  public final static int YIV_HTML_INDIA_MOVIE_TAGS = InputValidationJNI.YIV_HTML_INDIA_MOVIE_TAGS_get();
  public final static int YIV_HTML_WDL_TAGS = InputValidationJNI.YIV_HTML_WDL_TAGS_get();
  public final static int YIV_HTML_WOMEN_POST_TAGS = InputValidationJNI.YIV_HTML_WOMEN_POST_TAGS_get();
  public final static int YIV_HTML_WOMEN_COMMENT_TAGS = InputValidationJNI.YIV_HTML_WOMEN_COMMENT_TAGS_get();
  public final static int YIV_HTML_WRETCH_TAGS = InputValidationJNI.YIV_HTML_WRETCH_TAGS_get();
  public final static int YIV_HTML_SEARCH_TAGS = InputValidationJNI.YIV_HTML_SEARCH_TAGS_get();
  public final static int YIV_HTML_WOMEN_DESC_TAGS = InputValidationJNI.YIV_HTML_WOMEN_DESC_TAGS_get();
  public final static int YIV_HTML_RTE_TAGS = InputValidationJNI.YIV_HTML_RTE_TAGS_get();
  public final static int YIV_HTML_KR_NEWS_SPONSOR_ADS_TAGS = InputValidationJNI.YIV_HTML_KR_NEWS_SPONSOR_ADS_TAGS_get();
  public final static int YIV_HTML_PSI_TAGS = InputValidationJNI.YIV_HTML_PSI_TAGS_get();
  public final static int YIV_HTML_WOMEN_PHOTO_DESCRIPTION_TAGS = InputValidationJNI.YIV_HTML_WOMEN_PHOTO_DESCRIPTION_TAGS_get();
  public final static int YIV_HTML_EPT_TAGS = InputValidationJNI.YIV_HTML_EPT_TAGS_get();
  public final static int YIV_HTML_RTE_VID_TAGS = InputValidationJNI.YIV_HTML_RTE_VID_TAGS_get();
  public final static int YIV_HTML_NITF_TAGS = InputValidationJNI.YIV_HTML_NITF_TAGS_get();
  public final static int YIV_HTML_WEBDUNIA_TAGS = InputValidationJNI.YIV_HTML_WEBDUNIA_TAGS_get();
  public final static int YIV_HTML_YAP_INPUT_TAGS = InputValidationJNI.YIV_HTML_YAP_INPUT_TAGS_get();
  public final static int YIV_HTML_TW_MEDIA_TAGS = InputValidationJNI.YIV_HTML_TW_MEDIA_TAGS_get();
  public final static int YIV_HTML_VNBLOG_TAGS = InputValidationJNI.YIV_HTML_VNBLOG_TAGS_get();
  public final static int YIV_HTML_NEWSML_TAGS = InputValidationJNI.YIV_HTML_NEWSML_TAGS_get();
  public final static int YIV_HTML_KR360_TAGS = InputValidationJNI.YIV_HTML_KR360_TAGS_get();
  public final static int YIV_HTML_KRNEWS_FEED_TAGS = InputValidationJNI.YIV_HTML_KRNEWS_FEED_TAGS_get();
  public final static int YIV_HTML_ETEXT_TAGS = InputValidationJNI.YIV_HTML_ETEXT_TAGS_get();
  public final static int YIV_HTML_OCP_TAGS = InputValidationJNI.YIV_HTML_OCP_TAGS_get();
  public final static int YIV_HTML_DEALCENTER_TAGS = InputValidationJNI.YIV_HTML_DEALCENTER_TAGS_get();
  public final static int YIV_HTML_ANSWERPEDIA_RTE_TAGS = InputValidationJNI.YIV_HTML_ANSWERPEDIA_RTE_TAGS_get();
  public final static int YIV_HTML_IGN_TAGS = InputValidationJNI.YIV_HTML_IGN_TAGS_get();
  public final static int YIV_HTML_YAP_SMALLVIEW_TAGS = InputValidationJNI.YIV_HTML_YAP_SMALLVIEW_TAGS_get();
  public final static int YIV_HTML_KR_PYRAMID_TAGS = InputValidationJNI.YIV_HTML_KR_PYRAMID_TAGS_get();
  public final static int YIV_HTML_ASTROLOGY_TAGS = InputValidationJNI.YIV_HTML_ASTROLOGY_TAGS_get();
  public final static int YIV_HTML_ASIAMB_RTE_TAGS = InputValidationJNI.YIV_HTML_ASIAMB_RTE_TAGS_get();
  public final static int YIV_HTML_ASIAMB_ADMIN_TAGS = InputValidationJNI.YIV_HTML_ASIAMB_ADMIN_TAGS_get();
  /**
   * The five CONTENT_ fields from here down are five separate getters. Their shared prefix says
   * nothing about their values, so the Java code can't treat them as a range or as a bit set.
   */
  public final static int YIV_HTML_CONTENT_FEED_BODY_TAGS = InputValidationJNI.YIV_HTML_CONTENT_FEED_BODY_TAGS_get();
  public final static int YIV_HTML_CONTENT_BODY_TAGS = InputValidationJNI.YIV_HTML_CONTENT_BODY_TAGS_get();
  public final static int YIV_HTML_CONTENT_FULL_TAGS = InputValidationJNI.YIV_HTML_CONTENT_FULL_TAGS_get();
  public final static int YIV_HTML_CONTENT_FEED_HEADLINE_TAGS = InputValidationJNI.YIV_HTML_CONTENT_FEED_HEADLINE_TAGS_get();
  public final static int YIV_HTML_CONTENT_HEADLINE_TAGS = InputValidationJNI.YIV_HTML_CONTENT_HEADLINE_TAGS_get();
  public final static int YIV_HTML_METRO_TAGS = InputValidationJNI.YIV_HTML_METRO_TAGS_get();
  public final static int YIV_HTML_SHINE_RECIPE_TAGS = InputValidationJNI.YIV_HTML_SHINE_RECIPE_TAGS_get();
  public final static int YIV_HTML_TW_MONDAY_TAGS = InputValidationJNI.YIV_HTML_TW_MONDAY_TAGS_get();
  public final static int YIV_HTML_DIC_SEARCH_TAGS = InputValidationJNI.YIV_HTML_DIC_SEARCH_TAGS_get();
  public final static int YIV_HTML_HOSTED_SEARCH_TAGS = InputValidationJNI.YIV_HTML_HOSTED_SEARCH_TAGS_get();
  public final static int YIV_HTML_JP_BLOG_TAGS = InputValidationJNI.YIV_HTML_JP_BLOG_TAGS_get();
  public final static int YIV_HTML_MEDIA_BLOG_TAGS = InputValidationJNI.YIV_HTML_MEDIA_BLOG_TAGS_get();
  public final static int YIV_HTML_LIFESTYLELITE_TAGS = InputValidationJNI.YIV_HTML_LIFESTYLELITE_TAGS_get();
  public final static int YIV_HTML_ASSOCIATEDCONTENT_EDITOR_TAGS = InputValidationJNI.YIV_HTML_ASSOCIATEDCONTENT_EDITOR_TAGS_get();
  public final static int YIV_HTML_ASSOCIATEDCONTENT_USER_TAGS = InputValidationJNI.YIV_HTML_ASSOCIATEDCONTENT_USER_TAGS_get();
  public final static int YIV_HTML_ASSOCIATEDCONTENT_HEADLINE_TAGS = InputValidationJNI.YIV_HTML_ASSOCIATEDCONTENT_HEADLINE_TAGS_get();
  /**
   * The last field is set after all the ones above it. A failure in any earlier getter stops
   * initialization before this line runs.
   */
  public final static int YIV_HTML_HYPERLOCAL_FEED_TAGS = InputValidationJNI.YIV_HTML_HYPERLOCAL_FEED_TAGS_get();
}
