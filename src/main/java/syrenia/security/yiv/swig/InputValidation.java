/*
 * Gives Java callers static entry points that forward to native methods of the same name in
 * InputValidationJNI. Each method passes its arguments through unchanged and returns the native
 * int as is. Most take an input string, a caller-supplied StringBuffer or String array for output,
 * and either a flags-and-charset pair or a context object.
 */
package syrenia.security.yiv.swig;

import syrenia.security.yiv.BadInputException;
import syrenia.security.yiv.HtmlFullContext;
import syrenia.security.yiv.YIVException;
import syrenia.security.yiv.YIVPreferences;

/**
 * Implementing InputValidationConstants lets this class, and any subclass, use the YIV_RESULT_ and
 * YIV_FLAG_ names without qualifying them. The class holds no fields, so every call depends only
 * on its arguments and the native side.
 */
public class InputValidation implements InputValidationConstants {
  /**
   * The test_yiv_prefs_ methods are package-private, so only code in this package can call them.
   * Each one passes the context object straight to the native method and returns the String it
   * gets back.
   */
  static String test_yiv_prefs_formwarn(HtmlFullContext prefs) {
    return InputValidationJNI.test_yiv_prefs_formwarn(prefs);
  }

  static String test_yiv_prefs_linkwarn(HtmlFullContext prefs) {
    return InputValidationJNI.test_yiv_prefs_linkwarn(prefs);
  }

  static String test_yiv_prefs_pswdwarn(HtmlFullContext prefs) {
    return InputValidationJNI.test_yiv_prefs_pswdwarn(prefs);
  }

  static String test_yiv_prefs_restrict(HtmlFullContext prefs) {
    return InputValidationJNI.test_yiv_prefs_restrict(prefs);
  }

  static String test_yiv_prefs_blocked_url(HtmlFullContext prefs) {
    return InputValidationJNI.test_yiv_prefs_blocked_url(prefs);
  }

  /**
   * The String array and the returned int both come from the native call. The Java side doesn't
   * size or check the array, so the caller must supply one the native code can use.
   */
  static int test_yiv_prefs_domains(HtmlFullContext prefs, String[] out) {
    return InputValidationJNI.test_yiv_prefs_domains(prefs, out);
  }

  static int test_yiv_prefs_allow(HtmlFullContext prefs) {
    return InputValidationJNI.test_yiv_prefs_allow(prefs);
  }

  /**
   * The throws clause names YIVException so that callers must handle it at compile time. The Java
   * side does no checking of its own, and whatever the native call raises passes straight through.
   */
  public static int getFiltered(int filter, String in, StringBuffer out, HtmlFullContext prefs) throws YIVException {
    return InputValidationJNI.getFiltered(filter, in, out, prefs);
  }

  /**
   * From here to getHostPort, each method takes the same input string, output buffer, long flags
   * and charset. The flag constants are ints, so an OR of them widens to long here. If a combined
   * value has bit 31 set, sign extension also sets the upper 32 bits.
   */
  public static int getStripped(String in, StringBuffer out, long flags, String charset) throws YIVException {
    return InputValidationJNI.getStripped(in, out, flags, charset);
  }

  public static int getCooked(String in, StringBuffer out, long flags, String charset) throws YIVException {
    return InputValidationJNI.getCooked(in, out, flags, charset);
  }

  public static int getEmail(String in, StringBuffer out, long flags, String charset) throws BadInputException, YIVException {
    return InputValidationJNI.getEmail(in, out, flags, charset);
  }

  public static int getNumber(String in, StringBuffer out, long flags, String charset) throws BadInputException, YIVException {
    return InputValidationJNI.getNumber(in, out, flags, charset);
  }

  public static int getUrl(String in, StringBuffer out, long flags, String charset) throws BadInputException, YIVException {
    return InputValidationJNI.getUrl(in, out, flags, charset);
  }

  public static int getHostname(String in, StringBuffer out, long flags, String charset) throws BadInputException, YIVException {
    return InputValidationJNI.getHostname(in, out, flags, charset);
  }

  public static int getHostnameFull(String in, StringBuffer out, HtmlFullContext prefs) throws BadInputException, YIVException {
    return InputValidationJNI.getHostnameFull(in, out, prefs);
  }

  public static int getHostPort(String in, StringBuffer out, long flags, String charset) throws BadInputException, YIVException {
    return InputValidationJNI.getHostPort(in, out, flags, charset);
  }

  public static int getHostPortFull(String in, StringBuffer out, YIVPreferences yiv_prefs) throws BadInputException, YIVException {
    return InputValidationJNI.getHostPortFull(in, out, yiv_prefs);
  }

  /**
   * Unlike the other methods, this one takes and returns arrays: an input array, an output array
   * and an allowed array. All three are handed over unchanged, so sizing and null handling rest
   * entirely with the caller and the native side.
   */
  public static int getManyOf(String[] in, String[] out, String[] allowed, long flags, String charset) throws BadInputException, YIVException {
    return InputValidationJNI.getManyOf(in, out, allowed, flags, charset);
  }

  /**
   * The int subset argument is passed through untouched. Any value, including one not found in
   * HtmlSubsetEnum, reaches the native code without a check.
   */
  public static int getHtml(String in, StringBuffer out, int subset, long flags, String charset) throws YIVException {
    return InputValidationJNI.getHtml(in, out, subset, flags, charset);
  }

  public static int getCss(String in, StringBuffer out, int subset, long flags, String charset) throws YIVException {
    return InputValidationJNI.getCss(in, out, subset, flags, charset);
  }

  /**
   * Both lookups map a string to an int through the native side. They declare no checked
   * exception, so a failure can only show up in the returned value.
   */
  public static int htmlSubsetFromString(String str) {
    return InputValidationJNI.htmlSubsetFromString(str);
  }

  public static int htmlAllowFromString(String string) {
    return InputValidationJNI.htmlAllowFromString(string);
  }

  /**
   * This method and getHostnameFull take an HtmlFullContext instead of flags and charset.
   * getHostPortFull takes a YIVPreferences instead.
   */
  public static int yiv_get_html_full(String in, StringBuffer out, HtmlFullContext prefs) throws YIVException {
    return InputValidationJNI.yiv_get_html_full(in, out, prefs);
  }

  /**
   * This method declares no exception, unlike the other buffer-filling methods. Callers therefore
   * aren't forced to handle YIVException or BadInputException here.
   */
  public static int getJsString(String in, StringBuffer out, long flags, String charset) {
    return InputValidationJNI.getJsString(in, out, flags, charset);
  }

  /**
   * Like the string lookups above, this returns an int. It also declares YIVException, so callers
   * must catch it or pass it on.
   */
  public static int getFilterId(String string) throws YIVException {
    return InputValidationJNI.getFilterId(string);
  }
}
