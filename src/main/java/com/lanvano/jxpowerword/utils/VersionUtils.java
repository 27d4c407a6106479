/*
 * Reads the installed package's versionName and versionCode as strings for request parameters.
 * Each returns an empty string when the package info cannot be found.
 */
package com.lanvano.jxpowerword.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本号
 */
public class VersionUtils {

    /**
     * 安卓版本号（versionName）
     */
    public static String getAppVersionNameFromAPP(Context context) {
        try {
            // versionName comes straight from the package info, so it can be null if the manifest
            // does not set one.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 数据库存版本号：服务端按versionCode记录的版本
     */
    public static String getServerSQLVersionNameFromAPP(Context context) {
        try {
            // The integer code is turned into text, so versionCode 12 becomes "12".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
