/*
 * Publishes three native reason values as public ints, which are read once when the class
 * initializes.
 */
package syrenia.security.yiv.swig;

public final class yiv_reason {
  public final static int YIV_REASON_CID_URL = InputValidationJNI.YIV_REASON_CID_URL_get();
  public final static int YIV_REASON_MAILTO_URL = InputValidationJNI.YIV_REASON_MAILTO_URL_get();
  public final static int YIV_REASON_RELATIVE_URL = InputValidationJNI.YIV_REASON_RELATIVE_URL_get();
}
