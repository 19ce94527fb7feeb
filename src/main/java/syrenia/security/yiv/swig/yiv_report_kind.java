/*
 * Publishes the native report-kind values as public static final ints, because InputValidationJNI
 * itself is package-private. Reading any field first initializes the class, which calls all of the
 * accessors in order and so loads the native library once.
 */
package syrenia.security.yiv.swig;

public final class yiv_report_kind {
  public final static int YIV_REPORT_KIND_TAG = InputValidationJNI.YIV_REPORT_KIND_TAG_get();
  public final static int YIV_REPORT_KIND_ATTR = InputValidationJNI.YIV_REPORT_KIND_ATTR_get();
  public final static int YIV_REPORT_KIND_PROP = InputValidationJNI.YIV_REPORT_KIND_PROP_get();
  public final static int YIV_REPORT_KIND_CLOSE = InputValidationJNI.YIV_REPORT_KIND_CLOSE_get();
  public final static int YIV_REPORT_KIND_COMMENT = InputValidationJNI.YIV_REPORT_KIND_COMMENT_get();
  public final static int YIV_REPORT_KIND_SWAP = InputValidationJNI.YIV_REPORT_KIND_SWAP_get();
  public final static int YIV_REPORT_KIND_DONE = InputValidationJNI.YIV_REPORT_KIND_DONE_get();
  public final static int YIV_REPORT_KIND_AUTO = InputValidationJNI.YIV_REPORT_KIND_AUTO_get();
  public final static int YIV_REPORT_KIND_PUSH = InputValidationJNI.YIV_REPORT_KIND_PUSH_get();
  public final static int YIV_REPORT_KIND_POP = InputValidationJNI.YIV_REPORT_KIND_POP_get();
  public final static int YIV_REPORT_KIND_TERMINAL = InputValidationJNI.YIV_REPORT_KIND_TERMINAL_get();
  public final static int YIV_REPORT_KIND_MISMATCH = InputValidationJNI.YIV_REPORT_KIND_MISMATCH_get();
  public final static int YIV_REPORT_KIND_EMPTY = InputValidationJNI.YIV_REPORT_KIND_EMPTY_get();
  /**
   * The *_ALLOWED kinds are separate fields from TAG, ATTR, PROP and CLOSE. Whether their values
   * differ is decided by the native library, so code that tells them apart with == relies on those
   * values being distinct.
   */
  public final static int YIV_REPORT_KIND_TAG_ALLOWED = InputValidationJNI.YIV_REPORT_KIND_TAG_ALLOWED_get();
  public final static int YIV_REPORT_KIND_ATTR_ALLOWED = InputValidationJNI.YIV_REPORT_KIND_ATTR_ALLOWED_get();
  public final static int YIV_REPORT_KIND_PROP_ALLOWED = InputValidationJNI.YIV_REPORT_KIND_PROP_ALLOWED_get();
  public final static int YIV_REPORT_KIND_CLOSE_ALLOWED = InputValidationJNI.YIV_REPORT_KIND_CLOSE_ALLOWED_get();
  public final static int YIV_REPORT_KIND_BLOCKED = InputValidationJNI.YIV_REPORT_KIND_BLOCKED_get();
  public final static int YIV_REPORT_KIND_BADUTF8 = InputValidationJNI.YIV_REPORT_KIND_BADUTF8_get();
}
