/*
 * Stand-in for the Hisense (haixin) TV game SDK, which no package registry serves. It only keeps
 * and logs what the app hands it.
 */
package com.hisense.hitvgame.sdk;

import android.content.Context;
import android.util.Log;

public class HiTVGameSDK {
    private static final HiTVGameSDK sInstance = new HiTVGameSDK();
    private Context mContext;
    private String mAppId;
    private String mAppSecret;

    public static HiTVGameSDK getInstance() {
        return sInstance;
    }

    public void init(Context context, String appId, String appSecret) {
        mContext = context.getApplicationContext();
        mAppId = appId;
        mAppSecret = appSecret;
        Log.i("HiTVGameSDK", "init " + appId);
    }
}
