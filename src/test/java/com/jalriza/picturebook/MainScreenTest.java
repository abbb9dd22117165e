/*
 * Builds a fresh MainActivity from the launcher intent for each test and takes the object
 * registered on its WebView as "android", so tests call the bridge just as the page would. Results
 * are read from started intents, toasts, the WebView's last URL after the looper runs, and whether
 * the activity is finishing. Time-based behaviour is advanced with the main looper's idleFor
 * instead of real waiting.
 */
package com.jalriza.picturebook;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.jalriza.picturebook.activity.IJKPlayerActivity;
import com.jalriza.picturebook.activity.MainActivity;
import com.jalriza.picturebook.activity.VideoViewPlayerActivity;
import com.jalriza.picturebook.main.MainPersenter;
import com.jalriza.picturebook.util.ConstsUtil;
import com.store.pay.StorePayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JOBS.md 3, 4, 5, 8 and 9 through MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own launched
     * screen.
     */
    private final MainActivity main = TestApp.launchMain().get();
    /**
     * The bridge is taken from the WebView rather than the activity, which also checks that it is
     * registered under that name.
     */
    private final MainPersenter bridge = (MainPersenter) shadowOf(main.getWebView()).getJavascriptInterface("android");

    @Test
    public void launchLoadsIndexWithUuidAndHidesSpinnerWhenPageFinishes() {
        assertEquals("http://localhost:8080/index.html?uuid=" + ConstsUtil.getmUUID() + "&channel=shafa",
                TestApp.lastUrl(main));
        // A UUID's toString form is 36 characters of lowercase hex and dashes.
        assertTrue(ConstsUtil.getmUUID().matches("[0-9a-f-]{36}"));
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        View spinner = main.findViewById(R.id.main_webloading);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // onPageFinished is called by hand to stand for the page finishing.
        shadowOf(main.getWebView()).getWebViewClient().onPageFinished(main.getWebView(), TestApp.lastUrl(main));
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void bridgeStartsEachPlayerWithThePlayExtras() {
        Class<?>[] players = {VideoViewPlayerActivity.class, IJKPlayerActivity.class};
        for (Class<?> player : players) {
            // Reset before each call, so the assertion below shows that this call set it.
            MainActivity.toPlayActivity = false;
            // startTime must be stamped no earlier than this moment.
            long before = System.currentTimeMillis();
            if (player == VideoViewPlayerActivity.class) {
                bridge.playVideo("[{}]", 2, 1, 30);
            } else {
                bridge.playVideoIjk("[{}]", 2, 1, 30);
            }
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(player.getName(), started.getComponent().getClassName());
            assertEquals("[{}]", started.getStringExtra("play_jsons"));
            assertEquals(2, started.getIntExtra("play_index", -1));
            assertEquals(1, started.getIntExtra("play_type", -1));
            assertEquals(30, started.getIntExtra("play_second", -1));
            assertTrue(MainActivity.toPlayActivity);
            assertTrue(ConstsUtil.startTime >= before);
        }
    }

    @Test
    public void payScreenAnswerReachesThePage() {
        // Only the fields named in the JSON are checked; PID and Pprice come back as string
        // extras.
        bridge.pay("{\"order\":\"o-1\",\"PID\":\"p-7\",\"Pprice\":\"9.9\",\"isContract\":\"0\"}");
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ConstsUtil.DB_PAY, request.requestCode);
        assertEquals(StorePayActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("p-7", request.intent.getStringExtra("PID"));
        assertEquals("9.9", request.intent.getStringExtra("Pprice"));

        // In the test build the pay screen finishes at once with a code other than RESULT_OK, so
        // the page gets payCallBack(0).
        Activity payScreen = Robolectric.buildActivity(StorePayActivity.class, request.intent).setup().get();
        assertTrue(payScreen.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(payScreen).getResultCode(), null);
        assertEquals("javascript:payCallBack(0)", TestApp.lastUrl(main));

        // Only a test answers paid.
        bridge.pay("{\"order\":\"o-2\"}");
        // RESULT_OK is fed in directly to cover the paid branch.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("javascript:payCallBack(1)", TestApp.lastUrl(main));
    }

    private boolean pressBack() {
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        // A key other than back is not consumed.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertTrue(pressBack());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms passes the 2000 ms window, so the next press only shows the toast again and the
        // one after it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        pressBack();
        assertFalse(main.isFinishing());
        pressBack();
        assertTrue(main.isFinishing());
    }

    @Test
    public void lostNetworkToastsAndItsReturnReloadsThePage() {
        TestApp.setTopActivity(MainActivity.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // A blank page marks the WebView, so any reload shows up as a change in the last URL.
        main.getWebView().loadUrl("about:blank");
        TestApp.networkChanges(wifi);
        // A connect with no earlier loss does not reload.
        assertEquals("about:blank", TestApp.lastUrl(main));
        TestApp.networkChanges(null);
        // Losing the network shows a toast but keeps the page.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals("about:blank", TestApp.lastUrl(main));
        TestApp.networkChanges(wifi);
        // The next connect reloads the index because the loss was noted.
        assertTrue(TestApp.lastUrl(main).startsWith("http://localhost:8080/index.html?uuid="));
    }
}
