/*
 * Plain holder for one payment's product, price, channel and order fields, all strings.
 */
package com.jalriza.picturebook.bean;

public class DBPayBean {
    public String Pdesc;
    public String extra;
    public String order;
    public String PID;
    public String Pchannel;
    public String Pname;
    public String Pprice;
    public String isContract;
}
