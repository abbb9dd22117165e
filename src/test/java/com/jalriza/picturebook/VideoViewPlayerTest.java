/*
 * Drives VideoViewPlayerActivity end to end. Each test asks MainActivity's presenter to play a
 * JSON list, catches the intent that this starts and builds the player from it. It then acts
 * through the ShadowVideoView's listeners, key events and the main looper's clock. Each play call
 * replaces the player and video fields, so a test that plays twice checks the second player
 * afterwards. Results are read from views, toasts, dialogs and TestApp.lastUrl(main), where
 * playCallBack carries 1 at the end, 2 at a trial stop and 0 on back.
 */
package com.jalriza.picturebook;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalriza.picturebook.activity.MainActivity;
import com.jalriza.picturebook.activity.VideoViewPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JOBS.md 6 and 9: the platform VideoView player as the page's bridge launches it. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewPlayerTest {
    private static final String BEAR = "{\"videoid\":\"1\",\"videoname\":\"Bear\",\"videourl\":\"http://localhost/bear.mp4\",\"videoplaytime\":\"0\"}";
    private static final String FOX = "{\"videoid\":\"2\",\"videoname\":\"Fox\",\"videourl\":\"http://localhost/fox.mp4\",\"videoplaytime\":\"0\"}";
    /**
     * JUnit builds a new test instance for each test, so every test starts with a freshly launched
     * MainActivity.
     */
    private final MainActivity main = TestApp.launchMain().get();
    private VideoViewPlayerActivity player;
    private VideoView video;

    private ShadowVideoView play(String jsons, int type, int second) {
        // The type and second pass straight through: type 1 goes on through the list, and a
        // non-zero second makes a trial that stops there.
        main.getPersenter().playVideo(jsons, 0, type, second);
        Intent intent = shadowOf(main).getNextStartedActivity();
        player = Robolectric.buildActivity(VideoViewPlayerActivity.class, intent).setup().get();
        video = (VideoView) player.getPlayView();
        return video == null ? null : shadowOf(video);
    }

    private void prepared(ShadowVideoView shadow) {
        // The shadow holds no real media, so a 60 s duration is set before onPrepared is fired by
        // hand; idle(0) then runs whatever the player posted with no delay.
        shadow.setDuration(60000);
        shadow.getOnPreparedListener().onPrepared(null);
        idle(0);
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward and runs each task due within that
        // many milliseconds; idle(0) runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private boolean key(int action, int keyCode) {
        KeyEvent event = new KeyEvent(action, keyCode);
        return action == KeyEvent.ACTION_DOWN ? player.onKeyDown(keyCode, event) : player.onKeyUp(keyCode, event);
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void singleVideoPlaysPausesAndEndsWithCallBackOne() {
        ShadowVideoView shadow = play("[" + BEAR + "]", 0, 0);
        assertEquals("http://localhost/bear.mp4", shadow.getVideoURIString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_loading).getVisibility());
        prepared(shadow);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.player_loading).getVisibility());
        assertEquals("Bear", text(R.id.player_name));
        assertEquals("00:00/01:00", text(R.id.player_current));
        assertTrue(video.isPlaying());

        // Center toggles pause and play. The status view is checked only after idle(100), and by
        // 5.1 s of play the controller layout is hidden.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(video.isPlaying());
        idle(100);
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_status).getVisibility());
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(video.isPlaying());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.player_status).getVisibility());
        idle(5100);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.player_controller_layout).getVisibility());

        // Completion of the only entry finishes the player without any idling and sends
        // playCallBack(1).
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
        assertEquals("javascript:playCallBack(1)", TestApp.lastUrl(main));
    }

    @Test
    public void listGoesOnToNextEntryAndFinishesAfterLast() {
        ShadowVideoView shadow = play("[" + BEAR + "," + FOX + "]", 1, 0);
        prepared(shadow);
        // With type 1, once the looper runs, the first completion loads Fox's name and URL and
        // shows a toast; a completion after the last entry finishes the player.
        shadow.getOnCompletionListener().onCompletion(null);
        idle(0);
        assertFalse(player.isFinishing());
        assertEquals("Fox", text(R.id.player_name));
        assertEquals("http://localhost/fox.mp4", shadow.getVideoURIString());
        assertEquals("即将为您播放下一个:Fox", ShadowToast.getTextOfLatestToast());
        shadow.getOnCompletionListener().onCompletion(null);
        idle(0);
        assertTrue(player.isFinishing());
    }

    @Test
    public void trialStopsAtItsSecondWithCallBackTwo() {
        ShadowVideoView shadow = play("[" + BEAR + "]", 0, 30);
        prepared(shadow);
        assertEquals(View.VISIBLE, player.getPlaySecond().getVisibility());
        assertTrue(player.getPlaySecond().getText().toString().contains("30"));
        // seekTo moves the shadow's position. After one second of idling, 29 s keeps playing,
        // while 30.5 s is past the 30 s trial and finishes with callback 2.
        video.seekTo(29000);
        idle(1000);
        assertFalse(player.isFinishing());
        video.seekTo(30500);
        idle(1000);
        assertTrue(player.isFinishing());
        assertEquals("javascript:playCallBack(2)", TestApp.lastUrl(main));
    }

    @Test
    public void backLeavesBeforeAndAfterPreparingWithCallBackZero() {
        // Runs twice, with a fresh player each round: before onPrepared and after it. about:blank
        // is loaded first, so lastUrl then shows only what the back key sends.
        for (boolean prepare : new boolean[] {false, true}) {
            ShadowVideoView shadow = play("[" + BEAR + "]", 0, 0);
            if (prepare) {
                prepared(shadow);
            }
            main.getWebView().loadUrl("about:blank");
            assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(player.isFinishing());
            assertEquals("javascript:playCallBack(0)", TestApp.lastUrl(main));
        }
    }

    @Test
    public void leftAndRightMoveSeekbarOnKeyDownAndSeekOnKeyUp() {
        prepared(play("[" + BEAR + "]", 0, 0));
        SeekBar seekbar = player.findViewById(R.id.player_seekbar);
        // Key down on the right key moves only the seekbar, by 2000 ms; the video seeks on key up.
        // The left key does the same, back to 0.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2000, seekbar.getProgress());
        assertEquals(0, video.getCurrentPosition());
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2000, video.getCurrentPosition());
        assertTrue(video.isPlaying());
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, seekbar.getProgress());
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, video.getCurrentPosition());
    }

    @Test
    public void emptyUrlFinishes() {
        // The entry has no id and an empty URL, so the player toasts and finishes without
        // preparing.
        play("[{\"videoname\":\"None\",\"videourl\":\"\",\"videoplaytime\":\"0\"}]", 0, 0);
        assertEquals("URL是空的", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void networkErrorAndLostNetworkShowTheNetworkDialog() {
        ShadowVideoView shadow = play("[" + BEAR + "]", 0, 0);
        prepared(shadow);
        // This error code raises the dialog instead of finishing. After the dialog is cancelled,
        // the center key still pauses.
        shadow.getOnErrorListener().onError(null, -10000, 0);
        idle(0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(player.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(video.isPlaying());

        // Clearing the recorded dialogs makes sure the next latest dialog is the one raised by the
        // lost network.
        ShadowAlertDialog.reset();
        prepared(play("[" + BEAR + "]", 0, 0));
        // With the player marked as the top activity, a change to no network on its own raises the
        // dialog.
        TestApp.setTopActivity(VideoViewPlayerActivity.class);
        TestApp.networkChanges(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络异常", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void otherErrorFinishesAfterTwoSeconds() {
        ShadowVideoView shadow = play("[" + BEAR + "]", 0, 0);
        // This error toasts at once but finishes only after a delay between 1.9 s and 2.1 s.
        shadow.getOnErrorListener().onError(null, 1, -1004);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("视频异常"));
        idle(1900);
        assertFalse(player.isFinishing());
        idle(200);
        assertTrue(player.isFinishing());
    }
}
