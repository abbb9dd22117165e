/*
 * Shows a short toast through the context kept in ConstsUtil.
 */
package com.jalriza.picturebook.util;

import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(ConstsUtil.getmContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
