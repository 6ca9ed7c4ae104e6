/*
 * Shows a paged list of prescription records for one audit role and one audit status, fetched
 * through ChuFangPresenter, which answers through onFailure or getListSuccess. initView reads the
 * arguments set by newInstance, picks the adapter label from the role and status pair, and wires
 * refresh and load-more. onResume, hide/show changes, pull-to-refresh and load-more all request
 * data through startNetwork using the shared pageNum. Page 1 replaces the accumulated allList and
 * later pages append to it. The callbacks check ev_empty and srl_refresh for null before using
 * them.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.ShenFangAdapter
import com.example.lanct_unicom_health.ui.activity.DetailActivity
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lib_network.bean.ChuFangBean
import com.example.lib_network.util.SPUtils
import kotlinx.android.synthetic.main.advisory_order_layout.*

/**
 * 处方中心Fragment
 */
class ChuFangCenterFragment : BaseFragment(), IChuFangView {


    private lateinit var presenter: ChuFangPresenter
    private var bean: ChuFangBean? = null
    // Parsed from the "position" argument in initView and not read anywhere else in this class.
    private var position: Int = 0
    private lateinit var adapter: ShenFangAdapter
    private val allList = ArrayList<ChuFangBean.InnerData>()
    // One-based page index sent with every request. It is reset to 1 for a full reload and
    // incremented for load-more.
    private var pageNum = 1
    private var pageSize = 20 //每页条数
    private var auditStatus: String? = ""
    private var auditRoleType: String? = ""
    private var status: Int? = null

    // The empty-state view is shown on any failure, even when earlier pages are already listed.
    override fun onFailure(msg: String) {
        if (ev_empty != null) {
            ev_empty.setState(EmptyView.LOAD_SEARCH_NO_CHUFANG_DATA)
        }
        // Rolls back a load-more increment so the same page is requested again. For example, a
        // failed request for page 3 sets pageNum back to 2, and the next load-more asks for 3
        // again.
        if (pageNum > 1) {
            pageNum--
        }
        if (srl_refresh != null) {
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }
    }

    override fun getListSuccess(data: ChuFangBean?) {

        if (srl_refresh != null) {
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }
        // The last response is kept so the load-more listener can compare its currentPage with its
        // totalPage.
        bean = data
        var list = data?.data
        if (list.isNullOrEmpty()) {
            if (ev_empty != null) {
                // The empty state appears only for an empty first page; an empty later page leaves
                // the existing rows visible.
                if (pageNum == 1) {
                    ev_empty.setState(EmptyView.LOAD_SEARCH_NO_CHUFANG_DATA)
                }
            }
        } else {
            if (ev_empty != null) {
                ev_empty.setState(EmptyView.SETGONE)
            }
        }
        if (pageNum == 1) {
            allList.clear()
        }
        if (list != null) {
            allList.addAll(list)
        }
        // Stops load-more once every record has arrived. With totalCount 45 and pageSize 20, the
        // list grows to 20, 40 and then 45 on page 3, which triggers loadMoreComplete.
        if (data != null && allList.size == data.totalCount) {
            adapter.loadMoreComplete()
        }
        adapter.setNewData(allList)
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        auditRoleType = arguments?.getString("auditRoleType")
        auditStatus = arguments?.getString("auditStatus")
        // The "position" argument must be present and numeric, otherwise the non-null assertion or
        // toInt throws.
        position = arguments?.getString("position")?.toInt()!!
        presenter = ChuFangPresenter()
        presenter.setVM(this)
        var manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycle_view.layoutManager = manager
        recycle_view.setHasFixedSize(false)
        recycle_view.isNestedScrollingEnabled = false

        //审核员
        if (TextUtils.equals(auditRoleType, "1")) {
            if (TextUtils.equals(auditStatus, "1")) {
                adapter = ShenFangAdapter("\u5f85\u5ba1\u6838")
            } else if (TextUtils.equals(auditStatus, "2")) {
                adapter = ShenFangAdapter("\u5df2\u901a\u8fc7")
            } else if (TextUtils.equals(auditStatus, "3")) {
                adapter = ShenFangAdapter("\u5df2\u9a73\u56de")
            }
            //调配员
        } else if (TextUtils.equals(auditRoleType, "2")) {
            if (TextUtils.equals(auditStatus, "1")) {
                adapter = ShenFangAdapter("\u5f85\u8c03\u914d")
            } else if (TextUtils.equals(auditStatus, "2")) {
                adapter = ShenFangAdapter("\u5df2\u8c03\u914d")
            } else if (TextUtils.equals(auditStatus, "3")) {
                adapter = ShenFangAdapter("\u5df2\u9a73\u56de")
            }
            //核对员
        } else if (TextUtils.equals(auditRoleType, "3")) {
            if (TextUtils.equals(auditStatus, "1")) {
                adapter = ShenFangAdapter("\u5f85\u6838\u5bf9")
            } else if (TextUtils.equals(auditStatus, "2")) {
                adapter = ShenFangAdapter("\u5df2\u6838\u5bf9")
            } else if (TextUtils.equals(auditStatus, "3")) {
                adapter = ShenFangAdapter("\u5df2\u9a73\u56de")
            }
        }

        recycle_view.adapter = adapter
        initOnClick()
        adapter.setOnClick(object : ShenFangAdapter.imOnClick {
            override fun checkDetail(storeId: String?, id: String?, status: String?) {
                // Passes this fragment's role and status arguments, not the row's status
                // parameter, to the detail screen.
                DetailActivity.goIntent(activity, auditRoleType, storeId, id, auditStatus)
            }

            override fun reviseOrder(id: String?) {


            }

        })

    }

    companion object {
        /**
         * @param auditStatus 1表示待审核 2表示通过 3表示驳回
         * @param auditRoleType
         */
        fun newInstance(i: String, auditRoleType: String, auditStatus: String): ChuFangCenterFragment {
            var fragment = ChuFangCenterFragment()
            var bundle = Bundle()
            bundle.putString("position", i)
            bundle.putString("auditRoleType", auditRoleType)
            bundle.putString("auditStatus", auditStatus)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Builds picker options with both the date and time pickers enabled, the date picker shown
    // first and range selection allowed.
    fun getOptions(): Pair<Boolean, SublimeOptions> {
        val options = SublimeOptions()
        var displayOptions: Int = 0

        // Enable/disable the date picker
        displayOptions = displayOptions or SublimeOptions.ACTIVATE_DATE_PICKER

        // Enable/disable the time picker
        displayOptions = displayOptions or SublimeOptions.ACTIVATE_TIME_PICKER

        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER)
        options.setDisplayOptions(displayOptions)

        // Enable/disable the date range selection feature
        options.setCanPickDateRange(true)

        return Pair(true, options)
    }

    override fun getLayout() = R.layout.advisory_order_layout

    override fun onResume() {
        super.onResume()
        // Each return to the foreground reloads from page 1, so any pages loaded earlier are
        // replaced.
        loadData()
    }

    fun loadData() {
        pageNum = 1
        startNetwork()
    }

    // This refetches from page 1 on both hide and show.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        loadData()
    }

    private fun initOnClick() {

        srl_refresh.setOnRefreshListener {
            pageNum = 1
            startNetwork()
        }

        srl_refresh.setOnLoadmoreListener {
            if (bean != null) {
                // Fetches the next page while the last response reports more pages. On the last
                // page it ends load-more without sending a request.
                if (bean?.currentPage != bean?.totalPage) {
                    pageNum++
                    startNetwork()
                } else {
                    adapter.loadMoreComplete()
                    srl_refresh.finishLoadmore()
                }
            } else {
                // With no response received yet, the listener still requests the next page.
                pageNum++
                startNetwork()
            }
        }
    }

    private fun startNetwork() {
        // The drugstore id is read from shared preferences on every request, so a changed value
        // applies to the next fetch.
        var drugStoreId = SPUtils.getString("SP_DRUGSTORE_ID")
        presenter.getChuFangList(auditRoleType, auditStatus, pageNum, pageSize, status, drugStoreId)
    }
}
