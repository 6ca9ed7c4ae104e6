/*
 * Creates an AppointmentEntryPresenter, attaches this activity as its view and asks it for
 * operation page info during onCreate. Of the callbacks, only onFailure does anything: it shows a
 * fixed retry toast, while getDataSuccess and getDataFail are empty. The activity also has its own
 * progress dialog helpers, but the shown code never calls them.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.AppointmentEntryBean;
import com.example.lib_network.mvp.doc.AppointmentEntryContract;
import com.example.lib_network.mvp.doc.AppointmentEntryPresenter;
import com.netease.nim.uikit.common.ToastHelper;

public class AppointmentEntryActivity extends FragmentActivity implements AppointmentEntryContract.View {


    AppointmentEntryPresenter activity_appointment_entry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_entry);
        activity_appointment_entry = new AppointmentEntryPresenter();

        // The view is attached before the request so the presenter has a target for its callbacks.
        activity_appointment_entry.setVM(this);
        activity_appointment_entry.getOperaPageInfo();
    }

    @Override
    public void onFailure(String msg) {
        ToastHelper.showToast(this, "获取信息失败，请重试");
    }

    @Override
    public void getDataFail() {
    }

    @Override
    public void getDataSuccess(AppointmentEntryBean bean) {
    }





    public ProgressDialog progressDialog;

    public void showProgressDialog() {
        showProgressDialog("正在加载，请稍候...");
    }

    /**
     * The dialog is created once, with theme 0, and reused. It is shown only if it is not already
     * showing and the activity is not finishing, so repeated calls do not stack dialogs. An empty
     * message is replaced by a default text.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.setCanceledOnTouchOutside(false);
            if (TextUtils.isEmpty(msg)) {
                msg = "正在加载，请稍后...";
            }
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever created or when it is already hidden.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
