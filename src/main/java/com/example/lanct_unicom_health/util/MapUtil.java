/*
 * Opens route planning to a destination in a map app by building a deep-link URI and starting it
 * as a view intent. Coordinates are taken in the frame that baidu_to_gaode converts from, so the
 * amapuri and qqmap paths convert them first while the baidumap path passes them unchanged. If
 * startActivity throws, for example because no app handles the scheme, a toast asks the user to
 * install that app.
 */
package com.example.lanct_unicom_health.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;

import java.math.BigDecimal;

public class MapUtil {


    public static void gotoGaodeMap(Context context, double destinationLatitude, double destinationLongitude, String name) {
        try {//高德地图
            LatLng latLng = null;


            latLng = baidu_to_gaode(new LatLng(destinationLatitude, destinationLongitude));

            Uri mUri = Uri.parse("amapuri://route/plan/?dlat=" + latLng.latitude + "&dlon=" + latLng.longitude + "&dname=" + name + "&dev=0&t=0");
            Intent mIntent = new Intent("android.intent.action.VIEW", mUri);
            mIntent.addCategory("android.intent.category.DEFAULT");
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.showToast(context, "请安装高德地图");
        }
    }


    public static void gotoBaiduMap(Context context, double destinationLatitude, double destinationLongitude, String name) {
        try {//百度地图
            // Latitude comes before longitude in the latlng value.
            Uri mapUri = Uri.parse("baidumap://map/direction?destination=latlng:" + destinationLatitude + "," + destinationLongitude + "|name:" + name + "&mode=driving");
            Intent intent = new Intent("android.intent.action.VIEW", mapUri);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(context, "请安装百度地图");
        }

    }

    public static void gotoTengxunMap(Context mContext, double destinationLatitude, double destinationLongitude, String name) {

        try {
            LatLng latLng = null;

            latLng = baidu_to_gaode(new LatLng(destinationLatitude, destinationLongitude));

            StringBuilder loc = new StringBuilder();
            loc.append("qqmap://map/routeplan?type=drive");//腾讯地图
            loc.append("&to=").append(name);
            loc.append("&tocoord=").append(latLng.latitude).append(",").append(latLng.longitude);
            loc.append("&referer=test");
            Intent intent = new Intent();
            intent.setData(Uri.parse(loc.toString()));
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(mContext, "请安装腾讯地图");
        }
    }


    //百度地图转高德地图
    public static LatLng baidu_to_gaode(LatLng p) {
        // This subtracts fixed offsets and turns the point into a radius z and an angle theta,
        // each nudged by a small sine or cosine term. It then maps back with latitude =
        // z·sin(theta) and longitude = z·cos(theta), so y stands for latitude and x for longitude
        // throughout.
        double x = p.longitude - 0.0065, y = p.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        return new LatLng(dataDigit(6, z * Math.sin(theta)), dataDigit(6, z * Math.cos(theta)));
    }


    static double dataDigit(int digit, double data) {
        BigDecimal b = new BigDecimal(data);
        // Rounds to six decimal places with HALF_UP, e.g. 116.4041739 becomes 116.404174. The
        // BigDecimal is built from the double's exact binary value.
        data = b.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        return data;
    }


}
