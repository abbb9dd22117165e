/*
 * A base activity for the app's screens. On create it builds a Gson instance, registers a
 * HomeKeyEventReceiver for close-system-dialogs broadcasts and starts NetworkManager with this
 * activity, then calls the initVew hook. onDestroy unregisters the receiver and logs out of
 * NetworkManager. The BaseView callbacks are empty so subclasses override only what they need.
 */
package com.jalriza.picturebook.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.jalriza.picturebook.receiver.HomeKeyEventReceiver;
import com.jalriza.picturebook.util.NetworkManager;

import java.util.List;

public class BaseActivity extends Activity implements BaseView {
    Activity activity;
    HomeKeyEventReceiver mHomeReceiver;
    Gson mGson;
    public Gson getmGson() {
        return mGson;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mGson = new Gson();
        // Runs before initVew, so subclass setup already has the receiver and network manager in
        // place.
        initBoardCastReceiver();
        initVew();
    }

    /**
     * Empty hook for subclasses, called last in onCreate once Gson exists.
     */
    protected void initVew() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    void initBoardCastReceiver() {
        mHomeReceiver = new HomeKeyEventReceiver();
        IntentFilter filter = new IntentFilter();
        // The system sends this broadcast when Home is pressed, among other cases.
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeReceiver, filter);
        //初始化网络
        NetworkManager.getDefault().init(getApplication(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; every instance registers once and unregisters
        // once.
        unregisterReceiver(mHomeReceiver);
        NetworkManager.getDefault().logout();

    }

    @Override
    public Activity getActivity() {
        return null;
    }

    /**
     * getRunningTasks(1) asks only for the most recent task, so the result is that task's top
     * activity class name.
     */
    public String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
                .getRunningTasks(1);
        return runningTaskInfos.get(0).topActivity.getClassName();
    }

    public String getLocalPckClas() {
        // Package "com.jalriza.picturebook" and local class "MainActivity" give
        // "com.jalriza.picturebook.MainActivity".
        return getPackageName() + "." + getLocalClassName();
    }

    @Override
    public void showData(String data) {
    }

    @Override
    public void ConnNeWork() {
    }

    @Override
    public void DisconnNetWork() {
    }
}
