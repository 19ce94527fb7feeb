/*
 * Checked base type of the YIV failures; BadInputException and BufferOverflowException here, and
 * the deprecated com.yahoo.syrenia.yiv types, all extend it.
 */
package syrenia.security.yiv;

public class YIVException extends Exception {
    private static final long serialVersionUID = 1L;

    public YIVException() {
        super();
    }
    
    public YIVException(String message) {
        super(message);
    }
    
    public YIVException(String message, Throwable cause) {
        super(message, cause);
    }
    
    public YIVException(Throwable cause) {
        super(cause);
    }
}
