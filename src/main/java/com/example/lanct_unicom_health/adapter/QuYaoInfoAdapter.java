/*
 * Shows each pick-up order as a small nested key/value list built with ListDataAdapter, plus a
 * button that opens the electronic pick-up URL in WebviewActivity. That URL is shared by all rows
 * and must be given through setElectricUrl before a tap; with none set, the tap only shows a
 * toast.
 */
package com.example.lanct_unicom_health.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.bean.ListDataBean;
import com.example.lanct_unicom_health.ui.activity.WebviewActivity;
import com.example.lib_network.bean.DetailOrderBean;
import com.example.lib_network.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class QuYaoInfoAdapter extends BaseQuickAdapter<DetailOrderBean.PickOrder, BaseViewHolder> {

    private String electricUrl;

    public void setElectricUrl(String electricUrl) {
        this.electricUrl = electricUrl;
    }

    public QuYaoInfoAdapter() {
        super(R.layout.item_quyao_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailOrderBean.PickOrder item) {
        // A new layout manager and inner adapter are created on every bind, so the nested list
        // always reflects the current item.
        RecyclerView rv = helper.getView(R.id.rvQuYao);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        ListDataAdapter adapter = new ListDataAdapter();
        rv.setAdapter(adapter);

        List<ListDataBean> list = new ArrayList<>();
        list.add(new ListDataBean("药柜订单ID", item.getFactoryPickCode()));
        // The flag is false when medicationOrderStatus is 0 or 1 and true otherwise, e.g. status 2
        // gives true.
        boolean isCodeNormal = item.getMedicationOrderStatus() != 1 && item.getMedicationOrderStatus() != 0;
        list.add(new ListDataBean("取药码", item.getPickCode(), isCodeNormal));
        list.add(new ListDataBean("药柜名称", item.getChestName()));
        list.add(new ListDataBean("药柜地址", item.getChestAddress()));
        // The pick-up time row is added only when it is non-empty, so the list has four or five
        // rows.
        if (!TextUtils.isEmpty(item.getPickUpTime()))
            list.add(new ListDataBean("取药时间", item.getPickUpTime()));
        adapter.setNewData(list);

        helper.getView(R.id.tvCheckQuYao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null or empty URL shows a toast and opens nothing.
                if (TextUtils.isEmpty(electricUrl)) {
                    ToastUtil.showToast("取药地址为空，请联系管理员");
                    return;
                }

                // 外链
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("appName", "取药单");
                // Only "&appclient=1" is appended, so electricUrl must already carry a query
                // string.
                intent.putExtra(WebviewActivity.URL_PATH, electricUrl + "&appclient=1");
                intent.putExtra("showLoading", false);
                mContext.startActivity(intent);
            }
        });
    }
}
