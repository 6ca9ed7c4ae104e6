/*
 * Shows a paged list of system messages loaded by SystemMsgPresenter. Pull-to-refresh reloads page
 * 1, and load-more asks for the next page. Results arrive in successData or onFailure, which
 * update the shared page counter, the backing allList and the empty view. Tapping an item opens
 * its checkUrl through ChannelIntentFactory. onResume and onDestroy write a per-user flag to
 * SPUtils.
 */
package com.example.lanct_unicom_health.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.SystemMsgAdapter
import com.example.lanct_unicom_health.ui.factory.ChannelIntentFactory
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.SystemMsgAcBean
import com.example.lib_network.mvp.doc.SystemMsgContract
import com.example.lib_network.mvp.doc.SystemMsgPresenter
import com.example.lib_network.ui.BaseActivity
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.ToastUtil
import kotlinx.android.synthetic.main.system_msg_activty.*

class SystemMessageActivity : BaseActivity(), SystemMsgContract.View {

    var page: Int = 1
    lateinit var sysMsgAdapter: SystemMsgAdapter
    // The adapter shares this list. It holds every page loaded so far and is cleared only when
    // page 1 comes back.
    private var allList: ArrayList<SystemMsgAcBean> = ArrayList()
    private val presenter: SystemMsgPresenter by lazy { SystemMsgPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.system_msg_activty)
        presenter.setVM(this)
        initToolBar(
            "系统消息",
            resources.getDrawable(R.mipmap.icon_left_back),
            "",
            null,
            "",  {view ->finish()},null
        )
        recycle_view.isNestedScrollingEnabled = false
        recycle_view.setHasFixedSize(false)
        sysMsgAdapter = SystemMsgAdapter(allList, this, R.layout.system_adapter_item)
        recycle_view.layoutManager = LinearLayoutManager(this)
        recycle_view.adapter = sysMsgAdapter

        // An item without a checkUrl only shows a toast; a missing targetPageCode falls back to
        // CLOUD_ORDER.
        sysMsgAdapter.setOnItemClickListener{adapter, view, i->
            if (TextUtils.isEmpty(allList[i].checkUrl)) {
                ToastUtil.showCenterToast("订单已失效")
                return@setOnItemClickListener
            }

            var pageCode : String  = if(TextUtils.isEmpty(allList[i].targetPageCode)){
                 "CLOUD_ORDER"}else{
                allList[i].targetPageCode!!
            }
            ChannelIntentFactory.createIntent(this, pageCode, allList[i].checkUrl!!,"") }
        presenter.getDocListData(page)
        rel_refresh.setOnRefreshListener {
            page = 1
            presenter.getDocListData(page)
        }
        rel_refresh.setOnLoadmoreListener {
            // The page number is raised before the request and is lowered again in onFailure if the
            // request fails.
            page += 1
            presenter.getDocListData(page)
        }
    }

    // Stops both the refresh and load-more animations. The empty state is shown only for an empty
    // first page. On page 1 the list is replaced; later pages are appended.
    override fun successData(list: List<SystemMsgAcBean>?) {
        if (rel_refresh != null) {
            rel_refresh.finishRefresh()
            rel_refresh.finishLoadmore(true)
        }
        if (list.isNullOrEmpty()) {
            if (ev_empty != null && page == 1) {
                ev_empty.setState(EmptyView.NO_SYSTEM_CONTENT)
            }
        } else {
            if (ev_empty != null) {
                ev_empty.setState(EmptyView.SETGONE)
            }
        }
        if (page == 1) allList.clear()
        allList.addAll(list!!)
        sysMsgAdapter.setNewData(allList)
    }

    override fun onFailure(msg: String?) {
        super.onFailure(msg)
        // For example, if loading page 3 fails, page drops back to 2, so the next load-more asks
        // for page 3 again; page 1 is never lowered.
        if (page > 1) page -= 1
        ev_empty.setState(EmptyView.NO_SYSTEM_CONTENT)
        if (rel_refresh != null) {
            rel_refresh.finishRefresh()
            rel_refresh.finishLoadmore(true)
        }
        ToastUtil.showCenterToast(msg)

    }

    override fun successReadData() {

    }

    override fun onResume() {
        super.onResume()
        // The key is the stored user id followed by SP_SYSTEM_MSG-isShow; it holds "0" while this
        // screen is in the foreground and "1" after the screen is destroyed.
        SPUtils.put(SPUtils.getString("id")+"SP_SYSTEM_MSG-isShow", "0")
    }

    override fun onDestroy() {
        super.onDestroy()
        SPUtils.put(SPUtils.getString("id")+"SP_SYSTEM_MSG-isShow", "1")
    }
}
