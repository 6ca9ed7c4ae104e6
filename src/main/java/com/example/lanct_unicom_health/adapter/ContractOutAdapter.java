/*
 * Binds each contract-warning entry to a card with two nested lists: a key/value summary and the
 * contract's drugs. The description, notice time and remaining days are read from static fields on
 * HeYueYuJinActivity. Every card therefore shows the same values for those fields, and they must
 * be set before binding.
 */
package com.example.lanct_unicom_health.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.bean.ListDataBean;
import com.example.lanct_unicom_health.ui.activity.HeYueYuJinActivity;
import com.example.lib_network.bean.ContractBean;

import java.util.ArrayList;
import java.util.List;

public class ContractOutAdapter extends BaseQuickAdapter<ContractBean.Inner, BaseViewHolder> {
    public ContractOutAdapter() {
        super(R.layout.item_out_contract);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractBean.Inner item) {
        // Both inner lists get new adapters on each bind, so recycled cards never keep the
        // previous contract's rows.
        RecyclerView rv1 = helper.getView(R.id.rvMenu);
        RecyclerView rv2 = helper.getView(R.id.rvData);
        helper.setText(R.id.tvDrugName, HeYueYuJinActivity.desc);
        //管里list1
        rv1.setLayoutManager(new LinearLayoutManager(mContext));
        ListDataAdapter adapter = new ListDataAdapter();
        rv1.setAdapter(adapter);
        List<ListDataBean> list1 = new ArrayList<>();
        // The notice time is shared activity state, not a field of the bound item.
        list1.add(new ListDataBean("提醒时间", HeYueYuJinActivity.noticeTime));
        list1.add(new ListDataBean("合约编号", item.getContractCode()));
        list1.add(new ListDataBean("供应商名称", item.getSupplierName()));
        list1.add(new ListDataBean("开始时间", item.getBeginTime()));
        list1.add(new ListDataBean("结束时间", item.getEndTime()));
        list1.add(new ListDataBean("剩余天数", HeYueYuJinActivity.remaindays));
        // A null drug list counts as 0. A list of 3 drugs shows "3".
        list1.add(new ListDataBean("药品数量", String.valueOf(item.getDrug()==null?0:item.getDrug().size())));

        adapter.setNewData(list1);

        // 药品list
        rv2.setLayoutManager(new LinearLayoutManager(mContext));
        ContractAdapter adapter1 = new ContractAdapter();
        rv2.setAdapter(adapter1);
        // The drug rows use ContractAdapter for each entry of the same list counted above.
        adapter1.setNewData(item.getDrug());
    }
}
