package com.jalriza.picturebook.util;

import java.util.Locale;

public class MyUtil {

    /**
     * Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on: 65000 gives "01:05".
     */
    public static String getTime(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
