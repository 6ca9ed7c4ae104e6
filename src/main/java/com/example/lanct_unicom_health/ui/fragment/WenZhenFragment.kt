/*
 * Shows a paged list of WenZhenBean.InnerClass items filtered by the status passed to newInstance,
 * and reloads it from page 1 whenever the fragment resumes or is hidden or shown. initView must
 * run first: it creates the presenter, binds this fragment as its view, and wires the list and the
 * refresh and load-more listeners. Every request goes through startNetwork to the presenter, which
 * answers through getListSuccess or onFailure. Both callbacks close the refresh and load-more
 * indicators, and the success path merges each page into allList.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.WenZhenAdapter
import com.example.lanct_unicom_health.ui.activity.ChuFangActivityActivity
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.WenZhenBean
import kotlinx.android.synthetic.main.advisory_order_layout.*

class WenZhenFragment : BaseFragment(),IWenZhenView{
    // Stays null only when the fragment has no arguments bundle at all.
    private var status:Int? = null
    private lateinit var presenter: WenZhenPresenter
    // Holds every row received since the last page-1 load and is handed whole to the adapter.
    private val allList = ArrayList<WenZhenBean.InnerClass>()
    private var pageNum = 1
    private var pageSize = 20
    // Last successful response; its total tells load-more when all rows are in.
    private var bean: WenZhenBean? = null
    private var position = 0
    private lateinit var adapter:WenZhenAdapter

    override fun getLayout(): Int {
        return R.layout.advisory_order_layout
    }

    companion object {
        fun newInstance(status:Int): WenZhenFragment{
            val fragment = WenZhenFragment()
            val args = Bundle()
            args.putInt("status", status)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // getInt returns 0 when the bundle lacks the key, so a missing status is read as 0.
        status = arguments?.getInt("status")
        presenter = WenZhenPresenter()
        presenter.setVM(this)

        val layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        recycle_view.layoutManager = layoutManager
        recycle_view.setHasFixedSize(false)
        recycle_view.isNestedScrollingEnabled = false
        adapter = WenZhenAdapter("")
        recycle_view.adapter = adapter
        //事件处理
        initOnClick()
        // checkDetail opens ChuFangActivityActivity for the clicked row's patientAccId, and
        // reviseOrder does nothing.
        adapter.setOnClick(object :WenZhenAdapter.imOnClick{
            override fun checkDetail(patientAccId: String?) {
                ChuFangActivityActivity.goIntent(activity,8,patientAccId)
            }

            override fun reviseOrder(orderId: String?) {

            }

        })

    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    fun loadData() {
        // Resetting to page 1 makes getListSuccess replace allList instead of appending to it.
        pageNum = 1
        startNetwork()
    }

    // Fires on both hide and show, so a request is made even when the fragment becomes hidden, and
    // it reloads from page 1.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        loadData()
    }

    private fun initOnClick() {
        srl_refresh.setOnRefreshListener {
            pageNum = 1
            startNetwork()
        }
        // Worked example with total 45 and pageSize 20: after two pages allList holds 40, which is
        // not 45, so page 3 is requested, and at 45 loading stops. Before any success, bean is
        // null and the next page is always requested.
        srl_refresh.setOnLoadmoreListener{
            if (bean!= null) {
                val total = bean!!.total
                if (bean!= null && allList.size != total) {
                    pageNum++
                    startNetwork()
                }else{
                    adapter.loadMoreComplete()
                    srl_refresh.finishLoadmore()
                }
            }else{
                pageNum++
                startNetwork()
            }
        }
    }

    override fun getListSuccess(data: WenZhenBean?) {
        if (srl_refresh != null){
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }
        bean = data
        // The empty state is shown only for an empty first page, so an empty later page leaves the
        // existing rows visible.
        if (data?.list == null || data.list?.isEmpty()!!){
            if (ev_empty != null && pageNum == 1){
                ev_empty.setState(EmptyView.LOAD_SEARCH_NO_CHUFANG_DATA)
            }
        }else{
            if (ev_empty != null){
                ev_empty.setState(EmptyView.SETGONE)
            }
        }
        if (pageNum == 1){
            allList.clear()
        }
        data?.list?.let { allList.addAll(it) }
        // This is an exact match against total, so the adapter's load-more ends only when the
        // counts are equal.
        if (data != null && allList.size == data.total) {
            adapter.loadMoreComplete()
        }
        adapter.setNewData(allList)
    }

    override fun onFailure(msg: String?) {
        // Steps pageNum back so the next load-more asks for the same failed page again.
        if (pageNum > 1) pageNum--
        ev_empty.setState(EmptyView.LOAD_SEARCH_NO_CHUFANG_DATA)
        if (srl_refresh != null){
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }
    }

    private fun startNetwork(){
        presenter.getWenZhenList("",pageNum,pageSize,status)

    }

}
