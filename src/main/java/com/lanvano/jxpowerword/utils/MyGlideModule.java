package com.lanvano.jxpowerword.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide的应用模块：由此生成ImageViewUtils使用的GlideApp
 */
@GlideModule
public final class MyGlideModule extends AppGlideModule {
}
