/*
 * Binds HomeToolsItemBean entries into tool tiles: Glide loads bannerUrl into the top image, and
 * bannerName sets the label. A null item binds nothing.
 */
package com.example.lanct_unicom_health.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.lanct_unicom_health.R
import com.example.lib_network.bean.HomeToolsItemBean

class HomeToolsAdapter(data: List<HomeToolsItemBean>, val activity: Activity) :
    BaseQuickAdapter<HomeToolsItemBean, BaseViewHolder>(R.layout.home_tools_item_layout, data) {
    override fun convert(helper: BaseViewHolder,item: HomeToolsItemBean?) {
        val home_tools_top_iv = helper.getView<ImageView>(R.id.home_tools_top_iv)
        if (item!=null){
            // Loading into a recycled view replaces that view's previous request, so old images
            // are not shown for new items.
            Glide.with(home_tools_top_iv.context).load(item.bannerUrl).into(home_tools_top_iv)
            helper.getView<TextView>(R.id.home_tools_tv).text = item.bannerName
        }
    }

}
