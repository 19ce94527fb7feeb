/*
 * Lists the reasons a URL reaches ExtendedHtmlFullContext.transform, each paired with a fixed int
 * code.
 */
package syrenia.security.yiv;

public enum Reason {
    
	CID_URL(0),
    MAILTO_URL(1),
    REASON_RELATIVE_URL(2);

    private int val;
    
    Reason(int val) {
    	this.val = val;
    }
    
    int getVal() {
    	return val;
    }
    
    /**
     * Inverse of getVal; any code that is not listed throws IllegalArgumentException.
     */
    private static Reason fromVal(int val) {
    	if (val == 0) {
    		return CID_URL;
    	} else if (val == 1) {
    		return MAILTO_URL;
    	} else if (val == 2) {
    		return REASON_RELATIVE_URL;
    	}
    	throw new IllegalArgumentException("val: " + val + " not found");
    }
}
