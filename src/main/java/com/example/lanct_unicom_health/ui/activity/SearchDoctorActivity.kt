/*
 * Searches doctors by keyword in pages of ten, lets the user pick one of the results and hands
 * that pick to the order screen. The activity asks SearchDcotorPresenter for a page and gets the
 * answer back through getDoctor or onFailure, which either append to bottom_list or reset it
 * depending on currentPage. Each tap on a row's toggle leaves at most one row selected and mirrors
 * it in doctorBean. The confirm button turns doctorBean into an AppointmentExpertEvent posted on
 * EventBus, then starts CreateOrderActivity. Each searched keyword not found in data is appended
 * to a Gson-serialized history stored under SP_IS_SEARCH_HISTORY.
 */
package com.example.lanct_unicom_health.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.CommonBottomTwoListAdapter
import com.example.lanct_unicom_health.bean.DoctorBeanSpe
import com.example.lanct_unicom_health.bean.DoctorList
import com.example.lanct_unicom_health.bean.SearchHotwords
import com.example.lanct_unicom_health.ui.contract.CommonBannerContract
import com.example.lanct_unicom_health.ui.contract.SearchDcotorPresenter
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.AppointmentExpertEvent
import com.example.lib_network.bean.SearchHistoryBean
import com.example.lib_network.ui.BaseActivity
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.SoftInputUtils
import com.google.gson.Gson
import com.netease.nim.uikit.common.ToastHelper

import kotlinx.android.synthetic.main.search_activity_layout.*

import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 *     desc   : 搜索页面
 * </pre>
 */
class SearchDoctorActivity : BaseActivity(), CommonBannerContract.SearchView {
    /**
     * The adapter is built on this same list and setNewData is given it again, so paging appends
     * in place and a first-page result clears it.
     */
    private val bottom_list = ArrayList<DoctorList>()       //二级列表数据
    private lateinit var dcotorPresenter: SearchDcotorPresenter
    /**
     * Holds only entries added in this class, the one blank SearchHotwords from initView; the
     * search action checks this list, not the stored history, before saving a keyword.
     */
    private val data = ArrayList<SearchHotwords>()
    /**
     * 1-based page of the latest request; refresh and a new search reset it to 1, load-more raises
     * it and onFailure steps it back.
     */
    private var currentPage = 1
    private var totalPage = 1
    /**
     * Set from the trimmed field text only to reject empty searches; startNetData reads et_search
     * directly.
     */
    private var keyword: String? = null
    /**
     * Nothing in this class assigns these filters, so startNetData sends them as null.
     */
    private var areaId: Int? = null         //地区搜索传
    private var departId: Int? = null       //科室搜索传
    private var hospitalId: Int? = null     //医院
    private var isSpecialist: Boolean? = null    //是否专家
    private var sex: Int? = null //性别
    /**
     * Total count reported by the server; load-more stops once the adapter holds this many rows.
     */
    private var totalData: Int? = 0
    private lateinit var adapterBottomTwo: CommonBottomTwoListAdapter

    /**
     * A failure on page 1 clears the rows and selection; on a later page currentPage steps back,
     * so if page 3 fails it becomes 2 and the next load-more asks for 3 again.
     */
    override fun onFailure(msg: String?) {
        search_empty.setState(EmptyView.LOAD_SEARCH_NO_AREA,et_search.text.toString())
        if (currentPage == 1) {
            bottom_list.clear()
            adapterBottomTwo.setNewData(bottom_list)
            doctorBean = null
        } else {
            currentPage -= 1
        }
        // Both indicators are finished whichever gesture started the request, so neither spinner
        // stays running.
        rel_refresh.finishLoadmore(true)
        rel_refresh.finishRefresh()
    }

    override fun getHotwords(list: ArrayList<SearchHotwords>) {

    }

    override fun getDoctor(data: DoctorBeanSpe?) {
        rel_refresh.finishLoadmore(true)
        rel_refresh.finishRefresh()
        // A null or empty list counts as no results: on page 1 the empty state shows, and on a
        // later page the rows already loaded stay.
        if (data?.list != null && data.list?.size != 0) {
            search_empty.setState(EmptyView.SETGONE)
            totalPage = data.totalPage
            if (currentPage == 1) {
                rel_refresh.finishRefresh()

                // A first page replaces the old rows, so the selection that referred to them is
                // dropped as well.
                bottom_list.clear()
                doctorBean = null
            }
            totalData = data.total
            bottom_list.addAll(data.list!!)
            adapterBottomTwo.setNewData(bottom_list)
            if (bottom_list.size == 0) {
                rel_refresh.setVisibility(View.GONE)
            } else {
                rel_refresh.setVisibility(View.VISIBLE)
            }
        } else {
            if (currentPage == 1) {
                search_empty.setState(EmptyView.LOAD_SEARCH_NO_AREA,et_search.text.toString())
            }
        }
    }

    /**
     * 医生
     */
    private var doctorBean: DoctorList? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity_layout)
        // The view is attached before any request so that results come back through getDoctor and
        // onFailure.
        dcotorPresenter = SearchDcotorPresenter()
        dcotorPresenter.setVM(this)
        mImmersionBar.fitsSystemWindows(true)
        mImmersionBar.statusBarColor(R.color.white)
        mImmersionBar.init()

        tvSure.visibility = View.VISIBLE
        initView()
        initOnClick()

        // Single-selection toggle: with nothing selected the tapped row becomes selected, tapping
        // the selected row clears all, tapping another row moves the selection. For rows A, B, C
        // with B selected, tapping C clears all flags, selects C and sets doctorBean to C.
        adapterBottomTwo.setOnClick(object : CommonBottomTwoListAdapter.OnClick {
            override fun onClickToSee(doctorList: DoctorList) {
                val list = adapterBottomTwo.data
                var isSelect: Boolean = false
                var position = -1                                  //当前点击数据
                var selectPosition = -1                            //已经被点击的数据
                list.forEachIndexed { index, bean ->
                    if (bean.doctorid == doctorList.doctorid) {
                        position = index
                    }
                    if (bean.select) {
                        isSelect = true
                        selectPosition = index
                    }
                }
                if (isSelect == false) {
                    list[position].select = true
                    doctorBean = list[position]
                } else {
                    if (selectPosition == position) {
                        list.forEach {
                            it.select = false
                        }
                        doctorBean = null
                    } else {
                        list.forEach {
                            it.select = false
                        }
                        list[position].select = true
                        doctorBean = list[position]
                    }
                }
                // The same list is handed back so the adapter redraws the changed select flags.
                adapterBottomTwo.setNewData(list)
            }
        })
        tvSure.setOnClickListener {
            // Confirming needs a selected doctor; otherwise a toast asks the user to choose one.
            if (doctorBean == null) {
                ToastHelper.showToast(activity, "请选择医生")
                return@setOnClickListener
            }
            // The event is posted before CreateOrderActivity starts; a plain EventBus post reaches
            // only subscribers registered at that moment.
            EventBus.getDefault().post(
                AppointmentExpertEvent(
                    doctorBean!!.hospitalLatitude,
                    doctorBean!!.hospitalLongitude,
                    doctorBean!!.headImg,
                    doctorBean!!.areaName,
                    doctorBean!!.areaId,
                    doctorBean!!.hospitalName,
                    doctorBean!!.hospitalId,
                    doctorBean!!.doctorName,
                    doctorBean!!.doctorid,
                    doctorBean!!.departmentName,
                    doctorBean!!.departmentId,
                    doctorBean!!.hospitalAddress
                )
            )
            startActivity(Intent(this, CreateOrderActivity::class.java))
        }
    }

    /**
     * 本地储存搜索历史内容
     */
    private fun setHistory(searchHotwords: SearchHotwords) {
        // The whole history is one JSON SearchHistoryBean string; an empty or missing value starts
        // a fresh history holding only this entry.
        val cacheToken = SPUtils.getString("SP_IS_SEARCH_HISTORY")
        if (TextUtils.isEmpty(cacheToken)) {
            val searchHistoryBean = SearchHistoryBean()
            val searchHotwordsList = ArrayList<SearchHotwords>()
            searchHotwordsList.add(searchHotwords)
            searchHistoryBean.setSearchHotwordsList(searchHotwordsList)
            SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(searchHistoryBean))
        } else {
            // The parsed bean or its list may be null, for example when the stored JSON is null or
            // lacks the list; each case is rebuilt with the new entry as the only item.
            val searchHistoryBean: SearchHistoryBean? =
                Gson().fromJson(cacheToken, SearchHistoryBean::class.java)
            if (searchHistoryBean != null) {
                if (searchHistoryBean.searchHotwordsList != null) {
                    // Entries are appended with no duplicate removal and no size limit.
                    searchHistoryBean.searchHotwordsList.add(searchHotwords)
                    SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(searchHistoryBean))
                } else {
                    val searchHotwordsList = ArrayList<SearchHotwords>()
                    searchHotwordsList.add(searchHotwords)
                    searchHistoryBean.setSearchHotwordsList(searchHotwordsList)
                    SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(searchHistoryBean))
                }
            } else {
                val searchHistoryBean = SearchHistoryBean()
                val searchHotwordsList = ArrayList<SearchHotwords>()
                searchHotwordsList.add(searchHotwords)
                searchHistoryBean.setSearchHotwordsList(searchHotwordsList)
                SPUtils.put("SP_IS_SEARCH_HISTORY", Gson().toJson(searchHistoryBean))
            }
        }
    }

    private fun initView() {
        search_recycle_view.isNestedScrollingEnabled = false
        search_recycle_view.setHasFixedSize(false)
        search_recycle_view.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter wraps bottom_list itself, so changes made to bottom_list are what it
        // displays.
        adapterBottomTwo = CommonBottomTwoListAdapter(bottom_list, this)
        search_recycle_view.adapter = adapterBottomTwo
        // Tapping a row body opens the detail screen with that DoctorList under "doctorInfo"; this
        // is separate from the select toggle.
        adapterBottomTwo.setOnItemClickListener { adapter, view, position ->
            intent = Intent(activity, DoctorDescActivity::class.java)
            intent.putExtra("doctorInfo", adapter.data[position] as DoctorList)
            startActivity(intent)
        }
        // Same single-selection toggle as the handler onCreate registers after initView returns.
        adapterBottomTwo.setOnClick(object : CommonBottomTwoListAdapter.OnClick {
            override fun onClickToSee(doctorList: DoctorList) {
                val list = adapterBottomTwo.data
                var isSelect: Boolean = false
                var position = -1                                  //当前点击数据
                var selectPosition = -1                            //已经被点击的数据
                list.forEachIndexed { index, bean ->
                    if (bean.doctorid == doctorList.doctorid) {
                        position = index
                    }
                    if (bean.select) {
                        isSelect = true
                        selectPosition = index
                    }
                }
                if (isSelect == false) {
                    list[position].select = true
                    doctorBean = list[position]
                } else {
                    if (selectPosition == position) {
                        list.forEach {
                            it.select = false
                        }
                        doctorBean = null
                    } else {
                        list.forEach {
                            it.select = false
                        }
                        list[position].select = true
                        doctorBean = list[position]
                    }
                }
                adapterBottomTwo.setNewData(list)
            }
        })
        // Seeds data with one default entry that the search action compares the field text
        // against.
        data.add(SearchHotwords())
        // The list is still empty at this point, so the refresh container starts hidden until
        // getDoctor shows rows.
        if(bottom_list.size==0){
            rel_refresh.setVisibility(View.GONE)
        }
        else{
            rel_refresh.setVisibility(View.VISIBLE)
        }
    }

    private fun initOnClick() {
         tv_cancel.setOnClickListener {
            this@SearchDoctorActivity.finish()
        }
        // Pull-to-refresh reloads page 1 with the field's current text.
        rel_refresh.setOnRefreshListener {
            currentPage = 1
            startNetData()
        }
        rel_refresh.setOnLoadmoreListener {
            // With a total of 23 and 23 rows loaded, the indicators finish without a request;
            // otherwise the next page is fetched.
            if (totalData == adapterBottomTwo.data.size) {
                rel_refresh.finishLoadmore()
                rel_refresh.finishRefresh()
                return@setOnLoadmoreListener
            }
            currentPage++
            startNetData()
        }
        et_search.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event -> // 当按了搜索之后关闭软键盘
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = v?.text.toString().trim()
                if (TextUtils.isEmpty(keyword)) {
                    ToastHelper.showToast(activity, "请输入搜索信息")
                    return@OnEditorActionListener true
                }
                // A new search restarts paging, so the first page's results replace the old rows
                // in getDoctor.
                currentPage = 1
                startNetData()
                SoftInputUtils.hideKeyboard(this@SearchDoctorActivity)
                // If the field text equals the content of an entry in data, saving is skipped;
                // otherwise it is saved with 0 for both numeric fields.
                var isExitData: Boolean = false
                data.forEach {
                    if (TextUtils.equals(it.content, et_search.text)) {
                        isExitData = true
                        return@forEach
                    }
                }
                if (isExitData == false) {
                    setHistory(
                        SearchHotwords(
                            0,
                            et_search.text.toString(),
                            0
                        )
                    )
                }
                true
            } else false
        })
    }

    /**
     * The page size is fixed at 10, and the search term is the field's current text, untrimmed.
     */
    private fun startNetData() {
        dcotorPresenter.getDoctor(
            currentPage,
            10,
            areaId,
            departId,
            hospitalId,
            isSpecialist,
            et_search.text.toString(),
            sex,
            false
        )
    }
}
