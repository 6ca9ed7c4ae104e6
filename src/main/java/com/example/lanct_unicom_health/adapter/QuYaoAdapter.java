/*
 * Renders drug pick-up orders: time, patient summary, masked mobile, doctor, pick time and pick
 * codes, along with a scene label and a colored pick status. idFormat does the masking. The detail
 * button opens WebviewActivity on the order's pick URL, with client flags and the stored token
 * appended.
 */
package com.example.lanct_unicom_health.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.WebviewActivity;
import com.example.lib_network.bean.QuYaoBean;
import com.example.lib_network.util.SPUtils;

public class QuYaoAdapter extends BaseQuickAdapter<QuYaoBean.Data, BaseViewHolder> {

    public QuYaoAdapter() {
        super(R.layout.item_quyao);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuYaoBean.Data item) {
        helper.addOnClickListener(R.id.tvDetail);
        // Pick codes are joined with two spaces and none after the last one, e.g. ["A1","B2"]
        // gives "A1  B2"; a null list leaves the text empty.
        String pickCode = "";
        if (item.getPickCodes()!=null){
            for (int i = 0; i < item.getPickCodes().size(); i++) {
                pickCode += item.getPickCodes().get(i);
                if (i != item.getPickCodes().size() - 1)//最后一位就不要空格了
                    pickCode += "  ";

            }
        }

        // Patient info joins name, sex and age with single spaces.
        helper.setText(R.id.tvOrderTime, item.getCreateTime())
                .setText(R.id.tvPatientInfo, item.getPatientName() + " " + item.getPatientSex() + " " + item.getPatientAge())
                .setText(R.id.tvMobile, idFormat(item.getPatientMobile()))
                .setText(R.id.tvDoctor, item.getDoctorName() )
                .setText(R.id.tvQuYaoTime, item.getPickTime() )
                .setText(R.id.tvQuYaoMa, pickCode);

        // Scenes 0 to 4 have labels; any other value sets no text on tvType.
        switch (item.getScene()) {
            case 0:
                helper.setText(R.id.tvType, "线上咨询");
                break;
            case 1:
                helper.setText(R.id.tvType, "线下扫码");
                break;
            case 2:
                helper.setText(R.id.tvType, "云药商城");
                break;
            case 3:
                helper.setText(R.id.tvType, "院内开方");
                break;
            case 4:
                helper.setText(R.id.tvType, "在线开方");
                break;
        }
        /*
            取药状态 0待取药 1已取药 2部分取药 3已作废
         */
        switch (item.getPickStatus()) {
            // Pending and partial pick-ups share orange, while picked and voided share grey; any
            // other value sets nothing.
            case 0:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FE7F40")).setText(R.id.tvStatus, "待取药");
                break;
            case 1:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#B3B3B3")).setText(R.id.tvStatus, "已取药");
                break;
            case 2:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FE7F40")).setText(R.id.tvStatus, "部分取药");
                break;
            case 3:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#B3B3B3")).setText(R.id.tvStatus, "已作废");
                break;
        }

        helper.getView(R.id.tvDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 外链
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("appName", "取药单");
                // The parameters are appended starting with "&", so pickOrderUrl must already
                // carry a query string; the token is read from SPUtils under "token" at tap time.
                intent.putExtra(WebviewActivity.URL_PATH, item.getPickOrderUrl()+"&appclient=1&&appwriteoff=1&apptoken="+SPUtils.getString("token"));
                intent.putExtra("showLoading", false);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Replaces indices 3 to 6 with " **** ", so "13812345678" becomes "138 **** 5678". mobile must
     * be non-null and at least 3 characters long, or StringBuilder throws; a shorter end is
     * clamped to the length.
     */
    public String idFormat(String mobile){
        StringBuilder mobileStringBuilder = new StringBuilder(mobile);
        mobile = String.valueOf(mobileStringBuilder.replace(3, 7," **** "));
        return mobile;
    }
}
