/*
 * Shared failure callback that the views of many screen contracts extend.
 */
package com.example.lib_network.mvp.base;

/**
 * Callback for a failed request, carrying the error message to show.
 */
public interface NewBaseView {
    void onFailure(String msg);
}
