/*
 * Lists approval notices of two kinds chosen by processCode: purchase plans (PURCHASE_PLAN) and
 * price adjustments (every other code). convert clears the four right-hand values and fills the
 * labels and values for the kind. It reads extra fields from getBizPrams() when that is a Map, and
 * picks a status label only when noticeStatus is 1. noticeStatus 0 shows the approve button
 * instead of the detail button. Both buttons open activities chosen by processCode and bizCode,
 * passing flags for unread (readStatus 0) and pending (noticeStatus 0).
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.CaiGouApprovalActivity;
import com.example.lanct_unicom_health.ui.activity.TiaoJiaApprovalActivity;
import com.example.lanct_unicom_health.ui.activity.TiaoJiaDetailActivity;
import com.example.lib_network.bean.ApprovalBean;

import java.util.Map;

public class ApprovalAdapter extends BaseQuickAdapter<ApprovalBean.Data, BaseViewHolder> {
    private String type;

    public ApprovalAdapter(String type) {
        super(R.layout.item_approval);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, ApprovalBean.Data item) {
        // These are cleared first because rows are recycled and not every path below sets all four
        // values; for example, tvRight2 and tvRight3 in the purchase path depend on bizPrams being
        // a Map.
        holder.setText(R.id.tvRight1, "");
        holder.setText(R.id.tvRight2, "");
        holder.setText(R.id.tvRight3, "");
        holder.setText(R.id.tvRight4, "");
        if (TextUtils.equals(item.getProcessCode(), "PURCHASE_PLAN")) {//采购审批
            //resultStatus:0审批中、1审批通过、2审批拒绝
            if (item.getNoticeStatus() == 1) {
                // Any resultStatus outside 0 to 2 blanks the label, and so does any noticeStatus
                // other than 1.
                switch (item.getResultStatus()) {
                    case 0:
                        holder.setText(R.id.tvStatus, "审批中");
                        holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_FE7F40));
                        break;
                    case 1:
                        holder.setText(R.id.tvStatus, "已通过");
                        holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_00CC66));
                        break;
                    case 2:
                        holder.setText(R.id.tvStatus, "已拒绝");
                        holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_FE7F40));
                        break;
                    default:
                        holder.setText(R.id.tvStatus, "");
                }
            } else {
                holder.setText(R.id.tvStatus, "");
            }
            // bizPrams arrives as an untyped object; only a Map is read, using raw get calls by
            // key.
            if (item.getBizPrams() != null && item.getBizPrams() instanceof Map) {
                Map resultMap = (Map) item.getBizPrams();
                // String.valueOf turns a missing key into the text "null", which the checks below
                // treat as empty.
                String categoryNumber = String.valueOf(resultMap.get("categoryNumber"));
                String drugSum = String.valueOf(resultMap.get("drugSum"));

                // numbers arrive as doubles, e.g. "18.0"
                if (categoryNumber != null && categoryNumber.endsWith(".0"))
                    categoryNumber = categoryNumber.replace(".0", "");
                if (drugSum != null && drugSum.endsWith(".0"))
                    drugSum = drugSum.replace(".0", "");

                String buyer2 = "";
                // A missing buyer shows as empty. tvRight3 joins the counts as kinds and pieces:
                // categoryNumber 18.0 and drugSum 240.0 become "18种240件", and a missing count
                // shows 0.
                holder.setText(R.id.tvRight2, (TextUtils.isEmpty(resultMap.get("buyer") + "") || TextUtils.equals(String.valueOf(resultMap.get("buyer")), "null")) ? buyer2 : String.valueOf(resultMap.get("buyer")))
                        .setText(R.id.tvRight3, ((TextUtils.isEmpty(categoryNumber) || TextUtils.equals(categoryNumber, "null")) ? "0" : categoryNumber) + "种" + ((TextUtils.isEmpty(drugSum) || TextUtils.equals(drugSum, "null")) ? "0" : drugSum) + "件");
            }

            // In BaseViewHolder, setVisible(id, false) makes a view invisible but keeps its space,
            // so the two views swap in place.
            holder.setVisible(R.id.tvCaiGou, true);
            holder.setVisible(R.id.tvTiaoJia, false);

            holder.setText(R.id.tvLeft1, "采购计划号：");
            holder.setText(R.id.tvLeft2, "采购人员：");
            holder.setText(R.id.tvLeft3, "药品种类：");
            holder.setText(R.id.tvLeft4, "申请时间：");
            // The plan number and the creation time come straight from the item, not from
            // bizPrams.
            holder.setText(R.id.tvRight1, item.getOutTradeCode()).setText(R.id.tvRight4, item.getCreateTime());
        } else {//改价调价
            holder.setVisible(R.id.tvCaiGou, false);
            holder.setVisible(R.id.tvTiaoJia, true);

            //status:0、10审批中，99已通过，-10已拒绝

            holder.setText(R.id.tvLeft1, "通用名称：");
            holder.setText(R.id.tvLeft2, "药品规格：");
            holder.setText(R.id.tvLeft3, "调价类型：");
            holder.setText(R.id.tvLeft4, "申请时间：");

            if (item.getBizPrams() != null && item.getBizPrams() instanceof Map) {
                Map resultMap = (Map) item.getBizPrams();
                // drugName and drugSpecifications are cast to CharSequence, so those map values
                // must be strings.
                holder.setText(R.id.tvRight1, (CharSequence) resultMap.get("drugName"))
                        .setText(R.id.tvRight2, (CharSequence) resultMap.get("drugSpecifications"));
                // status is normalised like the purchase counts: a numeric 10.0 becomes "10"
                // before the string switch.
                String status = String.valueOf(resultMap.get("status"));
                if (status != null && status.endsWith(".0"))
                    status = status.replace(".0", "");
                // Only notices with noticeStatus 1 get a label here. For example, status -10.0
                // becomes "-10" and shows rejected, while any unlisted value blanks the label.
                if (item.getNoticeStatus() == 1) {
                    switch (status) {
                        case "0":
                        case "10":
                            holder.setText(R.id.tvStatus, "审批中");
                            holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_FE7F40));
                            break;
                        case "99":
                            holder.setText(R.id.tvStatus, "已通过");
                            holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_00CC66));
                            break;
                        case "-10":
                            holder.setText(R.id.tvStatus, "已拒绝");
                            holder.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.color_FE7F40));
                            break;
                        default:
                            holder.setText(R.id.tvStatus, "");
                    }
                } else {
                    holder.setText(R.id.tvStatus, "");
                }
            }

            // The two known bizCodes show fixed type names; any other code is shown as its raw
            // text.
            if (TextUtils.equals(item.getBizCode(), "DRUG_PLUS_ADJUST")) {
                //普通调价
                holder.setText(R.id.tvRight3, "普通调价").setText(R.id.tvRight4, item.getCreateTime());
            } else if (TextUtils.equals(item.getBizCode(), "DRUG_PLUS_ADJUSTSTRATEGY")) {
                //价格策略
                holder.setText(R.id.tvRight3, "价格策略").setText(R.id.tvRight4, item.getCreateTime());
            } else {
                //其它
                holder.setText(R.id.tvRight3, item.getBizCode()).setText(R.id.tvRight4, item.getCreateTime());
            }

        }

        // noticeStatus 0 shows only the approve button and any other value shows only the detail
        // button. Both use setVisible, so the hidden one keeps its space.
        if (item.getNoticeStatus() == 0) {
            holder.setVisible(R.id.tvApproval, true);
            holder.setVisible(R.id.tvDetail, false);
        } else {
            holder.setVisible(R.id.tvApproval, false);
            holder.setVisible(R.id.tvDetail, true);
        }

        // Listeners are set on every bind, so each click uses the item now in this row.
        holder.getView(R.id.tvApproval).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转审批页面
                if (TextUtils.equals(item.getProcessCode(), "PURCHASE_PLAN")) {//采购审批
                    // Purchase notices open the purchase approval screen with the hospital code,
                    // plan number, process code, id, unread flag and pending flag.
                    CaiGouApprovalActivity.goIntent(mContext,
                            item.getHospitalCode(),
                            item.getOutTradeCode(),
                            item.getProcessCode(),
                            String.valueOf(item.getId()),
                            item.getReadStatus() == 0,
                            item.getNoticeStatus() == 0);
                } else {//调价
                    // Every other process code opens the price-adjustment approval screen. Its
                    // argument order differs from the purchase call, with the unread flag first.
                    TiaoJiaApprovalActivity.goIntent(mContext,
                            item.getReadStatus() == 0,
                            item.getHospitalCode(),
                            String.valueOf(item.getId()),
                            item.getBizCode(),
                            item.getOutTradeCode());
                }
            }
        });

        holder.getView(R.id.tvDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转详情页面
                if (TextUtils.equals(item.getProcessCode(), "PURCHASE_PLAN")) {//采购审批
                    // Purchase notices open the same screen with the same arguments as the approve
                    // button, so detail and approval share it for that kind.
                    CaiGouApprovalActivity.goIntent(mContext,
                            item.getHospitalCode(),
                            item.getOutTradeCode(),
                            item.getProcessCode(),
                            String.valueOf(item.getId()),
                            item.getReadStatus() == 0,
                            item.getNoticeStatus() == 0);
                } else if (TextUtils.equals(item.getBizCode(), "DRUG_PLUS_ADJUST")) {
                    // Both known adjustment bizCodes open the adjustment detail screen with the
                    // same arguments; any other bizCode makes the detail button do nothing.
                    TiaoJiaDetailActivity.goIntent(mContext,
                            item.getReadStatus() == 0,
                            item.getHospitalCode(),
                            String.valueOf(item.getId()),
                            item.getBizCode(),
                            item.getOutTradeCode());
                } else if (TextUtils.equals(item.getBizCode(), "DRUG_PLUS_ADJUSTSTRATEGY")) {
                    TiaoJiaDetailActivity.goIntent(mContext,
                            item.getReadStatus() == 0,
                            item.getHospitalCode(),
                            String.valueOf(item.getId()),
                            item.getBizCode(),
                            item.getOutTradeCode());
                }

            }
        });
    }
}
