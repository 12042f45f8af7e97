package com.ixrozo.lib.phone;

/**
 * Instances are compared by identity; toString gives the code text.
 */
public final class ErrorCode {

    public static final ErrorCode code211 = new ErrorCode("211");
    public static final ErrorCode code213 = new ErrorCode("213");
    public static final ErrorCode code215 = new ErrorCode("215");
    public static final ErrorCode code31 = new ErrorCode("31");
    public static final ErrorCode code98 = new ErrorCode("98");
    public static final ErrorCode code5 = new ErrorCode("5");
    /**
     * These three share the text "5" but are distinct objects, so an identity check tells them
     * apart while toString does not.
     */
    public static final ErrorCode code5Alt = new ErrorCode("5");
    public static final ErrorCode code5Other = new ErrorCode("5");
    public static final ErrorCode code219 = new ErrorCode("219");
    private final String value;

    private ErrorCode(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }

}
