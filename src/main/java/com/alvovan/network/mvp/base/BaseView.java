/*
 * Callback pair every view implements: the whole response on success, only a message on failure.
 */
package com.alvovan.network.mvp.base;

import com.example.lib_network.bean.BaseResponse;

/**
 * Every view receives failures as a plain message string.
 */
public interface BaseView {
    void onSuccess(BaseResponse msg);

    void onFailure(String msg);
}
