package com.jalriza.picturebook.base;

/**
 * Model contract: LoadData reports a string through success, or calls failure.
 */
public interface BaseModel {
    public interface LoadDataBack {
        void success(String data);

        void failure();
    }

    public void LoadData(LoadDataBack callback);
}
