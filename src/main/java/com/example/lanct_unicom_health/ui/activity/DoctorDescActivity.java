/*
 * Displays one doctor's profile. onCreate builds the screen and wires the back arrow before it
 * reads any data, so the screen can always be closed. It then copies the doctor's fields straight
 * into the views, one field per view, and substitutes "暂无" for an empty specialty or introduction.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.bean.DoctorList;
import com.example.lib_network.ui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * 医生详情: the doctor a list row carried in as "doctorInfo" (DoctorList).
 */
public class DoctorDescActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_desc);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cast expects a DoctorList in the extra. If no extra was sent, this is null.
        DoctorList doctor = (DoctorList) getIntent().getSerializableExtra("doctorInfo");
        // With no doctor, the views keep the text from the layout.
        if (doctor == null) {
            return;
        }
        Glide.with(this).load(doctor.getHeadImg()).placeholder(R.mipmap.icon_default_avatar)
                .into((CircleImageView) findViewById(R.id.avatar));
        ((TextView) findViewById(R.id.tvName)).setText(doctor.getDoctorName());
        ((TextView) findViewById(R.id.tvOfficer)).setText(doctor.getOfficer());
        // The expert badge shows only when the value is exactly 1. Any other value, such as 0 or
        // 2, hides it with GONE, so it takes up no space.
        findViewById(R.id.tvExpert).setVisibility(doctor.getIsexpert() == 1 ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tvHospital)).setText(doctor.getHospitalName() + " " + doctor.getDepartmentName());
        ((TextView) findViewById(R.id.tvSpecialty)).setText(TextUtils.isEmpty(doctor.getSpecialty()) ? "暂无" : doctor.getSpecialty());
        ((TextView) findViewById(R.id.tvIntroduce)).setText(TextUtils.isEmpty(doctor.getIntroduce()) ? "暂无" : doctor.getIntroduce());
    }
}
