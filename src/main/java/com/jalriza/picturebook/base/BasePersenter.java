package com.jalriza.picturebook.base;

/**
 * Presenter contract for loading data and reacting to network connect and disconnect.
 */
public interface BasePersenter {
    void loadData();

    void onConnNetWork();
    void onDisConnNetWork();
}
