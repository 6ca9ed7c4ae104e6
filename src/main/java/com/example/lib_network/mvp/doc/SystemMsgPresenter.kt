/*
 * Loads one page of system messages and passes the list to the view, or passes the error message
 * to onFailure if the request fails.
 */
package com.example.lib_network.mvp.doc

import com.example.lib_network.base.HttpResultSubscriber
import com.example.lib_network.base.Network
import com.example.lib_network.base.RxSchedulersUtils
import com.example.lib_network.bean.HttpResult
import com.example.lib_network.bean.SystemMsgAcBean
import com.example.lib_network.bean.SystemReq

class SystemMsgPresenter : SystemMsgContract.Presenter() {

    fun getDocListData(pa:Int){
        // Only the page changes from call to call: the other constructor values stay fixed, and
        // page is overwritten with pa after the object is built.
        val req = SystemReq(0,0,3,null)
        req.page = pa
        Network.getInstance().getSystemMsgList(req).compose(RxSchedulersUtils.io_main ())
            .subscribe(object : HttpResultSubscriber<List<SystemMsgAcBean>>() {
                override fun success(t: HttpResult<List<SystemMsgAcBean>>) {
                    view?.successData(t.data)
                }

                override fun onError(code: Int, msg: String) {
                    view?.onFailure(msg)
                }

            })
    }
    fun setSystemRead(id:Int){}
}
