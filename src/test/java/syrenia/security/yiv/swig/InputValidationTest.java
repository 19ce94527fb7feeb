package syrenia.security.yiv.swig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static syrenia.security.yiv.YIVAddressTest.assertThrows;

import org.junit.Test;

import syrenia.security.yiv.BadInputException;
import syrenia.security.yiv.RecordingContext;
import syrenia.security.yiv.YIV;
import syrenia.security.yiv.YIVException;

public class InputValidationTest {

    private static String filtered(int id, String input, RecordingContext context) throws YIVException {
        StringBuffer out = new StringBuffer("old");
        InputValidation.getFiltered(id, input, out, context);
        return out.toString();
    }

    @Test
    public void getFilterId() throws YIVException {
        assertEquals(yiv_filter_id.YIV_FILTER_ID_URLENCODE, InputValidation.getFilterId("urlencode"));
        assertEquals(yiv_filter_id.YIV_FILTER_ID_HOSTNAME, InputValidation.getFilterId("YIV_FILTER_ID_HOSTNAME"));
        assertEquals(yiv_filter_id.YIV_FILTER_ID_COOKED, InputValidation.getFilterId("Cooked"));
        assertThrows(YIVException.class, () -> InputValidation.getFilterId("cook"));
        assertThrows(YIVException.class, () -> InputValidation.getFilterId(null));
    }

    @Test
    public void getFiltered() throws YIVException {
        assertEquals("a+b%26c%3D%C3%A9-_.*", filtered(yiv_filter_id.YIV_FILTER_ID_URLENCODE, "a b&c=\u00e9-_.*", null));
        assertEquals("color: red;; ", filtered(yiv_filter_id.YIV_FILTER_ID_PROPERTY,
                "color: red; } width: expression(1); {", new RecordingContext(0, "none")));
        assertEquals("a<b>b</b>", filtered(yiv_filter_id.YIV_FILTER_ID_HTML, "a<b>b</b>", new RecordingContext(0, "strict")));
        assertEquals("ab", filtered(yiv_filter_id.YIV_FILTER_ID_HTML, "a<b>b</b>", null));
        assertEquals("<x>\u0001", filtered(yiv_filter_id.YIV_FILTER_ID_NONE, "<x>\u0001", null));
        assertEquals("ab", filtered(yiv_filter_id.YIV_FILTER_ID_STRIP, "a\u0001b", new RecordingContext(0, null)));
        assertThrows(YIVException.class, () -> filtered(99, "a", null));
    }

    @Test
    public void hostnames() throws YIVException {
        RecordingContext context = new RecordingContext(0, null);
        context.domains = new String[] { "example.com" };
        assertEquals("www.example.com", filtered(yiv_filter_id.YIV_FILTER_ID_HOSTNAME, "WWW.example.com", context));
        assertThrows(BadInputException.class, () -> filtered(yiv_filter_id.YIV_FILTER_ID_HOSTNAME, "example.org", context));
        assertEquals("example.org:443", filtered(yiv_filter_id.YIV_FILTER_ID_HOSTPORT, "example.org:443", context));
        StringBuffer out = new StringBuffer();
        InputValidation.getHostnameFull("example.org", out, context.plain());
        assertEquals("example.org", out.toString());
        assertThrows(BadInputException.class, () -> InputValidation.getHostnameFull("example.org", out, context));
        assertThrows(BadInputException.class,
                () -> InputValidation.getHostname("example.com:80", out, YIV.YIV_FLAG_ANY_PORT, null));
        InputValidation.getHostname("[::1]", out, YIV.YIV_FLAG_ALLOW_IPV6, "UTF-8");
        assertEquals("[::1]", out.toString());
    }

    @Test
    public void testPreferences() {
        RecordingContext context = new RecordingContext(0, null);
        context.domains = new String[] { "example.com", "example.org", "example.net" };
        context.allow = 0x10002;
        context.linkWarn = "/warn?u=";
        String[] out = new String[2];
        assertEquals(3, InputValidation.test_yiv_prefs_domains(context, out));
        assertArrayEquals(new String[] { "example.com", "example.org" }, out);
        assertEquals(0x10002, InputValidation.test_yiv_prefs_allow(context));
        assertEquals("/warn?u=", InputValidation.test_yiv_prefs_linkwarn(context));
        assertEquals("form", InputValidation.test_yiv_prefs_formwarn(context));
        assertEquals("pswd", InputValidation.test_yiv_prefs_pswdwarn(context));
        assertEquals("restrict", InputValidation.test_yiv_prefs_restrict(context));
        assertNull(InputValidation.test_yiv_prefs_blocked_url(context));
        assertNull(InputValidation.test_yiv_prefs_formwarn(context.plain()));
        assertEquals(0, InputValidation.test_yiv_prefs_domains(context.plain(), out));
    }
}
