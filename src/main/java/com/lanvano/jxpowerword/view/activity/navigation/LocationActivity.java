/*
 * Lets the user pick a sign-in position on an AMap 2D map and returns it to the caller. The
 * activity is its own location source: when the map calls activate, a high-accuracy
 * AMapLocationClient starts, and its results arrive in onLocationChanged. The first good result
 * becomes the chosen point unless the user has already tapped the map. Both paths go through
 * choose, which keeps chosen, address, the label and one marker in step. The confirm button
 * returns latitude, longitude and address once a point exists, and the MapView is given each
 * lifecycle call it needs.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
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
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.Locale;

/**
 * 修改签到位置：重新定位，可点地图另选一点，确定后把纬度、经度和地址交回签到页（结果码1）
 */
public class LocationActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnMapClickListener {

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Set in initView from the map view; every later map call relies on initView having run first.
     */
    private AMap aMap;
    /**
     * Listener the map hands over in activate; it is null while deactivated, which makes
     * onLocationChanged drop results.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private Marker marker;
    /**
     * Null until the first good location result or map tap. A non-null value lets the confirm
     * button proceed and stops later location results from overriding the user's tap.
     */
    private LatLng chosen;
    /**
     * Text paired with chosen: either the location result's address or the tapped point's
     * formatted coordinates.
     */
    private String address;

    @Override
    public int initLayout() {
        return R.layout.activity_location;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("修改位置");
        // The MapView must get onCreate with the saved state before getMap is called or any other
        // lifecycle call is forwarded.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Zoom 18 is set before locating; changeLatLng in onLocationChanged moves only the center,
        // so this close zoom is kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        // Registering this as the location source and enabling my-location below is what makes the
        // map call activate and start locating.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built once per activation. A repeated activate only swaps the listener,
        // and after deactivate nulls it the next activate builds a fresh one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationListener(this);
            mlocationClient.setLocationOption(option);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // Stop first, then release the client; nulling it afterwards lets activate recreate
            // it.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Results that come in after deactivate, or empty ones, are ignored.
        if (mListener == null || aMapLocation == null) {
            return;
        }
        // A non-zero error code means locating failed. The toast shows the code and its info, and
        // nothing is chosen, so confirm keeps asking the user to wait.
        if (aMapLocation.getErrorCode() != 0) {
            CustomToast.showToast(context, "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            return;
        }
        // Passing the result to the map draws the my-location dot even when the user has already
        // picked another point.
        mListener.onLocationChanged(aMapLocation);
        // 只在还没选点时用定位结果
        if (chosen == null) {
            choose(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), aMapLocation.getAddress());
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(chosen));
        }
    }

    /**
     * 点地图另选位置，没有逆地理编码，地址写成经纬度
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Example: a tap at 31.2304, 121.4737 gives the label "31.230400, 121.473700". Locale.US
        // keeps a dot as the decimal separator whatever the device locale is.
        choose(latLng, String.format(Locale.US, "%.6f, %.6f", latLng.latitude, latLng.longitude));
    }

    /**
     * The only place the chosen point changes. It updates both fields and the label, adds a marker
     * on the first call and moves that same marker on every later call.
     */
    private void choose(LatLng latLng, String address) {
        chosen = latLng;
        this.address = address;
        tvAddress.setText(address);
        if (marker == null) {
            marker = aMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location)));
        } else {
            marker.setPosition(latLng);
        }
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        // Before the first location result or tap there is nothing to return.
        if (chosen == null) {
            CustomToast.showToast(context, "正在定位，请稍候");
            return;
        }
        Intent data = new Intent();
        data.putExtra("latitude", chosen.latitude);
        data.putExtra("longitude", chosen.longitude);
        data.putExtra("address", address);
        // The result code is the literal 1, not RESULT_OK (which is -1), so the receiving screen
        // has to compare against 1.
        setResult(1, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping the location client here ends location updates while the screen is hidden.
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
}
