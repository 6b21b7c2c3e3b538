/*
 * Checked exception whose four constructors only forward to the matching Exception constructors,
 * so it adds no state of its own; methods that throw it must declare it.
 */
package com.dorrazo.advanced.common.exception;

public class LogicException extends Exception {
    private static final long serialVersionUID = 6176828837874614975L;

    public LogicException() {
    }

    public LogicException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public LogicException(final String message) {
        super(message);
    }

    public LogicException(final Throwable cause) {
        super(cause);
    }
}
