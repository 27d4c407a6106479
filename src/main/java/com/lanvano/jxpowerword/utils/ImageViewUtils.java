/*
 * Static helpers that load an image path into an ImageView through Glide and clear Glide's caches.
 * Each loader skips null or empty paths, turns backslashes into forward slashes, decodes the image
 * as a bitmap and silently drops an IllegalArgumentException from Glide. The loaders differ only
 * in placeholder, error drawable and caching.
 */
package com.lanvano.jxpowerword.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvano.jxpowerword.R;

public class ImageViewUtils {
    /**
     * 加载图片
     *
     * @param mContext
     * @param path
     * @param mImageView
     */
    public static void loadImageView(Context mContext, String path, ImageView mImageView) {
        try {
            if (!TextUtils.isEmpty(path)) {
                // For example a path img\a\b.png becomes img/a/b.png; the path is otherwise passed
                // to Glide unchanged.
                path = path.replace("\\", "/");
                // Only an error drawable is set, so the view keeps its current content while the
                // load is pending.
                GlideApp.with(mContext).asBitmap().load(path).error(R.drawable.default_error).into(mImageView);
            }
        } catch (IllegalArgumentException e) {

        }
    }

    public static void loadImageViewForPlaceholder(Context mContext, String path, ImageView mImageView) {
        try {
            if (!TextUtils.isEmpty(path)) {
                path = path.replace("\\", "/");
                // Same as loadImageView, but icon2_small_default is shown while the load runs.
                GlideApp.with(mContext).asBitmap().load(path).placeholder(R.drawable.icon2_small_default).error(R.drawable.default_error).into(mImageView);
            }
        } catch (IllegalArgumentException e) {

        }
    }


    /**
     * 加载图片
     *
     * @param mContext   上下文环境
     * @param path       图片路径
     * @param mImageView 顯示图片
     */
    public static void loadImageViewNoCash(Context mContext, String path, ImageView mImageView) {
        try {
            if (!TextUtils.isEmpty(path)) {
                path = path.replace("\\", "/");
                // default_error serves as the placeholder and no error drawable is set; with both
                // caches off, every call fetches and decodes the image again.
                GlideApp.with(mContext).asBitmap().load(path).placeholder(R.drawable.default_error).diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                        .skipMemoryCache(true)//禁用内存缓存功能
                        .into(mImageView);
            }
        } catch (IllegalArgumentException e) {

        }
    }


    /**
     * 清理缓存
     */
    public static void GuideClearDiskCache(Context mContext) {
        //清理磁盘缓存需要在子线程中执行
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Glide.get(mContext).clearDiskCache();
                return null;
            }
        }.execute();

    }


    /**
     * 清理内存缓存
     */
    public static void GuideClearMemory(Context mContext) {
        // Glide requires clearMemory to run on the main thread, the opposite of clearDiskCache
        // above.
        Glide.get(mContext).clearMemory();
    }

}
