/*
 * Plays a video full-screen with the ijkplayer IjkVideoView and leaves all playback decisions to a
 * VideoPersenter, acting as its VideoAView. The presenter drives the player through the view
 * methods here (setVideoUri, start, seek, releaseVideo and the rest). The player's prepared, info,
 * error and completion events and the remote's key presses flow back to the presenter. onCreate
 * sets the layout and the presenter before initVew builds the player, and activityFinish tears
 * both down.
 */
package com.jalriza.picturebook.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalriza.picturebook.R;
import com.jalriza.picturebook.base.BaseActivity;
import com.jalriza.picturebook.ijkplayer.media.IjkVideoView;
import com.jalriza.picturebook.video.VideoAView;
import com.jalriza.picturebook.video.VideoPersenter;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IJKPlayerActivity extends BaseActivity implements VideoAView {
	IJKPlayerActivity mActivity;
	IjkVideoView mVideoView;
	VideoPersenter mPersenter;
	FrameLayout mFrameLayout;
	TextView mPlaySecond;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_player);
		// The native ijkplayer libraries are loaded before any IjkVideoView is created in initVew;
		// native_profileBegin is paired with native_profileEnd in onDestroy.
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");
		// initVew reads the layout and mPersenter, so both are in place before super.onCreate.
		mPersenter = new VideoPersenter(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initVew() {
		super.initVew();
		mFrameLayout = (FrameLayout) findViewById(R.id.player_frame);
		mPlaySecond = new TextView(this);
		mVideoView = new IjkVideoView(this);
		mVideoView.resume();
		mVideoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(IMediaPlayer player) {
				mPersenter.onCompletion();
			}
		});
		mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(IMediaPlayer player) {
				mPersenter.onPrepared();
			}
		});
		
		
		// Returning true marks every info event as handled once the presenter has seen it.
		mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

			@Override
			public boolean onInfo(IMediaPlayer player, int what, int extra) {
				mPersenter.onInfo(what, extra);
				return true;
			}
		});
		mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(IMediaPlayer player, int what, int extra) {
				return mPersenter.onError(what, extra);
			}
		});
		
		// Children stack in add order: the video at the bottom, the presenter's controller over
		// it, and the hidden mPlaySecond text on top.
		mFrameLayout.addView(mVideoView);
		mFrameLayout.addView(mPersenter.getPlayerController());
		// Loading starts only after all four listeners are attached, so the prepared and error
		// events of this load reach the presenter.
		mPersenter.loadVideo(getIntent());
		mPlaySecond.setVisibility(View.GONE);
		mFrameLayout.addView(mPlaySecond);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mPersenter.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mPersenter.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		IjkMediaPlayer.native_profileEnd();
		activityFinish();
	}

	@Override
	public void showData(String outData) {
	}

	@Override
	public void setVideoUri(Uri uri) {
		mVideoView.setVideoURI(uri);
	}

	@Override
	public void start() {
		mVideoView.start();
	}

	@Override
	public void pause() {
		mVideoView.pause();
	}

	@Override
	public void stop() {
		mVideoView.stopPlayback();
	}

	@Override
	public void releaseVideo() {
		// Stops, resumes and then frees the player with release(true), so a further start needs a
		// new video URI.
		mVideoView.stopPlayback();
		mVideoView.resume();
		mVideoView.release(true);
	}

	@Override
	public void seek(int seek) {
		mVideoView.seekTo(seek);
	}

	@Override
	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}

	@Override
	public int getDuration() {
		return mVideoView.getDuration();
	}

	@Override
	public int getCurrent() {
		return mVideoView.getCurrentPosition();
	}

	@Override
	public void activityFinish() {
		// After the first call mVideoView is null, so later calls skip stopPlayback, while
		// mPersenter.destroy() and finish() still run every time, including the call from
		// onDestroy.
		if (mVideoView != null) {
			mVideoView.stopPlayback();
			mVideoView = null;
		}
		mPersenter.destroy();
		finish();
	}

	@Override
	public View getPlayView() {
		return mVideoView;
	}

	@Override
	public TextView getPlaySecond() {
		return mPlaySecond;
	}

	@Override
	public void DisconnNetWork() {
		super.DisconnNetWork();
		// Network changes are forwarded to the presenter only when getLocalPckClas() matches
		// getTopActivity(this).
		if (getLocalPckClas().equals(getTopActivity(this))) {
			mPersenter.onDisConnNetWork();
		}
	}

	@Override
	public void ConnNeWork() {
		super.ConnNeWork();
		if (getLocalPckClas().equals(getTopActivity(this))) {
			mPersenter.onConnNetWork();
		}
	}

	@Override
	public Activity getActivity() {
		// Caches this on the first call, so the result is always this activity.
		if (mActivity == null) {
			mActivity = this;
		}
		return mActivity;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPersenter.onPause();
	}

}
