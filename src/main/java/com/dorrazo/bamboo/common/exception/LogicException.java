package com.dorrazo.bamboo.common.exception;

/**
 * 业务逻辑异常
 */
public class LogicException extends Exception {

    /**
     * Fixed serialVersionUID so serialized instances of this exception stay readable even when the
     * class changes.
     */
    private static final long serialVersionUID = 6176828837874614975L;

    /**
     * @see Exception#Exception()
     */
    public LogicException() {
    }

    /**
     * @see Exception#Exception(String message, Throwable cause)
     */
    public LogicException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @see Exception#Exception(String message)
     */
    public LogicException(String message) {
        super(message);
    }

    /**
     * @see Exception#Exception(Throwable cause)
     */
    public LogicException(Throwable cause) {
        super(cause);
    }
}
