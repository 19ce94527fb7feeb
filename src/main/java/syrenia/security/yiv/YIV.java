package syrenia.security.yiv;

import syrenia.security.yiv.swig.HtmlSubsetEnum;
import syrenia.security.yiv.swig.InputValidation;

/**
 * This is the basic Java API to YIV input validation routines
 */
public class YIV {

    //
    // Basic flags
    //

    /** No flags. See the type definitions below for the flags to disable */
    public static final int YIV_FLAG_NONE = (0);

    /**
     * Flags are single bits combined with bitwise OR, e.g. YIV_FLAG_STRIP_LOW | YIV_FLAG_COOK_HIGH
     * = 9. This one is bit 18 (262144). Bits 15 (32768), 17 (131072) and 23 have no constant here.
     */
    public static final int YIV_FLAG_CHECK_DOMAIN   = (1<<18);
    public static final int YIV_FLAG_STRIP_LOW      = (1);      // low chars stripped
    public static final int YIV_FLAG_STRIP_HIGH     = (2);      // high chars stripped under ascii mode
    public static final int YIV_FLAG_COOK_LOW       = (4);      // low chars encoded to utf16
    public static final int YIV_FLAG_COOK_HIGH      = (8);      // high chars encoded to utf16
    public static final int YIV_FLAG_ALLOW_SIGN     = (16);     // allows negative numbers - for number validation
    public static final int YIV_FLAG_ALLOW_FRACTION = (32);     // allows fraction - for number validation
    public static final int YIV_FLAG_ALLOW_THOUSAND = (64);     // allows , or . in numbers to separate thousands
    public static final int YIV_FLAG_LEAVE_WHITESP  = (128);    // leave white space as-is
    public static final int YIV_FLAG_ENCODE_AMP     = (256);    // encode & as %26 in URLs
    public static final int YIV_FLAG_ANY_PORT       = (512);    // allow any port for hostports
    public static final int YIV_FLAG_COOK_BRACE     = (1024);   // cook {} when cooking
    public static final int YIV_FLAG_YAHOO_ONLY     = (2048);   // limit email & urls to yahoo domains
    public static final int YIV_FLAG_TRACE          = (4096);   // outputs debug messages
    public static final int YIV_FLAG_REPORT         = (8192);   // performs report validation
    public static final int YIV_FLAG_DEBUG          = (16384);  // allows test addresses and hosts
    public static final int YIV_FLAG_RELATIVE_URL   = (65536);  // allows relative urls
    public static final int YIV_FLAG_UNSAFE_QUOTES  = (1<<20);  // allows single and double quotation marks to pass through unharmed
    public static final int YIV_FLAG_UNSAFE_TAGS    = (1<<21);  // allows all non-blanket javascript tags to pass through unharmed
    public static final int YIV_FLAG_UNSAFE_SLASHES = (1<<22);  // allows unescaped forward slashes to pass through
    public static final int YIV_FLAG_ALLOW_IPV6     = (1<<24);  // allows IPv6 address hosts for HostPort and URL
    /**
     * This is bit 19 (524288), which lies between CHECK_DOMAIN and UNSAFE_QUOTES. Declaration
     * order does not follow bit order.
     */
    public static final int YIV_FLAG_CONVERT_IDN    = (1<<19);

    
    // charset definitions
    public static final String UTF8_CHARSET     = "utf-8";         // default
    public static final String XML_UTF8_CHARSET = "xmlutf-8";      // for XML pages with 8-bit encoding
    /**
     * Every overload without a charset parameter passes this name to InputValidation.
     */
    public static final String DEFAULT_CHARSET  = UTF8_CHARSET;

    /**
     * Protected so that com.yahoo.syrenia.yiv.YIV can extend it. All methods are static.
     */
    protected YIV() {};

    /**
     * Takes a string and removes all of the control characters according to the policy specified by flags.
     * 
     * @param input
     *            the input to check.
     * @param flags
     *            flags to override field validation rules. The defaults are set with YIV_FLAG_STRIP_LOW and
     *            YIV_FLAG_STRIP_HIGH.
     * @param charset
     *            is the character set to be used for processing.
     * @return returns the stripped version of the passed in string.
     * @throws YIVException
     *             if the input is malformed (for instance, it contains invalid sequences of UTF8 bytes), this exception
     *             is raised.
     */
    public static String getStripped(String input, int flags, String charset)
            throws YIVException {

        // A null input throws NullPointerException at input.length(), before any native call. The
        // buffer starts at the input length, and the result is read back from it after
        // InputValidation fills it.
        StringBuffer retn = new StringBuffer(input.length());

        InputValidation.getStripped(input, retn, flags, charset);

        return retn.toString();
    }

    /**
     * Same as {@link #getStripped(String, int, String)}, except no charset is taken. The UTF-8 charset will be used.
     * 
     * @param input
     *            the input to strip
     * @param flags
     *            flags to override field validation rules.
     * @throws YIVException
     *             if the input is malformed
     * @see #getStripped(String, int)
     * @see #getStripped(String, int, String)
     * @see #UTF8_CHARSET
     * @see #XML_UTF8_CHARSET
     */
    public static String getStripped(String input, int flags)
            throws YIVException {
        return getStripped(input, flags, DEFAULT_CHARSET);
    }
    
    /**
     * Same as {@link #getStripped(String, int)}, except no flags are taken.
     * 
     * @param input
     *            the input to strip
     * @throws YIVException
     *             if the input is malformed
     * @see #getStripped(String, int)
     * @see #getStripped(String, int, String)
     */
    public static String getStripped(String input)
            throws YIVException {
        return getStripped(input, 0);
    }


    /**
     * Takes a string and encodes control characters according to the policy specified by flags.
     * 
     * @param input
     *            the input to check.
     * @param flags
     *            flags to override field validation rules. The defaults are set with YIV_FLAG_COOK_LOW and
     *            YIV_FLAG_COOK_HIGH.
     * @param charset
     *            is the character set to be used for processing.
     * @return the cooked version of the input string. Characters which are not supported by the target system are
     *         encoded as the numeric representation from the Unicode table
     * @throws YIVException
     *             if the input is malformed, this exception is raised.
     */
    public static String getCooked(String input, int flags, String charset)
            throws YIVException {

        // The starting capacity is six times the input, e.g. 10 chars gives 60, which leaves room
        // for cooked output longer than the input.
        StringBuffer retn = new StringBuffer(input.length() * 6);

        InputValidation.getCooked(input, retn, flags, charset);

        return retn.toString();
    }

    /**
     * Same as {@link #getCooked(String, int, String)}, except no charset is taken. The UTF-8 charset will be used.
     * 
     * @param input
     *            the input to check/cook
     * @param flags
     *            flags to override field validation rules.
     * @throws YIVException
     *             if the input is malformed
     * @see #getCooked(String, int)
     * @see #getCooked(String, int, String)
     * @see #UTF8_CHARSET
     * @see #XML_UTF8_CHARSET
     */
    public static String getCooked(String input, int flags)
            throws YIVException {
        return getCooked(input, flags, DEFAULT_CHARSET);
    }
    
    /**
     * Like {@link #getCooked(String, int, String)}, but no flags are taken.
     * 
     * @param input
     *            the input to check
     * @throws YIVException
     *             if there is any problem
     * @see #getCooked(String, int)
     * @see #getCooked(String, int, String)
     */
    public static String getCooked(String input)
            throws YIVException {
        return getCooked(input, 0);
    }


    /**
     * Checks for basic syntax of an email address according to RFC 5321 and RFC 5322.
     * <p>
     * Locale information will be used and will produce error if any character is not supported by the target system.
     * Use a UTF-8 locale or explicitly convert the string before calling this method if such validation is needed.
     * 
     * @param input
     *            the input to check.
     * @param flags
     *            allows local, domain or email address.
     * @param charset
     *            is the character set to be used for processing
     * @return the email address if valid, "" otherwise. If the domain and username parts are not recognizable, this
     *         method returns "". If there is any character that is not supported by the target system, this method
     *         returns "". If the domain part of the email or one of the internal domain lists can be unambiguously
     *         matched to a supported character set then the returned email will be properly encoded. If the matched
     *         character set is not valid UTF-8 or cannot be mapped to Unicode, an attempt will be made to convert the
     *         email to UTF-8 before returning it. If the character set cannot be identified or mapped to Unicode and
     *         UTF-8, this method returns "" in either case. Domain names with special characters (for instance,
     *         Chinese script) are properly transformed to its ACE version, before validation (for instance, passing the
     *         IDN in the input returns "username@xn--j6w193g.com.tw"). The following flags are supported:
     *         YIV_FLAG_YAHOO_ONLY tells YIV to only accept Yahoo-supported (registered) domains; YIV_FLAG_LEAVE_WHITESP
     *         tells YIV not to strip spaces or switch --- into -
     * @throws BadInputException
     *             if input does not conform to "user@domain" pattern.
     * @throws YIVException
     *             if the input is malformed, the domain part of the email address does not contain a recognizable
     *             domain extension (such as "com", "net", supported by IANA) or in general if the input string cannot
     *             be parsed
     * @see #YIV_FLAG_LEAVE_WHITESP
     */
    public static String getEmail(
            String input,
            int flags,
            String charset)
            throws BadInputException, YIVException {

        // The buffer starts at the input length, and the validated address is read back from it.
        StringBuffer retn = new StringBuffer(input.length());

        InputValidation.getEmail(input, retn, flags, charset);

        return retn.toString();
    }


    /**
     * Same as {@link #getEmail(String, int, String)}, except no charset is taken. The UTF-8 charset will be used.
     * 
     * @param input
     *            the input to check
     * @param flags
     *            flags to override field validation rules.
     * @throws BadInputException
     *             if input does not conform to "user@domain" pattern.
     * @throws YIVException
     *             if the input is malformed, the domain part of the email address does not contain a recognizable
     *             domain extension (such as "com", "net", supported by IANA) or in general if the input string cannot
     *             be parsed
     * @see #getEmail(String, int)
     * @see #getEmail(String, int, String)
     * @see #UTF8_CHARSET
     * @see #XML_UTF8_CHARSET
     */
    public static String getEmail(
            String input,
            int flags)
            throws BadInputException, YIVException {

        return getEmail(input, flags, DEFAULT_CHARSET);
    }

    /**
     * Like {@link #getEmail(String, int, String)}, but no flags are taken.
     * 
     * @param input
     *            the input to check
     * @throws BadInputException
     *             if input does not conform to "user@domain" pattern.
     * @throws YIVException
     *             if the input is malformed, the domain part of the email address does not contain a recognizable
     *             domain extension (such as "com", "net", supported by IANA) or in general if the input string cannot
     *             be parsed
     * @see #getEmail(String)
     * @see #getEmail(String, int)
     * @see #getEmail(String, int, String)
     */
    public static String getEmail(String input)
            throws BadInputException, YIVException {
        return getEmail(input, 0);
    }


    /**
     * Evaluates the validity of ASE/IS267 and optionally, other telephone formats, e.g. US, Denmark.
     * <p>
     * Allows a caller to specify a special format and returns the valid number. This method has the ability
     * of parsing any single string such as the following: *USA, (800) 800 0000*Press *2 to speak to an
     * operator2*8005551212@1234 If there is some garbage (USA in the first example), it will be dropped
     * and only the relevant parts of the phone number extracted. In no case, will a 0 length string be
     * returned :-). The following flags are supported: 1) YIV_FLAG_ALLOW_THOUSAND, which in the US means
     * that phone numbers like (123) 456 7890 will be accepted 2) YIV_FLAG_ALLOW_SIGN, which means phones
     * starting with + will be accepted (i.e. global) 3) YIV_FLAG_DEBUG, which means test phones (like 1234)
     * are accepted 5) YIV_FLAG_LEAVE_WHITESP, which means there is a space between digits.
     * 
     * @param input
     *            the number to validate
     * @param flags
     *            To be used to override the default rules.
     * @param charset
     *            is the character set to be used for processing.
     * @return String the number in a US-standard format
     * @throws BadInputException
     *             if no complete phone number can be identified or in general if the input is malformed
     * @throws YIVException
     */
    public static String getNumber(
            String input,
            int flags,
            String charset)
            throws BadInputException, YIVException {

        // The buffer starts at the input length, and the extracted number is read back from it.
        StringBuffer retn = new StringBuffer(input.length());

        InputValidation.getNumber(input, retn, flags, charset);

        return retn.toString();
    }

    /**
     * Same as {@link #getNumber(String, int, String)}, except no charset is taken. The UTF-8 charset will be used.
     * 
     * @param input
     *            the number to validate
     * @param flags
     *            To be used to override the default rules
     * @throws BadInputException
     *             if no complete phone number can be identified or in general if the input is malformed
     * @throws YIVException
     * @see #getNumber(String, int)
     * @see #getNumber(String, int, String)
     * @see #UTF8_CHARSET
     * @see #XML_UTF8_CHARSET
     */
    public static String getNumber(String input, int flags)
            throws BadInputException, YIVException {
        return getNumber(input, flags, DEFAULT_CHARSET);
    }
    

    /**
     * Same as {@link #getNumber(String, int)}, but no flags are taken.
     * 
     * @param input
     *            the number to validate
     * @throws BadInputException
     *             if no complete phone number can be identified or in general if the input is malformed
     * @throws YIVException
     * @see #getNumber(String, int)
     * @see #getNumber(String, int, String)
     */
    public static String getNumber(String input)
            throws BadInputException, YIVException {
        return getNumber(input, 0);
    }


    /**
     * Checks if a URL is reasonably formatted and if it contains only valid characters.
     * Transforms the URL if necessary to ensure acceptance by browsers
     * The following transformations are performed:
     * - control characters are removed
     * - URL is properly URL-encoded
     * - if unencoded UTF-8 query arguments are present, they are UTF-8 encoded
     * - html entities and javascript: are checked for - if found, "" is returned
     * - URL components (port, hosts) are validated
     * <p>
     * Regular TLD checking is used for host name.
     * <p>
     * See RFC 1738, RFC 1123 and RFC 2718 for recognized information specs.
     * See RFC 1808, 3986 for separators. 
     *
     * @param input
     *            url to be checked
     * @param flags
     *            For example pass in YIV_FLAG_YAHOO_ONLY to check against a yahoo-only domain list. Pass 0 to use the
     *            default behavior without other arguments. 
     * @param charset
     *            is the character set to be used for processing.
     * @return if property formatted and deemed valid, returns the input.
     * @throws BadInputException
     *             if the input does not appear to be a URL
     * @throws YIVException
     *             if the input is malformed, if characters are not supported by the system or in general if the input
     *             string cannot be parsed
     */
    public static String getUrl(String input, int flags, String charset)
            throws BadInputException, YIVException {

        // The starting capacity is input length plus 4, e.g. 20 chars gives 24.
        StringBuffer retn = new StringBuffer(input.length() + 4);

        InputValidation.getUrl(input, retn, flags, charset);

        return retn.toString();
    }

    /**
     * Same as {@link #getUrl(String, int, String)}, except no charset is taken. The UTF-8 charset will be used.
     * 
     * @param input
     *            url to be checked
     * @param flags
     *            For example pass in YIV_FLAG_YAHOO_ONLY to check against a yahoo-only domain list. Pass 0 to use the
     *            default behavior without other arguments.
     * @throws BadInputException
     *             if the input does not appear to be a URL
     * @throws YIVException
     *             if the input is malformed, if characters are not supported by the system or in general if the input
     *             string cannot be parsed
     * @see #getUrl(String, int)
     * @see #getUrl(String, int, String)
     * @see #UTF8_CHARSET
     * @see #XML_UTF8_CHARSET
     */
    public static String getUrl(String input, int flags)
            throws BadInputException, YIVException {
        return getUrl(input, flags, DEFAULT_CHARSET);
    }
    
    /**
     * Like {@link #getUrl(String, int, String)}, but no flags are taken.
     * 
     * @param input
     *            url to be checked
     * @throws BadInputException
     *             if the input does not appear to be a URL
     * @throws YIVException
     *             if the input is malformed, if characters are not supported by the system or in general if the input
     *             string cannot be parsed
     * @see #getUrl(String, int)
     * @see #getUrl(String, int, String)
     */
    public static String getUrl(String input)
            throws BadInputException, YIVException {
        return getUrl(input, 0);
    }


    /**
     * Checks and cooks host and port syntax as per Internet standards.
     * Accepts any string that would map to an internet domain.
     * Regular TLD checking is used for host name.
     * <p>
     * RFCs 819, 920 and 952 specify the host spec.
     * 
     * @param input
     *            host/port to be checked
     * @param flags
     *            flags such as YIV_FLAG_ANY_PORT.
     * @param charset
     *            is the character set to be used for processing.
     * @return the same host argument, with port, if one found
     * @throws BadInputException
     *             if the host is missing
     * @throws YIVException
     *             if the input is malformed, if characters are not supported by the system or in general if the input
     *             string cannot be parsed
     * @see #YIV_FLAG_ANY_PORT
     */
    public static String getHostPort(String input, int flags, String charset)
            throws BadInputException, YIVException {

        // The buffer starts at the input length, and the checked host and port are read back from
        // it.
        StringBuffer retn = new StringBuffer(input.length());

        InputValidation.getHostPort(input, retn, flags, charset);

        return retn.toString();
    }

    /**
     * Same as {@link #getHostPort(String, int, String)}, except no charset is taken. The UTF-8 charset will be used.
     * 
     * @param input
     *            host/port to be checked
     * @param flags
     *            flags such as YIV_FLAG_ANY_PORT.
     * @throws BadInputException
     *             if the host is missing
     * @throws YIVException
     *             if the input is malformed, if characters are not supported by the system or in general if the input
     *             string cannot be parsed
     * @see #getHostPort(String, int)
     * @see #getHostPort(String, int, String)
     * @see #UTF8_CHARSET
     * @see #XML_UTF8_CHARSET
     * @see #YIV_FLAG_ANY_PORT
     */
    public static String getHostPort(String input, int flags)
            throws BadInputException, YIVException {
        return getHostPort(input, flags, DEFAULT_CHARSET);
    }

    /**
     * Like {@link #getHostPort(String, int, String)}, but no flags are taken.
     * 
     * @param input
     *            host/port to be checked
     * @throws BadInputException
     *             if the host is missing
     * @throws YIVException
     *             if the input is malformed, if characters are not supported by the system or in general if the input
     *             string cannot be parsed
     * @see #getHostPort(String, int)
     * @see #getHostPort(String, int, String)
     */
    public static String getHostPort(String input)
            throws BadInputException, YIVException {
        return getHostPort(input, 0);
    }


    /**
     * Like {@link #getHostPort(String, int, String)}, but the options are taken from the given preferences.
     *
     * @param input
     *            host/port to be checked
     * @param yivPrefs
     *            YIVPreference for example - can be used to pass restrictions
     * @return the same host argument, with port, if one found
     * @throws BadInputException
     *             if the host is missing or malformed
     * @throws YIVException
     *             if the input is malformed, if characters are not supported by the system or in general if the input
     *             string cannot be parsed
     *
     * @see #getHostPort(String, int, String)
     */
    public static String getHostPortFull(String input, YIVPreferences yivPrefs)
            throws BadInputException, YIVException {

        // yivPrefs supplies the options in place of the flags and charset parameters; it is passed
        // through as given, including null.
        StringBuffer retn = new StringBuffer(input.length());

        InputValidation.getHostPortFull(input, retn, yivPrefs);

        return retn.toString();
    }

    /**
     * Like {@link #getHostPortFull(String, YIVPreferences)}, but no preferences are taken.
     *
     * @param input
     *            host/port to be checked
     * @throws BadInputException
     *             if the host is missing or malformed
     * @throws YIVException
     *             if the input is malformed, if characters are not supported by the system or in general if the input
     *             string cannot be parsed
     * @see #getHostPortFull(String, YIVPreferences)
     */
    public static String getHostPortFull(String input)
            throws BadInputException, YIVException {
        // Passes null preferences straight through to InputValidation.getHostPortFull.
        return getHostPortFull(input, null);
    }
    
    /**
     * Checks HTML for compliance with the HTML standard.
     * With default flags and restriction level set to NONE, all tags will pass.
     * Attributes can be checked with regular expressions or length limits.
     * As with all YIV* calls, an empty return string indicates failure.
     * 
     * @param input
     *            html to be checked
     * @param restrict
     *            pass in "none" for least restriction; currently only "none" and "strict" are supported.
     * @param flags
     *            YIV_FLAG_COOK_HIGH for invalid HTML to be encoded rather than stripped.
     * @param charset
     *            is the character set to be used for processing.
     * @return html text considered safe, or empty string, if invalid.
     * @throws YIVException
     * @see YIV#getHtml
     */
    public static String getHtml(String input, String restrict, int flags, String charset)
            throws YIVException {
        // A null restrict selects YIV_HTML_NO_TAGS without parsing, and the one-argument overloads
        // rely on this. Any other string is mapped by htmlSubsetFromString.
        int subset = null == restrict ? HtmlSubsetEnum.YIV_HTML_NO_TAGS : InputValidation.htmlSubsetFromString(restrict);
        // The starting capacity is six times the input, e.g. 50 chars gives 300.
        StringBuffer retn = new StringBuffer(input.length() * 6);

        InputValidation.getHtml(input, retn, subset, flags, charset);

        return retn.toString();
    }

    /**
     * Same as {@link #getHtml(String, String, int, String)}, except no charset is taken. The UTF-8 charset will be used.
     * 
     * @param input
     *            html to be checked
     * @param restrict
     *            pass in "none" for least restriction; currently only "none" and "strict" are supported.
     * @param flags
     *            YIV_FLAG_COOK_HIGH for invalid HTML to be encoded rather than stripped.
     * @throws YIVException
     * @see #getHtml(String, String, int)
     * @see #getHtml(String, String, int, String)
     * @see #UTF8_CHARSET
     * @see #XML_UTF8_CHARSET
     */
    public static String getHtml(String input, String restrict, int flags)
            throws YIVException {
        return getHtml(input, restrict, flags, DEFAULT_CHARSET);
    }

    /**
     * Like {@link #getHtml(String, String, int, String)}, but only the input argument is taken.
     * 
     * @param input
     *            html to be checked
     * @throws YIVException
     * @see #getHtml(String, String, int)
     * @see #getHtml(String, String, int, String)
     */
    public static String getHtml(String input)
            throws YIVException {
        return getHtml(input, null, 0);
    }


    /**
     * This methods validates a CSS string
     *
     * @param input
     * @param restrict
     * @param flags
     * @param charset
     * @throws YIVException
     */
    public static String getCss(String input, String restrict, int flags, String charset)
            throws YIVException {
        // CSS validation takes the same subset codes as getHtml, and null again selects
        // YIV_HTML_NO_TAGS.
        int subset = null == restrict ? HtmlSubsetEnum.YIV_HTML_NO_TAGS : InputValidation.htmlSubsetFromString(restrict);
        StringBuffer retn = new StringBuffer(input.length() * 6);

        InputValidation.getCss(input, retn, subset, flags, charset);

        return retn.toString();
    }

    /**
     * Same as {@link #getCss(String, String, int, String)}, except no charset is taken. The UTF-8 charset will be used.
     *
     * @param input
     * @param restrict
     * @param flags
     * @throws YIVException
     * @see #getCss(String, String, int)
     * @see #getCss(String, String, int, String)
     * @see #UTF8_CHARSET
     * @see #XML_UTF8_CHARSET
     */
    public static String getCss(String input, String restrict, int flags)
            throws YIVException {
        return getCss(input, restrict, flags, DEFAULT_CHARSET);
    }

    /**
     * This is a special case of {@link #getCss(String, String, int)}, with only the input argument
     *
     * @param input
     * @throws YIVException
     * @see #getCss(String, String, int)
     * @see #getCss(String, String, int, String)
     */
    public static String getCss(String input)
            throws YIVException {
        return getCss(input, null, 0);
    }

    
    /**
     * Looks for the input string intersected with them content of the passed list of tokens.
     * <p>
     * First, the input string is validated as per rules for strings (getString). Then, if the input string
     * contains spaces (trailing or not), they are converted to the recognized token. Finally, the validated
     * string is searched for in the list of strings passed as an argument. The comparison is case sensitive
     * 
     * @param input
     *            the token to search for. Note (!) that at this level we pass only 1 token to search for
     * @param list
     *            the list of valid tokens.
     * @param flags
     *            only flags used in getString() will have effect
     */
    public static String getOneOf(String input, String[] list, int flags)
            throws YIVException {
        // Reuses getManyOf with a one-element input. The result has at most list.length entries.
        String[] out = YIV.getManyOf(new String[] { input }, list, flags);
        // No match yields "", never null, so callers test for an empty string.
        if (0 == out.length) {
            return "";
        }
        return out[0];
    }

    /**
     * Like {@link #getOneOf(String, String[], int)}, but no flags are taken.
     * 
     * @param input
     *            the token to search for
     * @param list
     *            the list of valid tokens
     * @see #getOneOf(String, String[], int)
     */
    public static String getOneOf(String input, String[] list)
            throws YIVException {
        return getOneOf(input, list, 0);
    }



    /**
     * Looks for the input string intersected with them content of the passed list of tokens.
     * <p>
     * Checks if all strings in an input array are part of a reference array.
     * First, a local copy of the input array is validated - it 
     * is left unmodified. Strings are not trimmed, only cleaned. Then, if strings 
     * contain trailing spaces, these are converted to "+" sign for query processing.
     * Finally, the validated array is searched for valid strings. 
     * The output array will contain only valid strings. If an empty list is being
     * passed, or no valid strings can be found, the output array will be empty as well.
     * The UTF-8 charset is used for processing.
     * 
     * @param input list of tokens to be checked
     * @param list list of valid tokens
     * @param flags options flags
     */
    public static String[] getManyOf(String[] input, String[] list, int flags)
            throws YIVException {

        // There is one output slot per valid token. A null list throws NullPointerException here.
        String[] out = new String[list.length];
        InputValidation.getManyOf(input, out, list, flags, DEFAULT_CHARSET);
        // Trim the array to the result
        int length = 0;
        // The first null ends the results, and anything after it is dropped. For example, with a
        // list of 4 and out = [a, b, null, null], length becomes 2.
        while(length < out.length && null != out[length]) {length++;}
        // When every slot is filled, the array itself is returned without copying.
        if (length == out.length) {
            return out;
        }
        // An empty list or no match gives a zero-length array, never null.
        String[] trimmedOut = new String[length];
        for (int i = 0; i < length; i++) {
            trimmedOut[i] = out[i];
        }
        return trimmedOut;
    }
	
    /**
     * Like {@link #getManyOf(String[], String[], int)}, but no flags are taken.
     * 
     * @param input
     *            the token to search for
     * @param list
     *            the list of valid tokens
     * @throws BadInputException
     * @throws YIVException
     * @see #getManyOf(String[], String[], int)
     */
    public static String[] getManyOf(String[] input, String[] list)
            throws BadInputException, YIVException {
        return getManyOf(input, list, 0);
    }

    //
    // Complex operations
    //

    /**
     * Checks HTML for compliance with the full HTML standard - requiring
     * comprehensive transformations if black-hat HTML is present.
     *
     * @param input
     *            html to be checked
     * @param context
     *            Object placeholder for context information.
     * @return html text considered safe, or empty string, if invalid.
     * @throws YIVException
     */
    public static String getHtmlFull(String input, HtmlFullContext context)
            throws YIVException {
        // Uses the same six-times capacity as getHtml. context is handed to the native
        // yiv_get_html_full call.
        StringBuffer retn = new StringBuffer(input.length() * 6);

        InputValidation.yiv_get_html_full(input, retn, context);

        return retn.toString();
    }

    //
    // Conversion operations
    //

    /**
     * Takes a string and code it according to javascript rules.
     *
     * @throws  YIVException
     * @param input
     * @param flags
     * @param charset
     * @return
     */
    public static String getJsString(String input, int flags, String charset)
            throws YIVException {
        // The starting capacity is six times the input, e.g. 10 chars gives 60.
        StringBuffer retn = new StringBuffer(input.length() * 6);

        InputValidation.getJsString(input, retn, flags, charset);

        return retn.toString();
    }

    /**
     * Same as {@link #getJsString(String, int, String)}, except no charset is taken. The UTF-8 charset will be used.
     * 
     * @param input
     * @param flags
     * @return
     * @throws YIVException
     */
    public static String getJsString(String input, int flags)
            throws YIVException {
        return getJsString(input, flags, DEFAULT_CHARSET);
    }

    /**
     * Like {@link #getJsString(String, int) }, but not flags are taken.
     * 
     * @param input
     * @return
     * @throws YIVException
     */
    public static String getJsString(String input)
            throws YIVException {
        return getJsString(input, 0);
    }


    //
    // Allow utilities
    //

    /**
     * Convert a string to the matching allow parameter.
     */
    public static int getHtmlAllowFromString(String string) {
        return InputValidation.htmlAllowFromString(string);
    }

    //
    //  Transform helpers
    //

    public static String getKind(int kind) {
        // Each HtmlFullContext.YIV_REPORT_KIND_* gives its own name, so a new kind needs a branch
        // here.
        if (kind == HtmlFullContext.YIV_REPORT_KIND_TAG) {
            return "YIV_REPORT_KIND_TAG";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_ATTR) {
            return "YIV_REPORT_KIND_ATTR";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_PROP) {
            return "YIV_REPORT_KIND_PROP";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_CLOSE) {
            return "YIV_REPORT_KIND_CLOSE";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_COMMENT) {
            return "YIV_REPORT_KIND_COMMENT";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_SWAP) {
            return "YIV_REPORT_KIND_SWAP";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_DONE) {
            return "YIV_REPORT_KIND_DONE";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_AUTO) {
            return "YIV_REPORT_KIND_AUTO";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_PUSH) {
            return "YIV_REPORT_KIND_PUSH";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_POP) {
            return "YIV_REPORT_KIND_POP";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_TERMINAL) {
            return "YIV_REPORT_KIND_TERMINAL";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_MISMATCH) {
            return "YIV_REPORT_KIND_MISMATCH";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_EMPTY) {
            return "YIV_REPORT_KIND_EMPTY";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_TAG_ALLOWED) {
            return "YIV_REPORT_KIND_TAG_ALLOWED";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_ATTR_ALLOWED) {
            return "YIV_REPORT_KIND_ATTR_ALLOWED";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_PROP_ALLOWED) {
            return "YIV_REPORT_KIND_PROP_ALLOWED";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_CLOSE_ALLOWED) {
            return "YIV_REPORT_KIND_CLOSE_ALLOWED";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_BLOCKED) {
            return "YIV_REPORT_KIND_BLOCKED";
        } else if (kind == HtmlFullContext.YIV_REPORT_KIND_BADUTF8) {
            return "YIV_REPORT_KIND_BADUTF8";
        }
        // Any other code, negative ones included, yields e.g. "UNKNOWN: 19" instead of an
        // exception.
        return "UNKNOWN: " + kind;
    }
}
