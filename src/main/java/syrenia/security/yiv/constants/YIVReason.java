package syrenia.security.yiv.constants;

public interface YIVReason {
	/**
	 * Reason ids run from 0 to 2 and are not bit flags.
	 */
	public static final int YIV_REASON_CID_URL = 0;    /* mime:cid URL */
	public static final int YIV_REASON_MAILTO_URL = 1;    /* mime:mailto URL */
	public static final int YIV_REASON_RELATIVE_URL = 2;    /* bare relative URL */
}
