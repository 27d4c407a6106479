/*
 * Records microphone audio into AAC-in-MPEG-4 files under the external storage audio folder and
 * reports the outcome through a Handler. startRecord stores the callback and file name, drops any
 * earlier recorder and starts a new one. stopRecord then measures the elapsed time and either
 * hands the file path to the RecoderCall or shows a toast. Recorder, file, callback and start time
 * are instance state shared by these calls, so stopRecord must follow a successful start.
 */
package com.lanvano.jxpowerword.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.lanvano.jxpowerword.R;

import java.io.File;

/*
    录音管理类
 */
public class AudioRecoderUtils {
    private MediaRecorder mMediaRecorder;
    //文件
    private File mAudioFile;
    /**
     * Holds the single instance made by getInstant; it keeps whichever Context was passed first,
     * and Contexts passed later are ignored.
     */
    public static AudioRecoderUtils audioRecoderUtils = null;//单例模式
    //创建多个文件时，是个position
    private int postions = -1;
    //文件夹位置
    private String mFilePath;
    private RecoderCall recoderCall;
    private String fileNames = "";
    public Context mContext;

    public AudioRecoderUtils(Context mContext) {
        this.mContext = mContext;
        //默认保存在SD卡中
        mFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audio/";
    }

    //写成单例模式方便调取
    public static AudioRecoderUtils getInstant(Context mContext) {
        if (audioRecoderUtils == null)
            audioRecoderUtils = new AudioRecoderUtils(mContext);
        return audioRecoderUtils;
    }

    public void startRecord(String fileName, RecoderCall recoderCall) {
        this.recoderCall = recoderCall;
        this.fileNames = fileName;
        // Releasing first frees a recorder left by a previous start before mMediaRecorder is
        // overwritten.
        releaseRecorder();
        recordOperation();
    }

    //录音失败
    public void recordFail() {
        // Clears the file reference and posts code 101, which the Handler turns into the
        // record_fail toast.
        mAudioFile = null;
        mHandler.sendEmptyMessage(101);
    }

    //开始录音
    public void recordOperation() {
        mMediaRecorder = new MediaRecorder();
        //获取录音文件
        mAudioFile = new File(mFilePath + fileNames + ".m4a");
        mAudioFile.getParentFile().mkdirs();
        try {
            mAudioFile.createNewFile();
            // MediaRecorder requires this order: source, then output format, then encoder and
            // output file, then prepare before start; a call out of order throws
            // IllegalStateException, which lands in the catch below.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //采样率
            mMediaRecorder.setAudioSamplingRate(44100);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            //比特率
            mMediaRecorder.setAudioEncodingBitRate(96000);
            mMediaRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();
            //开始录制
            mMediaRecorder.start();
            //记录开始时间
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            // Any failure in file creation or recorder setup frees the recorder and reports
            // failure; startTime is not updated in that case.
            e.printStackTrace();
            releaseRecorder();
            recordFail();
        }
    }

    private long startTime;
    private long endTime;

    //停止
    public void stopRecord() {
        try {
            mMediaRecorder.stop();
            //记录完成时间
            endTime = System.currentTimeMillis();
            // Elapsed time is truncated to whole seconds: 1999 ms gives 1 and is rejected as too
            // short, while 2500 ms gives 2 and is accepted.
            int time = (int) ((endTime - startTime) / 1000);
            if (time >= 2) {
                Message message = new Message();
                message.what = 100;
                // The path travels inside the Message, so the RecoderCall runs on the Handler's
                // Looper thread rather than the caller's thread.
                message.obj = mAudioFile.getPath();
                mHandler.sendMessage(message);
                mAudioFile = null;
            } else {
                mAudioFile = null;
                mHandler.sendEmptyMessage(102);
            }
            releaseRecorder();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, and
            // stop with no recorder gives a NullPointerException; both only release the recorder,
            // with no message and no callback.
            releaseRecorder();
        }
    }

    //释放资源
    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    //录音监听
    public interface RecoderCall {
        void recoderPath(String path);
    }

    //提示信息监听
    private Handler mHandler = new Handler() {
        // The no-argument Handler constructor binds it to the Looper of the thread that builds
        // this object; code 100 goes to the path callback and codes 101 to 104 become toasts.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    recoderCall.recoderPath(msg.obj + "");
                    break;
                case 101:
                    CustomToast.showToast(mContext, R.string.record_fail);
                    break;
                case 102:
                    CustomToast.showToast(mContext, R.string.time_too_short);
                    break;
                case 103:
                    CustomToast.showToast(mContext, R.string.play_over);
                    break;
                case 104:
                    CustomToast.showToast(mContext, R.string.play_error);
                    break;
            }
        }
    };
}
