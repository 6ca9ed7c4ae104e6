/*
 * Shows one tab of a paged list of ApplicationFormBean rows, loaded through PersonOrderPresenter
 * and returned through IAuditView. The tab index picks a status, and each request carries an empty
 * search key. getOrderListSuccess merges pages into allList, clearing it first on page 1, and also
 * ends load-more once the list size equals the response's row count. Failures arrive in onFailure,
 * which rolls pageNum back and shows the no-order-data state. initView must run before any load,
 * because it creates the presenter and adapter that the refresh listeners and callbacks use.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.PersonOrderAdapter
import com.example.lanct_unicom_health.ui.activity.DetailOrderActivity
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.AutoShenFangBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class PersonOrderFragment : BaseFragment(), IAuditView {
    private lateinit var adapter: PersonOrderAdapter
    /**
     * Status sent with each request. Positions 0 to 7 map to themselves, and any other position
     * maps to 4.
     */
    private var status: Int? = null
    /**
     * Last successful page response. Its next-page flag decides whether load-more sends a request.
     */
    private var bean: ApplicationFormBean? = null
    /**
     * 1-based index of the page most recently requested. onFailure decrements it again after a
     * failed load-more.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 20
    private var position: Int = 0
    private val allList = ArrayList<ApplicationFormBean.ListData>()
    private lateinit var presenter: PersonOrderPresenter

    companion object {
        /**
         * The tab index is stored as a string under "position" and parsed to an Int in initView.
         */
        fun newInstance(i: String): PersonOrderFragment {
            val fragment = PersonOrderFragment()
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
        // Throws if the "position" argument is missing or not numeric.
        position = arguments?.getString("position")!!.toInt()
        presenter = PersonOrderPresenter()
        presenter.setVM(this)
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycle_view).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.recycle_view).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.recycle_view).isNestedScrollingEnabled = false
        adapter = PersonOrderAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        initOnClick()
        adapter.setOnClick(object :PersonOrderAdapter.imOnClick{
            override fun reviseOrder(serialCode: String?) {
            }

            override fun checkDetail(serialCode: String?) {
                // Opens the detail screen for the tapped row's serial code.
                DetailOrderActivity.goIntent(activity,serialCode)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * Resets to page 1 and sends a request. onResume and onHiddenChanged both call it.
     */
    fun loadData(){
        pageNum = 1
        startNetwork()
    }

    /**
     * Reloads from page 1 on both hide and show.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        loadData()
    }

    private fun initOnClick() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnRefreshListener { pageNum = 1;startNetwork() }
        // Load-more asks for the next page only when no response exists yet or the last one has a
        // next page. Otherwise it just closes the spinner.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnLoadmoreListener {if (bean != null) {
            if (bean!!.isHas_next_page()) {
                pageNum ++
                startNetwork()
            } else {
                adapter.loadMoreComplete()
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadmore()
            }
        } else {
            pageNum ++
            startNetwork()
        } }
    }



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
            5 -> {
                status = 5
            }
            6 -> {
                status = 6
            }
            7 -> {
                status = 7
            }
            else -> {
                // Example: position 9 lands here and requests status 4, the same as tab 4.
                status = 4
            }
        }

        // The empty string is the search key. The presenter adds the user id from stored
        // preferences itself.
        presenter.getOrderList(
            "",
            pageNum,
            pageSize,
            status
        )
    }

    /**
     * startNetwork only calls getOrderList, so no audit result is expected here.
     */
    override fun getAuditListSuccess(data: ApplicationFormBean?) {

    }

    override fun getOrderListSuccess(data: ApplicationFormBean?) {
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh)
                .finishLoadmore(true)
        }
        bean = data
        if (data?.list.isNullOrEmpty()) {
            if (requireView().findViewById<EmptyView>(R.id.ev_empty) != null && pageNum == 1) {
                requireView().findViewById<EmptyView>(R.id.ev_empty).setState(EmptyView.LOAD_SEARCH_NO_ORDER_DATA)
            }
        } else {
            if (requireView().findViewById<EmptyView>(R.id.ev_empty) != null) {
                requireView().findViewById<EmptyView>(R.id.ev_empty).setState(EmptyView.SETGONE)
            }
        }
        if (pageNum == 1) allList.clear()
        if (data?.list != null) {
            allList.addAll(data!!.list)
        }

        if (data != null) {
            // Example: with row_count 45 and pageSize 20, load-more ends after page 3, when
            // allList holds 20 + 20 + 5 = 45 rows.
            if (allList.size == data.getRow_count()) {
                adapter.loadMoreComplete()
            }
        }
        adapter.setNewData(allList)
    }

    override fun getAutoSuccess(bean: AutoShenFangBean?) {
        TODO("Not yet implemented")
    }

    override fun onFailure(msg: String?) {
        // Steps back the page that failed so that the next load-more retries it. The empty view
        // shows the no-order-data state even if earlier rows are listed.
        if (pageNum > 1) pageNum--
        requireView().findViewById<EmptyView>(R.id.ev_empty).setState(EmptyView.LOAD_SEARCH_NO_ORDER_DATA)
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh)
                .finishLoadmore(true)
        }
    }

}
