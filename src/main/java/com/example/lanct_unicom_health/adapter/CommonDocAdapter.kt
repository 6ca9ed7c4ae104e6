/*
 * Binds DocBean2 entries into a row layout that the caller chooses, showing an image, a name, the
 * department and hospital, and a price. An entry with an empty doctorId is shown as a
 * hospital-style row: the top-right label appears, the content shows only hospitalName, and the
 * time, consult buttons, price, unit and divider are hidden. An entry with a doctorId shows those
 * views and then shows one of two buttons. The "blue" button saves an id pair in SPUtils and opens
 * a NIM peer-to-peer chat. The "or" button reports the layout position to the DocOnClick listener
 * set by setonDocOnClick.
 */
package com.example.lanct_unicom_health.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.lanct_unicom_health.R
import com.example.lib_network.bean.DocBean2
import com.example.lib_network.util.DeviceUtil
import com.example.lib_network.util.NoFastClickUtils
import com.example.lib_network.util.SPUtils
import com.netease.nim.uikit.api.NimUIKit
import com.shehuan.niv.NiceImageView

class CommonDocAdapter(data: List<DocBean2>, val activity: Activity, layout: Int) :
    BaseQuickAdapter<DocBean2, BaseViewHolder>(layout, data) {
    /**
     * Holds a single listener; while it is null, taps on the "or" button are ignored.
     */
    private var mOnClick:DocOnClick?=null
    /**
     * When item is null the views are looked up but nothing is bound, so a recycled row keeps
     * whatever it showed last.
     */
    override fun convert(helper: BaseViewHolder,item: DocBean2?) {
        val common_iv_left = helper.getView<NiceImageView>(R.id.common_iv_left)
        val common_tv_top_name = helper.getView<TextView>(R.id.common_tv_top_name)
        val common_tv_top_right_name = helper.getView<TextView>(R.id.common_tv_top_right_name)
        val common_tv_content = helper.getView<TextView>(R.id.common_tv_content)
        val doc_time = helper.getView<TextView>(R.id.doc_time)
        val common_tv_me_see_or = helper.getView<TextView>(R.id.common_tv_me_see_or)
        val common_tv_me_see_blue = helper.getView<TextView>(R.id.common_tv_me_see_blue)
        val common_price = helper.getView<TextView>(R.id.common_price)
        val tv_money_unit_left = helper.getView<TextView>(R.id.tv_money_unit_left)
        val line = helper.getView<View>(R.id.line)
        if (item!=null){
            // With an empty iconUrl no load is started, and any earlier load on a recycled view is
            // cleared so it shows no image.
            if (!TextUtils.isEmpty(item.iconUrl)){
                Glide.with(activity).load(item.iconUrl).apply(
                    RequestOptions().transforms(CenterCrop(), RoundedCorners(DeviceUtil.dp2px(activity, 4f)))
                ).into(common_iv_left)
            }else{
                Glide.with(activity).clear(common_iv_left)
                common_iv_left.setImageDrawable(null)
            }
            common_tv_top_name.text = item.name
            // For example, secondaryDeptName "A" and hospitalName "B" give "A · B"; when the
            // department is empty, only "B" is shown.
            if (TextUtils.isEmpty(item.secondaryDeptName)){
                common_tv_content.text = item.hospitalName
            }else{
                common_tv_content.text = item.secondaryDeptName + " ·"+ " "+ item.hospitalName
            }
            // inquiryPrice must be non-null here, because the !! throws a NullPointerException
            // otherwise.
            common_price.text = item.inquiryPrice!!.toString()
            if (TextUtils.isEmpty(item.doctorId)){
                common_tv_top_right_name.visibility = View.VISIBLE
                common_tv_content.visibility = View.VISIBLE
                // This replaces the department-plus-hospital text set above, so hospital-style
                // rows show only the hospital name.
                common_tv_content.text = item.hospitalName
                doc_time.visibility = View.GONE
                common_tv_me_see_or.visibility = View.GONE
                common_tv_me_see_blue.visibility = View.GONE
                common_price.visibility = View.GONE
                tv_money_unit_left.visibility = View.GONE
                line.visibility = View.GONE
            }else{
                common_tv_top_right_name.visibility = View.GONE
                common_tv_content.visibility = View.VISIBLE
                doc_time.visibility = View.VISIBLE
                common_tv_me_see_or.visibility = View.VISIBLE
                common_tv_me_see_blue.visibility = View.VISIBLE
                common_price.visibility = View.VISIBLE
                tv_money_unit_left.visibility = View.VISIBLE
                line.visibility = View.VISIBLE

                // inquiry values 1 and 2 both show the blue button. Any other value, for example
                // 0, shows the "or" button instead.
                if (item.inquiry==2){
                    common_tv_me_see_blue.visibility = View.VISIBLE
                    common_tv_me_see_or.visibility = View.GONE
                }else if (item.inquiry==1){
                    common_tv_me_see_blue.visibility = View.VISIBLE
                    common_tv_me_see_or.visibility = View.GONE
                }else{
                    common_tv_me_see_blue.visibility = View.GONE
                    common_tv_me_see_or.visibility = View.VISIBLE
                }
            }
            // Both listeners are set in every branch; a hidden (GONE) button cannot receive taps,
            // so it has no effect.
            common_tv_me_see_blue.setOnClickListener { view ->
                // Store "hospitalId_doctorId" under the doctor's chat account before opening the session
                SPUtils.put(item.doctorAccId,item.hospitalId.toString()+"_"+item.doctorId)
                // The SPUtils write above runs before this check, so even taps rejected as too
                // fast still store the id pair.
                if (!NoFastClickUtils.isFastClick()){
                    // An empty doctorAccId skips opening the chat session.
                    if(!TextUtils.isEmpty(item.doctorAccId)) NimUIKit.startP2PSession(activity, item.doctorAccId, null);
                }
            }
            // layoutPosition is read at tap time, so the caller receives the row's current index.
            common_tv_me_see_or.setOnClickListener { view -> mOnClick?.onClick(helper.layoutPosition)  }

        }
    }

    fun setonDocOnClick(docClick: DocOnClick){
        this.mOnClick=docClick
    }
    interface DocOnClick{
        fun onClick(position: Int)
    }
}
