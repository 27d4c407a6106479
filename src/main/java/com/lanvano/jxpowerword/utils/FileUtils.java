package com.lanvano.jxpowerword.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes the local file at path; returns whether one was deleted.
     */
    public static boolean delteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
