/*
 * Writes every message to Android's error log under one fixed tag.
 */
package com.jalriza.picturebook.util;

import android.util.Log;

public class Logger {


    final static String TAG = "com.everyday.dance";

    public static void e(String msg) {
        Log.e(TAG,msg);
    }
}
