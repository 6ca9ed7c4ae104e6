/*
 * Runs a paged prescription search screen. Pressing the keyboard's search action with a non-blank
 * query resets to page 1 and asks SearchPresenter for 20 rows, filtered by the audit role and
 * audit status from the intent and by the stored drugstore id. Pull-to-refresh also restarts at
 * page 1, while load-more moves currentPage forward until the last response's totalCount matches
 * the rows held. The presenter calls back into searchChuFangSuccess or onFailure, which end the
 * refresh and load-more animations, replace or extend bottom_list, and switch between the list and
 * the empty view. Each accepted query is also written to preferences as JSON search history.
 */
package com.example.lanct_unicom_health.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.ShenFangAdapter
import com.example.lanct_unicom_health.bean.DoctorBeanSpe
import com.example.lanct_unicom_health.bean.SearchHotwords
import com.example.lanct_unicom_health.ui.contract.CommonBannerContract
import com.example.lanct_unicom_health.ui.contract.IServiceSearchView
import com.example.lanct_unicom_health.ui.contract.SearchPresenter
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.ApplyUnbindListBean
import com.example.lib_network.bean.ChuFangBean
import com.example.lib_network.bean.SearchHistoryBean
import com.example.lib_network.bean.WenZhenBean
import com.example.lib_network.ui.BaseActivity
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.SoftInputUtils
import com.google.gson.Gson
import com.netease.nim.uikit.common.ToastHelper
import kotlinx.android.synthetic.main.search_activity_layout.*

class ChuFangSearchActivity : BaseActivity(), CommonBannerContract.SearchView, IServiceSearchView {

    private lateinit var presenter: SearchPresenter

    override fun getHotwords(list: ArrayList<SearchHotwords>?) {

    }

    override fun getApplySearch(data: ApplyUnbindListBean?) {
        TODO("Not yet implemented")
    }

    // A failed request undoes the page advance, so the next load-more asks for the same page
    // again; for example, currentPage 3 falls back to 2, while page 1 stays 1. The empty state is
    // set with the current query text even if rows from earlier pages are still listed.
    override fun onFailure(msg: String?) {
        search_empty.setState(EmptyView.LOAD_SEARCH_NO_CHUFANG_DATA, et_search.text.toString())
        if (currentPage > 1) currentPage -= 1
        rel_refresh.finishLoadmore(true)
        rel_refresh.finishRefresh()
    }

    override fun getDoctor(data: DoctorBeanSpe?) {
    }

    override fun searchSuccess(bean: ApplicationFormBean?) {
        TODO("Not yet implemented")
    }

    // Appends the keyword to the search history kept in preferences
    private fun setHistory(words: SearchHotwords) {
        // History is one JSON SearchHistoryBean stored under this key, and every branch below ends
        // by writing the whole bean back. A missing key, a null parse result or a null list each
        // start a fresh one-item list. Entries are appended here, never deduplicated or trimmed.
        val json = SPUtils.getString("SP_IS_SEARCH_HISTORY")
        if (TextUtils.isEmpty(json)) {
            val bean = SearchHistoryBean()
            val arrayList = ArrayList<SearchHotwords>()
            arrayList.add(words)
            bean.searchHotwordsList = arrayList
            SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(bean))
        } else {
            val bean = Gson().fromJson(json, SearchHistoryBean::class.java)
            if (bean != null) {
                if (bean.searchHotwordsList != null) {
                    bean?.searchHotwordsList?.add(words)
                    SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(bean))
                } else {
                    val arrayList = ArrayList<SearchHotwords>()
                    arrayList.add(words)
                    bean.searchHotwordsList = arrayList
                    SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(bean))
                }
            } else {
                val newbean = SearchHistoryBean()
                val arrayList = ArrayList<SearchHotwords>()
                arrayList.add(words)
                newbean.searchHotwordsList = arrayList
                SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(newbean))
            }
        }
    }

    private var mType: Int = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity_layout)
        // Each intent extra defaults to -1 when absent. auditRoleType and auditStatus are passed
        // unchanged to every list request in startNetData.
        mType = this.intent.getIntExtra("type", -1)
        auditRoleType = intent.getIntExtra("auditRoleType", -1)
        auditStatus = intent.getIntExtra("auditStatus", -1)
        // The presenter is created and bound with setVM before initOnClick wires listeners that
        // call startNetData, so any request made from those listeners has a presenter to go to.
        presenter = SearchPresenter()
        presenter.setVM(this)
        this.mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).init()
        initView()
        initOnClick()
    }

    private lateinit var adapterBottomTwo1: ShenFangAdapter
    // Holds the rows across pages. Page 1 clears it, later pages append to it, and the same list
    // instance is handed to the adapter each time.
    private val bottom_list: ArrayList<ChuFangBean.InnerData> = arrayListOf()// 可获取列表
    private fun initView() {
        search_recycle_view.setNestedScrollingEnabled(false)
        search_recycle_view.setHasFixedSize(false)
        search_recycle_view.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        adapterBottomTwo1 = ShenFangAdapter("")
        et_search.setHint("搜索患者姓名、身份证号")
        search_recycle_view.setAdapter(adapterBottomTwo1)
        // checkDetail opens DetailActivity with the row's id and status plus a true flag, and
        // ignores the url. reviseOrder does nothing on this screen.
        adapterBottomTwo1.setOnClick(object : ShenFangAdapter.imOnClick {
            override fun checkDetail(id: String?, url: String?, status: String?) {
                DetailActivity.goIntent(activity, id, status, true)
            }

            override fun reviseOrder(id: String?) {
            }

        })
        // Seeds data with one blank entry; data is the list the search action scans before it
        // writes history.
        data.add(SearchHotwords())
        // The list is empty at this point, so the refresh layout starts hidden until a non-empty
        // page arrives.
        if (bottom_list.size == 0) {
            rel_refresh.visibility = View.GONE
        } else {
            rel_refresh.visibility = View.VISIBLE
        }
    }

    private var keyword: String? = null
    private fun initOnClick() {
        tv_cancel.setOnClickListener { finish() }
        // Refresh restarts at page 1, which makes searchChuFangSuccess clear bottom_list before
        // adding the new rows.
        rel_refresh.setOnRefreshListener { refreshLayout ->
            currentPage = 1
            startNetData()
        }
        // Load-more compares the last response's totalCount with the rows held. For example,
        // totalCount 45 with 40 rows held requests page 3, while 45 of 45 ends loading without a
        // request. Before any response has arrived (bean is null), it simply moves to the next
        // page.
        rel_refresh.setOnLoadmoreListener { refreshLayout ->
            if (bean != null) {
                if (bean?.totalCount != bottom_list.size) {
                    currentPage += 1
                    startNetData()
                } else {
                    adapterBottomTwo1.loadMoreComplete()
                    rel_refresh.finishLoadmore()
                    if (rel_refresh != null) rel_refresh.finishLoadmore()
                }
            } else {
                currentPage += 1
                startNetData()
            }
        }
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is consumed; other actions return false so default
                // handling continues. A query that is blank after trimming only shows a toast and
                // returns true, without searching or saving history.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v?.text.toString().trim()
                    if (TextUtils.isEmpty(keyword)) {
                        ToastHelper.showToast(activity, "请输入搜索信息")
                        return true
                    } else {
                        currentPage = 1
                        startNetData()
                    }
                    SoftInputUtils.hideKeyboard(this@ChuFangSearchActivity)
                    // History is written only when no entry in data has content equal to the field
                    // text. The saved text is the untrimmed field content, while keyword is
                    // trimmed.
                    var isHave = false
                    for (words in data) {
                        if (TextUtils.equals(words.content, et_search.text)) {
                            isHave = true
                            break
                        }
                    }
                    if (!isHave) {
                        setHistory(SearchHotwords(0, et_search.text.toString(), 0))
                    }
                    return true
                }
                return false
            }
        })
    }

    private var bean: ChuFangBean? = null
    private fun startNetData() {
        // The drugstore id is read from preferences on each call. The query sent is the field text
        // at the time of the call, not keyword, so a refresh or load-more uses whatever is in the
        // box then.
        val drugid = SPUtils.getString("SP_DRUGSTORE_ID")
        presenter.getChuFangList(
            auditRoleType,
            auditStatus,
            currentPage,
            20,
            drugid,
            et_search.getText().toString()
        )
    }

    private var currentPage = 1
    private val data = ArrayList<SearchHotwords>()
    private var totalPage = 1

    private var auditRoleType: Int? = 0
    private var auditStatus: Int? = 0

    // The result depends on currentPage. An empty first page clears the list, shows the empty
    // state and hides the list, while an empty later page leaves the existing rows as they are. A
    // non-empty page 1 replaces the rows and later pages append, so 20 rows plus a 20-row page 2
    // gives 40. bean keeps the response for the load-more totalCount check.
    override fun searchChuFangSuccess(data: ChuFangBean?) {
        this.bean = data
        rel_refresh.finishLoadmore(true)
        rel_refresh.finishRefresh()
        if (data?.data == null || data.data?.size == 0) {
            if (currentPage == 1) {
                search_empty.setState(EmptyView.LOAD_SEARCH_NO_CHUFANG_DATA, et_search.text.toString())
                bottom_list.clear()
                adapterBottomTwo1.setNewData(bottom_list)
                rel_refresh.setVisibility(View.GONE)
            }
        } else {
            search_empty.setState(EmptyView.SETGONE)
            if (currentPage == 1) {
                rel_refresh.finishRefresh()
                bottom_list.clear()
            }
            bottom_list.addAll(data.data)
            adapterBottomTwo1.setNewData(bottom_list)
            if (bottom_list.size == 0) {
                rel_refresh.setVisibility(View.GONE)
            } else {
                rel_refresh.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun searchWenZhenSuccess(bean: WenZhenBean?) {
        TODO("Not yet implemented")
    }
}
