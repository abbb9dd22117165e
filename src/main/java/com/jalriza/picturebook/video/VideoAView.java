/*
 * Declares what the video screen must offer its presenter: setting the source, start, pause, stop
 * and seek, reading position and duration, release, finishing the activity, and the play-view and
 * trial-label views.
 */
package com.jalriza.picturebook.video;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.jalriza.picturebook.base.BaseView;

public interface VideoAView extends BaseView {

    public void seek(int seek);
    public View getPlayView();
    public void setVideoUri(Uri uri);
    public boolean isPlaying();
    public void pause();
    public void start();
    public void activityFinish();
    public void releaseVideo();
    public int getCurrent();
    public int getDuration();
    public void stop();
    public TextView getPlaySecond();

}
