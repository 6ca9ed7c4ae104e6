/*
 * Shows one tab of a paged order list. The tab index from the arguments picks a status filter, and
 * each load asks ApponimentPresenter for one page of orders for the stored pay_id. The presenter
 * answers through the AppointmentContract.View callbacks: getOrderSuccess appends the page to
 * allList, clearing it first on page 1, and gives the whole list to the adapter, while
 * applyOrderFailed steps the page number back. pageNum and bean are the shared paging state.
 * Refresh, resume and visibility changes reset to page 1, and load-more advances only while the
 * last response reports a next page.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.OrderAdapter
import com.example.lanct_unicom_health.ui.activity.DetailOrderInfoActivity
import com.example.lanct_unicom_health.ui.dialog.OperateDialog
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.BaseResponse
import com.example.lib_network.bean.OrderBean
import com.example.lib_network.mvp.doc.AppointmentContract
import com.example.lib_network.util.SPUtils
import com.alvovan.network.mvp.order.ApponimentPresenter
import com.netease.nim.uikit.common.ToastHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class OrderFragment : BaseFragment(), AppointmentContract.View {
    private lateinit var adapter: OrderAdapter
    /**
     * Status filter sent with each request. startNetwork sets it from position, and it stays null
     * when position is outside 0 to 4.
     */
    private var status: Int? = null
    /**
     * Last successful page response, whose next-page flag guides load-more. It is null before the
     * first success, and then load-more simply requests the next page.
     */
    private var bean: OrderBean? = null
    /**
     * 1-based index of the page most recently requested. applyOrderFailed decrements it again so
     * that a retry asks for the same page.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 20
    private var position: Int = 0
    /**
     * Rows from every page loaded since the last page-1 load. The adapter is given this full list,
     * not just the newest page.
     */
    private val allList = ArrayList<OrderBean.ListData>()
    private lateinit var presenter: ApponimentPresenter

    companion object {
        /**
         * The tab index is stored as a string under "position" and parsed back to an Int in
         * initView, so it must be a numeric string.
         */
        fun newInstance(i: String): OrderFragment {
            val fragment = OrderFragment()
            val bundle = Bundle()
            bundle.putString("position", i)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.advisory_order_layout
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Throws if the fragment was created without the "position" argument or with a non-numeric
        // one, so instances should come from newInstance.
        position = arguments?.getString("position")!!.toInt()
        presenter = ApponimentPresenter()
        // Binds this fragment as the presenter's view so that the result callbacks below reach it.
        presenter.setVM(this)
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycle_view).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.recycle_view).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.recycle_view).isNestedScrollingEnabled = false
        adapter = OrderAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        // The listeners are attached after the adapter exists, because the load-more path calls
        // adapter.loadMoreComplete.
        initOnClick()
        adapter.setOnClick(object : OrderAdapter.OnClick {
            override fun cancel(id: String) {
                try {
                    OperateDialog.build(
                        activity as Activity?, "温馨提示", "请确认是否要取消订单",
                        "确认"
                    ) {
                        // Runs only when the dialog's confirm button is pressed. A successful
                        // cancel comes back through cancelSuccess, which reloads page 1.
                        presenter.cancel(
                            SPUtils.getInt("family_id").toString(),
                            id
                        )
                    }
                } catch (e: Exception) {
                    // If building or showing the dialog throws, the error is only logged and no
                    // cancel request is sent.
                    e.printStackTrace()
                }
            }

            override fun checkDetail(orderCode: String?) {
                val intent = Intent(activity, DetailOrderInfoActivity::class.java)
                intent.putExtra("orderCode", orderCode)
                startActivity(intent)
            }

            // Paying opens the same detail screen as checkDetail and passes the id under the
            // orderCode key.
            override fun pay(id: String) {
                val intent = Intent(activity, DetailOrderInfoActivity::class.java)
                intent.putExtra("orderCode", id)
                startActivity(intent)
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 each time the fragment returns to the foreground.
        loadData()
    }

    fun loadData() {
        pageNum = 1
        startNetwork()
    }

    /**
     * Fires on both hide and show. It reloads from page 1.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        loadData()
    }

    private fun initOnClick() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh)
            .setOnRefreshListener { pageNum = 1;startNetwork() }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnLoadmoreListener {
            if (bean != null) {
                if (bean!!.isHas_next_page()) {
                    pageNum++
                    startNetwork()
                } else {
                    adapter.loadMoreComplete()
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadmore()
                }
            } else {
                pageNum++
                startNetwork()
            }
        }
    }


    /**
     * Sends one request for the current pageNum, so callers must set pageNum before calling it.
     */
    private fun startNetwork() {
        // The tab position selects the order status filter
        when (position) {
            0 -> {
                status = 0
            }
            1 -> {
                status = 1
            }
            2 -> {
                status = 2
            }
            3 -> {
                status = 3
            }
            4 -> {
                status = 4
            }

        }

        presenter.getOrderList(
            SPUtils.getString("pay_id").toString(), pageNum, pageSize, status
        )
    }

    override fun applyOrderFailed(t: String?) {
        // Undoes the load-more increment so that the next attempt fetches the same page. Page 1
        // stays 1. The empty view switches to the no-history state even when earlier pages are
        // listed.
        if (pageNum > 1) pageNum--
        requireView().findViewById<EmptyView>(R.id.ev_empty).setState(EmptyView.LOAD_NO_HOSTORY)
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh)
                .finishLoadmore(true)
        }
    }

    override fun applyOrderSuccess(data: ApplicationFormBean?) {

    }

    override fun cancelSuccess() {
        ToastHelper.showToast(activity, "取消成功")
        // Reloads from page 1 so that the list reflects the cancelled order.
        loadData()

    }

    /**
     * Stops both spinners first, then replaces bean so that the next load-more reads this
     * response's next-page flag.
     */
    override fun getOrderSuccess(data: OrderBean?) {
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh)
                .finishLoadmore(true)
        }
        //是否有数据
        bean = data

        if (data?.list.isNullOrEmpty()) {
            // An empty later page leaves the empty view alone and keeps the earlier rows visible.
            // Only an empty first page shows the no-history state.
            if (requireView().findViewById<EmptyView>(R.id.ev_empty) != null && pageNum == 1) {
                requireView().findViewById<EmptyView>(R.id.ev_empty).setState(EmptyView.LOAD_NO_HOSTORY)
            }
        } else {
            if (requireView().findViewById<EmptyView>(R.id.ev_empty) != null) {
                requireView().findViewById<EmptyView>(R.id.ev_empty).setState(EmptyView.SETGONE)
            }
        }
        // Example: page 1 with 20 rows leaves allList at 20, and a following page 2 with 5 rows
        // brings it to 25, all of which go to the adapter.
        if (pageNum == 1) allList.clear()
        if (data?.list != null) {
            allList.addAll(data.list)
        }
        adapter.setNewData(allList)

    }

    override fun onSuccess(msg: BaseResponse) {

    }

    override fun onFailure(msg: String?) {
    }


}
