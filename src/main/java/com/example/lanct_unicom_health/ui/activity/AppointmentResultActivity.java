/*
 * Shows the outcome of an appointment application from the serialized "ApplyOrderResult" extra.
 * When the extra is present, its order number and creation time fill the first two info fields,
 * with a success image and message. Otherwise a failure image and message are shown. The label set
 * on tvCheck in onCreate is compared again in its click handler, so both places must use identical
 * strings. Every navigation button starts MainActivity.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.lanct_unicom_health.MainActivity;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ApplyOrderResult;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;

/**
 * Describe:预约结果
 */
public class AppointmentResultActivity extends AppCompatActivity {
    private TextView tvInfo1;
    private TextView tvInfo2;
    private TextView tvInfo3;
    private TextView tvInfo4;
    private TextView tvResult,tvCheck;
    private ApplyOrderResult result;
    private ImageView imgResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_result);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // Null when the extra is missing, which selects the failure branch below.
        result = (ApplyOrderResult)getIntent().getSerializableExtra("ApplyOrderResult");
        tvInfo1 = findViewById(R.id.tvInfo1);
        tvInfo2 = findViewById(R.id.tvInfo2);
        tvInfo3 = findViewById(R.id.tvInfo3);
        tvInfo4 = findViewById(R.id.tvInfo4);
        imgResult = findViewById(R.id.imgResult);
        tvResult = findViewById(R.id.tvResult);
        tvCheck = findViewById(R.id.tvCheck);
        if (result!=null){
            // A NullPointerException in any of these steps is caught and printed, and the steps
            // after it in the block are skipped.
            try {
                tvInfo1.setText(result.getOrder_no());
                tvInfo2.setText(result.getCreate_time());
                Glide.with(this).load(R.mipmap.icon_appointment_success).into(imgResult);
                tvResult.setText("请您耐心等待客服审核，注意接听电话");
                tvCheck.setText("查看申请单");
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }else{
            Glide.with(this).load(R.mipmap.icon_appointment_fail).into(imgResult);
            // This branch shows a failure message. The image, message and action label
            // differ from the success branch.
            tvResult.setText("预约失败，请稍后重试");
            tvCheck.setText("再次预约");
        }
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without calling finish(), so this screen stays on the back
                // stack.
                startActivity(new Intent(AppointmentResultActivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever tvInfo1 shows, which is the order number only in the success
                // branch.
                ClipboardUtil.clipboardCopyText(AppointmentResultActivity.this,tvInfo1.getText());
            }
        });
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppointmentResultActivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.tvCheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen by the label text set in onCreate; both branches start
                // MainActivity.
                if (TextUtils.equals(tvCheck.getText().toString(),"查看申请单")){
                    startActivity(new Intent(AppointmentResultActivity.this, MainActivity.class));
                }else if (TextUtils.equals(tvCheck.getText().toString(),"再次预约")){
                    startActivity(new Intent(AppointmentResultActivity.this, MainActivity.class));
                }
            }
        });
    }
}
