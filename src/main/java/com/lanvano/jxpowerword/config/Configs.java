/*
 * Gathers string keys, result codes and storage paths as static constants. All are compile-time
 * constants except filePath2, which is computed from the external storage directory when the class
 * is initialized.
 */
package com.lanvano.jxpowerword.config;

import android.os.Environment;

public class Configs {
    /**
     * Several values differ from their constant names, such as SAVE_KEY holding token, so anything
     * matching these keys must match on the string value.
     */
    public static final String SAVE_USER_NO = "studentNo";
    public static final String SAVE_USER_PASSWORD = "userPassword";
    public static final String SAVE_USER_PHONE = "userPhone";
    public static final String SAVE_TIME = "saveTime";
    public static final String SAVE_USER_EMAIL = "email";
    public static final String SAVE_USER_ACCOUNT = "acctount";
    public static final String SAVE_KEY = "token";
    public static final String SAVE_INFO = "info";
    public static final String SAVE_HEAD_IMG = "headImg";
    public static final String SAVE_USERID = "userId";
    public static final String SAVE_DOWN_URL = "downUrl";
    public static final String SAVE_UPLOAD_URL = "uploadurl";
    public static final String SAVE_UPLOAD_URL_ONE = "uploadUrlone";
    public static final String SAVE_EXPER_CODE = "experCode";
    public static final String SAVE_CLASS_CODE = "classCode";
    public static final String SAVE_SHOW_URL = "show_url";
    public static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    public static final String SAVE_IS_FRIST_LOGIN = "isFristLogin";

    public static final int PERMISSIONS_REQUEST_FOR_AUDIO = 1;
    //录音或播放时返回的结果码
    public static final int RECORD_SUCCESS = 100;
    /**
     * The codes run from 100 to 104 and are distinct, so a receiver can tell each outcome apart
     * with one switch.
     */
    public static final int RECORD_FAIL = 101;
    public static final int RECORD_TOO_SHORT = 102;
    public static final int PLAY_COMPLETION = 103;
    public static final int PLAY_ERROR = 104;
    //根目录
    public static final String ROOT_PATH = "wxr/";
    //录音保存目录
    public static final String RECORD_DIR = "record/";
    /**
     * Unlike ROOT_PATH and RECORD_DIR above, this is an absolute path; all three end with a slash,
     * so a file name can be appended directly.
     */
    public static final String filePath = "/sdcard/jx/";
    public static final String PREFERENCE_AUTO_PLAYING = "PREFERENCE_AUTO_PLAYING";
    public static final String CURRENTNO = "currentNo";
    public static final String CURRENTTYPE = "currentType";


    public static final String PREFERENCE_LEARNING_REMINDING = "PREFERENCE_LEARNING_REMINDING";
    public static final String PREFERENCE_LEARNING_REMINDING_TIME = "PREFERENCE_LEARNING_REMINDING_TIME";
    public static final String PREFERENCE_NOTIFICATION = "PREFERENCE_NOTIFICATION";
    public static final String PREFERENCE_EN_OR_CH = "PREFERENCE_EN_OR_CH";
    /**
     * This is evaluated once at class initialization and, unlike filePath, has no trailing slash.
     */
    public static final String filePath2 = Environment.getExternalStorageDirectory().getPath();
}
