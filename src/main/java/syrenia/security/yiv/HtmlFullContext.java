/*
 * Callback contract passed to YIV.getHtmlFull: report receives an event kind with tag, attribute
 * and value strings, while getFlags and getSubset supply the settings.
 */
package syrenia.security.yiv;

public interface HtmlFullContext {
    
    /**
     * Kinds run from 0 through 18 without gaps. YIV.getKind maps each one to its name and returns
     * "UNKNOWN: " plus the number for any other value, so a new kind needs a matching branch
     * there.
     */
    public static final int YIV_REPORT_KIND_TAG = 0;
    public static final int YIV_REPORT_KIND_ATTR = 1;
    public static final int YIV_REPORT_KIND_PROP = 2;
    public static final int YIV_REPORT_KIND_CLOSE = 3;
    public static final int YIV_REPORT_KIND_COMMENT = 4;
    public static final int YIV_REPORT_KIND_SWAP = 5;
    public static final int YIV_REPORT_KIND_DONE = 6;
    public static final int YIV_REPORT_KIND_AUTO = 7;
    public static final int YIV_REPORT_KIND_PUSH = 8;
    public static final int YIV_REPORT_KIND_POP = 9;
    public static final int YIV_REPORT_KIND_TERMINAL = 10;
    public static final int YIV_REPORT_KIND_MISMATCH = 11;
    public static final int YIV_REPORT_KIND_EMPTY = 12;
    public static final int YIV_REPORT_KIND_TAG_ALLOWED = 13;
    public static final int YIV_REPORT_KIND_ATTR_ALLOWED = 14;
    public static final int YIV_REPORT_KIND_PROP_ALLOWED = 15;
    public static final int YIV_REPORT_KIND_CLOSE_ALLOWED = 16;
    public static final int YIV_REPORT_KIND_BLOCKED = 17;
    public static final int YIV_REPORT_KIND_BADUTF8 = 18;

    public void report(int kind, String tag, String attr, String value);

    public int getFlags();

    public String getSubset();
}
