/*
 * Model for the video screen whose data-loading hook does nothing.
 */
package com.jalriza.picturebook.video;

import com.jalriza.picturebook.base.BaseModel;

public class VideoModel implements BaseModel  {


    @Override
    public void LoadData(LoadDataBack loadDataBack) {

    }
}
