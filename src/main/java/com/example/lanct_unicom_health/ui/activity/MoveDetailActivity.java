/*
 * Shows the details of one stock move record passed in by the caller. goIntent puts the
 * MoveBean.Data into the Intent, and onCreate reads it back. onCreate turns the record's before
 * and after pharmacy, warehouse and shelf-slot names, plus the move time, into label/value rows
 * for one list. It also hands the whole record to a second list as a single-item list.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.ListDataAdapter;
import com.example.lanct_unicom_health.adapter.MoveDetailAdapter;
import com.example.lanct_unicom_health.bean.ListDataBean;
import com.example.lib_network.bean.MoveBean;
import com.example.lib_network.ui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class MoveDetailActivity extends BaseActivity implements View.OnClickListener {
    private List<ListDataBean> moveInfoList = new ArrayList<>();
    private ListDataAdapter listDataAdapter;
    private MoveDetailAdapter moveDetailAdapter;
    private MoveBean.Data moveBean;
    private RecyclerView rvDrugInfo;
    private RecyclerView rvMoveInfo;

    /**
     * Stores the record as a Serializable extra under the key "moveCode", which onCreate must read
     * with the same key. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this
     * screen.
     */
    public static void goIntent(Context context, MoveBean.Data moveBean) {
        Intent intent = new Intent(context, MoveDetailActivity.class);
        intent.putExtra("moveCode", moveBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_detail);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // Assumes the extra is present, because every row below calls a getter on this record.
        moveBean = (MoveBean.Data) getIntent().getSerializableExtra("moveCode");
        rvMoveInfo = findViewById(R.id.rvMoveInfo);
        rvDrugInfo = findViewById(R.id.rvDrugInfo);
        rvDrugInfo.setLayoutManager(new LinearLayoutManager(this));
        moveDetailAdapter = new MoveDetailAdapter();
        rvDrugInfo.setAdapter(moveDetailAdapter);
        rvMoveInfo.setLayoutManager(new LinearLayoutManager(this));
        listDataAdapter = new ListDataAdapter();
        rvMoveInfo.setAdapter(listDataAdapter);
        findViewById(R.id.imgBack).setOnClickListener(this);
        // Adds seven rows in a fixed order: the three source fields, the three target fields, then
        // the move time. The newline breaks the first label over two lines.
        moveInfoList.add(new ListDataBean("移货前所在\n药房", moveBean.getBeforeDrugstoreName()));
        moveInfoList.add(new ListDataBean("仓库", moveBean.getBeforeStorageName()));
        moveInfoList.add(new ListDataBean("货位", moveBean.getBeforeChestName()));
        moveInfoList.add(new ListDataBean("移至药房", moveBean.getAfterDrugstoreName()));
        moveInfoList.add(new ListDataBean("仓库", moveBean.getAfterStorageName()));
        moveInfoList.add(new ListDataBean("货位", moveBean.getAfterChestName()));
        moveInfoList.add(new ListDataBean("移货时间", moveBean.getMoveTime()));
        listDataAdapter.setNewData(moveInfoList);
        // MoveDetailAdapter takes a list, so the single record is wrapped in a one-element list.
        List<MoveBean.Data> list = new ArrayList<>();
        list.add(moveBean);
        moveDetailAdapter.setNewData(list);
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }
}
