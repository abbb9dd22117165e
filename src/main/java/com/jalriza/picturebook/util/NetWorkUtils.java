/*
 * Reports on the active network through the ConnectivityManager of the context held by ConstsUtil:
 * what kind of network it is and whether it is connected.
 */
package com.jalriza.picturebook.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalriza.picturebook.bean.NetType;

public class NetWorkUtils {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) ConstsUtil.getmContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * NONE without an active network, WIFI on Wi-Fi, CMWAP for a mobile network whose extra info
     * is cmwap, CMNET for any other.
     */
    public static NetType getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        // CMWAP needs both a mobile type and extra info equal to cmwap, ignoring case. Any other
        // mobile network, and any type other than Wi-Fi or mobile, falls through to CMNET.
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && "cmwap".equalsIgnoreCase(info.getExtraInfo())) {
            return NetType.CMWAP;
        }
        return NetType.CMNET;
    }

    public static boolean isNetWorkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // An active network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }
}
