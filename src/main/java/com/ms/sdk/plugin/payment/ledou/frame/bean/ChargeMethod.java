/*
 * Mutable record of a pay method. Its equality and hash are keyed on payIdentify alone, so sets
 * and maps treat entries with the same id as one method.
 */
package com.ms.sdk.plugin.payment.ledou.frame.bean;

/**
 * One pay method; two are the same method when their payIdentify is.
 */
public class ChargeMethod {
    public String payIdentify;
    public String name;
    public boolean isClose;

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null payIdentify into "null", so two methods with null ids are
        // equal and hash alike.
        return o instanceof ChargeMethod && String.valueOf(payIdentify).equals(String.valueOf(((ChargeMethod) o).payIdentify));
    }

    @Override
    public int hashCode() {
        return String.valueOf(payIdentify).hashCode();
    }

    @Override
    public String toString() {
        return "ChargeMethod{" + payIdentify + ", " + name + (isClose ? ", closed" : "") + "}";
    }
}
