/*
 * Shows a screen with a vertical RecyclerView backed by a DrugStoreForAreaAdapter, plus a back
 * button that finishes the activity. onCreate does all the setup, and the adapter is created there
 * and attached to the list.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.DrugStoreForAreaAdapter;
import com.example.lib_network.ui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class DrugStoreForAreaActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvData;
    private DrugStoreForAreaAdapter drugStoreForAreaAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_store_for_area);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .init();
        findViewById(R.id.imgBack).setOnClickListener(this);
        rvData = findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        drugStoreForAreaAdapter = new DrugStoreForAreaAdapter();
        rvData.setAdapter(drugStoreForAreaAdapter);

    }

    @Override
    public void onClick(View v) {
        // The back image is the only view that registers this listener.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }
}
