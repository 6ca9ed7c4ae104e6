/*
 * Shows one tab of phone-number unbind applications, picked by the "position" string passed to
 * newInstance. Each resume and each hide or show change reloads page 1. Pull-to-refresh restarts
 * at page 1, and load-more moves pageNum forward while the last response reports a next page.
 * ExaminePhoneNumberPresenter reports back through getListSuccess or onFailure, which end the
 * refresh animations, keep allList across pages and switch the empty view.
 */
package com.example.lanct_unicom_health.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.ApplyUnbindAdapter
import com.example.lanct_unicom_health.ui.fragment.BaseFragment
import com.example.lanct_unicom_health.ui.fragment.ExaminePhoneNumberPresenter
import com.example.lanct_unicom_health.ui.fragment.IExaminePhoneNumberView
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.ApplyUnbindListBean
import kotlinx.android.synthetic.main.advisory_order_layout.*

class ExaminePhoneNumberListFragment : BaseFragment(), IExaminePhoneNumberView {


    // Set from position in startNetwork, where positions 1, 2 and 3 map to the same number. Any
    // other position leaves it null, so the request carries a null status.
    private var status: Int? = null
    private lateinit var presenter: ExaminePhoneNumberPresenter
    private lateinit var adapter: ApplyUnbindAdapter
    // A failed page request steps pageNum back so a retry asks for the same page; for example, 3
    // becomes 2, while 1 stays 1.
    override fun onFailure(msg: String?) {
        if (pageNum > 1) {
            pageNum -= 1
        }
        // Failure always shows empty state 266, even when earlier pages are on screen. The
        // synthetic view can be null once the fragment view is gone.
        if (ev_empty != null) {
            ev_empty.setState(EmptyView.LOAD_SEARCH_NO_APPLY_DATA)
        }
        if (srl_refresh != null) {
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }
    }

    // Holds every row loaded so far. It is cleared when a page-1 response arrives and extended
    // with each later page.
    private val allList = ArrayList<ApplyUnbindListBean.ListData>()

    // The empty state shows only on page 1 when the list is null or empty, and a non-empty list on
    // any page hides it. When allList reaches row_count (for example 35 of 35), the adapter's
    // load-more is completed. The stored bean then drives the next load-more through
    // isHas_next_page.
    override fun getListSuccess(data: ApplyUnbindListBean?) {
        if (srl_refresh != null) {
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }
        bean = data
        if (data?.list != null) {
            if (data?.list!!.isEmpty()) {
                if (ev_empty != null && pageNum == 1) {
                    ev_empty.setState(EmptyView.LOAD_SEARCH_NO_APPLY_DATA)
                }
            } else {
                if (ev_empty != null) {
                    ev_empty.setState(EmptyView.SETGONE)
                }
            }
        } else {
            if (ev_empty != null && pageNum == 1) {
                ev_empty.setState(EmptyView.LOAD_SEARCH_NO_APPLY_DATA)
            }
        }
        if (pageNum == 1) {
            allList.clear()
        }
        if (data?.list != null) allList.addAll(data?.list)
        if (data != null && allList.size == data.row_count) {
            adapter.loadMoreComplete()
        }
        adapter.setNewData(allList)
    }

    private var bean: ApplyUnbindListBean? = null
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val bundle = getArguments()
        // position must be a numeric string: a missing argument fails on !!, and a non-numeric one
        // throws from toInt.
        position = bundle?.getString("position")!!.toInt()
        presenter = ExaminePhoneNumberPresenter()
        presenter.setVM(this)
        val draftLayoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        recycle_view.setLayoutManager(draftLayoutManager)
        recycle_view.setHasFixedSize(false)
        recycle_view.setNestedScrollingEnabled(false)
        adapter = ApplyUnbindAdapter()
        recycle_view.setAdapter(adapter)
        initOnClick()
        adapter.setOnClick { s ->
            ApplyUnbindDetailActivity.goIntent(activity, s)
        }
    }

    private var position: Int = 0

    companion object {
        /**
         * Passes the tab index as a string argument, which initView parses back to an Int.
         */
        fun newInstance(i: String): ExaminePhoneNumberListFragment {
            val args = Bundle()
            val fragment = ExaminePhoneNumberListFragment()
            args.putString("position", i)
            fragment.setArguments(args)
            return fragment
        }
    }


    override fun getLayout(): Int {
        return R.layout.advisory_order_layout
    }

    private var pageNum = 1
    private var pageSize: Int = 20
    // Every resume reloads from page 1, so coming back from the detail screen refreshes the list.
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
        // Reloads on both hide and show, starting again from page 1.
        loadData()
    }

    // Before any response (bean is null), load-more just moves to the next page. After that it
    // follows isHas_next_page, and when that is false it ends the load-more without sending a
    // request.
    private fun initOnClick() {
        srl_refresh.setOnRefreshListener { refreshLayout ->
            pageNum = 1
            startNetwork()
        }
        srl_refresh.setOnLoadmoreListener { refreshLayout ->
            if (bean != null) {
                if (bean?.isHas_next_page == true) {
                    pageNum += 1
                    startNetwork()
                } else {
                    adapter.loadMoreComplete()
                    srl_refresh.finishLoadmore()
                }
            } else {
                pageNum += 1
                startNetwork()
            }
        }
    }

    private fun startNetwork() {
        when (position) {
            1 -> {
                status = 1
            }
            2 -> {
                status = 2
            }
            3 -> {
                status = 3
            }
        }
        // The first argument is always an empty string, and the page size stays at 20.
        presenter.selectApplyUnbindList("", pageNum, pageSize, status)
    }
}
