/*
 * The JS bridge calls these public methods with the page's arguments. Each one only posts the
 * matching ManagerNavigationBar method to the main looper and returns at once, before the host has
 * done anything. The host receives the JSFunction objects unchanged, so any answer to the page
 * comes from the host.
 */
package com.example.lanct_unicom_health.util;

import android.os.Handler;
import android.os.Looper;

import com.quaberia.jsbridge.library.JSFunction;
import com.quaberia.jsbridge.library.JsPlugin;

import org.json.JSONObject;

/**
 * The object the signature and document pages reach as "Native" through the JS bridge. Each call
 * is handed to the page's activity on the main thread, since the activity works with its WebView;
 * results go back through the JSFunction callbacks.
 */
public class Native extends JsPlugin {

    private final ManagerNavigationBar mHost;
    /**
     * Bound to the main looper at construction, so the plugin itself may be built on any thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public Native(ManagerNavigationBar host) {
        mHost = host;
    }

    public void base64(JSONObject getPhotoImageByte64) {
        // The JSON object is handed on as received, with no reading or copying here.
        mMainHandler.post(() -> mHost.base64(getPhotoImageByte64));
    }

    public void getSysLanguage(JSFunction callback) {
        mMainHandler.post(() -> mHost.getSysLanguage(callback));
    }

    public void checkImageExist(JSFunction callback) {
        mMainHandler.post(() -> mHost.checkImageExist(callback));
    }

    public void getPhotoImage(JSFunction callback, JSFunction callbackFail) {
        mMainHandler.post(() -> mHost.getPhotoImage(callback, callbackFail));
    }

    public void getTakePhotoImage(JSFunction callback, JSFunction callbackFail) {
        mMainHandler.post(() -> mHost.getTakePhotoImage(callback, callbackFail));
    }

    public void getSaveImage(JSFunction callback, JSFunction callbackFail) {
        mMainHandler.post(() -> mHost.getSaveImage(callback, callbackFail));
    }

    public void getCropPhotoImage(JSFunction callback, JSFunction callbackFail) {
        mMainHandler.post(() -> mHost.getCropPhotoImage(callback, callbackFail));
    }

    public void getCropTakePhotoImage(JSFunction callback, JSFunction callbackFail) {
        mMainHandler.post(() -> mHost.getCropTakePhotoImage(callback, callbackFail));
    }
}
