/*
 * Shows one status tab of a paged audit list, fetched by AuditPresenter.getAuditList and rendered
 * by AuditCenterAdapter. The tab index arrives as the "position" argument and becomes the
 * audit_status sent with each request. Results come back through getAuditListSuccess, which merges
 * pages into allList, or through onFailure, which rolls back a load-more page. Resume, showing the
 * fragment, and pull-to-refresh all restart at page 1. initView must run first, since it creates
 * the lateinit presenter and adapter and registers this fragment with the presenter.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.AuditCenterAdapter
import com.example.lanct_unicom_health.ui.activity.DetailAuditActivity
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.AutoShenFangBean
import kotlinx.android.synthetic.main.advisory_order_layout.*

class AuditCenterFragment: BaseFragment(),IAuditView {

    private lateinit var presenter : AuditPresenter
    private var position = 0
    private var pageNum = 1
    private var pageSize = 20
    // Most recent successful response; load-more uses its has_next_page to decide whether to
    // request another page.
    private var bean: ApplicationFormBean? = null
    private lateinit var adapter: AuditCenterAdapter
    // Accumulated rows of all loaded pages, cleared only when page 1 arrives.
    private val allList = ArrayList<ApplicationFormBean.ListData>()
    private var status:Int ? = null

    companion object{
        fun newInstance(i: String): AuditCenterFragment {
            val fm = AuditCenterFragment()
            val bundle = Bundle()
            bundle.putString("position", i)
            fm.arguments = bundle
            return fm
        }
    }

    override fun getLayout(): Int = R.layout.advisory_order_layout
    // AuditPresenter calls this for transport errors and for responses without data. A load-more
    // page is rolled back so the same page is asked for again.
    override fun onFailure(msg: String?) {
        // As on the success path, ev_empty may be null once the layout is detached.
        if (pageNum > 1) pageNum--
        ev_empty?.setState(EmptyView.LOAD_SEARCH_NO_ORDER_DATA)
        if (srl_refresh!=null){
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }
    }
    // On success this first stops both refresh indicators, then stores the response, merges its
    // rows into allList and pushes them to the adapter.
    override fun getAuditListSuccess(data: ApplicationFormBean?) {
        if (srl_refresh!=null){
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }

        bean = data
        // An empty first page shows the empty state; an empty later page leaves the existing rows
        // visible.
        if (data?.list==null||data?.list!!.isEmpty()){
            if (ev_empty!=null&&pageNum==1){
                ev_empty.setState(EmptyView.LOAD_SEARCH_NO_ORDER_DATA)
            }
        }else{
            ev_empty?.setState(EmptyView.SETGONE)
        }
        if (pageNum ==1){
            allList.clear()
        }
        data?.list?.let { allList.addAll(it) }
        // When allList reaches row_count, e.g. 40 rows after two pages of 20, the adapter's
        // load-more is marked complete.
        if (data!=null&&allList.size == (data.row_count)){
            adapter.loadMoreComplete()
        }
        // The adapter always receives the full accumulated list, not just the new page.
        adapter.setNewData(allList)
    }

    override fun getOrderListSuccess(bean: ApplicationFormBean?) {
        TODO("Not yet implemented")
    }

    override fun getAutoSuccess(bean: AutoShenFangBean?) {
        TODO("Not yet implemented")
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Requires a "position" argument holding a decimal integer, as newInstance provides.
        position = arguments?.getString("position")!!.toInt()
        presenter = AuditPresenter()
        // Registers this fragment as the IAuditView that receives AuditPresenter's callbacks.
        presenter.setVM(this)
        val lm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycle_view.layoutManager = lm
        recycle_view.setHasFixedSize(false)
        recycle_view.isNestedScrollingEnabled = false
        adapter = AuditCenterAdapter()
        recycle_view.adapter=adapter
        initOnClick()
        // Both actions open the audit detail screen with the tapped id.
        adapter.setOnClick(object : AuditCenterAdapter.imOnClick {
            override fun checkDetail(auditId: String) {
                DetailAuditActivity.goIntent(activity, auditId)

            }

            override fun reviseOrder(auditId: String) {
                DetailAuditActivity.goIntent(activity, auditId)

            }

        })
    }
    override fun onResume() {
        super.onResume()
        loadData()
    }
    fun loadData() {
        pageNum = 1
        startNetwork()
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This fires on hide as well as show; only showing reloads from page 1.
        if (!hidden) loadData()
    }
    private fun initOnClick(){
        srl_refresh.setOnRefreshListener {
            pageNum =1
            startNetwork()
        }
        srl_refresh.setOnLoadmoreListener {
            // Without a next page, no request is made and only the load-more indicators are
            // closed.
            bean?.let {
                if (it.has_next_page){
                    pageNum++
                    startNetwork()
                }else{
                    adapter.loadMoreComplete()
                    srl_refresh.finishLoadmore()
                }
            }?:let {
                pageNum++
                startNetwork()
            }
        }
    }

    private fun startNetwork() {

        // Positions 0 to 5 map to the same status value; other positions use status 4.
        when (position) {
            0 -> status = 0
            1 -> status = 1
            2 -> status = 2
            3 -> status = 3
            4 -> status = 4
            5 -> status = 5
            else -> status =  4
        }
        // The status is sent as audit_status with an empty search keyword.
        presenter.getAuditList("", pageNum, pageSize, status)
    }
}
