/*
 * Draws one column of a two-bar chart per DataBean. The prescription bar and the consultation bar
 * take their height values directly as layout heights in pixels, both bars are tinted by
 * selection, and the column is labelled by month or by day.
 */
package com.example.lanct_unicom_health.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.bean.DataBean;

public class ChartAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {

    public ChartAdapter() {
        super(R.layout.item_chart);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean item) {
        View mView1 = helper.getView(R.id.view1);
        View mView2 = helper.getView(R.id.view2);
        // A zero height makes the bar INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        if (item.getPrescriptionData().getHeight() == 0) {
            mView1.setVisibility(View.INVISIBLE);
        } else {
            mView1.setVisibility(View.VISIBLE);
        }

        if (item.getConsultationData().getHeight() == 0) {
            mView2.setVisibility(View.INVISIBLE);
        } else {
            mView2.setVisibility(View.VISIBLE);
        }

        if (item.isSelect()) {
            mView1.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bf1eef));
            mView2.setBackground(mContext.getResources().getDrawable(R.drawable.shape_ffe4bf));
        } else {
            mView1.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bff1ef));
            mView2.setBackground(mContext.getResources().getDrawable(R.drawable.shape_ffe4bf2));
        }
        String dayTime = item.getConsultationData().getDay_time();
        // A day_time of at most 8 characters is taken as a month: the label is the 1-based
        // position padded to two digits, e.g. position 2 gives "03月".
        if (dayTime.length() <= 8) {
            String weekName = (helper.getAdapterPosition() + 1) > 9 ? (helper.getAdapterPosition() + 1) + "" : "0" + (helper.getAdapterPosition() + 1);
            helper.setText(R.id.tvDate, weekName + "月");
        } else {
            // In day mode the column at position 6, the seventh, reads "today"; the others drop
            // the first five characters and turn dashes into dots, so yyyy-MM-dd becomes MM.dd.
            if (helper.getAdapterPosition() == 6) {
                helper.setText(R.id.tvDate, "今日");
            } else {
                String tvDate = dayTime.substring(5).replace("-", ".");
                helper.setText(R.id.tvDate, tvDate);
            }
        }
        ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) mView1.getLayoutParams();
        lp1.height = item.getPrescriptionData().getHeight();
        ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) mView2.getLayoutParams();
        lp2.height = item.getConsultationData().getHeight();
        mView1.setLayoutParams(lp1);
        mView2.setLayoutParams(lp2);
    }
}
