/*
 * Lets a user enter a phone number, request an SMS verification code and check it, then opens
 * HospitalChangePwdActivity when the server accepts the code. onCreate wires the views: the
 * tv_time button calls getCode, whose success starts the resend countdown in codeDownTime, and
 * tvSure calls checkValidateCode. Two text watchers share one rule for enabling tvSure, and focus
 * listeners swap the field backgrounds. Both buttons check the phone again on click, since the
 * watchers only test for non-empty text.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.util.AESUtil2;
import com.example.lanct_unicom_health.widget.CountDownTimerButton;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

public class VerifyForHospitalActivity extends AppCompatActivity {
    TextView tvSure;
    CountDownTimerButton tv_time;
    private EditText etCode;
    private EditText etPhone;
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);

        // Optional extra; when present it prefills etPhone. The watchers are added later in
        // onCreate, so this prefill does not run them, and tvSure keeps its layout state until the
        // user edits a field.
        phone = getIntent().getStringExtra("phone");
        ImmersionBar.with(VerifyForHospitalActivity.this).init();
        tvSure = findViewById(R.id.tvSure);
        tv_time = findViewById(R.id.tv_time);
        etCode = findViewById(R.id.etCode);
        etPhone = findViewById(R.id.etPhone);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone must be exactly 11 characters; a 10- or 12-character entry shows the
                // toast and sends no request.
                if (TextUtils.isEmpty(etPhone.getText()) || etPhone.getText().length()!=11){
                    ToastUtil.showCenterToast("请输入正确的手机号码");
                    return;
                }
                getCode();
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables tvSure only when both fields hold text, and sets its selected state to
                // match. The etPhone watcher runs the same check, so typing in either field
                // updates the button.
                if(etPhone.getText().length() == 0 ||
                        etCode.getText().length()==0){
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                }else {
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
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
                if(etPhone.getText().length() == 0 ||
                        etCode.getText().length()==0){
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                }else {
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
                }
            }
        });

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // A focused field gets the selected background and an unfocused one the unselected
                // background; etCode uses the same pair below.
                if (b){
                    etPhone.setBackground(getResources().getDrawable(R.drawable.shape_login_select));
                }else {
                    etPhone.setBackground(getResources().getDrawable(R.drawable.shape_login_unselect));
                }
            }
        });

        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    etCode.setBackground(getResources().getDrawable(R.drawable.shape_login_select));
                }else {
                    etCode.setBackground(getResources().getDrawable(R.drawable.shape_login_unselect));
                }
            }
        });


        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the same 11-character phone check as the code button, then a non-empty code
                // check, before the server is asked to verify.
                if (TextUtils.isEmpty(etPhone.getText()) || etPhone.getText().length()!=11){
                    ToastUtil.showCenterToast("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText())){
                    ToastUtil.showCenterToast("请输入验证码");
                    return;
                }
                checkValidateCode();
            }
        });

    }



    private void getCode() {
        // The phone text is passed through AESUtil2.encrypt, and the result is sent as the sign
        // query parameter with type fixed at 1.
        String encrypt = AESUtil2.encrypt(etPhone.getText().toString(), "AES_KEY_16_CHARS", "AES_KEY_16_CHARS");
        NetworkForHospital.getInstance().getValidateCode("https://health-api.example/api/user/getValidateCode2?type=1&sign="+encrypt).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber<String>() {
            @Override
            public void success(HttpResult<String> result) {
                // Non-null data means the code was sent, so only then does the resend countdown
                // start. Otherwise the server message is shown and the button stays usable.
                if (result.getData() != null) {
                    codeDownTime();
                    if (!TextUtils.equals("https://portal.example", "https://portal.example")) {
                        ToastUtil.showCenterToast(result.getData());
                    }
                } else {
                    ToastUtil.showCenterToast(result.getMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On transport or server errors the base handling runs first, then the message is
                // shown as a toast.
                super.onError(code, msg);
                ToastUtil.showCenterToast(msg);
            }
        });
    }

    private void checkValidateCode() {
        // Code and phone are URL-encoded with Uri.encode before they go into the query string.
        NetworkForHospital.getInstance().checkValidateCode("https://health-api.example/api/user/checkValidateCode?code=" + Uri.encode(etCode.getText().toString())+"&phone="+Uri.encode(etPhone.getText().toString())).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber<Object>() {
            @Override
            public void success(HttpResult<Object> result) {
                // Only code 0 counts as verified. It opens HospitalChangePwdActivity with an empty
                // string argument and leaves this activity on the back stack; any other code shows
                // the server message.
                if (result.getCode()==0) {
                    HospitalChangePwdActivity.goIntent(VerifyForHospitalActivity.this,"");
                } else {
                    ToastUtil.showCenterToast(result.getMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtil.showCenterToast(msg);
            }
        });
    }


    private void codeDownTime() {
        // 60 seconds times 1000 gives 60000 ms for the whole countdown, with ticks every 999 ms.
        int smsDownTime = Integer.parseInt("60");
        //60s倒计时，间隔1s
        tv_time.startCountDownTimer(smsDownTime * 1000L, 999L, "后重发");
        //倒计时中的字体颜色
        tv_time.setStartCountDownStateColor("#999999");
        //倒计时结束后的字体颜色
        tv_time.setStopCountDownColor("#25B4E1");
    }
}
