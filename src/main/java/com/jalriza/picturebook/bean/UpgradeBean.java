/*
 * Holds an available upgrade's details as public strings, with no logic of its own.
 */
package com.jalriza.picturebook.bean;

public class UpgradeBean {
    public String title;
    public String context;//升级的日志
    public String type;//升级类型
    public String download_url;//下载地址
}
