/*
 * Keeps the running application in a static field and caches the display metrics on create;
 * subclasses handle the Foreback callbacks.
 */
package com.example.lib_network.ui;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.takwolf.android.foreback.Foreback;

public abstract class BaseApplication extends Application implements Foreback.Listener {
    public static  BaseApplication application;
    public DisplayMetrics mDesplay;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mDesplay = getResources().getDisplayMetrics();
    }

    static {
        // Runs when the class is initialized, before any SmartRefreshLayout is built, so every
        // refresh layout without its own header gets an AlvovanHeaderView.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new AlvovanHeaderView(context);
            }
        });
    }
}
