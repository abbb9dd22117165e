/*
 * Control bar contract: attach player and anchor view, enable, show with or without timeout, hide
 * and query visibility.
 */
package com.jalriza.picturebook.ijkplayer.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController
{
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void hide();

    boolean isShowing();

    void show(int timeout);

    void show();

    void showOnce(View view);
}
