/*
 * Binds ArticleData into news rows that show a title, a tip line and a time. Glide loads the
 * article image into the card on the right of the row. When img is empty, that image view is
 * hidden instead. A null item binds nothing, and the recycled views keep their previous content.
 */
package com.example.lanct_unicom_health.adapter

import android.app.Activity
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.lanct_unicom_health.R
import com.example.lib_network.bean.ArticleData
import com.shehuan.niv.NiceImageView

class HomeNewsSingleItemAdapter(data: List<ArticleData>, val activity: Activity) :
    BaseQuickAdapter<ArticleData, BaseViewHolder>(
        R.layout.home_adapter_item_layout,
        data) {
    val typeFace = Typeface.createFromAsset(
        activity.assets,
        "fonts/DIN-Medium.ttf")

    override fun convert(helper: BaseViewHolder,item: ArticleData?) {
        val tv_Left_title = helper.getView<TextView>(R.id.tv_Left_title)
        val tv_tip = helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_tip)
        val tv_time = helper.getView<TextView>(com.example.lanct_unicom_health.service.R.id.tv_time)
        val iv_card_right = helper.getView<NiceImageView>(R.id.iv_card_right)
        if (item!=null){
            // GONE removes the image from the layout, so an article without a picture shows text
            // only.
            if (TextUtils.isEmpty(item.img)){
              iv_card_right.visibility=View.GONE
            }else{
                iv_card_right.visibility=View.VISIBLE
                // The request is tied to the view's context, and loading into the same view
                // replaces any earlier request made for that recycled view.
                Glide.with(tv_Left_title.context).load(item.img).into(iv_card_right)
            }
            tv_Left_title.text = item.title
            tv_tip.text = item.tip
            tv_time.text = item.time

        }
    }

    }
