/*
 * Plays one audio file at a time through a single static MediaPlayer shared by all callers. A
 * prepare call reuses or creates the player, attaches the caller's listeners and starts
 * asynchronous preparation. pause and resume toggle the isPause flag. stop halts playback and
 * refreshes the list adapter stored by the adapter-aware prepare. release frees the player so that
 * the next prepare builds a new one.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.CustomerinfoAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiContactLogModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.CustomerdetailsActivity;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;

public class MediaManager {

    private static MediaPlayer mMediaPlayer;
    /**
     * Set only by pause and cleared only by resume, so resume does nothing unless pause has
     * actually paused a playing player.
     */
    private static boolean isPause;
    private static ApiContactLogModel model;//播放停止后，恢复播放按钮 ApiContactLogModel
    /**
     * Set by the adapter-aware prepare overload and read by stop; the other overload leaves both
     * this field and model as they were.
     */
    private static CustomerinfoAdapter adapter;

    public static void preparePlaySound(String filePath, MediaPlayer.OnPreparedListener preparedListener, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            // reset returns a used player to the idle state that setDataSource requires; after
            // release the field is null, so a fresh player is created instead.
            mMediaPlayer.reset();
        }

        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 设置播放监听  播放完成
        mMediaPlayer.setOnCompletionListener(completionListener);
        // 播放出错
        mMediaPlayer.setOnErrorListener(errorListener);

        try {
            // 异步准备，准备完成后回调 preparedListener
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(preparedListener);
        } catch (IOException e) {
            // Only IOException is caught here; it is reported to Bugly and preparation is never
            // started.
            CrashReport.postCatchedException(e);
        }
    }
    public static void preparePlaySound(CustomerinfoAdapter adapterl, Object modelObj,String filePath,
                                        MediaPlayer.OnPreparedListener preparedListener,
                                        MediaPlayer.OnCompletionListener completionListener,
                                        MediaPlayer.OnErrorListener errorListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        //播放停止后，恢复播放按钮  拿到model 即可
        if (modelObj instanceof ApiContactLogModel){
            model = (ApiContactLogModel) modelObj;
        }
        adapter = adapterl;

        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 设置播放监听  播放完成
        mMediaPlayer.setOnCompletionListener(completionListener);
        // 播放出错
        mMediaPlayer.setOnErrorListener(errorListener);

        try {
            // 异步准备，准备完成后回调 preparedListener
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(preparedListener);
        } catch (IOException e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 停止
     */
    public static void stop() {
        // A paused player reports isPlaying as false, so stop leaves a paused player untouched.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            if (model != null){
                model.setPlayingStatus(0);
            }
            if (adapter != null){
                // The cast assumes the adapter's activity is a CustomerdetailsActivity; the list
                // is redrawn only while that activity is alive and not paused.
                if (!adapter.getActivity().isDestroyed() && !adapter.getActivity().isFinishing() && !((CustomerdetailsActivity)adapter.getActivity()).isOnPause()){
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * 暂停
     */
    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * 播放
     */
    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * 释放资源
     */
    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nulling the field makes isPlaying return false and makes the next prepare call
            // create a new player.
            mMediaPlayer = null;
        }
    }

    public static boolean isPlaying(){
        return mMediaPlayer != null &&mMediaPlayer.isPlaying();
    }

}
