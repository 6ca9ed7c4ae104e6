/*
 * Builds the profile tab for the ordinary user entirely from values cached in SPUtils, with no
 * network call. initView fills the name, account, avatar and a horizontal row of role tags, where
 * the roles are parsed from a JSON string under SP_USER_ROLE. onClick routes each menu row to its
 * activity. Logout asks for confirmation, then opens the login screen, finishes the host activity
 * and broadcasts "closed_main" through rxManager so that listeners elsewhere can react.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.MyPageTagAdapter;
import com.example.lanct_unicom_health.ui.activity.AboutActivity;
import com.example.lanct_unicom_health.ui.activity.ChangePwdActivity;
import com.example.lanct_unicom_health.ui.activity.InfoActivity;
import com.example.lanct_unicom_health.ui.activity.LoginAndRegisterActivity;
import com.example.lanct_unicom_health.ui.activity.SignWebActivity;
import com.example.lanct_unicom_health.ui.activity.WebviewActivity;
import com.example.lib_network.base.Protocols;
import com.example.lib_network.bean.ServiceLoginBean;
import com.example.lib_network.dialog.ClearDialog;
import com.example.lib_network.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.List;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvName, tvAccount;
    private CircleImageView avatar;
    private RecyclerView rvTag;
    /**
     * Bound to rvTag in initView and fed the parsed role list; until then it holds no data.
     */
    private MyPageTagAdapter myPageTagAdapter;
    /**
     * Role list decoded from SP_USER_ROLE; it stays null when that key is null or when Gson
     * returns null.
     */
    private List<ServiceLoginBean.UserRoleList> permission;

    @Override
    public int getLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tvLogout).setOnClickListener(this);
        view.findViewById(R.id.llInfo).setOnClickListener(this);
        view.findViewById(R.id.llReport).setOnClickListener(this);
        view.findViewById(R.id.llResetPwd).setOnClickListener(this);
        view.findViewById(R.id.llAbout).setOnClickListener(this);
        view.findViewById(R.id.llSign).setOnClickListener(this);
        rvTag = view.findViewById(R.id.rvTag);
        tvName = view.findViewById(R.id.tvName);
        avatar = view.findViewById(R.id.avatar);
        tvAccount = view.findViewById(R.id.tvAccount);

        myPageTagAdapter = new MyPageTagAdapter();
        rvTag.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTag.setAdapter(myPageTagAdapter);

        // Each cached field is written only when non-empty, so a missing value leaves the layout's
        // default text or image in place instead of blanking it.
        if (!TextUtils.isEmpty(SPUtils.getString("sp_user_name")))
            tvName.setText(SPUtils.getString("sp_user_name"));

        if (!TextUtils.isEmpty(SPUtils.getString("SP_ACCOUNT")))
            tvAccount.setText("账号：" + SPUtils.getString("SP_ACCOUNT"));

        if (!TextUtils.isEmpty(SPUtils.getString("PHOTO"))) {
            Glide.with(requireContext()).load(SPUtils.getString("PHOTO")).into(avatar);
        }
        //获取角色
        String user_role = SPUtils.getString("SP_USER_ROLE");
        //创建Gson对象
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // UserRoleList objects rather than untyped maps.
        Type listType = new TypeToken<List<ServiceLoginBean.UserRoleList>>() {
        }.getType();
        // Both null checks are needed, because a missing key and a parse result of null each skip
        // setNewData, and the tag row then stays empty.
        if (user_role != null) {
            permission = gson.fromJson(user_role, listType);
        }
        if (permission != null) {
            myPageTagAdapter.setNewData(permission);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogout:
                // The logout steps run only inside clickOk, so cancelling the dialog leaves the
                // session and the screen untouched.
                ClearDialog dialog = new ClearDialog(getActivity(), R.string.string_go_out);
                dialog.setOnClickListener(new ClearDialog.OnClickListener() {
                    @Override
                    public void clickOk() {
                        // Resets the shared static family info so that the next login does not see
                        // the previous user's value.
                        Protocols.FAMILY_INFO = "";
                        // With remember-password on, the stored mobile and password go as "phone"
                        // and "password" extras so the login screen can use them; otherwise it
                        // opens with no extras.
                        if (SPUtils.getBoolean("SP_REMEMBER_PWD")) {
                            Intent intent = new Intent(requireContext(), LoginAndRegisterActivity.class);
                            intent.putExtra("phone", SPUtils.getString("SP_MOBILE"));
                            intent.putExtra("password", SPUtils.getString("SP_PASSWORD"));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(requireContext(), LoginAndRegisterActivity.class);
                            startActivity(intent);
                        }
                        // The host activity is finished right after the login screen starts, so
                        // Back does not return to this logged-in screen. The "closed_main" post
                        // then notifies subscribers on rxManager.
                        getActivity().finish();
                        rxManager.post("closed_main", "closed_main");
                    }
                });
                dialog.show();

                break;

            case R.id.llInfo:
                startActivity(new Intent(requireContext(), InfoActivity.class));
                // 个人信息
                break;

            case R.id.llSign:
                // Opens the bundled local signature page with its loading indicator off, passing
                // the saved signature URL as "signUrl".
                Intent signIntent = new Intent(requireContext(), SignWebActivity.class);
                signIntent.putExtra("appName", "我的签名");
                signIntent.putExtra(WebviewActivity.URL_PATH, "file:///android_asset/Sign/index.html");
                signIntent.putExtra("showLoading", false);
                signIntent.putExtra("isSign", true);
                signIntent.putExtra("signUrl",SPUtils.getString("SP_SIGNATURE"));
                // The signature and report pages are both started for a result with request code
                // 7, so that code alone cannot tell their results apart.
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
                Intent intent = new Intent(requireContext(), ChangePwdActivity.class);
                // The stored mobile is passed as "phone" to prefill the password change screen.
                intent.putExtra("phone", SPUtils.getString("SP_MOBILE"));
                startActivity(intent);
                break;
        }
    }
}
