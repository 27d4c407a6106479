/*
 * Converts between objects and JSON with one shared Gson instance. It can turn an object into a
 * string, a string into one bean, or a JSON array string into elements appended to a list the
 * caller passes in. Empty or null text gives null for a bean and returns the list unchanged for an
 * array.
 */
package com.lanvano.jxpowerword.net.retrofit.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * Gson转换
 */
public class GsonUtil {
    /**
     * One Gson instance serves every call, so all conversions use Gson's default settings.
     */
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * 空字符串返回null
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        }
        return gson.fromJson(gsonString, cls);
    }

    /**
     * 把json数组的每一项加入list并返回list，空字符串不加
     */
    public static <T> List<T> jsonArrayToList(String json, List<T> list, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        // Text that parses to something other than an array, such as an object, makes
        // getAsJsonArray throw.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
