/*
 * Checks the markup filters end to end. getHtml is driven by subset name and by flags, and
 * getHtmlFull by a RecordingContext whose report and transform lists are compared in order. getCss
 * is checked on unsafe properties and URLs, and the allow-string parser on mixed separators. The
 * deprecated twins are checked to return the same output and to wrap YIVException as the cause of
 * their own type.
 */
package syrenia.security.yiv;

import static org.junit.Assert.assertEquals;
import static syrenia.security.yiv.YIVAddressTest.assertThrows;

import java.util.Arrays;

import org.junit.Test;

public class YIVMarkupTest {

    /**
     * The fragment mixes upper-case tags, an event handler, a javascript: link, unquoted
     * attributes, an entity, a script, a comment, and a bare < and &, so each subset shows what it
     * keeps.
     */
    private static final String FRAGMENT = "<P Class=\"intro\" style=\"color:red\" onclick='x()'>Hi <b>you</b>,"
            + " <a href=\"javascript:alert(1)\" title=t>run</a> <a href='http://example.com/?a=1&b=2'"
            + " target=_blank>go</a><img src=\"/logo.png\" alt=\"A &quot;logo&quot;\"><h1>Title</h1>"
            + "<script>steal()</script><!-- note --> 1 < 2 & 3 &gt; 0 &amp; <br></P>";

    @Test
    public void getHtmlBySubset() throws YIVException {
        // Subset none keeps the tags but drops style, onclick, the javascript: href and the script
        // with its body. Tags come out lower-case, attributes quoted and void elements
        // self-closed, and &quot; is escaped again into &amp;quot;.
        assertEquals("<p class=\"intro\">Hi <b>you</b>, <a title=\"t\">run</a> <a href=\"http://example.com/?a=1&amp;b=2\""
                + " target=\"_blank\">go</a><img src=\"/logo.png\" alt=\"A &amp;quot;logo&amp;quot;\"/><h1>Title</h1>"
                + " 1 &lt; 2 &amp; 3 &gt; 0 &amp; <br/></p>", YIV.getHtml(FRAGMENT, "none", 0));
        // Subset names are case-insensitive. Strict keeps p, b and br but removes a, img and h1,
        // leaving their text in place.
        assertEquals("<p class=\"intro\">Hi <b>you</b>, run goTitle 1 &lt; 2 &amp; 3 &gt; 0 &amp; <br/></p>",
                YIV.getHtml(FRAGMENT, "STRICT", 0));
        // content_feed_body makes the opposite choice for some tags: it removes b and h1 but keeps
        // a and img.
        assertEquals("<p class=\"intro\">Hi you, <a title=\"t\">run</a> <a href=\"http://example.com/?a=1&amp;b=2\""
                + " target=\"_blank\">go</a><img src=\"/logo.png\" alt=\"A &amp;quot;logo&amp;quot;\"/>Title"
                + " 1 &lt; 2 &amp; 3 &gt; 0 &amp; <br/></p>", YIV.getHtml(FRAGMENT, "content_feed_body", 0));
        // The one-argument form strips every tag while still escaping the text.
        assertEquals("Hi you, run goTitle 1 &lt; 2 &amp; 3 &gt; 0 &amp; ", YIV.getHtml(FRAGMENT));
        // The subset may also be given by its constant name; here each newline turns into <br/>
        // and i is removed.
        assertEquals("a<br/>b<br/>c", YIV.getHtml("a\nb<br><i>c</i>", "YIV_HTML_LINEBREAK_TAGS", 0));
        // assertThrows checks the exact class, so an unknown subset raises YIVException itself
        // rather than a subclass.
        assertThrows(YIVException.class, () -> YIV.getHtml("<b>x</b>", "bogus", 0));
    }

    @Test
    public void getHtmlFlags() throws YIVException {
        String input = "<h1 onclick=x>Title</h1><b>bold</b><script>x()</script>";
        // With COOK_HIGH, disallowed tags are escaped as text instead of dropped, while the
        // allowed b stays markup.
        assertEquals("&lt;h1 onclick=x&gt;Title&lt;/h1&gt;<b>bold</b>&lt;script&gt;x()&lt;/script&gt;",
                YIV.getHtml(input, "strict", YIV.YIV_FLAG_COOK_HIGH));
        assertEquals("Titlebold", YIV.getHtml(input, "none", 0x04000000));
        // UNSAFE_TAGS lets h1 and script through, but onclick is still removed.
        assertEquals("<h1>Title</h1><b>bold</b><script>x()</script>",
                YIV.getHtml(input, "strict", YIV.YIV_FLAG_UNSAFE_TAGS));
    }

    @Test
    public void getHtmlFullReports() throws YIVException {
        RecordingContext context = new RecordingContext(YIV.YIV_FLAG_REPORT, "strict");
        // Through the plain context, id is dropped and reported as ATTR, the unclosed q vanishes,
        // and the open p is left unclosed.
        assertEquals("<p class=\"c\">a <u>b</u>", YIV.getHtmlFull("<p id=x class=c>a <!--c--><u>b</u><q>", context.plain()));
        // Reports follow document order, one per tag, attribute, comment and close tag, and a
        // single DONE comes last.
        assertEquals(Arrays.asList("TAG_ALLOWED p null null", "ATTR p id x", "ATTR_ALLOWED p class c",
                "COMMENT null null c", "TAG_ALLOWED u null null", "CLOSE_ALLOWED u null null", "TAG q null null",
                "DONE null null null"), context.reports);
        // A null subset with flags 0 strips every tag, like the one-argument getHtml.
        assertEquals("a", YIV.getHtmlFull("<p>a</p>", new RecordingContext(0, null)));
    }

    @Test
    public void getHtmlFullWithAnExtendedContext() throws YIVException {
        RecordingContext context = new RecordingContext(YIV.YIV_FLAG_REPORT, "mail");
        // With these allow bits, iframes are kept, remote images outside the domains are blocked,
        // and off-domain links are sent through the warning URL.
        context.allow = ExtendedHtmlFullContext.YIV_HTML_ALLOW_IFRAME | ExtendedHtmlFullContext.YIV_HTML_ALLOW_OPT_NOREMOTE
                | ExtendedHtmlFullContext.YIV_HTML_ALLOW_OPT_LINKWARN;
        context.domains = new String[] { "example.com" };
        context.blockedUrl = "/blocked.png";
        context.linkWarn = "/warn?u=";
        String html = "<iframe></iframe><img src=\"http://tracker.test/p.gif\"><img src=\"http://img.example.com/a.png\">"
                + "<a href=\"http://other.test/x?a=1\">x</a><a href=\"https://www.example.com/\">y</a>";
        // The tracker image takes blockedUrl, and img.example.com passes as a subdomain of
        // example.com. The other.test link becomes linkWarn followed by the URL-encoded original.
        assertEquals("<iframe></iframe><img src=\"/blocked.png\"/><img src=\"http://img.example.com/a.png\"/>"
                + "<a href=\"/warn?u=http%3A%2F%2Fother.test%2Fx%3Fa%3D1\">x</a><a href=\"https://www.example.com/\">y</a>",
                YIV.getHtmlFull(html, context));
        // The blocked src is reported as BLOCKED before its ATTR_ALLOWED, and both reports carry
        // the original URL.
        assertEquals(Arrays.asList("TAG_ALLOWED iframe null null", "CLOSE_ALLOWED iframe null null",
                "TAG_ALLOWED img null null", "BLOCKED img src http://tracker.test/p.gif",
                "ATTR_ALLOWED img src http://tracker.test/p.gif"), context.reports.subList(0, 5));

        context.allow |= ExtendedHtmlFullContext.YIV_HTML_ALLOW_NEVER;
        context.blockedUrl = null;
        // With ALLOW_NEVER added and no blockedUrl, the iframe is gone and the remote src is
        // dropped, leaving a bare <img/>.
        assertEquals("<img/>", YIV.getHtmlFull("<iframe></iframe><img src=\"http://tracker.test/p.gif\">", context));
    }

    @Test
    public void getHtmlFullTransformsLocalUrls() throws YIVException {
        RecordingContext context = new RecordingContext(0, "mail");
        // OK makes the filter use what transform appended, here /part/1, as the new URL.
        context.answer = TransformResult.OK;
        context.replacement = "/part/1";
        assertEquals("<img src=\"/part/1\" alt=\"x\"/>", YIV.getHtmlFull("<img src=\"cid:part1@mail\" alt=x>", context));
        // DISALLOWED removes the href but keeps the element and its text.
        context.answer = TransformResult.DISALLOWED;
        assertEquals("<a>mail</a>", YIV.getHtmlFull("<a href=\"mailto:jane@example.com\">mail</a>", context));
        context.answer = TransformResult.SPECIAL;
        // With SPECIAL the relative URL is kept as written, even though replacement is still set
        // and gets appended to retn.
        assertEquals("<a href=\"docs/a.html\">doc</a>", YIV.getHtmlFull("<a href=\"docs/a.html\">doc</a>", context));
        // The relative-URL reason prints its full constant name, while the other two print short
        // names.
        assertEquals(Arrays.asList("CID_URL img src cid:part1@mail", "MAILTO_URL a href mailto:jane@example.com",
                "REASON_RELATIVE_URL a href docs/a.html"), context.transforms);
        // Without an extended context a cid: URL is dropped and mailto: kept.
        assertEquals("<img/><a href=\"mailto:j@example.com\">m</a>",
                YIV.getHtmlFull("<img src=cid:x><a href=mailto:j@example.com>m</a>", context.plain()));
    }

    @Test
    public void getCss() throws YIVException {
        String css = "p { color: red; width: Expression(alert(1)) } /* note */ div { background: url('http://example.com/a.png');"
                + " behavior: url(x.htc) } a { background: url(javascript:x); -moz-binding: url(http://x.test/b.xml#x) }"
                + " <i>{ font: 12px \\\\arial }";
        // The none subset drops the expression(), behavior, -moz-binding and javascript: url
        // declarations, leaving a lone ";" in a. The comment and the <i> tag are removed, and the
        // escaped backslash before arial is stripped.
        assertEquals("p { color: red;}  div { background: url('http://example.com/a.png');} a {;} i{ font: 12px arial }",
                YIV.getCss(css, "none", 0));
        // The one-argument getCss removes even an http url() declaration, leaving an empty block.
        assertEquals("div {}", YIV.getCss("div { background: url('http://example.com/a.png') }"));
        assertThrows(YIVException.class, () -> YIV.getCss("a{}", "bogus", 0));
    }

    @Test
    public void getHtmlAllowFromString() {
        // Words may be split by | or comma with spaces around them, match without case or prefix,
        // and unknown words add nothing; the word script yields bit 1.
        assertEquals(ExtendedHtmlFullContext.YIV_HTML_ALLOW_IFRAME | ExtendedHtmlFullContext.YIV_HTML_ALLOW_OPT_NOREMOTE | 1,
                YIV.getHtmlAllowFromString("script| YIV_HTML_ALLOW_IFRAME ,Opt_NoRemote|bogus"));
        assertEquals(ExtendedHtmlFullContext.YIV_HTML_ALLOW_ALL, YIV.getHtmlAllowFromString("all"));
        // A null allow string gives 0 rather than throwing.
        assertEquals(0, YIV.getHtmlAllowFromString(null));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void deprecatedTwins() throws YIVException {
        assertEquals("<b>x</b>y", com.yahoo.syrenia.yiv.YIV.getHtml("<b>x</b><span>y</span>", "strict", 0));
        assertEquals("x", com.yahoo.syrenia.yiv.YIV.getHtml("<b>x</b>"));
        assertEquals("a{color:red;}", com.yahoo.syrenia.yiv.YIV.getCss("a{color:red;x:expression(1)}", "none", 0));
        Exception bad = assertThrows(com.yahoo.syrenia.yiv.YIVException.class,
                () -> com.yahoo.syrenia.yiv.YIV.getCss("a{}", "bogus", 0));
        // The deprecated twin throws its own YIVException type, with the current package's
        // exception as its cause.
        assertEquals(YIVException.class, bad.getCause().getClass());
    }
}
