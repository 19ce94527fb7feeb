package syrenia.security.yiv.constants;

/**
 * A list of yiv constants
 */
public interface YIVHTMLSubset {

	/**
	 * Subset ids are consecutive ints from 0 to 80 with no gaps. Each selects one whole tag set,
	 * so they are not bits and cannot be combined. This 0 is distinct from
	 * YIVConstants.YIV_RESULT_NO_TAGS (-24), which is a result code even though both note that
	 * newlines are kept.
	 */
	public static final int YIV_HTML_NO_TAGS = 0; /* newlines OK */
    public static final int YIV_HTML_TEST_TAGS = 1; /* lightly */
    public static final int YIV_HTML_TEXT_TAGS = 2; /* minimal */
    public static final int YIV_HTML_STXT_TAGS = 3; /* Ywants safe HTML */
    public static final int YIV_HTML_Y360_TAGS = 4; /* Y360 purgoire */
    public static final int YIV_HTML_MAIL_TAGS = 5; /* Mail */
    public static final int YIV_HTML_BOARD_TAGS = 6; /* Profiles */
    public static final int YIV_HTML_OPENMOD_TAGS = 7; /* OpenModeration */
    public static final int YIV_HTML_MOBMKT_TAGS = 8; /* MobileMarket */
    public static final int YIV_HTML_TRAVEL_TAGS = 9; /* Travel */
    public static final int YIV_HTML_HOTJOBS_TAGS = 10; /* HotJobs */
    public static final int YIV_HTML_MY_TAGS = 11; /* PG/MyPage */
    public static final int YIV_HTML_TW360_TAGS = 12; /* TW360 */
    public static final int YIV_HTML_NULL_TAGS = 13; /* NullSoftware */
    public static final int YIV_HTML_LINEBREAK_TAGS = 14; /* Linebreak => <br/> */
    /**
     * From here many ids have no comment, so the name is the only description. This file fixes
     * only the number, and changing an existing number changes which tag set any caller passing it
     * gets.
     */
    public static final int YIV_HTML_SIMPLE_FEED_TAGS = 15;
    public static final int YIV_HTML_NEWS_FEED_TAGS = 16;
    public static final int YIV_HTML_HKMEDIA_FEED_TAGS = 17;
    public static final int YIV_HTML_JP_PHOTO_TAGS = 18;
    public static final int YIV_HTML_HK360_TAGS = 19;
    public static final int YIV_HTML_PROF_TAGS = 20;
    public static final int YIV_HTML_PROF_STYLE_TAGS = 21;
    public static final int YIV_HTML_PROF_INPUT_TAGS = 22;
    public static final int YIV_HTML_TW_AUCTIONS_TAGS = 23;
    public static final int YIV_HTML_INDIA_MOVIE_TAGS = 24;
    public static final int YIV_HTML_WDL_TAGS = 25;
    public static final int YIV_HTML_WOMEN_POST_TAGS = 26;
    public static final int YIV_HTML_WOMEN_COMMENT_TAGS = 27;
    public static final int YIV_HTML_WRETCH_TAGS = 28;
    public static final int YIV_HTML_SEARCH_TAGS = 29;
    public static final int YIV_HTML_WOMEN_DESC_TAGS = 30;
    public static final int YIV_HTML_RTE_TAGS = 31;
    public static final int YIV_HTML_KR_NEWS_SPONSOR_ADS_TAGS = 32;
    public static final int YIV_HTML_PSI_TAGS = 33;
    public static final int YIV_HTML_WOMEN_PHOTO_DESCRIPTION_TAGS = 34;
    public static final int YIV_HTML_EPT_TAGS = 35;
    public static final int YIV_HTML_RTE_VID_TAGS = 36;
    public static final int YIV_HTML_NITF_TAGS = 37;
    public static final int YIV_HTML_WEBDUNIA_TAGS = 38;
    public static final int YIV_HTML_YAP_INPUT_TAGS = 39;
    public static final int YIV_HTML_TW_MEDIA_TAGS = 40; /* TW media (AV/Print) news */
    public static final int YIV_HTML_VNBLOG_TAGS = 41; /* Vietnam themed blog */
    public static final int YIV_HTML_NEWSML_TAGS = 42;
    public static final int YIV_HTML_KR360_TAGS = 43; /* KR360 Y! Answers */
    public static final int YIV_HTML_KRNEWS_FEED_TAGS = 44;
    public static final int YIV_HTML_ETEXT_TAGS = 45; /* Raw text */
    public static final int YIV_HTML_OCP_TAGS = 46;
    public static final int YIV_HTML_DEALCENTER_TAGS = 47;
    public static final int YIV_HTML_ANSWERPEDIA_RTE_TAGS = 48; /* UTF-TW/CN/JP */
    public static final int YIV_HTML_IGN_TAGS = 49; /* IGN.com RTE+++ */
    public static final int YIV_HTML_YAP_SMALLVIEW_TAGS = 50;
    public static final int YIV_HTML_KR_PYRAMID_TAGS = 51; /* Korean pyramid */
    public static final int YIV_HTML_ASTROLOGY_TAGS = 52; /* UTF-IN RTE (plain) */
    public static final int YIV_HTML_ASIAMB_RTE_TAGS = 53; /* AsiaMB multi RTE */
    public static final int YIV_HTML_ASIAMB_ADMIN_TAGS = 54;
    /**
     * Ids 55 to 59 form a family of content subsets. Per their own comments, the body, full and
     * headline variants widen or narrow the feed body set.
     */
    public static final int YIV_HTML_CONTENT_FEED_BODY_TAGS = 55; /* only CR,LF, P,DIV,UL,OL,IMG,BR and A @ href=URL */
    public static final int YIV_HTML_CONTENT_BODY_TAGS = 56; /* typical safe subset, like Content FEED_BODY + STRONG,B,I,EM. also AC article style */
    public static final int YIV_HTML_CONTENT_FULL_TAGS = 57; /* typical full HTML set, FEED_FULL + huge typical set */
    public static final int YIV_HTML_CONTENT_FEED_HEADLINE_TAGS = 58; /* plain text */
    public static final int YIV_HTML_CONTENT_HEADLINE_TAGS = 59; /* HTML, plain text but including char entities */
    public static final int YIV_HTML_METRO_TAGS = 60;
    public static final int YIV_HTML_SHINE_RECIPE_TAGS = 61; /* Shine US Recipes */
    public static final int YIV_HTML_TW_MONDAY_TAGS = 62; /* TW Transact News */
    public static final int YIV_HTML_DIC_SEARCH_TAGS = 63; /* DIC fix for <EM> and <b> */
    public static final int YIV_HTML_HOSTED_SEARCH_TAGS = 64; /* Hosted search */
    public static final int YIV_HTML_JP_BLOG_TAGS = 65;
    public static final int YIV_HTML_MEDIA_BLOG_TAGS = 66; /* content tag on top of content_tags */
    public static final int YIV_HTML_LIFESTYLELITE_TAGS = 67; /* LifeStyleLite */
    public static final int YIV_HTML_ASSOCIATEDCONTENT_EDITOR_TAGS = 68; /* Editor tags */
    public static final int YIV_HTML_ASSOCIATEDCONTENT_USER_TAGS = 69; /* other content tags */
    public static final int YIV_HTML_ASSOCIATEDCONTENT_HEADLINE_TAGS = 70; /* tags to be fed into search */
    public static final int YIV_HTML_HYPERLOCAL_FEED_TAGS = 71;
    public static final int YIV_HTML_AC_POST_TAGS = 72; /* plain html tags */
    public static final int YIV_HTML_PULSE_TAGS = 73; /* for yahoo pulse comments */
    public static final int YIV_HTML_JP_COMMERCE_TAGS = 74;
    public static final int YIV_HTML_JP_COMMERCE_MOBILE_TAGS = 75;
    public static final int YIV_HTML_YCN_DEV_POST_TAGS = 76; /* for a very restrictive yweather yahoo content network post-HTML */
    public static final int YIV_HTML_TYARD_YUIRTE_TAGS = 77; /* for tyard yui */
    public static final int YIV_HTML_MAIL_BODY_TO_DIV_TAGS = 78; /* for Mail body translate to DIV */
    public static final int YIV_HTML_CEM_HELP_TAGS = 79; /* for CEM Help title include b tag */
    /**
     * This is the highest id, so there are 81 subsets (0 to 80), and a new subset takes 81.
     */
    public static final int YIV_HTML_LIVESTAND_TAGS = 80; /* for livestand widget */
	    
}
