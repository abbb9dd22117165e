package com.jalriza.picturebook;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.jalriza.picturebook.activity.MainActivity;
import com.jalriza.picturebook.util.ManifestConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the app's channel, the top screen and the main screen as launched. */
public final class TestApp {

    /** Sets the APK_CHANNEL meta-data and lets ManifestConfig read it anew. */
    public static void setChannel(String channel) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData.putString("APK_CHANNEL", channel);
        Field cached = ManifestConfig.class.getDeclaredField("applicationInfo");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /** MainActivity as the launcher intent starts it. */
    public static ActivityController<MainActivity> launchMain() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Makes the activity class the one that ActivityManager reports on top. */
    public static void setTopActivity(Class<?> activity) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo running = new ActivityManager.RunningTaskInfo();
        running.topActivity = new ComponentName(app, activity);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(running));
    }

    /** Makes active the active network (none for null) and broadcasts the change. */
    public static void networkChanges(NetworkInfo active) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last URL that the main screen's WebView loaded, after the main looper has run. */
    public static String lastUrl(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = main.getWebView();
        return shadowOf(webView).getLastLoadedUrl();
    }

    private TestApp() {
    }
}
