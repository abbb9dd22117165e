/*
 * Bundles a payment's type, trade number, reason and type name as public strings.
 */
package com.jalriza.picturebook.bean.tcl;

public class PayData {
    public String payType;
    public String tradeNo ;
    public String reason  ;
    public String typeName;

    /**
     * Arguments are assigned in field order; swapping two strings still compiles.
     */
    public PayData(String payType, String tradeNo, String reason, String typeName) {
        this.payType = payType;
        this.tradeNo = tradeNo;
        this.reason = reason;
        this.typeName = typeName;
    }
}
