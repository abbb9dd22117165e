package com.jalriza.picturebook.base;

import android.app.Activity;

/**
 * View contract: shows a data string, exposes its activity, handles network changes.
 */
public interface BaseView {
    void showData(String data);
      Activity getActivity();
     void  DisconnNetWork();
     void ConnNeWork();
}
