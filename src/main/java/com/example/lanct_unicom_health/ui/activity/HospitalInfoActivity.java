/*
 * Shows the hospital user's profile as read-only text plus an avatar. goIntent serializes the bean
 * to JSON with Gson under the "hospitalUser" key. onCreate parses the same key back into a
 * HospitalUserBean and fills five text views and the avatar. The helper setText writes only
 * non-empty values.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.HospitalUserBean;
import com.example.lib_network.ui.ServiceBaseActivity;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * Read-only profile of the hospital user, as the My tab fetched it (auth/info).
 */
public class HospitalInfoActivity extends ServiceBaseActivity {

    /**
     * The bean goes as JSON, since HospitalUserBean is not Serializable.
     */
    public static void goIntent(Activity activity, HospitalUserBean bean) {
        Intent intent = new Intent(activity, HospitalInfoActivity.class);
        // This key must match the one that onCreate reads back.
        intent.putExtra("hospitalUser", new Gson().toJson(bean));
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_info);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Gson returns null for a null string, so a missing extra leads to the early return below.
        HospitalUserBean bean = new Gson().fromJson(getIntent().getStringExtra("hospitalUser"), HospitalUserBean.class);
        // Without a bean, every view keeps its layout text and the avatar is never loaded.
        if (bean == null) {
            return;
        }
        setText(R.id.tvName, bean.getTrueName());
        setText(R.id.tvAccount, bean.getUsername());
        setText(R.id.tvMobile, bean.getMobile());
        setText(R.id.tvDepart, bean.getDepartName());
        setText(R.id.tvPost, bean.getPost());
        Glide.with(this).load(bean.getAvatar()).placeholder(R.mipmap.icon_default_avatar)
                .into((CircleImageView) findViewById(R.id.avatar));
    }

    /**
     * An empty value keeps the layout's own text.
     */
    private void setText(int id, String value) {
        // isEmpty treats both null and "" as empty, so neither one overwrites the layout text.
        if (!TextUtils.isEmpty(value)) {
            ((TextView) findViewById(id)).setText(value);
        }
    }
}
