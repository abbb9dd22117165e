/*
 * A lazily created singleton that registers its single NetworkChangeReceiver for connectivity
 * broadcasts on the Application. init stores the Application, gives the view to the receiver and
 * then registers it. logout unregisters the receiver through getApplication, which throws until
 * init has run.
 */
package com.jalriza.picturebook.util;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jalriza.picturebook.base.BaseView;
import com.jalriza.picturebook.receiver.NetworkChangeReceiver;

public class NetworkManager {

  private static volatile NetworkManager instance;

  private Application mApplication;
  private NetworkChangeReceiver mReceiver = new NetworkChangeReceiver();


  public static NetworkManager getDefault() {
    // Double-checked locking: volatile makes sure other threads see the fully built instance.
    if (instance == null) {
      synchronized (NetworkManager.class) {
        if (instance == null) {
          instance = new NetworkManager();
        }
      }
    }
    return instance;
  }

  public Application getApplication() {
    if (mApplication == null) {
      throw new RuntimeException("NetworkManager.getDefault().init()没有初始化");
    }
    return mApplication;
  }

  public void init(Application application, BaseView view) {
    this.mApplication = application;
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    mReceiver.setBaseView(view);
    mApplication.registerReceiver(mReceiver, filter);
  }

  public void logout() {
    try {
      getApplication().unregisterReceiver(mReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
