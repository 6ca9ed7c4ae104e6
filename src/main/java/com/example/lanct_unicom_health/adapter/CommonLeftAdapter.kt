/*
 * Renders CommonCityData names as rows styled by their isRead flag. A selected row gets a white
 * background, bold #25B4E1 text and a visible marker. An unselected row gets the F5F5F5 colour
 * resource as background, normal #666666 text and an INVISIBLE marker, which keeps the row's
 * layout width the same. Both branches set every one of these properties, so a recycled row never
 * keeps the other state's style.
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
import com.example.lanct_unicom_health.bean.CommonCityData

class CommonLeftAdapter (data: ArrayList<CommonCityData>, val activity: Activity) :
    BaseQuickAdapter<CommonCityData, BaseViewHolder>(
        R.layout.common_left_item_layout,
        data) {
    override fun convert(helper: BaseViewHolder, item: CommonCityData?) {
        // A null item or a null isRead makes the !! throw, so every entry must carry a flag.
        if (item?.isRead!!){
            helper.getView<LinearLayout>(com.example.lanct_unicom_health.service.R.id.ll_root).setBackgroundColor(Color.parseColor("#FFFfff"))
            helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).setTextColor(Color.parseColor("#25B4E1"))
            helper.getView<ImageView>(R.id.iv_left_select).visibility=View.VISIBLE
            helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            // The unselected background comes from a colour resource and is set as a drawable,
            // unlike the parsed colour string used in the selected branch.
            helper.getView<LinearLayout>(com.example.lanct_unicom_health.service.R.id.ll_root).background = activity.resources.getDrawable(R.color.color_F5F5F5)
            helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).setTextColor(Color.parseColor("#666666"))
            helper.getView<ImageView>(R.id.iv_left_select).visibility=View.INVISIBLE
            helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_name).text =  item!!.name
    }

    }
