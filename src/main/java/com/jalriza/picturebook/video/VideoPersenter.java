/*
 * Drives a key-controlled video player over a playlist passed in an Intent as JSON. loadVideo
 * picks the starting entry and starts playback. The view's player callbacks then feed onPrepared,
 * onInfo, onError and onCompletion, which either exit or advance to the next entry depending on
 * the play type. Timed UI work, from the once-a-second progress refresh and the auto-hiding
 * controller to the trial-time limit, runs as messages on one Handler. Back, pause, completion and
 * trial expiry report a state code to the main activity's web page through a JavaScript call.
 */
package com.jalriza.picturebook.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalriza.picturebook.R;
import com.jalriza.picturebook.activity.MainActivity;
import com.jalriza.picturebook.util.ConstsUtil;
import com.jalriza.picturebook.util.DeviceUtil;
import com.jalriza.picturebook.util.DrawableUtil;
import com.jalriza.picturebook.util.Logger;
import com.jalriza.picturebook.util.ManifestConfig;
import com.jalriza.picturebook.util.MyUtil;
import com.jalriza.picturebook.util.ToastUtil;

public class VideoPersenter implements VideoIPersenter {

	private VideoAView mView = null;
	private VideoModel mModel = null;
    //视频json
	private VideoJsonBean[] mVideoBean;
    //播放下标
    int mPlayIndex;

    /**
     * Last status applied by checkStatus; comparing against it skips redundant bitmap updates when
     * the same status repeats, such as while a seek key auto-repeats.
     */
    private int mStatusCode;

    /**
     * Only this bar is toggled by SHOW_CONTROLLER and HIDE_CONTROLLER, not the whole
     * mFrameController handed out by getPlayerController.
     */
    private LinearLayout mPlayerController;

    /**
     * Seek step in seconds for left/right keys: each key-down moves the seek bar by SEEK_COUNT *
     * 1000 ms, the step grows by one on the first press and on every 20th repeat, and LRSeekUp
     * resets it to 1. Example: the first press raises it to 2, so each move is 2000 ms until
     * repeat 20 makes it 3000 ms.
     */
    private int SEEK_COUNT = 1;
    /**
     * Delay in ms between progress refreshes, and the delay before refreshing resumes after a
     * seek.
     */
    final int SEEK_PROGRESS = 1000;
    /**
     * Controller auto-hide delay in ms; each SHOW_CONTROLLER restarts this countdown.
     */
    final int HIDE_CONTROLLER_TIME = 5000;

    private FrameLayout mFrameController;
    private TextView mVideoName;
    private ImageView mLittleIcon;
    private TextView mCurrent;
    private SeekBar mSeekbar;
    private ImageView mPlayerStatus;
    private Gson mGson;

    /**
     * Spinner shown while loading or buffering; its animation starts in the constructor and stops
     * in onPrepared and at buffering end.
     */
    private ImageView mPlayerLoading;
    AnimationDrawable mLoadingAnim;

    //播放器控制事务
    final int SET_INFO = 0x7891;
    final int SHOW_CONTROLLER = 0x7892;
    final int HIDE_CONTROLLER = 0x7893;
    /**
     * STATUS_ codes are not Handler messages; they go to checkStatus and are kept in mStatusCode.
     */
    final int STATUS_PLAY = 0x8891;
    final int STATUS_PAUSE = 0x8892;
    final int STATUS_FORWARD = 0x8893;
    final int STATUS_REWIND = 0x8894;
    final int SHOW_STATUS_IMAGE = 0x8895;
    final int HIDE_STATUS_IMAGE = 0x8896;
    /**
     * Advances to the next playlist entry; sent by playerCompletion for any play type other than
     * TYPE_SEPARATELY_PLAY.
     */
    final int PLAY_NEXT = 0x8897;
    final int DISCONNECT_NETWORK = 0x8898;

    //参数数据
    int mPlaySecond;
    //播放类型
    int mPlayType;
    /**
     * Play type that finishes the screen when a video completes, and the default when the Intent
     * has no play_type; any other value advances through the playlist instead.
     */
    final int TYPE_SEPARATELY_PLAY = 0x0000;
    //播放中的视频Id
    String mPlayingId;
    //是否需要提交
    String mPlayNeedPost;
    //播放起点
    int mPlayStartTime;
    /**
     * Polled once a second while a trial limit (mPlaySecond > 0) is active, ending playback once
     * the position passes it.
     */
    final int SECOND_CLOSE = 0x8899;
    String SINGLECYCLE_URL = "";
    //记录的播放进度
    int mPlayerBackTime;

    /**
     * Builds the controller overlay once from the context held by ConstsUtil and caches the views
     * and bitmaps that the handler and key methods update; mView must already be usable, because
     * the seek thumb drawable is made from its activity.
     */
    public VideoPersenter(VideoAView view) {
        mView = view;
        mModel = new VideoModel();
        mGson = new Gson();
        mDeviceUtil = new DeviceUtil();
        // Inflated with no parent, so it is attached only where the caller of getPlayerController
        // places it.
        mFrameController = (FrameLayout) LayoutInflater.from(ConstsUtil.getmContext()).inflate(R.layout.player_controller, null);
        mPlayerController = (LinearLayout) mFrameController.findViewById(R.id.player_controller_layout);
        mVideoName = (TextView) mFrameController.findViewById(R.id.player_name);
        mLittleIcon = (ImageView) mFrameController.findViewById(R.id.player_little_icon);
        mCurrent = (TextView) mFrameController.findViewById(R.id.player_current);
        mSeekbar = (SeekBar) mFrameController.findViewById(R.id.player_seekbar);
        mSeekbar.setThumb(DrawableUtil.getNewDrawable(mView.getActivity(),R.drawable.seekbar_thumb,36,60));
        mPlayerStatus = (ImageView) mFrameController.findViewById(R.id.player_status);
        mPlayerLoading = (ImageView) mFrameController.findViewById(R.id.player_loading);
        mLoadingAnim = (AnimationDrawable) mPlayerLoading.getBackground();
        // Started at once so the spinner runs until onPrepared stops it.
        mLoadingAnim.start();
        // Kept unfocusable so the seek bar does not take key focus; seeking is driven by
        // LRSeekDown and LRSeekUp instead.
        mSeekbar.setFocusable(false);
        // Decoded once here and reused by checkStatus and LRSeekUp; destroy recycles them.
        mStatusPlayBitmap = BitmapFactory.decodeResource(ConstsUtil.getmContext().getResources(),R.drawable.edufound_player_play);
        mLittleIconPlayBitmap = BitmapFactory.decodeResource(ConstsUtil.getmContext().getResources(),R.drawable.player_little_icon_play);
        mLittleIconPauseBitmap = BitmapFactory.decodeResource(ConstsUtil.getmContext().getResources(),R.drawable.player_little_icon_pause);
    }


    /**
     * Bound to the Looper of the thread that constructs the presenter, so all its messages run
     * there, one at a time and in order.
     */
    Handler mVideoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            // With no play view the message is swallowed; a SET_INFO message stopped here is not
            // queued again, which ends the refresh loop.
            if(mView.getPlayView() == null){
                return  true;
            }
            switch (message.what) {

                // Self-rescheduling loop: each pass copies the position and duration in ms into
                // the seek bar and time label, then queues itself again; removeMessages(SET_INFO)
                // stops it.
                case SET_INFO:
                    //播放记忆进度
                    mPlayerBackTime = mView.getCurrent();
                    mSeekbar.setProgress(mView.getCurrent());
                    mSeekbar.setMax(mView.getDuration());
                    mCurrent.setText(MyUtil.getTime(mView.getCurrent()) + "/" + MyUtil.getTime(mView.getDuration()));
                    mVideoHandler.sendEmptyMessageDelayed(SET_INFO, SEEK_PROGRESS);//每秒钟更新一次,刷新seekbar。
                    break;
                // Cancels the pending hide before queueing a new one, so repeated shows keep the
                // bar up until HIDE_CONTROLLER_TIME after the last one.
                case SHOW_CONTROLLER:
                    mVideoHandler.removeMessages(HIDE_CONTROLLER);
                    mPlayerController.setVisibility(View.VISIBLE);
                    mVideoHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, HIDE_CONTROLLER_TIME);
                    break;
                case HIDE_CONTROLLER:
                    mPlayerController.setVisibility(View.INVISIBLE);
                    break;
                case SHOW_STATUS_IMAGE:
                    mPlayerStatus.setVisibility(View.VISIBLE);
                    break;
                case HIDE_STATUS_IMAGE:
                    mPlayerStatus.setVisibility(View.INVISIBLE);
                    break;
                case PLAY_NEXT:
                    // Stops refreshing without dropping the Handler, then moves on; with 3
                    // entries, index 2 becomes 3, which exceeds length - 1 = 2, so the screen
                    // finishes.
                    removeHandler(false);
                    mPlayIndex++;
                    if (mPlayIndex > mVideoBean.length - 1) {
                        mView.activityFinish();
                    } else {
                        try {
                            ToastUtil.showToast("即将为您播放下一个:" + mVideoBean[mPlayIndex].videoname);
                            mVideoName.setText(mVideoBean[mPlayIndex].videoname);
                            mPlayingId = mVideoBean[mPlayIndex].videoid;
                            mPlayNeedPost = mVideoBean[mPlayIndex].videoneedpost;
                            // Integer.valueOf throws on a null or non-numeric start time; the
                            // catch below then finishes the screen.
                            mPlayStartTime = Integer.valueOf(mVideoBean[mPlayIndex].videoplaytime);
                            // Only a non-empty URL is played; otherwise the screen finishes.
                            if (Uri.parse(mVideoBean[mPlayIndex].videourl) != null && !Uri.parse(mVideoBean[mPlayIndex].videourl).toString().equals("")) {
                                // Refreshing restarts first, then the new source is set and
                                // started with the controller and status image shown; the image is
                                // hidden again 500 ms later.
                                mVideoHandler.sendEmptyMessage(SET_INFO);
                                mView.setVideoUri(Uri.parse(mVideoBean[mPlayIndex].videourl));
                                mVideoHandler.sendEmptyMessage(SHOW_CONTROLLER);
                                mVideoHandler.sendEmptyMessage(SHOW_STATUS_IMAGE);
                                mVideoHandler.sendEmptyMessageDelayed(HIDE_STATUS_IMAGE, 500);
                                mView.start();
                            } else {
                                mView.activityFinish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.activityFinish();
                        }
                    }
                    break;

                // The dialog is shown from a posted Runnable, one queue pass after this message.
                case DISCONNECT_NETWORK:
                    mVideoHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDisConnNeWorkWindow();
                        }
                    });
                    break;
                // mPlaySecond is in seconds and getCurrent in ms; with mPlaySecond = 30 the screen
                // closes on the first poll after 30000 ms, reporting state 2 to the web page.
                case SECOND_CLOSE:
                    if (mView.getCurrent() > mPlaySecond * 1000) {
                        removeHandler(true);
                        NotificationWebPlayerTime(2);
                        mView.activityFinish();
                    } else {
                        mVideoHandler.sendEmptyMessageDelayed(SECOND_CLOSE, 1000);
                    }
                    break;
            }
            return false;
        }
    });


    /**
     * Set by onPrepared; until then onKeyDown swallows every key except the early back/escape
     * exit, and onKeyUp returns true without seeking.
     */
    boolean isPrepared = false;

    /**
     * Stops playback, marks the network as down, keeps the seek bar position in mNetWorkErrorTime
     * and shows the error dialog through the Handler.
     */
    @Override
    public void onDisConnNetWork() {
        mView.stop();
        isNetWork = false;
        mNetWorkErrorTime = mSeekbar.getProgress();
        mVideoHandler.sendEmptyMessage(DISCONNECT_NETWORK);
    }

    @Override
    public void onConnNetWork() {
        isNetWork = true;
    }

    DeviceUtil mDeviceUtil;

    /**
     * Reads the playlist JSON from the play_jsons extra, and the index, play type and trial
     * seconds from play_index, play_type and play_second (defaults 0, TYPE_SEPARATELY_PLAY, 0).
     * Any exception, such as a null extra, an index out of range or a non-numeric start time,
     * finishes the screen.
     */
    @Override
    public void loadVideo(Intent intent) {
        try {
            String jsons = intent.getStringExtra("play_jsons");
            //播放下标
            mPlayIndex = intent.getIntExtra("play_index", 0);
            mPlayType = intent.getIntExtra("play_type", TYPE_SEPARATELY_PLAY);
            mPlaySecond = intent.getIntExtra("play_second",0);
            mVideoBean = mGson.fromJson(jsons, VideoJsonBean[].class);
            mPlayingId = mVideoBean[mPlayIndex].videoid;
            mPlayNeedPost = mVideoBean[mPlayIndex].videoneedpost;
            mPlayStartTime = Integer.valueOf(mVideoBean[mPlayIndex].videoplaytime);
            // A null or empty URL ends the screen with a toast instead of playing.
            if (mVideoBean[mPlayIndex].videourl == null || mVideoBean[mPlayIndex].videourl.equals("") || mVideoBean[mPlayIndex].videourl.length() == 0) {
                ToastUtil.showToast("URL是空的");
                mView.activityFinish();
            } else {
                String url = mVideoBean[mPlayIndex].videourl;
                mView.setVideoUri(Uri.parse(url));
                mVideoName.setText(mVideoBean[mPlayIndex].videoname);
                mVideoHandler.sendEmptyMessage(SET_INFO);
                // A positive start time is sought before start, so playback begins there rather
                // than at the beginning.
                if (mPlayStartTime > 0) {
                    mView.seek(mPlayStartTime);
                }
                mView.start();
                // Schedules the first auto-hide of the controller bar.
                mVideoHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, HIDE_CONTROLLER_TIME);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mView.activityFinish();
        }

    }

    /**
     * 设置试看展示
     */
    public void setPlaySecondShow(TextView playSecond){
        // Styles the view's trial label and pins it to the bottom-right with small margins, in
        // front of its siblings; the text includes mPlaySecond, so that value must be set first.
        playSecond.setBackgroundColor(mView.getActivity().getResources().getColor(R.color.translucent_background));
        playSecond.setTextColor(Color.WHITE);
        playSecond.setText("正在试看，" + mPlaySecond + "秒后跳转购买。");
        playSecond.setTextSize(20);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        lp.bottomMargin = 10;
        lp.rightMargin = 20;
        playSecond.setLayoutParams(lp);
        playSecond.setVisibility(View.VISIBLE);
        playSecond.bringToFront();
    }

    //通知网页播放状态
    public void NotificationWebPlayerTime(int state){
        // Calls the page's playCallBack with a state code: 0 on back, escape or pause, 1 when a
        // single video completes, 2 when the trial time runs out.
        MainActivity.getInstance().loadJsMethodPost("playCallBack("+ state +")");
    }

    /**
     * Keys act only after onPrepared, except back and escape, which can exit while nothing has
     * loaded yet.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(mView.getPlayView() == null){
            return  true;
        }

        // Nothing has loaded yet (no duration and no seek bar range), so back or escape exits at
        // once and reports state 0.
        if (!isPrepared && mView.getDuration() == 0 && mSeekbar.getMax() == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                mView.activityFinish();
                NotificationWebPlayerTime(0);
                removeHandler(true);
                return true;
            }
        }

        if (!isPrepared) {
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK: {
                // Marks the exit as key-driven so a later onPause skips the process kill.
                isKeyCodeBack = true;
                removeHandler(true);
                NotificationWebPlayerTime(0);
                mView.activityFinish();
                return true;
            }
            case KeyEvent.KEYCODE_HOME: {
                // Home goes through onPause, which exits and reports state 0.
                onPause();
                return false;
            }
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Auto-repeats of a held key are ignored, so one press toggles only once.
                if (event.getRepeatCount() > 0) {
                    return true;
                }
                // Pausing shows the play-state icons through STATUS_PLAY; resuming switches to the
                // STATUS_PAUSE icon and hides the status image.
                if (mView.isPlaying()) {
                    mView.pause();
                    checkStatus(STATUS_PLAY);
                    mVideoHandler.sendEmptyMessage(SHOW_STATUS_IMAGE);
                    mVideoHandler.sendEmptyMessage(SHOW_CONTROLLER);
                } else {
                    mView.start();
                    checkStatus(STATUS_PAUSE);
                    mPlayerStatus.setVisibility(View.INVISIBLE);
                    mVideoHandler.sendEmptyMessage(SHOW_CONTROLLER);
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Only repeat counts 0, 20, 40 and so on raise the step, so a held key seeks
                // faster the longer it is held; LRSeekDown moves only the seek bar, and the player
                // seeks on key-up.
                if (event.getRepeatCount() % 20 == 0) {
                    SEEK_COUNT++;
                }
                LRSeekDown(1);
                return false;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getRepeatCount() % 20 == 0) {
                    SEEK_COUNT++;
                }
                LRSeekDown(2);
                return false;

        }

        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if(mView.getPlayView() == null){
            return  true;
        }
        // Seeking applies only once prepared with a known duration; back and escape, and any key
        // before that point, return true here.
        if (isPrepared && mSeekbar.getMax() > 0 && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    LRSeekUp();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    LRSeekUp();
                    break;
            }
            return false;
        }
        return true;
    }

    /**
     * With false, only the refresh and controller messages are dropped; with true, the Handler
     * field is also set to null.
     */
    public void removeHandler(boolean isCloseHander) {
        if(mVideoHandler != null){
            mVideoHandler.removeMessages(SET_INFO);
            mVideoHandler.removeMessages(SHOW_CONTROLLER);
            mVideoHandler.removeMessages(HIDE_CONTROLLER);
            if(isCloseHander){
                mVideoHandler = null;
            }
        }

    }


    @Override
    public void loadData() {

    }
    Bitmap mStatusPlayBitmap;
    Bitmap mLittleIconPlayBitmap;
    Bitmap mLittleIconPauseBitmap;
    @Override
    public View getPlayerController() {
        return mFrameController;
    }

    @Override
    public void onCompletion() {
        playerCompletion();
    }

    @Override
    public void onPrepared() {
        // Ends the loading spinner, unlocks key handling and restarts the progress loop; with a
        // trial limit it also shows the trial label and starts the SECOND_CLOSE poll.
        mLoadingAnim.stop();
        isPrepared = true;
        mPlayerLoading.setVisibility(View.INVISIBLE);
        mVideoHandler.sendEmptyMessage(SET_INFO);
        if (mPlaySecond > 0) {
            setPlaySecondShow(mView.getPlaySecond());
            mVideoHandler.sendEmptyMessage(SECOND_CLOSE);
        }
    }

    //加载时候
    @Override
    public void onInfo(int what, int extra) {
        // Buffering start and end show and hide the loading spinner; other info codes are ignored.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START://开始
                mLoadingAnim.start();
                mPlayerLoading.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END://结束
                mLoadingAnim.stop();
                mPlayerLoading.setVisibility(View.INVISIBLE);
                break;
        }
    }
    //捕获错误 -10000 Error (-10000,0)
    @Override
    public boolean onError(int what, int extra) {
        // -10000 is handled as a network failure: the disconnect dialog is queued and refreshing
        // stops, but the Handler is kept, so the dialog message is still delivered. Every other
        // code stops playback and finishes the screen 2 seconds later. True is returned for every
        // code.
        Logger.e("VideoPersenter -- onError--what:" + what + "-----extra:" + extra);
        switch (what) {
            case -10000: { //网络状态有可能出现异常
                mVideoHandler.sendEmptyMessage(DISCONNECT_NETWORK);
                removeHandler(false);
                ToastUtil.showToast("网络出现异常");
                break;
            }
            default: {
                mView.stop();
                ToastUtil.showToast("视频异常"+"--what:" + what + "--extra:" + extra);
                mVideoHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.activityFinish();
                        removeHandler(true);
                    }
                },2000);
                break;
            }
        }
        return true;
    }
    //播放完毕结束
    void playerCompletion(){
        // Clears the remembered position, then finishes with state 1 for the single-video play
        // type, or advances to the next entry for any other type.
        mPlayerBackTime = 0;
        switch (mPlayType) {
            case TYPE_SEPARATELY_PLAY://播放完毕以后退出。
                NotificationWebPlayerTime(1);
                mView.activityFinish();
                break;
            default:
                mVideoHandler.sendEmptyMessage(PLAY_NEXT);
                break;
        }
    }

    @Override
    public void destroy() {
        // Bitmaps are recycled only while the first one is not yet recycled, so a second destroy
        // call skips recycling.
        removeHandler(true);
        if(mStatusPlayBitmap!=null){
            if(!mStatusPlayBitmap.isRecycled()){
                mStatusPlayBitmap.recycle();
                mLittleIconPauseBitmap.recycle();
                mLittleIconPlayBitmap.recycle();
                mStatusPlayBitmap = null;
                mLittleIconPauseBitmap = null;
                mLittleIconPlayBitmap = null;
            }
        }
        System.gc();
    }

    @Override
    public void onPause() {
        // Exits and reports state 0; unless the back or escape key started the exit, the process
        // is also killed when the APK_CHANNEL manifest metadata equals one particular channel
        // name.
        removeHandler(true);
        NotificationWebPlayerTime(0);
        mView.activityFinish();

        if(!isKeyCodeBack){
            String channelName = ManifestConfig.getIntences().getMetaDataByKey("APK_CHANNEL");
            if(channelName.equals("haixin")){
                android.os.Process.killProcess(android.os.Process.myPid());   //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
            }
        }
    }


    /**
     * Cleared by onDisConnNetWork and set again by onConnNetWork.
     */
    private boolean isNetWork = true;
    /**
     * Seek bar position in ms, saved when the network drops.
     */
    int mNetWorkErrorTime;
    //退出控制
    boolean isKeyCodeBack = false;

    /**
     * Moves only the seek bar and time label while a seek key is held: lr 1 goes back and lr 2
     * goes forward by SEEK_COUNT seconds, with refreshing paused so the loop does not overwrite
     * the preview. Example: at 10000 ms with SEEK_COUNT 2, left gives 8000 ms.
     */
    void LRSeekDown(int lr) {
        mVideoHandler.removeMessages(SET_INFO);
        mVideoHandler.sendEmptyMessage(SHOW_CONTROLLER);
        if (lr == 1) {
            checkStatus(STATUS_REWIND);
            mSeekbar.setProgress(mSeekbar.getProgress() - SEEK_COUNT * 1000);
        } else if (lr == 2) {
            checkStatus(STATUS_FORWARD);
            if (mSeekbar.getProgress() > mSeekbar.getMax()) {
                playerCompletion();
            } else {
                mSeekbar.setProgress(mSeekbar.getProgress() + SEEK_COUNT * 1000);
            }
        }
        mCurrent.setText(MyUtil.getTime(mSeekbar.getProgress()) + "/" + MyUtil.getTime(mSeekbar.getMax()));
    }

    /**
     * Applies the previewed position: the player pauses, seeks and restarts. A position within
     * 2000 ms of the end counts as completion; with max 60000, a position of 58500 is above 58000,
     * so the video ends instead of seeking.
     */
    void LRSeekUp() {
        mView.pause();
        mPlayerBackTime = mSeekbar.getProgress();
        if (mSeekbar.getProgress() > mSeekbar.getMax() - 2000) {
            playerCompletion();
            return;
        } else {
            if (mSeekbar.getProgress() <= 0) {
                mView.seek(0);
            } else {
                mView.seek(mSeekbar.getProgress());
            }
        }
        // Resets the step so the next seek starts slow again.
        SEEK_COUNT = 1;
        mPlayerStatus.setVisibility(View.INVISIBLE);
        mVideoHandler.sendEmptyMessageDelayed(SET_INFO, SEEK_PROGRESS);//每秒钟更新一次,刷新seekbar。
        mVideoHandler.sendEmptyMessage(SHOW_CONTROLLER);
        mLittleIcon.setImageBitmap(mLittleIconPauseBitmap);
        mView.start();
    }

    /**
     * Posts the update to run through the icon view's message queue; FORWARD and REWIND only
     * record the code, while PAUSE and PLAY also swap bitmaps.
     */
    void checkStatus(final int status) {
        mLittleIcon.post(new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    case STATUS_FORWARD:
                        if (mStatusCode != STATUS_FORWARD) {
                            mStatusCode = STATUS_FORWARD;
                        }
                        break;
                    case STATUS_PAUSE:
                        if (mStatusCode != STATUS_PAUSE) {
                            mStatusCode = STATUS_PAUSE;
                            mLittleIcon.setImageBitmap(mLittleIconPauseBitmap);
                        }
                        break;
                    case STATUS_PLAY:
                        if (mStatusCode != STATUS_PLAY) {
                            mStatusCode = STATUS_PLAY;
                            mPlayerStatus.setImageBitmap(mStatusPlayBitmap);
                            mLittleIcon.setImageBitmap(mLittleIconPlayBitmap);
                        }
                        break;
                    case STATUS_REWIND:
                        if (mStatusCode != STATUS_REWIND) {
                            mStatusCode = STATUS_REWIND;
                        }
                        break;
                }
            }
        });

    }

    AlertDialog mErrorViewDialog;
    /**
     * Builds the network error dialog once and reuses it on later calls; its single button kills
     * the app process.
     */
    void showDisConnNeWorkWindow() {
        if (mErrorViewDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mView.getActivity());
            builder.setTitle("error");
            builder.setMessage("网络异常");
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            mErrorViewDialog = builder.create();
        }
        mErrorViewDialog.show();
    }
}
