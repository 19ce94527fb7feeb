package syrenia.security.yiv.filter;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import syrenia.security.yiv.YIV;
import syrenia.security.yiv.YIVException;
import syrenia.security.yiv.YIVPreferences;

/**
 * Reads configuration information from an init parameter and stores for use in the filter.
 *
 */
public class InputValidationConfig {
    /** Logger. */
    private static final Logger logger = Logger.getLogger(InputValidationConfig.class);

    /** Initialization parameter name to specify the default parameter config. */
    public static final String DEFAULT_PARAM_STRING = "defaultParameter";

    /** Initialization parameter name to specify the default header config. */
    public static final String DEFAULT_HEADER_STRING = "defaultHeader";

    /** Initialization parameter name to specify the default cookie config. */
    public static final String DEFAULT_COOKIE_STRING = "defaultCookie";

    /** Initialization parameter name to specify the default character encoding. */
    public static final String DEFAULT_CHARACTER_ENCODING_STRING = "defaultCharacterEncoding";

    /** Initialization parameter name to specify whether to enable JSP parameter treatment. */
    public static final String ENABLE_JSP_PARAMETERS_STRING = "enableJspParameters";

    /** Initialization parameter name to specify log level. */
    public static final String LOG_LEVEL_STRING = "logLevel";

    /** Initialization parameter name designating an init-param name that enables or disables an init-param value to be set globally */
    public static final String GLOBAL_STRING = "global";
    /** Initialization parameter name to specify regular expression(s) for URIs from which no parameters are treated. */
    public static final String NO_PARAM_TREATMENT_URIS_STRING = "noParameterTreatmentURIs";

    /** Initialization parameter name to specify valid server domains. */
    public static final String VALID_SERVER_DOMAINS_STRING = "validServerDomains";

    /** Initialization parameter name prefix for parameter config. */
    public static final String PARAM_PREFIX = "parameter_";

    /** Initialization parameter name prefix for header config. */
    public static final String HEADER_PREFIX = "header_";

    /** Initialization parameter name prefix for cookie config. */
    public static final String COOKIE_PREFIX = "cookie_";

    /** Valid filter type: none. */
    public static final String NONE_STRING = "NONE";

    /** Valid filter type: strip. */
    public static final String STRIP_STRING = "STRIP";

    /** Valid filter type: cook. */
    public static final String COOK_STRING = "COOK";

    /** Valid filter type: email. */
    public static final String EMAIL_STRING = "EMAIL";

    /** Valid filter type: number. */
    public static final String NUMBER_STRING = "NUMBER";

    /** Valid filter type: URL. */
    public static final String URL_STRING = "URL";

    /** Valid filter type: host:port. */
    public static final String HOSTPORT_STRING = "HOSTPORT";

    /** Valid filter type: full host:port. */
    public static final String HOSTPORTFULL_STRING = "HOSTPORTFULL";

    /** Valid filter type: HTML. */
    public static final String HTML_STRING = "HTML";

    /** Valid filter type: CSS. */
    public static final String CSS_STRING = "CSS";

    /** Valid filter type: JavaScript string. */
    public static final String JS_STRING = "JS";

    /** Valid filter type: none. */
    public static final int NONE = 0;

    /** Valid filter type: strip. */
    public static final int STRIP = 1;

    /** Valid filter type: cook. */
    public static final int COOK = 2;

    /** Valid filter type: email. */
    public static final int EMAIL = 3;

    /** Valid filter type: number. */
    public static final int NUMBER = 4;

    /** Valid filter type: URL. */
    public static final int URL = 5;

    /** Valid filter type: host:port. */
    public static final int HOSTPORT = 6;

    /** Valid filter type: HTML. */
    public static final int HTML = 7;

    /** Valid filter type: CSS. */
    public static final int CSS = 8;

    /** Valid filter type: JavaScript string. */
    public static final int JS = 9;

    /** Valid filter type: full host:port. */
    public static final int HOSTPORTFULL = 10;

    /** Valid filter flag: strip low ASCII characters. */
    public static final String STRIP_LOW = "STRIP_LOW";

    /** Valid filter flag: strip high ASCII characters. */
    public static final String STRIP_HIGH = "STRIP_HIGH";

    /** Valid filter flag: replace low ASCII characters with escaped hex. */
    public static final String COOK_LOW = "COOK_LOW";

    /** Valid filter flag: replace high ASCII characters with escaped hex. */
    public static final String COOK_HIGH = "COOK_HIGH";

    /** Valid filter flag: allow a sign in a number. */
    public static final String ALLOW_SIGN = "ALLOW_SIGN";

    /** Valid filter flag: allow a fraction component in a number. */
    public static final String ALLOW_FRACTION = "ALLOW_FRACTION";

    /** Valid filter flag: allow thousand grouping in a number. */
    public static final String ALLOW_THOUSAND = "ALLOW_THOUSAND";

    /** Valid filter flag: allow whitespace. */
    public static final String LEAVE_WHITESP = "LEAVE_WHITESP";

    /** Valid filter flag: always replace ampersands with "&amp;amp;" in XML strings. */
    public static final String ENCODE_AMP = "ENCODE_AMP";

    /** Valid filter flag: allow any port number. */
    public static final String ANY_PORT = "ANY_PORT";

    /** Valid filter flag: cook braces. */
    public static final String COOK_BRACE = "COOK_BRACE";

    /** Valid filter flag: check for Yahoo domain. */
    public static final String YAHOO_ONLY = "YAHOO_ONLY";

    /** Valid filter flag: trace. */
    public static final String TRACE = "TRACE";

    /** Valid filter flag: report. */
    public static final String REPORT = "REPORT";

    /** Valid filter flag: debug. */
    public static final String DEBUG = "DEBUG";

    /** Valid filter flag: allow unsafe quotes (used with JS filter type). */
    public static final String UNSAFE_QUOTES = "UNSAFE_QUOTES";

    /** Valid filter flag: allow unsafe tags (used with JS filter type). */
    public static final String UNSAFE_TAGS = "UNSAFE_TAGS";

    /** Valid filter flag: allow unsafe slashes (used with JS filter type). */
    public static final String UNSAFE_SLASHES = "UNSAFE_SLASHES";

    /** Valid filter flag: character set. */
    public static final String CHARSET = "CHARSET";

    /** Set of header names that should be treated as a quoted parameter. */
    private static final Set<String> QUOTED_HEADERS = new HashSet<String>(Arrays.asList("if-match", "if-none-match",
            "if-range"));

    /**
     * Parameter configuration.
     */
    public static class ParameterConfig {
        /**
         * Immutable treatment rule: a filter type, a bit mask of flags, an optional HTML subset
         * and a charset. One instance may be shared by many lookups, for example a default config.
         */
        private final int filterType;

        private final int flags;

        private final String htmlSubset;

        private final String charset;

        /**
         * Constructor.
         *
         * @param filterType filter type
         * @param flags the flags
         * @param htmlSubset an HTML subset
         */
        public ParameterConfig(int filterType, int flags, String htmlSubset) {
            this(filterType, flags, htmlSubset, null);
        }

        public ParameterConfig(int filterType, int flags, String htmlSubset, String charset) {
            this.filterType = filterType;
            this.flags = flags;
            // An empty subset becomes null. A whitespace-only subset is trimmed to an empty
            // string, not to null.
            this.htmlSubset = null == htmlSubset || htmlSubset.isEmpty() ? null : htmlSubset.trim();
            // A null or empty charset becomes "utf-8", so getCharset never returns null.
            this.charset = null == charset || charset.length() <= 0 ? "utf-8" : charset;
        }

        /**
         * The filter type.
         *
         * @return the filter type.
         */
        public int getFilterType() {
            return filterType;
        }

        /**
         * The flags.
         *
         * @return the flags
         */
        public int getFlags() {
            return flags;
        }

        /**
         * The HTML subset.
         *
         * @return the HTML subset name or null
         */
        public String getHtmlSubset() {
            return htmlSubset;
        }

        /**
         * gets the charset
         *
         * @return charset
         */
        public String getCharset() {
            return charset;
        }

        /**
         * Treat the untreated string using the configuration.
         *
         * @param untreated untreated string
         * @return treated string
         * @throws YIVException
         */
        public String treat(String untreated) throws YIVException {
            // Null input passes through untouched, whatever the filter type.
            if (untreated == null) {
                return null;
            }
            switch (filterType) {
                case NONE:
                    return untreated;

                case STRIP:
                    return YIV.getStripped(untreated, flags, charset);

                case COOK:
                    return YIV.getCooked(untreated, flags, charset);

                case EMAIL:
                    return YIV.getEmail(untreated, flags, charset);

                case NUMBER:
                    return YIV.getNumber(untreated, flags, charset);

                case URL:
                    return YIV.getUrl(untreated, flags, charset);

                case HOSTPORT:
                    return YIV.getHostPort(untreated, flags, charset);

                case HTML:
                    return YIV.getHtml(untreated, htmlSubset, flags, charset);

                case CSS:
                    return YIV.getCss(untreated, htmlSubset, flags, charset);

                case JS:
                    return YIV.getJsString(untreated, flags, charset);

                case HOSTPORTFULL:
                    // This type receives only the flags. The charset and the HTML subset are not
                    // passed on.
                    YIVPreferences prefs = new YIVPreferences();
                    prefs.setFlags(flags);
                    return YIV.getHostPortFull(untreated, prefs);

                default:
                    // parseConfig only produces the types listed above, but the public
                    // constructors accept any int, and those values end up here.
                    throw new RuntimeException("Unknown filter type: " + filterType);

            }
        }

        @Override
        public String toString() {
            return "filter=" + filterType + ",flags=" + flags + ",subset=" + htmlSubset;
        }
    }

    /**
     * Configuration for treatment of server names.
     */
    public static final class ServerDomain {
        /**
         * A wildcard domain keeps its trailing colon and takes the request port at check time. For
         * example, "example.com:*" is stored as "example.com:" and getDomain(8080) returns
         * "example.com:8080".
         */
        private String domain;

        private boolean isWildcard;

        /**
         * Constructor.
         *
         * @param domain domain name
         */
        public ServerDomain(String domain) {
            // The caller has already added ":80" to entries that had no colon, so only the
            // explicit ":*" suffix makes a wildcard.
            isWildcard = domain.endsWith(":*");
            if (isWildcard) {
                domain = domain.substring(0, domain.length() - 1);
            }
            this.domain = domain;
        }

        /**
         * The domain.
         * <p>
         * If the domain is a wildcard, append the server port to the returned string.
         *
         * @param port the server port
         * @return the domain
         */
        public String getDomain(int port) {
            if (isWildcard) {
                return domain + port;
            } else {
                return domain;
            }
        }

        /**
         * True if the domain specification was a wildcard.
         *
         * @return the wildcard setting
         */
        public boolean isWildcard() {
            return isWildcard;
        }

        @Override
        public String toString() {
            return "ServerDomain [domain=" + domain + ", isWildcard=" + isWildcard + "]";
        }
    }

    /**
     * Compiled pattern to split a comma separated string optionally followed by whitespace.
     */
    private static final Pattern PAT_WS_COMMA = Pattern.compile(",\\s*");

    /**
     * Compiled pattern to split a pipe separated string.
     */
    private static final Pattern PAT_PIPE = Pattern.compile("\\x7C");

    /**
     * Compiled pattern to split a comma separated string.
     */
    private static final Pattern PAT_COMMA = Pattern.compile(",");

    /**
     * Compiled pattern to split a string by an equals sign.
     */
    private static final Pattern PAT_EQUALS = Pattern.compile("=");

    /**
     * Compiled pattern to match an IPv4 address followed by a port.
     */
    private static final Pattern PAT_IPV4_PORT = Pattern.compile("^([0-9.]+):[0-9]*$");

    private final String filterName;

    // Default config if none specified.
    private ParameterConfig defaultParameterConfig = new ParameterConfig(HTML, 0, null);

    // Default config if none specified.
    private ParameterConfig defaultHeaderConfig = new ParameterConfig(STRIP, 0, null);

    // Default config if none specified.
    private ParameterConfig defaultCookieConfig = new ParameterConfig(STRIP, 0, null);

    // Default config for quoted headers (unsafe quotes allowed).
    private ParameterConfig quotedHeaderConfig = new ParameterConfig(STRIP, YIV.YIV_FLAG_UNSAFE_QUOTES, null);

    /**
     * Insertion order matters. Lookups walk these maps in order and the first pattern that fully
     * matches wins.
     */
    private Map<ConfigKey, ParameterConfig> parameterConfig = new LinkedHashMap<ConfigKey, ParameterConfig>();

    private Map<ConfigKey, ParameterConfig> headerConfig = new LinkedHashMap<ConfigKey, ParameterConfig>();

    private Map<ConfigKey, ParameterConfig> cookieConfig = new LinkedHashMap<ConfigKey, ParameterConfig>();

    private boolean jspParametersEnabled = true;

    private Level logLevel = Level.DEBUG;

    private String defaultCharacterEncoding = "UTF-8";

    private Pattern noParamTreatmentURIs;

    private List<ServerDomain> validServerDomains = new LinkedList<ServerDomain>();

    /**
     * Constructor.
     *
     * @param filterName filter name to use in log messages
     * @param filterConfig filter configuration
     */
    @SuppressWarnings("unchecked")
    public InputValidationConfig(String filterName, Parameterized filterConfig) {
        // The JSP and log-level settings are read here, before the loop. The loop then skips them
        // by name so they are not reported as unknown.
        this.filterName = filterName;
        String value = filterConfig.getInitParameter(ENABLE_JSP_PARAMETERS_STRING);
        if (null != value) {
            jspParametersEnabled = Boolean.parseBoolean(value);
        }
        if (logger.isInfoEnabled()) {
            logger.info("enableJspParameters: " + jspParametersEnabled);
        }

        value = filterConfig.getInitParameter(LOG_LEVEL_STRING);
        if (null != value) {
            // An unrecognised level name falls back to DEBUG.
            logLevel = Level.toLevel(value, Level.DEBUG);
        }
        if (logger.isInfoEnabled()) {
            logger.info("logLevel: " + logLevel);
        }

        // Set treatment for referer header.
        headerConfig.put(new ConfigKey(Pattern.compile("referer", Pattern.CASE_INSENSITIVE)), new ParameterConfig(
                URL, 0, null));

        // Set treatment for host header.
        headerConfig.put(new ConfigKey(Pattern.compile("host", Pattern.CASE_INSENSITIVE)), new ParameterConfig(
                HOSTPORT, 0, null));

        // Names are matched against the prefixes case-sensitively, so "Parameter_x" falls through
        // to the unknown-param warning.
        for (Enumeration<String> enumeration = filterConfig.getInitParameterNames(); enumeration.hasMoreElements();) {
            String name = enumeration.nextElement();
            if (name.startsWith(PARAM_PREFIX)) {
                processInitParam(name, filterConfig.getInitParameter(name), PARAM_PREFIX, parameterConfig);
            } else if (name.startsWith(HEADER_PREFIX)) {
                processInitParam(name, filterConfig.getInitParameter(name), HEADER_PREFIX, headerConfig);
            } else if (name.startsWith(COOKIE_PREFIX)) {
                // Cookie names are case-sensitive: "cookie_SID" configures the pattern "SID".
                processInitParam(name, filterConfig.getInitParameter(name), COOKIE_PREFIX, cookieConfig);
            } else if (name.equals(DEFAULT_PARAM_STRING)) {
                value = filterConfig.getInitParameter(name);
                if (logger.isInfoEnabled()) {
                    logger.info(filterName + " default parameter config: " + value);
                }
                if (null != value) {
                    // An invalid value returns null and leaves the built-in default in place.
                    ParameterConfig config = parseConfig(filterName, value);
                    if (null != config) {
                        defaultParameterConfig = config;
                    }
                }
            } else if (name.equals(DEFAULT_HEADER_STRING)) {
                value = filterConfig.getInitParameter(name);
                if (logger.isInfoEnabled()) {
                    logger.info(filterName + " default header config: " + value);
                }
                ParameterConfig config = parseConfig(filterName, value);
                if (null != config) {
                    defaultHeaderConfig = config;
                }
            } else if (name.equals(DEFAULT_COOKIE_STRING)) {
                value = filterConfig.getInitParameter(name);
                if (logger.isInfoEnabled()) {
                    logger.info(filterName + " default cookie config: " + value);
                }
                ParameterConfig config = parseConfig(filterName, value);
                if (null != config) {
                    defaultCookieConfig = config;
                }
            } else if (name.equals(DEFAULT_CHARACTER_ENCODING_STRING)) {
                value = filterConfig.getInitParameter(name);
                if (value != null) {
                    defaultCharacterEncoding = value;
                }

                if (logger.isInfoEnabled()) {
                    logger.info(filterName + " default character encoding: " + defaultCharacterEncoding);
                }
            } else if (name.equals(NO_PARAM_TREATMENT_URIS_STRING)) {
                value = filterConfig.getInitParameter(name);

                if (logger.isInfoEnabled()) {
                    logger.info(filterName + " no parameter treatment for URIs: " + value);
                }

                // The value is a regex that must match the whole URI, as used in
                // shouldTreatParameters.
                noParamTreatmentURIs = Pattern.compile(value);
            } else if (name.equals(VALID_SERVER_DOMAINS_STRING)) {
                value = filterConfig.getInitParameter(name);
                if (null != value && value.trim().length() > 0) {
                    // The split removes whitespace only after a comma. Entries are not trimmed, so
                    // "a.com ,b.com" keeps "a.com " with its trailing space.
                    String[] serverDomains = PAT_WS_COMMA.split(value);
                    for (String serverDomain : serverDomains) {
                        if (serverDomain.trim().length() > 0) {
                            if (serverDomain.indexOf(':') == -1) {
                                // An entry without a port defaults to port 80, which matches the
                                // default that isValidServerName adds to incoming names.
                                serverDomain = serverDomain + ":80";
                            }
                            validServerDomains.add(new ServerDomain(serverDomain));
                        }
                    }
                    if (logger.isInfoEnabled()) {
                        logger.info(filterName + " valid server domains setting: " + value + " actual: "
                                + Arrays.toString(validServerDomains.toArray(new ServerDomain[0])) + " empty: "
                                + validServerDomains.isEmpty() + " " + toString());
                    }
                }
            } else if (false == name.equals(ENABLE_JSP_PARAMETERS_STRING) && false == name.equals(LOG_LEVEL_STRING)
                    && false == name.equals(GLOBAL_STRING)) {
                logger.warn(filterName + " ignoring unknown init-param: " + name);
            }
        }

        // The maps are frozen once built. Later lookups only read them, in insertion order.
        parameterConfig = Collections.unmodifiableMap(parameterConfig);
        headerConfig = Collections.unmodifiableMap(headerConfig);
    }

    void processInitParam(String name, String value, String prefix, Map<ConfigKey, ParameterConfig> configs) {
        // The text after the prefix is the regex. For example, "parameter_q.*" yields the pattern
        // "q.*". A malformed regex throws PatternSyntaxException out of the constructor.
        String key = name.substring(prefix.length());
        if (logger.isInfoEnabled()) {
            logger.info(filterName + " " + name + ", config: " + value);
        }
        ParameterConfig config = parseConfig(filterName, value);
        if (null != config) {
            // Patterns are compiled without flags, so user patterns are case-sensitive. A repeated
            // pattern string replaces the earlier config but keeps its position.
            configs.put(new ConfigKey(Pattern.compile(key)), config);
        }
    }

    /**
     * Determines if JSP parameters are enabled for treatment.
     *
     * @return true if enabled, false otherwise
     */
    public boolean enableJspParameters() {
        return jspParametersEnabled;
    }

    /**
     * Returns the log level for the filter.
     *
     * @return the log level
     */
    public Level getLogLevel() {
        return logLevel;
    }

    /**
     * Returns the default character encoding for the filter.
     *
     * @return the default
     */
    public String getDefaultCharacterEncoding() {
        return defaultCharacterEncoding;
    }

    /**
     * Indicates if a parameter treatment should occur for the given URI. Performing this check allows a filter
     * subclass to perform input validation for specific URIs. If this method returns false, YIV does not perform any
     * treatment.
     *
     * @param uri URI
     * @return true if a treatment should occur for the given URI, false otherwise
     */
    public boolean shouldTreatParameters(String uri) {
        if (noParamTreatmentURIs != null) {
            final Matcher m = noParamTreatmentURIs.matcher(uri);
            // Invert the match result.
            final boolean ret = !m.matches();
            if (logger.isEnabledFor(getLogLevel())) {
                logger.log(getLogLevel(), "YIV shouldTreatParameters for: '" + uri + "' is " + ret);
            }
            return ret;
        }
        return true;
    }

    /**
     * Gets the config for the given parameter.
     *
     * @param parameter parameter name
     * @return the config, or the default config if no config found
     */
    public ParameterConfig getParameterConfig(String parameter) {
        // The first fully matching pattern wins. A name that matches none gets the default, which
        // is HTML with no flags unless configured otherwise.
        for (Map.Entry<ConfigKey, ParameterConfig> entry : parameterConfig.entrySet()) {
            final Matcher matcher = entry.getKey().getPattern().matcher(parameter);
            if (matcher.matches()) {
                return entry.getValue();
            }
        }
        return defaultParameterConfig;
    }

    /**
     * Gets the config for the given header.
     *
     * @param header header name
     * @return the config, or the default config if no config found
     */
    public ParameterConfig getHeaderConfig(String header) {
        for (Map.Entry<ConfigKey, ParameterConfig> entry : headerConfig.entrySet()) {
            final Matcher matcher = entry.getKey().getPattern().matcher(header);
            if (matcher.matches()) {
                return entry.getValue();
            }
        }
        // Quoted headers are considered only after the configured patterns, so a "header_" pattern
        // that matches "If-Match" takes precedence. The comparison is case-insensitive because the
        // name is lowercased first.
        if ( QUOTED_HEADERS.contains(header.toLowerCase() ) ) {
          return quotedHeaderConfig;
        }
        return defaultHeaderConfig;
    }

    /**
     * Gets the config for the given cookie name.
     *
     * @param name name of the cookie
     * @return the config, or the default config if no config found
     */
    public ParameterConfig getCookieConfig(String name) {
        for (Map.Entry<ConfigKey, ParameterConfig> entry : cookieConfig.entrySet()) {
            final Matcher matcher = entry.getKey().getPattern().matcher(name);
            if (matcher.matches()) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Using custom config for " + name);
                }
                return entry.getValue();
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Using default config for " + name);
        }
        return defaultCookieConfig;
    }

    /**
     * Determines if a server name is valid.
     *
     * @param name the server name (possibly including a port)
     * @param serverPort the port appended to wildcard domains before comparison
     * @return true if valid, false if invalid, null if all server names are allowed or the name
     *         is an address literal
     */
    public Boolean isValidServerName(String name, int serverPort) {
        // Only an address literal, port removed, is left to the address check.
        if (validServerDomains.isEmpty()
                || (name.length() > 0 && Character.isDigit(name.charAt(0))
                        && ServerNameTreater.isIPv6IPv4(PAT_IPV4_PORT.matcher(name).replaceFirst("$1")))) {
            if (logger.isDebugEnabled()) {
                final StringBuilder message = new StringBuilder();
                message.append(filterName).append(" Name: ").append(name).append(" is not valid: ");
                message.append(" validServerDomains is ").append(validServerDomains.isEmpty() ? "empty" : "not empty");
                message.append(" nameLength is ").append(name.length());
                message.append(" Character.isDigit(name.charAt(0) is ").append(
                        name.length() > 0 && Character.isDigit(name.charAt(0)));
                message.append(" ").append(toString());

                logger.debug(message.toString());
            }
            return null;
        }

        if (name.indexOf(':') == -1) {
            // A missing port defaults to 80, mirroring how the configured domains were normalised.
            name = name + ":80";
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Name changed to: " + name);
        }

        for (ServerDomain validServerDomain : validServerDomains) {
            if (logger.isDebugEnabled()) {
                logger.debug("Checking " + name + " against " + validServerDomain.getDomain(serverPort));
            }
            // Wildcard domains are compared with the port the request arrived on, so
            // "example.com:*" accepts "example.com:8080" only when serverPort is 8080.
            if (matchesDomain(name, validServerDomain.getDomain(serverPort))) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Passed");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Determines if a host:port string equals the given domain or is a subdomain of it.
     *
     * @param name the server name including a port
     * @param domain the configured domain including a port
     * @return true if the name lies within the domain
     */
    private static boolean matchesDomain(String name, String domain) {
        if (!name.endsWith(domain)) {
            return false;
        }
        int start = name.length() - domain.length();
        if (start == 0 || domain.isEmpty()) {
            return true;
        }
        char first = domain.charAt(0);
        // A domain that starts with '.' or ':' matches on the suffix alone. Otherwise the match
        // must begin at a label boundary.
        return first == '.' || first == ':' || name.charAt(start - 1) == '.';
    }

    /**
     * Parses an initialization parameter value into a YIV treatment configuration.
     *
     * @param filterName filter name to use in log messages
     * @param value initialization parameter value
     * @return the config, or null if the value is invalid
     */
    static ParameterConfig parseConfig(String filterName, String value) {
        // The format is "TYPE[,FLAG|FLAG|CHARSET=x[,subset]]". For example,
        // "HTML,STRIP_LOW|COOK_HIGH,basic" gives type HTML, flags 1|8 = 9 and subset "basic".
        // Trailing empty fields are dropped by split, so "HTML," acts like "HTML".
        String[] split = PAT_COMMA.split(value);
        String splitVal = split[0];

        // Reject empty filter type.
        if (null == splitVal || splitVal.isEmpty()) {
            // A value starting with a comma gives an empty first field and is rejected. A blank
            // type such as " " survives this check and is reported below as unknown.
            logger.warn(filterName + "Ignoring empty filter type");
            return null;
        }
        splitVal = splitVal.trim();
        int type;

        if (NONE_STRING.equalsIgnoreCase(splitVal)) {
            type = NONE;
            final String message = "Exiting.  YIV.NONE is not supported by YIV, Please speak with the paranoids.  - http://tracker.example/show_bug.cgi?id=5722247";
            logger.fatal(message);
        } else if (STRIP_STRING.equalsIgnoreCase(splitVal)) {
            type = STRIP;
        } else if (COOK_STRING.equalsIgnoreCase(splitVal)) {
            type = COOK;
        } else if (EMAIL_STRING.equalsIgnoreCase(splitVal)) {
            type = EMAIL;
        } else if (NUMBER_STRING.equalsIgnoreCase(splitVal)) {
            type = NUMBER;
        } else if (URL_STRING.equalsIgnoreCase(splitVal)) {
            type = URL;
        } else if (HOSTPORT_STRING.equalsIgnoreCase(splitVal)) {
            type = HOSTPORT;
        } else if (HTML_STRING.equalsIgnoreCase(splitVal)) {
            type = HTML;
        } else if (CSS_STRING.equalsIgnoreCase(splitVal)) {
            type = CSS;
        } else if (JS_STRING.equalsIgnoreCase(splitVal)) {
            type = JS;
        } else if (HOSTPORTFULL_STRING.equalsIgnoreCase(splitVal)) {
            type = HOSTPORTFULL;
        } else {
            logger.warn(filterName + "Ignoring unknown filter type: " + splitVal);
            return null;
        }
        if (1 >= split.length) {
            // With no flags field, the config uses flags 0 and the "utf-8" charset.
            return new ParameterConfig(type, 0, null);
        }

        // Handle flags;
        String[] splitFlags = PAT_PIPE.split(split[1]);
        int flags = 0;
        String charset = "utf-8";
        for (int i = 0; i < splitFlags.length; ++i) {
            splitVal = splitFlags[i];
            // Allow empty value.
            if (null == splitVal || splitVal.isEmpty()) {
                // Empty flag fields from doubled pipes, as in "STRIP_LOW||COOK_LOW", are skipped.
                continue;
            }
            splitVal = splitVal.trim();

            if (NONE_STRING.equalsIgnoreCase(splitVal)) {
                // Ignored
            } else if (STRIP_LOW.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_STRIP_LOW;
            } else if (STRIP_HIGH.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_STRIP_HIGH;
            } else if (COOK_LOW.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_COOK_LOW;
            } else if (COOK_HIGH.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_COOK_HIGH;
            } else if (ALLOW_SIGN.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_ALLOW_SIGN;
            } else if (ALLOW_FRACTION.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_ALLOW_FRACTION;
            } else if (ALLOW_THOUSAND.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_ALLOW_THOUSAND;
            } else if (LEAVE_WHITESP.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_LEAVE_WHITESP;
            } else if (ENCODE_AMP.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_ENCODE_AMP;
            } else if (ANY_PORT.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_ANY_PORT;
            } else if (COOK_BRACE.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_COOK_BRACE;
            } else if (YAHOO_ONLY.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_YAHOO_ONLY;
            } else if (TRACE.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_TRACE;
            } else if (REPORT.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_REPORT;
            } else if (DEBUG.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_DEBUG;
            } else if (UNSAFE_QUOTES.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_UNSAFE_QUOTES;
            } else if (UNSAFE_TAGS.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_UNSAFE_TAGS;
            } else if (UNSAFE_SLASHES.equalsIgnoreCase(splitVal)) {
                flags |= YIV.YIV_FLAG_UNSAFE_SLASHES;
            } else if (splitVal.startsWith(CHARSET)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("found charset");
                }
                String temp[] = PAT_EQUALS.split(splitVal);
                charset = (temp.length > 1) ? temp[1].trim().toLowerCase() : null;
                // A missing or empty charset becomes null here, which ParameterConfig then turns
                // into "utf-8".
                charset = (null == charset || charset.length() <= 0) ? null : charset;
            } else {
                try {
                    // A plain decimal number is ORed in as raw flag bits. For example, "4096" sets
                    // the same bit as TRACE.
                    flags |= Integer.parseInt(splitVal);
                } catch (NumberFormatException ex) {
                    logger.warn(filterName + "Ignoring unknown flag: " + splitVal, ex);
                }
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("found charset: " + charset);
        }

        // The subset is taken as written. ParameterConfig trims it and turns an empty one into
        // null.
        String subset = (2 < split.length) ? split[2] : null;
        return new ParameterConfig(type, flags, subset, charset);
    }

    /**
     * Key to hold compiled pattern and the pattern string.
     */
    private static class ConfigKey {
        /**
         * Pattern does not define equals, so keys are compared by their source string. Compile
         * flags are ignored, which means "referer" case-insensitive and "referer" plain count as
         * the same key.
         */
        private Pattern _pattern;

        private String _patternString;

        public ConfigKey(Pattern pattern) {
            _pattern = pattern;
            _patternString = pattern.toString();
        }

        public Pattern getPattern() {
            return _pattern;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ConfigKey)) {
                return false;
            }
            return _patternString.equals(((ConfigKey) obj)._patternString);
        }

        @Override
        public int hashCode() {
            return _patternString.hashCode();
        }
    }

}
