/*
 * Holds the same fields as PayData plus a QR code URL.
 */
package com.jalriza.picturebook.bean.tcl;

public class PayQRCodeData {
    public String qrUrl   ;
    public String payType;
    public String tradeNo ;
    public String reason  ;
    public String typeName;

    /**
     * qrUrl comes first, then the same four arguments in the same order as PayData.
     */
    public PayQRCodeData(String qrUrl, String payType, String tradeNo, String reason, String typeName) {
        this.qrUrl = qrUrl;
        this.payType = payType;
        this.tradeNo = tradeNo;
        this.reason = reason;
        this.typeName = typeName;
    }
}
