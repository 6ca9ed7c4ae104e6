package com.example.lanct_unicom_health.adapter

import android.app.Activity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.bean.DoctorList
import com.example.lanct_unicom_health.widget.roundImage.RoundedImageView

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Doctor list with a caller-chosen layout. The layout must contain every view id looked up in
 * convert.
 */
class CommonBottomOneListAdapter(
    data: List<DoctorList>,
    val activity: Activity,
    val type: String,
    layoutResId: Int
) : BaseQuickAdapter<DoctorList, BaseViewHolder>(layoutResId, data) {

    /**
     * Nullable, so taps on imgSelect do nothing until setOnClick is called.
     */
    private var mOnClick: OnClick? = null

    override fun convert(helper: BaseViewHolder, item: DoctorList?) {
        val ivZj = helper.getView<TextView>(R.id.iv_zj)
        val tvDoctorType = helper.getView<TextView>(R.id.tvDoctorType)
        val tvDepartment = helper.getView<TextView>(R.id.tvDepartment)
        val tvName = helper.getView<TextView>(R.id.tvName)
        val tvAddress = helper.getView<TextView>(R.id.tvAddress)
        val tvHospital = helper.getView<TextView>(R.id.tvHospital)
        val tvContent = helper.getView<TextView>(R.id.tvContent)
        val avatar = helper.getView<RoundedImageView>(R.id.avatar)
        val imgSelect = helper.getView<ImageView>(R.id.imgSelect)
        val ivIn = helper.getView<ImageView>(R.id.iv_in)

        item?.run {
            // Only isexpert == 1 shows the expert marker. Each branch sets visibility, so recycled
            // rows never keep the old state.
            if (item.isexpert == 1) {
                ivZj.visibility = View.VISIBLE
            } else {
                ivZj.visibility = View.GONE
            }
            tvContent.text = "擅长：$specialty"
            tvAddress.text = areaName
            tvName.text = doctorName
            tvDoctorType.text = officer
            tvHospital.text = hospitalName
            // Unlike AdvisoryOrderAdapter, this does not check headImg for empty before loading.
            Glide.with(activity).load(headImg).into(avatar)
            // Selection lives in the item's select field, so toggling it needs a rebind of the row
            // to show.
            imgSelect.isSelected = select
            tvDepartment.text = departmentName
        }

        imgSelect.setOnClickListener {
            mOnClick?.run {
                // The listener is attached even when item is null, and tapping that row would
                // throw on the !! cast.
                this.onClickToSee(item!!)
            }
        }
    }

    interface OnClick {
        fun onClickToSee(item: DoctorList)
    }

    fun setOnClick(onClick: OnClick) {
        mOnClick = onClick
    }
}
