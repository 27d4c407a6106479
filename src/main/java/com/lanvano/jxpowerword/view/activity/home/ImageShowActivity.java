/*
 * Shows one image, loaded from the "url" extra, in a zoomable view capped at twice its size.
 */
package com.lanvano.jxpowerword.view.activity.home;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.utils.ImageViewUtils;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.TouchImageView;

/**
 * 图片展示，支持缩放
 */
public class ImageShowActivity extends BaseActivity {

    private TouchImageView mImgShow;
    @Override
    public int initLayout() {
        return R.layout.activity_img_show;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("图片详情");
        showBackButton();
        mImgShow = (TouchImageView) findViewById(R.id.img_show);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("url"))){
            // Backslashes in the URL are turned into forward slashes before loading, so "a\b.jpg"
            // becomes "a/b.jpg".
            ImageViewUtils.loadImageViewForPlaceholder(context, getIntent().getStringExtra("url").replace("\\","/"), mImgShow);
        }else if(getIntent().getStringExtra("bitmap")!=null){
        }
        // Zoom is limited to 2x regardless of which branch ran.
        mImgShow.setMaxZoom(2f);
    }

    @Override
    public void initListener() {

    }
}
