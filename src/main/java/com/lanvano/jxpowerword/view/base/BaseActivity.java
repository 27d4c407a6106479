/*
 * Base activity that puts every screen inside a shared title-bar layout. onCreate sets
 * layout_base, registers the activity with MyApplication, builds the HTTP singleton, and inflates
 * the subclass layout from initLayout into the content container. It then binds ButterKnife and
 * calls initView and initListener, in that order. The title-bar helpers look up their views by id
 * each time they run, then change text, visibility or click handlers. onDestroy removes the
 * activity from the MyApplication list again.
 */
package com.lanvano.jxpowerword.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.config.ApiConfig;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.view.dialog.LoadingDialog;
import com.umeng.message.PushAgent;

/**
 * Activity类的基类
 */
public abstract class BaseActivity extends FragmentActivity {
    public LinearLayout layout_content;
    private TextView titleText;
    public TextView rightText;
    private RelativeLayout back;
    private ImageView delectBK;
    public Context context;
    public LoadingDialog loadingDialog;
    public ImageView ivLine;

    public RelativeLayout mReaImg;
    public ImageView mImgBase;
    private RelativeLayout mReaBaseTitle;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds this activity, so subclasses and inner classes can use it wherever a Context is
        // needed.
        context = this;
        //默认始终隐藏软键盘
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The base layout must be set before the findViewById call for ll_baseContent below,
        // because each subclass's layout is placed inside that container.
        setContentView(R.layout.layout_base);
        // Paired with finishActivity(this) in onDestroy, so the application's list holds only
        // activities that are still alive.
        MyApplication.getInstance().addActivity(BaseActivity.this);
        //初始化网络请求
        HttpUtil.SingletonBuilder singletonBuilder = new HttpUtil.SingletonBuilder(getApplicationContext(), ApiConfig.server("http://203.0.113.10:8089"));
        singletonBuilder.build();

        layout_content = (LinearLayout) findViewById(R.id.ll_baseContent);
        // Inflating with a null parent drops the root layout params from the subclass layout, so
        // both width and height are forced to fill the container here.
        layout_content.addView(getLayoutInflater().inflate(initLayout(), null), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        //绑定activity
        ButterKnife.bind(this);

        //初始化
        initView(savedInstanceState);
        //初始化监听器
        initListener();

        // Notifies the push SDK each time any subclass screen is created.
        PushAgent.getInstance(this).onAppStart();
    }

    public abstract int initLayout();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListener();

    /**
     * 显示加载框
     *
     * @param type    加载框类型
     * @param content 显示的内容
     */
    public void shwoDialog(int type, String content) {
        // The first call builds the dialog with the given type and content. Later calls reuse it
        // and only change the title and show it again, so the type argument has no effect after
        // the first call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, type, content);
        } else {
            loadingDialog.setTitle(content);
            loadingDialog.show();
        }
    }

    /**
     * 消失加载框
     */
    public void dismissDialog() {
        // Does nothing if showDialog was never called.
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    /**
     * 隐藏标题下划线
     */
    public void goneLine() {
        ivLine = (ImageView) findViewById(R.id.base_iv_line);
        ivLine.setVisibility(View.GONE);
    }


    /**
     * 设置title并显示
     */
    public void setTitle(String text) {

        // This overloads the framework setTitle with a String and only changes the title_tv text
        // in the base layout.
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText(text);

    }

    /**
     * 设置右侧图片
     */
    public void setReightPicture(int id) {
        // This is one of only two places that assign mReaImg, which setClickRigthPicture depends
        // on.
        mReaImg = (RelativeLayout) findViewById(R.id.rea_img);
        mImgBase = (ImageView) findViewById(R.id.img_base);
        mReaImg.setVisibility(View.VISIBLE);
        mImgBase.setBackgroundResource(id);
    }


    /**
     * 右侧图片点击
     */
    public void setClickRigthPicture(View.OnClickListener onClickListener) {
        // mReaImg is assigned only by setReightPicture or goneBaseImg, so one of those must run
        // first or this call fails on a null field.
        mReaImg.setOnClickListener(onClickListener);
    }

    public void goneBaseImg() {
        mReaImg = (RelativeLayout) findViewById(R.id.rea_img);
        mReaImg.setVisibility(View.GONE);
    }


    /**
     * 设置右边文字
     */
    public void setReightText(String text) {

        rightText = (TextView) findViewById(R.id.tv_base_rightText);
        rightText.setText(text);
        // TextUtils.isEmpty treats null as empty, so passing null or "" hides the right-hand text.
        if (TextUtils.isEmpty(text)) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 右侧文字点击
     */
    public void clickReightText(View.OnClickListener onClickListener) {
        // rightText is assigned only in setReightText, so that method must be called before this
        // one.
        rightText.setOnClickListener(onClickListener);
    }

    public void goneBaseTitle() {
        mReaBaseTitle = (RelativeLayout) findViewById(R.id.rea_base_title);
        mReaBaseTitle.setVisibility(View.GONE);
    }


    /**
     * 设置back键并显示
     */
    public void showBackButton() {
        back = (RelativeLayout) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        // The default back action only finishes this activity; use the overload that takes a
        // listener to replace it.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }


    /**
     * 隐藏返回键
     */
    public void goneBackButton() {
        back = (RelativeLayout) findViewById(R.id.back);
        back.setVisibility(View.GONE);
    }

    /**
     * 设置关闭图标并显示
     */
    public void showDelectButton() {
        delectBK = (ImageView) findViewById(R.id.img_bk);
        delectBK.setVisibility(View.VISIBLE);
        delectBK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * 设置back键，点击返回点击事件并显示
     */
    public void showBackButton(View.OnClickListener onClickListener) {

        back = (RelativeLayout) findViewById(R.id.back);

        // Unlike the other overload, this one does nothing when the layout has no back view.
        if (back != null) {
            back.setVisibility(View.VISIBLE);

            back.setOnClickListener(onClickListener);
        }
    }


    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the application's activity list.
        MyApplication.getInstance().finishActivity(this);
    }

}
