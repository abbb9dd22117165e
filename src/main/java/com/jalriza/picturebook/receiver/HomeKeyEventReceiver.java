package com.jalriza.picturebook.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalriza.picturebook.util.Logger;

/**
 * Hears ACTION_CLOSE_SYSTEM_DIALOGS; the home key is the one whose reason is "homekey".
 */
public class HomeKeyEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            Logger.e("按下了home键");
        }
    }
}
