/*
 * Serves the main screen's WebView. initWebView turns on JavaScript and DOM storage, keeps every
 * link inside this WebView, hides the spinner when a page finishes and exposes this object to the
 * page. openWeb builds the index URL from manifest meta-data, the device UUID and the channel. The
 * page calls playVideo, playVideoIjk and pay on this object, and the pay result returns through
 * onActivityResult as payCallBack. The back key and network changes are handled with the two flags
 * below.
 */
package com.jalriza.picturebook.main;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.jalriza.picturebook.activity.IJKPlayerActivity;
import com.jalriza.picturebook.activity.MainActivity;
import com.jalriza.picturebook.activity.VideoViewPlayerActivity;
import com.jalriza.picturebook.base.BasePersenter;
import com.jalriza.picturebook.bean.DBPayBean;
import com.jalriza.picturebook.util.ConstsUtil;
import com.jalriza.picturebook.util.Logger;
import com.jalriza.picturebook.util.ManifestConfig;
import com.jalriza.picturebook.util.ToastUtil;
import com.store.pay.StorePayActivity;

/**
 * Drives the main screen's WebView: loads the index page and serves the page's JavaScript bridge
 * ("android"), which starts the players and the store's pay screen.
 */
public class MainPersenter implements BasePersenter {

    private MainView mView;
    /**
     * One Gson instance is reused for every pay request.
     */
    private Gson mGson = new Gson();
    /**
     * True for two seconds after the first back press; a second press inside them finishes.
     */
    private boolean isExit = false;
    /**
     * Set when the network went, so that its return loads the page again.
     */
    private boolean isNetWorkLost = false;

    public MainPersenter(MainView view) {
        mView = view;
    }

    public void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mView.hideLoading();
            }
        });
        // Each @JavascriptInterface method below becomes callable from the page as android.<name>.
        // These calls arrive on a WebView background thread, not the main thread.
        webView.addJavascriptInterface(this, "android");
    }

    public void openWeb(Intent intent) {
        ConstsUtil.setWEB_INDEX_URL(ManifestConfig.getIntences().getMetaDataByKey("WEB_INDEX_URL"));
        String url = ConstsUtil.getWEB_INDEX_URL() + "?uuid=" + ConstsUtil.getmUUID()
                + "&channel=" + ManifestConfig.getIntences().getMetaDataByKey("APK_CHANNEL");
        Logger.e("打开网页：" + url);
        mView.loadUrl(url);
    }

    @JavascriptInterface
    public void playVideo(String jsons, int index, int type, int second) {
        startPlayer(VideoViewPlayerActivity.class, jsons, index, type, second);
    }

    @JavascriptInterface
    public void playVideoIjk(String jsons, int index, int type, int second) {
        startPlayer(IJKPlayerActivity.class, jsons, index, type, second);
    }

    /**
     * The two bridge methods differ only in the player class; the page's arguments go into play_*
     * extras unchanged.
     */
    private void startPlayer(Class<? extends Activity> player, String jsons, int index, int type, int second) {
        Intent intent = new Intent(mView.getActivity(), player);
        intent.putExtra("play_jsons", jsons);
        intent.putExtra("play_index", index);
        intent.putExtra("play_type", type);
        intent.putExtra("play_second", second);
        // These are shared statics. AppStartTest shows that on the haixin channel this flag keeps
        // the process alive when the main screen pauses.
        MainActivity.toPlayActivity = true;
        ConstsUtil.startTime = System.currentTimeMillis();
        mView.getActivity().startActivity(intent);
    }

    @JavascriptInterface
    public void pay(String json) {
        // Each DBPayBean field is copied into an extra of the same name; fields missing from the
        // JSON keep their Gson default.
        DBPayBean bean = mGson.fromJson(json, DBPayBean.class);
        Intent intent = new Intent(mView.getActivity(), StorePayActivity.class);
        intent.putExtra("Pdesc", bean.Pdesc);
        intent.putExtra("extra", bean.extra);
        intent.putExtra("order", bean.order);
        intent.putExtra("PID", bean.PID);
        intent.putExtra("Pchannel", bean.Pchannel);
        intent.putExtra("Pname", bean.Pname);
        intent.putExtra("Pprice", bean.Pprice);
        intent.putExtra("isContract", bean.isContract);
        // This flag lets onActivityResult answer only a pay request that this object started.
        mView.setActivityPay(true);
        mView.getActivity().startActivityForResult(intent, ConstsUtil.DB_PAY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers once per pay, since the flag is cleared first. RESULT_OK gives payCallBack(1);
        // any other code gives payCallBack(0).
        if (requestCode == ConstsUtil.DB_PAY && mView.getActivityPay()) {
            mView.setActivityPay(false);
            mView.loadJsMehtod("payCallBack(" + (resultCode == Activity.RESULT_OK ? 1 : 0) + ")");
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back and escape are consumed; any other key returns false.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false;
        }
        // A second press within 2000 ms finishes the activity. Presses at 0 ms and 1500 ms finish;
        // presses at 0 ms and 2100 ms only show the toast again.
        if (isExit) {
            mView.getActivity().finish();
        } else {
            isExit = true;
            ToastUtil.showToast("再按一次退出");
            mView.acPostDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }
        return true;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onConnNetWork() {
        // Reloads only after a loss was noted, so a connect broadcast on a network that was never
        // lost leaves the page alone.
        if (isNetWorkLost) {
            isNetWorkLost = false;
            openWeb(mView.getActivity().getIntent());
        }
    }

    @Override
    public void onDisConnNetWork() {
        isNetWorkLost = true;
        ToastUtil.showToast("网络异常");
    }

    public void onDestroy() {
        mView.destroyWeb();
    }
}
