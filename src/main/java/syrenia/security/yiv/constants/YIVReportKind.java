/*
 * Report kinds as consecutive int codes from 0 to 18, not bit masks, so OR-ing them is ambiguous:
 * TAG | ATTR equals ATTR.
 */
package syrenia.security.yiv.constants;

/**
 * A list of verification report kinds that are returned by yiv
 */
public interface YIVReportKind {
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
    /**
     * The codes 13 to 16 follow the order of TAG, ATTR, PROP and CLOSE (0 to 3), so each is its
     * counterpart plus 13.
     */
    public static final int YIV_REPORT_KIND_TAG_ALLOWED = 13;
    public static final int YIV_REPORT_KIND_ATTR_ALLOWED = 14;
    public static final int YIV_REPORT_KIND_PROP_ALLOWED = 15;
    public static final int YIV_REPORT_KIND_CLOSE_ALLOWED = 16;
    public static final int YIV_REPORT_KIND_BLOCKED = 17;
    public static final int YIV_REPORT_KIND_BADUTF8 = 18;
}
