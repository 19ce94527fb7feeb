package com.yahoo.syrenia.yiv;

/**
 * This is the basic Java API to YIV input validation routines
 *
 * @deprecated use {@link syrenia.security.yiv.YIV} instead
 */
@Deprecated
public class YIV extends syrenia.security.yiv.YIV {

    /**
     * Private, so this class can be neither instantiated nor subclassed; super() reaches the
     * protected syrenia constructor. Statics declared here hide the syrenia overloads with the same
     * parameters and rewrap exceptions. The charset overloads, getHostPortFull, getHtmlFull and
     * getJsString are inherited unchanged and throw the syrenia exception types.
     */
    private YIV() {
        super();
    }



    /**
     * Takes a string and removes all of the control characters according to the policy specified by flags.
     *
     * @param input
     *            the input to check
     * @param flags
     *            flags to override field validation rules. The defaults are set with YIV_FLAG_STRIP_LOW and
     *            YIV_FLAG_STRIP_HIGH.
     * @return returns the stripped version of the passed in string
     * @throws YIVException
     *             if the input is malformed (for instance, it contains invalid sequences of UTF8 bytes), this exception
     *             is raised.
     * @see syrenia.security.yiv.YIV#getStripped(String, int)
     */
    @Deprecated
    public static String getStripped(String input, int flags)
            throws YIVException {
        // Rewraps the syrenia exception as this package's YIVException, keeping its message and
        // cause. This lets callers of the deprecated API catch the type it declares, while the
        // original stack trace stays reachable through getCause.
        try {
            return syrenia.security.yiv.YIV.getStripped(input, flags);
        } catch (syrenia.security.yiv.YIVException e) {
            throw new YIVException(e.getMessage(), e);
        }
    }


    /**
     * Same as {@link #getStripped(String, int)}, except no flags are taken.
     *
     * @param input
     *            the input to strip
     * @throws YIVException
     *             if the input is malformed
     * @see #getStripped(String, int)
     * @see syrenia.security.yiv.YIV#getStripped(String)
     */
    @Deprecated
    public static String getStripped(String input)
            throws YIVException {
        // Passes 0 (YIV_FLAG_NONE) to the overload above. The syrenia side then applies
        // DEFAULT_CHARSET.
        return getStripped(input, 0);
    }


    /**
     * Takes a string and encodes control characters according to the policy specified by flags.
     *
     * @param input
     *            the input to check
     * @param flags
     *            flags to override field validation rules. The defaults are set with YIV_FLAG_COOK_LOW and
     *            YIV_FLAG_COOK_HIGH.
     * @return the cooked version of the input string. Characters which are not supported by the target system are
     *         encoded as the numeric representation from the Unicode table
     * @throws YIVException
     *             if the input is malformed, this exception is raised.
     * @see syrenia.security.yiv.YIV#getCooked(String, int)
     */
    @Deprecated
    public static String getCooked(String input, int flags)
            throws YIVException {
        // Same rewrapping as getStripped. A syrenia BadInputException would also land here and leave
        // as a plain YIVException.
        try {
            return syrenia.security.yiv.YIV.getCooked(input, flags);
        } catch (syrenia.security.yiv.YIVException e) {
            throw new YIVException(e.getMessage(), e);
        }
    }


    /**
     * Like {@link #getCooked(String, int)}, but no flags are taken.
     *
     * @param input
     *            the input to check
     * @throws YIVException
     *             if there is any problem
     * @see #getCooked(String, int)
     * @see syrenia.security.yiv.YIV#getCooked(String)
     */
    @Deprecated
    public static String getCooked(String input)
            throws YIVException {
        // Goes through the wrapper above, so exceptions are still rewrapped.
        return getCooked(input, 0);
    }


    /**
     * Checks for basic syntax of an email address according to RFC 5321 and RFC 5322.
     * <p>
     * Locale information will be used and will produce error if any character is not supported by the target system.
     * Use a UTF-8 locale or explicitly convert the string before calling this method if such validation is needed.
     *
     * @param input
     *            the input to check
     * @param flags
     *            allows local, domain or email address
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
     *             if input does not conform to "user@domain" pattern
     * @throws YIVException
     *             if the input is malformed, the domain part of the email address does not contain a recognizable
     *             domain extension (such as "com", "net", supported by IANA) or in general if the input string cannot
     *             be parsed
     * @see syrenia.security.yiv.YIV#getEmail(String, int)
     */
    @Deprecated
    public static String getEmail(
            String input,
            int flags)
            throws BadInputException, YIVException {
        // The catch order is required. syrenia BadInputException is a subclass of syrenia
        // YIVException, so listing the base type first would make the subtype's catch unreachable,
        // which does not compile.
        try {
            return syrenia.security.yiv.YIV.getEmail(input, flags);
        } catch (syrenia.security.yiv.BadInputException e) {
            // This package's BadInputException is also this package's YIVException, so callers
            // catching either declared type see it.
            throw new BadInputException(e.getMessage(), e);
        } catch (syrenia.security.yiv.YIVException e) {
            throw new YIVException(e.getMessage(), e);
        }
    }


    /**
     * Like {@link #getEmail(String, int)}, but no flags are taken.
     *
     * @param input
     *            the input to check
     * @throws BadInputException
     *             if input does not conform to "user@domain" pattern
     * @throws YIVException
     *             if the input is malformed, the domain part of the email address does not contain a recognizable
     *             domain extension (such as "com", "net", supported by IANA) or in general if the input string cannot
     *             be parsed
     * @see #getEmail(String, int)
     * @see syrenia.security.yiv.YIV#getEmail(String)
     */
    @Deprecated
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
     *            To be used to override the default rules
     * @return String the number in a US-standard format
     * @throws BadInputException
     *             if no complete phone number can be identified or in general if the input is malformed
     * @throws YIVException
     * @see syrenia.security.yiv.YIV#getNumber(String, int)
     */
    @Deprecated
    public static String getNumber(
            String input,
            int flags)
            throws BadInputException, YIVException {
        // Same two-level mapping as getEmail. Input errors become BadInputException, and every
        // other syrenia failure becomes YIVException.
        try {
            return syrenia.security.yiv.YIV.getNumber(input, flags);
        } catch (syrenia.security.yiv.BadInputException e) {
            throw new BadInputException(e.getMessage(), e);
        } catch (syrenia.security.yiv.YIVException e) {
            throw new YIVException(e.getMessage(), e);
        }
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
     * @see syrenia.security.yiv.YIV#getNumber(String)
     */
    @Deprecated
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
     * @return if property formatted and deemed valid, returns the input.
     * @throws BadInputException
     *             if the input does not appear to be a URL
     * @throws YIVException
     *             if the input is malformed, if characters are not supported by the system or in general if the input
     *             string cannot be parsed
     * @see syrenia.security.yiv.YIV#getUrl(String, int)
     */
    @Deprecated
    public static String getUrl(String input, int flags)
            throws BadInputException, YIVException {

        // Same two-level mapping as getEmail.
        try {
            return syrenia.security.yiv.YIV.getUrl(input, flags);
        } catch (syrenia.security.yiv.BadInputException e) {
            throw new BadInputException(e.getMessage(), e);
        } catch (syrenia.security.yiv.YIVException e) {
            throw new YIVException(e.getMessage(), e);
        }
    }


    /**
     * Like {@link #getUrl(String, int)}, but no flags are taken.
     *
     * @param input
     *            url to be checked
     * @throws BadInputException
     *             if the input does not appear to be a URL
     * @throws YIVException
     *             if the input is malformed, if characters are not supported by the system or in general if the input
     *             string cannot be parsed
     * @see #getUrl(String, int)
     * @see syrenia.security.yiv.YIV#getUrl(String)
     */
    @Deprecated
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
     * @return the same host argument, with port, if one found
     * @throws BadInputException
     *             if the host is missing
     * @throws YIVException
     *             if the input is malformed, if characters are not supported by the system or in general if the input
     *             string cannot be parsed
     * @see syrenia.security.yiv.YIV#getHostPort(String, int)
     */
    @Deprecated
    public static String getHostPort(String input, int flags)
            throws BadInputException, YIVException {
        // Same two-level mapping as getEmail.
        try {
            return syrenia.security.yiv.YIV.getHostPort(input, flags);
        } catch (syrenia.security.yiv.BadInputException e) {
            throw new BadInputException(e.getMessage(), e);
        } catch (syrenia.security.yiv.YIVException e) {
            throw new YIVException(e.getMessage(), e);
        }
    }


    /**
     * Like {@link #getHostPort(String, int)}, but no flags are taken.
     *
     * @param input
     *            host/port to be checked
     * @throws BadInputException
     *             if the host is missing
     * @throws YIVException
     *             if the input is malformed, if characters are not supported by the system or in general if the input
     *             string cannot be parsed
     * @see #getHostPort(String, int)
     * @see syrenia.security.yiv.YIV#getHostPort(String)
     */
    @Deprecated
    public static String getHostPort(String input)
            throws BadInputException, YIVException {
        return getHostPort(input, 0);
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
     * @return html text considered safe, or empty string, if invalid.
     * @throws YIVException
     * @see YIV#getHtml
     */
    @Deprecated
    public static String getHtml(String input, String restrict, int flags)
            throws YIVException {
        // There is only one catch, so a syrenia BadInputException raised here also becomes a plain
        // YIVException.
        try {
            return syrenia.security.yiv.YIV.getHtml(input, restrict, flags);
        } catch (syrenia.security.yiv.YIVException e) {
            throw new YIVException(e.getMessage(), e);
        }
    }


    /**
     * Like {@link #getHtml(String, String, int)}, but only the input argument is taken.
     *
     * @param input
     *            html to be checked
     * @throws YIVException
     * @see #getHtml(String, String, int)
     * @see YIV#getHtml(String)
     */
    @Deprecated
    public static String getHtml(String input)
            throws YIVException {
        // A null restrict makes the syrenia side select HtmlSubsetEnum.YIV_HTML_NO_TAGS without
        // parsing a name. Because the call resolves to this class's three-argument overload,
        // exceptions are still rewrapped.
        return getHtml(input, null, 0);
    }


    /**
     * This methods validates a CSS string
     *
     * @param input
     * @param restrict
     * @param flags
     * @throws YIVException
     */
    @Deprecated
    public static String getCss(String input, String restrict, int flags)
            throws YIVException {
        try {
            // Same single-catch rewrapping as getHtml.
            return syrenia.security.yiv.YIV.getCss(input, restrict, flags);
        } catch (syrenia.security.yiv.YIVException e) {
            throw new YIVException(e.getMessage(), e);
        }
    }


    /**
     * This is a special case of {@link #getCss(String, String, int)}, with only the input argument
     *
     * @param input
     * @throws YIVException
     * @see #getCss(String, String, int)
     * @see syrenia.security.yiv.YIV#getCss(String)
     */
    @Deprecated
    public static String getCss(String input)
            throws YIVException {
        // As for getHtml, a null restrict selects YIV_HTML_NO_TAGS.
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
     * @see syrenia.security.yiv.YIV#getOneOf(String, String[], int)
     */
    @Deprecated
    public static String getOneOf(String input, String[] list, int flags)
            throws YIVException {
        // When nothing matches, the syrenia getOneOf returns "" rather than throwing.
        try {
            return syrenia.security.yiv.YIV.getOneOf(input, list, flags);
        } catch (syrenia.security.yiv.YIVException e) {
            throw new YIVException(e.getMessage(), e);
        }
    }


    /**
     * Like {@link #getOneOf(String, String[], int)}, but no flags are taken.
     *
     * @param input
     *            the token to search for
     * @param list
     *            the list of valid tokens
     * @see #getOneOf(String, String[], int)
     * @see syrenia.security.yiv.YIV#getOneOf(String, String[])
     */
    @Deprecated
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
     *
     * @param input list of tokens to be checked
     * @param list list of valid tokens
     * @param flags options flags
     * @see syrenia.security.yiv.YIV#getManyOf(String[], String[], int)
     */
    @Deprecated
    public static String[] getManyOf(String[] input, String[] list, int flags)
            throws YIVException {
        // The returned array holds only the matches, so it may be shorter than list or empty.
        try {
            return syrenia.security.yiv.YIV.getManyOf(input, list, flags);
        } catch (syrenia.security.yiv.YIVException e) {
            throw new YIVException(e.getMessage(), e);
        }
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
     * @see syrenia.security.yiv.YIV#getManyOf(String[], String[])
     */
    @Deprecated
    public static String[] getManyOf(String[] input, String[] list)
            throws BadInputException, YIVException {
        // Inside this class, YIV names this class itself. The call therefore goes through the
        // rewrapping overload above.
        return YIV.getManyOf(input, list, 0);
    }

}
