package com.ixvoto.manage.all.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 描述: 持续定位服务，用以定位用户当前位置<br>
 */

public class LocationService extends Service implements AMapLocationListener {

    private static final String TAG = LocationService.class.getSimpleName();

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Every call reaches onStartCommand, which releases the running location client and builds a
     * fresh one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LocationService.class);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLocation();
        // Keeps the default restart behaviour of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the fields makes a repeated onDestroy skip the release.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Asks for continuous high-accuracy fixes every 1000 ms. The listener and the option are both
     * set before startLocation so no result is missed.
     */
    private void startLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否只定位一次
        locationOption.setOnceLocation(false);
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //设置发起定位请求的时间间隔，单位毫秒
        locationOption.setInterval(1000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * A fix with an error code changes nothing. Otherwise latitude, longitude and location type are
     * always overwritten, and each text field keeps its previous value when the new fix has it
     * empty or as the literal "null". Once a province is known the service stops itself, so the
     * 1000 ms updates usually end after the first complete fix.
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (null != loc && loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            //解析定位结果
            Global.curGcj02Lat = loc.getLatitude();
            Global.curGcj02Lng = loc.getLongitude();
            Global.curAdCode = StringUtil.isNoEmpty(loc.getAdCode()) ? loc.getAdCode() : Global.curAdCode;
            Global.curAddress = StringUtil.isNoEmpty(loc.getAddress()) ? loc.getAddress() : Global.curAddress;
            Global.curCity = StringUtil.isNoEmpty(loc.getCity()) ? loc.getCity() : Global.curCity;
            Global.curCityCode = StringUtil.isNoEmpty(loc.getCityCode()) ? loc.getCityCode() : Global.curCityCode;
            Global.curCountry = StringUtil.isNoEmpty(loc.getCountry()) ? loc.getCountry() : Global.curCountry;
            Global.curDistrict = StringUtil.isNoEmpty(loc.getDistrict()) ? loc.getDistrict() : Global.curDistrict;
            Global.curProvince = StringUtil.isNoEmpty(loc.getProvince()) ? loc.getProvince() : Global.curProvince;
            Global.curStreet = StringUtil.isNoEmpty(loc.getStreet()) ? loc.getStreet() : Global.curStreet;
            Global.curProvider = StringUtil.isNoEmpty(loc.getProvider()) ? loc.getProvider() : Global.curProvider;
            Global.curLocationType = loc.getLocationType();
            //将高德地图坐标系GCJ-02转WGS84
            try {
                // If conversion throws, the WGS84 fields keep their old values while the GCJ-02
                // fields above already hold the new fix, so the two pairs can disagree.
                LocationConvert.GeoPoint fGeo1 = LocationConvert.gcj02ToWgs84(new LocationConvert.GeoPoint(loc.getLatitude(), loc.getLongitude()));
                Global.curWgs84Lat = fGeo1.lat;
                Global.curWgs84Lng = fGeo1.lng;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "更新用户位置，lat=" + Global.curGcj02Lat + ",lng=" + Global.curGcj02Lng);
            //如果已经解析出当前地址中的省份，则停止service
            if (Global.curProvince != null && Global.curProvince.length() > 0)
                stopSelf();

        } else {
            Log.d(TAG, "更新用户位置失败，AMapLocation对象为null或errorCode不为0");
        }
    }

}
