/*
 * Lists notification messages. Each item's action string chooses the id label and value shown and
 * the handle button's text, and a tap on that button opens a detail screen chosen by the same
 * action. The permission list is parsed once from the stored SP_MENU JSON in the constructor. For
 * prescription actions it decides the isToC flag passed to DetailActivity.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.bean.IMMessageBean;
import com.example.lanct_unicom_health.ui.activity.DetailActivity;
import com.example.lanct_unicom_health.ui.activity.DetailApplyActivity;
import com.example.lanct_unicom_health.ui.activity.DetailAuditActivity;
import com.example.lanct_unicom_health.ui.activity.DetailOrderActivity;
import com.example.lib_network.bean.ServiceLoginBean;
import com.example.lib_network.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IMMessageAdapter extends BaseQuickAdapter<IMMessageBean, BaseViewHolder> {
    /**
     * Starts empty and is replaced only when a stored menu string exists. It is read once per
     * adapter, so a stored menu saved later is seen only by a new adapter.
     */
    private List<ServiceLoginBean.Permission> permission = new ArrayList<ServiceLoginBean.Permission>();

    public IMMessageAdapter() {
        super(R.layout.vip_service_view_holder);
        String menu = SPUtils.getString("SP_MENU");
        Gson gson = new Gson();
        // The TypeToken keeps the generic list type, so Gson builds Permission objects instead of
        // generic maps.
        Type type = new TypeToken<List<ServiceLoginBean.Permission>>() {
        }.getType();
        if (menu != null) {
            permission = gson.fromJson(menu, type);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, final IMMessageBean item) {
        helper.setText(R.id.tvType, item.getTitle())
                .setText(R.id.tvId2, item.getPatientName())
                .setText(R.id.tvTime, item.getMessageTime());

        // The three prescription actions show the prescription number and the detail label. Every
        // other action, including unknown ones, shows the apply order number and the handle label.
        if (TextUtils.equals("PrescriptionCheck", item.getAction())) {
            helper.setText(R.id.tvLeft1, "处方号")
                    .setText(R.id.tvId1, item.getPrescriptionNum()).setText(R.id.tvHandle, "查看详情");
        } else if (TextUtils.equals("PrescriptionBlending", item.getAction())) {
            helper.setText(R.id.tvLeft1, "处方号").setText(R.id.tvHandle, "查看详情").setText(R.id.tvId1, item.getPrescriptionNum());
        } else if (TextUtils.equals("PrescriptionProcess", item.getAction())) {
            helper.setText(R.id.tvLeft1, "处方号").setText(R.id.tvHandle, "查看详情").setText(R.id.tvId1, item.getPrescriptionNum());
        } else {
            helper.setText(R.id.tvLeft1, "申请单号").setText(R.id.tvHandle, "去处理").setText(R.id.tvId1, item.getApplyOrderNo());
        }

        helper.getView(R.id.tvHandle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create-apply, reviewer and prepared actions open their own screens by apply id
                // or order number. Actions that match no branch do nothing on tap.
                if (TextUtils.equals("CreateApplyOrder", item.getAction())) {
                    DetailApplyActivity.goIntent(mContext, item.getApplyId());
                } else if (TextUtils.equals("OrderReviewer", item.getAction())) {
                    DetailAuditActivity.goIntent(mContext, item.getOrderNo());
                } else if (TextUtils.equals("OrderPrepared", item.getAction())) {
                    DetailOrderActivity.goIntent(mContext, item.getOrderNo());
                } else if (TextUtils.equals("PrescriptionCheck", item.getAction()) || TextUtils.equals("PrescriptionBlending", item.getAction()) || TextUtils.equals("PrescriptionProcess", item.getAction())) {
                    boolean isToC = false;
                    // The loop variable has the same name as the field, so inside the loop
                    // permission means the current element.
                    for (ServiceLoginBean.Permission permission : permission) {
                        if (TextUtils.equals(permission.getCode(), "STORE-CHECK") ||
                                TextUtils.equals(permission.getCode(), "STORE-DEPLOY") ||
                                TextUtils.equals(permission.getCode(), "STORE-APPROVAL")) {
                            // A single match among the three store permission codes is enough, and
                            // the loop stops there.
                            isToC = true;
                            break;
                        }
                    }
                    DetailActivity.goIntent(mContext, item.getPrescriptionId(), "3", isToC);

                }
            }
        });
    }


}
