package com.ixrozo.lib.phone;

import java.io.Serializable;

/**
 * A recharge offer as the server lists it. Fixed plans: type, price, mode and a code string built as
 * prefix plus price, e.g. DC_200 for a price of 200.
 */
public final class CallPlan implements Serializable {

    public static final CallPlan FC30;
    public static final CallPlan FC50;
    public static final CallPlan FC100;
    public static final CallPlan DC30;
    public static final CallPlan DC50;
    public static final CallPlan DC100;
    public static final CallPlan DC200;
    public static final CallPlan DC300;
    public static final CallPlan DC500;
    public static final CallPlan DMC30;
    public static final CallPlan DMC50;
    public static final CallPlan DMC100;
    public static final CallPlan MC30;
    public static final CallPlan MC50;
    public static final CallPlan MC100;
    public String gift;
    public String title;
    public String detail;
    public String tag;
    public String goodsId;
    public String code;
    public int type;
    public int price;
    public int mode;

    private CallPlan(int type, int price, int mode, String code) {
        this.type = type;
        this.price = price;
        this.mode = mode;
        this.code = code;
    }

    /**
     * Left public with no arguments so instances can also be built field by field.
     */
    public CallPlan() {
    }

    static {
        FC30 = new CallPlan(2, 30, 1, "FC_30");
        FC50 = new CallPlan(2, 50, 1, "FC_50");
        FC100 = new CallPlan(2, 100, 1, "FC_100");
        DC30 = new CallPlan(2, 30, 0, "DC_30");
        DC50 = new CallPlan(2, 50, 0, "DC_50");
        DC100 = new CallPlan(2, 100, 0, "DC_100");
        DC200 = new CallPlan(2, 200, 0, "DC_200");
        DC300 = new CallPlan(2, 300, 0, "DC_300");
        DC500 = new CallPlan(2, 500, 0, "DC_500");
        DMC30 = new CallPlan(1, 30, 1, "DMC_30");
        DMC50 = new CallPlan(1, 50, 1, "DMC_50");
        DMC100 = new CallPlan(1, 100, 1, "DMC_100");
        // MC30 and MC50 use modes 3 and 2, unlike the other plans of type 1.
        MC30 = new CallPlan(1, 30, 3, "MC_30");
        MC50 = new CallPlan(1, 50, 2, "MC_50");
        MC100 = new CallPlan(1, 100, 1, "MC_100");
    }

}
