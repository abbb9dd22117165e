/*
 * Serves a local file to the ijk player as a random-access byte source. The file is opened
 * read-only once and its length is cached at construction. readAt seeks only when the requested
 * position differs from the current file pointer.
 */
package com.jalriza.picturebook.ijkplayer.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {
    private RandomAccessFile mFile;
    private long mFileSize;

    public FileMediaDataSource(File file) throws IOException {
        mFile      = new RandomAccessFile(file, "r");
        mFileSize  = mFile.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (mFile.getFilePointer() != position)
            mFile.seek(position);

        // A zero size returns 0 after any seek; at end of file RandomAccessFile.read returns -1.
        if (size == 0)
            return 0;

        return mFile.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return mFileSize;
    }

    @Override
    public void close() throws IOException {
        // After close, getSize reports 0 and the handle is released, so close must be the last
        // call.
        mFileSize  = 0;
        mFile.close();
        mFile      = null;
    }
}
