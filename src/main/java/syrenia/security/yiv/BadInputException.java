package syrenia.security.yiv;

/**
 * Constructors are package-private, so only syrenia.security.yiv classes can create it with new.
 */
public class BadInputException extends YIVException {
    private static final long serialVersionUID = 1L;

    BadInputException() {
        super();
    }
    
    BadInputException(String message) {
        super(message);
    }
    
    BadInputException(String message, Throwable cause) {
        super(message, cause);
    }
    
    BadInputException(Throwable cause) {
        super(cause);
    }
}
