/*
 * Reads manifest meta-data values through the Application stored in ConstsUtil. getIntences builds
 * the instance and loads ApplicationInfo with GET_META_DATA.
 */
package com.jalriza.picturebook.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestConfig {

    private static ManifestConfig mIntences;
    private static ApplicationInfo applicationInfo;

    public static ManifestConfig getIntences() {

        // If an earlier lookup failed and left applicationInfo null, the next call tries the
        // lookup again.
        if (applicationInfo == null|| mIntences==null) {
            try {
                mIntences = new ManifestConfig();
                applicationInfo = ConstsUtil.getmContext().getPackageManager().getApplicationInfo(ConstsUtil.getmContext().getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e("获取Manifest配置失败");
                e.printStackTrace();
            }
        }
        return mIntences;
    }

    public String getMetaDataByKey(String key) {
        // String.valueOf turns a missing key into the text "null" instead of returning null.
        return String.valueOf(applicationInfo.metaData.getString(key));
    }
}
