/*
 * Shows one status tab of a paged list of application orders, requested through
 * ApponimentPresenter and rendered by ApplyCenterAdapter. newInstance stores the tab index as the
 * "position" argument. initView reads it, and startNetwork turns it into the status sent with each
 * request. Paging state lives in pageNum, the last response lives in bean, and the rows gathered
 * so far live in allList. Resume, refresh and loadData reset pageNum to 1, while load-more raises
 * it. The presenter and adapter are lateinit fields set in initView, so every request and list
 * callback depends on initView having run first.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.ApplyCenterAdapter
import com.example.lanct_unicom_health.ui.activity.DetailApplyActivity
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.BaseResponse
import com.example.lib_network.bean.OrderBean
import com.example.lib_network.mvp.doc.AppointmentContract
import com.alvovan.network.mvp.order.ApponimentPresenter
import com.netease.nim.uikit.common.ToastHelper
import kotlinx.android.synthetic.main.advisory_order_layout.*

class AppointmentFragment : BaseFragment(), AppointmentContract.View {
    private lateinit var presenter : ApponimentPresenter
    // Tab index parsed from the "position" argument; startNetwork uses it only to pick the status
    // filter.
    private var position = 0
    // 1-based page to request next; load-more raises it and a failed load lowers it again.
    private var pageNum = 1
    private var pageSize = 20
    // Last successful response. The load-more listener checks its has_next_page; while it is null,
    // load-more requests the next page unconditionally.
    private var bean: ApplicationFormBean? = null
    private lateinit var adapter: ApplyCenterAdapter
    // Rows from every page loaded so far; the whole list is handed to the adapter after each
    // response.
    private val allList = ArrayList<ApplicationFormBean.ListData>()
    private var status:Int ? = null

    companion object{
        /**
         * The index travels as a string and initView converts it with toInt, so it must be a
         * decimal integer.
         */
        fun newInstance(i: String): AppointmentFragment {
            val fm = AppointmentFragment()
            val bundle = Bundle()
            bundle.putString("position", i)
            fm.arguments = bundle
            return fm
        }
    }

    override fun applyOrderSuccess(data: ApplicationFormBean?) {
        if (srl_refresh!=null){
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }

        bean = data
        // The empty state is shown only for an empty first page, so an empty later page keeps the
        // rows already listed.
        if (data?.list==null||data?.list!!.isEmpty()){
            if (ev_empty!=null&&pageNum==1){
                ev_empty.setState(EmptyView.LOAD_SEARCH_NO_ORDER_DATA)
            }
        }else{
            ev_empty?.setState(EmptyView.SETGONE)
        }
        // Page 1 replaces rather than appends: after a refresh, e.g., 20 old rows are dropped
        // before the new 20 are added.
        if (pageNum ==1){
            allList.clear()
        }
        data?.list?.let { allList.addAll(it) }
        // Once the gathered count equals row_count, e.g. 45 rows over pages of 20, 20 and 5, the
        // adapter's load-more footer is finished.
        if (data!=null&&allList.size == (data.row_count)){
            adapter.loadMoreComplete()
        }
        adapter.setNewData(allList)
    }

    override fun applyOrderFailed(t: String?) {
        // Undoes the load-more increment so the same page is requested again next time; page 1 is
        // never lowered.
        if (pageNum > 1) pageNum--
        try {
            // Unlike the success path, this shows the empty state whatever the page, and the
            // try/catch keeps an exception from these view calls from propagating.
            ev_empty.setState(EmptyView.LOAD_SEARCH_NO_ORDER_DATA)
            if (srl_refresh!=null){
                srl_refresh.finishRefresh()
                srl_refresh.finishLoadmore(true)
            }
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
    }

    override fun getOrderSuccess(t: OrderBean?) {
        TODO("Not yet implemented")
    }

    override fun cancelSuccess() {
        // Reloads from page 1 so the cancelled order appears with its new state.
        ToastHelper.showToast(activity,"取消成功")
        loadData()
    }

    override fun onFailure(msg: String?) {

    }

    override fun onSuccess(msg: BaseResponse) {
    }

    override fun getLayout(): Int = R.layout.advisory_order_layout
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The non-null assertion requires the fragment to be built through newInstance or
        // otherwise given a "position" argument.
        position = arguments?.getString("position")!!.toInt()
        presenter = ApponimentPresenter()
        presenter.setVM(this)
        val lm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycle_view.layoutManager = lm
        recycle_view.setHasFixedSize(false)
        recycle_view.isNestedScrollingEnabled = false
        adapter = ApplyCenterAdapter()
        recycle_view.adapter=adapter
        initOnClick()
        // Both actions open the same detail screen for the tapped order id.
        adapter.setOnClick(object : ApplyCenterAdapter.imOnClick {
            override fun checkDetail(orderId: String) {
                DetailApplyActivity.goIntent(activity, orderId)

            }

            override fun reviseOrder(orderId: String) {
                DetailApplyActivity.goIntent(activity, orderId)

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
        // This runs on both hide and show and reloads from page 1.
        loadData()
    }
    private fun initOnClick(){
        srl_refresh.setOnRefreshListener {
            pageNum =1
            startNetwork()
        }
        srl_refresh.setOnLoadmoreListener {
            // With a previous response, paging continues only while has_next_page is true;
            // otherwise both the adapter footer and the refresh layout's load-more indicator are
            // finished without a request.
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

        // Positions 0 to 5 become the same status number; any other position falls back to status
        // 4.
        when (position) {
            0 -> status = 0
            1 -> status = 1
            2 -> status = 2
            3 -> status = 3
            4 -> status = 4
            5 -> status = 5
            else -> status =  4
        }
        // The search keyword is always empty in this screen.
        presenter.getApplyOrderList("", pageNum, pageSize, status)
    }

}
