/*
 * Wraps one shared AMapLocationClient behind static methods. startLocation builds the client on
 * the first call, with an internal listener that stores each fix in myLocation and passes it to
 * the listener from the most recent call. Later calls only swap that listener, apply new options
 * and start the client again. stopLocation destroys the client, so the next startLocation builds a
 * new one, and the background methods do nothing while no client exists.
 */
package com.welrerel.lib.amap;

import android.app.Notification;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public final class MyLocationClient {

    private static AMapLocationClient mLocationClient = null;
    private static AMapLocation myLocation = null;
    private static AMapLocationListener mListener = null;

    private MyLocationClient() {
    }

    public static void startLocation(Context context, AMapLocationClientOption.AMapLocationMode locationMode, long interval, boolean needAddress,
                                     boolean onceLocation, AMapLocationListener locationListener) {
        // The context is used only when the client is built; while a client exists, later calls
        // ignore their context.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    myLocation = aMapLocation;
                    if (mListener != null) {
                        mListener.onLocationChanged(aMapLocation);
                    }
                }
            });
        }
        // Replaces any earlier listener, so only the last caller receives updates.
        mListener = locationListener;
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(locationMode);
        locationOption.setInterval(interval);
        locationOption.setNeedAddress(needAddress);
        locationOption.setOnceLocation(onceLocation);
        mLocationClient.setLocationOption(locationOption);
        mLocationClient.startLocation();
    }

    public static void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            // Setting the client to null lets startLocation build a new one; myLocation is not
            // reset, so getMyLocation still returns the last fix after a stop.
            mLocationClient = null;
        }
    }

    public static void enableBackgroundLocation(int id, Notification notification) {
        if (mLocationClient != null) {
            mLocationClient.enableBackgroundLocation(id, notification);
        }
    }

    public static void disableBackgroundLocation(boolean disable) {
        if (mLocationClient != null) {
            mLocationClient.disableBackgroundLocation(disable);
        }
    }

    /**
     * Returns null until the first update arrives.
     */
    public static AMapLocation getMyLocation() {
        return myLocation;
    }
}
