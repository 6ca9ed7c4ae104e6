/*
 * Success hands over the parsed ApplyUnbindListBean page; failure carries only a message text for
 * the implementer to show.
 */
package com.example.lanct_unicom_health.ui.fragment;

import com.example.lib_network.bean.ApplyUnbindListBean;

/**
 * Callbacks of ExaminePhoneNumberPresenter: one page of phone-change applications, or the failure
 * message.
 */
public interface IExaminePhoneNumberView {
    void getListSuccess(ApplyUnbindListBean data);

    void onFailure(String msg);
}
