/*
 * Bit-mask constants meant to be OR-ed into one int; every value except NONE and ALL is a single
 * distinct bit.
 */
package syrenia.security.yiv.constants;

/**
 * A list of constants passed to yiv
 */
public interface YIVHTMLAllow
{
    public static final int YIV_HTML_ALLOW_NONE =    0x00000000;
    /**
     * The low group uses bits 0 to 10 (0x1 to 0x400); for example, SCRIPT | LINK gives 0x5.
     */
    public static final int YIV_HTML_ALLOW_SCRIPT =  0x00000001;
    public static final int YIV_HTML_ALLOW_BODY =    0x00000002;
    public static final int YIV_HTML_ALLOW_LINK =    0x00000004;
    public static final int YIV_HTML_ALLOW_IFRAME =  0x00000008;
    public static final int YIV_HTML_ALLOW_LAYER =   0x00000010;
    public static final int YIV_HTML_ALLOW_APPLET =  0x00000020;
    public static final int YIV_HTML_ALLOW_OBJECT =  0x00000040;
    public static final int YIV_HTML_ALLOW_EMBED =   0x00000080;
    public static final int YIV_HTML_ALLOW_META =    0x00000100;
    public static final int YIV_HTML_ALLOW_DOCTYPE = 0x00000200;
    public static final int YIV_HTML_ALLOW_CERTVID = 0x00000400;

    /**
     * The OPT group starts at bit 16, so mask & 0xFFFF keeps only the low group.
     */
    public static final int YIV_HTML_ALLOW_OPT_NOREMOTE  =  0x00010000;
    public static final int YIV_HTML_ALLOW_OPT_LINKWARN  =  0x00020000;
    public static final int YIV_HTML_ALLOW_OPT_FORMWARN  =  0x00040000;
    public static final int YIV_HTML_ALLOW_OPT_PSWDWARN  =  0x00080000;
    public static final int YIV_HTML_ALLOW_OPT_MUNGE     =  0x00100000;
    public static final int YIV_HTML_ALLOW_OPT_NOSWAP    =  0x00200000;
    public static final int YIV_HTML_ALLOW_OPT_PAIDVID   =  0x00400000;
    public static final int YIV_HTML_ALLOW_OPT_CSSHACK   =  0x00800000;
    public static final int YIV_HTML_ALLOW_OPT_NODEPEND  =  0x01000000;
    public static final int YIV_HTML_ALLOW_TAG_BALENCE   =  0x02000000;

    /**
     * This is the sign bit, so any int mask containing it is negative.
     */
    public static final int YIV_HTML_ALLOW_NEVER =  0x80000000;
    /**
     * Every bit except the sign bit, so it covers both groups but not NEVER; ALL | NEVER is -1.
     */
    public static final int YIV_HTML_ALLOW_ALL   =  0x7FFFFFFF;


}
