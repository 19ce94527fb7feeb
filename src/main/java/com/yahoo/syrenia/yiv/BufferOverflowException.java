package com.yahoo.syrenia.yiv;

/**
 * This exception is raised when the output buffer is too small.
 *
 * @deprecated use {@link syrenia.security.yiv.YIV} instead
 */

@Deprecated
public class BufferOverflowException extends YIVException {
    /**
     * Constructors are package-private. The YIV wrappers here never throw it: they map failures
     * only to BadInputException or YIVException.
     */
    private static final long serialVersionUID = 1L;

    @Deprecated
    BufferOverflowException() {
        super();
    }

    @Deprecated
    BufferOverflowException(String message) {
        super(message);
    }

    @Deprecated
    BufferOverflowException(String message, Throwable cause) {
        super(message, cause);
    }

    @Deprecated
    BufferOverflowException(Throwable cause) {
        super(cause);
    }
}
