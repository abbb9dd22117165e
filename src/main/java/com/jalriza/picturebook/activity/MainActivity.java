/*
 * Hosts the app's web front end in a full-screen WebView and forwards its lifecycle, keys,
 * activity results and network changes to a MainPersenter, acting as its MainView. The presenter
 * configures the WebView, opens the start page from the launch intent, and calls back into
 * loadUrl, the JavaScript loaders, hideLoading and destroyWeb. A rotating spinner covers the page
 * until hideLoading runs. The last created instance sits in a static field so other code can reach
 * it through getInstance.
 */
package com.jalriza.picturebook.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalriza.picturebook.R;
import com.jalriza.picturebook.base.BaseActivity;
import com.jalriza.picturebook.main.MainPersenter;
import com.jalriza.picturebook.main.MainView;
import com.jalriza.picturebook.util.ConstsUtil;
import com.jalriza.picturebook.util.DeviceUuidFactory;
import com.jalriza.picturebook.util.Logger;
import com.jalriza.picturebook.util.ManifestConfig;

public class MainActivity extends BaseActivity implements MainView {
	FrameLayout mRootView;
	WebView mWebView;
	MainPersenter mPersenter;
	boolean activityPay;
	/**
	 * Static, so it outlives the activity; it holds the most recently created instance, set again
	 * in each onCreate.
	 */
	private static MainActivity mActivity;
	ImageView mLoading;
	ObjectAnimator mLoadingAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		// Keeps the screen on for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mActivity = this;
		mPersenter = new MainPersenter(this);
		super.onCreate(savedInstanceState);
	}

	public static MainActivity getInstance() {
		return mActivity;
	}

	@Override
	protected void initVew() {
		mRootView = (FrameLayout) findViewById(R.id.main_root);
		mLoading = (ImageView) findViewById(R.id.main_webloading);
		// One full turn (0 to 359 degrees) every 1000 ms at constant speed, repeating until
		// hideLoading pauses it or onDestroy cancels it.
		mLoadingAnim = ObjectAnimator.ofFloat(mLoading, "rotation", 0.0F, 359.0F);
		mLoadingAnim.setRepeatCount(ObjectAnimator.INFINITE);
		mLoadingAnim.setDuration(1000);
		mLoadingAnim.setInterpolator(new LinearInterpolator());
		mLoadingAnim.start();
		mWebView = new WebView(this);
		// The presenter configures the WebView before it is attached and before openWeb loads
		// anything into it.
		mPersenter.initWebView(mWebView);
		mWebView.setLayoutParams(new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		mRootView.addView(mWebView);
		mWebView.bringToFront();
		// Raised after the WebView so the spinner stays drawn above the page.
		mLoading.bringToFront();
		// Built only for the work its constructor does; the instance is not kept.
		new DeviceUuidFactory(ConstsUtil.getmContext());
		mPersenter.openWeb(getIntent());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result of super is ignored; the presenter alone decides whether the key is consumed.
		super.onKeyDown(keyCode, event);
		return mPersenter.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.e("MainActivity---onDestroy");
		// The presenter is shut down and the animator cancelled before the WebView is destroyed,
		// because a destroyed WebView must not be used again.
		mPersenter.onDestroy();
		mLoadingAnim.cancel();
		mWebView.loadUrl("");
		mWebView.removeAllViews();
		mWebView.destroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.e("MainActivity---onSaveInstanceState");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.e("MainActivity---onStop");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning false leaves every key-up unconsumed.
		return false;
	}

	@Override
	public void showData(String outData) {
	}

	@Override
	public void loadUrl(String url) {
		mWebView.loadUrl(url);
	}

	@Override
	public void loadJsMehtod(String methodAnSubMit) {
		// The "javascript:" prefix makes loadUrl run the text as script in the current page, e.g.
		// "foo(1)" becomes "javascript:foo(1)".
		mWebView.loadUrl("javascript:" + methodAnSubMit);
	}

	@Override
	public void loadJsMethodPost(final String methodAndSubMit) {
		// Posting queues the script on the WebView's UI thread, so this can be called from other
		// threads.
		mWebView.post(new Runnable() {

			@Override
			public void run() {
				mWebView.loadUrl("javascript:" + methodAndSubMit);
			}
		});
	}

	@Override
	public void DisconnNetWork() {
		super.DisconnNetWork();
		if (getLocalPckClas().equals(getTopActivity(this))) {
			Logger.e(getTopActivity(this) + "---disconnect net work");
			mPersenter.onDisConnNetWork();
		}
	}

	@Override
	public void ConnNeWork() {
		super.ConnNeWork();
		if (getLocalPckClas().equals(getTopActivity(this))) {
			Logger.e(getTopActivity(this) + "---ConnNeWork net work");
			mPersenter.onConnNetWork();
		}
	}

	@Override
	public Activity getActivity() {
		if (mActivity == null) {
			mActivity = this;
		}
		return mActivity;
	}

	@Override
	public void setActivityPay(boolean pay) {
		activityPay = pay;
	}

	@Override
	public boolean getActivityPay() {
		return activityPay;
	}

	@Override
	public void acPostDelayed(Runnable action, int delayMillis) {
		// The action runs on the WebView's handler, so it executes on the UI thread after
		// delayMillis.
		mWebView.postDelayed(action, delayMillis);
	}

	@Override
	public void destroyWeb() {
		// Clears the cache including disk files, then child views and history, but keeps the
		// WebView alive for reuse.
		mWebView.clearCache(true);
		mWebView.removeAllViews();
		mWebView.clearHistory();

	}

	@Override
	public void hideLoading() {
		// ObjectAnimator.pause() exists only from API 19, so on older devices the hidden spinner
		// keeps animating until onDestroy.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mLoadingAnim.pause();
		}
		mLoading.setVisibility(View.GONE);
	}

	public WebView getWebView() {
		return mWebView;
	}

	@Override
	public MainPersenter getPersenter() {
		return mPersenter;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mPersenter.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Read in onPause: while it is false, the haixin channel build kills its own process whenever
	 * this activity pauses.
	 */
	public static boolean toPlayActivity;

	@Override
	protected void onPause() {
		super.onPause();
		// The process is killed only when the APK_CHANNEL meta-data equals "haixin" and
		// toPlayActivity is false; for other channels a pause does nothing extra.
		if (ManifestConfig.getIntences().getMetaDataByKey("APK_CHANNEL").equals("haixin")) {
				if(!toPlayActivity)
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
