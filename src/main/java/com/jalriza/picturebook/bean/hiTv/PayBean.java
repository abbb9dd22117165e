/*
 * Carries one payment order as public strings: trade number, goods details, token, platform id,
 * app name, notify URL and an MD5 key.
 */
package com.jalriza.picturebook.bean.hiTv;

public class PayBean {

    public String tradeNum          ;
    public String goodsName         ;
    public String goodsDesc         ;
    /**
     * Count and price are strings too, so callers parse them.
     */
    public String goodsCount        ;
    public String goodsPrice         ;
    public String token             ;
    public String platformId        ;            //业务端分配给接入平台的id
    public String appName            ;
    public String notifyUrl          ;
    public String paymentMD5Key      ;
}
