/*
 * Shows a search screen over one of three order lists, chosen by the integer "type" extra (1, 2 or
 * 3). That value picks the adapter, the item click handlers and the presenter query. Pressing the
 * keyboard search action resets to page 1, calls startNetData and records the term in a JSON
 * history stored through SPUtils. The presenter answers through searchSuccess or onFailure, which
 * fill the shared bottom_list, switch the empty view and show or hide the refresh layout.
 * Pull-to-refresh and load-more move currentPage before each request, so mType must be read in
 * onCreate before initView and initOnClick run.
 */
package com.example.lanct_unicom_health.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.ApplyCenterAdapter
import com.example.lanct_unicom_health.adapter.ApplyUnbindAdapter
import com.example.lanct_unicom_health.adapter.AuditCenterAdapter
import com.example.lanct_unicom_health.adapter.PersonOrderAdapter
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.search_activity_layout.*

class SearchActivity : BaseActivity(), CommonBannerContract.SearchView, IServiceSearchView {

    // Only the adapter matching mType is assigned in initView; the other lateinit adapters stay
    // unset, so every use is guarded by the same when on mType.
    private lateinit var adapterBottomTwo1: ApplyCenterAdapter
    private lateinit var adapterBottomTwo2: AuditCenterAdapter
    private lateinit var adapterBottomTwo3: PersonOrderAdapter
    private var adapterBottomTwo4: ApplyUnbindAdapter? = null
    // Accumulates every page of results for the current keyword. It is cleared on page 1 and
    // handed whole to the active adapter via setNewData.
    private val bottom_list: ArrayList<ApplicationFormBean.ListData> = ArrayList()
    // Holds the entries that the search action checks for duplicates before writing history.
    private val data: ArrayList<SearchHotwords> = ArrayList()
    private lateinit var presenter: SearchPresenter
    private var hospitalId: Int? = null
    private var departId: Int? = null
    private var areaId: Int? = null
    private var sex: Int? = null
    // Last successful response; load-more reads its has_next_page flag to decide whether to
    // request another page.
    private var bean: ApplicationFormBean? = null
    private var isSpecialist: Boolean? = null
    private var keyword: String? = null
    // One-based page sent with each request. It is set to 1 for a new search or refresh, increased
    // by load-more and lowered again in onFailure.
    private var currentPage = 1
    private var totalPage = 1
    private var mType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity_layout)
        // Defaults to -1 when the extra is missing; no when branch matches -1.
        mType = intent.getIntExtra("type", -1)
        presenter = SearchPresenter()
        // Registers this activity as the view, so the presenter can deliver results to
        // searchSuccess and onFailure.
        presenter.setVM(this)
        //沉浸式状态栏，颜色设为白色
        mImmersionBar.fitsSystemWindows(
                true
        ).statusBarColor(R.color.white).init()
        initView()
        initOnClick()
    }

    override fun getHotwords(list: java.util.ArrayList<SearchHotwords>?) {
    }

    override fun getDoctor(doctor: DoctorBeanSpe?) {
    }

    // Appends one term to the history kept as JSON under "SP_IS_SEARCH_HISTORY". It rebuilds a
    // fresh SearchHistoryBean when nothing is stored, when parsing yields null or when the stored
    // list is null. Otherwise it adds to the parsed list. Each branch writes the whole object
    // back, and entries are never removed or capped here.
    private fun setHistory(words: SearchHotwords) {
        val showHotStr = SPUtils.getString("SP_IS_SEARCH_HISTORY")
        if (TextUtils.isEmpty(showHotStr)) {
            val bean = SearchHistoryBean()
            val hotwords = ArrayList<SearchHotwords>()
            hotwords.add(words)
            bean.searchHotwordsList = hotwords
            SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(bean))
        } else {
            val bean = Gson().fromJson(showHotStr, SearchHistoryBean::class.java)
            if (bean != null) {
                if (bean.searchHotwordsList != null) {

                    // Appends to the end, so the newest term comes last in the stored list.
                    bean.searchHotwordsList?.add(words)
                    SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(bean))
                } else {
                    val hotwords = ArrayList<SearchHotwords>()
                    hotwords.add(words)
                    bean.searchHotwordsList = hotwords
                    SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(bean))
                }
            } else {
                val beanNew = SearchHistoryBean()
                val hotwords = ArrayList<SearchHotwords>()
                hotwords.add(words)
                beanNew.searchHotwordsList = hotwords
                SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(beanNew))
            }

        }

    }

    private fun initView() {
        //初始化RecycleView
        search_recycle_view.isNestedScrollingEnabled = false
        search_recycle_view.setHasFixedSize(false)
        //适配器
        search_recycle_view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        when (mType) {
            1 -> {
                adapterBottomTwo1 = ApplyCenterAdapter()
                search_recycle_view.adapter = adapterBottomTwo1
            }
            2 -> {
                adapterBottomTwo2 = AuditCenterAdapter()
                search_recycle_view.adapter = adapterBottomTwo2
            }
            3 -> {
                adapterBottomTwo3 = PersonOrderAdapter()
                search_recycle_view.adapter = adapterBottomTwo3
            }
        }
        // Click handlers go in a separate when after assignment, because setOnClick needs the
        // adapter created for the same mType.
        when (mType) {
            1 -> {
                adapterBottomTwo1.setOnClick(object : ApplyCenterAdapter.imOnClick {
                    override fun checkDetail(id: String?) {
                        // Type 1 opens AppointmentFormActivity with the item id under "applyId".
                        // Types 2 and 3 use the goIntent helpers of their detail screens.
                        val intent = Intent(activity, AppointmentFormActivity::class.java)
                        intent.putExtra("applyId", id)
                        startActivity(intent)
                    }

                    override fun reviseOrder(id: String?) {
                    }
                })

            }
            2 -> {
                adapterBottomTwo2.setOnClick(object : AuditCenterAdapter.imOnClick {
                    override fun checkDetail(id: String?) {
                        DetailAuditActivity.goIntent(activity, id)
                    }

                    override fun reviseOrder(id: String?) {
                        //修改审核
                        DetailAuditActivity.goIntent(activity, id)
                    }
                })

            }
            3 -> {
                adapterBottomTwo3.setOnClick(object : PersonOrderAdapter.imOnClick {
                    override fun checkDetail(id: String?) {
                        DetailOrderActivity.goIntent(activity, id)
                    }

                    override fun reviseOrder(id: String?) {
                    }
                })
            }
        }

        // Seeds the duplicate-check list with a single default entry; nothing else adds to it in
        // this class.
        data.add(SearchHotwords())
        // bottom_list is still empty at startup, so the refresh layout starts hidden until a
        // search returns rows.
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

        //刷新
        rel_refresh.setOnRefreshListener { refreshLayout: RefreshLayout? ->
            currentPage = 1
            startNetData()
        }
        //加载
        rel_refresh.setOnLoadmoreListener { refreshLayout: RefreshLayout? ->
            if (bean != null) {
                if (bean!!.isHas_next_page) {
                    currentPage++
                    startNetData()
                } else {
                    when (mType) {
                        1 -> {
                            adapterBottomTwo1.loadMoreComplete()
                            rel_refresh.finishLoadmore()
                        }
                        2 -> {
                            adapterBottomTwo2.loadMoreComplete()
                            rel_refresh.finishLoadmore()
                        }
                        3 -> {
                            adapterBottomTwo3.loadMoreComplete()
                            rel_refresh.finishLoadmore()
                        }
                    }
                    if(rel_refresh != null)rel_refresh.finishLoadmore()
                }
            } else {
                currentPage++
                startNetData()
            }
        }
        //搜索
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is checked for emptiness only. startNetData and the history
                    // entry both read et_search.text directly.
                    keyword = v?.text.toString().trim()

                    if (TextUtils.isEmpty(keyword)) {
                        // 提示
                        ToastHelper.showToast(activity, "请输入搜索信息")
                        // Returning true consumes the action even when nothing is searched, so the
                        // keyboard stays open with the toast.
                        return true
                    }
                    currentPage = 1
                    //发送搜索请求
                    startNetData()
                    SoftInputUtils.hideKeyboard(this@SearchActivity)
                    var flag = false
                    // return@loop leaves the run block and stops the forEach at the first entry
                    // whose content equals the field text. In that case flag is true and no
                    // history is written.
                    run loop@{
                        data.forEachIndexed { _, searchHotwords ->
                            if (TextUtils.equals(searchHotwords.content, et_search.text)) {
                                flag = true
                                return@loop
                            }
                        }
                    }
                    if (!flag) setHistory(SearchHotwords(0, et_search.text.toString(), 0))
                    return true
                }
                return false
            }


        })
    }

    // Sends the field text, the current page and a fixed page size of 20 to the presenter method
    // for mType. For example, the second load-more on type 2 calls getAuditOrderList(text, 3, 20,
    // 0).
    private fun startNetData() {
        when (mType) {
            1 -> {
                presenter.getApplyOrderList(et_search.text.toString(), currentPage, 20, 0)
            }
            2 -> {
                presenter.getAuditOrderList(et_search.text.toString(), currentPage, 20, 0)
            }
            3 -> {
                presenter.getOrderList(et_search.text.toString(), currentPage, 20, 0)
            }
        }
    }

    override fun getApplySearch(searchBean: ApplyUnbindListBean?) {
        TODO("Not yet implemented")
    }

    override fun onFailure(msg: String?) {
        // Any failure shows the no-data state with the search text, even when earlier pages are
        // already listed.
        search_empty?.setState(EmptyView.LOAD_SEARCH_NO_ORDER_DATA, et_search.text.toString())
        // Undoes the load-more increment so a retry asks for the same page again. For example, a
        // failure on page 3 sets currentPage back to 2, and the next load-more requests 3 again.
        // Page 1 is never lowered.
        if (currentPage > 1) currentPage -= 1
        rel_refresh.finishLoadmore(true)
        rel_refresh.finishRefresh()
    }

    override fun searchSuccess(searchBean: ApplicationFormBean?) {
        bean = searchBean
        rel_refresh.finishLoadmore(true)
        rel_refresh.finishRefresh()
        // Treats a null response, a null list and an empty list the same way, as having no rows.
        if (searchBean?.list != null && searchBean.list!!.size == 0 || searchBean == null || searchBean.list == null) {
            //只在加载第一页的时候处理空
            if (currentPage == 1) {
                search_empty?.setState(EmptyView.LOAD_SEARCH_NO_ORDER_DATA, et_search.text.toString())
                bottom_list.clear()
                rel_refresh.visibility = View.GONE
            }
            return
        }
        search_empty.setState(EmptyView.SETGONE)
        val list = searchBean?.list
        if (currentPage == 1) {
            rel_refresh.finishRefresh()
            bottom_list.clear()
        }
        // The non-null assertion is safe here because the check above returned early for a null
        // list.
        bottom_list.addAll(list!!)
        when (mType) {
            1 -> {
                // Passes the same bottom_list instance each time, so the adapter always shows
                // every page gathered so far.
                adapterBottomTwo1.setNewData(bottom_list)
            }
            2 -> {
                adapterBottomTwo2.setNewData(bottom_list)
            }
            3 -> {
                adapterBottomTwo3.setNewData(bottom_list)
            }
        }

        // The list is non-empty at this point, so the layout is always made visible after a
        // successful page.
        if (bottom_list.size == 0) {
            rel_refresh.visibility = View.GONE
        } else {
            rel_refresh.visibility = View.VISIBLE
        }
    }

    override fun searchWenZhenSuccess(searchBean: WenZhenBean?) {
        TODO("Not yet implemented")
    }

    override fun searchChuFangSuccess(searchBean: ChuFangBean?) {
        TODO("Not yet implemented")
    }
}
