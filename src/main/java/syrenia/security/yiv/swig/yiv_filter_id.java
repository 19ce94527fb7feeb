/*
 * Publishes the native filter-id values as public static final ints. The first read of any field
 * initializes the class, and that runs every accessor in declaration order, which in turn loads
 * the native library through InputValidationJNI. If that load fails, this class fails to
 * initialize too.
 */
package syrenia.security.yiv.swig;

/**
 * The values come from method calls, so they are not compile-time constants: switch statements
 * cannot use them as case labels, and callers must compare them with ==.
 */
public final class yiv_filter_id {
  public final static int YIV_FILTER_ID_NONE = InputValidationJNI.YIV_FILTER_ID_NONE_get();
  public final static int YIV_FILTER_ID_STRIP = InputValidationJNI.YIV_FILTER_ID_STRIP_get();
  public final static int YIV_FILTER_ID_COOKED = InputValidationJNI.YIV_FILTER_ID_COOKED_get();
  public final static int YIV_FILTER_ID_HTML = InputValidationJNI.YIV_FILTER_ID_HTML_get();
  public final static int YIV_FILTER_ID_JS = InputValidationJNI.YIV_FILTER_ID_JS_get();
  public final static int YIV_FILTER_ID_EMAIL = InputValidationJNI.YIV_FILTER_ID_EMAIL_get();
  public final static int YIV_FILTER_ID_NUMBER = InputValidationJNI.YIV_FILTER_ID_NUMBER_get();
  public final static int YIV_FILTER_ID_URL = InputValidationJNI.YIV_FILTER_ID_URL_get();
  public final static int YIV_FILTER_ID_HOSTNAME = InputValidationJNI.YIV_FILTER_ID_HOSTNAME_get();
  public final static int YIV_FILTER_ID_HOSTPORT = InputValidationJNI.YIV_FILTER_ID_HOSTPORT_get();
  public final static int YIV_FILTER_ID_URLENCODE = InputValidationJNI.YIV_FILTER_ID_URLENCODE_get();
  public final static int YIV_FILTER_ID_CSS = InputValidationJNI.YIV_FILTER_ID_CSS_get();
  public final static int YIV_FILTER_ID_PROPERTY = InputValidationJNI.YIV_FILTER_ID_PROPERTY_get();
}
