package com.example.lib_network.mvp.doc

import com.example.lib_network.bean.SystemMsgAcBean
import com.example.lib_network.mvp.base.NewBaseView
import com.alvovan.network.mvp.base.BasePresenter

/**
 * Contract for the system message screen: a page of messages and a mark-as-read callback.
 */
interface SystemMsgContact{
    interface View : NewBaseView{
        fun successData(data:List<SystemMsgAcBean>)
        fun successReadData()
    }

    abstract class Presenter : BasePresenter<View>()
}
