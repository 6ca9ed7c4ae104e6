/*
 * Renders DepartData names with the same two-state styling as the city list, keyed on isRead. A
 * selected row gets a white background, bold #25B4E1 text and a visible marker. An unselected row
 * gets an F5F5F5 background parsed from a string, normal #666666 text and an INVISIBLE marker.
 * Each branch sets every property, so recycled rows never mix the two styles.
 */
package com.example.lanct_unicom_health.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.bean.DepartData

class CommonLeftDepartAdapter(data: ArrayList<DepartData>, activity: Activity) :
    BaseQuickAdapter<DepartData, BaseViewHolder>(
        R.layout.common_left_item_layout,
        data) {
    override fun convert(helper: BaseViewHolder, item: DepartData?) {
        // A null item or a null isRead flag makes the !! throw a NullPointerException.
        if (item?.isRead!!){
            helper.getView<LinearLayout>(com.example.lanct_unicom_health.service.R.id.ll_root).setBackgroundColor(Color.parseColor("#FFFfff"))
            helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).setTextColor(Color.parseColor("#25B4E1"))
            helper.getView<ImageView>(R.id.iv_left_select).visibility= View.VISIBLE
            helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            helper.getView<LinearLayout>(com.example.lanct_unicom_health.service.R.id.ll_root).setBackgroundColor(Color.parseColor("#F5F5F5"))
            helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).setTextColor(Color.parseColor("#666666"))
            // INVISIBLE rather than GONE keeps the marker's space, so text alignment does not
            // shift between states.
            helper.getView<ImageView>(R.id.iv_left_select).visibility=View.INVISIBLE
            helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).text =  item!!.name
    }

    }
