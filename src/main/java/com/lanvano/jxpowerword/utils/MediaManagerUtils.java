/*
 * Wraps a MediaPlayer owned by one instance and plays either a local file or a remote URL. The
 * constructor wires the caller's completion and error listeners and registers this object for
 * preparation. Each play method then only resets, sets the source and calls prepareAsync, and
 * onPrepared starts playback. Outcomes reach the caller through StopAnimation.stopAnimation: 1 for
 * no recording, no network or a stop, and 2 for exceptions.
 */
package com.lanvano.jxpowerword.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import com.lanvano.jxpowerword.net.retrofit.utils.NetUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 变量单独管理
 * 音频播放管理器
 */
public class MediaManagerUtils implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener {
    public MediaPlayer mediaPlayer;
    public StopAnimation stopAnimation;


    /**
     * 初始化
     *
     * @param stopAnimation
     * @param onCompletionListener
     */
    public MediaManagerUtils(StopAnimation stopAnimation, MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnErrorListener onErrorListener) {
        try {
            // Assigned first so the catch below can report through it if any later setup step
            // throws.
            this.stopAnimation = stopAnimation;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(onErrorListener);
        } catch (Exception e) {
            this.stopAnimation.stopAnimation(2);
        }
    }


    /**
     * 播放音频
     *
     * @param videoUrl
     */
    public void playLocal(String videoUrl, Context context) {
        File file = new File(videoUrl);
        //检测文件是否存在
        if (file.exists()) {
            try {
                // Resetting before setDataSource lets one instance play repeatedly, since
                // setDataSource is allowed only in the idle state.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(videoUrl);
                // Playback begins in onPrepared once asynchronous preparation completes.
                mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                stopAnimation.stopAnimation(2);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                stopAnimation.stopAnimation(2);
            } catch (IOException e) {
                e.printStackTrace();
                stopAnimation.stopAnimation(2);
            }
        } else {
            CustomToast.showToast(context, "尚未录音");
            stopAnimation.stopAnimation(1);
        }
    }

    /**
     * 播放网络路径
     *
     * @param videoUrl
     */
    public void playUrl(final String videoUrl, Context context) {
        String savaPath = "";
        boolean isStatu;
        String playUrl = "";

        if (isSDCardEnable()) {
            try {
                savaPath = isExistDir(Environment.getExternalStorageDirectory() + "/WordAPP");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The cache file takes the URL's last path segment, e.g. a/b/word.mp3 looks for
            // WordAPP/word.mp3.
            File file = new File(savaPath, videoUrl.substring(videoUrl.lastIndexOf("/") + 1));
            //检测文件是否存在
            String filePath = file.getPath();
            if (!file.exists()) {
                playUrl = videoUrl;
                isStatu = false;
                // An uncached file is streamed from the URL now, while a background task downloads
                // it into WordAPP.
                ExecutorService executorService = Executors.newCachedThreadPool();
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        DownFileUtil.getInstance().download(videoUrl, Environment.getExternalStorageDirectory() + "/WordAPP");
                    }
                });
            } else {
                isStatu = true;
                playUrl = filePath;
            }
        } else {
            isStatu = false;
            playUrl = videoUrl;
        }

        try {
            mediaPlayer.reset();
            //网络判断
            if (!isStatu) {
                // Only streaming needs the network; when offline, the animation is stopped with
                // status 1 and nothing is prepared.
                if (NetUtils.isConnected(context)) {
                        mediaPlayer.setDataSource(playUrl);
                } else {
                    CustomToast.showToast(context, "网络连接失败");
                    stopAnimation.stopAnimation(1);
                    return;
                }
            } else {
                    mediaPlayer.setDataSource(playUrl);
            }
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            stopAnimation.stopAnimation(2);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopAnimation.stopAnimation(2);
        } catch (IOException e) {
            e.printStackTrace();
            stopAnimation.stopAnimation(2);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        mediaPlayer.pause();
    }

    /**
     * 停止播放并重置
     */
    public void stop() {
        // Stops the animation, then stops, resets and releases the player; mediaPlayer stays null
        // afterwards, and the constructor is the only place that creates one.
        if (mediaPlayer != null) {
            stopAnimation.stopAnimation(1);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs for both playLocal and playUrl, because the constructor registers this object as
        // the prepared listener.
        mp.start();
        Log.e("mediaPlayer", "onPrepared");
    }


    /**
     * 音频播放监听
     */
    public interface StopAnimation {
        public void stopAnimation(int status);
    }

    /**
     * Returns the absolute path of saveDir whether or not mkdirs created it; when mkdirs returns
     * false, createNewFile is tried on the same path.
     */
    public String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * True only when external storage is mounted with read and write access.
     */
    public static boolean isSDCardEnable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
