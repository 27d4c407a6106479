/*
 * Shows an update prompt with the offered version and release notes, and either records that the
 * user skipped the update or downloads and installs the new APK. The constructors store their
 * arguments and then call showDialog, which binds the views and calls windowDeploy to set up the
 * window. A tap on cancel may start a background thread that posts a skip record through
 * addAppVersionUser. A tap on sure validates the URL and hands it to DownloadUtil. A finished
 * download is checked by hasSameSignature before an install intent is started. A failed download
 * offers downloadForWebView, which opens the same URL in a browser.
 */
package com.lanvano.jxpowerword.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.DeviceUtils;
import com.lanvano.jxpowerword.utils.DownloadUtil;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * @description:版本更新
 */
public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    private Window window = null;
    private TextView mVersionCode = null;
    private TextView mVersionContant = null;
    private String DownUrl = "";
    /**
     * A value of 1 shows both buttons. Any other value hides cancel, so the dialog offers only the
     * download.
     */
    private int type = 1;
    /**
     * A value of 2 only relabels the cancel button. A value of 1 makes cancel send a skip record
     * before closing.
     */
    private int formWhere = 1;
    private Button mBtnCancel = null;
    private Button mBtnSure = null;
    private String verCode;
    private String verContant;
    private ProgressBar mProgress;
    private TextView mProgressCount;
    private LinearLayout mLinProgress = null;
    private LinearLayout mLinButton = null;
    /**
     * Holds the most recent record thread. Each cancel tap under formWhere 1 replaces it with a
     * new thread.
     */
    private Thread MyVersionRecord = null;
    /**
     * Sent as softId in the skip record. The constructor that takes deviceId leaves it at its
     * default of 0.
     */
    private int ignoreId;
    /**
     * Created the first time a download fails, then reused on later failures.
     */
    private DownErrorDialog baseDialog = null;
    Context context;

    /**
     * showDialog runs last because it reads verCode, verContant, formWhere and type, so every
     * field must be stored first.
     */
    public UpdateVersionDialog(Context context, String DownUrl, String verCode, String verContant, int type, int formWhere, int ignoreId) {
        super(context);
        this.context = context;
        this.DownUrl = DownUrl;
        this.type = type;
        this.verCode = verCode;
        this.verContant = verContant;
        this.formWhere = formWhere;
        this.ignoreId = ignoreId;
        showDialog();
    }

    /**
     * 无id版本提示
     *
     * @param context
     * @param DownUrl
     * @param verCode
     * @param verContant
     * @param type
     * @param formWhere
     * @param deviceId
     */
    public UpdateVersionDialog(Context context, String DownUrl, String verCode, String verContant, int type, int formWhere, String deviceId) {
        // Same setup as the other constructor, except that ignoreId is not assigned.
        super(context);
        this.context = context;
        this.DownUrl = DownUrl;
        this.type = type;
        this.verCode = verCode;
        this.verContant = verContant;
        this.formWhere = formWhere;
        showDialog();
    }

    public void showDialog() {
        // The layout must be set before the findViewById calls below, or they find no views.
        this.setContentView(R.layout.dialog_update_version);
        mVersionCode = (TextView) findViewById(R.id.tv_version_code);
        mVersionContant = (TextView) findViewById(R.id.tv_version_contant);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        mProgressCount = (TextView) findViewById(R.id.progress_count);
        mLinProgress = (LinearLayout) findViewById(R.id.lin_progress);
        mLinButton = (LinearLayout) findViewById(R.id.lin_button);
        mBtnCancel = (Button) findViewById(R.id.btn_version_cancel);
        mBtnSure = (Button) findViewById(R.id.btn_version_sure);
        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mVersionCode.setText("检测到新版本V" + verCode);
        mVersionContant.setText(verContant);
        if (formWhere == 2) {
            mBtnCancel.setText("暂不更新");
        }
        // Lets release notes that are longer than the text view scroll inside it.
        mVersionContant.setMovementMethod(new ScrollingMovementMethod());
        if (type == 1) {
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnSure.setVisibility(View.VISIBLE);
        } else {
            mBtnSure.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.GONE);
        }
        // Besides sizing the window, this installs the back-key listener and turns off closing by
        // an outside tap.
        windowDeploy(0, 0); //设置窗口宽度和显示位置
        dialogTitleLineColor();//设置titledriver颜色
    }

    /**
     * 设置dialog窗口参数
     *
     * @param x
     * @param y
     */

    public void windowDeploy(int x, int y) {

        // Together these mean neither the back key nor a tap outside the window closes the dialog.
        // Only the button and download paths call dismiss.
        setOnKeyListener(keylistener);
        setCanceledOnTouchOutside(false);
        window = getWindow(); // 得到对话框
        window.setWindowAnimations(R.style.dialogWindowAnim); // 设置窗口弹出动画
        window.setBackgroundDrawableResource(R.color.transparent_color); // 设置对话框背景为透明
        WindowManager.LayoutParams wl = window.getAttributes();
        // 根据x，y坐标设置窗口需要显示的位置
        wl.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();  //设置宽度
        wl.x = x; // x小于0左移，大于0右移
        wl.y = y; // y小于0上移，大于0下移
        window.setAttributes(wl);
    }

    /**
     * dialog title的分割线颜色设置
     */
    public void dialogTitleLineColor() {

        Context context = getContext();
        // Looks up the platform title divider by name at runtime. The null check covers the case
        // where this window has no such view.
        int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(divierId);
        if (divider != null) {
            divider.setBackgroundResource(R.color.transparent_color);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_version_cancel:
                // The record runs on its own thread, so the dialog closes right away without
                // waiting for the request.
                if (formWhere == 1) {
                    VersionRecordThread();
                }

                dismiss();
                break;
            case R.id.btn_version_sure:
                // The buttons are swapped for the progress row before the URL is checked, so an
                // invalid URL closes the dialog from the progress state.
                mLinButton.setVisibility(View.GONE);
                mLinProgress.setVisibility(View.VISIBLE);

                //下载地址判空
                if (TextUtils.isEmpty(DownUrl)) {
                    CustomToast.showToast(context, "无效下载地址");
                    dismiss();
                    return;
                }

                if (!DownUrl.startsWith("http://") && !DownUrl.startsWith("https://")) {
                    CustomToast.showToast(context, "无效下载地址");
                    dismiss();
                    return;
                }

                // 下载
                DownloadUtil.getInstance().download(DownUrl, Environment.getExternalStorageDirectory() + "/JXWordAPP", new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String destFileDir, String destFileName) {
                        // 下载完成进行相关逻辑操作
                        File apkFile = new File(Environment.getExternalStorageDirectory() + "/JXWordAPP", destFileName);
                        // The signature check runs before any install intent is built. A mismatch
                        // or a failed check deletes the downloaded file.
                        if (!hasSameSignature(apkFile)) {
                            CustomToast.showToast(context, "apk校验失败");
                            apkFile.delete();
                            dismiss();
                            return;
                        }
                        CustomToast.showToast(context, "apk下载成功+" + destFileDir);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上

                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                            Uri contentUri = FileProvider.getUriForFile(
                                    context, "com.lanvano.jxpowerword.provider", new File(Environment.getExternalStorageDirectory() + "/JXWordAPP", destFileName));//注意和清单文件中配置的provider保持一致
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            // Older releases accept a plain file URI. This path sets NEW_TASK
                            // instead of a read grant.
                            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/JXWordAPP", destFileName)), "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        dismiss();
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // The value is shown as given, for example 42 becomes "42%" next to the
                        // bar.
                        mProgress.setProgress(progress);
                        mProgressCount.setText(progress + "%");
                    }

                    @Override
                    public void onDownloadFailed() {
                        // 下载异常进行相关提示操作
                        CustomToast.showToast(context, "apk下载失败");
                        // Only this first-failure branch creates the error dialog. On every
                        // failure a fresh listener is attached to the same instance.
                        if (baseDialog == null) {
                            baseDialog = new DownErrorDialog(getContext(), "当前网络不好，是否用浏览器进行更新？", -1);
                        } else {
                            baseDialog.show();
                        }
                        baseDialog.setOnItemClickListener(new DownErrorDialog.OnItemClickListener() {
                            @Override
                            public void onCancel(View view, int postion) {
                                dismiss();
                                baseDialog.dismiss();
                            }

                            @Override
                            public void onSure(View view, int postion) {
                                dismiss();
                                baseDialog.dismiss();
                                // Both dialogs are closed first, then the original URL is handed
                                // to a browser as a fallback.
                                downloadForWebView(DownUrl);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * 下载的安装包签名需与当前应用一致
     */
    private boolean hasSameSignature(File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo parses the downloaded file and returns null when it cannot be
            // read as a package. That null is caught by the check below.
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // The two signature arrays are compared as sets, so their order does not matter. An
            // APK signed with the same single certificate as the installed app yields true. Any
            // exception thrown while reading package data yields false.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 确认取消事件按返回键无效
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the back key event with repeat count 0, so the dialog's
            // default back handling never sees it. All other keys pass through.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * 版本更新记录线程
     */
    private void VersionRecordThread() {

        // A plain thread keeps the network request off the thread that handled the click.
        MyVersionRecord = new Thread(new Runnable() {
            @Override
            public void run() {
                addAppVersionUser();
            }
        });
        MyVersionRecord.start();
    }

    /**
     * 版本更新记录
     */
    public void addAppVersionUser() {

        Map<String, String> map = new HashMap<String, String>();
        // A missing token or userId is sent as an empty string.
        map.put("key", (String) SharedPreferencesUtils.get(context, "token", ""));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", ""));
        map.put("type", "1");
        map.put("softId", String.valueOf(ignoreId));//替换软件ID
        map.put("softType", "1");//替换软件类型
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));//数据库存版本号
        map.put("deviceId", DeviceUtils.getUniqueId(context) + "");//设备号
        map.put("appVersion", verCode);//安卓版本号
        // Both callbacks are empty, so the result of the skip record is ignored either way.
        new HttpBuilder("api/student/ignoreCheckSoftUpdate", context)
                .params(map)
                .tag(context)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                    }
                })
                .post();
    }

    /**
     * 使用网页下载
     */
    public void downloadForWebView(String url) {
        // The URL is not checked again here. ACTION_VIEW lets the system choose a handler.
        // NEW_TASK allows the start when the context is not an Activity.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
