/*
 * Draws an approval timeline: each audit row shows a company, a time and a colored "role: name
 * (state)" line, with a rejection reason only on rejected rows. Divider visibility is decided
 * twice: first by status in the switch, then by whether the row is the first or last entry of the
 * list given to setAudits, so the later checks override the switch. setAudits must be used to load
 * data, because convert reads that stored list.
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

public class ProcessAdapter extends BaseQuickAdapter<AppointmentDetailBean.Audit, BaseViewHolder> {

    /**
     * The same list passed to setNewData; convert compares each item with its first and last
     * elements, so it must be non-null and non-empty before binding.
     */
    private List<AppointmentDetailBean.Audit> audits;

    public void setAudits(List<AppointmentDetailBean.Audit> audits) {
        this.audits = audits;
        setNewData(audits);
    }

    public ProcessAdapter() {
        super(R.layout.item_adiut);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentDetailBean.Audit item) {
        // tvAuditName first gets status_name; cases 0 to 4 replace it, so any other status keeps
        // this text.
        helper.setText(R.id.tvCompany, item.getUser_company())
                .setText(R.id.tvTime,item.getCreate_time())
                .setText(R.id.tvAuditName,item.getStatus_name());
        TextView tvAuditName= helper.getView(R.id.tvAuditName);
        TextView tvRefuseReason= helper.getView(R.id.tvRefuseReason);
        View bottomDivider2 = helper.getView(R.id.bottomDivider2);
        View bottomDivider = helper.getView(R.id.bottomDivider);
        RoundedImageView avatar= helper.getView(R.id.avatar);
        // Everything from the first "@" onward is cut from the photo URL, e.g. "p/a.png@100w"
        // loads "p/a.png". The default icon shows while loading and on error. user_photo must be
        // non-null.
        Glide.with(mContext).load( item.getUser_photo().contains("@")?item.getUser_photo().substring(0, item.getUser_photo().indexOf("@")):item.getUser_photo())
                .placeholder(R.mipmap.icon_defalute_me).error(R.mipmap.icon_defalute_me).into(avatar);

        //"status": 0, //申请状态0-申请人发起；1-审核中；2-审核通过；3-已驳回；4-取消驳回;

        //最后一个item没分割线

        switch (item.getStatus()){
            case 0:
                tvRefuseReason.setVisibility(View.GONE);
                tvAuditName.setText("制单员："+item.getUser_name()+"（发起申请）");
                tvAuditName.setTextColor(mContext.getResources().getColor(R.color.color_242424));
                bottomDivider2.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);

                break;
            case 1:
                bottomDivider2.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);
                tvRefuseReason.setVisibility(View.GONE);
                tvAuditName.setText("审核员："+item.getUser_name()+"（审核中）");
                tvAuditName.setTextColor(mContext.getResources().getColor(R.color.color_FE7F40));
                break;
            case 2:
                bottomDivider2.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);
                tvRefuseReason.setVisibility(View.GONE);
                tvAuditName.setText("审核员："+item.getUser_name()+"（审核通过）");
                tvAuditName.setTextColor(mContext.getResources().getColor(R.color.color_00CC66));
                break;
            // Rejected rows switch to the second divider and show the reason taken from remark.
            case 3:
                bottomDivider2.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.GONE);
                tvRefuseReason.setVisibility(View.VISIBLE);
                tvRefuseReason.setText("驳回原因："+item.getRemark());
                tvAuditName.setText("审核员："+item.getUser_name()+"（已驳回）");
                tvAuditName.setTextColor(mContext.getResources().getColor(R.color.color_FF5040));
                break;
            case 4:
                bottomDivider2.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);
                tvRefuseReason.setVisibility(View.GONE);
                tvAuditName.setText("审核员："+item.getUser_name()+"（取消驳回）");
                tvAuditName.setTextColor(mContext.getResources().getColor(R.color.color_242424));
                break;
        }

        // The first row is matched by id and status rather than by position; any row equal on both
        // to the first entry hides topDivider.
        if (item.getId() == audits.get(0).getId() && item.getStatus() == audits.get(0).getStatus())
            helper.setGone(R.id.topDivider, false);
        else
            helper.setGone(R.id.topDivider,true);

        // The matching last row hides both bottom dividers. Every other row makes bottomDivider
        // visible again, so a rejected row that is not last shows both bottomDivider and
        // bottomDivider2.
        if (item.getId() == audits.get(audits.size()-1).getId() && item.getStatus() == audits.get(audits.size()-1).getStatus()){
            helper.setGone(R.id.bottomDivider,false);
            bottomDivider2.setVisibility(View.GONE);
        }else
            helper.setGone(R.id.bottomDivider,true);
    }
}
