/*
 * Declares the presenter side of the video screen: player callbacks for preparation, buffering
 * info, completion and errors, key handling, loading the playlist from an Intent, clearing queued
 * handler work, and teardown on pause or destroy.
 */
package com.jalriza.picturebook.video;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.jalriza.picturebook.base.BasePersenter;

interface VideoIPersenter extends BasePersenter {

    //播放器崩溃
    public boolean onError(int what, int extra);
    //播放完毕
    public void onCompletion();
    public View getPlayerController();
    //退出时候删掉handler
    public void removeHandler(boolean isCloseHander);
    public boolean onKeyDown(int keyCode, KeyEvent keyEven);
    public boolean onKeyUp(int keyCode, KeyEvent keyEven);
    public void loadVideo(Intent intent);
    public void destroy();
    public void onInfo(int what, int extra);

    public void onPause();
    public void onPrepared();

}
