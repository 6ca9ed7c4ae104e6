/*
 * Shows one tab of application-form orders in a list with pull-to-refresh and load-more paging,
 * and acts as the view for AdvisoryOrderPresenter. The tab index arrives as a string argument from
 * newInstance, initView parses it, and startNetwork turns it into a status filter. Paging is
 * tracked in pageNum, which is reset to 1 on resume, on refresh and in advisoryOrderInfoSuccess,
 * and is advanced by load-more. getOrderListSuccess uses pageNum to decide whether to replace or
 * extend allList before handing it to the adapter.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.ApplyCenterAdapter
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.BaseResponse
import com.example.lib_network.bean.OrderIdInfo2
import com.example.lib_network.mvp.me.AdvisoryOrderContract
import com.alvovan.network.mvp.order.AdvisoryOrderPresenter
import kotlinx.android.synthetic.main.advisory_order_layout.*

class ApplyCenterFragment : BaseFragment(), AdvisoryOrderContract.View {
    private lateinit var adapter: ApplyCenterAdapter
    private lateinit var presenter: AdvisoryOrderPresenter
    // Holds the rows from every page loaded so far; the same instance is handed to the adapter on
    // each update.
    private val allList = ArrayList<ApplicationFormBean.ListData>()
    // Tab index parsed from the "position" argument; startNetwork maps values 0 to 4.
    private var position: Int = 0

    // null means no status filter, which is the value for tab 0.
    private var status: Int? = null
    private var pageNum = 1
    private var pageSize = 20

    // Shows the empty state whatever page failed, and stops both the refresh and the load-more
    // indicators.
    override fun advisoryOrderError(msg: String?) {
        ev_empty.setState(EmptyView.LOAD_NO_HOSTORY)
        if (srl_refresh != null) {
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }
    }

    override fun advisoryOrderInfoSuccess() {
        pageNum = 1
    }

    override fun onSuccess(msg: BaseResponse) {

    }
    companion object {
        /**
         * Stores the tab index as a string under "position", and initView later parses it back
         * with toInt.
         */
        fun newInstance(i:String): ApplyCenterFragment {
            val fragment = ApplyCenterFragment()
            val bundle = Bundle()
            bundle.putString("position", i)
            fragment.arguments = bundle
            return fragment
        }
    }

    // With pageNum 1 the list is cleared and replaced, so a page of 20 rows shows 20. Later pages
    // are appended, so a second page of 5 rows gives 25. An empty later page keeps the existing
    // rows and does not show the empty state.
    override fun getOrderListSuccess(data: ApplicationFormBean?) {
        if (srl_refresh != null) {
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }
        if (data?.list?.isNotEmpty() == true) {
            if (ev_empty != null) {
                ev_empty.setState(EmptyView.SETGONE)
            }
        } else {
            if (ev_empty != null && pageNum == 1)
                ev_empty.setState(EmptyView.LOAD_NO_HOSTORY)
        }
        if (pageNum == 1)
            allList.clear()
        data?.list?.let { allList.addAll(it) }
        adapter.setNewData(allList)
    }

    override fun onFailure(msg: String?) {
    }

    override fun getLayout(): Int = R.layout.advisory_order_layout

    override fun advisoryOrderSuccess(data: OrderIdInfo2?) {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Requires a "position" argument holding a numeric string, as newInstance sets it; a
        // missing or non-numeric value throws here.
        position = arguments?.getString("position")?.toInt()!!
        presenter = AdvisoryOrderPresenter()
        presenter.setVM(this)
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycle_view.layoutManager = manager
        recycle_view.setHasFixedSize(false)
        recycle_view.isNestedScrollingEnabled = false
        adapter = ApplyCenterAdapter()
        recycle_view.adapter = adapter
        initOnClick()
        adapter.setOnClick(object : ApplyCenterAdapter.imOnClick {
            override fun checkDetail(id: String?) {
                TODO("Not yet implemented")
            }

            override fun reviseOrder(id: String?) {
                TODO("Not yet implemented")
            }
        })
    }

    // Every return to the fragment starts again from the first page.
    override fun onResume() {
        super.onResume()
        pageNum = 1
        startNetwork()
    }

    // Runs both when the fragment is hidden and when it is shown, and leaves pageNum unchanged.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        startNetwork()
    }

    private fun initOnClick() {
        srl_refresh.setOnRefreshListener {
            pageNum = 1
            startNetwork()
        }
        srl_refresh.setOnLoadmoreListener {
            // The page number is advanced before startNetwork runs, so the next result is treated
            // as an appended page.
            pageNum++
            startNetwork()
        }
    }

    // Maps the tab position to the status filter
    private fun startNetwork() {
        // Tabs 1 to 4 map to statuses 0 to 3, and tab 0 clears the filter; any other position
        // leaves status at its previous value.
        when (position) {
            0 -> {
                status = null
            }
            1 -> {
                status = 0
            }
            2 -> {
                status = 1
            }
            3 -> {
                status = 2
            }
            4 -> {
                status = 3
            }
        }
    }
}
