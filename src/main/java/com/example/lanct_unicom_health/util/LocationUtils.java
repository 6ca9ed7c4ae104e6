/*
 * Reads the device's last known position and saves its longitude and latitude as strings in shared
 * preferences. getLocation picks an enabled provider, asks for location permission through
 * BaseActivity.activity, and reads a fix only when fine or coarse permission is already granted.
 * showLocation then writes the values.
 */
package com.example.lanct_unicom_health.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.PermissionUtils;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.ToastUtil;

import java.util.List;

public class LocationUtils {

    private static String locationProvider;
    private static LocationManager locationManager;

    public static void getLocation(Context mContext, boolean isShowToast) {

        LocationUtils.locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        // Network is checked first, so it wins when both providers are enabled.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        }
        PermissionUtils.checkAndApplyfPermissionActivity(BaseActivity.activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);

        // 获取Location
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The early return runs only when both permissions are denied, so either one is
            // enough. isShowToast silences only this message, not the no-provider toast below.
            if (isShowToast) {
                ToastUtil.showToast("请先开通定位权限");
            }
            return;
        }


        //获取当前位置坐标
        if (locationProvider != null) {
            // This can be null when the provider has no cached fix, and then nothing is stored.
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                showLocation(location);
            }
        } else {
            ToastUtil.showToast("暂未获取到位置信息，请查看定位服务是否开启");
        }
    }


    private static void showLocation(Location location) {
        // Concatenating with an empty string gives the double's text form, e.g. 116.404 becomes
        // "116.404".
        String loca_longitude = location.getLongitude() + "";
        String loca_latitude = location.getLatitude() + "";
        SPUtils.put("location_longitude", loca_longitude);
        SPUtils.put("location_latitude", loca_latitude);
    }

}
