/*
 * Wraps an IjkMediaPlayer in a SurfaceView. setVideoURI clears pending wishes and calls openVideo,
 * which releases any old player, builds a new one, wires its callbacks to the listeners set here
 * and starts asynchronous preparing. Until the prepared callback sets mPrepared, start and seekTo
 * only record what was asked in mStartWhenPrepared and mSeekWhenPrepared; that callback then
 * performs the seek first and the start second. The surface callbacks keep mSurfaceHolder and pass
 * it to the current player, so the display is attached whether the surface or the player comes
 * first.
 */
package com.jalriza.picturebook.ijkplayer.media;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Shows an IjkMediaPlayer on a surface and behaves as android.widget.VideoView does for its
 * callers: start and seek before the player is prepared are remembered and done once it is.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Kept so that resume can reopen the same source after release has dropped the player.
     */
    private Uri mUri;
    private IMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Guards every call that needs a prepared player. The prepared callback sets it; release and
     * the error callback clear it.
     */
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    /**
     * 0 also means "no pending seek", so seekTo(0) before preparing is not replayed.
     */
    private int mSeekWhenPrepared;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    public IjkVideoView(Context context) {
        super(context);
        // Registers for surface events, so the holder can be handed to whatever player exists when
        // the surface comes or goes.
        getHolder().addCallback(this);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // A new source drops any seek or start that was asked for the old one.
        mSeekWhenPrepared = 0;
        mStartWhenPrepared = false;
        openVideo();
    }

    private void openVideo() {
        // release(false) keeps mStartWhenPrepared, so on a reopen from resume a start asked for
        // earlier still happens once prepared.
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Set before the caller's listener runs, so that listener can already call start,
                // seekTo or getDuration directly.
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                // Seek runs before start so playback begins at the remembered place. For example,
                // seekTo(5000) then start() before preparing plays from 5000 ms.
                if (mSeekWhenPrepared != 0) {
                    mp.seekTo(mSeekWhenPrepared);
                    mSeekWhenPrepared = 0;
                }
                if (mStartWhenPrepared) {
                    mp.start();
                    mStartWhenPrepared = false;
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Counts as handled only if a listener exists and returns true.
                return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // After an error the view acts as unprepared, so start and seekTo go back to being
                // queued.
                mPrepared = false;
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        // Stored before setDataSource, so a source that fails still leaves a player for release to
        // free and for surfaceCreated to attach.
        mMediaPlayer = player;
        try {
            if ("file".equals(mUri.getScheme())) {
                player.setDataSource(new FileMediaDataSource(new File(mUri.getPath())));
            } else {
                player.setDataSource(getContext(), mUri);
            }
            // If there is no surface yet, surfaceCreated attaches it later.
            if (mSurfaceHolder != null) {
                player.setDisplay(mSurfaceHolder);
            }
            player.prepareAsync();
        } catch (IOException e) {
            // A source that cannot be set is reported to the error listener as what 1, extra 0.
            // mPrepared stays false from the release above.
            e.printStackTrace();
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(player, 1, 0);
            }
        }
    }

    public void resume() {
        // Reopens only when release left no player; a live player is left untouched.
        if (mMediaPlayer == null && mUri != null) {
            openVideo();
        }
    }

    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
        } else {
            mStartWhenPrepared = true;
        }
    }

    public void pause() {
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        // Clears a queued start even when nothing is playing, so a pause before preparing stops
        // the video from starting later.
        mStartWhenPrepared = false;
    }

    public void seekTo(int msec) {
        if (mPrepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public void stopPlayback() {
        // stop is called only on a prepared player. release(true) then also drops a queued start.
        if (mPrepared) {
            mMediaPlayer.stop();
        }
        release(true);
    }

    /** Frees the player; clearTargetState also forgets a start asked for before preparing. */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        // Only the start wish is cleared here; a queued seek stays.
        if (clearTargetState) {
            mStartWhenPrepared = false;
        }
    }

    public boolean isPlaying() {
        // mPrepared is tested first, so the player is not queried before it is prepared.
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public int getDuration() {
        // The player's long milliseconds are narrowed to int; the result is 0 until prepared.
        return mPrepared ? (int) mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mPrepared ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Forgotten so a player opened later gets no stale holder; the current player is detached.
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
