/*
 * Binds system message beans to rows whose layout resource is chosen by the caller. Each bind
 * copies the message's push time, title and content into the tv_msg_time, tv_msg_title and
 * tv_msg_content views. A null item leaves those views as they were.
 */
package com.example.lanct_unicom_health.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.lanct_unicom_health.R
import com.example.lib_network.bean.SystemMsgAcBean

class SystemMsgAdapter(data: List<SystemMsgAcBean>, val activity: Activity, layout: Int) :
    BaseQuickAdapter<SystemMsgAcBean, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: SystemMsgAcBean?) {
        val tvMsgTitle = helper.getView<TextView>(R.id.tv_msg_title)
        val tvMsgContent = helper.getView<TextView>(R.id.tv_msg_content)
        val tvMsgTime = helper.getView<TextView>(R.id.tv_msg_time)
        val root = helper.getView<View>(R.id.sys_msg)

        if (item != null) {
            tvMsgTime.text = item.pushDatetime
            tvMsgTitle.text = item.title
            tvMsgContent.text = item.content
        }

    }
}
