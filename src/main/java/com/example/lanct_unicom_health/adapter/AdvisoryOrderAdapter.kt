package com.example.lanct_unicom_health.adapter

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.lanct_unicom_health.R
import com.example.lib_network.bean.OrderIdInfoItem2
import com.shehuan.niv.NiceImageView

import java.text.DecimalFormat
import java.util.ArrayList

/**
 * Lists consultation orders. Row buttons are shown or hidden by inquirystatus, and their clicks go
 * to the callback set with setImOnClick.
 */
class AdvisoryOrderAdapter(data: ArrayList<OrderIdInfoItem2>, val activity: Activity) :
    BaseQuickAdapter<OrderIdInfoItem2, BaseViewHolder>(R.layout.advisory_order_item_layout, data) {
    /**
     * lateinit: setImOnClick must be called before any row button is tapped, or the click throws.
     */
    private lateinit var mClick: imOnClick

    interface imOnClick {
        fun toPay(item: OrderIdInfoItem2, tvPlay: TextView)
        fun toClosedOrder(item: OrderIdInfoItem2)
        fun onClick(item: OrderIdInfoItem2)
    }


    override fun convert(helper: BaseViewHolder, item: OrderIdInfoItem2?) {
        val headView = helper.getView<NiceImageView>(R.id.head_view)
        val tvName = helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name)
        val tvDesc = helper.getView<TextView>(R.id.tv_desc)
        val tvPlayStatus = helper.getView<TextView>(R.id.tv_play_status)
        val tvRefundMoney = helper.getView<TextView>(R.id.tv_refund_money)
        val tvTime = helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_time)
        val tvAdStatus = helper.getView<TextView>(R.id.tv_ad_status)
        val tvPlay = helper.getView<TextView>(R.id.tv_play)
        val tvAdvisory = helper.getView<TextView>(R.id.tv_advisory)
        val tvDeleteOrder = helper.getView<TextView>(R.id.tv_delete_order)
        val tvHostion = helper.getView<TextView>(R.id.tv_hostion)

        // Rows are recycled, so every action button is hidden first and only the ones for the
        // current status are shown again.
        tvDeleteOrder.visibility = View.GONE
        tvPlay.visibility = View.GONE
        tvAdvisory.visibility = View.GONE
        tvHostion.visibility = View.GONE

        item?.run {
            tvName.text = doctorName
            tvDesc.text = "$deptName · $hospitalName"
            tvPlayStatus.text = statusName
            if (!TextUtils.isEmpty(doctorPhoto)) {
                Glide.with(activity).load(doctorPhoto).into(headView)
            }
            tvTime.text = " $orderTime"
            tvAdStatus.text = " $orderNo"
            // Resets the colour that the status-0 branch changes, so a recycled row does not keep
            // the wrong colour.
            tvRefundMoney.setTextColor(Color.parseColor("#242424"))
            if (payPrice != null) {
                // Always shows two decimals, for example a price of 5 shows as 5.00.
                val payTotal: DecimalFormat = DecimalFormat("0.00")
                val text =
                    String.format(mContext.getString(R.string.string_refund_money_show),
                        payTotal.format(payPrice!!.toDouble()))
                tvRefundMoney.text = " $text"
            }

            // 0 shows delete and pay; 1 and 2 show the advisory button; 3 shows the hostion
            // button; any other value shows only a grey status.
            when (inquirystatus) {
                //待支付
                0 -> {
                    tvPlayStatus.setTextColor(Color.parseColor("#FF5040"))
                    tvRefundMoney.setTextColor(Color.parseColor("#FE7F40"))
                    tvDeleteOrder.visibility = View.VISIBLE
                    tvPlay.visibility = View.VISIBLE
                }
                1 -> {
                    tvPlayStatus.setTextColor(Color.parseColor("#25B4E1"))
                    tvRefundMoney.setTextColor(Color.parseColor("#242424"))
                    tvAdvisory.visibility = View.VISIBLE
                }
                2 -> {
                    tvPlayStatus.setTextColor(Color.parseColor("#25B4E1"))
                    tvAdvisory.visibility = View.VISIBLE
                }
                3 -> {
                    tvPlayStatus.setTextColor(Color.parseColor("#B3B3B3"))
                    tvHostion.visibility = View.VISIBLE
                }
                else -> {
                    tvPlayStatus.setTextColor(Color.parseColor("#B3B3B3"))
                }
            }
        }


        tvDeleteOrder.setOnClickListener {
            // Built outside item?.run, so a null item would throw here. Buttons for a null item
            // stay hidden, though, so they cannot be tapped.
            mClick.toClosedOrder(item!!)
        }
        tvPlay.setOnClickListener {
            mClick.toPay(item!!, tvPlay)
        }
        tvHostion.setOnClickListener {
            mClick.onClick(item!!)
        }
        tvAdvisory.setOnClickListener {
            mClick.onClick(item!!)
        }
    }


    fun setImOnClick(onClick: imOnClick) {
        mClick = onClick
    }
}
