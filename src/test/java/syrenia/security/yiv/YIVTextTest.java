package syrenia.security.yiv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static syrenia.security.yiv.YIVAddressTest.assertThrows;

import org.junit.Test;

public class YIVTextTest {

    @Test
    public void getKind() {
        assertEquals("YIV_REPORT_KIND_TAG", YIV.getKind(HtmlFullContext.YIV_REPORT_KIND_TAG));
        assertEquals("YIV_REPORT_KIND_CLOSE_ALLOWED", YIV.getKind(HtmlFullContext.YIV_REPORT_KIND_CLOSE_ALLOWED));
        assertEquals("YIV_REPORT_KIND_BADUTF8", YIV.getKind(HtmlFullContext.YIV_REPORT_KIND_BADUTF8));
        assertEquals("UNKNOWN: 19", YIV.getKind(19));
        assertEquals("UNKNOWN: -1", YIV.getKind(-1));
    }

    @Test
    public void getStripped() throws YIVException {
        String input = "Caf\u00e9\u0000 menu:\tsoup\r\n\u0007bread\u007f\u0085";
        assertEquals("Caf\u00e9 menu:\tsoup\r\nbread", YIV.getStripped(input));
        assertEquals("Caf\u00e9 menu:soupbread", YIV.getStripped(input, YIV.YIV_FLAG_STRIP_LOW));
        assertEquals("Caf menu:\tsoup\r\nbread", YIV.getStripped(input, YIV.YIV_FLAG_STRIP_HIGH));
        assertEquals("", YIV.getStripped(""));
    }

    @Test
    public void getCooked() throws YIVException {
        String input = "<b>Tom & \"Jerry\"</b> {it's} \u00e9\ud83d\ude00\u0001";
        assertEquals("&lt;b&gt;Tom &amp; &quot;Jerry&quot;&lt;/b&gt; {it&#39;s} \u00e9\ud83d\ude00",
                YIV.getCooked(input));
        assertEquals("&lt;b&gt;Tom &amp; \"Jerry\"&lt;/b&gt; {it's} \u00e9\ud83d\ude00&#1;",
                YIV.getCooked(input, YIV.YIV_FLAG_UNSAFE_QUOTES | YIV.YIV_FLAG_COOK_LOW));
        assertEquals("&lt;b&gt;Tom &amp; &quot;Jerry&quot;&lt;/b&gt; &#123;it&#39;s&#125; &#233;&#128512;",
                YIV.getCooked(input, YIV.YIV_FLAG_COOK_HIGH | YIV.YIV_FLAG_COOK_BRACE));
    }

    @Test
    public void getJsString() throws YIVException {
        String input = "It's \"<b>\" & a\\b/c\n\t\u0001\u00e9";
        assertEquals("It\\'s \\\"\\u003cb\\u003e\\\" \\u0026 a\\\\b\\/c\\n\\t\\u0001\u00e9", YIV.getJsString(input));
        assertEquals("It's \"\\u003cb\\u003e\" \\u0026 a\\\\b\\/c\\n\\t\\u0001\\u00e9",
                YIV.getJsString(input, YIV.YIV_FLAG_UNSAFE_QUOTES | YIV.YIV_FLAG_COOK_HIGH));
        assertEquals("It\\'s \\\"<b>\\\" & a\\\\b/c\\n\\t\\u0001\u00e9",
                YIV.getJsString(input, YIV.YIV_FLAG_UNSAFE_TAGS | YIV.YIV_FLAG_UNSAFE_SLASHES));
    }

    @Test
    public void getOneOf() throws YIVException {
        String[] cities = { "boston", "new+york", "paris" };
        assertEquals("paris", YIV.getOneOf("paris", cities));
        assertEquals("new+york", YIV.getOneOf("new york\u0001", cities));
        assertEquals("", YIV.getOneOf("Paris", cities));
    }

    @Test
    public void getManyOf() throws YIVException {
        String[] sizes = { "s", "m", "l" };
        assertArrayEquals(new String[] { "l", "s" }, YIV.getManyOf(new String[] { "l", "xl", null, "s" }, sizes));
        assertArrayEquals(new String[0], YIV.getManyOf(new String[] { "xs", "xl" }, sizes));
        assertArrayEquals(new String[] { "s", "m", "l" },
                YIV.getManyOf(new String[] { "s", "m", "l", "m", "s" }, sizes));
    }

    @Test
    public void badInputAndCharset() throws YIVException {
        String lone = "abc\ud800def";
        assertThrows(BadInputException.class, () -> YIV.getStripped(lone));
        assertThrows(BadInputException.class, () -> YIV.getCooked(lone));
        assertEquals("", YIV.getJsString(lone));
        assertEquals("abc", YIV.getStripped("abc", 0, YIV.XML_UTF8_CHARSET));
        assertThrows(YIVException.class, () -> YIV.getCooked("abc", 0, "latin-1"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void deprecatedTwinRewraps() throws YIVException {
        assertEquals("a &amp; b", com.yahoo.syrenia.yiv.YIV.getCooked("a & b"));
        assertArrayEquals(new String[] { "m" },
                com.yahoo.syrenia.yiv.YIV.getManyOf(new String[] { "m" }, new String[] { "s", "m" }));
        Exception e = assertThrows(com.yahoo.syrenia.yiv.YIVException.class,
                () -> com.yahoo.syrenia.yiv.YIV.getCooked("abc\udc00"));
        assertSame(BadInputException.class, e.getCause().getClass());
        assertEquals(e.getCause().getMessage(), e.getMessage());
    }
}
