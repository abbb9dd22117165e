/*
 * Holds two raw strings, the second being a JSON payment result.
 */
package com.jalriza.picturebook.bean.tcl;

public class TclBean {
    public String userDetailInfo ;//    获取用户信息
    public String payQRCodeDataJson;//    支付结果 json串格式
}
