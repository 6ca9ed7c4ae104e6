/*
 * Lets the user set a new password by typing it twice, then sends it with the account passed in by
 * the launching Intent. onCreate binds the views and leaves the confirm button disabled, and
 * initListener wires the eye icons, text watchers and focus styling. The button is enabled only
 * while both fields hold text. A click checks that the two entries match before setPwd posts the
 * new password as JSON and reacts to the result code.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.SoftInputUtils;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

public class ChangePwdActivity extends BaseActivity {
    /**
     * Confirm button, enabled and selected only while both password fields are non-empty.
     */
    Button tvSure;
    private ImageView imgPwd;
    private ImageView imgPwd2;
    /**
     * Visibility flags for etPhone and etCode, flipped on each eye-icon click; both start false.
     */
    private boolean isShowPwd = false;
    private boolean isShowPwd2 = false;
    private EditText etPhone;
    private EditText etCode;
    /**
     * Account sent with the reset request, read from the "phone" Intent extra in onCreate.
     */
    private String phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ImmersionBar.with(this).init();
        // getStringExtra returns null when the launcher supplied no "phone" extra.
        phone=getIntent().getStringExtra("phone");
        imgPwd = findViewById(R.id.imgPwd);
        imgPwd2 = findViewById(R.id.imgPwd2);
        tvSure = findViewById(R.id.tvSure);
        etCode = findViewById(R.id.etCode);
        etPhone = findViewById(R.id.etPhone);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Starts disabled because both fields are empty when the screen opens; the text watchers
        // take over from here.
        tvSure.setEnabled(false);
        tvSure.setSelected(false);
        initListener();

    }

    private void initListener() {
        imgPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag first, so the branch below applies the new state; the icon and
                // input type always change together.
                isShowPwd = !isShowPwd;
                if (isShowPwd) {
                    Glide.with(BaseActivity.activity).load(R.mipmap.icon_service_login_not_see).into(imgPwd);
                    etPhone.setInputType(0x91);
                } else {
                    Glide.with(BaseActivity.activity).load(R.mipmap.icon_service_login_can_see).into(imgPwd);
                    etPhone.setInputType(0x81);
                }
            }
        });

        imgPwd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowPwd2 = !isShowPwd2;
                if (isShowPwd2) {
                    Glide.with(BaseActivity.activity).load(R.mipmap.icon_service_login_not_see).into(imgPwd2);
                    etCode.setInputType(0x91);
                } else {
                    Glide.with(BaseActivity.activity).load(R.mipmap.icon_service_login_can_see).into(imgPwd2);
                    etCode.setInputType(0x81);
                }
            }
        });

        // etCode is the confirmation entry, and its text is what setPwd sends.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The eye icon appears only when this field has text, so an empty field shows no
                // toggle.
                imgPwd2.setVisibility(etCode.getText().length() == 0 ? View.GONE : View.VISIBLE);
                // The same rule runs in both watchers, so a change to either field re-checks the
                // button. For example, clearing etPhone disables the button even though etCode
                // still has text.
                if (etPhone.getText().length() != 0 && etCode.getText().length() != 0) {
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
                } else {
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the etCode watcher for the first entry and its icon imgPwd.
                imgPwd.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
                if (etPhone.getText().length() != 0 && etCode.getText().length() != 0) {
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
                } else {
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                }
            }
        });

        // Swaps the field background between the selected and unselected drawables as focus moves
        // in or out.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    etPhone.setBackground(getResources().getDrawable(R.drawable.shape_login_select));
                } else {
                    etPhone.setBackground(getResources().getDrawable(R.drawable.shape_login_unselect));
                }
            }
        });
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    etCode.setBackground(getResources().getDrawable(R.drawable.shape_login_select));
                } else {
                    etCode.setBackground(getResources().getDrawable(R.drawable.shape_login_unselect));

                }
            }
        });


        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before any toast or dialog so it does not cover them.
                SoftInputUtils.hideKeyboard(ChangePwdActivity.this);
                // TextUtils.equals compares the two texts by content. Any difference shows a
                // mismatch toast and stops before a request is sent, so setPwd only runs with
                // matching entries.
                if (!TextUtils.equals(etCode.getText(), etPhone.getText())) {
                    ToastUtil.showCenterToast("两个输入密码不一致");
                    return;
                }
                setPwd();

            }
        });
    }

    /**
     * Builds a JSON body with account and new_password and posts it through the shared Network
     * instance. The call is subscribed after showing the progress dialog.
     */
    private void setPwd() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("account", phone);
        paramsMap.put("new_password", etCode.getText().toString());
        // JSONObject built from the map gives a body with the two keys, which is posted with the
        // application/json media type.
        JSONObject jsonObject = new JSONObject(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // io_main switches the work so the request runs off the UI thread while the callbacks
        // below can touch views.
        Observable observable = Network.getInstance().resettingPassword("https://backend.example/api/user/resettingPassword", body)
                .compose(RxSchedulersUtils.io_main());
        // Shown just before subscribing; onError and onCompleted below are where it is hidden
        // again.
        showProgressDialog();
        observable.subscribe(new HttpResultSubscriber<Object>() {

            @Override
            public void success(HttpResult<Object> result) {
                // A code of 0 means the reset succeeded. Any other code shows the server's message
                // and keeps the user on this screen to retry.
                if (result.getCode() == 0) {
                    ///提示修改成功
                    OperateDialog.build2(ChangePwdActivity.this,
                            "温馨提示",
                            "恭喜您！密码已修改成功，请重新登录",
                            "去登录",
                            new OperateDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(boolean isConfirm) {
                                    // Opens the login screen and finishes this one, so Back does
                                    // not return to the password form.
                                    startActivity(new Intent(ChangePwdActivity.this, LoginAndRegisterActivity.class));
                                    finish();
                                }
                            });
                } else {
                    ToastUtil.showCenterToast(result.getMsg());
                }


            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                hideProgressDialog();
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                hideProgressDialog();
            }
        });
    }
}
