/*
 * Stand-in for the Xiaomi TV store SDK, which no package registry serves. It only keeps and logs
 * the context that the app hands it.
 */
package com.xiaomi.mitv.client;

import android.content.Context;
import android.util.Log;

public class MitvClient {
    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
        Log.i("MitvClient", "initContext " + sContext.getPackageName());
    }
}
