package com.jalriza.picturebook.main;

import com.jalriza.picturebook.base.BaseView;

/**
 * The main screen as MainPersenter drives it: the WebView's page, the pay state and the spinner.
 */
public interface MainView extends BaseView {

    public void loadUrl(String url);
    //在主线程调用网页的js方法
    public void loadJsMehtod(String methodAnSubMit);
    //从其他线程调用网页的js方法
    public void loadJsMethodPost(String methodAndSubMit);
    public void setActivityPay(boolean pay);
    public boolean getActivityPay();
    public void acPostDelayed(Runnable action, int delayMillis);
    public void destroyWeb();
    public void hideLoading();
    public MainPersenter getPersenter();

}
