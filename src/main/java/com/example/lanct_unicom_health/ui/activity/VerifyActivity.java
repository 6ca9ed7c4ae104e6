/*
 * Lets the user confirm a phone number with a verification code before changing the password. The
 * number can be prefilled from the "phone" extra. A tap on the countdown button requests a code,
 * and the confirm button checks the code with the server. Both requests go through Network with
 * RxSchedulersUtils.io_main and report failures as centered toasts. The confirm button is enabled
 * only while both fields hold text, and a passing check opens ChangePwdActivity with the phone
 * number.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Intent;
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
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

public class VerifyActivity extends AppCompatActivity {

    /**
     * Enabled and selected only while both fields are non-empty; the two text watchers recompute
     * this state.
     */
    TextView tvSure;
   /**
    * Requests a code and then counts down; see codeDownTime.
    */
   CountDownTimerButton tv_time;
    private EditText etCode;
    private EditText etPhone;
    /**
     * Optional number from the launching Intent, used only to prefill etPhone.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        phone = getIntent().getStringExtra("phone");
        ImmersionBar.with(this).init();
        tvSure = findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        tv_time = findViewById(com.example.lanct_unicom_health.service.R.id.tv_time);
        etCode = findViewById(R.id.etCode);
        etPhone = findViewById(com.example.lanct_unicom_health.service.R.id.etPhone);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The prefill happens before the watchers are added, so it does not update tvSure; the
        // button keeps its layout state until the user edits a field.
        if(!TextUtils.isEmpty(phone)){
            etPhone.setText(phone);
        }
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked. Any 11-character entry passes, and anything shorter
                // or longer shows the toast without sending a request.
                if(TextUtils.isEmpty(etPhone.getText()) || etPhone.getText().length() != 11){
                    ToastUtil.showCenterToast("请输入正确的手机号码");
                }else {
                    getCode();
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
                // Uses the same rule as the phone watcher below, so tvSure reflects both fields
                // whichever one changes; setSelected also drives the selected drawable state.
                if (etPhone.getText().length() == 0 || etCode.getText().length() == 0){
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etPhone.getText().length() == 0 || etCode.getText().length() == 0){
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
            public void onFocusChange(View v, boolean hasFocus) {
                // Swaps between the selected and unselected login backgrounds as focus moves in
                // and out.
                if (hasFocus) {
                    etPhone.setBackground(getResources().getDrawable(R.drawable.shape_login_select));
                } else {
                    etPhone.setBackground(getResources().getDrawable(R.drawable.shape_login_unselect));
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
                // The length check is repeated because tvSure is enabled by any non-empty phone
                // text; the code only has to be non-empty.
                if(TextUtils.isEmpty(etPhone.getText()) || etPhone.getText().length() != 11){
                    ToastUtil.showCenterToast("请输入正确的手机号码");
                }else {
                    if(TextUtils.isEmpty(etCode.getText())){
                        ToastUtil.showCenterToast("请输入验证码");
                    }else {
                        checkValidateCode();
                    }
                }

            }
        });
    }

    private void getCode(){
        // The phone number travels only inside the sign parameter, encrypted with AESUtil2, and
        // type is fixed at 1.
        String url = "https://api.example/api/user/getValidateCode2?type=1&sign="+ AESUtil2.encrypt(etPhone.getText().toString(), "AES_KEY_PLACEHOLDER", "AES_KEY_PLACEHOLDER");
        Network.getInstance().getValidateCode(url)
                .compose(RxSchedulersUtils.<HttpResult<String>>io_main())
                .subscribe(new HttpResultSubscriber<String>() {
                    @Override
                    public void success(HttpResult<String> body) {
                        // A non-null data field counts as success and starts the countdown;
                        // otherwise the server's message is shown.
                        if(body.getData() != null){
                            codeDownTime();
                            if(!TextUtils.equals("https://app.example","https://app.example")){
                                ToastUtil.showCenterToast(body.getData());
                            }
                        }else{
                            ToastUtil.showCenterToast(body.getMsg());
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // super.onError runs first, and then the message is toasted.
                        super.onError(code, msg);
                        ToastUtil.showCenterToast(msg);
                    }
                });
    }

    private void checkValidateCode(){
        // Code and phone are URI-encoded before going into the query string, so characters such as
        // & or spaces cannot break it apart.
        String url = "https://api.example/api/user/checkValidateCode?code="+Uri.encode(etCode.getText().toString())+"&phone="+Uri.encode(etPhone.getText().toString());
        Network.getInstance().checkValidateCode(url)
                .compose(RxSchedulersUtils.<HttpResult<Object>>io_main())
                .subscribe(new HttpResultSubscriber<Object>() {
                    @Override
                    public void success(HttpResult<Object> body) {
                        // Only result code 0 passes. This screen is not finished, so it stays on
                        // the back stack under ChangePwdActivity.
                        if(body.getCode() == 0){
                            Intent intent = new Intent(VerifyActivity.this,ChangePwdActivity.class);
                            intent.putExtra("phone",etPhone.getText().toString());
                            startActivity(intent);

                        }else{
                            ToastUtil.showCenterToast(body.getMsg());
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtil.showCenterToast(msg);
                    }
                });
    }
    /**
     * The 60 seconds are turned into 60000 ms as a long and counted down in 999 ms ticks, with the
     * resend suffix shown after the remaining time.
     */
    private void codeDownTime() {
        //时间
        int countDownTime=60;
        /** 开始收秒*/
        tv_time.startCountDownTimer(countDownTime*1000L,999L,"后重发");
        /** 按钮不可点击时候的颜色*/
        tv_time.setStartCountDownStateColor("#999999");
        /** 按钮开始可点击时候的颜色*/
        tv_time.setStopCountDownColor("#25B4E1");
    }
}
