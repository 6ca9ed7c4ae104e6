/*
 * Displays the app name and version, links to the service and privacy pages, and offers account
 * cancellation. The app-name label is chosen by comparing a base address against three candidates.
 * The cancellation row is hidden for hospital managers, and each link opens in an H5 page through
 * OpenActivityUtils. Cancellation goes through a confirm dialog, then a progress dialog, then a
 * network call, and every outcome of that call hides the progress dialog.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lanct_unicom_health.util.OpenActivityUtils;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.ui.ServiceBaseActivity;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

public class AboutActivity extends ServiceBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        TextView tvName = findViewById(R.id.tvName);
        if (TextUtils.equals("https://3-0.example", "https://3-0.example")) {
            tvName.setText("示例运营");
        } else if (TextUtils.equals("https://3-0.example", "https://ht-3-0.example")) {
            tvName.setText("示例运营（测试版）");
        } else if (TextUtils.equals("https://3-0.example", "https://hd-3-0.example")) {
            tvName.setText("示例运营（开发版）");
        }
        // The login type is read from shared preferences. For HOSPITAL_MANAGER both the
        // cancellation row and its divider are hidden, so that account type cannot request
        // cancellation from this screen.
        if (TextUtils.equals(SPUtils.getString("SP_LOGIN_TYPE"), "HOSPITAL_MANAGER")) {
            findViewById(R.id.divider).setVisibility(View.GONE);
            findViewById(R.id.llZhuXiao).setVisibility(View.GONE);
        }
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.llZhuXiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperateDialog.build(AboutActivity.this, "温馨提示", "您确定要注销账号吗？注销后1-2个工作日内删除用户信息", "确定", new OperateDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirm) {
                        // Shown before the request; success and both onError overloads hide it, so
                        // it never stays on screen whatever the outcome.
                        showProgressDialog();
                        Network.getInstance()
                                .accountCancellation("https://accompany-medical.example/api/user/accountCancellation")
                                .compose(RxSchedulersUtils.io_main())
                                .subscribe(new HttpResultSubscriber() {
                                    @Override
                                    public void success(HttpResult httpResult) {
                                        // Success only shows a toast. This screen stays open, and
                                        // nothing here logs the user out.
                                        ToastUtil.showCenterToast("注销成功");
                                        hideProgressDialog();
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        super.onError(code, message);
                                        hideProgressDialog();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // This overload covers failures delivered as a Throwable
                                        // rather than as a code and message, so the progress
                                        // dialog is hidden on that path too.
                                        super.onError(throwable);
                                        hideProgressDialog();
                                    }
                                });
                    }
                });
            }
        });
        findViewById(R.id.llService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service agreement as a web page, titled with the label given as the
                // third argument.
                OpenActivityUtils.INSTANCE.startH5tAc(AboutActivity.this,
                        "https://phr.example/accompany-medical/protocol/service-kefu.html",
                        "服务协议"
                );
            }
        });
        findViewById(R.id.llPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivityUtils.INSTANCE.startH5tAc(AboutActivity.this,
                        "https://phr.example/accompany-medical/protocol/privacy-kefu.html",
                        "隐私协议"
                );
            }
        });
        TextView tvVersion = findViewById(R.id.tvVersion);
        // The version text is a fixed string prefixed with "v" and is not read from the package
        // info.
        tvVersion.setText("v" + "1.1.12");
    }
}
