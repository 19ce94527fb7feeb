package syrenia.security.yiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import org.junit.Test;

public class YIVAddressTest {

    /** Asserts that the call throws exactly the given type. */
    public static Exception assertThrows(Class<? extends Exception> type, Callable<?> call) {
        try {
            Object result = call.call();
            fail("expected " + type.getSimpleName() + ", got '" + result + "'");
            return null;
        } catch (Exception e) {
            assertSame(type, e.getClass());
            return e;
        }
    }

    @Test
    public void getEmail() throws YIVException {
        assertEquals("John.O'Neil+news@example.com", YIV.getEmail("  John.O'Neil+news @ Example.COM "));
        assertEquals("user@xn--bcher-kva.de", YIV.getEmail("user@B\u00fccher.de"));
        assertEquals("jane@mail.yahoo.com", YIV.getEmail("jane@mail.yahoo.com", YIV.YIV_FLAG_YAHOO_ONLY));
        assertThrows(BadInputException.class, () -> YIV.getEmail("jane@example.com", YIV.YIV_FLAG_YAHOO_ONLY));
        assertThrows(BadInputException.class, () -> YIV.getEmail("jane doe@example.com", YIV.YIV_FLAG_LEAVE_WHITESP));
        for (String bad : new String[] { "jane.example.com", "jane@@example.com", "@example.com", "jane@",
                ".jane@example.com", "ja..ne@example.com", "ja<ne@example.com", "jane@example.c0m",
                "jane@example", "jane@192.0.2.1", "jane@-example.com" }) {
            assertThrows(BadInputException.class, () -> YIV.getEmail(bad));
        }
    }

    @Test
    public void getNumber() throws YIVException {
        String phone = "*USA, (800) 555 0199*Press *2";
        assertEquals("800", YIV.getNumber(phone));
        assertEquals("8005550199", YIV.getNumber(phone, YIV.YIV_FLAG_ALLOW_THOUSAND));
        assertEquals("800 555 0199",
                YIV.getNumber(phone, YIV.YIV_FLAG_ALLOW_THOUSAND | YIV.YIV_FLAG_LEAVE_WHITESP));
        assertEquals("-1250.75", YIV.getNumber("total: -1,250.75 EUR",
                YIV.YIV_FLAG_ALLOW_SIGN | YIV.YIV_FLAG_ALLOW_THOUSAND | YIV.YIV_FLAG_ALLOW_FRACTION));
        assertEquals("1", YIV.getNumber("total: -1,250.75 EUR"));
        assertThrows(BadInputException.class, () -> YIV.getNumber("no digits here"));
    }

    @Test
    public void getUrl() throws YIVException {
        assertEquals("https://www.example.com:8443/a%20b/%C3%A9t%C3%A9?q=%22x%22&r=100%25",
                YIV.getUrl(" HTTPS://WWW.Example.com:8443/a b/\u00e9t\u00e9?q=\"x\"&r=100%\u0007 "));
        assertEquals("http://xn--bcher-kva.de/?a=1%26b=2",
                YIV.getUrl("http://B\u00fccher.de/?a=1&b=2", YIV.YIV_FLAG_ENCODE_AMP));
        assertEquals("", YIV.getUrl("JavaScript :alert(1)"));
        assertEquals("", YIV.getUrl("http://example.com/?q=&lt;"));
        assertEquals("/docs/a%20b.html", YIV.getUrl("/docs/a b.html", YIV.YIV_FLAG_RELATIVE_URL));
        assertThrows(BadInputException.class, () -> YIV.getUrl("/docs/a.html"));
        assertThrows(BadInputException.class, () -> YIV.getUrl("docs:a/b", YIV.YIV_FLAG_RELATIVE_URL));
        assertThrows(BadInputException.class, () -> YIV.getUrl("gopher://example.com/"));
        assertThrows(BadInputException.class, () -> YIV.getUrl("http:example.com"));
        assertThrows(BadInputException.class, () -> YIV.getUrl("http://exa_mple.com/"));
        assertThrows(BadInputException.class, () -> YIV.getUrl("http:///path"));
    }

    @Test
    public void getHostPort() throws YIVException {
        assertEquals("www.example.com:443", YIV.getHostPort(" WWW.Example.com:443 "));
        assertEquals("www.example.com", YIV.getHostPort("www.example.com"));
        assertEquals("192.0.2.1:8080", YIV.getHostPort("192.0.2.1:8080", YIV.YIV_FLAG_ANY_PORT));
        assertEquals("[2001:db8::1]:80", YIV.getHostPort("[2001:DB8::1]:80", YIV.YIV_FLAG_ALLOW_IPV6));
        assertEquals("localhost:80", YIV.getHostPort("localhost:80", YIV.YIV_FLAG_DEBUG));
        for (String bad : new String[] { "www.example.com:8080", ":80", "www.example.com:0", "www.example.com:",
                "[2001:db8::1]:80", "localhost", "www.example.com:99999", "256.0.0.1", "www" }) {
            assertThrows(BadInputException.class, () -> YIV.getHostPort(bad));
        }
    }

    @Test
    public void getHostPortFull() throws YIVException {
        YIVPreferences prefs = new YIVPreferences();
        prefs.setFlags(YIV.YIV_FLAG_ANY_PORT);
        prefs.setDomains(new String[] { "example.com", "example.org" });
        assertEquals("www.example.org:8080", YIV.getHostPortFull("www.example.org:8080", prefs));
        assertEquals("example.com", YIV.getHostPortFull("example.com", prefs));
        assertThrows(BadInputException.class, () -> YIV.getHostPortFull("badexample.com", prefs));
        assertEquals("www.example.net", YIV.getHostPortFull("www.example.net"));
        assertThrows(BadInputException.class, () -> YIV.getHostPortFull("www.example.net:8080"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void deprecatedTwinsMapTheExceptions() throws YIVException {
        assertEquals("jane@example.com", com.yahoo.syrenia.yiv.YIV.getEmail("jane@Example.com"));
        assertEquals("42", com.yahoo.syrenia.yiv.YIV.getNumber("n=42"));
        assertEquals("http://example.com/", com.yahoo.syrenia.yiv.YIV.getUrl("http://example.com/"));
        assertEquals("example.com:80", com.yahoo.syrenia.yiv.YIV.getHostPort("example.com:80"));
        Exception bad = assertThrows(com.yahoo.syrenia.yiv.BadInputException.class,
                () -> com.yahoo.syrenia.yiv.YIV.getEmail("jane"));
        assertSame(BadInputException.class, bad.getCause().getClass());
        assertThrows(com.yahoo.syrenia.yiv.BadInputException.class, () -> com.yahoo.syrenia.yiv.YIV.getNumber("none"));
        assertThrows(com.yahoo.syrenia.yiv.BadInputException.class, () -> com.yahoo.syrenia.yiv.YIV.getUrl("x"));
    }
}
