/*
 * Binds dispensing-order rows. A numeric scene code becomes a fixed label, and status 1 or 2 picks
 * the status text, its color and which of the pickup-time and barcode fields are shown. Patient,
 * doctor, prescription, time and contact fields are then filled. A tap on tvCheckDetail forwards
 * the item's id to the imOnClick listener set through setOnClick.
 */
package com.example.lanct_unicom_health.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.FaYaoBean;
import com.example.lib_network.util.TimeFormatUtil;

public class FaYaoAdapter extends BaseQuickAdapter<FaYaoBean.InnerClass, BaseViewHolder> {
    public FaYaoAdapter(String status) {
        super(R.layout.item_service_fayao_order);
        this.status = status;
    }

    private String status = "";

    @Override
    protected void convert(BaseViewHolder helper, final FaYaoBean.InnerClass item) {
        // Codes 0 to 4 map to their own labels, and any other code gets the final fallback label.
        String scene = "";
        if (item.getScene() == 0) {
            scene = "线上咨询";
        } else if (item.getScene() == 1) {
            scene = "线下扫码";
        } else if (item.getScene() == 2) {
            scene = "云药商城";
        } else if (item.getScene() == 3) {
            scene = "院内开方";
        } else if (item.getScene() == 4) {
            scene = "在线开方";
        } else {
            scene = "其他";
        }
        TextView tvStatus = helper.getView(R.id.tvStatus);
        String orderStatus = "";
        // With BaseQuickAdapter's setGone, true means visible. Status 1 hides tvLeft9 and the
        // pickup time and shows the barcode and tvLeft7, and status 2 does the reverse. Any other
        // status leaves the status text empty and the visibility as the recycled view had it.
        if (item.getStatus() == 1) {
            tvStatus.setTextColor(Color.parseColor("#FE7F40"));
            helper.setGone(R.id.tvLeft9, false)
                    .setGone(R.id.tvQuYaoTime, false)
                    .setGone(R.id.tvBarcode, true)
                    .setGone(R.id.tvLeft7, true);
            orderStatus = "待发药";
        } else if (item.getStatus() == 2) {
            tvStatus.setTextColor(Color.parseColor("#B3B3B3"));
            helper.setGone(R.id.tvLeft9, true)
                    .setGone(R.id.tvQuYaoTime, true)
                    .setGone(R.id.tvBarcode, false)
                    .setGone(R.id.tvLeft7, false);
            orderStatus = "已发药";
        }
        String patientSex = item.getPatientSex();
        if (TextUtils.equals("不明", item.getPatientAge())) {

        }
        String patientAge = item.getPatientAge();
        // Name, sex and age are joined with single spaces into one line.
        helper.setText(R.id.tvName, item.getPatientName() + " " + patientSex + " " + patientAge)
                .setText(R.id.tvDoctor, item.getDoctorName())
                .setText(R.id.tvPrescriptionId, item.getPrescriptionId())
                .setText(R.id.tvDate, TimeFormatUtil.getNormalTime(item.getPrescriptionAddTime() * 1000L))
                .setText(R.id.tvLeiXing, scene)
                .setText(R.id.tvQuYaoTime, TimeFormatUtil.getNormalTime(item.getDeliverCompleteTime() * 1000L))
                .setText(R.id.tvStoreName, item.getStoreName())
                .setText(R.id.tvBarcode, item.getBarcode())
                .setText(R.id.tvLianXiFangShi, item.getPatientMobile())
                .setText(R.id.tvStatus, orderStatus);
        helper.getView(R.id.tvCheckDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mClick is called directly, so setOnClick must run before any row can be tapped.
                mClick.checkDetail(item.getId());
            }
        });
    }

    private imOnClick mClick;

    public void setOnClick(imOnClick onClick) {
        this.mClick = onClick;
    }

    /**
     * Row action callbacks. convert calls checkDetail with the order id.
     */
    public interface imOnClick {
        void checkDetail(String id);

        void reviseOrder(String id);
    }
}
