/*
 * Builds one dashboard card per MenuBean: three counters, then a title, up to three status labels,
 * an icon and a click target chosen by the item's code. Most codes pass their own integer to
 * AppointmentListActivity.goIntent. The prescription card opens ChuFangActivityActivity instead,
 * and the phone-number card starts ExaminePhoneNumberListActivity directly. Cards with only two
 * statuses hide the third column and its separator.
 */
package com.example.lanct_unicom_health.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.AppointmentListActivity;
import com.example.lanct_unicom_health.ui.activity.ChuFangActivityActivity;
import com.example.lanct_unicom_health.ui.activity.ExaminePhoneNumberListActivity;
import com.example.lib_network.bean.MenuBean;

public class MenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public MenuAdapter() {
        super(R.layout.menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {

        // Appending "" turns each count into a String. That selects the CharSequence overload of
        // setText rather than the int overload, which treats its argument as a string resource id.
        helper.setText(R.id.tvNum1, item.getNum1() + "")
                .setText(R.id.tvNum2, item.getNum2() + "")
                .setText(R.id.tvNum3, item.getNum3() + "");
        ImageView imgIcon = helper.getView(R.id.imgIcon);

        // The third column and its separator are made visible before the switch. Two-status cards
        // hide them, and a recycled card would otherwise keep them hidden.
        helper.setGone(R.id.llMenu3, true).setGone(R.id.view33, true);
        // A switch on a String throws a NullPointerException when getCode returns null. A code
        // with no case gets only the counters, and its title, labels, icon and click listener stay
        // as the view last had them.
        switch (item.getCode()) {
            case "STORE-DEPLOY": {
                helper.setText(R.id.tvName, "调配中心")
                        .setText(R.id.tvMenu1, "待调配")
                        .setText(R.id.tvMenu2, "已驳回")
                        .setText(R.id.tvMenu3, "已调配");
                // The listener on tvAll1 is replaced on every bind, so a reused card opens the
                // screen for its current code; this card passes 5.
                helper.getView(R.id.tvAll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppointmentListActivity.goIntent(mContext, 5);
                    }
                });
                // Each listed case loads its own icon resource into imgIcon, replacing the one
                // left on a reused card.
                Glide.with(mContext).load(R.mipmap.tiaopei).into(imgIcon);
                break;
            }
            case "STORE-DISPENSING": {
                helper.setText(R.id.tvName, "发药中心")
                        .setText(R.id.tvMenu1, "待发药")
                        .setText(R.id.tvMenu2, "已发药");
                // Dispensing has only two statuses, so the third column and its separator are
                // hidden.
                helper.setGone(R.id.llMenu3, false)
                        .setGone(R.id.view33, false);
                helper.getView(R.id.tvAll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppointmentListActivity.goIntent(mContext, 8);
                    }
                });
                Glide.with(mContext).load(R.mipmap.icon_fayao).into(imgIcon);
                break;
            }
            case "STORE-APPROVAL": {
                helper.setText(R.id.tvName, "审方中心")
                        .setText(R.id.tvMenu1, "待审核")
                        .setText(R.id.tvMenu2, "已驳回")
                        .setText(R.id.tvMenu3, "已通过");
                helper.getView(R.id.tvAll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The store approval card and the VIP approval card show the same three
                        // labels, but they open the list with 4 and 2 respectively.
                        AppointmentListActivity.goIntent(mContext, 4);
                    }
                });
                Glide.with(mContext).load(R.mipmap.huanzhe).into(imgIcon);
                break;
            }
            case "STORE-AUDIT-CONFIRM": {
                helper.setText(R.id.tvName, "自动审方确认")
                        .setText(R.id.tvMenu1, "待确认")
                        .setText(R.id.tvMenu2, "已确认");
                // Like dispensing, confirmation is a two-status card.
                helper.setGone(R.id.llMenu3, false)
                        .setGone(R.id.view33, false);
                helper.getView(R.id.tvAll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppointmentListActivity.goIntent(mContext, 9);
                    }
                });
                Glide.with(mContext).load(R.mipmap.icon_zidong).into(imgIcon);
                break;
            }
            case "VIP-APPLY": {
                helper.setText(R.id.tvName, "申请中心")
                        .setText(R.id.tvMenu1, "待制作")
                        .setText(R.id.tvMenu2, "制作中")
                        .setText(R.id.tvMenu3, "已取消");
                Glide.with(mContext).load(R.mipmap.icon_work2).into(imgIcon);
                helper.getView(R.id.tvAll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppointmentListActivity.goIntent(mContext, 1);
                    }
                });
                Glide.with(mContext).load(R.mipmap.shenqing).into(imgIcon);
                break;
            }
            case "VIP-APPROVAL": {
                helper.setText(R.id.tvName, "审核中心")
                        .setText(R.id.tvMenu1, "待审核")
                        .setText(R.id.tvMenu2, "已驳回")
                        .setText(R.id.tvMenu3, "已通过");
                helper.getView(R.id.tvAll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppointmentListActivity.goIntent(mContext, 2);
                    }
                });
                Glide.with(mContext).load(R.mipmap.shenhe).into(imgIcon);
                break;
            }
            // Both order codes fall through to the same card, so the read-only variant looks and
            // navigates like the full one and passes 3.
            case "VIP-ORDER":
            case "VIP-ORDER-READONLY": {
                helper.setText(R.id.tvName, "订单中心")
                        .setText(R.id.tvMenu1, "已驳回")
                        .setText(R.id.tvMenu2, "待付款")
                        .setText(R.id.tvMenu3, "待就诊");
                helper.getView(R.id.tvAll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppointmentListActivity.goIntent(mContext, 3);
                    }
                });
                Glide.with(mContext).load(R.mipmap.dingdan).into(imgIcon);
                break;
            }
            case "STORE-INQUIRY-QUERY": {
                helper.setText(R.id.tvName, "问诊中心")
                        .setText(R.id.tvMenu1, "待接诊")
                        .setText(R.id.tvMenu2, "问诊中")
                        .setText(R.id.tvMenu3, "已开方");
                helper.getView(R.id.tvAll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppointmentListActivity.goIntent(mContext, 7);
                    }
                });
                Glide.with(mContext).load(R.mipmap.wenzhen).into(imgIcon);
                break;
            }
            case "STORE-CHECK": {
                helper.setText(R.id.tvName, "核对中心")
                        .setText(R.id.tvMenu1, "待核对")
                        .setText(R.id.tvMenu2, "已驳回")
                        .setText(R.id.tvMenu3, "已核对");
                helper.getView(R.id.tvAll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppointmentListActivity.goIntent(mContext, 6);
                    }
                });
                // The check card reuses the shenhe icon of the VIP approval card.
                Glide.with(mContext).load(R.mipmap.shenhe).into(imgIcon);
                break;
            }
            // The labels of the prescription card list finished, rejected and voided states. Its
            // click goes to ChuFangActivityActivity with 8 rather than to the appointment list.
            case "STORE-PRESCRIPTION-QUERY": {
                helper.setText(R.id.tvName, "处方中心")
                        .setText(R.id.tvMenu1, "已完成")
                        .setText(R.id.tvMenu2, "已驳回")
                        .setText(R.id.tvMenu3, "已作废");
                helper.getView(R.id.tvAll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChuFangActivityActivity.goIntent(mContext, 8);
                    }
                });
                Glide.with(mContext).load(R.mipmap.chufang).into(imgIcon);
                break;
            }
            case "UNBIND-APPLY": {
                helper.setText(R.id.tvName, "更换手机号审核")
                        .setText(R.id.tvMenu1, "待审核")
                        .setText(R.id.tvMenu2, "已驳回")
                        .setText(R.id.tvMenu3, "已通过");
                helper.getView(R.id.tvAll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this card builds its Intent here instead of calling a goIntent
                        // helper, so no integer is passed.
                        mContext.startActivity(new Intent(mContext, ExaminePhoneNumberListActivity.class));
                    }
                });
                Glide.with(mContext).load(R.mipmap.icon_unbind).into(imgIcon);
                break;
            }
        }
    }
}
