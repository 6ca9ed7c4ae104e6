/*
 * Lets the user named by the userName extra change a password. Three password fields (old password
 * in etOldPwd, new password in etPhone, its repeat in etCode) each get an eye toggle, a
 * focus-dependent background and a text watcher, and the confirm button is enabled only while all
 * three are non-empty. Tapping confirm hides the keyboard, checks that etPhone and etCode match,
 * and only then calls setPwd, which posts the user name and passwords as JSON. A response code of
 * 0 opens a dialog that leads to LoginAndRegisterActivity and closes this screen; any other code
 * or a network error shows its message in a toast.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import com.example.lib_network.base.NetworkForHospital;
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

public class HospitalChangePwdActivity extends BaseActivity {
    private EditText etOldPwd;
    private EditText etPhone;
    private EditText etCode;
    private ImageView imgPwd;
    private ImageView imgPwd2;
    private ImageView imgPwd3;
    Button tvSure;
    /**
     * Each isShowPwd flag tracks whether its field currently shows plain text; it starts false and
     * flips on every tap of its icon, so the first tap switches that field to visible text.
     */
    private boolean isShowPwd = false;
    private boolean isShowPwd2 = false;
    private boolean isShowPwd3 = false;

    /**
     * Read from the launching intent in onCreate and sent as the username field of the request; it
     * stays null if the extra was absent.
     */
    private String userName;

    /**
     * Puts the user name under the userName key, which is the key onCreate reads back, so the two
     * must stay in step.
     */
    public static void goIntent(Context context,String userName){
        Intent intent = new Intent(context,HospitalChangePwdActivity.class);
        intent.putExtra("userName",userName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_change_pwd);
        ImmersionBar.with(this).init();

        userName = getIntent().getStringExtra("userName");

        etOldPwd = findViewById(R.id.etOldPwd);
        // Some ids come from the service module's R class; each id must still match a view in
        // activity_hospital_change_pwd, or findViewById returns null and initListener fails on
        // that view.
        imgPwd = findViewById(com.example.lanct_unicom_health.service.R.id.imgPwd);
        imgPwd3 = findViewById(R.id.imgPwd3);
        imgPwd2 = findViewById(R.id.imgPwd2);
        tvSure = findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        etCode = findViewById(R.id.etCode);
        etPhone = findViewById(com.example.lanct_unicom_health.service.R.id.etPhone);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The button starts disabled and unselected because no watcher has run yet; after this
        // only the three afterTextChanged callbacks change it, and they always set enabled and
        // selected to the same value.
        tvSure.setEnabled(false);
        tvSure.setSelected(false);
        initListener();
    }

    private void initListener() {
        imgPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the input type are both chosen from the flipped flag, so they
                // cannot drift apart; note that imgPwd controls etPhone, imgPwd2 controls etCode
                // and imgPwd3 controls etOldPwd.
                isShowPwd = !isShowPwd;
                if (isShowPwd) {
                    Glide.with(activity).load(R.mipmap.icon_service_login_not_see).into(imgPwd);
                    // Both branches pair TYPE_CLASS_TEXT with a password variation.
                    etPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    Glide.with(activity).load(R.mipmap.icon_service_login_can_see).into(imgPwd);
                    etPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });


        imgPwd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowPwd2 = !isShowPwd2;
                if (isShowPwd2) {
                    Glide.with(activity).load(R.mipmap.icon_service_login_not_see).into(imgPwd2);
                    etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    Glide.with(activity).load(R.mipmap.icon_service_login_can_see).into(imgPwd2);
                    etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        imgPwd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowPwd3 = !isShowPwd3;
                if (isShowPwd3) {
                    Glide.with(activity).load(R.mipmap.icon_service_login_not_see).into(imgPwd3);
                    etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    Glide.with(activity).load(R.mipmap.icon_service_login_can_see).into(imgPwd3);
                    etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye icon is shown only while its field has text; clearing etCode to length 0
                // sets imgPwd2 to GONE, so it also takes no layout space.
                imgPwd2.setVisibility(etCode.getText().length() == 0 ? View.GONE : View.VISIBLE);
                // The same three-field check sits in every watcher, so whichever field changes
                // last decides the button state: typing into etPhone while etOldPwd is still empty
                // leaves the button disabled.
                if (etPhone.getText().length() != 0 && etCode.getText().length() != 0&&etOldPwd.getText().length() != 0) {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                imgPwd.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
                if (etPhone.getText().length() != 0 && etCode.getText().length() != 0&&etOldPwd.getText().length() != 0) {
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
                } else {
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                }
            }
        });

        etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                imgPwd3.setVisibility(etOldPwd.getText().length() == 0 ? View.GONE : View.VISIBLE);
                if (etPhone.getText().length() != 0 && etCode.getText().length() != 0&&etOldPwd.getText().length() != 0) {
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
                } else {
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                }
            }
        });

        // Each focus listener swaps between the select and unselect drawables, so only the field
        // that holds focus shows the select background.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etPhone.setBackground(getResources().getDrawable(R.drawable.shape_login_select));
                } else {
                    etPhone.setBackground(getResources().getDrawable(R.drawable.shape_login_unselect));
                }
            }
        });
        etOldPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etOldPwd.setBackground(getResources().getDrawable(R.drawable.shape_login_select));
                } else {
                    etOldPwd.setBackground(getResources().getDrawable(R.drawable.shape_login_unselect));
                }
            }
        });
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etCode.setBackground(getResources().getDrawable(R.drawable.shape_login_select));
                } else {
                    etCode.setBackground(getResources().getDrawable(R.drawable.shape_login_unselect));
                }
            }
        });
        
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any toast or dialog appears.
                SoftInputUtils.hideKeyboard(HospitalChangePwdActivity.this);

                // TextUtils.equals compares the two Editables character by character, so identical
                // text in etCode and etPhone passes even though they are distinct objects; any
                // mismatch stops here with a toast saying the two passwords differ, and no request
                // is sent.
                if (!TextUtils.equals(etCode.getText(),etPhone.getText())){
                    ToastUtil.showCenterToast("两个输入密码不一致");
                }else {
                    setPwd();
                }

            }
        });
    }

    /**
     * Builds the request from the current field text and relies on the confirm click having
     * checked that etCode equals etPhone, which is why etCode can supply both confirmNewPassword
     * and newPassword.
     */
    private void setPwd(){
        Map<String, Object> param = new HashMap<>();
        param.put("username",userName);
        param.put("confirmNewPassword",etCode.getText().toString());
        param.put("newPassword",etCode.getText().toString());
        param.put("oldPassword",etOldPwd.getText().toString());

        // JSONObject turns the map into a flat object with the keys username, confirmNewPassword,
        // newPassword and oldPassword; because the media type names no charset, OkHttp encodes the
        // body string as UTF-8.
        JSONObject jsonObject = new JSONObject(param);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Observable observable = NetworkForHospital.getInstance().resettingPassword("https://pharmacy-api.example/operation/user/updatePassword",requestBody)
                .compose(RxSchedulersUtils.io_main());

        // The progress dialog is hidden in onCompleted and in onError.
        showProgressDialog();
        observable.subscribe(new HttpResultSubscriber<Object>() {
            @Override
            public void success(HttpResult<Object> httpResult) {
                // A result code of 0 counts as success; any other code still arrives in success()
                // and only shows the server's msg as a toast, leaving the screen open for another
                // try.
                if (httpResult.getCode()==0){
                    // The dialog reports that the password was changed and asks the user to log in
                    // again; onConfirm ignores isConfirm, so either value opens
                    // LoginAndRegisterActivity and finishes this screen, removing it from the back
                    // stack.
                    OperateDialog.build2(HospitalChangePwdActivity.this, "温馨提示", "恭喜您！密码已修改成功，请重新登录","去登录", new OperateDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(boolean isConfirm) {
                            startActivity(new Intent(HospitalChangePwdActivity.this, LoginAndRegisterActivity.class));
                            HospitalChangePwdActivity.this.finish();
                        }
                    });

                }else {
                    ToastUtil.showCenterToast(httpResult.getMsg());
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
