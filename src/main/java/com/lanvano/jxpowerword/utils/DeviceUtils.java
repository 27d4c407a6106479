/*
 * Returns a device identifier: the system ANDROID_ID when present, otherwise a random UUID. The
 * UUID is created once and kept in preferences under "deviceId", so later calls return the same
 * value.
 */
package com.lanvano.jxpowerword.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 设备号：ANDROID_ID，没有时用一次生成并保存的随机号
     */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = String.valueOf(SharedPreferencesUtils.get(context, "deviceId", ""));
            if (TextUtils.isEmpty(id)) {
                // Only reached when both ANDROID_ID and the stored value are empty.
                id = UUID.randomUUID().toString();
                SharedPreferencesUtils.put(context, "deviceId", id);
            }
        }
        return id;
    }
}
