// Stand-in for HMS ActivityMgr, written from the project's caller: the singleton the app hands
// its Application to at start-up (HMS push itself is not part of this build).
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application mApplication;

    public void init(Application application) {
        // Only stored; HMS's ActivityMgr also tracks the app's activities.
        mApplication = application;
    }
}
