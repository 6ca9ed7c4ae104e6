/*
 * Searches FaYao items by the text in the search box and shows them in a paged pull-to-refresh
 * list. The IME search action and the refresh and load-more gestures set currentPage and call
 * startNetData, which asks FaYaoSearchPresenter for that page. The presenter answers through
 * searchFaYaoSuccess or onFailure. Page 1 replaces bottom_list, later pages append to it, and the
 * adapter gets the same list each time. Submitted keywords are also appended to a JSON search
 * history kept in SPUtils.
 */
package com.example.lanct_unicom_health.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.FaYaoAdapter
import com.example.lanct_unicom_health.bean.DoctorBeanSpe
import com.example.lanct_unicom_health.bean.SearchHotwords
import com.example.lanct_unicom_health.ui.contract.CommonBannerContract
import com.example.lanct_unicom_health.ui.contract.FaYaoSearchPresenter
import com.example.lanct_unicom_health.ui.contract.IFaoYaoSearchView
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.FaYaoBean
import com.example.lib_network.bean.SearchHistoryBean
import com.example.lib_network.ui.BaseActivity
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.SoftInputUtils
import com.google.gson.Gson
import com.netease.nim.uikit.common.ToastHelper

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.search_activity_layout.*

class FaYaoSearchActivity : BaseActivity(), CommonBannerContract.SearchView, IFaoYaoSearchView {

    private lateinit var adapterBottomTwo1: FaYaoAdapter
    // Backing list shared by every page: cleared only when page 1 arrives, appended to otherwise,
    // and passed to the adapter after each change.
    private val bottom_list: ArrayList<FaYaoBean.InnerClass> = ArrayList()

    // Holds only the placeholder added in initView; the search handler scans it to decide whether
    // to save a keyword to history.
    private val data = ArrayList<SearchHotwords>()

    // Page requested next, starting at 1; load-more raises it before the request and onFailure
    // lowers it again so the failed page is asked for again.
    private var currentPage = 1
    private var totalPage = 1

    // Last response, kept so load-more can check isHasNextPage; null until the first reply
    // arrives.
    private var bean: FaYaoBean? = null
    private var keyword: String? = null
    private var hospitalId: Int? = null
    private var departId: Int? = null
    private var areaId: Int? = null
    private var sex: Int? = null
    private var isSpecialist: Boolean? = null
    private var mType: Int = -1
    private lateinit var presenter: FaYaoSearchPresenter

    override fun onFailure(msg: String?) {
        // Example: a load-more for page 3 fails, so the page drops back to 2; page 1 is never
        // lowered.
        if (currentPage > 1) {
            currentPage--
        }
        search_empty.setState(EmptyView.LOAD_SEARCH_NO_FAYAO_DATA, et_search.text.toString())
        // Both spinners are stopped whichever gesture started the request.
        rel_refresh.finishLoadmore(true)
        rel_refresh.finishRefresh()
    }


    override fun searchFaYaoSuccess(data: FaYaoBean?) {
        bean = data
        rel_refresh.finishLoadmore(true)
        rel_refresh.finishRefresh()
        // A null response, a null list and an empty list all count as no results.
        if (data?.list == null || data.list != null && data.list?.size == 0) {
            // An empty later page leaves the rows already shown alone; only an empty first page
            // clears the list and shows the empty state.
            if (currentPage == 1) {
                search_empty.setState(EmptyView.LOAD_SEARCH_NO_FAYAO_DATA, et_search.text.toString())
                bottom_list.clear()
                adapterBottomTwo1.setNewData(bottom_list)
            }
            return
        }
        search_empty.setState(EmptyView.SETGONE)
        // Page 1 replaces the rows and any later page appends: 20 rows shown plus 20 from page 2
        // gives 40.
        if (currentPage == 1) {
            rel_refresh.finishRefresh()
            bottom_list.clear()
        }
        bottom_list.addAll(data.list!!)
        adapterBottomTwo1.setNewData(bottom_list)
        if (bottom_list.size == 0) {
            rel_refresh.visibility = View.GONE
        } else {
            rel_refresh.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity_layout)
        mType = intent.getIntExtra("type", -1)
        presenter = FaYaoSearchPresenter()
        // The presenter gets this view before any request can start, so its callbacks have a
        // target.
        presenter.setVM(this)
        mImmersionBar.fitsSystemWindows(true)
        mImmersionBar.statusBarColor(R.color.white)
        mImmersionBar.init()
        initView()
        initOnClick()
    }

    // Appends words to the history stored as JSON under SP_IS_SEARCH_HISTORY. It builds a new
    // SearchHistoryBean with a one-item list when nothing is stored, the JSON parses to null, or
    // its list is null. Each call rewrites the whole JSON, with no cap or de-duplication here.
    private fun setHistory(words: SearchHotwords) {
        var list: SearchHistoryBean
        val beanJson = SPUtils.getString("SP_IS_SEARCH_HISTORY")
        if (TextUtils.isEmpty(beanJson)) {
            list = SearchHistoryBean()
            val itemBeans = ArrayList<SearchHotwords>()
            itemBeans.add(words)
            list.searchHotwordsList = itemBeans
            SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(list))
        } else {
            list = Gson().fromJson(beanJson, SearchHistoryBean::class.java)
            if (list != null) {
                if (list.searchHotwordsList != null) {
                    list.searchHotwordsList.add(words)
                    SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(list))
                } else {
                    val itemBeans = ArrayList<SearchHotwords>()
                    itemBeans.add(words)
                    list.searchHotwordsList = itemBeans
                    SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(list))
                }
            } else {
                list = SearchHistoryBean()
                val itemBeans = ArrayList<SearchHotwords>()
                itemBeans.add(words)
                list.searchHotwordsList = itemBeans
                SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(list))
            }
        }
    }

    private fun initView() {
        search_recycle_view.setNestedScrollingEnabled(false)
        search_recycle_view.setHasFixedSize(false)
        search_recycle_view.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        // Tapping a row opens DetailFaYaoActivity with that row's id.
        adapterBottomTwo1 = FaYaoAdapter("")
        adapterBottomTwo1.setOnClick(object : FaYaoAdapter.imOnClick {
            override fun checkDetail(id: String?) {
                DetailFaYaoActivity.goIntent(activity,id)
            }

            override fun reviseOrder(id: String?) {
            }
        })
        search_recycle_view.setAdapter(adapterBottomTwo1)

        // Placeholder entry scanned by the duplicate check in the search handler.
        data.add(SearchHotwords())
        // The list starts hidden and is shown once a page with rows arrives.
        if (bottom_list.size == 0) {
            rel_refresh.visibility = View.GONE
        } else {
            rel_refresh.visibility = View.VISIBLE
        }
    }

    // Matches only whole strings of one or more ASCII digits, so "123" is true and "" or "12a" is
    // false.
    fun isNumeric(str: String?): Boolean {
        val pattern = Pattern.compile("^[0-9]+\$")
        val matcher = pattern.matcher(str)
        return matcher.matches()
    }

    private fun initOnClick() {
        tv_cancel.setOnClickListener { finish() }
        // Pull to refresh restarts from page 1 with whatever text the search box holds.
        rel_refresh.setOnRefreshListener {
            currentPage = 1
            startNetData()
        }
        // After a response, load-more advances only if that response reported a next page, and
        // otherwise just stops the spinner. Before any response it advances unconditionally.
        rel_refresh.setOnLoadmoreListener {
            if (bean != null) {
                if (bean!!.isHasNextPage) {
                    currentPage++
                    startNetData()
                } else {
                    adapterBottomTwo1.loadMoreComplete()
                    rel_refresh.finishLoadmore()
                    if (rel_refresh != null) {
                        rel_refresh.finishLoadmore()
                    }
                }
            } else {
                currentPage++
                startNetData()
            }
        }

        et_search.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = (v?.text).toString().trim()
                // Blank or all-space input is rejected with a toast, and the action is still
                // consumed.
                if (TextUtils.isEmpty(keyword)) {
                    ToastHelper.showToast(activity, "请输入搜索信息")
                    return@setOnEditorActionListener true
                } else {
                    // A new search starts from page 1, and the keyboard is hidden after the
                    // request is sent.
                    currentPage = 1
                    startNetData()
                    SoftInputUtils.hideKeyboard(this@FaYaoSearchActivity)
                    var b = false
                    // The keyword goes to history only if no entry in data has the same content.
                    for (i in 0 until data.size) {
                        if (TextUtils.equals(data[i].content, et_search.text)!!) {
                            b = true
                            break
                        }
                    }
                    if (!b) {
                        setHistory(
                            SearchHotwords(
                                0,
                                et_search.text.toString(), 0
                            )
                        )
                    }
                    return@setOnEditorActionListener true
                }
            }
            // Other IME actions are left to the default handling.
            false
        }
    }

    private fun startNetData() {
        // Reads the search box on each call, so refresh and load-more send its current text rather
        // than the last submitted keyword.
        presenter.getFaYaoSearch(et_search.text.toString(), currentPage)
    }

    override fun getHotwords(list: ArrayList<SearchHotwords>?) {
    }

    override fun getDoctor(data: DoctorBeanSpe?) {
    }

}
