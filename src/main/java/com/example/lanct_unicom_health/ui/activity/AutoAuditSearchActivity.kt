/*
 * Searches auto-audit entries page by page and lists them, acting as the view that AuditPresenter
 * calls back. A keyboard search or a pull-to-refresh resets to page 1, and a load-more moves to
 * the next page; each request sends the current search box text with a page size of 20.
 * getAutoSuccess replaces the rows on page 1 and appends them on later pages, and it shows or
 * hides the refresh layout and the empty view. onFailure shows the empty view and steps the page
 * back. The last reply is kept in bean so that load-more can check for a next page.
 */
package com.example.lanct_unicom_health.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.AutoAuditAdapter
import com.example.lanct_unicom_health.bean.DoctorBeanSpe
import com.example.lanct_unicom_health.bean.SearchHotwords
import com.example.lanct_unicom_health.ui.contract.CommonBannerContract
import com.example.lanct_unicom_health.ui.fragment.AuditPresenter
import com.example.lanct_unicom_health.ui.fragment.IAuditView
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.ApplicationFormBean
import com.example.lib_network.bean.AutoShenFangBean
import com.example.lib_network.bean.SearchHistoryBean
import com.example.lib_network.ui.BaseActivity
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.SoftInputUtils
import com.google.gson.Gson
import com.netease.nim.uikit.common.ToastHelper

import kotlinx.android.synthetic.main.search_activity_layout.*

class AutoAuditSearchActivity : BaseActivity(), CommonBannerContract.SearchView, IAuditView {

    // Set in initView, which onCreate runs before any request can go out, so it is ready when the
    // callbacks arrive.
    private lateinit var adapterBottomTwo1: AutoAuditAdapter
    // Holds the trimmed text only for the empty check; startNetData reads the search box itself.
    private var keyword: String? = null
    private lateinit var presenter: AuditPresenter
    // Pages start at 1; refresh and search reset this to 1, and load-more raises it.
    private var currentPage: Int = 1
    // Collects the rows from every loaded page and is handed to the adapter again after each
    // change.
    private val bottom_list = ArrayList<AutoShenFangBean.ListData>()
    // Last successful reply, null until the first one arrives; load-more reads its next-page flag.
    private var bean: AutoShenFangBean? = null

    override fun onFailure(msg: String) {
        search_empty.setState(
            EmptyView.LOAD_SEARCH_NO_FAYAO_DATA,
            et_search.text?.toString() ?: ""
        )

        rel_refresh?.finishLoadmore(true)
        rel_refresh?.finishRefresh()
        // Stepping back lets the next load-more ask for the same page again: a failure on page 3
        // leaves 2, so the next load-more requests 3, while page 1 stays 1.
        if (currentPage > 1) currentPage--
    }

    override fun getAutoSuccess(data: AutoShenFangBean?) {
        bean = data
        rel_refresh?.finishLoadmore(true)
        rel_refresh?.finishRefresh()

        // An empty result on page 1 clears the list and shows the empty state for the typed text;
        // on later pages it only ends loading and leaves the current list as it is.
        if (data?.list.isNullOrEmpty()) {
            if (currentPage == 1) {
                search_empty.setState(EmptyView.LOAD_SEARCH_NO_FAYAO_DATA, et_search.text?.toString() ?: "")
                bottom_list.clear()
                adapterBottomTwo1.setNewData(bottom_list)
                rel_refresh?.visibility = View.GONE
            }
        } else {
            search_empty?.setState(EmptyView.SETGONE);
            // Clearing on page 1 makes a new search or refresh replace the old rows; for example,
            // 20 rows on page 1 plus 20 on page 2 give 40.
            if (currentPage == 1) {
                rel_refresh?.finishRefresh()
                bottom_list.clear()
            }

            // This branch is reached only when data and its list are non-null and not empty, so
            // both non-null assertions hold here.
            bottom_list.addAll(data!!.list!!)
            adapterBottomTwo1.setNewData(bottom_list)
            if (bottom_list.size == 0) {
                rel_refresh?.visibility = View.GONE
            } else {
                rel_refresh?.visibility = View.VISIBLE
            }
        }
    }

    override fun getAuditListSuccess(bean: ApplicationFormBean?) {
    }

    override fun getOrderListSuccess(bean: ApplicationFormBean?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity_layout)
        // The presenter gets this view before initOnClick attaches any listener, so it has a
        // target to call back.
        presenter = AuditPresenter()
        presenter.setVM(this)
        //不遮挡状态栏
        mImmersionBar.fitsSystemWindows(true)
        mImmersionBar.statusBarColor(R.color.white)
        mImmersionBar.init()

        initView()
        initOnClick()
    }

    /**
     * 历史记录
     */
    private fun setHistory(searchHotwords: SearchHotwords) {
        // Appends the word to the history stored as JSON under SP_IS_SEARCH_HISTORY; each branch
        // ends by writing the whole object back.
        val searchStringHistoryS = SPUtils.getString("SP_IS_SEARCH_HISTORY")
        if (TextUtils.isEmpty(searchStringHistoryS)) {
            val searchHistoryBean = SearchHistoryBean()
            val searchHotwordsList = ArrayList<SearchHotwords>()
            searchHotwordsList.add(searchHotwords)
            searchHistoryBean.searchHotwordsList = searchHotwordsList
            SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(searchHistoryBean))
        } else {
            val searchHistoryBean = Gson().fromJson(
                searchStringHistoryS,
                SearchHistoryBean::class.java
            )
            // A stored string that parses to null is replaced by a new history that holds only
            // this word.
            if (searchHistoryBean == null) {
                val searchHistoryBean = SearchHistoryBean()
                val searchHotwordsList = ArrayList<SearchHotwords>()
                searchHotwordsList.add(searchHotwords)
                searchHistoryBean.searchHotwordsList = searchHotwordsList
                SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(searchHistoryBean))
            } else {
                // If the stored object has no list, a new one-item list is created for it.
                if (searchHistoryBean?.searchHotwordsList == null) {
                    val searchHotwordsList = ArrayList<SearchHotwords>()
                    searchHotwordsList.add(searchHotwords)
                    searchHistoryBean.searchHotwordsList = searchHotwordsList
                    SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(searchHistoryBean))
                } else {
                    // New words go at the end, and duplicates are kept.
                    searchHistoryBean.searchHotwordsList.add(searchHotwords)
                    SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(searchHistoryBean))
                }
            }
        }
    }

    private fun initView() {
        search_recycle_view.isNestedScrollingEnabled = false
        search_recycle_view.setHasFixedSize(false)
        search_recycle_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapterBottomTwo1 = AutoAuditAdapter()
        search_recycle_view.adapter = adapterBottomTwo1
        // The list starts empty, so the refresh layout stays hidden until the first rows arrive.
        if (bottom_list.size == 0) {
            rel_refresh?.visibility = View.GONE
        } else {
            rel_refresh?.visibility = View.VISIBLE
        }
    }

    // Returns true only for one or more ASCII digits: "123" matches, while "", "12a" and "-1" do
    // not; the pattern is compiled again on each call.
    fun isNumeric(str: String): Boolean {
        val pattern: java.util.regex.Pattern = java.util.regex.Pattern.compile("^[0-9]+$")
        val matcher: java.util.regex.Matcher = pattern.matcher(str)
        return matcher.matches()
    }

    private fun initOnClick() {

        tv_cancel.setOnClickListener {
            finish()
        }

        rel_refresh?.setOnRefreshListener {
            currentPage = 1

            startNetData()
        }

        // When the last reply says there is a next page, the page goes up and is requested; when
        // it says there is none, loading just ends. Before any reply arrives, the page goes up
        // anyway.
        rel_refresh?.setOnLoadmoreListener {
            if (bean != null) {
                if (bean?.isHas_next_page!!) {
                    currentPage++;
                    startNetData()
                } else {
                    adapterBottomTwo1.loadMoreComplete();
                    rel_refresh.finishLoadmore();
                    rel_refresh?.finishLoadmore()
                }
            } else {
                currentPage++;
                startNetData()
            }
        }

        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v?.text.toString().trim()

                    // Text that is empty after trimming gets a toast, is consumed, and sends no
                    // request.
                    if (TextUtils.isEmpty(keyword)) {
                        ToastHelper.showToast(activity, "请输入搜索信息")
                        return true
                    }

                    currentPage = 1
                    startNetData()
                    SoftInputUtils.hideKeyboard(this@AutoAuditSearchActivity)
                    return true
                }
                return false
            }
        })

    }

    private fun startNetData() {
        // Sends the untrimmed box text, so "  abc " goes out with its spaces, along with the page,
        // a size of 20 and -1.
        presenter.getList(et_search.text.toString(), currentPage, 20, -1);
    }

    override fun getHotwords(list: ArrayList<SearchHotwords>?) {
    }

    override fun getDoctor(data: DoctorBeanSpe?) {
    }

}
