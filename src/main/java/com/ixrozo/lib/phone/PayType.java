package com.ixrozo.lib.phone;

/**
 * Instances are compared by identity; toString gives the code text.
 */
public final class PayType {

    public static final PayType RECHARGE_CARD = new PayType("211");
    public static final PayType code213 = new PayType("213");
    public static final PayType code215 = new PayType("215");
    public static final PayType ALIPAY = new PayType("31");
    public static final PayType code98 = new PayType("98");
    public static final PayType code5 = new PayType("5");
    /**
     * These three share the text "5" but are distinct objects, so an identity check tells them
     * apart while toString does not.
     */
    public static final PayType code5Alt = new PayType("5");
    public static final PayType code5Other = new PayType("5");
    public static final PayType UNIONPAY = new PayType("219");
    private final String value;

    /**
     * Private, so the constants above are the only instances; compare them with == because
     * toString cannot tell the three "5" types apart.
     */
    private PayType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }

}
