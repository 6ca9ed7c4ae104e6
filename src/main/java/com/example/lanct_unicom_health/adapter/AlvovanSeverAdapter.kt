/*
 * Binds AlvovanPriceResp price options into rows that show the name, the description and a
 * "¥"-prefixed price in a DIN Medium font, and highlights each row whose isRead flag is set. A tap
 * on a row's root layout passes the adapter position to the one OnClick listener stored by
 * setOnClickItem; with no listener, taps do nothing. This adapter never changes isRead itself, so
 * the caller must update the flags and refresh the list to move the highlight.
 */
package com.example.lanct_unicom_health.adapter

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.lanct_unicom_health.R
import com.example.lib_network.bean.AlvovanPriceResp

class AlvovanSeverAdapter(data: List<AlvovanPriceResp>, val activity: Activity) :
    BaseQuickAdapter<AlvovanPriceResp, BaseViewHolder>(
        R.layout.alvovan_pricet_adpater_layout,
        data) {
    private var mOnClick: OnClick? = null
    /**
     * The asset font is loaded once, when the adapter is built, and shared by every row instead of
     * being read again in each convert call.
     */
    val typeFace = Typeface.createFromAsset(
        activity.assets,
        "fonts/DIN-Medium.ttf")

    override fun convert(helper: BaseViewHolder,item: AlvovanPriceResp?) {
        if (item==null){
            return
        }
        val tv_name = helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name)
        val tv_name_price = helper.getView<TextView>(R.id.tv_name_price)
        val tv_time = helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_time)
        val iv_select = helper.getView<ImageView>(R.id.iv_select)
        val rl_root = helper.getView<RelativeLayout>(R.id.rl_root)

        // These defaults are always overwritten by the isRead branch below, which picks the final
        // marker visibility and background.
        iv_select.visibility=View.VISIBLE
        rl_root.setBackgroundResource(R.drawable.color_00cecc_r_8_bg)
        tv_name.text = item.goodsName
        tv_time.text = item.goodsDesc
        tv_name_price.text = "¥"+item.goodsPrice.toString()
        tv_name_price.typeface = typeFace
        if (item!!.isRead){
            iv_select.visibility=View.VISIBLE
            rl_root.setBackgroundResource(R.drawable.color_f0ffff_r_8_bg)
        }else{
            iv_select.visibility=View.GONE
            rl_root.setBackgroundResource(R.drawable.color_f5f5f5_r_8_bg)
        }
        // The position is read when the tap happens, so it follows the row's current place in the
        // list.
        rl_root.setOnClickListener {
            mOnClick?.onClick(helper.position)
        }

    }

    fun setOnClickItem(onClick:OnClick){
        this.mOnClick=onClick
    }
    interface OnClick{
        fun onClick(position: Int)
    }

    }
