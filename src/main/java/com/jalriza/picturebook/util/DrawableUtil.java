/*
 * Decodes a drawable resource into a bitmap and returns it as a BitmapDrawable stretched, with
 * filtering, to an exact pixel size; the aspect ratio is not kept.
 */
package com.jalriza.picturebook.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableUtil {

    /**
     * The resource's bitmap scaled to width x height pixels.
     */
    public static Drawable getNewDrawable(Activity activity, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        return new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
