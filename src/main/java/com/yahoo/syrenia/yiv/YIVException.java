package com.yahoo.syrenia.yiv;

/**
 * This is the parent class for all YIV exceptions.
 *
 * @deprecated use {@link syrenia.security.yiv.YIV} instead
 */
@Deprecated
public class YIVException extends syrenia.security.yiv.YIVException {
    /**
     * Extends syrenia.security.yiv.YIVException, so callers catching the newer base type also catch
     * everything the deprecated wrappers throw.
     */
    private static final long serialVersionUID = 1L;

    @Deprecated
    YIVException() {
        super();
    }

    @Deprecated
    YIVException(String message) {
        super(message);
    }

    @Deprecated
    YIVException(String message, Throwable cause) {
        super(message, cause);
    }

    @Deprecated
    YIVException(Throwable cause) {
        super(cause);
    }
}
