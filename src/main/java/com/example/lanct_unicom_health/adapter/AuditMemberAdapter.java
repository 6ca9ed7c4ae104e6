/*
 * Renders the audit trail of an appointment, one row per audit entry, with company, time, a photo
 * loaded by Glide, and a role-and-status caption coloured by status. The list must be supplied
 * through setAudits, which keeps a reference and also hands it to the adapter as its data, because
 * convert compares each item with the first and last entries of that list to decide which timeline
 * dividers to hide. A rejected entry swaps the normal bottom divider for a second one and shows
 * the rejection reason.
 */
package com.example.lanct_unicom_health.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.widget.roundImage.RoundedImageView;
import com.example.lib_network.bean.AppointmentDetailBean;

import java.util.List;

public class AuditMemberAdapter extends BaseQuickAdapter<AppointmentDetailBean.Audit, BaseViewHolder> {
    /**
     * The same list that is shown; read in convert to find its first and last entries.
     */
    private List<AppointmentDetailBean.Audit> audits;

    public AuditMemberAdapter() {
        super(R.layout.item_adiut);
    }

    public void setAudits(List<AppointmentDetailBean.Audit> audits) {
        this.audits = audits;
        setNewData(audits);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentDetailBean.Audit item) {
        helper.setText(R.id.tvCompany, item.getUser_company())
                .setText(R.id.tvTime, item.getCreate_time())
                .setText(R.id.tvAuditName, item.getStatus_name());
        TextView tvAuditName = helper.getView(R.id.tvAuditName);
        TextView tvRefuseReason = helper.getView(R.id.tvRefuseReason);
        View bottomDivider2View = helper.getView(R.id.bottomDivider2);
        View bottomDividerView = helper.getView(R.id.bottomDivider);
        RoundedImageView roundedImageView = helper.getView(R.id.avatar);
        // Everything from the first "@" on is cut from the photo address, so "a.jpg@x" loads
        // "a.jpg"; a value without "@" is used whole.
        String imgUrl = item.getUser_photo().contains("@") ? item.getUser_photo().substring(0, item.getUser_photo().indexOf("@")) : item.getUser_photo();
        // The default avatar stands in both while loading and when loading fails.
        Glide.with(mContext).load(imgUrl).placeholder(R.mipmap.icon_defalute_me).error(R.mipmap.icon_defalute_me).into(roundedImageView);
        // Status 0 is the creator who started the request; 1 to 4 are an auditor in progress,
        // approved, rejected and rejection cancelled. Each case sets both bottom dividers and the
        // reason view, so a recycled row carries nothing over.
        switch (item.getStatus()) {
            case 0:
                tvRefuseReason.setVisibility(View.GONE);
                tvAuditName.setText("制单员：" + item.getUser_name() + "（发起申请）");
                tvAuditName.setTextColor(mContext.getResources().getColor(R.color.color_242424));
                bottomDivider2View.setVisibility(View.GONE);
                bottomDividerView.setVisibility(View.VISIBLE);
                break;
            case 1:
                bottomDivider2View.setVisibility(View.GONE);
                bottomDividerView.setVisibility(View.VISIBLE);
                tvRefuseReason.setVisibility(View.GONE);
                tvAuditName.setText("审核员：" + item.getUser_name() + "（审核中）");
                tvAuditName.setTextColor(mContext.getResources().getColor(R.color.color_FE7F40));
                break;
            case 2:
                bottomDivider2View.setVisibility(View.GONE);
                bottomDividerView.setVisibility(View.VISIBLE);
                tvRefuseReason.setVisibility(View.GONE);
                tvAuditName.setText("审核员：" + item.getUser_name() + "（审核通过）");
                tvAuditName.setTextColor(mContext.getResources().getColor(R.color.color_00CC66));
                break;
            case 3:
                bottomDivider2View.setVisibility(View.VISIBLE);
                bottomDividerView.setVisibility(View.GONE);
                tvRefuseReason.setVisibility(View.VISIBLE);
                tvRefuseReason.setText("驳回原因：" + item.getRemark());
                tvAuditName.setText("审核员：" + item.getUser_name() + "（已驳回）");
                tvAuditName.setTextColor(mContext.getResources().getColor(R.color.color_FF5040));
                break;
            case 4:
                bottomDivider2View.setVisibility(View.GONE);
                bottomDividerView.setVisibility(View.VISIBLE);
                tvRefuseReason.setVisibility(View.GONE);
                tvAuditName.setText("审核员：" + item.getUser_name() + "（取消驳回）");
                tvAuditName.setTextColor(mContext.getResources().getColor(R.color.color_242424));
                break;
        }
        // An entry counts as first only when both its id and its status match the list's first
        // entry, so a later entry with the same id but another status still gets a top divider.
        if (item.getId() == audits.get(0).getId() && item.getStatus() == audits.get(0).getStatus()) {
            helper.setGone(R.id.topDivider, false);
        } else {
            helper.setGone(R.id.topDivider, true);
        }

        // The last entry hides both bottom dividers, overriding the second divider that a rejected
        // status turned on above.
        if (item.getId() == audits.get(audits.size() - 1).getId() && item.getStatus() == audits.get(audits.size() - 1).getStatus()) {
            helper.setGone(R.id.bottomDivider, false);
            bottomDivider2View.setVisibility(View.GONE);
        } else {
            helper.setGone(R.id.bottomDivider, true);
        }
    }
}
