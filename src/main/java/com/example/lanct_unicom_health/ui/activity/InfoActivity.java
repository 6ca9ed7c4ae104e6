/*
 * Displays the stored profile. Name, account and hospital come from SPUtils string keys, and the
 * role list stored as JSON under SP_USER_ROLE is parsed with Gson and shown as horizontal tags
 * through InfoTagAdapter. Everything is read once in onCreate, so values saved while the screen is
 * open appear only after it is reopened.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.InfoTagAdapter;
import com.example.lib_network.bean.ServiceLoginBean;
import com.example.lib_network.ui.ServiceBaseActivity;
import com.example.lib_network.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Type;
import java.util.List;

public class InfoActivity extends ServiceBaseActivity {
    private TextView tvName;
    private TextView tvAccount;
    private TextView tvHospital;
    private RecyclerView tvTag;
    private InfoTagAdapter tagAdapter;
    private List<ServiceLoginBean.UserRoleList> permission;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).init();

        tvTag = findViewById(R.id.tvTag);
        tvTag.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        tagAdapter = new InfoTagAdapter();
        tvTag.setAdapter(tagAdapter);

        tvName = findViewById(R.id.tvName);
        tvAccount = findViewById(R.id.tvAccount);
        tvHospital = findViewById(R.id.tvHospital);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each text view is set only when its stored value is non-empty, so an empty or missing
        // value leaves the layout's own text in place.
        if (!TextUtils.isEmpty(SPUtils.getString("sp_user_name"))){
            tvName.setText(SPUtils.getString("sp_user_name"));
        }

        if (!TextUtils.isEmpty(SPUtils.getString("SP_ACCOUNT"))){
            tvAccount.setText(SPUtils.getString("SP_ACCOUNT"));
        }

        if (!TextUtils.isEmpty(SPUtils.getString("SP_COMPANY"))){
            tvHospital.setText(SPUtils.getString("SP_COMPANY"));
        }

        String platformDataBeanList = SPUtils.getString("SP_USER_ROLE");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<UserRoleList> type at runtime,
        // which Gson needs to build UserRoleList elements instead of generic maps.
        Type type = new TypeToken<List<ServiceLoginBean.UserRoleList>>() {}.getType();
        if(platformDataBeanList != null) {
            permission = gson.fromJson(platformDataBeanList, type);
        }
        // Gson returns null for an empty JSON string, so this check also covers a stored empty
        // value; in that case the adapter is left as created.
        if(permission != null){
            tagAdapter.setNewData(permission);
        }
    }
}
