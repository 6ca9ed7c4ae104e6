/*
 * Fills doctor search rows from DoctorList items and gives each row two click paths. Text fields,
 * the avatar and the selection state come from the item, and the expert badge shows only when
 * isexpert equals 1. A tap on the select icon goes to the listener registered through setOnClick.
 * A tap on the avatar opens DoctorDescActivity with the item passed as a Serializable extra under
 * "doctorInfo".
 */
package com.example.lanct_unicom_health.adapter

import android.app.Activity
import android.content.Context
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

class ServiceSearchAdapter(data: List<DoctorList>, val activity: Activity) :
    BaseQuickAdapter<DoctorList, BaseViewHolder>(
        R.layout.home_common_bottom_two_item_layout,
        data
    ) {
    /**
     * Listeners are set again on every bind, replacing the ones from the row's earlier item, so
     * each click acts on the item bound last.
     */
    override fun convert(helper: BaseViewHolder, item: DoctorList?) {
        val mIv_zjs = helper.getView<TextView>(R.id.iv_zj)
        val mDoctorType = helper.getView<TextView>(R.id.tvDoctorType)
        val tvDepartment = helper.getView<TextView>(R.id.tvDepartment)
        val mDoctorName = helper.getView<TextView>(R.id.tvName)
        val mAreaName = helper.getView<TextView>(R.id.tvAddress)
        val mHospitalName = helper.getView<TextView>(R.id.tvHospital)
        val mSpecialty = helper.getView<TextView>(R.id.tvContent)
        val mHeadImg = helper.getView<RoundedImageView>(R.id.avatar)
        val imgSelect = helper.getView<ImageView>(R.id.imgSelect)
        val mIvFollow = helper.getView<ImageView>(R.id.iv_in)
        if (item != null) {
            mSpecialty.text = "擅长：" + item.specialty
            mAreaName.text = item.areaName
            mDoctorName.text = item.doctorName
            mDoctorType.text = item.officer
            mHospitalName.text = item.hospitalName
            Glide.with(activity).load(item.headImg).into(mHeadImg)
            // The selected state is set from item.select on each bind, so a recycled row does not
            // carry over another doctor's selection.
            imgSelect.isSelected = item.select
            tvDepartment.text = item.departmentName
            // Any isexpert value other than 1, such as 0, hides the badge with GONE, so it takes
            // no layout space.
            if (item.isexpert==1){
                mIv_zjs.visibility=View.VISIBLE
            }else{
                mIv_zjs.visibility=View.GONE

            }
        }
        imgSelect.setOnClickListener {
            // If no listener has been registered, the tap does nothing.
            mOnClick?.onClickToSee(item!!)
        }
        mHeadImg.setOnClickListener {
            // The intent is built with BaseActivity.activity as its context but is started from
            // this adapter's activity.
            val intent = Intent(BaseActivity.activity as Context, DoctorDescActivity::class.java)
            intent.putExtra("doctorInfo", item as Serializable?)
            activity.startActivity(intent)
        }
    }

    interface OnClick {
        fun onClickToSee(item: DoctorList)
    }

    /**
     * This stays null until setOnClick is called.
     */
    private var mOnClick: OnClick? = null

    fun setOnClick(onClick: OnClick) {
        this.mOnClick = onClick
    }
}
