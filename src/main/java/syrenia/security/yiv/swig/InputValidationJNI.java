/*
 * Declares the Java side of a native binding to the syrenia_yiv library: every method is a static
 * native call, and none has a Java body. The static initializer loads the library when the class
 * is first initialized, so the first call to any method here, or the first read of a field in the
 * constant classes of this package, loads it first. The methods fall into three groups. The *_get
 * accessors return integer constants that are defined in native code. The get* and
 * yiv_get_html_full filters take input text and return an int status, with a mutable StringBuffer
 * as the argument through which text can come back. The test_yiv_prefs_* queries read an
 * HtmlFullContext.
 */
package syrenia.security.yiv.swig;

import syrenia.security.yiv.BadInputException;
import syrenia.security.yiv.HtmlFullContext;
import syrenia.security.yiv.YIVException;
import syrenia.security.yiv.YIVPreferences;

/**
 * The class is package-private, so code outside syrenia.security.yiv.swig reaches the *_get values
 * only through the public holder classes such as yiv_filter_id, and calls the filters only through
 * other classes in this package.
 */
class InputValidationJNI {

	static {
		// An UnsatisfiedLinkError is an Error, so the JVM rethrows it from class initialization as
		// it is rather than wrapping it. After that the class is marked unusable, and every later
		// use gets NoClassDefFoundError instead of a fresh load attempt.
		try {
			// The platform maps this name to a file, e.g. libsyrenia_yiv.so on Linux or
			// syrenia_yiv.dll on Windows, and searches java.library.path for it.
			System.loadLibrary("syrenia_yiv");
		} catch (UnsatisfiedLinkError e) {
			// Printing before the rethrow leaves a readable line on stderr. The rethrow itself
			// carries the JVM's own reason, such as a missing file or a missing symbol.
			System.err.println("Cannot load syrenia_yiv native library");
			// Rethrowing rather than swallowing the error keeps a class without a working library
			// from being used. Otherwise the first native call would fail later with a less direct
			// error.
			throw e;
		}
	}

	/**
	 * The test_yiv_prefs_* queries each take only an HtmlFullContext and return a String, so
	 * whatever they report depends entirely on the state already held in that context object.
	 */
	public final static native String test_yiv_prefs_formwarn(HtmlFullContext jarg1);

	public final static native String test_yiv_prefs_linkwarn(HtmlFullContext jarg1);

	public final static native String test_yiv_prefs_pswdwarn(HtmlFullContext jarg1);

	public final static native String test_yiv_prefs_restrict(HtmlFullContext jarg1);

	public final static native String test_yiv_prefs_blocked_url(HtmlFullContext jarg1);

	/**
	 * This query differs from the other test_yiv_prefs_* queries: it also takes a String array and
	 * returns an int rather than a String.
	 */
	public final static native int test_yiv_prefs_domains(HtmlFullContext jarg1, String[] jarg2);

	public final static native int test_yiv_prefs_allow(HtmlFullContext jarg1);

	/**
	 * getFiltered is declared to throw the checked YIVException, so Java callers must catch it or
	 * declare it. Native code can still throw exceptions that are not listed, because a throws
	 * clause is checked only at compile time.
	 */
	public final static native int getFiltered(int jarg1, String jarg2, StringBuffer jarg3, HtmlFullContext jarg4)
			throws YIVException;

	/**
	 * Each *_get accessor returns an int chosen by the native library at run time. Fields set from
	 * these calls are therefore not Java constant expressions: javac cannot inline them into other
	 * classes, and they cannot be used as switch case labels. Callers compare them with ==.
	 */
	public final static native int YIV_RESULT_OK_get();

	public final static native int YIV_RESULT_BAD_PARAM_get();

	public final static native int YIV_RESULT_OUTLEN_SMALL_get();

	public final static native int YIV_RESULT_EMPTY_IN_get();

	public final static native int YIV_RESULT_BAD_CHARSET_get();

	public final static native int YIV_RESULT_NO_MEMORY_get();

	public final static native int YIV_RESULT_BAD_IN_get();

	public final static native int YIV_RESULT_INTERNAL_ERR_get();

	public final static native int YIV_RESULT_DISALLOWED_get();

	public final static native int YIV_RESULT_NO_TAGS_get();

	public final static native int YIV_RESULT_SPECIAL_get();

	/**
	 * The YIV_FLAG_*_get accessors form one group of native constants. The Java side defines no
	 * relation between their values, so any way of combining them depends on the numbers the
	 * library returns.
	 */
	public final static native int YIV_FLAG_NONE_get();

	public final static native int YIV_FLAG_STRIP_LOW_get();

	public final static native int YIV_FLAG_STRIP_HIGH_get();

	public final static native int YIV_FLAG_COOK_LOW_get();

	public final static native int YIV_FLAG_COOK_HIGH_get();

	public final static native int YIV_FLAG_ALLOW_SIGN_get();

	public final static native int YIV_FLAG_ALLOW_FRACTION_get();

	public final static native int YIV_FLAG_ALLOW_THOUSAND_get();

	public final static native int YIV_FLAG_LEAVE_WHITESP_get();

	public final static native int YIV_FLAG_ENCODE_AMP_get();

	public final static native int YIV_FLAG_ANY_PORT_get();

	public final static native int YIV_FLAG_COOK_BRACE_get();

	public final static native int YIV_FLAG_YAHOO_ONLY_get();

	public final static native int YIV_FLAG_TRACE_get();

	public final static native int YIV_FLAG_REPORT_get();

	public final static native int YIV_FLAG_DEBUG_get();

	public final static native int YIV_FLAG_REPORT_CHANGED_get();

	public final static native int YIV_FLAG_RELATIVE_URL_get();

	public final static native int YIV_FLAG_DUBIOUS_URL_get();

	public final static native int YIV_FLAG_CHECK_DOMAIN_get();

	public final static native int YIV_FLAG_CONVERT_IDN_get();

	public final static native int YIV_FLAG_UNSAFE_QUOTES_get();

	public final static native int YIV_FLAG_UNSAFE_TAGS_get();

	public final static native int YIV_FLAG_UNSAFE_SLASHES_get();

	public final static native int YIV_FLAG_UNSAFE_CMNTS_get();

	public final static native int YIV_FLAG_ALLOW_IPV6_get();

	public final static native int YIV_FLAG_UNSAFE_SPACES_get();

	public final static native int YIV_FLAG_WIPE_ALL_get();

	public final static native int YIV_FLAG_ALLOW_SEQUENCE_PERIOD_get();

	public final static native int YIV_FLAG_ALLOW_HEX_get();

	/**
	 * The YIV_HTML_*_TAGS_get accessors form another group of native int constants. Like the
	 * others, they are read through a native call each time they are called, rather than being
	 * fixed in Java.
	 */
	public final static native int YIV_HTML_NO_TAGS_get();

	public final static native int YIV_HTML_TEST_TAGS_get();

	public final static native int YIV_HTML_TEXT_TAGS_get();

	public final static native int YIV_HTML_STXT_TAGS_get();

	public final static native int YIV_HTML_Y360_TAGS_get();

	public final static native int YIV_HTML_MAIL_TAGS_get();

	public final static native int YIV_HTML_BOARD_TAGS_get();

	public final static native int YIV_HTML_OPENMOD_TAGS_get();

	public final static native int YIV_HTML_MOBMKT_TAGS_get();

	public final static native int YIV_HTML_TRAVEL_TAGS_get();

	public final static native int YIV_HTML_HOTJOBS_TAGS_get();

	public final static native int YIV_HTML_MY_TAGS_get();

	public final static native int YIV_HTML_TW360_TAGS_get();

	public final static native int YIV_HTML_NULL_TAGS_get();

	public final static native int YIV_HTML_LINEBREAK_TAGS_get();

	public final static native int YIV_HTML_SIMPLE_FEED_TAGS_get();

	public final static native int YIV_HTML_NEWS_FEED_TAGS_get();

	public final static native int YIV_HTML_HKMEDIA_FEED_TAGS_get();

	public final static native int YIV_HTML_JP_PHOTO_TAGS_get();

	public final static native int YIV_HTML_HK360_TAGS_get();

	public final static native int YIV_HTML_PROF_TAGS_get();

	public final static native int YIV_HTML_PROF_STYLE_TAGS_get();

	public final static native int YIV_HTML_PROF_INPUT_TAGS_get();

	public final static native int YIV_HTML_TW_AUCTIONS_TAGS_get();

	public final static native int YIV_HTML_INDIA_MOVIE_TAGS_get();

	public final static native int YIV_HTML_WDL_TAGS_get();

	public final static native int YIV_HTML_WOMEN_POST_TAGS_get();

	public final static native int YIV_HTML_WOMEN_COMMENT_TAGS_get();

	public final static native int YIV_HTML_WRETCH_TAGS_get();

	public final static native int YIV_HTML_SEARCH_TAGS_get();

	public final static native int YIV_HTML_WOMEN_DESC_TAGS_get();

	public final static native int YIV_HTML_RTE_TAGS_get();

	public final static native int YIV_HTML_KR_NEWS_SPONSOR_ADS_TAGS_get();

	public final static native int YIV_HTML_PSI_TAGS_get();

	public final static native int YIV_HTML_WOMEN_PHOTO_DESCRIPTION_TAGS_get();

	public final static native int YIV_HTML_EPT_TAGS_get();

	public final static native int YIV_HTML_RTE_VID_TAGS_get();

	public final static native int YIV_HTML_NITF_TAGS_get();

	public final static native int YIV_HTML_WEBDUNIA_TAGS_get();

	public final static native int YIV_HTML_YAP_INPUT_TAGS_get();

	public final static native int YIV_HTML_TW_MEDIA_TAGS_get();

	public final static native int YIV_HTML_VNBLOG_TAGS_get();

	public final static native int YIV_HTML_NEWSML_TAGS_get();

	public final static native int YIV_HTML_KR360_TAGS_get();

	public final static native int YIV_HTML_KRNEWS_FEED_TAGS_get();

	public final static native int YIV_HTML_ETEXT_TAGS_get();

	public final static native int YIV_HTML_OCP_TAGS_get();

	public final static native int YIV_HTML_DEALCENTER_TAGS_get();

	public final static native int YIV_HTML_ANSWERPEDIA_RTE_TAGS_get();

	public final static native int YIV_HTML_IGN_TAGS_get();

	public final static native int YIV_HTML_YAP_SMALLVIEW_TAGS_get();

	public final static native int YIV_HTML_KR_PYRAMID_TAGS_get();

	public final static native int YIV_HTML_ASTROLOGY_TAGS_get();

	public final static native int YIV_HTML_ASIAMB_RTE_TAGS_get();

	public final static native int YIV_HTML_ASIAMB_ADMIN_TAGS_get();

	public final static native int YIV_HTML_CONTENT_FEED_BODY_TAGS_get();

	public final static native int YIV_HTML_CONTENT_BODY_TAGS_get();

	public final static native int YIV_HTML_CONTENT_FULL_TAGS_get();

	public final static native int YIV_HTML_CONTENT_FEED_HEADLINE_TAGS_get();

	public final static native int YIV_HTML_CONTENT_HEADLINE_TAGS_get();

	public final static native int YIV_HTML_METRO_TAGS_get();

	public final static native int YIV_HTML_SHINE_RECIPE_TAGS_get();

	public final static native int YIV_HTML_TW_MONDAY_TAGS_get();

	public final static native int YIV_HTML_DIC_SEARCH_TAGS_get();

	public final static native int YIV_HTML_HOSTED_SEARCH_TAGS_get();

	public final static native int YIV_HTML_JP_BLOG_TAGS_get();

	public final static native int YIV_HTML_MEDIA_BLOG_TAGS_get();

	public final static native int YIV_HTML_LIFESTYLELITE_TAGS_get();

	public final static native int YIV_HTML_ASSOCIATEDCONTENT_EDITOR_TAGS_get();

	public final static native int YIV_HTML_ASSOCIATEDCONTENT_USER_TAGS_get();

	public final static native int YIV_HTML_ASSOCIATEDCONTENT_HEADLINE_TAGS_get();

	public final static native int YIV_HTML_HYPERLOCAL_FEED_TAGS_get();

	/**
	 * getStripped, getCooked, getEmail, getNumber, getUrl, getHostname, getHostPort and
	 * getJsString share one signature: input String, output StringBuffer, a long, then a String.
	 * They differ only in the native routine behind them and in their declared exceptions.
	 */
	public final static native int getStripped(String jarg1, StringBuffer jarg2, long jarg3, String jarg4)
			throws YIVException;

	public final static native int getCooked(String jarg1, StringBuffer jarg2, long jarg3, String jarg4)
			throws YIVException;

	/**
	 * From getEmail through getManyOf, the declarations add the checked BadInputException to
	 * YIVException. getStripped, getCooked, getHtml and getCss declare only YIVException, so
	 * callers of those need only the one catch.
	 */
	public final static native int getEmail(String jarg1, StringBuffer jarg2, long jarg3, String jarg4)
			throws BadInputException, YIVException;

	public final static native int getNumber(String jarg1, StringBuffer jarg2, long jarg3, String jarg4)
			throws BadInputException, YIVException;

	public final static native int getUrl(String jarg1, StringBuffer jarg2, long jarg3, String jarg4)
			throws BadInputException, YIVException;

	public final static native int getHostname(String jarg1, StringBuffer jarg2, long jarg3, String jarg4)
			throws BadInputException, YIVException;

	/**
	 * The *Full variants replace the long-and-String pair with a single object, an HtmlFullContext
	 * here and a YIVPreferences for getHostPortFull, so their options travel inside that object.
	 */
	public final static native int getHostnameFull(String jarg1, StringBuffer jarg2, HtmlFullContext jarg3)
			throws BadInputException, YIVException;

	public final static native int getHostPort(String jarg1, StringBuffer jarg2, long jarg3, String jarg4)
			throws BadInputException, YIVException;

	public final static native int getHostPortFull(String jarg1, StringBuffer jarg2, YIVPreferences jarg3)
			throws BadInputException, YIVException;

	/**
	 * getManyOf is the only filter that takes no StringBuffer. It works on three String arrays, so
	 * any results must come back through array elements rather than a buffer.
	 */
	public final static native int getManyOf(String[] jarg1, String[] jarg2, String[] jarg3, long jarg4, String jarg5)
			throws BadInputException, YIVException;

	/**
	 * getHtml and getCss take an extra int between the output buffer and the long, ahead of the
	 * shared long-and-String tail used by the simpler filters.
	 */
	public final static native int getHtml(String jarg1, StringBuffer jarg2, int jarg3, long jarg4, String jarg5)
			throws YIVException;

	public final static native int getCss(String jarg1, StringBuffer jarg2, int jarg3, long jarg4, String jarg5)
			throws YIVException;

	/**
	 * htmlSubsetFromString and htmlAllowFromString turn a String into an int in native code. They
	 * declare no exceptions, so the returned int is the only thing the caller gets back.
	 */
	public final static native int htmlSubsetFromString(String jarg1);

	public final static native int htmlAllowFromString(String jarg1);

	/**
	 * The YIV_REPORT_KIND_*_get accessors feed the public yiv_report_kind class, which reads each
	 * of them once, when that class is initialized.
	 */
	public final static native int YIV_REPORT_KIND_TAG_get();

	public final static native int YIV_REPORT_KIND_ATTR_get();

	public final static native int YIV_REPORT_KIND_PROP_get();

	public final static native int YIV_REPORT_KIND_CLOSE_get();

	public final static native int YIV_REPORT_KIND_COMMENT_get();

	public final static native int YIV_REPORT_KIND_SWAP_get();

	public final static native int YIV_REPORT_KIND_DONE_get();

	public final static native int YIV_REPORT_KIND_AUTO_get();

	public final static native int YIV_REPORT_KIND_PUSH_get();

	public final static native int YIV_REPORT_KIND_POP_get();

	public final static native int YIV_REPORT_KIND_TERMINAL_get();

	public final static native int YIV_REPORT_KIND_MISMATCH_get();

	public final static native int YIV_REPORT_KIND_EMPTY_get();

	public final static native int YIV_REPORT_KIND_TAG_ALLOWED_get();

	public final static native int YIV_REPORT_KIND_ATTR_ALLOWED_get();

	public final static native int YIV_REPORT_KIND_PROP_ALLOWED_get();

	public final static native int YIV_REPORT_KIND_CLOSE_ALLOWED_get();

	public final static native int YIV_REPORT_KIND_BLOCKED_get();

	public final static native int YIV_REPORT_KIND_BADUTF8_get();

	/**
	 * yiv_get_html_full takes its settings from an HtmlFullContext, like getHostnameFull, rather
	 * than from the separate int, long and String arguments that getHtml uses.
	 */
	public final static native int yiv_get_html_full(String jarg1, StringBuffer jarg2, HtmlFullContext jarg3)
			throws YIVException;

	/**
	 * getJsString declares no checked exceptions, unlike its neighbours with the same signature,
	 * so javac does not make callers handle YIVException here.
	 */
	public final static native int getJsString(String jarg1, StringBuffer jarg2, long jarg3, String jarg4);

	/**
	 * The YIV_REASON_*_get, YIV_HTML_ALLOW_*_get and YIV_FILTER_ID_*_get accessors back the public
	 * yiv_reason, yiv_html_allow and yiv_filter_id classes, one accessor per field.
	 */
	public final static native int YIV_REASON_CID_URL_get();

	public final static native int YIV_REASON_MAILTO_URL_get();

	public final static native int YIV_REASON_RELATIVE_URL_get();

	public final static native int YIV_HTML_ALLOW_NONE_get();

	public final static native int YIV_HTML_ALLOW_SCRIPT_get();

	public final static native int YIV_HTML_ALLOW_BODY_get();

	public final static native int YIV_HTML_ALLOW_LINK_get();

	public final static native int YIV_HTML_ALLOW_IFRAME_get();

	public final static native int YIV_HTML_ALLOW_LAYER_get();

	public final static native int YIV_HTML_ALLOW_APPLET_get();

	public final static native int YIV_HTML_ALLOW_OBJECT_get();

	public final static native int YIV_HTML_ALLOW_EMBED_get();

	public final static native int YIV_HTML_ALLOW_META_get();

	public final static native int YIV_HTML_ALLOW_DOCTYPE_get();

	public final static native int YIV_HTML_ALLOW_CERTVID_get();

	public final static native int YIV_HTML_ALLOW_OPT_NOREMOTE_get();

	public final static native int YIV_HTML_ALLOW_OPT_LINKWARN_get();

	public final static native int YIV_HTML_ALLOW_OPT_FORMWARN_get();

	public final static native int YIV_HTML_ALLOW_OPT_PSWDWARN_get();

	public final static native int YIV_HTML_ALLOW_OPT_MUNGE_get();

	public final static native int YIV_HTML_ALLOW_OPT_NOSWAP_get();

	public final static native int YIV_HTML_ALLOW_OPT_PAIDVID_get();

	public final static native int YIV_HTML_ALLOW_OPT_CSSHACK_get();

	public final static native int YIV_HTML_ALLOW_OPT_NODEPEND_get();

	public final static native int YIV_HTML_ALLOW_NEVER_get();

	public final static native int YIV_HTML_ALLOW_ALL_get();

	public final static native int YIV_FILTER_ID_NONE_get();

	public final static native int YIV_FILTER_ID_STRIP_get();

	public final static native int YIV_FILTER_ID_COOKED_get();

	public final static native int YIV_FILTER_ID_HTML_get();

	public final static native int YIV_FILTER_ID_JS_get();

	public final static native int YIV_FILTER_ID_EMAIL_get();

	public final static native int YIV_FILTER_ID_NUMBER_get();

	public final static native int YIV_FILTER_ID_URL_get();

	public final static native int YIV_FILTER_ID_HOSTNAME_get();

	public final static native int YIV_FILTER_ID_HOSTPORT_get();

	public final static native int YIV_FILTER_ID_URLENCODE_get();

	public final static native int YIV_FILTER_ID_CSS_get();

	public final static native int YIV_FILTER_ID_PROPERTY_get();

	/**
	 * getFilterId maps a String to an int and declares YIVException, so an unmatched name may
	 * surface as that exception instead of as a returned value.
	 */
	public final static native int getFilterId(String jarg1) throws YIVException;
}
