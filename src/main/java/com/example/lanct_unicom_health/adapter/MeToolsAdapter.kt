/*
 * Binds each MeInfoModule entry to a tools row, showing its bannerName as the label and loading
 * its bannerUrl image through Glide, with image loading tied to the activity passed in.
 */
package com.example.lanct_unicom_health.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.lanct_unicom_health.R
import com.example.lib_network.bean.MeInfoModule

class MeToolsAdapter(data: ArrayList<MeInfoModule>, val activity: Activity) :
    BaseQuickAdapter<MeInfoModule, BaseViewHolder>(R.layout.me_tools_item_layout, data) {
    override fun convert(helper: BaseViewHolder, item: MeInfoModule?) {
        // A null item is skipped, so the recycled row keeps whatever text and image it showed
        // before.
        if (item == null) return
        helper.getView<TextView>(R.id.me_tv_name).text = item.bannerName
        Glide.with(activity).load(item.bannerUrl).into(helper.getView<ImageView>(R.id.me_iv_msg))
    }
}
