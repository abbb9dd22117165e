/*
 * Enumerates network types as constants: AUTO, WIFI, CMNET, CMWAP and NONE.
 */
package com.jalriza.picturebook.bean;

public enum NetType {
    AUTO, WIFI, CMNET, CMWAP, NONE
}
