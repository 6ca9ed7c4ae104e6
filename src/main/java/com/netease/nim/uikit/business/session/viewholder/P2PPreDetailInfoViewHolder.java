/*
 * Shows a preview of a patient's details: name, sex, age, a description and a medicine list drawn
 * in a nested RecyclerView through PreDetailAdapter. It has no head image and a transparent left
 * background. Each bind stores the PreDetailViewAttachment in a field, and the "all" button's
 * listener reads the patient URL from that field when tapped. That URL opens an activity in
 * another application package.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lib_network.util.NoFastClickUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.adapter.PreDetailAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.Medication;
import com.netease.nim.uikit.im.extension.PreDetailViewAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览信息
 */
public class P2PPreDetailInfoViewHolder extends MsgViewHolderBase {

    /**
     * Replaced by the attachment's list on every bind, so the initial empty list only matters
     * before the first bind.
     */
    private List<Medication> list = new ArrayList<>();
    private TextView tv_name,tv_sex,tv_age,tv_detail_content,tv_pre_detail_sum,tv_all,tv_detail;
    private RecyclerView recycler_view;
    /**
     * Kept as a field so the click listener reads the patient URL of the message bound most
     * recently, not the one present when the listener was created.
     */
    private PreDetailViewAttachment attachment;

    public P2PPreDetailInfoViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.p2p_pre_text_layout;
    }

    @Override
    public void inflateContentView() {

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_detail_content = (TextView) findViewById(R.id.tv_detail_content);
        tv_pre_detail_sum = (TextView) findViewById(R.id.tv_pre_detail_sum);
        tv_all = (TextView) findViewById(R.id.tv_all);
        recycler_view = (RecyclerView) findViewById(R.id.p2p_recycle);
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    public void bindContentView() {
        attachment = (PreDetailViewAttachment) message.getAttachment();
        tv_detail_content.setText(attachment.getPatientDesc());
        tv_name.setText(attachment.getPatientName());
        // Age is concatenated with the "岁" suffix, e.g. 35 becomes "35岁".
        tv_age.setText(attachment.getAge()+"岁");
        tv_sex.setText(attachment.getSex());

        list = attachment.getList();
        // An empty or null list returns before the count text, the adapter and the tv_all listener
        // are set, so those keep any state from an earlier bind.
        if (list == null || list.size() == 0)
            return;
        tv_pre_detail_sum.setText("(共"+list.size()+"种)");
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // chat list. setHasFixedSize(false) fits an item count that changes with each message.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setHasFixedSize(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        // A new adapter and layout manager are made on every bind, so no list state carries over
        // between messages.
        PreDetailAdapter preDetailAdapter = new PreDetailAdapter(recycler_view,R.layout.pre_adapter_item_layout,list);
        recycler_view.setAdapter(preDetailAdapter);

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops a tap that NoFastClickUtils reports as following too quickly on an earlier
                // one.
                if (NoFastClickUtils.isFastClick())
                    return;

                startAc(attachment.getPatientUrl());
            }
        });
    }
    /**
     * Same explicit-component launch as in the other holders, but it sends only the "url" extra.
     */
    private void startAc(String url) {
        ComponentName componentName = new ComponentName("com.example.lanct_unicom_health.service",
                "com.example.lanct_unicom_health.ui.web.CommonWebViewActivity2");
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setComponent(componentName);
        context.startActivity(intent);
    }
}
