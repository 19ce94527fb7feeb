/*
 * Outcomes of ExtendedHtmlFullContext.transform, each with a fixed int code read through getVal.
 */
package syrenia.security.yiv;

public enum TransformResult {
    OK(0),
    SPECIAL(-25),
    DISALLOWED(-23);

    private int val;
    
    TransformResult(int val) {
    	this.val = val;
    }
    
    int getVal() {
    	return val;
    }
}
