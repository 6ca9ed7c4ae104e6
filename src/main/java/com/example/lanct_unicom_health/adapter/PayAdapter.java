/*
 * Turns each payment record into a row showing a payment-method label and the paid amount with a
 * yen sign. The adapter also keeps a separate payBeans list with a getter and setter; convert
 * reads only the bound item, never that list.
 */
package com.example.lanct_unicom_health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.FaYaoDetailBean;

import java.util.ArrayList;
import java.util.List;

public class PayAdapter extends BaseQuickAdapter<FaYaoDetailBean.PayBean, BaseViewHolder> {
    private List<FaYaoDetailBean.PayBean> payBeans;

    public List<FaYaoDetailBean.PayBean> getPayBeans() {
        return payBeans;
    }

    public void setPayBeans(List<FaYaoDetailBean.PayBean> payBeans) {
        this.payBeans = payBeans;
    }

    public PayAdapter() {
        super(R.layout.item_pay);
        // payBeans starts as an empty list rather than null, so getPayBeans returns a usable list
        // before any setter call.
        payBeans = new ArrayList<>();
    }
    @Override
    protected void convert(BaseViewHolder helper, FaYaoDetailBean.PayBean item) {
//        1支付宝 2微信 3医保
        String type ="";
        // Codes 1, 2 and 3 map to fixed labels; any other code, such as 0 or 5, falls to the
        // default label.
        switch (item.getPayType()) {
            case 1:
                type = "支付宝支付";
                break;
            case 2:
                type = "微信支付";
                break;
            case 3:
                type = "医保支付";
                break;
            default:
                type = "其他支付";
                
        }
        helper.setText(R.id.tvType,type)
                .setText(R.id.tvMoney,"\u00A5"+ item.getPayedMoney());

    }
}
