package syrenia.security.yiv;

/**
 * A YIVException subtype whose package-private constructors only syrenia.security.yiv classes can
 * call.
 */
public class BufferOverflowException extends YIVException {
    private static final long serialVersionUID = 1L;

    BufferOverflowException() {
        super();
    }
    
    BufferOverflowException(String message) {
        super(message);
    }
    
    BufferOverflowException(String message, Throwable cause) {
        super(message, cause);
    }
    
    BufferOverflowException(Throwable cause) {
        super(cause);
    }
}
