/*
 * Shows a paged, pull-to-refresh list of dispensing orders for one status and opens an order's
 * detail screen when it is tapped. initView wires the presenter, the RecyclerView and the refresh
 * and load-more listeners. Each listener only adjusts pageNum and calls startNetwork. Results come
 * back through getListSuccess or onFailure, which end the refresh indicators and update the empty
 * view. Page 1 replaces the accumulated allList, and later pages append to it. The last successful
 * response is kept in bean, and load-more reads it to decide whether another page exists.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.FaYaoAdapter
import com.example.lanct_unicom_health.ui.activity.DetailFaYaoActivity
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.FaYaoBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

class FaYaoFragment : BaseFragment(),IFaYaoView {

    private lateinit var presenter: FaYaoPresenter
    private var pageNum = 1
    private var pageSize = 20
    private val allList: ArrayList<FaYaoBean.InnerClass> = ArrayList()
    private lateinit var adapter: FaYaoAdapter
    /**
     * Stays null only if the fragment has no arguments. The list is then requested without a
     * status, and the adapter receives the text "null".
     */
    private var status:Int? = null

    companion object {
        /**
         * This is the intended way to create the fragment, because initView reads the status back
         * from the "status" argument.
         */
        fun newInstance(status: Int): FaYaoFragment {
            val instance = FaYaoFragment()
            val args = Bundle()
            args.putInt("status",status)
            instance.arguments = args
            return instance
        }
    }

    override fun getLayout(): Int = R.layout.advisory_order_layout

    override fun initView(view: View, savedInstanceState: Bundle?) {
        status = arguments?.getInt("status")
        presenter = FaYaoPresenter()
        presenter.setVM(this)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycle_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycle_view).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.recycle_view).isNestedScrollingEnabled = false
        adapter = FaYaoAdapter(status.toString())
        requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter

        initOnClick()

        adapter.setOnClick(object : FaYaoAdapter.imOnClick {

            override fun reviseOrder(patientAccId: String) {

            }

            override fun checkDetail(patientAccId: String) {
                DetailFaYaoActivity.goIntent(this@FaYaoFragment.activity,patientAccId)
            }
        })
        // autoRefresh goes through the refresh listener set in initOnClick, so initOnClick must
        // run before this line.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Every resume resets to the first page, so the list is rebuilt from scratch after
        // returning from the detail screen.
        loadData()
    }

    fun loadData() {
        pageNum = 1
        startNetwork()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again, this reloads from page 1, replacing allList.
        if (!hidden) {
            loadData()
        }
    }

    private fun initOnClick() {
        //刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnRefreshListener { refreshLayout: RefreshLayout? ->
            pageNum = 1
            startNetwork()
        }
        // Before any successful response, bean is null, so the next page is requested without
        // knowing whether one exists.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnLoadmoreListener {
            if (bean != null) {
                if (bean?.isHasNextPage!!) {
                    pageNum++
                    startNetwork()
                } else {
                    // No request is made here, so the load-more indicator is closed directly.
                    adapter.loadMoreComplete()
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadmore()
                }
            } else {
                pageNum++
                startNetwork()
            }
        }
    }

    private fun startNetwork() {
        presenter.getFaYaoList(pageNum,pageSize,status)
    }

    private var position = 0

    override fun onFailure(msg: String?) {
        // This undoes the load-more increment, so the same page is requested again on retry. For
        // example, if page 3 fails, pageNum falls back to 2, and the next load-more asks for 3
        // again. A failure on page 1 leaves pageNum at 1.
        if (pageNum > 1) pageNum--
        requireView().findViewById<EmptyView>(R.id.ev_empty).setState(EmptyView.LOAD_NO_FAYAO_DATA)
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh)!=null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadmore((true))
        }
    }

    private var bean: FaYaoBean? = null

    override fun getListSuccess(data: FaYaoBean?) {
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh)!=null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadmore((true))
        }
        // Kept for the load-more listener, which reads isHasNextPage from the most recent page.
        bean = data
        // 根据返回的数据判断是否为空
        if (data?.list.isNullOrEmpty()){
            if (requireView().findViewById<EmptyView>(R.id.ev_empty)!=null) {
                // An empty later page leaves the rows already shown in place. Only an empty first
                // page shows the no-data state.
                if (pageNum == 1) {
                    requireView().findViewById<EmptyView>(R.id.ev_empty).setState(EmptyView.LOAD_NO_FAYAO_DATA)
                }
            }
        }else{
            if (requireView().findViewById<EmptyView>(R.id.ev_empty)!=null) {
                requireView().findViewById<EmptyView>(R.id.ev_empty).setState(EmptyView.SETGONE)
            }
        }
        if (pageNum == 1) {
            allList.clear()
        }

        // For example, a first page of 20 rows and a second of 5 give an allList of 25, which is
        // then handed to the adapter whole.
        data?.list?.let { allList.addAll(it) }
        if (!data?.isHasNextPage!!) {
            adapter.loadMoreComplete()
        }
        adapter.setNewData(allList)
    }

}
