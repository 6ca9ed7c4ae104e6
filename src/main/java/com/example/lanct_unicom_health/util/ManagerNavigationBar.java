/*
 * Declares the calls a JavaScript page can make into native code through the jsbridge library:
 * language lookup, an image existence check, and picking, shooting, saving or cropping images.
 * Each image method takes a success JSFunction and a failure JSFunction, while base64 takes a
 * JSONObject.
 */
package com.example.lanct_unicom_health.util;

import com.quaberia.jsbridge.library.JSFunction;

import org.json.JSONObject;

public interface ManagerNavigationBar {

    //base64
    public void base64(JSONObject getPhotoImageByte64);

    //系统语言
    public void getSysLanguage(JSFunction callback);

    //判断图片是否存在
    public void checkImageExist(JSFunction callback);

    //从相册中获取图片
    public void getPhotoImage(JSFunction callback,JSFunction callbackFail);

    //拍照获取图片
    public void getTakePhotoImage(JSFunction callback,JSFunction callbackFail);

    //保存图片到本地
    public void getSaveImage(JSFunction callback,JSFunction callbackFail);

    //从相册中获取图片(剪裁)
    public void getCropPhotoImage(JSFunction callback,JSFunction callbackFail);

    //拍照获取图片(剪裁)
    public void getCropTakePhotoImage(JSFunction callback,JSFunction callbackFail);
}
