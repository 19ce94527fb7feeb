package syrenia.security.yiv.constants;

/**
 * Result codes and option flags used by yiv.
 */
public interface YIVConstants {

    /**
     * Zero is the only success code and every failure code is negative, so a result below 0 is
     * always an error.
     */
    public static final int YIV_RESULT_OK = 0;
    public static final int YIV_RESULT_BAD_PARAM = (-1);
    public static final int YIV_RESULT_OUTLEN_SMALL = (-2);
    public static final int YIV_RESULT_EMPTY_IN = (-3);
    public static final int YIV_RESULT_BAD_CHARSET = (-4);
    public static final int YIV_RESULT_NO_MEMORY = (-5);

    /**
     * Values -6 to -10 and -13 to -22 are unused, so result codes cannot be treated as a dense
     * range or used as array indexes.
     */
    public static final int YIV_RESULT_BAD_IN = (-11);
    public static final int YIV_RESULT_INTERNAL_ERR = (-12);

    public static final int YIV_RESULT_DISALLOWED = (-23);

    public static final int YIV_RESULT_NO_TAGS = (-24); /* Newline OK */
    public static final int YIV_RESULT_SPECIAL = (-25); /* get webtype */


    /**
     * Each flag is a single distinct bit, so flags combine with | and are tested with &.
     * YIV_FLAG_NONE is the empty set, and a new flag needs a bit no other flag uses.
     */
    public static final int YIV_FLAG_NONE = 0x00000000;
    public static final int YIV_FLAG_STRIP_LOW = 0x00000001;
    public static final int YIV_FLAG_STRIP_HIGH = 0x00000002;
    public static final int YIV_FLAG_COOK_LOW = 0x00000004;
    public static final int YIV_FLAG_COOK_HIGH = 0x00000008;

    public static final int YIV_FLAG_ALLOW_SIGN = 0x00000010;
    public static final int YIV_FLAG_ALLOW_FRACTION = 0x00000020;
    public static final int YIV_FLAG_ALLOW_THOUSAND = 0x00000040;
    public static final int YIV_FLAG_LEAVE_WHITESP = 0x00000080;
    public static final int YIV_FLAG_ENCODE_AMP = 0x00000100;
    public static final int YIV_FLAG_ANY_PORT = 0x00000200;
    public static final int YIV_FLAG_COOK_BRACE = 0x00000400;
    public static final int YIV_FLAG_YAHOO_ONLY = 0x00000800;
    public static final int YIV_FLAG_TRACE = 0x00001000;    /* generate trace */
    public static final int YIV_FLAG_REPORT = 0x00002000;   /* generate report */
    public static final int YIV_FLAG_DEBUG = 0x00004000;    /* generate debug trace */
    public static final int YIV_FLAG_REPORT_CHANGED = 0x00008000;
    public static final int YIV_FLAG_RELATIVE_URL = 0x00010000;
    public static final int YIV_FLAG_DUBIOUS_URL = 0x00020000;  /* don't sniff uglies */
    public static final int YIV_FLAG_CHECK_DOMAIN = 0x00040000; /* verify domain name */
    public static final int YIV_FLAG_CONVERT_IDN = 0x00080000;  /* convert IDN to UTF7 */
    public static final int YIV_FLAG_UNSAFE_QUOTES = 0x00100000;    /* don't fix quoting in a tag */
    public static final int YIV_FLAG_UNSAFE_TAGS = 0x00200000;    /* don't remove any tags */
    public static final int YIV_FLAG_UNSAFE_SLASHES = 0x00400000; /* don't de-slash comments and attrs */
    public static final int YIV_FLAG_UNSAFE_CMNTS = 0x00800000;   /* do not de-comment tags */
    public static final int YIV_FLAG_ALLOW_IPV6 = 0x01000000;   /* allow IPv6 URI */
    public static final int YIV_FLAG_UNSAFE_SPACES = 0x02000000;    /* don't change spaces */
    public static final int YIV_FLAG_WIPE_ALL = 0x04000000; /* remove all tags */
    public static final int YIV_FLAG_ALLOW_SEQUENCE_PERIOD = 0x08000000; /* allow many consecutive periods */
    /**
     * 0x10000000 is bit 28, leaving bits 29 to 31 free. A flag at 0x80000000 would be the sign bit
     * and make the combined int negative.
     */
    public static final int YIV_FLAG_ALLOW_HEX = 0x10000000; /* allow hex numbers */

}
