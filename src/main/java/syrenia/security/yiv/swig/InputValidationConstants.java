/*
 * Holds the named result codes and flag values shared by the InputValidation wrappers. Each value
 * is read from a native InputValidationJNI getter when the interface is first initialized.
 */
package syrenia.security.yiv.swig;

/**
 * Interface fields are implicitly public, static and final. Implementing this interface brings the
 * names into scope but doesn't copy the values. The values are set when one of these fields is
 * first read, because none of them is a compile-time constant. A getter that throws leaves the
 * interface uninitialized, and later reads then fail with NoClassDefFoundError.
 */
public interface InputValidationConstants {
  /**
   * The YIV_RESULT_ group runs from here to YIV_RESULT_SPECIAL. Each code is a separate native
   * value with no ordering the Java code relies on, so test for each one with == instead of
   * comparing ranges.
   */
  public final static int YIV_RESULT_OK = InputValidationJNI.YIV_RESULT_OK_get();
  public final static int YIV_RESULT_BAD_PARAM = InputValidationJNI.YIV_RESULT_BAD_PARAM_get();
  public final static int YIV_RESULT_OUTLEN_SMALL = InputValidationJNI.YIV_RESULT_OUTLEN_SMALL_get();
  public final static int YIV_RESULT_EMPTY_IN = InputValidationJNI.YIV_RESULT_EMPTY_IN_get();
  public final static int YIV_RESULT_BAD_CHARSET = InputValidationJNI.YIV_RESULT_BAD_CHARSET_get();
  public final static int YIV_RESULT_NO_MEMORY = InputValidationJNI.YIV_RESULT_NO_MEMORY_get();
  public final static int YIV_RESULT_BAD_IN = InputValidationJNI.YIV_RESULT_BAD_IN_get();
  public final static int YIV_RESULT_INTERNAL_ERR = InputValidationJNI.YIV_RESULT_INTERNAL_ERR_get();
  public final static int YIV_RESULT_DISALLOWED = InputValidationJNI.YIV_RESULT_DISALLOWED_get();
  public final static int YIV_RESULT_NO_TAGS = InputValidationJNI.YIV_RESULT_NO_TAGS_get();
  public final static int YIV_RESULT_SPECIAL = InputValidationJNI.YIV_RESULT_SPECIAL_get();
  /**
   * The YIV_FLAG_ group runs from here to the end. The names suggest bits to combine with |, but
   * only the native values decide whether they overlap. For example, if YIV_FLAG_NONE is not zero,
   * ORing it into a mask changes the result.
   */
  public final static int YIV_FLAG_NONE = InputValidationJNI.YIV_FLAG_NONE_get();
  public final static int YIV_FLAG_STRIP_LOW = InputValidationJNI.YIV_FLAG_STRIP_LOW_get();
  public final static int YIV_FLAG_STRIP_HIGH = InputValidationJNI.YIV_FLAG_STRIP_HIGH_get();
  public final static int YIV_FLAG_COOK_LOW = InputValidationJNI.YIV_FLAG_COOK_LOW_get();
  public final static int YIV_FLAG_COOK_HIGH = InputValidationJNI.YIV_FLAG_COOK_HIGH_get();
  public final static int YIV_FLAG_ALLOW_SIGN = InputValidationJNI.YIV_FLAG_ALLOW_SIGN_get();
  public final static int YIV_FLAG_ALLOW_FRACTION = InputValidationJNI.YIV_FLAG_ALLOW_FRACTION_get();
  public final static int YIV_FLAG_ALLOW_THOUSAND = InputValidationJNI.YIV_FLAG_ALLOW_THOUSAND_get();
  public final static int YIV_FLAG_LEAVE_WHITESP = InputValidationJNI.YIV_FLAG_LEAVE_WHITESP_get();
  public final static int YIV_FLAG_ENCODE_AMP = InputValidationJNI.YIV_FLAG_ENCODE_AMP_get();
  public final static int YIV_FLAG_ANY_PORT = InputValidationJNI.YIV_FLAG_ANY_PORT_get();
  public final static int YIV_FLAG_COOK_BRACE = InputValidationJNI.YIV_FLAG_COOK_BRACE_get();
  public final static int YIV_FLAG_YAHOO_ONLY = InputValidationJNI.YIV_FLAG_YAHOO_ONLY_get();
  public final static int YIV_FLAG_TRACE = InputValidationJNI.YIV_FLAG_TRACE_get();
  public final static int YIV_FLAG_REPORT = InputValidationJNI.YIV_FLAG_REPORT_get();
  public final static int YIV_FLAG_DEBUG = InputValidationJNI.YIV_FLAG_DEBUG_get();
  public final static int YIV_FLAG_REPORT_CHANGED = InputValidationJNI.YIV_FLAG_REPORT_CHANGED_get();
  public final static int YIV_FLAG_RELATIVE_URL = InputValidationJNI.YIV_FLAG_RELATIVE_URL_get();
  public final static int YIV_FLAG_DUBIOUS_URL = InputValidationJNI.YIV_FLAG_DUBIOUS_URL_get();
  public final static int YIV_FLAG_CHECK_DOMAIN = InputValidationJNI.YIV_FLAG_CHECK_DOMAIN_get();
  public final static int YIV_FLAG_CONVERT_IDN = InputValidationJNI.YIV_FLAG_CONVERT_IDN_get();
  public final static int YIV_FLAG_UNSAFE_QUOTES = InputValidationJNI.YIV_FLAG_UNSAFE_QUOTES_get();
  public final static int YIV_FLAG_UNSAFE_TAGS = InputValidationJNI.YIV_FLAG_UNSAFE_TAGS_get();
  public final static int YIV_FLAG_UNSAFE_SLASHES = InputValidationJNI.YIV_FLAG_UNSAFE_SLASHES_get();
  public final static int YIV_FLAG_UNSAFE_CMNTS = InputValidationJNI.YIV_FLAG_UNSAFE_CMNTS_get();
  public final static int YIV_FLAG_ALLOW_IPV6 = InputValidationJNI.YIV_FLAG_ALLOW_IPV6_get();
  public final static int YIV_FLAG_UNSAFE_SPACES = InputValidationJNI.YIV_FLAG_UNSAFE_SPACES_get();
  public final static int YIV_FLAG_WIPE_ALL = InputValidationJNI.YIV_FLAG_WIPE_ALL_get();
  public final static int YIV_FLAG_ALLOW_SEQUENCE_PERIOD = InputValidationJNI.YIV_FLAG_ALLOW_SEQUENCE_PERIOD_get();
  /**
   * The last flag is set after every getter above it has returned. An int value here widens to
   * long at the wrapper methods, so a negative flag would set all of the upper 32 bits.
   */
  public final static int YIV_FLAG_ALLOW_HEX = InputValidationJNI.YIV_FLAG_ALLOW_HEX_get();
}
