/*
 * Plays a video full-screen with the platform VideoView and leaves all playback logic to a
 * VideoPersenter, acting as its VideoAView. The presenter controls playback through the view
 * methods here. The VideoView's prepared, info, error and completion events and remote key presses
 * are forwarded back to it. onCreate sets the layout and presenter before initVew builds the
 * player, and activityFinish stops playback, destroys the presenter and finishes.
 */
package com.jalriza.picturebook.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalriza.picturebook.R;
import com.jalriza.picturebook.base.BaseActivity;
import com.jalriza.picturebook.util.ConstsUtil;
import com.jalriza.picturebook.util.Logger;
import com.jalriza.picturebook.video.VideoAView;
import com.jalriza.picturebook.video.VideoPersenter;

public class VideoViewPlayerActivity extends BaseActivity implements VideoAView {
	VideoViewPlayerActivity mActivity;
	VideoView mVideoView;
	VideoPersenter mPersenter;
	FrameLayout mFrameLayout;
	TextView mPlaySecond;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_player);
		Logger.e("到播放器界面了：" + getLocalClassName());
		// Logs the milliseconds elapsed since ConstsUtil.startTime, e.g. a start time 1200 ms
		// earlier logs 1200.
		Logger.e("计算到播放器用了多久：" + (System.currentTimeMillis() - ConstsUtil.startTime));
		// initVew reads the layout and mPersenter, so both are in place before super.onCreate.
		mPersenter = new VideoPersenter(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initVew() {
		super.initVew();
		mFrameLayout = (FrameLayout) findViewById(R.id.player_frame);
		mPlaySecond = new TextView(this);
		mVideoView = new VideoView(this);
		mVideoView.resume();
		mVideoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer player) {
				mPersenter.onCompletion();
			}
		});
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer player) {
				mPersenter.onPrepared();
			}
		});
		mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			
			@Override
			public boolean onInfo(MediaPlayer player, int what, int extra) {
				// Every info event is reported as handled once the presenter has seen it.
				mPersenter.onInfo(what, extra);
				return true;
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer player, int what, int extra) {
				// The presenter's result decides whether the error counts as handled; false lets
				// VideoView fall back to its own error handling.
				return mPersenter.onError(what, extra);
			}
		});
		// Stacking follows add order: the video, then the presenter's controller, then the hidden
		// mPlaySecond text on top.
		mFrameLayout.addView(mVideoView);
		mFrameLayout.addView(mPersenter.getPlayerController());
		// Called after the listeners are attached so the presenter receives the prepared and error
		// events of this load.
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
		// activityFinish destroys the presenter and calls finish() even when reached from
		// onDestroy.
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
		// Only stops and resumes the VideoView; unlike the ijkplayer activity there is no separate
		// release step.
		mVideoView.stopPlayback();
		mVideoView.resume();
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
		// mPersenter.destroy() and finish() run every time.
		if(mVideoView!=null){
			mVideoView.stopPlayback();
			mVideoView=null;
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
		// Network changes reach the presenter only when getLocalPckClas() matches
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
