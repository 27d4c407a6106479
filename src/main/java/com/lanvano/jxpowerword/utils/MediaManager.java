/*
 * Plays audio through one static MediaPlayer shared by every caller: playSound for remote files
 * with a local cache, playLocal for recorded files, plus pause, resume and release. Each play call
 * reuses the player after a reset, or builds a new one with an error listener that resets it.
 * playSound plays a cached copy under WordAPP when one exists; otherwise it streams the URL while
 * DownFileUtil downloads it in the background. Failures reach the caller through
 * StopAnimation.Stop and toasts.
 */
package com.lanvano.jxpowerword.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;

import com.lanvano.jxpowerword.net.retrofit.utils.NetUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 音频播放管理器
 */
public class MediaManager {
    /**
     * Shared by all methods; release sets it to null, so the next play call builds a fresh player.
     */
    private static MediaPlayer mPlayer;
    /**
     * Set only by pause and cleared by resume, so resume restarts playback only after a pause made
     * through this class.
     */
    private static boolean isPause;

    /**
     * Records whether playSound chose the cached file (true) or the remote URL (false); it drives
     * the network check below.
     */
    private static boolean isStatus = false;

    /**
     * 播放音频
     *
     * @param videoUrl
     * @param onCompletionListener
     */
    public static void playSound(final String videoUrl, MediaPlayer.OnCompletionListener onCompletionListener, final StopAnimation stopAnimation, Context context) {
        if (TextUtils.isEmpty(videoUrl)) {
            CustomToast.showToast(context, "播放路径不能为空");
            return;
        }

        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            //报错就重置
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false from onError makes MediaPlayer also call the completion
                    // listener, so the caller sees playback end.
                    mPlayer.reset();
                    return false;
                }
            });
        } else {
            // Reset returns a reused player to the idle state, which setDataSource requires.
            mPlayer.reset();
        }

        //下载文件默认存储根目录
        String savaPath = "";
        String playUrl = "";

        if (MediaManager.isSDCardEnable()) {
            try {
                savaPath = MediaManager.isExistDir(Environment.getExternalStorageDirectory() + "/WordAPP");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The cache file is named after the URL's last path segment, so a/b/word.mp3 maps to
            // WordAPP/word.mp3; a URL with no slash gives lastIndexOf -1, so the whole string is
            // used.
            File file = new File(savaPath, videoUrl.substring(videoUrl.lastIndexOf("/") + 1));
            //检测文件是否存在
            String filePath = file.getPath();
            if (!file.exists()) {
                playUrl = videoUrl;
                isStatus = false;
                // The download runs on a new thread pool so this call does not block, while this
                // playback still streams from the URL.
                ExecutorService executorService = Executors.newCachedThreadPool();
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        DownFileUtil.getInstance().download(videoUrl, Environment.getExternalStorageDirectory() + "/WordAPP");
                    }
                });
            } else {
                isStatus = true;
                playUrl = filePath;
            }
        } else {
            isStatus = false;
            playUrl = videoUrl;
        }

        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnCompletionListener(onCompletionListener);

            //网络判断
            if (!isStatus) {
                // The network is checked only when streaming; when offline, the caller's animation
                // is stopped and the method returns without preparing the player.
                if (NetUtils.isConnected(context)) {
                        mPlayer.setDataSource(playUrl);
                } else {
                    CustomToast.showToast(context, "网络连接失败");
                    stopAnimation.Stop();
                    return;
                }
            } else {
                    mPlayer.setDataSource(playUrl);
            }
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // prepareAsync returns at once and the OnPreparedListener set just above starts
            // playback when ready, so that listener must be set before this call.
            mPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            stopAnimation.Stop();
        } catch (SecurityException e) {
            e.printStackTrace();
            stopAnimation.Stop();
        } catch (IllegalStateException e) {
            // Unlike the other catch branches, this one does not call stopAnimation.Stop.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            stopAnimation.Stop();
        }
    }

    /**
     * 播放录音
     *
     * @param videoUrl
     * @param onCompletionListener
     */
    public static void playLocal(String videoUrl, MediaPlayer.OnCompletionListener onCompletionListener, final StopAnimation stopAnimation, Context context) {
        // Unlike playSound, this method plays only a file that already exists on mounted storage,
        // and it prepares synchronously before starting.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            //报错就重置
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mPlayer.reset();
                    return false;
                }
            });
        } else {
            mPlayer.reset();
        }

        String playUrl = "";
        if (MediaManager.isSDCardEnable()) {
            File file = new File(videoUrl);
            //检测文件是否存在
            String filePath = file.getPath();
            if (file.exists()) {
                playUrl = filePath;
                try {
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.setOnCompletionListener(onCompletionListener);
                    //本地文件直接播放
                    mPlayer.setDataSource(playUrl);
                    // prepare blocks until the file is ready, so start can follow directly without
                    // a prepared listener.
                    mPlayer.prepare();
                    mPlayer.start();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    // On any failure the shared player is released and set to null, so the next
                    // play call creates a new one.
                    release();
                    stopAnimation.Stop();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    release();
                    stopAnimation.Stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    release();
                    stopAnimation.Stop();
                } catch (IOException e) {
                    e.printStackTrace();
                    release();
                    CustomToast.showToast(context, "无法播放该音频");
                    stopAnimation.Stop();
                }
            } else {
                CustomToast.showToast(context, "尚未录音");
                stopAnimation.Stop();
            }
        } else {
            CustomToast.showToast(context, "SD卡不可用");
            stopAnimation.Stop();
        }
    }

    /**
     * 暂停播放
     */
    public static void pause() {
        // isPlaying blocks pausing a player that is idle, prepared or already paused, so isPause
        // is set only by a real pause.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPause = true;
        }

    }

    /**
     * 恢复播放
     */
    public static void resume() {
        if (mPlayer != null && isPause) {
            mPlayer.start();
            isPause = false;
        }
    }

    /**
     * 释放播放
     */
    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public interface StopAnimation {
        public void Stop();
    }

    /**
     * Returns the absolute path of saveDir either way; mkdirs returns false when the directory
     * already exists or cannot be made, and createNewFile is then tried on that path.
     */
    public static String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * Only MEDIA_MOUNTED counts, so read-only or absent storage returns false; playSound then
     * streams from the URL and playLocal shows a toast.
     */
    public static boolean isSDCardEnable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
