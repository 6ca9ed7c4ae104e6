/*
 * Shows a paged list of prescription records for one patient and status. ChuFangPresenter loads
 * the data and reports back through getListSuccess or onFailure. initView reads the arguments,
 * builds the RecyclerView, adapter and empty views, wires pull-to-refresh and load-more, then
 * requests page 1. pageNum is shared state: refreshing resets it to 1, load-more advances it, and
 * a failure rolls it back. Both the scroll direction and load-more show or hide the host's header
 * through scaleShow and scaleHide, and several steps cast the host to ChuFangActivityActivity, so
 * the fragment must live in that activity.
 */
package com.example.lanct_unicom_health.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.ShenFangAdapter2
import com.example.lanct_unicom_health.ui.activity.ChuFangActivityActivity
import com.example.lanct_unicom_health.ui.activity.DetailActivity
import com.example.lib_network.bean.ChuFangBean
import com.example.lib_network.bean.ServiceLoginBean
import com.example.lib_network.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

class ChuFangListFragment : BaseFragment(), IChuFangView {
    override fun getLayout(): Int {
        return R.layout.advisory_order_layout2
    }

    /**
     * Stops both the refresh and the load-more animations and rolls pageNum back, so the next
     * load-more asks for the same page again.
     */
    override fun onFailure(msg: String?) {
        hideProgressDialog()
        // For example, a load-more that moved pageNum from 2 to 3 and then failed leaves it at 2;
        // page 1 is never lowered.
        if (pageNum > 1) pageNum--
        if (view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh) != null) {
            view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
            view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadmore(true)
        }
    }

    /**
     * Page 1 replaces the accumulated list and later pages are appended to it. The response is
     * kept in bean so the load-more listener can compare currentPage with totalPage.
     */
    override fun getListSuccess(data: ChuFangBean?) {
        hideProgressDialog()
        if (view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh) != null) {
            view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
            view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadmore(true)
        }
        bean = data
        if (pageNum == 1) {
            allList.clear()
            firstPageDataList.clear()
            if (null != data?.data) firstPageDataList.addAll(data.data)
        }
        if (null != data?.data) allList.addAll(data.data)
        // With totalCount 45 and pageSize 20, allList reaches 45 after page 3, and the adapter is
        // then told that load-more is complete.
        if (data != null && allList.size == data.totalCount) adapter.loadMoreComplete()
        adapter.setNewData(allList)
        adapter.setEmptyView(ev_empty)
        // After page 1, the list is nudged 10 px whenever position is not 0, including when
        // position is null because no arguments were set.
        if (pageNum == 1) {
            if (null == position || position != 0) {
                recycle_view?.scrollBy(0, 10)
            }
        }
    }

    /**
     * pageNum is the 1-based page to request, and each request asks for 20 rows.
     */
    private var pageNum = 1
    private var pageSize = 20
    private var position: Int? = -1
    var patientAccId: String? = ""
    var status: Int? = 0
    var recycle_view: RecyclerView? = null
    private lateinit var adapter: ShenFangAdapter2
    private lateinit var presenter: ChuFangPresenter
    private var bean: ChuFangBean? = null
    /**
     * allList holds every page loaded since the last page-1 response and is handed to the adapter.
     */
    private val allList = ArrayList<ChuFangBean.InnerData>()
    private var firstPageDataList = ArrayList<ChuFangBean.InnerData>()
    private var ev_empty: View? = null
    /**
     * isTouch is true only while dragging or settling, so the programmatic scrollBy in
     * getListSuccess, which runs at rest, does not toggle the host header.
     */
    private var isTouch = false
    /**
     * kongbai is the empty view shown while the fragment becomes visible and reloads;
     * getListSuccess replaces it with ev_empty.
     */
    private var kongbai: View? = null
    private var tvHint: TextView? = null
    private var iv_hint: ImageView? = null
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // getInt and getString return null here when no arguments were set, which is why position,
        // status and patientAccId are nullable.
        position = arguments?.getInt("position")
        status = arguments?.getInt("status")
        patientAccId = arguments?.getString("patientAccId")
        presenter = ChuFangPresenter()
        presenter.setVM(this)
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycle_view = view.findViewById(com.example.lanct_unicom_health.service.R.id.recycle_view)
        recycle_view?.layoutManager = linearLayoutManager
        recycle_view?.setHasFixedSize(false)
        recycle_view?.isNestedScrollingEnabled = false
        adapter = ShenFangAdapter2("")
        recycle_view?.adapter = adapter
        // The empty view is inflated once and given its "not found" text and icon, then reused
        // after every response.
        ev_empty = View.inflate(activity, R.layout.view_empty, null)
        kongbai = View.inflate(activity, R.layout.item_kongbai, null)
        tvHint = ev_empty?.findViewById(com.example.lanct_unicom_health.service.R.id.tv_hint)
        iv_hint = ev_empty?.findViewById(com.example.lanct_unicom_health.service.R.id.iv_hint)
        tvHint!!.visibility = View.VISIBLE
        tvHint!!.setText("未找到相关处方信息")
        iv_hint!!.visibility = View.VISIBLE
        iv_hint!!.setImageResource(R.mipmap.icon_no_content)
        initOnClick()
        recycle_view?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // mmRvScrollY totals dy since the listener was attached; it is only written to the
            // log.
            var mmRvScrollY = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isTouch = (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mmRvScrollY += dy
                if (isTouch) {
                    val linearLayoutManager1 =
                        recyclerView.layoutManager as LinearLayoutManager
                    linearLayoutManager1.findFirstCompletelyVisibleItemPosition()
                    Log.e(
                        "aaaaa",
                        "====" + (if (recycle_view!!.canScrollVertically(-1)) "wowo" else "haha") + "---" + mmRvScrollY + "////" + dy
                    )

                    //不能向上滚动 dy<0 表示手指向下滑动 大于0表示手指向上滑动
                    if (dy < 0 && !recycle_view!!.canScrollVertically(-1)) {
                        (activity as ChuFangActivityActivity).scaleShow(
                            this@ChuFangListFragment
                        )
                        return
                    }

                    //dy>0 手指向上滑动
                    if (dy > 0) {
                        (activity as ChuFangActivityActivity).scaleHide(
                            this@ChuFangListFragment
                        )
                    }
                }
            }
        })
        adapter.setOnClick(object : ShenFangAdapter2.imOnClick {
            override fun checkDetail(id: String?, url: String?, type: String?) {
                // The menu permissions are re-read from the stored JSON on each tap. If nothing is
                // stored, the previous list is kept, and it starts out empty, so every permission
                // flag is false.
                val strings = SPUtils.getString("SP_MENU")
                val gson = Gson()
                val listType = object : TypeToken<List<ServiceLoginBean.Permission>>() {}.type
                if (strings != null) {
                    permission = gson.fromJson(strings, listType)
                }
                when {
                    // Item type "0" opens the detail in mode "1" with the STORE-APPROVAL flag,
                    // type "1" opens mode "2" with STORE-DEPLOY, and type "2" opens mode "3" with
                    // STORE-CHECK. Any other type opens with mode "" and no permission.
                    TextUtils.equals(type, "0") -> {
                        var hasPermission = false
                        for (i in permission.indices) {
                            if (TextUtils.equals(
                                    permission[i].code,
                                    "STORE-APPROVAL"
                                )
                            ) {
                                hasPermission = true
                                break
                            }
                        }
                        DetailActivity.goIntent(activity, id, "1", hasPermission)
                    }
                    TextUtils.equals("1", type) -> {
                        var hasPermission = false
                        for (i in permission.indices) {
                            if (TextUtils.equals(
                                    permission[i].code,
                                    "STORE-DEPLOY"
                                )
                            ) {
                                hasPermission = true
                                break
                            }
                        }
                        DetailActivity.goIntent(activity, id, "2", hasPermission)
                    }
                    TextUtils.equals(type, "2") -> {
                        var hasPermission = false
                        for (i in permission.indices) {
                            if (TextUtils.equals(
                                    permission[i].code,
                                    "STORE-CHECK"
                                )
                            ) {
                                hasPermission = true
                                break
                            }
                        }
                        DetailActivity.goIntent(activity, id, "3", hasPermission)
                    }
                    else -> {
                        DetailActivity.goIntent(activity, id, "", false)
                    }
                }
            }

            override fun reviseOrder(message: String?) {}
        })

        //刷新数据
        loadData()
    }

    /**
     * Restarts from page 1. getListSuccess then clears the earlier pages when the response
     * arrives.
     */
    fun loadData() {
        pageNum = 1
        startNetwork()
    }

    /**
     * Does nothing until isCreate is set. Each time the fragment becomes visible, it empties the
     * adapter, shows the blank kongbai view and reloads page 1.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isCreate) {
            return
        }
        if (isVisibleToUser) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            adapter.setEmptyView(kongbai)
            refresh2()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    private var permission: List<ServiceLoginBean.Permission> =
        ArrayList<ServiceLoginBean.Permission>()//菜单权限

    /**
     * Pull-to-refresh reloads page 1, and load-more requests the next page unless the last
     * response was already the final page.
     */
    private fun initOnClick() {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh)
            .setOnRefreshListener { refreshLayout: RefreshLayout? -> refresh() }
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh)
            .setOnLoadmoreListener { refreshLayout: RefreshLayout? ->
                if (null != bean) {
                    // The last page is already loaded, so the spinner is stopped without sending a
                    // request.
                    if (bean!!.currentPage == bean!!.totalPage) {
                        adapter.loadMoreComplete()
                        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh)
                            .finishLoadmore()
                    } else {
                        // pageNum is advanced before the request and is rolled back in
                        // onFailure, so a failed page is requested again on the next load more.
                        pageNum++
                        startNetwork()
                    }
                } else {
                    // No response has arrived yet, so there is no page count to check and the next
                    // page is requested anyway.
                    pageNum++
                    startNetwork()
                }
                (activity as ChuFangActivityActivity).scaleHide(
                    this@ChuFangListFragment
                )
            }
    }

    /**
     * Unlike refresh2, this also shows the host header. refresh2 is used when the fragment becomes
     * visible.
     */
    fun refresh() {
        pageNum = 1
        startNetwork()
        (activity as ChuFangActivityActivity).scaleShow(this@ChuFangListFragment)
    }

    fun refresh2() {
        pageNum = 1
        startNetwork()
    }

    private fun startNetwork() {
        // The progress dialog is shown first, and the request is sent only while the fragment is
        // attached to an activity.
        showProgressDialog("")
        if (null != activity) {
            val activity1 = activity as ChuFangActivityActivity
            if (activity1.isInSearchMode) {
                // In search mode, the filters come from the host's fields. The arguments go in
                // this order: drug name, end time, prescription number, paging, patient, status
                // and start time last.
                presenter.getChuFangList2(
                    activity1.etDrugName.text.toString(),
                    activity1.findViewById<TextView>(R.id.etEndTime).text.toString(),
                    activity1.etPrescriptionNumber.text.toString(),
                    pageNum,
                    pageSize,
                    patientAccId,
                    status,
                    activity1.findViewById<TextView>(R.id.etStartTime).text.toString()
                )
            } else {
                // Outside search mode, every text filter is an empty string and only the paging,
                // patient and status narrow the list.
                presenter.getChuFangList2(
                    "",
                    "",
                    "",
                    pageNum,
                    pageSize,
                    patientAccId,
                    status,
                    ""
                )
            }
        }
    }

    companion object {
        /**
         * The bundle keys must match the ones initView reads.
         */
        fun newInstance(position: Int, status: Int, patientAccId: String): ChuFangListFragment {
            val fragment = ChuFangListFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putInt("status", status)
            bundle.putString("patientAccId", patientAccId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
