package com.jalriza.picturebook.util;

import java.io.File;

public class FileUtil {

    /**
     * Deletes the files in dirPath last modified more than time ms ago; 0 deletes every file made
     * before now. Sub-folders are left alone.
     */
    public static void delFileBeforeTime(String dirPath, long time) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (file.isFile() && now - file.lastModified() > time) {
                Logger.e("删除文件：" + file.getName() + "---" + file.delete());
            }
        }
    }
}
