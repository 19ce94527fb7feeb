/*
 * Publishes the native yiv_html_allow values as public static final ints. Each field is filled by
 * one native call when the class initializes, so the first field read loads the native library.
 */
package syrenia.security.yiv.swig;

public final class yiv_html_allow {
  /**
   * The Java code sets no relation among these fields. Whether NONE, NEVER and ALL combine with
   * the others, for example with |, depends only on the values the native library returns.
   */
  public final static int YIV_HTML_ALLOW_NONE = InputValidationJNI.YIV_HTML_ALLOW_NONE_get();
  public final static int YIV_HTML_ALLOW_SCRIPT = InputValidationJNI.YIV_HTML_ALLOW_SCRIPT_get();
  public final static int YIV_HTML_ALLOW_BODY = InputValidationJNI.YIV_HTML_ALLOW_BODY_get();
  public final static int YIV_HTML_ALLOW_LINK = InputValidationJNI.YIV_HTML_ALLOW_LINK_get();
  public final static int YIV_HTML_ALLOW_IFRAME = InputValidationJNI.YIV_HTML_ALLOW_IFRAME_get();
  public final static int YIV_HTML_ALLOW_LAYER = InputValidationJNI.YIV_HTML_ALLOW_LAYER_get();
  public final static int YIV_HTML_ALLOW_APPLET = InputValidationJNI.YIV_HTML_ALLOW_APPLET_get();
  public final static int YIV_HTML_ALLOW_OBJECT = InputValidationJNI.YIV_HTML_ALLOW_OBJECT_get();
  public final static int YIV_HTML_ALLOW_EMBED = InputValidationJNI.YIV_HTML_ALLOW_EMBED_get();
  public final static int YIV_HTML_ALLOW_META = InputValidationJNI.YIV_HTML_ALLOW_META_get();
  public final static int YIV_HTML_ALLOW_DOCTYPE = InputValidationJNI.YIV_HTML_ALLOW_DOCTYPE_get();
  public final static int YIV_HTML_ALLOW_CERTVID = InputValidationJNI.YIV_HTML_ALLOW_CERTVID_get();
  /**
   * The OPT_ fields are plain ints like the rest. They carry no type that would stop them from
   * being mixed with unrelated constants such as the filter ids.
   */
  public final static int YIV_HTML_ALLOW_OPT_NOREMOTE = InputValidationJNI.YIV_HTML_ALLOW_OPT_NOREMOTE_get();
  public final static int YIV_HTML_ALLOW_OPT_LINKWARN = InputValidationJNI.YIV_HTML_ALLOW_OPT_LINKWARN_get();
  public final static int YIV_HTML_ALLOW_OPT_FORMWARN = InputValidationJNI.YIV_HTML_ALLOW_OPT_FORMWARN_get();
  public final static int YIV_HTML_ALLOW_OPT_PSWDWARN = InputValidationJNI.YIV_HTML_ALLOW_OPT_PSWDWARN_get();
  public final static int YIV_HTML_ALLOW_OPT_MUNGE = InputValidationJNI.YIV_HTML_ALLOW_OPT_MUNGE_get();
  public final static int YIV_HTML_ALLOW_OPT_NOSWAP = InputValidationJNI.YIV_HTML_ALLOW_OPT_NOSWAP_get();
  public final static int YIV_HTML_ALLOW_OPT_PAIDVID = InputValidationJNI.YIV_HTML_ALLOW_OPT_PAIDVID_get();
  public final static int YIV_HTML_ALLOW_OPT_CSSHACK = InputValidationJNI.YIV_HTML_ALLOW_OPT_CSSHACK_get();
  public final static int YIV_HTML_ALLOW_OPT_NODEPEND = InputValidationJNI.YIV_HTML_ALLOW_OPT_NODEPEND_get();
  public final static int YIV_HTML_ALLOW_NEVER = InputValidationJNI.YIV_HTML_ALLOW_NEVER_get();
  public final static int YIV_HTML_ALLOW_ALL = InputValidationJNI.YIV_HTML_ALLOW_ALL_get();
}
