/*
 * Sets up process-wide state when the app starts. It stores the application in ConstsUtil,
 * initializes at most one vendor SDK chosen by the APK_CHANNEL manifest meta-data value, registers
 * lifecycle callbacks and clears the upgrade folder. The callbacks count started activities to
 * keep isForeground current. For the "alitv" channel they also release the payment SDK when the
 * main activity is destroyed.
 */
package com.jalriza.picturebook.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.hisense.hitvgame.sdk.HiTVGameSDK;
import com.letv.tvos.intermodal.LeIntermodalSdk;
import com.letv.tvos.intermodal.utils.ApplicationUtils;
import com.jalriza.picturebook.util.ConstsUtil;
import com.jalriza.picturebook.util.FileUtil;
import com.jalriza.picturebook.util.Logger;
import com.jalriza.picturebook.util.ManifestConfig;
import com.xiaomi.mitv.client.MitvClient;
import com.yunos.tv.apppaysdk.business.AppPaySDK;

public class MyApplication extends MultiDexApplication {
    private String aliPayAppKey = "YOUR_ALIPAY_APP_KEY";
    private String aliPayAppSecret = "YOUR_ALIPAY_APP_SECRET";
    /**
     * Number of activities between onStart and onStop; isForeground flips only when this crosses
     * zero.
     */
    private int activityCount = 0;
    /**
     * True while at least one activity is started.
     */
    public boolean isForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        ConstsUtil.setmContext(this);
        // The channel is read again in each else-if; only the first matching branch runs, and an
        // unmatched value initializes no SDK.
        if (ManifestConfig.getIntences().getMetaDataByKey("APK_CHANNEL").equals("leshi")) {
            Logger.e("乐视初始化！！！");
            // Application.onCreate runs in every process of the app, so this SDK is initialized
            // only in the main one.
            if (ApplicationUtils.isMainProcess(this)) {
                LeIntermodalSdk.init(this);
            }
        } else if (ManifestConfig.getIntences().getMetaDataByKey("APK_CHANNEL").equals("xiaomi")) {
            Logger.e("小米渠道初始化");
            MitvClient.initContext(MyApplication.this);
        } else if (ManifestConfig.getIntences().getMetaDataByKey("APK_CHANNEL").equals("alitv")) {
            boolean isInit = AppPaySDK.init(MyApplication.this, aliPayAppKey, aliPayAppSecret);
            Toast.makeText(this, "初始化阿里支付--isInit:" + isInit, Toast.LENGTH_LONG).show();
        } else if (ManifestConfig.getIntences().getMetaDataByKey("APK_CHANNEL").equals("haixin")) {
            Logger.e("初始化海信渠道------");
            // An init exception is only printed, so startup continues without this SDK.
            try {
                HiTVGameSDK.getInstance().init(this, "YOUR_HISENSE_APP_ID", "YOUR_HISENSE_APP_SECRET");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        /* 删除升级目录中多余的apk */
        FileUtil.delFileBeforeTime(ConstsUtil.getUpgradeAppFile().getAbsolutePath(), 0l);

    }

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Android starts the new activity before stopping the old one, so going from A to B
            // runs the count 1→2→1 and never reaches zero, leaving isForeground true.
            if (activityCount == 0) {
                isForeground = true;
                Logger.e("app前台了");
            }
            activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            if (activityCount == 0) {
                isForeground = false;
                Logger.e("app后台了");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (ManifestConfig.getIntences().getMetaDataByKey("APK_CHANNEL").equals("alitv")) {
                // Matches any activity whose local class name contains "MainActivity".
                if (activity.getLocalClassName().contains("MainActivity")) {//只有在主界面销毁的时候才会调用
                    AppPaySDK.getInstance().destroy();
                }
            }
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate or any class in them is used.
        MultiDex.install(this);
    }

}
