/*
 * Shows a paged RecyclerView list of AutoShenFangBean.ListData with pull-to-refresh and load-more.
 * Every request goes through startNetwork with the current pageNum. Results come back through the
 * IAuditView callbacks: getAutoSuccess accumulates pages in allList and hands them to the adapter,
 * and onFailure rolls pageNum back. The list reloads from page 1 on onResume, when the fragment
 * becomes visible, and on pull-to-refresh. initView must run before any load, because presenter
 * and adapter are lateinit.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.AutoAuditAdapter
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.AutoShenFangBean
import kotlinx.android.synthetic.main.advisory_order_layout.*

class AutoShenFangFragment : BaseFragment(), IAuditView {

    // Last successful response; load-more reads its isHas_next_page flag.
    private var bean: AutoShenFangBean? = null

    private var pageNum: Int = 1
    // Parsed from the "position" argument and sent as the last parameter of every list request.
    private var position: Int = 0
    private var status: Int? = null

    private lateinit var adapter: AutoAuditAdapter
    private var pageSize = 20

    //临时存放列表的集合
    private val allList = ArrayList<AutoShenFangBean.ListData>()

    //初始化的时候需要用的业务类
    private lateinit var presenter: AuditPresenter

    // Example with row_count 45 and pageSize 20: allList grows to 20, then 40, then 45, and the
    // load-more end is signalled on the third page. A null response still refreshes the adapter,
    // which is empty if it was page 1.
    override fun getAutoSuccess(data: AutoShenFangBean?) {
        if (srl_refresh != null) {
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }
        bean = data
        if (data?.list != null && data.list.size > 0) {
            //隐藏空布局
            if (ev_empty != null) {
                ev_empty.setState(EmptyView.SETGONE)
            }
        } else {
            // The empty state shows only on the first page, so an empty later page leaves the
            // existing rows visible.
            if (ev_empty != null && pageNum == 1) {
                ev_empty.setState(EmptyView.LOAD_SEARCH_NO_ORDER_DATA)
            }
        }
        //第一页时先清空已有数据
        if (pageNum == 1) {
            allList.clear()
        }
        if (data != null) {
            if (data.list != null) {
                allList.addAll(data.list)
            }
        }
        //判断是否是最后一页
        if (data != null && allList.size == data.row_count) {
            adapter.loadMoreComplete()
        }
        //展示数据
        adapter.setNewData(allList)
    }

    override fun getAuditListSuccess(data: ApplicationFormBean?) {

    }

    override fun getOrderListSuccess(bean: ApplicationFormBean?) {

    }

    companion object {
        fun newInstance(i: String): AutoShenFangFragment {
            val fragment = AutoShenFangFragment()
            val args = Bundle()

            // initView reads this back with toInt, so i must be a numeric string; a missing or
            // non-numeric value throws there.
            args.putString("position", i)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onFailure(msg: String?) {
        // As on the success path, ev_empty may be null once the view is gone.
        ev_empty?.setState(EmptyView.LOAD_SEARCH_NO_ORDER_DATA)
        // Undoes the load-more increment so the next attempt asks for the same page; page 1 is
        // never decremented.
        if (pageNum > 1) {
            pageNum--
        }
        if (srl_refresh != null) {
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }
    }

    override fun getLayout(): Int {
        return R.layout.advisory_order_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val string = arguments?.getString("position")!!
        position = string.toInt()
        presenter = AuditPresenter()
        // Passes this fragment to the presenter as the IAuditView that receives the results.
        presenter.setVM(this)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycle_view.layoutManager = linearLayoutManager
        recycle_view.setHasFixedSize(false)
        recycle_view.isNestedScrollingEnabled = false

        adapter = AutoAuditAdapter()
        recycle_view.adapter = adapter
        initOnClick()
    }

    override fun onResume() {
        super.onResume()
        // Each resume resets to page 1, so paged-in rows are replaced.
        loadData()
    }

    fun loadData() {
        pageNum = 1
        startNetwork()
    }

    // This runs on both hide and show; only showing reloads, starting again from page 1.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) loadData()
    }

    /**
     * 初始化刷新和加载更多事件
     */
    private fun initOnClick() {
        srl_refresh.setOnRefreshListener({
            pageNum = 1
            startNetwork()
        })
        srl_refresh.setOnLoadmoreListener({
            // Before any success, bean is null, so load-more still advances the page.
            if (bean != null) {
                if (bean!!.isHas_next_page) {
                    pageNum++
                    startNetwork()
                } else {
                    // No next page: close the load-more spinner without a request.
                    adapter.loadMoreComplete()
                    srl_refresh.finishLoadmore()
                }
            } else {
                pageNum++
                startNetwork()
            }
        })
    }

    /**
     * 网络请求
     */
    private fun startNetwork() {
        // The page size is always 20.
        presenter.getList(
                "",
                pageNum,
                pageSize,
                position
        )
    }
}
