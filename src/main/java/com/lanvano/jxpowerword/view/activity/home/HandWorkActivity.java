/*
 * Lets a student attach photos to one homework item and submit them. Tapping the grid's add cell
 * opens a camera-or-album dialog; takeSuccess receives the chosen image, re-encodes files over 100
 * KB into a smaller JPEG, and appends it to listWork, which the grid adapter displays. Submitting
 * first uploads every listed file as multipart to the stored upload URL, then sends the returned
 * value together with workCode to a second endpoint. A successful second call posts a WorkListET
 * event and closes the screen; the shared loadingDialog spans both calls and is dismissed on each
 * success and error outcome.
 */
package com.lanvano.jxpowerword.view.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.ScencePicBean;
import com.lanvano.jxpowerword.bean.event.WorkListET;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.GetBitmap;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.TakePhotoUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.ScencePicAdapter;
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

public class HandWorkActivity extends TakePhotoActivity implements ScencePicAdapter.ReturnNum {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    public LoadingDialog loadingDialog;
    /**
     * Path of the most recently accepted image: either the re-encoded copy under /sdcard/jx/ or
     * the original path when the file was small enough.
     */
    String fileName = "";
    private TakePicDialog takePicDialog = null;

    /**
     * Stays -1 until the add cell is tapped; takeSuccess only adds an image to listWork when this
     * is 1, so a photo result arriving without that tap is not added.
     */
    private int mTakePhotoType = -1;
    private GridLayoutManager mManagerLayout;
    private ScencePicAdapter adapterWork;//作业adapter
    /**
     * Starts at 1, goes up for each image added in takeSuccess and down in countPicNum when the
     * adapter reports type 1.
     */
    private int mWorkSize = 1;
    private List<ScencePicBean> listWork = new ArrayList<>();
    private List<File> fileList = new ArrayList<>();
    private TakePhotoUtils takePhotoUtils;
    private TakePhoto takePhoto;
    /**
     * Homework identifier from the launching intent, sent as workCode in postData.
     */
    private String workCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_work);
        ButterKnife.bind(this);
        // The title shown comes from the "workName" extra, the code used on submit from
        // "workCode".
        titleTv.setText(getIntent().getStringExtra("workName"));
        workCode = getIntent().getStringExtra("workCode");
        initCaram();
        // Registered with the application here and removed again in onDestroy.
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().finishActivity(this);
        // Requests in postWork and postData are tagged with this activity, the same object passed
        // here.
        HttpUtil.cancel(this);
    }

    private void initCaram() {
        takePhoto = getTakePhoto();
        takePhotoUtils = new TakePhotoUtils();
        mManagerLayout = new GridLayoutManager(this, 4);
        // The adapter is given listWork itself, so adding to the list and calling
        // notifyDataSetChanged is enough to refresh the four-column grid.
        adapterWork = new ScencePicAdapter(this, listWork, 1, this);
        recycleview.setLayoutManager(mManagerLayout);
        recycleview.setAdapter(adapterWork);
        // The inflated footer serves as the add cell that opens the picker.
        adapterWork.addFootView(LayoutInflater.from(this).inflate(R.layout.activity_img_layout, null));
        adapterWork.setOnItemClickListener(new ScencePicAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only a click whose position equals listWork.size() + 1 opens the picker; with
                // two photos that is position 3, and taps on other cells do nothing here.
                if (position == listWork.size() + 1) {
                    mTakePhotoType = 1;
                    // The dialog is built once and reused; later taps call show() on the existing
                    // instance, and its listener is set again on every tap.
                    if (takePicDialog == null) {
                        takePicDialog = new TakePicDialog(HandWorkActivity.this);
                    } else {
                        takePicDialog.show();
                    }
                    takePicDialog.setOnItemClickListener(new TakePicDialog.OnItemClickListener() {
                        @Override
                        public void onCaram(View v) {
                            takePicDialog.dismiss();
                            takePhotoUtils.SelecTakePhoto(takePhoto, 100 * 1024, false);
                        }

                        @Override
                        public void onAlbum(View v) {
                            takePicDialog.dismiss();
                            takePhotoUtils.SelectPhotoFile(takePhoto, 2, 1, false);
                        }
                    });
                }
            }
        });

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
        if (result.getImages().size() > 0) {
            // Only the first image of the result is used: camera shots supply their compressed
            // path, album picks their original path.
            String filePath = "";
            //判断是拍照还是相册
            if (result.getImages().get(0).getFromType() == TImage.FromType.CAMERA) {
                //拍照
                filePath = result.getImages().get(0).getCompressPath();
                //通过压缩或裁剪得到的图片路径
            } else {
                //从相册选择
                //未经过压缩或者裁剪的原图路径
                filePath = result.getImages().get(0).getOriginalPath();
            }

            //压缩图片
            if (new File(filePath).length() > 100 * 1024) {
                // Files over 102400 bytes are scaled and re-encoded; a 250 KB pick gets a new JPEG
                // here, while an 80 KB one goes to the else branch and keeps its own path.
                File destDir = new File("/sdcard/jx/");
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                DateFormat dateFormat = new DateFormat();
                String imageName = dateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                fileName = "/sdcard/jx/" + imageName;
                File file = new File(fileName);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    Bitmap bitmap = GetBitmap.getSmallBitmap(filePath);
                    // JPEG at quality 80 is written straight into the stream; the finally block
                    // closes the stream whether or not opening or writing succeeded.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                fileName = filePath;//原图路径
            }
            //照片
            if (mTakePhotoType == 1 && GetBitmap.getSmallBitmap(fileName) != null) {
                // The bean keeps both the path, which postWork later uploads, and the decoded
                // bitmap for display; images that fail to decode are not added.
                ScencePicBean scencePicBean = new ScencePicBean(fileName, GetBitmap.getSmallBitmap(fileName));
                listWork.add(scencePicBean);
                adapterWork.notifyDataSetChanged();
                mWorkSize++;
            }
        }
    }

    /**
     * Callback from the adapter through ScencePicAdapter.ReturnNum; for type 1 it lowers the count
     * and attaches a fresh footer inflated from the same layout as in initCaram.
     */
    @Override
    public void countPicNum(int type) {
        if (type == 1) {
            mWorkSize--;
            adapterWork.addFootView(LayoutInflater.from(this).inflate(R.layout.activity_img_layout, null));
        }
    }


    @OnClick({R.id.btn_post, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_post:
                // Submitting with an empty list only shows a toast asking for at least one photo.
                if (listWork.size() == 0) {
                    CustomToast.showToast(HandWorkActivity.this, "至少选择一张照片");
                } else {
                    postWork();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * First stage of submission: uploads the photo files, and on a non-empty response hands it to
     * postData for the second stage.
     */
    public void postWork() {
        // Rebuilt from listWork on each submit so files from an earlier attempt are not sent
        // twice.
        fileList.clear();
        for (ScencePicBean scencePicBean : listWork) {
            // Entries with an empty path are left out of the upload.
            if (!TextUtils.isEmpty(scencePicBean.getUrl()))
                fileList.add(new File(scencePicBean.getUrl()));
        }
        // Created on the first submit, with the constructor arguments shown; later submits re-show
        // the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(HandWorkActivity.this, 2, "提交作业中");
        } else {
            loadingDialog.show();
        }
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(fileList);
        Map<String, RequestBody> params = new HashMap<>();
        // Preference values fall back to "-1" when absent; every field is sent as a text/plain
        // part next to the file parts.
        params.put("token", convertToRequestBody((String) SharedPreferencesUtils.get(HandWorkActivity.this, "token", "-1")));
        params.put("version", convertToRequestBody(VersionUtils.getServerSQLVersionNameFromAPP(HandWorkActivity.this)));
        params.put("userId", convertToRequestBody((String) SharedPreferencesUtils.get(HandWorkActivity.this, "userId", "-1")));
        params.put("type", convertToRequestBody("IMG"));
        // The upload target is read from the "uploadurl" preference, not a fixed path.
        new HttpBuilder((String) SharedPreferencesUtils.get(HandWorkActivity.this, "uploadurl", "-1"), HandWorkActivity.this)
                .tag(HandWorkActivity.this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        // A non-empty model is taken as the upload result and forwarded; an empty
                        // one ends submission with an upload-failed toast.
                        if (!TextUtils.isEmpty(model)) {
                            postData(model);
                        } else {
                            loadingDialog.dismiss();
                            CustomToast.showToast(HandWorkActivity.this, "上传失败");
                        }
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {

                    @Override
                    public void Error(int code, String data, String msg) {
                        loadingDialog.dismiss();
                        CustomToast.showToast(HandWorkActivity.this, msg);
                    }
                }).upLoadImg(params, parts);
    }

    /**
     * Second stage: sends the user identifiers, workCode and the upload result to the homework
     * submit endpoint.
     */
    public void postData(String model) {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(HandWorkActivity.this, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(HandWorkActivity.this));
        map.put("userId", (String) SharedPreferencesUtils.get(HandWorkActivity.this, "userId", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(HandWorkActivity.this, "studentNo", "-1"));
        map.put("workCode", workCode);
        // selectUrl carries the value returned by the upload in postWork.
        map.put("selectUrl", model);
        new HttpBuilder("api/student/shumitWorkBByWorkId", HandWorkActivity.this)
                .params(map)
                .tag(HandWorkActivity.this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        loadingDialog.dismiss();
                        CustomToast.showToast(HandWorkActivity.this, "作业提交成功");
                        // Subscribers receive WorkListET(true, 2) before this screen closes.
                        EventBus.getDefault().post(new WorkListET(true, 2));
                        finish();
                    }
                }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {

            @Override
            public void Error(int code, String data, String msg) {
                // On error the screen stays open with its photos, so the user can submit again.
                CustomToast.showToast(HandWorkActivity.this, msg);
                loadingDialog.dismiss();
            }
        }).post();
    }


    /**
     * Wraps a string as a text/plain body so it can travel as a multipart form field.
     */
    private RequestBody convertToRequestBody(String param) {
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("text/plain"), param);
        return requestBody;
    }

    //准备文件 files准备多个文件
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Each file becomes one part under the form field "file", typed image/jpg and named after
        // the file; an empty list yields no parts.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // 创建RequestBody，用于封装构建RequestBody
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // 表单字段名为 file
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

}
