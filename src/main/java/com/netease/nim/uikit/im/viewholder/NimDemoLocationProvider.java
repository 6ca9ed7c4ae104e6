/*
 * Serves location messages without a map SDK. requestLocation answers from the newest cached
 * reading among enabled providers instead of asking for a new one. openMap hands the coordinates
 * to any installed app that handles geo URIs. Every failure ends in a toast or a silent return,
 * and the callback is called only on success.
 */
package com.netease.nim.uikit.im.viewholder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.common.ToastHelper;

/**
 * 位置消息的定位和查看：定位取系统最近一次的位置，查看交给手机上的地图应用。
 */
public class NimDemoLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(Context context, Callback callback) {
        if (context == null || callback == null) {
            return;
        }
        // Either fine or coarse permission is enough; the method stops only when both are missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ToastHelper.showToast(context, "请先开启定位权限");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        // getProviders(true) lists enabled providers only. The newest reading by time wins, e.g.
        // gps at 1000ms against network at 2000ms picks network, and the chosen reading may be
        // old.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            ToastHelper.showToast(context, "暂时无法获取位置");
            return;
        }
        // The address is always empty, as no geocoding is done.
        callback.onSuccess(best.getLongitude(), best.getLatitude(), "");
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        if (context == null) {
            return;
        }
        String label = TextUtils.isEmpty(address) ? "" : "(" + address + ")";
        // Latitude comes first, as the geo URI scheme requires: latitude 10.5, longitude 20.25 and
        // address "X" give geo:10.5,20.25?q=10.5,20.25(X).
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + label);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastHelper.showToast(context, "未找到地图应用");
            return;
        }
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
