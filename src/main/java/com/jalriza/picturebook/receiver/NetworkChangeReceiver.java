/*
 * Receives connectivity-change broadcasts and passes each one to a BaseView. It calls ConnNeWork
 * when NetWorkUtils reports the network available, and DisconnNetWork otherwise.
 */
package com.jalriza.picturebook.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalriza.picturebook.base.BaseView;
import com.jalriza.picturebook.bean.NetType;
import com.jalriza.picturebook.util.Logger;
import com.jalriza.picturebook.util.NetWorkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private NetType type = NetType.NONE;
    BaseView mView;


    /**
     * Set this before the first broadcast arrives, because onReceive calls the view without a null
     * check.
     */
    public void setBaseView(BaseView view) {
        mView  = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // An intent with no action is logged and ignored, so no view method runs.
        if (intent == null || intent.getAction() == null) {
            Logger.e("广播异常了");
            return;
        }
        Logger.e("网络状态变化了");
        type = NetWorkUtils.getNetworkType();
        if(NetWorkUtils.isNetWorkAvailable()){
            Logger.e("网络连上了");
            mView.ConnNeWork();
        }else{
            Logger.e("网络断开了");
            mView.DisconnNetWork();
        }
    }
}
