/*
 * Builds the profile tab for a hospital account, which, unlike the ordinary profile, loads its
 * user data from a network request. initView wires the click rows and calls getUserInfo. On
 * success, getUserInfo fills the name, department and post line, and the avatar, stores the mobile
 * under SP_MOBILE_FOR_HOSPITAL and keeps the returned bean. The info and password rows need that
 * bean, and logout reads the stored mobile to prefill the login screen, so those actions depend on
 * the request having succeeded first.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.AboutActivity;
import com.example.lanct_unicom_health.ui.activity.HospitalChangePwdActivity;
import com.example.lanct_unicom_health.ui.activity.HospitalInfoActivity;
import com.example.lanct_unicom_health.ui.activity.LoginAndRegisterActivity;
import com.example.lanct_unicom_health.ui.activity.SignWebActivity;
import com.example.lanct_unicom_health.ui.activity.WebviewActivity;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.Protocols;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HospitalUserBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.dialog.ClearDialog;
import com.example.lib_network.util.SPUtils;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public class MyFragmentForHospital extends BaseFragment implements View.OnClickListener {
    private TextView tvName, tvInfo;
    private CircleImageView avatar;
    /**
     * Stays null until getUserInfo receives non-null data, and the info and password-change clicks
     * return early while it is null.
     */
    private HospitalUserBean hospitalUserBean;
    @Override
    public int getLayout() {
        return R.layout.fragment_my_hospital;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tvLogout).setOnClickListener(this);
        tvName = view.findViewById(R.id.tvName);
        // The view id is taken from a different package's R class, unlike the other lookups here.
        tvInfo = view.findViewById(com.example.lanct_unicom_health.service.R.id.tvInfo);
        avatar = view.findViewById(R.id.avatar);
        view.findViewById(R.id.llInfo).setOnClickListener(this);
        view.findViewById(R.id.llReport).setOnClickListener(this);
        view.findViewById(R.id.llAbout).setOnClickListener(this);
        view.findViewById(R.id.llResetPwd).setOnClickListener(this);

        // The request starts only after every view and listener is bound, because its success
        // callback writes to tvName, tvInfo and avatar.
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogout:
                ClearDialog dialog = new ClearDialog(getActivity(), R.string.string_go_out);
                dialog.setOnClickListener(new ClearDialog.OnClickListener() {
                    @Override
                    public void clickOk() {
                        Protocols.FAMILY_INFO = "";
                        if (SPUtils.getBoolean("SP_REMEMBER_PWD")) {
                            Intent intent = new Intent(requireContext(), LoginAndRegisterActivity.class);
                            // Prefills with the hospital mobile cached by getUserInfo, which stays
                            // empty or stale if that request never succeeded.
                            intent.putExtra("phone", SPUtils.getString("SP_MOBILE_FOR_HOSPITAL"));
                            intent.putExtra("password", SPUtils.getString("SP_PASSWORD"));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(requireContext(), LoginAndRegisterActivity.class);
                            startActivity(intent);
                        }
                        // requireActivity throws if the fragment is detached when OK is pressed.
                        requireActivity().finish();
                        rxManager.post("closed_main", "closed_main");
                    }
                });
                dialog.show();
                break;

            case R.id.llInfo:
                // Tapping before user info has loaded, or after a load that returned no data, does
                // nothing.
                if (hospitalUserBean == null) {
                    return;
                }
                HospitalInfoActivity.goIntent(requireActivity(), hospitalUserBean);
                break;

            case R.id.llSign:
                Intent signIntent = new Intent(requireContext(), SignWebActivity.class);
                signIntent.putExtra("appName", "我的签名");
                signIntent.putExtra(WebviewActivity.URL_PATH, "file:///android_asset/Sign/index.html");
                signIntent.putExtra("showLoading", false);
                signIntent.putExtra("isSign", true);
                signIntent.putExtra("signUrl",SPUtils.getString("SP_SIGNATURE"));
                startActivityForResult(signIntent, 7);
                break;

            case R.id.llAbout:
                startActivity(new Intent(requireContext(), AboutActivity.class));
                break;

            case R.id.llReport:
                Intent webIntent = new Intent(requireContext(), WebviewActivity.class);
                webIntent.putExtra("appName", "举报投诉");
                webIntent.putExtra(WebviewActivity.URL_PATH, "https://report.health.example/report/report.html?from=随身行");
                startActivityForResult(webIntent, 7);
                break;

            case R.id.llResetPwd:
                if (hospitalUserBean == null) {
                    return;
                }
                // The change-password screen is keyed by the account username from the loaded
                // bean.
                HospitalChangePwdActivity.goIntent(requireActivity(), hospitalUserBean.getUsername());
                break;
        }
    }

    private void getUserInfo() {
        // The request is composed with RxSchedulersUtils.io_main before subscribing, and only the
        // success callback is overridden here.
        NetworkForHospital.getInstance().getInfoForHospital("https://pharmacy.health.example/operation/auth/info")
                .compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber<HospitalUserBean>() {
            @Override
            public void success(HttpResult<HospitalUserBean> result) {
                // A null payload updates nothing, so the views keep their defaults and
                // hospitalUserBean stays null.
                if (result.getData() != null) {
                    // The mobile is persisted so that the logout handler can later pass it to the
                    // login screen.
                    SPUtils.put("SP_MOBILE_FOR_HOSPITAL", result.getData().getMobile());
                    tvName.setText(result.getData().getTrueName());
                    hospitalUserBean = result.getData();
                    // An empty or null department or post is replaced by an empty string, so no
                    // "null" text appears. For example, an empty department and a post of "X" give
                    // the department label followed by nothing, then the spacing and the post
                    // label followed by X.
                    tvInfo.setText("部门：" + (TextUtils.isEmpty(result.getData().getDepartName()) ? "" : result.getData().getDepartName()) +
                            "   职务：" + (!TextUtils.isEmpty(result.getData().getPost()) ? result.getData().getPost() : ""));
                    //展示头像
                    Glide.with(requireContext()).load(result.getData().getAvatar())
                            .placeholder(R.mipmap.icon_default_avatar).into(avatar);
                }
            }
        });
    }
}
