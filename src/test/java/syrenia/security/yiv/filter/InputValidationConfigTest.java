/*
 * Checks how InputValidationConfig turns init parameters into per-name filter configs. A name is
 * matched against parameter_, header_ and cookie_ patterns, falls back to the replaceable
 * defaults, and is parsed into type, flags, subset and charset. The same configuration also
 * carries global settings: JSP parameters, log level, URIs exempt from treatment, default encoding
 * and server-name domains.
 */
package syrenia.security.yiv.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static syrenia.security.yiv.filter.InitParameters.config;

import org.apache.log4j.Level;
import org.junit.Test;

import syrenia.security.yiv.filter.InputValidationConfig.ParameterConfig;

public class InputValidationConfigTest {

    /**
     * Compares all four parsed parts at once, so a stray flag, subset or charset also fails the
     * check.
     */
    private static void assertConfig(ParameterConfig config, int type, int flags, String subset, String charset) {
        assertEquals(type, config.getFilterType());
        assertEquals(flags, config.getFlags());
        assertEquals(subset, config.getHtmlSubset());
        assertEquals(charset, config.getCharset());
    }

    @Test
    public void patternsPickTheirConfigAndOthersGetTheDefaults() {
        InputValidationConfig config = config(
                "parameter_q.*", "EMAIL",
                "header_X-.*", "NUMBER,ALLOW_SIGN",
                "cookie_SID", "URL,ENCODE_AMP");
        // query matches the regex q.* and gets EMAIL, while name matches nothing and gets the
        // parameter default, HTML with no flags.
        assertConfig(config.getParameterConfig("query"), InputValidationConfig.EMAIL, 0, null, "utf-8");
        assertConfig(config.getParameterConfig("name"), InputValidationConfig.HTML, 0, null, "utf-8");
        // ALLOW_SIGN parses to 0x10, and an unmatched header gets the header default, STRIP.
        assertConfig(config.getHeaderConfig("X-Count"), InputValidationConfig.NUMBER, 0x10, null, "utf-8");
        assertConfig(config.getHeaderConfig("Accept"), InputValidationConfig.STRIP, 0, null, "utf-8");
        // Cookie names are case-sensitive, as configured.
        assertConfig(config.getCookieConfig("SID"), InputValidationConfig.URL, 0x100, null, "utf-8");
        // Lower-case sid misses the pattern and falls back to the cookie default.
        assertConfig(config.getCookieConfig("sid"), InputValidationConfig.STRIP, 0, null, "utf-8");
    }

    @Test
    public void defaultsCanBeReplaced() {
        InputValidationConfig config = config(
                "defaultParameter", "COOK,COOK_HIGH",
                "defaultHeader", "JS",
                "defaultCookie", "NUMBER");
        // COOK_HIGH parses to 8, and each default key replaces only its own kind.
        assertConfig(config.getParameterConfig("any"), InputValidationConfig.COOK, 8, null, "utf-8");
        assertConfig(config.getHeaderConfig("Accept"), InputValidationConfig.JS, 0, null, "utf-8");
        assertConfig(config.getCookieConfig("any"), InputValidationConfig.NUMBER, 0, null, "utf-8");
    }

    @Test
    public void builtInAndQuotedHeaders() {
        InputValidationConfig config = config("header_If-None-Match", "NUMBER");
        // Referer and HOST get their types without any configuration, and the lookup ignores the
        // case of the header name.
        assertEquals(InputValidationConfig.URL, config.getHeaderConfig("Referer").getFilterType());
        assertEquals(InputValidationConfig.HOSTPORT, config.getHeaderConfig("HOST").getFilterType());
        // Headers on the quoted list get STRIP plus bit 0x100000.
        assertConfig(config.getHeaderConfig("If-Match"), InputValidationConfig.STRIP, 0x100000, null, "utf-8");
        // A configured pattern comes before the quoted header list.
        assertEquals(InputValidationConfig.NUMBER, config.getHeaderConfig("If-None-Match").getFilterType());
    }

    @Test
    public void unknownTypesAndFlagsAreIgnored() {
        InputValidationConfig config = config(
                "parameter_a", "BOGUS,STRIP_LOW",
                "parameter_b", "STRIP,STRIP_LOW|BOGUS||COOK_LOW",
                "defaultParameter", ",STRIP_LOW");
        // An unknown type throws away the whole value, flags included, so a falls back to HTML
        // with 0. The default written as ",STRIP_LOW" does not change that fallback.
        assertConfig(config.getParameterConfig("a"), InputValidationConfig.HTML, 0, null, "utf-8");
        // Unknown and empty flag names are skipped, so STRIP_LOW and COOK_LOW combine to 5.
        assertConfig(config.getParameterConfig("b"), InputValidationConfig.STRIP, 5, null, "utf-8");
    }

    @Test
    public void numericFlagsCharsetAndSubset() {
        InputValidationConfig config = config(
                "parameter_n", "strip,4096|2",
                "parameter_h", "HTML,CHARSET=XMLUTF-8|COOK_HIGH, mail ",
                "parameter_e", "HTML,CHARSET=");
        // Numeric flags are ORed in: 4096 | 2 = 4098.
        assertConfig(config.getParameterConfig("n"), InputValidationConfig.STRIP, 4098, null, "utf-8");
        // The charset is lower-cased, CHARSET= can share a |-list with named flags, and the subset
        // is trimmed.
        assertConfig(config.getParameterConfig("h"), InputValidationConfig.HTML, 8, "mail", "xmlutf-8");
        // An empty CHARSET= keeps the utf-8 default.
        assertConfig(config.getParameterConfig("e"), InputValidationConfig.HTML, 0, null, "utf-8");
    }

    @Test
    public void globalSettings() {
        InputValidationConfig config = config(
                "enableJspParameters", "false",
                "logLevel", "WARN",
                "noParameterTreatmentURIs", "/static/.*",
                "defaultCharacterEncoding", "ISO-8859-1");
        assertFalse(config.enableJspParameters());
        assertSame(Level.WARN, config.getLogLevel());
        assertEquals("ISO-8859-1", config.getDefaultCharacterEncoding());
        // The URI pattern must match the whole path, so /app/static/logo.png is still treated.
        assertFalse(config.shouldTreatParameters("/static/logo.png"));
        assertTrue(config.shouldTreatParameters("/app/static/logo.png"));

        InputValidationConfig plain = config("logLevel", "NOT-A-LEVEL");
        assertTrue(plain.enableJspParameters());
        // An unreadable log level falls back to DEBUG.
        assertSame(Level.DEBUG, plain.getLogLevel());
        assertTrue(plain.shouldTreatParameters("/static/logo.png"));
    }

    @Test
    public void validServerDomains() {
        InputValidationConfig config = config("validServerDomains", "example.com, api.example.net:*,.example.org:8080");
        assertTrue(config.isValidServerName("example.com", 80));
        assertTrue(config.isValidServerName("www.example.com:80", 80));
        assertFalse(config.isValidServerName("example.com:8080", 8080));
        // badexample.com is refused because matching stops at a dot boundary.
        assertFalse(config.isValidServerName("badexample.com:80", 80));
        assertFalse(config.isValidServerName("other.org", 80));
        // The wildcard takes the server port.
        assertTrue(config.isValidServerName("api.example.net:9090", 9090));
        // The port in the name must also equal the server port, so :9090 fails against 80.
        assertFalse(config.isValidServerName("api.example.net:9090", 80));
        assertTrue(config.isValidServerName("www.example.org:8080", 8080));
        // Address literals, and any name without domains, are left to other checks.
        assertNull(config.isValidServerName("192.0.2.1:80", 80));
        // isValidServerName returns a Boolean, and null means "no opinion"; an empty configuration
        // gives null as well.
        assertNull(config.isValidServerName("2001:db8::1:80", 80));
        assertNull(config().isValidServerName("example.com", 80));
    }
}
