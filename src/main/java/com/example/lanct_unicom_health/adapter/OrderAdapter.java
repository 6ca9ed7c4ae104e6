/*
 * Binds appointment orders. The status label, its colour and which of the cancel, detail and pay
 * buttons show are worked out from the refund status and then the pay status. After that it fills
 * the visit time, department and hospital, patient, doctor and money. Taps on detail and pay pass
 * the order id as a string to the OnClick set through setOnClick.
 */
package com.example.lanct_unicom_health.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.bean.OrderBean;

public class OrderAdapter extends BaseQuickAdapter<OrderBean.ListData, BaseViewHolder> {
   public OrderAdapter() {
      super(R.layout.item_application_order2);
   }

   /**
    * This must be set before any detail or pay tap, because those listeners call it with no null
    * check.
    */
   private OnClick mOnClick;

   public void setOnClick(OnClick onClick) {
      mOnClick = onClick;
   }

   @Override
   protected void convert(BaseViewHolder helper, OrderBean.ListData item) {
      // The refund switch runs first, and the pay-status switch below overwrites the same views,
      // except that a paid order with a refund status keeps its refund look. Refund status 0 sets nothing and leaves
      // recycled state.
      switch (item.getRefund_status()) {
         case 0:
            break;
         // Refund statuses 1 to 3 share the orange colour and show only the detail button; only
         // the label text differs.
         case 1:
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color._FE7F40))
                    .setText(R.id.tvStatus, "退费中")
                    .setGone(R.id.tvCancel, false)
                    .setGone(R.id.tvCheckDetail, true)
                    .setGone(R.id.tvPay, false);
            break;
         case 2:
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color._FE7F40))
                    .setText(R.id.tvStatus, "部分退费")
                    .setGone(R.id.tvCancel, false)
                    .setGone(R.id.tvCheckDetail, true)
                    .setGone(R.id.tvPay, false);
            break;
         case 3:
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color._FE7F40))
                    .setText(R.id.tvStatus, "已退全款")
                    .setGone(R.id.tvCancel, false)
                    .setGone(R.id.tvCheckDetail, true)
                    .setGone(R.id.tvPay, false);
            break;
      }

      // Unpaid (0) and failed (2) orders show all three buttons and override any refund look set
      // above. Pay statuses other than 0 to 2 keep the refund result, or the recycled state.
      switch (item.getPay_status()) {
         case 0:
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color._FE7F40))
                    .setText(R.id.tvStatus, "未付款")
                    .setGone(R.id.tvCancel, true)
                    .setGone(R.id.tvCheckDetail, true)
                    .setGone(R.id.tvPay, true);
            break;
         case 1:
            // A paid order with pay 1 and refund 2 keeps "部分退费". With refund 0 or 4 it gets the
            // green paid look.
            if (item.getRefund_status() >= 1 && item.getRefund_status() <= 3) {
               break;
            }
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color._00CC66))
                    .setText(R.id.tvStatus, "已付款")
                    .setGone(R.id.tvCancel, false)
                    .setGone(R.id.tvCheckDetail, true)
                    .setGone(R.id.tvPay, false);
            break;
         case 2:
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color._FE7F40))
                    .setText(R.id.tvStatus, "支付失败")
                    .setGone(R.id.tvCancel, true)
                    .setGone(R.id.tvCheckDetail, true)
                    .setGone(R.id.tvPay, true);
            break;
      }

      // The department line joins the department and hospital names with " · ", and the money is
      // shown with a "¥" prefix.
      helper.setText(R.id.tvTime, item.getVisit_start_time())
              .setText(R.id.tvDepartment, item.getDepartment_name() + " · " + item.getHospital_name())
              .setText(R.id.tvPatientName, item.getPatient_name())
              .setText(R.id.tvOrderStyle, "专家预约")
              .setText(R.id.tvMoney, "¥" + item.getMoney());
      helper.getView(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
         }
      });
      helper.getView(R.id.tvCheckDetail).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The id is turned into a string here, so the callbacks always receive string ids.
            mOnClick.checkDetail(String.valueOf(item.getId()));
         }
      });
      helper.getView(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            mOnClick.pay(String.valueOf(item.getId()));
         }
      });
      // tvName repeats the patient name already set on tvPatientName. A null or empty doctor name
      // shows "平台推荐".
      helper.setText(R.id.tvName, item.getPatient_name())
              .setText(R.id.tvDoctor, TextUtils.isEmpty(item.getDoctor_name()) ? "平台推荐" : item.getDoctor_name());
   }

   /**
    * The callbacks take the order id as a string; checkDetail and pay receive the id of the tapped
    * row.
    */
   public interface OnClick {
      void cancel(String id);

      void checkDetail(String id);

      void pay(String id);
   }
}
