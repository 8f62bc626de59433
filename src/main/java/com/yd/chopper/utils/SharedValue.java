package com.yd.chopper.utils;

/**
 * Holds the OAID once the OaidHelper has delivered it.
 */
public class SharedValue {
    private static String value = "";

    public static String getValue() {
        return value;
    }

    /**
     * Package-private, so only classes in this package can change the value.
     */
    static void setValue(String oaid) {
        value = oaid;
    }
}
