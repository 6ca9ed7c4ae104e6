/*
 * Renders City names in common_right_item_layout, styled by isRead. A selected row gets bold
 * #25B4E1 text and a visible marker. An unselected row gets normal #242424 text and an INVISIBLE
 * marker. The row background is never changed here, so it is the same in both states.
 */
package com.example.lanct_unicom_health.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.bean.City

class CommonRightAdapter (data: ArrayList<City>?, activity: Activity) :
    BaseQuickAdapter<City, BaseViewHolder>(
        R.layout.common_right_item_layout,
        data) {
    override fun convert(helper: BaseViewHolder, item: City?) {
        // The !! throws if the item or its isRead flag is null.
        if (item?.isRead!!){
            helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).setTextColor(Color.parseColor("#25B4E1"))
            helper.getView<ImageView>(R.id.iv_right_select).visibility= View.VISIBLE
            helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).setTextColor(Color.parseColor("#242424"))
            // INVISIBLE keeps the marker's space reserved, so names stay aligned whether or not a
            // row is selected.
            helper.getView<ImageView>(R.id.iv_right_select).visibility=View.INVISIBLE
            helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).text =  item!!.name
    }

    }
