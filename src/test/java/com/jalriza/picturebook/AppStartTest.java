/*
 * Runs MyApplication.onCreate and MainActivity under Robolectric and reads the results from shadow
 * logs, toasts and the shadow list of killed processes. Which store SDK was set up is seen only
 * through the log tags that appear, so ShadowLog is cleared before each channel's start. Channels
 * are switched with TestApp.setChannel and reset to shafa after each test.
 */
package com.jalriza.picturebook;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.jalriza.picturebook.activity.MainActivity;
import com.jalriza.picturebook.activity.VideoViewPlayerActivity;
import com.jalriza.picturebook.application.MyApplication;
import com.jalriza.picturebook.util.ConstsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JOBS.md 1, 2, 10 and 11: the app's start, its foreground state, the home key, haixin's exit. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The tag each store SDK logs under. initedSdks joins, in this order, the tags that have
     * entries, so one tag or none is expected per channel.
     */
    private static final String[] SDK_TAGS = {"LeIntermodalSdk", "MitvClient", "AppPaySDK", "HiTVGameSDK"};
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /** ManifestConfig keeps the meta-data across tests: the next test reads them anew. */
    @After
    public void forgetChannel() throws Exception {
        TestApp.setChannel("shafa");
    }

    private static String initedSdks() {
        StringBuilder inited = new StringBuilder();
        for (String tag : SDK_TAGS) {
            if (!ShadowLog.getLogsForTag(tag).isEmpty()) {
                inited.append(tag);
            }
        }
        return inited.toString();
    }

    @Test
    public void eachChannelInitsItsOwnStoreSdkAndOldUpgradesGo() throws Exception {
        // Pairs of a channel and the tag its start should produce; shafa expects none.
        String[][] channels = {{"shafa", ""}, {"leshi", "LeIntermodalSdk"}, {"xiaomi", "MitvClient"},
                {"alitv", "AppPaySDK"}, {"haixin", "HiTVGameSDK"}};
        File oldApk = new File(ConstsUtil.getUpgradeAppFile(), "old.apk");
        // An upgrade file dated a minute back. Its absence after the starts shows that onCreate
        // deletes old upgrade files.
        assertTrue(oldApk.createNewFile() && oldApk.setLastModified(System.currentTimeMillis() - 60000));
        for (String[] channel : channels) {
            ShadowLog.clear();
            TestApp.setChannel(channel[0]);
            // onCreate is called again directly on the same application object for each channel.
            app.onCreate();
            assertEquals(channel[0], channel[1], initedSdks());
            if (channel[0].equals("alitv")) {
                // alitv also shows a toast with the pay SDK's init result.
                assertEquals("初始化阿里支付--isInit:true", ShadowToast.getTextOfLatestToast());
            }
        }
        assertFalse(oldApk.exists());
    }

    @Test
    public void foregroundFollowsStartedActivitiesAndAlitvPaySdkEndsWithMainScreen() throws Exception {
        TestApp.setChannel("alitv");
        ActivityController<MainActivity> main = TestApp.launchMain();
        // isForeground follows the main screen being started and stopped.
        assertTrue(app.isForeground);
        main.pause().stop();
        assertFalse(app.isForeground);
        // No AppPaySDK entry exists until the main screen is destroyed.
        assertTrue(ShadowLog.getLogsForTag("AppPaySDK").isEmpty());
        main.destroy();
        assertTrue(ShadowLog.getLogsForTag("AppPaySDK").get(0).msg.startsWith("destroy"));
    }

    private boolean homeKeyLoggedAfter(String reason) {
        // This is the broadcast the home-key receiver hears. Idling the main looper delivers it
        // before the logs are read.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("按下了home键"));
    }

    @Test
    public void homeKeyIsLogged() {
        TestApp.launchMain();
        // recentapps is sent first and leaves no entry, so the match after homekey comes from
        // homekey alone.
        assertFalse(homeKeyLoggedAfter("recentapps"));
        assertTrue(homeKeyLoggedAfter("homekey"));
    }

    @Test
    public void haixinEndsProcessOnLeavingUnlessToPlayer() throws Exception {
        TestApp.setChannel("haixin");
        ActivityController<MainActivity> main = TestApp.launchMain();
        // The flag is static and outlives tests, so it is cleared before the first pause.
        MainActivity.toPlayActivity = false;
        main.pause();
        // On haixin, leaving the main screen for anything but a player kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        ShadowProcess.clearKilledProcesses();
        main.resume();
        // playVideo sets toPlayActivity, so the next pause spares the process.
        main.get().getPersenter().playVideo("[{\"videoname\":\"a\",\"videourl\":\"http://localhost/a.mp4\",\"videoplaytime\":\"0\"}]", 0, 0, 0);
        main.pause();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        Intent toPlayer = shadowOf(main.get()).getNextStartedActivity();
        // Pausing the player screen on haixin ends the process too.
        Robolectric.buildActivity(VideoViewPlayerActivity.class, toPlayer).setup().pause();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
