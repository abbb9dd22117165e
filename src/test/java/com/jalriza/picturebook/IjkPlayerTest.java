/*
 * Drives the ijkplayer screen from the bridge call to its end. The clip is registered on
 * ShadowMediaPlayer as 10000 ms long with a 500 ms prepare delay. The looper is idled in two
 * steps. By 3 s the clip plays and the labels show it. By 12 s it has ended, the player screen is
 * finishing and the main page has received playCallBack(1).
 */
package com.jalriza.picturebook;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.jalriza.picturebook.activity.IJKPlayerActivity;
import com.jalriza.picturebook.activity.MainActivity;
import com.jalriza.picturebook.ijkplayer.media.IjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JOBS.md 7: the ijkplayer screen as the page's bridge launches it. */
@RunWith(RobolectricTestRunner.class)
public class IjkPlayerTest {

    @Test
    public void preparesPlaysAndEndsWithCallBackOne() {
        MainActivity main = TestApp.launchMain().get();
        String url = "http://localhost/owl.mp4";
        // The data source is built from the same URI the player is given, so the registered info
        // matches it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(10000, 500));
        main.getPersenter().playVideoIjk("[{\"videoname\":\"Owl\",\"videourl\":\"" + url + "\",\"videoplaytime\":\"0\"}]", 0, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        IJKPlayerActivity player = Robolectric.buildActivity(IJKPlayerActivity.class, intent).setup().get();
        IjkVideoView video = (IjkVideoView) player.getPlayView();
        // Right after setup the player is still preparing, so isPlaying is false.
        assertFalse(video.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(video.isPlaying());
        assertEquals("Owl", ((TextView) player.findViewById(R.id.player_name)).getText().toString());
        // 10000 ms in mm:ss is 00:10.
        assertTrue(((TextView) player.findViewById(R.id.player_current)).getText().toString().endsWith("/00:10"));

        // 3000 + 9000 ms covers the 500 ms of preparing plus the 10000 ms of play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertTrue(player.isFinishing());
        // Completion reports 1 to the page through the main screen's WebView.
        assertEquals("javascript:playCallBack(1)", TestApp.lastUrl(main));
    }
}
