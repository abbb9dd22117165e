/*
 * Stand-in for the Letv (leshi) TV store SDK, which no package registry serves. It only keeps
 * and logs the context that the app hands it.
 */
package com.letv.tvos.intermodal;

import android.content.Context;
import android.util.Log;

public class LeIntermodalSdk {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        Log.i("LeIntermodalSdk", "init " + sContext.getPackageName());
    }
}
