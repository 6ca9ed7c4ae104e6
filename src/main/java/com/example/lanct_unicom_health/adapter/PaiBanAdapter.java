/*
 * Binds one doctor scheduling row: every other row is marked selected so the layout can alternate
 * its look, and the online flag picks both the status text and its color.
 */
package com.example.lanct_unicom_health.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.OperateBean;

public class PaiBanAdapter extends BaseQuickAdapter<OperateBean.DoctorScheduling, BaseViewHolder>{

    public PaiBanAdapter() {
        super(R.layout.item_paiban);
    }
    @Override
    protected void convert(BaseViewHolder helper, OperateBean.DoctorScheduling item) {

        LinearLayout llPaiBan = helper.getView(R.id.llPaiBan);
        // Odd adapter positions (1, 3, 5...) are selected and even ones are not, which gives
        // alternating rows.
        llPaiBan.setSelected( (helper.getAdapterPosition() % 2) !=0 );
        // Only onlineConsultation == 1 counts as online; any other value shows the offline text in
        // orange. Start and end dates share one TextView on two lines.
        helper.setTextColor(R.id.tvOnline, Color.parseColor(item.getOnlineConsultation()==1?"#00CC66":"#FE7F40"))
                .setText(R.id.tvOnline,item.getOnlineConsultation()==1?"在线":"离线").setText(R.id.tvMobile,item.getDoctorMobile())
                .setText(R.id.tvName,item.getDoctorName())
                .setText(R.id.tvDate,item.getStartDate()+"\n"+item.getEndDate());

    }
}
