package com.example.lanct_unicom_health.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.bean.DoctorList
import com.example.lanct_unicom_health.ui.activity.DoctorDescActivity
import com.example.lanct_unicom_health.widget.roundImage.RoundedImageView
import com.example.lib_network.ui.BaseActivity

import java.io.Serializable

/**
 * Same binding as CommonBottomOneListAdapter, but with a fixed layout, and tapping the avatar
 * opens the doctor detail screen.
 */
class CommonBottomTwoListAdapter(
    data: List<DoctorList>,
    val activity: Activity
) : BaseQuickAdapter<DoctorList, BaseViewHolder>(R.layout.home_common_bottom_two_item_layout, data) {

    /**
     * Stays null until setOnClick is called, so taps on imgSelect are ignored until then.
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
            tvContent.text = "擅长：$specialty"
            tvAddress.text = areaName
            tvName.text = doctorName
            tvDoctorType.text = officer
            tvHospital.text = hospitalName
            Glide.with(activity).load(headImg).into(avatar)
            imgSelect.isSelected = select
            tvDepartment.text = departmentName
            // Both branches set visibility, so a recycled row never keeps the expert marker from
            // an earlier item.
            if (item.isexpert == 1) {
                ivZj.visibility = View.VISIBLE
            } else {
                ivZj.visibility = View.GONE
            }
        }

        imgSelect.setOnClickListener {
            mOnClick?.run {
                this.onClickToSee(item!!)
            }
        }

        avatar.setOnClickListener {
            // The Intent is built with the context BaseActivity.activity but started from this
            // adapter's activity.
            activity.startActivity(Intent(BaseActivity.activity, DoctorDescActivity::class.java).apply {
                // The doctor is passed whole as a Serializable under "doctorInfo", so DoctorList
                // must stay Serializable. A null item is sent as a null extra.
                putExtra("doctorInfo", item as Serializable?)
            })
        }
    }

    interface OnClick {
        fun onClickToSee(item: DoctorList)
    }

    fun setOnClick(onClick: OnClick) {
        mOnClick = onClick
    }
}
