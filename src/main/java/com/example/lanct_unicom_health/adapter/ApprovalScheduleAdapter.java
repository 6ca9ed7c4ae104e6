/*
 * Renders the steps of an approval timeline, one row per step, with department, remark, audit
 * time, and an icon plus approver name whose suffix and colour follow the step status. Each row
 * picks its connector dividers by comparing the step's 1-based index with the size of the
 * adapter's current data list, so the first row has no top line and the last row has no bottom
 * lines.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.ApprovalScheduleBean;

import java.util.List;

public class ApprovalScheduleAdapter extends BaseQuickAdapter<ApprovalScheduleBean.Data, BaseViewHolder> {
    public ApprovalScheduleAdapter() {
        super(R.layout.item_approval_schedule);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalScheduleBean.Data item) {
        helper.setText(R.id.tvDepartment, item.getDepartName())
                .setText(R.id.tvRefuseReason, item.getRemarks())
                .setText(R.id.tvTime, item.getAuditTime());
        ImageView avatarView = helper.getView(R.id.avatar);
        // setGone shows the view when the flag is true, so the reason line appears only for a
        // non-empty remark; status 0 hides it again below.
        helper.setGone(R.id.tvRefuseReason, !TextUtils.isEmpty(item.getRemarks()));
        // Status 1 is approved, 0 in progress and 2 rejected; any other value sets neither icon
        // nor approver name.
        if (item.getStatus() == 1) {
            Glide.with(mContext).load(R.mipmap.icon_approval_yes).into(avatarView);
            helper.setText(R.id.tvApprovalName, item.getUserTrueName()+"(已同意)")
                    .setTextColor(R.id.tvApprovalName, mContext.getResources().getColor(R.color.color_666666));
        } else if (item.getStatus() == 0) {
            Glide.with(mContext).load(R.mipmap.icon_approval_no).into(avatarView);
            helper.setText(R.id.tvApprovalName, item.getUserTrueName()+"(进行中)")
                    .setTextColor(R.id.tvApprovalName, mContext.getResources().getColor(R.color.color_FE7F40));
            helper.setGone(R.id.tvRefuseReason, false);
            helper.setGone(R.id.tvTime, false);
        }else if (item.getStatus() == 2) {
            Glide.with(mContext).load(R.mipmap.icon_approval_no).into(avatarView);
            helper.setText(R.id.tvApprovalName, item.getUserTrueName()+"(已拒绝)")
                    .setTextColor(R.id.tvApprovalName, mContext.getResources().getColor(R.color.color_FF5413));
        }
        View bottomDivider2View = helper.getView(R.id.bottomDivider2);
        List<ApprovalScheduleBean.Data> list = getData();
        // getIndex is treated as 1-based: index 1 hides the top divider, and an index equal to the
        // list size, e.g. 5 of 5, marks the last row.
        helper.setGone(R.id.topDivider, item.getIndex() == 1 ? false : true);
        if (item.getIndex() == list.size()) {
            helper.setGone(R.id.bottomDivider, false);
            bottomDivider2View.setVisibility(View.GONE);
        } else {
            helper.setGone(R.id.bottomDivider, true);
        }

    }

}
