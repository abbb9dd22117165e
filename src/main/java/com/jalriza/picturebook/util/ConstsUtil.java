/*
 * Holds process-wide static values: the Application, a web index URL, a UUID, a start time and a
 * cached upgrade directory. setmContext must run before getUpgradeAppFile or ManifestConfig is
 * used, because both read the stored Application.
 */
package com.jalriza.picturebook.util;

import android.app.Application;
import android.content.Context;

import java.io.File;

public class ConstsUtil {
    // web index url
    private static String WEB_INDEX_URL;
    private static Application mContext;
    private static String mUUID;
    static File UPGRADE_APP_FILE;
    public final static int DB_PAY = 26496;

    public static Application getmContext() {
        return mContext;
    }

    public static void setmContext(Application mContext) {
        ConstsUtil.mContext = mContext;
    }

    public static String getWEB_INDEX_URL() {
        return WEB_INDEX_URL;
    }

    public static void setWEB_INDEX_URL(String WEB_INDEX_URL) {
        ConstsUtil.WEB_INDEX_URL = WEB_INDEX_URL;
    }

    public static String getmUUID() {
        return mUUID;
    }

    public static void setmUUID(String mUUID) {
        ConstsUtil.mUUID = mUUID;
    }

    public static File getUpgradeAppFile(){
        if(UPGRADE_APP_FILE==null){
            // The directory is created on the first call and reused after that; getDir creates the
            // private "apk" directory if it does not exist.
            UPGRADE_APP_FILE = mContext.getDir("apk", Context.MODE_PRIVATE);
        }
        return UPGRADE_APP_FILE;
    }

    public static long startTime = 0;


}
