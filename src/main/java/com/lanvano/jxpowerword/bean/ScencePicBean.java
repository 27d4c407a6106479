/*
 * A chosen photo's file path with its Bitmap, both fixed at construction; the constructor keeps
 * the bitmap reference and does not copy it.
 */
package com.lanvano.jxpowerword.bean;

import android.graphics.Bitmap;

/**
 * 拍照作业中选好的一张照片：文件路径与缩略图
 */
public class ScencePicBean {
    private String url;
    private Bitmap bitmap;

    public ScencePicBean(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
