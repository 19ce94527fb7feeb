package com.yahoo.syrenia.yiv;

/**
 * This exception is raised on input validation if an input is illegal.
 *
 * @deprecated use {@link syrenia.security.yiv.YIV} instead
 */
@Deprecated
public class BadInputException extends YIVException {
    /**
     * Extends this package's YIVException, not syrenia.security.yiv.BadInputException, so handlers
     * for the syrenia type do not catch it.
     */
    private static final long serialVersionUID = 1L;

    @Deprecated
    BadInputException() {
        super();
    }

    @Deprecated
    BadInputException(String message) {
        super(message);
    }

    @Deprecated
    BadInputException(String message, Throwable cause) {
        super(message, cause);
    }

    @Deprecated
    BadInputException(Throwable cause) {
        super(cause);
    }
}
