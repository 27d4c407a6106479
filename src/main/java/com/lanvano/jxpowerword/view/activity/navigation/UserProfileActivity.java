/*
 * Account settings screen: it shows the stored email, account number and avatar, and lets the user
 * replace the avatar from the camera or album through TakePhoto. takeSuccess picks the image path,
 * re-encodes files over 100 KB into /sdcard/jx/, stores the chosen path in fileName and calls
 * uploadImage. uploadImage first sends the file as multipart to the stored upload URL, then sends
 * the returned value to uploadHeadImg; on a 200 reply it saves and displays the new avatar URL and
 * posts a RefreshEvent. The activity is registered on EventBus from onCreate to onDestroy so
 * emailChanged can update the email field.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.event.EmailChangedEvent;
import com.lanvano.jxpowerword.bean.event.RefreshEvent;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Error;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.GetBitmap;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.TakePhotoUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.dialog.LoadingDialog;
import com.lanvano.jxpowerword.view.dialog.TakePicDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileActivity extends TakePhotoActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.bind_email)
    LinearLayout bindEmail;
    @BindView(R.id.reset_password)
    TextView resetPassword;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.personal_face)
    LinearLayout personalFace;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.user_face)
    AppCompatImageView userFace;
    /**
     * Shared between takeSuccess and uploadImage: takeSuccess must set it before calling
     * uploadImage, which builds the upload file from it.
     */
    String fileName = "";
    private TakePhoto takePhoto;
    private TakePhotoUtils takePhotoUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);

        titleTv.setText("账户设置");
        String mail = String.valueOf(SharedPreferencesUtils.get(getApplicationContext(), "email", ""));
        // Trimmed before the check, so a whitespace-only stored email leaves the layout's own text
        // in place.
        if (!TextUtils.isEmpty(mail.trim())) {
            email.setText(mail);
        }
        String accountNo = String.valueOf(SharedPreferencesUtils.get(getApplicationContext(), "acctount", ""));
        this.account.setText(accountNo);
        String userId = String.valueOf(SharedPreferencesUtils.get(this, "userId", "-1"));
        // The avatar URL lives in a preferences file named after the userId under the key
        // "headImg", so each user on the device keeps a separate avatar; uploadImage writes the
        // same file and key.
        String faceUrl = String.valueOf(this.getSharedPreferences(userId, MODE_PRIVATE).getString("headImg", ""));
        if (!TextUtils.isEmpty(faceUrl)) {
            // circleCrop makes the avatar round; DiskCacheStrategy.DATA caches the downloaded
            // source data on disk.
            RequestOptions options = new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(this.getApplicationContext()).setDefaultRequestOptions(options).asDrawable().load(faceUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    userFace.setImageResource(R.drawable.icon_txx);
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(userFace);

        } else {
            userFace.setImageResource(R.drawable.icon_txx);
        }

        // Needed for emailChanged to receive events; balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initCaram();

        // Paired with finishActivity in onDestroy.
        MyApplication.getInstance().addActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().finishActivity(this);
    }

    private void initCaram() {
        // The TakePhoto instance from TakePhotoActivity; the dialog callbacks pass it to
        // TakePhotoUtils, and results come back through takeSuccess, takeFail and takeCancel.
        takePhoto = getTakePhoto();
        takePhotoUtils = new TakePhotoUtils();
    }


    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);

    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String path;
        // An empty result does nothing, so uploadImage is not called and fileName keeps its old
        // value.
        if (result.getImages().size() > 0) {

            // Only the first image is used: camera captures use the compressed path, album picks
            // use the original path.
            if (result.getImages().get(0).getFromType() == TImage.FromType.CAMERA) {
                path = result.getImages().get(0).getCompressPath();
            } else {
                path = result.getImages().get(0).getOriginalPath();
            }
            // Images larger than 100 KB are downscaled and re-encoded before upload
            int FSIZE_LIMIT = 100 * 1024;
            long fileSizeLong = new File(path).length();
            if (fileSizeLong > FSIZE_LIMIT) {
                Bitmap bm;
                FileOutputStream fos = null;
                File file1 = new File("/sdcard/jx/");
                if (!file1.exists()) {
                    file1.mkdirs();
                }
                new DateFormat();
                // The name is built from the current time down to the second, with the 12-hour
                // hour field and a .jpg suffix.
                String fileCreateTime = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                fileName = "/sdcard/jx/" + fileCreateTime;
                File file = new File(fileName);
                try {
                    fos = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // If the output stream could not be opened, the original path is uploaded
                // unchanged instead.
                if (fos != null) {
                    bm = GetBitmap.getSmallBitmap(path);

                    // Writes the reduced bitmap as JPEG at quality 80 into the new file, which
                    // fileName already points to.
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    fileName = path;
                }

            } else {
                fileName = path;
            }
            // Reached for both the re-encoded and the unchanged path, once fileName is set.
            uploadImage();
        }
    }

    private void uploadImage() {

        // Every outcome of both requests dismisses this dialog: an empty upload reply, either
        // error callback, and both branches of the second success callback.
        final LoadingDialog loadingDialog = new LoadingDialog(this, 2, "Uploading...");
        loadingDialog.showDialog();
        File file = new File(fileName);

        // Each form field is sent as a text/plain part; the token falls back to "-1" here when it
        // is missing.
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(SharedPreferencesUtils.get(getApplicationContext(), "token", "-1")));
        RequestBody version = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(VersionUtils.getServerSQLVersionNameFromAPP(getApplicationContext())));
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(SharedPreferencesUtils.get(getApplicationContext(), "userId", "-1")));
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "IMG");
        RequestBody folder = RequestBody.create(MediaType.parse("text/plain"), "img");
        // The first request goes to a full URL read from preferences under "uploadUrlone", not to
        // a fixed API path.
        String urlone = String.valueOf(SharedPreferencesUtils.get(getApplicationContext(), "uploadUrlone", "-1"));

        // The image is sent as the form field "file" under its own file name with the image/jpg
        // media type.
        MultipartBody.Part imgPart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(imgPart);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("type", type);
        params.put("userId", userId);
        params.put("version", version);
        params.put("token", token);
        params.put("folder", folder);

        new HttpBuilder(urlone, getApplicationContext()).tag(this).success(new Success() {
            @Override
            public void Success(int code, String model, String message) {
                // A non-empty reply is taken as the stored location of the image and becomes
                // headImgUrl in the second request; an empty reply counts as a failed upload.
                if (!TextUtils.isEmpty(model)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("token", (String) SharedPreferencesUtils.get(getApplicationContext(), "token", "-1"));
                    params.put("version", VersionUtils.getServerSQLVersionNameFromAPP(getApplicationContext()));
                    params.put("userId", (String) SharedPreferencesUtils.get(getApplicationContext(), "userId", "-1"));
                    params.put("studentNo", (String) SharedPreferencesUtils.get(getApplicationContext(), "studentNo", "-1"));
                    params.put("headImgUrl", model);

                    new HttpBuilder("api/student/uploadHeadImg", getApplicationContext())
                            .params(params)
                            .tag(this)
                            .success(new Success() {
                                @Override
                                public void Success(int code, String res, String message) {
                                    if (code == 200) {
                                        loadingDialog.dismiss();
                                        CustomToast.showToast(getApplicationContext(), "头像上传成功");
                                        String userId = String.valueOf(SharedPreferencesUtils.get(getApplicationContext(), "userId", "-1"));
                                        // The display URL is the stored show_url followed by
                                        // "?url=" and the upload reply, e.g. show_url "S" and
                                        // reply "M" give "S?url=M".
                                        String url = SharedPreferencesUtils.get(getApplicationContext(), "show_url", "") + "?url=" + model;
                                        // Written to the same per-user file and key that onCreate
                                        // reads, so the new avatar appears the next time this
                                        // screen opens.
                                        getSharedPreferences(userId, MODE_PRIVATE).edit().putString("headImg", url).apply();
                                        RequestOptions options = new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.DATA);
                                        Glide.with(getApplicationContext()).setDefaultRequestOptions(options).asDrawable().load(url).listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                userFace.setImageResource(R.drawable.icon_txx);
                                                return true;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                return false;
                                            }
                                        }).into(userFace);
                                        // Tells other subscribers, with the marker "FACE_CHANGE",
                                        // that the avatar has changed.
                                        EventBus.getDefault().post(new RefreshEvent(true,"FACE_CHANGE"));
                                    } else {
                                        loadingDialog.dismiss();
                                        CustomToast.showToast(getApplicationContext(), message);
                                    }
                                }
                            })
                            .error(new Error() {
                                @Override
                                public void Error(int code, String data, String message) {
                                    CustomToast.showToast(getApplicationContext(), message);
                                    loadingDialog.dismiss();
                                }
                            })
                            .post();

                } else {
                    loadingDialog.dismiss();
                    CustomToast.showToast(getApplicationContext(), "上传失败");
                }
            }
        }).error(new Error() {
            @Override
            public void Error(int code, String data, String message) {
                loadingDialog.dismiss();
                CustomToast.showToast(getApplicationContext(), message);
            }
        }).upLoadImg(params, parts);
    }


    /**
     * Created lazily on the first avatar click and reused after that.
     */
    private TakePicDialog takePicDialog = null;

    @OnClick({R.id.back, R.id.bind_email, R.id.reset_password, R.id.personal_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bind_email:
                startActivity(new Intent(UserProfileActivity.this, BindEmailActivity.class));
                break;
            case R.id.reset_password:
                startActivity(new Intent(UserProfileActivity.this, ModifyPassWordActivity.class));
                break;
            case R.id.personal_face:
                // show() is called only when the dialog already exists; on the first click it is
                // only constructed here.
                if (takePicDialog == null) {
                    takePicDialog = new TakePicDialog(UserProfileActivity.this);
                } else {
                    takePicDialog.show();
                }
                // The listener is set again on every click, each time replacing the earlier one.
                takePicDialog.setOnItemClickListener(new TakePicDialog.OnItemClickListener() {
                    @Override
                    public void onCaram(View v) {
                        takePicDialog.dismiss();
                        // Passes the same 100 * 1024 figure that takeSuccess uses as its size
                        // threshold.
                        takePhotoUtils.SelecTakePhoto(takePhoto, 100 * 1024, false);
                    }

                    @Override
                    public void onAlbum(View v) {
                        takePicDialog.dismiss();
                        takePhotoUtils.SelectPhotoFile(takePhoto, 2, 1, false);
                    }
                });
                break;
        }
    }

    /**
     * Runs on the main thread, so the TextView can be updated directly; events that are not marked
     * changed or that carry an empty email are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emailChanged(EmailChangedEvent emailChangedEvent) {
        if (emailChangedEvent.isChanged() && !TextUtils.isEmpty(emailChangedEvent.getEmail())) {
            email.setText(emailChangedEvent.getEmail());
        }
    }
}
