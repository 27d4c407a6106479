/*
 * Plays short audio clips through one MediaPlayer, from a local file or from a URL, and reports
 * each end of playback to the caller through the StopAnimation callback. Both play methods reset
 * the player, set a data source and call prepareAsync. The player then calls back onPrepared,
 * which starts the sound, and onCompletion or onError, which call stopAnimation. For a URL, a file
 * of the same name already in the WordAPP folder on external storage is played instead; a missing
 * one is streamed while a background download fills that folder. After stop the player is released
 * and cleared, so the instance cannot play again.
 */
package com.lanvano.jxpowerword.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;

import com.lanvano.jxpowerword.net.retrofit.utils.NetUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The instance registers itself as the player's completion, buffering, prepared and error
 * listener, so all four callbacks land in the methods below.
 */
public class PlayerUtils implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    public MediaPlayer mediaPlayer;       //媒体播放器
    /**
     * Called whenever playback ends, fails or cannot start, including a missing local file or no
     * network, so the caller can reset its playing indicator.
     */
    public StopAnimation stopAnimation;
    public interface StopAnimation {
        void stopAnimation();
    }
    /**
     * Set by each play call and used by onError for its toast.
     */
    public Context mContext;

    /**
     * 初始化播放器
     */
    public PlayerUtils(StopAnimation stopAnimation) {
        // stopAnimation is stored first so the catch block below can call it if creating or
        // configuring the player throws.
        try {
            this.stopAnimation = stopAnimation;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);   //设置监听
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            this.stopAnimation.stopAnimation();
        }
    }

    /**
     * 播放本地
     */
    public void playLocal(String url, Context context) {
        // This only queues preparation; the sound starts later, when onPrepared fires.
        mContext = context;
        /**
         * 播放录音
         * 如果存在被录音 播放录音 不存在 提示
         */
       File file = new File(url);
        if (file.exists()){
            try {
                // reset returns the player to the idle state, so setDataSource is allowed even
                // while an earlier clip is loaded or playing.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                stopAnimation.stopAnimation();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                stopAnimation.stopAnimation();
            } catch (IOException e) {
                e.printStackTrace();
                stopAnimation.stopAnimation();
            }
        }else {
            // A missing file still calls stopAnimation, so the caller's indicator does not stay
            // on.
            CustomToast.showToast(context, "尚未录音");
            stopAnimation.stopAnimation();
        }
    }

    /**
     * 播放网络
     */
    public void playUrl(final String videourl, Context context) {
        mContext = context;
        String outputFile = "";
        boolean isBendi = false;
        String playUrlPath = "";
        if (isSDCardEnable()) {
            try {
                outputFile = isExistDir(Environment.getExternalStorageDirectory() + "/WordAPP");
            } catch (IOException e) {
                e.printStackTrace();
            }
            /**
             * 获取文件路径
             */
            File file = new File(outputFile, videourl.substring(videourl.lastIndexOf("/") + 1));
            // The cache name is the part of the URL after its last slash, so a URL ending in
            // /audio/cat.mp3 maps to WordAPP/cat.mp3, and two URLs with the same last segment
            // share one file.
            String filePath = file.getPath();
            if (!file.exists()) {
                isBendi = false;
                //  播放网络
                playUrlPath = videourl;
                //  下载
                if (NetUtils.isConnected(context)) {
                    // The download runs off the calling thread and starts only while the network
                    // is up; this call still streams from the URL instead of waiting for the file.
                    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            DownFileUtil.getInstance().download(videourl, Environment.getExternalStorageDirectory() + "/WordAPP");
                        }
                    });
                }
            } else {
                //  播放本地
                isBendi = true;
                playUrlPath = filePath;
            }
        } else {
            isBendi = false;
            playUrlPath = videourl;
        }

        try {
            // Without a cached file the source is the original URL, which needs a live network;
            // with no network the method toasts and returns before prepareAsync.
            mediaPlayer.reset();
            if (!isBendi) {
                //  播放网络
                /**
                 * 判断网络状态
                 */
                if (NetUtils.isConnected(context)){
                    mediaPlayer.setDataSource(videourl);
                }else {
                    CustomToast.showToast(context, "网络连接失败");
                    stopAnimation.stopAnimation();
                    return;
                }
            } else {
                //  播放本地
                mediaPlayer.setDataSource(playUrlPath);
            }
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            stopAnimation.stopAnimation();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopAnimation.stopAnimation();
        } catch (IOException e) {
            e.printStackTrace();
            stopAnimation.stopAnimation();
        }
    }


    /**
     * 暂停播放
     */
    public void pause() {
        mediaPlayer.pause();
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mediaPlayer != null) {
            // The callback is called here directly because release stops any later onCompletion;
            // after this the field is null and nothing here creates a new player.
            stopAnimation.stopAnimation();
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs once prepareAsync finishes; starting here is what makes the sound play.
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopAnimation.stopAnimation();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer also call onCompletion, so stopAnimation can run twice
        // for one failure.
        stopAnimation.stopAnimation();
        CustomToast.showToast(mContext, "播放失败");
        return false;
    }

    /**
     * 检查是否存在文件 如果不存在就创建
     */
    public String isExistDir(String saveDir) throws IOException {
        /**
         * 获取路径信息
         */
        File downloadFile = new File(saveDir);
        // mkdirs returns false both when the folder already exists and when it cannot be made. In
        // either case createNewFile is tried, and the absolute path is returned regardless.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    public static boolean isSDCardEnable() {
        // Only the mounted state counts; read-only or removed storage returns false, which sends
        // playUrl straight to streaming.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
