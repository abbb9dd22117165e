/*
 * Stand-in for the Letv (leshi) TV store SDK's process helper, which no package registry serves.
 */
package com.letv.tvos.intermodal.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ApplicationUtils {

    /** True when this process's name is the package name, i.e. this is the app's main process. */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
