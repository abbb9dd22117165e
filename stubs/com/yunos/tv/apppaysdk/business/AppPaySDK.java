/*
 * Stand-in for the Ali TV (alitv) pay SDK, a billing service that no package registry serves. It
 * keeps and logs what the app hands it and pays for nothing.
 */
package com.yunos.tv.apppaysdk.business;

import android.content.Context;
import android.util.Log;

public class AppPaySDK {
    private static final String TAG = "AppPaySDK";
    private static final AppPaySDK sInstance = new AppPaySDK();
    private Context mContext;
    private String mAppKey;
    private String mAppSecret;

    public static AppPaySDK getInstance() {
        return sInstance;
    }

    public static boolean init(Context context, String appKey, String appSecret) {
        sInstance.mContext = context.getApplicationContext();
        sInstance.mAppKey = appKey;
        sInstance.mAppSecret = appSecret;
        Log.i(TAG, "init " + appKey);
        return true;
    }

    public void destroy() {
        Log.i(TAG, "destroy " + mAppKey);
        mContext = null;
    }
}
