/*
 * Shows the details of one shelving operation passed in as a Serializable extra: a key/value
 * summary, the drug list and, when a related move order exists, that move's locations and drugs.
 * Each section is a RecyclerView with its own adapter, and all lists are filled once in onCreate.
 * The data filling sits in one try block, so a missing nested object stops filling at that point
 * and leaves the sections filled so far.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.DrugFormAdapter;
import com.example.lanct_unicom_health.adapter.ListDataAdapter;
import com.example.lanct_unicom_health.adapter.MoveDurgInfoAdapter;
import com.example.lanct_unicom_health.bean.ListDataBean;
import com.example.lib_network.bean.ShangXiaJiaBean;
import com.example.lib_network.ui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下架详情
 */
public class ShangXiaJiaDetailActivity extends BaseActivity implements View.OnClickListener {

    private DrugFormAdapter drugFormAdapter;
    private MoveDurgInfoAdapter moveDurgInfoAdapter;
    /**
     * Each drug list receives its first entry twice, so the adapter is given size + 1 rows.
     */
    private List<ShangXiaJiaBean.DrugList> drugFormList = new ArrayList<>();
    private List<ShangXiaJiaBean.DrugList> moveInfoList = new ArrayList<>();
    private List<ListDataBean> listDataBeanList = new ArrayList<>();
    private List<ListDataBean> moveInfoBeanList = new ArrayList<>();
    private ListDataAdapter listDataAdapter;
    private ListDataAdapter moveListAdapter;



    /**
     * These RecyclerViews are bound to their adapters before the data is filled in.
     */
    private RecyclerView rvShangJiaInfo;//上下架信息
    private RecyclerView rvMoveInfo;//关联的移货单信息
    private RecyclerView rvMoveDrugInfo;//关联的移货单的药品信息
    private ShangXiaJiaBean.Data data;
    private TextView tvTips;
    private RecyclerView rvDrug;

    /**
     * The bean must be Serializable to travel as an extra and is read back under the "bean" key.
     */
    public static void goIntent(Context context, ShangXiaJiaBean.Data data) {
        Intent intent = new Intent(context, ShangXiaJiaDetailActivity.class);
        intent.putExtra("bean", data);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_xia_jia_detail);
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();
        findViewById(R.id.imgBack).setOnClickListener(this);
        // A null extra or null nested details throws inside the try below and is only logged.
        data = (ShangXiaJiaBean.Data) getIntent().getSerializableExtra("bean");

        rvShangJiaInfo = findViewById(R.id.rvShangJiaInfo);
        rvMoveDrugInfo = findViewById(R.id.rvMoveDrugInfo);
        rvMoveInfo = findViewById(R.id.rvMoveInfo);
        tvTips = findViewById(R.id.tvTips);
        rvDrug = findViewById(R.id.rvDrug);

        rvMoveInfo.setLayoutManager(new LinearLayoutManager(this));
        rvShangJiaInfo.setLayoutManager(new LinearLayoutManager(this));
        rvMoveDrugInfo.setLayoutManager(new LinearLayoutManager(this));
        rvDrug.setLayoutManager(new LinearLayoutManager(this));

        moveDurgInfoAdapter = new MoveDurgInfoAdapter();
        drugFormAdapter = new DrugFormAdapter();
        moveListAdapter = new ListDataAdapter();
        listDataAdapter = new ListDataAdapter();

        rvMoveInfo.setAdapter(moveListAdapter);
        rvShangJiaInfo.setAdapter(listDataAdapter);
        rvDrug.setAdapter(drugFormAdapter);
        rvMoveDrugInfo.setAdapter(moveDurgInfoAdapter);


        try {
            if (data.getDrugDetails().getDrugList()!=null&&data.getDrugDetails().getDrugList().size()>0){
                // The first drug is added ahead of the full list, so its entry appears twice at
                // the front; e.g. drugs A, B give rows A, A, B.
                drugFormList.add(data.getDrugDetails().getDrugList().get(0));
                drugFormList.addAll(data.getDrugDetails().getDrugList());
            }
            drugFormAdapter.setNewData(drugFormList);
            // Operate type 1 labels the record as shelving on; every other value is treated as
            // shelving off.
            if (data.getOperateType() == 1) {
                listDataBeanList.add(new ListDataBean("类型", "上架"));
                tvTips.setText("上架信息");
            } else {
                listDataBeanList.add(new ListDataBean("类型", "下架"));
                tvTips.setText("下架信息");
            }
            // Statuses 0, 1 and 2 map to in progress, partly done and done; any other value adds
            // no status row.
            switch (data.getStatus()) {
                case 0:
                    listDataBeanList.add(new ListDataBean("状态", "进行中"));
                    break;
                case 1:
                    listDataBeanList.add(new ListDataBean("状态", "部分完成"));
                    break;
                case 2:
                    listDataBeanList.add(new ListDataBean("状态", "已完成"));
                    break;
                default:
                    break;
            }
            listDataBeanList.add(new ListDataBean("药房", data.getDrugstoreName()));
            listDataBeanList.add(new ListDataBean("仓位", data.getStorageName()));
            listDataBeanList.add(new ListDataBean("货位", data.getChestName()));
            // Operator and time come from the nested drug details, not from the top-level record.
            listDataBeanList.add(new ListDataBean("操作用户", data.getDrugDetails().getOperatorName()));
            listDataBeanList.add(new ListDataBean("操作时间", data.getDrugDetails().getCreateTime()));


            listDataAdapter.setNewData(listDataBeanList);

            // The related-move section is made visible only when a related move reference is
            // present; otherwise its visibility stays as the layout defines it.
            if (!TextUtils.isEmpty(data.getRelationalMove())) {
                //存在关联的移货单
                findViewById(R.id.clMoveInfo).setVisibility(View.VISIBLE);
                if (data.getMoveDetail().getDrugList()!=null&&data.getMoveDetail().getDrugList().size()>0){
                    // Same layout as the drug form: the first move drug is repeated at the front.
                    moveInfoList.add(data.getMoveDetail().getDrugList().get(0));
                    moveInfoList.addAll(data.getMoveDetail().getDrugList());
                }
                moveDurgInfoAdapter.setNewData(moveInfoList);

                // Rows are ordered as source drugstore, storage and chest, then target drugstore,
                // storage and chest, then move time.
                moveInfoBeanList.add(new ListDataBean("移货前所在\n药房", data.getMoveDetail().getBeforeDrugstoreName()));
                moveInfoBeanList.add(new ListDataBean("仓位", data.getMoveDetail().getBeforeStorageName()));
                moveInfoBeanList.add(new ListDataBean("货位", data.getMoveDetail().getBeforeChestName()));
                moveInfoBeanList.add(new ListDataBean("移至药房", data.getMoveDetail().getAfterDrugstoreName()));
                moveInfoBeanList.add(new ListDataBean("仓位", data.getMoveDetail().getAfterStorageName()));
                moveInfoBeanList.add(new ListDataBean("货位", data.getMoveDetail().getAfterChestName()));
                moveInfoBeanList.add(new ListDataBean("移货时间", data.getMoveDetail().getMoveTime()));

                moveListAdapter.setNewData(moveInfoBeanList);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;

            default:
                break;
        }
    }
}
