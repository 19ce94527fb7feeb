package syrenia.security.yiv.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static syrenia.security.yiv.YIVAddressTest.assertThrows;

import org.junit.Test;

import syrenia.security.yiv.BadInputException;
import syrenia.security.yiv.YIVException;

public class ParameterConfigTest {

    /** Treats the input with the config that the init parameter value gives a parameter. */
    private static String treat(String value, String input) throws YIVException {
        return InitParameters.config("parameter_p", value).getParameterConfig("p").treat(input);
    }

    @Test
    public void textFilters() throws YIVException {
        assertEquals("ab\tc", treat("STRIP", "a\u0001b\tc"));
        assertEquals("abc", treat("STRIP,STRIP_LOW", "a\u0001b\tc"));
        assertEquals("&lt;b&gt; &#233;", treat("COOK,COOK_HIGH", "<b> \u00e9"));
        assertEquals("it's \\u003c\\/b\\u003e", treat("JS,UNSAFE_QUOTES", "it's </b>"));
        assertEquals("a\u0001", treat("NONE", "a\u0001"));
        assertNull(treat("STRIP", null));
    }

    @Test
    public void addressFilters() throws YIVException {
        assertEquals("jane@example.com", treat("EMAIL", " jane@Example.com"));
        assertEquals("+1.5", treat("NUMBER,ALLOW_SIGN|ALLOW_FRACTION", "x +1.5 y"));
        assertEquals("http://example.com/?a=1%26b=2", treat("URL,ENCODE_AMP", "http://example.com/?a=1&b=2"));
        assertEquals("example.com:443", treat("HOSTPORT", "Example.com:443"));
        assertEquals("example.com:8080", treat("HOSTPORTFULL,ANY_PORT", "example.com:8080"));
        assertThrows(BadInputException.class, () -> treat("HOSTPORTFULL", "example.com:8080"));
    }

    @Test
    public void markupFilters() throws YIVException {
        assertEquals("<b>bold</b><span>x</span>", treat("HTML,NONE,mail", "<b>bold</b><span>x</span><h1>"));
        assertEquals("&lt;h1&gt;t&lt;/h1&gt;", treat("HTML,COOK_HIGH|CHARSET=xmlutf-8", "<h1>t</h1>"));
        assertEquals("a{color:red;}", treat("CSS", "a{color:red;x:expression(1)}"));
    }

    @Test
    public void charsetOfTheConfig() {
        assertThrows(YIVException.class, () -> treat("STRIP,CHARSET=latin-1", "abc"));
    }
}
