/*
 * Hospital workbench: initView makes the fragment the click listener of six entry rows, and
 * onClick maps the clicked row's id to one activity class and starts it with no extras. Adding an
 * entry takes a row in fragment_hospital_work, a listener line in initView and a branch in
 * onClick.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.ShangXiaJiaListActivity;
import com.example.lanct_unicom_health.ui.activity.ApprovalActivity;
import com.example.lanct_unicom_health.ui.activity.DrugManagerActivity;
import com.example.lanct_unicom_health.ui.activity.InventoryActivity;
import com.example.lanct_unicom_health.ui.activity.MoveActivity;
import com.example.lanct_unicom_health.ui.activity.OrderManagerActivity;

/**
 * 工作台 tab of the hospital manager: one entry per pharmacy tool.
 */
public class HospitalWorkFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayout() {
        return R.layout.fragment_hospital_work;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Each id must exist in the inflated layout, since findViewById returns null for a missing
        // id and the setOnClickListener call on it would then throw.
        view.findViewById(R.id.llApproval).setOnClickListener(this);
        view.findViewById(R.id.llDrugManager).setOnClickListener(this);
        view.findViewById(R.id.llInventory).setOnClickListener(this);
        view.findViewById(R.id.llMove).setOnClickListener(this);
        view.findViewById(R.id.llShangXiaJia).setOnClickListener(this);
        view.findViewById(R.id.llOrderManager).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The if/else chain picks one class per row id; an id with no branch returns before
        // anything is started.
        int id = v.getId();
        Class<?> target;
        if (id == R.id.llApproval) {
            target = ApprovalActivity.class;          // 审批: purchase plans and price adjustments
        } else if (id == R.id.llDrugManager) {
            target = DrugManagerActivity.class;       // 药品管理
        } else if (id == R.id.llInventory) {
            target = InventoryActivity.class;         // 库存查询
        } else if (id == R.id.llMove) {
            target = MoveActivity.class;              // 移库
        } else if (id == R.id.llShangXiaJia) {
            target = ShangXiaJiaListActivity.class;   // 上下架记录
        } else if (id == R.id.llOrderManager) {
            target = OrderManagerActivity.class;      // 订单管理
        } else {
            return;
        }
        // A plain explicit Intent: none of the target screens gets extras from here, and
        // requireContext throws if the fragment is no longer attached.
        startActivity(new Intent(requireContext(), target));
    }
}
