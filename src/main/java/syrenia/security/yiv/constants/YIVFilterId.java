package syrenia.security.yiv.constants;

public interface YIVFilterId {

	/**
	 * Filter ids are consecutive ints from 0 to 12, not bits, so only one can be chosen and they
	 * cannot be combined with |. 0 means no filter.
	 */
	public static final int YIV_FILTER_ID_NONE = 0; /* no filter */
    public static final int YIV_FILTER_ID_STRIP = 1; /* strip CTL, Unicode forms */
    public static final int YIV_FILTER_ID_COOKED = 2; /* character data */
    public static final int YIV_FILTER_ID_HTML = 3; /* HTML markup */
    public static final int YIV_FILTER_ID_JS = 4; /* ECMA Script/JavaScript/ActionScript */
    public static final int YIV_FILTER_ID_EMAIL = 5; /* email address */
    public static final int YIV_FILTER_ID_NUMBER = 6; /* number [+-0-9.] */
    public static final int YIV_FILTER_ID_URL = 7; /* URL or URI [[#A-Za-z_-]] */
    public static final int YIV_FILTER_ID_HOSTNAME = 8; /* host.name */
    public static final int YIV_FILTER_ID_HOSTPORT = 9; /* host:nnn */
    public static final int YIV_FILTER_ID_URLENCODE = 10; /* URL + = encoded = id= */
    public static final int YIV_FILTER_ID_CSS = 11; /* CSS source */
    public static final int YIV_FILTER_ID_PROPERTY = 12; /* CSS property */

}
