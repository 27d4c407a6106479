/*
 * Runs the check-in screen, which shows the user's location on a 2D map, lets the user pick a
 * course and an adjusted location, and asks the server for a check-in gesture before opening the
 * gesture screen. initView requests the location permission, sets up the map, fills the date and
 * class labels from the cached user info, and loads today's courses, preselecting the first one.
 * The map calls activate to start the location client, and each fix arrives in onLocationChanged.
 * The first successful fix centres the camera, drops a bouncing marker, and records the latitude,
 * longitude and address. onActivityResult takes a new location or course from the picker screens
 * (request codes 300 and 400), and tapping the sign image sends courseCode with the stored
 * credentials to fetch the gesture.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.CoureTimeBean;
import com.lanvano.jxpowerword.bean.GestureBean;
import com.lanvano.jxpowerword.bean.UserInfoBean;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.TimeUtil;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.view.dialog.GoAppSetUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到
 */
public class SignedActivity extends BaseActivity implements LocationSource, AMapLocationListener {


    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_sign)
    ImageView imgSign;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tv_domain)
    TextView tvDomain;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    private AMap aMap;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores every fix while it is
     * null, so no blue dot is drawn while the activity is paused.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * The accuracy circle gets a mostly opaque blue border (alpha 180 of 255), and the fill below
     * is nearly transparent (alpha 10).
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so a null value means
     * location updates are stopped.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    MarkerOptions markerOption;


    MyLocationStyle myLocationStyle;//定位蓝点样式构造器

    /**
     * Filled from the JSON array returned by getCourse; its first entry supplies the default
     * course.
     */
    private List<CoureTimeBean> list = new ArrayList<>();
    /**
     * Code of the selected course. It stays empty until getCourse or the course picker sets it,
     * and the sign button refuses to go on while it is empty.
     */
    private String courseCode = "";

    /**
     * Only the first successful fix moves the camera, adds the marker and fills the address label;
     * later fixes just update the blue dot.
     */
    private boolean isFirstLoc = true;//判断是否是第一次定位

    private GoAppSetUtil goAppSetUtil;

    @Override
    public int initLayout() {
        return R.layout.activity_signed;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("签到");
        setReightPicture(R.drawable.icon_yssj);
        setClickRigthPicture(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SignedRecordActivity.class));
            }
        });


        // Built here so onRequestPermissionsResult can show it when the location permission is
        // denied.
        goAppSetUtil = new GoAppSetUtil(context, "为了打卡正常使用，请授权地理位置权限", "2");

        // The permission request is asynchronous, so the map setup below runs whatever the user
        // answers.
        getLocationPermission();

        //获取地图控件引用
        mapView.onCreate(savedInstanceState);

        init();

        //获取用户信息
        UserInfoBean infoBean = GsonUtil.GsonToBean((String) SharedPreferencesUtils.get(this, "info", ""), UserInfoBean.class);
        if (infoBean != null) {
            tvDate.setText(TimeUtil.dateFormat(new Date()));
            tvDomain.setText(infoBean.getExperName() + infoBean.getClassName());
        }

        //获取当前用户的课程
        shwoDialog(1, "获取课程");
        getCourse();

    }

    @Override
    public void initListener() {

    }


    private void init() {
        // The guard means the map is fetched and styled only once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * Styles the location dot and registers this activity as the map's location source. Enabling
     * the location layer is what leads the map to call activate with its listener.
     */
    private void setUpMap() {
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.icon_dbt));// 设置定位蓝点的Icon图标
        myLocationStyle.strokeColor(STROKE_COLOR);// 设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.strokeWidth(2);// 设置定位蓝点精度圆圈的边框宽度的方法。
        myLocationStyle.radiusFillColor(FILL_COLOR);// 设置定位蓝点精度圆圈的填充颜色的方法。
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setLocationSource(this);// 设置定位资源
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置显示定位按钮
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位

    }

    /**
     * 地图生命周期同步
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client while the screen is hidden, so no fixes arrive in
        // the background.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are dropped when no map listener is attached. An error code of 0 means success;
        // any other code is shown as a toast together with the error message.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                if (isFirstLoc) {
                    // Zooms to level 20 and then centres on the fix; the marker added next bounces
                    // into this position.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    addMarkerToMap(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                    isFirstLoc = false;
                    tvAddress.setText(aMapLocation.getAddress());
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                CustomToast.showToast(context, errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The first activation builds a single high-accuracy client and starts it. If a client
        // already exists, only the listener is replaced.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes any late fix a no-op in onLocationChanged.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Position used for check-in. addMarkerToMap sets it from the first fix, and a location picked
     * in LocationActivity replaces it; it stays 0.0 until one of those happens.
     */
    private double latitude;
    private double longitude;


    LatLng latLng;

    /**
     * Records the coordinates as the check-in position, adds a draggable marker with the location
     * icon and starts its drop animation. Each call adds a new marker, which is why
     * onActivityResult clears the map first.
     */
    private void addMarkerToMap(double weidu, double jingdu) {//添加定位图标
        latitude = weidu;
        longitude = jingdu;
        latLng = new LatLng(weidu, jingdu);
        markerOption = new MarkerOptions();
        markerOption.position(latLng);
        Marker marker = aMap.addMarker(markerOption);
        marker.setDraggable(true);

        marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location)));

        marker.showInfoWindow();

        jumpPoint(marker);
    }

    /**
     * Animates a marker dropping from 100 pixels above its position. The start point is found by
     * shifting the marker's screen point up and projecting it back to a LatLng. The runnable
     * reposts itself every 16 ms, feeding elapsed time over 1500 ms through a bounce curve, and
     * stops reposting once that curve reaches 1.0.
     */
    public void jumpPoint(final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        markerPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                // Linear blend between the two points: t = 0 gives the raised start point and t =
                // 1 the real position. The bounce curve makes the marker hit the target and
                // rebound upward a few times before settling.
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // LocationActivity returns resultCode 1 with latitude, longitude and address extras,
            // and any missing coordinate falls back to the current one. The map is cleared first
            // so the old marker disappears.
            case 300: //修改位置返回
                if (resultCode == 1) {
                    aMap.clear();
                    addMarkerToMap(data.getDoubleExtra("latitude", latitude), data.getDoubleExtra("longitude", longitude));
                    LatLng latLng = new LatLng(data.getDoubleExtra("latitude", latitude), data.getDoubleExtra("longitude", longitude));

                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

                    longitude = data.getDoubleExtra("longitude", longitude);
                    latitude = data.getDoubleExtra("latitude", latitude);
                    tvAddress.setText(data.getStringExtra("address"));
                }
                break;
            case 400://获取课程返回
                // CourseTimeActivity returns resultCode 2 with a serialized CoureTimeBean. Its
                // code replaces the default course chosen in getCourse, and the date label is
                // refreshed to today.
                if (resultCode == 2) {
                    CoureTimeBean coureTimeBean = (CoureTimeBean) data.getSerializableExtra("course_time");
                    tvCourse.setText(coureTimeBean.getCourseName());
                    tvTime.setText(coureTimeBean.getTimes());
                    tvDate.setText(TimeUtil.dateFormat(new Date()));
                    courseCode = coureTimeBean.getCourseCode();
                }
                break;
        }
    }


    @OnClick({R.id.tv_address, R.id.lin_course, R.id.img_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address://修改位置
                Intent intent = new Intent(context, LocationActivity.class);
                startActivityForResult(intent, 300);
                break;
            case R.id.lin_course://获取课程
                Intent intent1 = new Intent(context, CourseTimeActivity.class);
                startActivityForResult(intent1, 400);
                break;
            case R.id.img_sign://签到
                // The gesture request is never sent without a selected course.
                if (TextUtils.isEmpty(courseCode)) {
                    CustomToast.showToast(context, "请选择签到课程");
                    return;
                }
                shwoDialog(1, "获取签到手势");
                getGesture();
                break;
        }
    }

    /**
     * 获取当前用户课程
     */
    public void getCourse() {
        // The credentials and class identifiers come from shared preferences, each defaulting to
        // "-1" when absent, and today's date is formatted by TimeUtil.
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(context, "classCode", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        map.put("experCode", (String) SharedPreferencesUtils.get(context, "experCode", "-1"));
        map.put("courseDate", TimeUtil.dateFormat(new Date()));
        new HttpBuilder("api/student/getCourseList", context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        // Rebuilds the list from the JSON array in model. The first course becomes
                        // the default; an empty result closes the screen, since there is nothing
                        // to check in to.
                        list.clear();
                        GsonUtil.jsonArrayToList(model, list, CoureTimeBean.class);
                        if (list.size() > 0) {
                            tvCourse.setText(list.get(0).getCourseName());
                            tvTime.setText(list.get(0).getTimes());
                            courseCode = list.get(0).getCourseCode();
                        } else {
                            CustomToast.showToast(context, "暂无课程可签到");
                            finish();
                        }

                    }
                }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int code, String data, String msg) {
                CustomToast.showToast(context, msg);
                dismissDialog();
            }
        })
                .post();
    }

    /**
     * 获取签到手势
     */
    public void getGesture() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(context, "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(context));
        map.put("userId", (String) SharedPreferencesUtils.get(context, "userId", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(context, "classCode", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(context, "studentNo", "-1"));
        map.put("courseCode", courseCode);
        map.put("courseDate", TimeUtil.dateFormat(new Date()));
        new HttpBuilder("api/student/getGestureInfo", context)
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();

                        // An empty model and a gesture bean without a gesture both show the same
                        // notice. Only a non-empty gesture opens GestureActivity, carrying the
                        // position, the gesture, the course code and the course name as shown on
                        // screen.
                        if (TextUtils.isEmpty(model)) {
                            CustomToast.showToast(context, "未到签到时间或暂无签到手势");
                        } else {
                            GestureBean gestureBean = GsonUtil.GsonToBean(model, GestureBean.class);
                            if (!TextUtils.isEmpty(gestureBean.getGesture())) {
                                Intent in = new Intent(context, GestureActivity.class);
                                in.putExtra("longitude", longitude);
                                in.putExtra("latitude", latitude);
                                in.putExtra("sigin_info", gestureBean.getGesture());
                                in.putExtra("courseCode", courseCode);
                                in.putExtra("courseName", tvCourse.getText().toString().trim());
                                startActivity(in);
                            } else {
                                CustomToast.showToast(context, "未到签到时间或暂无签到手势");
                            }
                        }

                    }
                }).error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
            @Override
            public void Error(int code, String data, String msg) {
                CustomToast.showToast(context, msg);
                dismissDialog();
            }
        })
                .post();
    }


    /*****
     * 申请定位权限
     */
    protected static final int ACCESS_FINE_LOCATION = 1;

    public void getLocationPermission() {
        // Runtime permission checks apply only from API 23, so nothing is done below that. An
        // already granted permission returns early, and a failing check shows its message instead
        // of requesting. Otherwise a request is sent with code ACCESS_FINE_LOCATION and answered
        // in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            } catch (RuntimeException e) {
                CustomToast.showToast(context, e.getMessage());
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case ACCESS_FINE_LOCATION:
                // A denied or cancelled request (empty results) shows the goAppSetUtil dialog; a
                // grant needs no action here. Other request codes go to the superclass.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    goAppSetUtil.show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }
    }

}
