/*
 * Runs a paged search over WenZhen records and shows the results in a refreshable list, but only
 * when the launching intent's "type" extra is 7; any other type leaves the list without an adapter
 * and sends no requests. The IME search action, pull-to-refresh and load-more all set currentPage
 * and call startNetData, which passes the current search text to SearchPresenter. Results come
 * back through searchWenZhenSuccess or onFailure, which merge each page into bottom_list and end
 * the refresh layout's pending load. New search terms are also appended to a JSON search history
 * kept in SPUtils.
 */
package com.example.lanct_unicom_health.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.WenZhenAdapter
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

class WenZhenSearchActivity : BaseActivity(), CommonBannerContract.SearchView,
    IServiceSearchView {
    private var sex: Int? = null
    private var areaId: Int? = null
    private var isSpecialist: Boolean? = null
    private var departId: Int? = null
    private var hospitalId: Int? = null
    private lateinit var presenter: SearchPresenter
    // Last successful response; load-more compares its total with bottom_list's size to decide
    // whether another page exists.
    private var bean: WenZhenBean? = null
    // Rows from every loaded page, in order; cleared only when page 1 comes back.
    private val bottom_list = java.util.ArrayList<WenZhenBean.InnerClass>()
    // Only initialized when mType is 7, so every use below sits behind the same check.
    private lateinit var adapterBottomTwo1: WenZhenAdapter
    private var keyword: String? = null
    // Holds the entries whose content suppresses writing a search to history; initView adds a
    // single entry whose content is null.
    private val data = ArrayList<SearchHotwords>()

    // 1-based page number; it is raised before a load-more request and lowered again by onFailure.
    private var currentPage = 1
    private var totalPage = 1
    private var mType = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity_layout)
        // Must be read before initView, because adapter setup branches on it.
        mType = intent.getIntExtra("type", -1)
        presenter = SearchPresenter()
        // The presenter needs this view attached before any request can report back.
        presenter.setVM(this)
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).init()
        initView()
        initOnClick()
    }
    // Reads the stored history JSON, appends words and writes the whole object back, with no
    // de-duplication. Nothing stored, a null list and a null parse result each produce a new list
    // holding just words; stored [a] plus b becomes [a, b].
    private fun setHistory(words: SearchHotwords) {
        val islist = SPUtils.getString("SP_IS_SEARCH_HISTORY")
        var bean: SearchHistoryBean?
        if (TextUtils.isEmpty(islist)) {
            bean = SearchHistoryBean()
            val array = arrayListOf<SearchHotwords>()
            array.add(words)
            bean.searchHotwordsList = array
            SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(bean))
        } else {
            bean = Gson().fromJson<SearchHistoryBean>(islist, SearchHistoryBean::class.java)
            if (bean != null) {
                if (bean.searchHotwordsList != null) {
                    bean.searchHotwordsList.add(words)
                    SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(bean))
                } else {
                    val array = arrayListOf<SearchHotwords>()
                    array.add(words)
                    bean.searchHotwordsList = array
                    SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(bean))
                }
            } else {
                bean = SearchHistoryBean()
                val array = arrayListOf<SearchHotwords>()
                array.add(words)
                bean.searchHotwordsList = array
                SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(bean))
            }
        }
    }

    private fun initView() {
        search_recycle_view.isNestedScrollingEnabled = false
        search_recycle_view.setHasFixedSize(false)
        search_recycle_view.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )

        // For any type other than 7 no adapter is set, so the list stays empty.
        if (mType == 7) {
            adapterBottomTwo1 = WenZhenAdapter(
                ""
            )
            search_recycle_view.apply {
                adapter = adapterBottomTwo1
            }
        }
        if (mType == 7) {
            adapterBottomTwo1.setOnClick(object : WenZhenAdapter.imOnClick {
                override fun reviseOrder(id: String?) {
                    TODO("Not yet implemented")
                }

                override fun checkDetail(patientAccId: String?) {
                    // Opens the detail screen for the clicked row's patient account id.
                    ChuFangActivityActivity.goIntent(activity, 8, patientAccId)
                }

            })
        }
        data.add(SearchHotwords(null, null, 7))
        // On creation bottom_list is still empty, so this hides the refresh layout until a
        // non-empty page arrives.
        if (bottom_list.size == 0) {
            rel_refresh.visibility = View.GONE
        } else {
            rel_refresh.visibility = View.VISIBLE
        }
    }

    private fun initOnClick() {
        tv_cancel.setOnClickListener {
            finish()
        }
        rel_refresh.setOnRefreshListener {
            // Refresh restarts from page 1; startNetData reads the search text from et_search
            // again.
            currentPage = 1
            startNetData()
        }
        rel_refresh.setOnLoadmoreListener {
            // With a known total, loading stops once every row is held: total 40 with 40 loaded
            // ends the load, while 20 loaded asks for page 2. With no response yet, the next page
            // is simply requested.
            if (bean != null) {
                val total = bean!!.total
                if (total == bottom_list.size) {
                    if (mType == 7) {
                        adapterBottomTwo1.loadMoreComplete()
                        rel_refresh.finishLoadmore()
                    }
                    rel_refresh?.finishLoadmore()
                } else {
                    currentPage += 1
                    startNetData()
                }
            } else {
                currentPage += 1
                startNetData()
            }
        }

        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // 3 is the IME search action
                if (actionId == 3) {
                    // keyword only decides whether input is empty; the request and the history
                    // entry both use et_search's text.
                    keyword = v?.text.toString().trim()
                    if (TextUtils.isEmpty(keyword)) {
                        ToastHelper.showToast(activity, "请输入搜索信息")
                        // The action is consumed without searching, and the keyboard stays open.
                        return true
                    } else {
                        currentPage = 1
                        startNetData()
                    }
                    SoftInputUtils.hideKeyboard(this@WenZhenSearchActivity)
                    var combok2 = false
                    // TextUtils.equals compares the characters, so a String can be matched against
                    // the editable text.
                    for (i in 0 until data.size) {
                        if (TextUtils.equals(data[i].content, et_search.text)) {
                            combok2 = true
                            break
                        }
                    }
                    if (!combok2) {
                        // Saved untrimmed, exactly as typed.
                        setHistory(
                            SearchHotwords(
                                0, et_search.text.toString(),
                                0
                            )
                        )
                    }
                    return true
                }
                return false
            }
        })
    }

    private fun startNetData() {
        if (mType == 7) {
            // Requests pages of 20 rows; nothing is requested for other types.
            presenter.getWenZhenList(et_search.text.toString(), currentPage, 20, 0)
        }
    }

    override fun getHotwords(list: ArrayList<SearchHotwords>?) {
    }

    override fun getDoctor(data: DoctorBeanSpe?) {
    }

    override fun onFailure(msg: String?) {
        // A failure shows the empty state for the current search text even if rows from earlier
        // pages are loaded.
        search_empty.setState(EmptyView.LOAD_SEARCH_NO_CHUFANG_DATA, et_search.text.toString())
        // Rolling back lets the next load-more retry the same page: if page 3 fails, currentPage
        // returns to 2 and the next load-more asks for 3 again.
        if (currentPage > 1) {
            currentPage -= 1
        }
        rel_refresh.finishLoadmore(true)
        rel_refresh.finishRefresh()
    }

    override fun searchSuccess(data: ApplicationFormBean?) {
    }

    override fun searchWenZhenSuccess(data: WenZhenBean?) {
        // Stored even when null, which makes load-more fall back to requesting the next page
        // without a total check.
        bean = data

        rel_refresh.finishLoadmore(true)
        rel_refresh.finishRefresh()
        // An empty result on page 1 clears the rows and shows the empty state; an empty later
        // page leaves the loaded rows in place and just ends the load.
        if (data?.list == null || data?.list?.size == 0) {
            // An empty later page leaves the existing rows and only ends the load.
            if (currentPage == 1) {
                bottom_list.clear()
                if (mType == 7) {
                    adapterBottomTwo1.setNewData(bottom_list)
                }
                search_empty.setState(EmptyView.LOAD_SEARCH_NO_CHUFANG_DATA, et_search.text.toString())
            }
        } else {
            search_empty.setState(EmptyView.SETGONE)

            // Page 1 replaces earlier results instead of appending to them.
            if (currentPage == 1) {
                rel_refresh.finishRefresh()
                bottom_list.clear()
            }
            // This branch is reached only when the list is non-null and non-empty.
            val bottom_list1 = data.list!!

            bottom_list.addAll(bottom_list1)
            if (mType == 7) {

                // The adapter is handed the whole accumulated list each time, not just the new
                // page.
                adapterBottomTwo1.setNewData(bottom_list)
            }
            if (bottom_list.size == 0) {
                rel_refresh.visibility = View.GONE
            } else {
                rel_refresh.visibility = View.VISIBLE

            }
        }
    }

    override fun searchChuFangSuccess(data: ChuFangBean?) {
        TODO("Not yet implemented")
    }

    override fun getApplySearch(data: ApplyUnbindListBean?) {
        TODO("Not yet implemented")
    }


}
