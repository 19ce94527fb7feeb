/*
 * Extends the getHtmlFull callback contract with a bitmask of allowed tag kinds and options,
 * warning texts, a domain list and a URL transform hook. Apart from NONE and ALL, each
 * YIV_HTML_ALLOW_* constant is a single bit meant to be ORed into the value getAllow returns, and
 * YIV.getHtmlAllowFromString turns a string into such a value.
 */
package syrenia.security.yiv;

public interface ExtendedHtmlFullContext extends HtmlFullContext {

    public static final int YIV_HTML_ALLOW_NONE      = 0x00000000;
    public static final int YIV_HTML_ALLOW_BODY      = 0x00000002;
    public static final int YIV_HTML_ALLOW_LINK      = 0x00000004;
    public static final int YIV_HTML_ALLOW_IFRAME    = 0x00000008;
    public static final int YIV_HTML_ALLOW_LAYER     = 0x00000010;
    public static final int YIV_HTML_ALLOW_APPLET    = 0x00000020;
    public static final int YIV_HTML_ALLOW_OBJECT    = 0x00000040;
    public static final int YIV_HTML_ALLOW_EMBED     = 0x00000080;
    public static final int YIV_HTML_ALLOW_META      = 0x00000100;
    public static final int YIV_HTML_ALLOW_DOCTYPE   = 0x00000200;
    public static final int YIV_HTML_ALLOW_CERTVID   = 0x00000400;
    /**
     * Option bits start at 0x00010000, above every tag bit, so tag and option flags can share one
     * int without overlapping.
     */
    public static final int YIV_HTML_ALLOW_OPT_NOREMOTE = 0x00010000;    // externals all converted
    public static final int YIV_HTML_ALLOW_OPT_LINKWARN = 0x00020000;    // remote links get warned
    public static final int YIV_HTML_ALLOW_OPT_FORMWARN = 0x00040000;    // forms loading get warned
    public static final int YIV_HTML_ALLOW_OPT_PSWDWARN = 0x00080000;    // password forms get warned
    public static final int YIV_HTML_ALLOW_OPT_MUNGE    = 0x00100000;    // script/obfuscate remote host
    public static final int YIV_HTML_ALLOW_OPT_NOSWAP   = 0x00200000;    // images all converted
    public static final int YIV_HTML_ALLOW_OPT_PAIDVID  = 0x00400000;    // allow paid video embeds
    public static final int YIV_HTML_ALLOW_OPT_CSSHACK  = 0x00800000;    // report css hacks
    public static final int YIV_HTML_ALLOW_OPT_NODEPEND = 0x01000000;    // convert remote resources just-in-time
    /**
     * 0x80000000 is the int sign bit, so any mask holding it is negative; ALL (0x7FFFFFFF) sets
     * every other bit and so leaves NEVER out.
     */
    public static final int YIV_HTML_ALLOW_NEVER        = 0x80000000;    // give warning but never allow
    public static final int YIV_HTML_ALLOW_ALL          = 0x7FFFFFFF;

    public TransformResult transform(Reason reason, String attr, String parent, String url, StringBuffer retn);


    public String getBlockedUrl();

    public String getRestrict();

    public String getPswdWarn();

    public String getFormWarn();

    public String getLinkWarn();

    public int  getAllow();

    public String[] getDomains();

}
