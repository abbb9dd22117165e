/*
 * Checks three helpers under Robolectric: the clock text from MyUtil.getTime, the age cut-off in
 * FileUtil.delFileBeforeTime, and how NetWorkUtils maps the active network to a NetType. The
 * network checks go through typeOf. It first hands a NetworkInfo, or null, to
 * TestApp.networkChanges and only then asks NetWorkUtils, so each answer follows the network
 * handed in just before.
 */
package com.jalriza.picturebook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalriza.picturebook.bean.NetType;
import com.jalriza.picturebook.util.FileUtil;
import com.jalriza.picturebook.util.MyUtil;
import com.jalriza.picturebook.util.NetWorkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that the jobs rest on: the time text, the upgrade clean-up and the network type. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void timeTextAtMinuteAndHourBoundaries() {
        // Milliseconds are cut down to whole seconds, so 59999 shows as 00:59, not 01:00. The hour
        // field appears only from 3600000, which turns 59:59 into 01:00:00.
        assertEquals("00:59", MyUtil.getTime(59999));
        assertEquals("01:05", MyUtil.getTime(65000));
        assertEquals("59:59", MyUtil.getTime(3599000));
        assertEquals("01:00:00", MyUtil.getTime(3600000));
        assertEquals("10:01:01", MyUtil.getTime(36061000));
    }

    @Test
    public void deletesOnlyFilesOlderThanTheGivenTime() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getDir("clean", Context.MODE_PRIVATE);
        File fresh = new File(dir, "fresh.apk");
        File old = new File(dir, "old.apk");
        assertTrue(fresh.createNewFile() && old.createNewFile());
        // The old file is moved an hour back and the cut-off is 600000 ms, ten minutes. Only the
        // old file falls past the limit, and the one just created stays.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 3600000));
        FileUtil.delFileBeforeTime(dir.getAbsolutePath(), 600000);
        assertTrue(fresh.exists());
        assertFalse(old.exists());
    }

    private static NetType typeOf(NetworkInfo active) {
        TestApp.networkChanges(active);
        return NetWorkUtils.getNetworkType();
    }

    private static NetworkInfo network(int type, String extraInfo) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        info.setExtraInfo(extraInfo);
        return info;
    }

    @Test
    public void networkTypeMapping() {
        assertEquals(NetType.NONE, typeOf(null));
        assertFalse(NetWorkUtils.isNetWorkAvailable());
        assertEquals(NetType.WIFI, typeOf(network(ConnectivityManager.TYPE_WIFI, null)));
        assertTrue(NetWorkUtils.isNetWorkAvailable());
        // Mobile networks are told apart by their extra info text: cmwap and cmnet give different
        // types, while Wi-Fi is matched with no extra info.
        assertEquals(NetType.CMWAP, typeOf(network(ConnectivityManager.TYPE_MOBILE, "cmwap")));
        assertEquals(NetType.CMNET, typeOf(network(ConnectivityManager.TYPE_MOBILE, "cmnet")));
    }
}
