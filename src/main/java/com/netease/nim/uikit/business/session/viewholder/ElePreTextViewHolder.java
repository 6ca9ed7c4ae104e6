/*
 * Renders an electronic prescription chat message from its ElePreTextViewAttachment.
 * inflateContentView must run first, because bindContentView fills the view fields it looks up.
 * Binding shows the date, the patient name, a drug count and a nested vertical list built by
 * ElePreTextAdapter. Tapping the detail view opens the attachment URL in another package's web
 * activity through startAc. Rapid repeat taps are ignored, and a missing URL only shows a toast.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lib_network.util.NoFastClickUtils;
import com.example.lib_network.util.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.adapter.ElePreTextAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.im.Medication;
import com.netease.nim.uikit.im.extension.ElePreTextViewAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子处方消息
 * <p>
 */

public class ElePreTextViewHolder extends MsgViewHolderBase {
    private TextView tv_drug;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_title;
    private TextView tv_detail;
    private RecyclerView recycler_view;

    /**
     * Starts empty and is replaced by the attachment's drug list on each bind, so it may become
     * null.
     */
    private List<Medication> list = new ArrayList<>();

    /**
     * Kept as a field so the click listener reads whichever attachment was bound last when the tap
     * happens.
     */
    private ElePreTextViewAttachment attachment;

    @Override
    public int getContentResId() {
        return R.layout.ele_pre_text_layout;
    }

    public ElePreTextViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tv_title = findViewById(R.id.tv_title);
        tv_drug = findViewById(R.id.tv_drug);
        tv_name = findViewById(R.id.tv_name);
        tv_date = findViewById(R.id.tv_date);
        tv_detail = findViewById(R.id.tv_detail);
        recycler_view = findViewById(R.id.recycler_view);
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    public void bindContentView() {

        attachment = (ElePreTextViewAttachment) message.getAttachment();
        // Type 5300 shows getTime, and every other type shows getPresTime.
        if (attachment.getType() == 5300) {
            tv_date.setText(attachment.getTime());
        }else {
            tv_date.setText(attachment.getPresTime());
        }
        tv_name.setText(attachment.getPatientName());
        list = attachment.getDrugs();
        // The listener is set again on every bind, before the empty-list early return, so the
        // detail link works even for prescriptions with no drugs.
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoFastClickUtils.isFastClick()) {
                    return;
                }
                if (!TextUtils.isEmpty(attachment.getUrl())) {
                    startAc(attachment.getUrl(),attachment.getType());
                } else {
                    ToastUtil.showCenterToast("未找到相关资源");
                }
            }
        });
        // With no drugs the method clears the drug count text and the list, then returns early.
        if (list == null || list.size() == 0) {
            tv_drug.setText("");
            recycler_view.setAdapter(null);
            return;
        }
        // The count comes from getNum rather than the list size, so it can differ from the rows
        // shown, which are capped at three.
        tv_drug.setText("共" + attachment.getNum() + "种药物");
        list = attachment.getDrugs();
        // Disabling nested scrolling keeps the inner list from scrolling on its own inside the
        // chat list.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setHasFixedSize(false);
        LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layout);
        // A new adapter is built on each bind, so a recycled holder never shows the drugs of an
        // earlier message.
        ElePreTextAdapter adapter = new ElePreTextAdapter(recycler_view, R.layout.ele_pre_adapter_item_layout, list);
        recycler_view.setAdapter(adapter);
    }

    /**
     * Opens a web page in the app's web container by explicit package and class name, passing the
     * URL and the message type as extras.
     */
    private void startAc(String url,int type) {
        ComponentName comp = new ComponentName("com.example.lanct_unicom_health.service", "com.example.lanct_unicom_health.ui.web.CommonWebViewActivity2");
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.setComponent(comp);
        context.startActivity(intent);

    }

}
