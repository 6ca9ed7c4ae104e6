/*
 * Shows a paged list of doctors that can be narrowed by area, hospital, department and keyword,
 * and lets the user mark one doctor and confirm it by posting an AppointmentExpertEvent on
 * EventBus before finishing. onCreate reads the screen type, builds the doctor list and the
 * reusable hospital popup, wires the clicks, and asks the presenter for areas. successAreaData
 * picks the saved city and calls startCityChange, which requests the first doctor page and the
 * hospital list. From then on, each filter picker stores its selection indexes, sets the matching
 * id field and currentPage, and calls startNetData. The presenter answers through getDoctor,
 * successNewHospatil and successDepart.
 */
package com.example.lanct_unicom_health.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.adapter.CommonBottomOneListAdapter
import com.example.lanct_unicom_health.adapter.CommonLeftAdapter
import com.example.lanct_unicom_health.adapter.CommonLeftDepartAdapter
import com.example.lanct_unicom_health.adapter.CommonRightAdapter
import com.example.lanct_unicom_health.adapter.CommonRightDepartAdapter
import com.example.lanct_unicom_health.adapter.HosptionListAdapter
import com.example.lanct_unicom_health.bean.City
import com.example.lanct_unicom_health.bean.CommonCityData
import com.example.lanct_unicom_health.bean.CommonItemBean
import com.example.lanct_unicom_health.bean.DepartData
import com.example.lanct_unicom_health.bean.DepartList
import com.example.lanct_unicom_health.bean.DoctorBeanSpe
import com.example.lanct_unicom_health.bean.DoctorList
import com.example.lanct_unicom_health.bean.HosptionData
import com.example.lanct_unicom_health.bean.RequestData
import com.example.lanct_unicom_health.dialog.CommonPopupWindow
import com.example.lanct_unicom_health.ui.contract.CommonBannerContract
import com.example.lanct_unicom_health.ui.contract.CommonBannerPresenter
import com.example.lanct_unicom_health.widget.EmptyView
import com.example.lanct_unicom_health.widget.HospSectionItemDecoration
import com.example.lanct_unicom_health.widget.PickerDividerItemDecoration
import com.example.lanct_unicom_health.widget.SideBar
import com.example.lib_network.bean.AppointmentExpertEvent
import com.example.lib_network.bean.BaseResponse
import com.example.lib_network.bean.LocationCity
import com.example.lib_network.cn.CNPinyin
import com.example.lib_network.cn.CNPinyinFactory
import com.example.lib_network.ui.BaseActivity
import com.example.lib_network.util.DeviceUtil
import com.example.lib_network.util.SPUtils
import com.example.lib_network.util.SoftInputUtils
import com.example.lib_network.util.ToastUtil
import com.google.gson.Gson

import java.io.Serializable

import kotlinx.android.synthetic.main.common_banner_activity.*

import org.greenrobot.eventbus.EventBus

import www.linwg.org.lib.LCardView

/**
 * Serves as the presenter's view and handles several inputs: empty-view taps, hospital row picks
 * through InnerListener, side-bar letter touches, and typing in the hospital search box, which it
 * watches through TextWatcher.
 */
class CommonBannerActivity : BaseActivity(), CommonBannerContract.View,
    EmptyView.OnEmptyClick, InnerListener, SideBar.OnSideBarTouchListener, TextWatcher {

    /**
     * Created in onCreate and bound to this view with setVM before any request is made.
     */
    private lateinit var presenter: CommonBannerPresenter
    //region 变量
    private var areaId: Int? = null//区域id
    /**
     * Set by the department picker, and reset to null for 全部科室 or when a new hospital or area is
     * chosen.
     */
    private var departId: Int? = null//科室id
    /**
     * Null when 全部医院 is chosen; otherwise it holds the picked hospital's hospitalid.
     */
    private var hospitalId: Int? = null//医院id
    /**
     * Only onActivityResult assigns this, and it is passed unchanged to every doctor request.
     */
    private var sex: Int? = null//性别
    /**
     * Every branch of the type switch in onCreate sets this to null; onActivityResult may restore
     * it.
     */
    private var isSpecialist: Boolean? = null//true表示是专家,false表示是普通医生
    /**
     * Set only by the search button, from the toolbar search box; an empty box sends an empty
     * string.
     */
    private var keyword: String? = null //搜索参数
    /**
     * Types "1" and "3" set this to false, and the other branches set it to null.
     */
    private var consultable: Boolean? = null //可预约
    /**
     * The doctor marked through onClickToSee, or null when none is marked; the confirm button
     * refuses to proceed while it is null.
     */
    private var doctorBean: DoctorList? = null
    /**
     * Records which filter changed last: 0 for area, 1 for hospital, 2 for department. When the
     * first page comes back empty, getDoctor uses it to choose the empty-state message.
     */
    private var errorIndex = 0
    /**
     * Replaced in onCreate by the required "common_type" extra and handed to the doctor list
     * adapter.
     */
    private var type: String = "0"//0 选择专家 1 找医生 2 专家问诊 3 热门科室 4预问诊

    /**
     * Shows bottom_list; it is created in initViewData, so it must exist before any presenter
     * callback arrives.
     */
    private lateinit var adapterBottomOne: CommonBottomOneListAdapter


    /**
     * Index of the committed province in options1Items; 0 is the 全部地区 entry.
     */
    private var optionsAddress_1: Int = 0
    /**
     * Index of the committed city inside options1Items[optionsAddress_1].child.
     */
    private var optionsAddress_2: Int = 0
    /**
     * Index of the committed department in dataDepart; 0 is the 全部科室 entry.
     */
    private var optionsDepart_1: Int = 0
    /**
     * Index of the committed sub-department inside dataDepart[optionsDepart_1].childList.
     */
    private var optionsDepart_2: Int = 0


    /**
     * Position of the chosen hospital in hosptionData; resetData marks that row. Without a
     * keyword, position 0 is the 全部医院 row.
     */
    private var hospIndex: Int = 0//切换下面选中颜色
    /**
     * Holds the single 全部地区 city that serves as the child list of the first options1Items entry.
     */
    private val cityList = ArrayList<City>()


    /**
     * The hospital popup's search box; this activity listens to its text.
     */
    private var searchHospEdit: EditText? = null
    /**
     * The empty view inside the hospital popup; its taps reach onClickToPosition.
     */
    private var emptyViewHosp: EmptyView? = null
    /**
     * The hospital popup's letter index; it is fed sideBarList, or null to show no letters.
     */
    private var sidebar: SideBar? = null

    /**
     * The hospital rows shown in the popup, sorted by first letter; mAdapter is handed the current
     * list through updateData after each search.
     */
    private var initialList= ArrayList<CNPinyin<HosptionData>>()
    /**
     * Draws letter headers over hosptionData; it is attached only while no search keyword is
     * active.
     */
    private lateinit var decoration: HospSectionItemDecoration

    /**
     * The hospital popup, built once by openCommonBottom and reused each time it is opened.
     */
    private var commonPopupWindow: CommonPopupWindow? = null
    //endregion


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_banner_activity)
        // The activity needs a "common_type" extra; if it is missing, the !! throws here.
        type = intent.getStringExtra("common_type")!!


        // Each string in the common_name array becomes a CommonItemBean in list.
        val mine = resources.getStringArray(R.array.common_name).toCollection(ArrayList<String>())
        presenter = CommonBannerPresenter()
        // Binds the view before getAreaData is called below.
        presenter.setVM(this)



        // Sets the toolbar title and the consultable filter per type; any other value leaves the
        // layout's title and null filters.
        when (type) {
            "0" -> {
                toolbar_center_title.text = "选择专家"
                ll_all_desc.visibility = View.GONE
                isSpecialist = null
                consultable = null
            }
            "1" -> {
                toolbar_center_title.text = "找医生"
                ll_all_desc.visibility = View.GONE
                isSpecialist = null
                consultable = false
            }
            "2" -> {
                toolbar_center_title.text = "专家问诊"
                ll_all_desc.visibility = View.GONE
                isSpecialist = null
                consultable = null
            }
            "3" -> {
                // Type "3" uses the caller's "title" extra when it is present, and falls back to
                // 热门科室.
                if (TextUtils.isEmpty(intent.getStringExtra("title"))) {
                    toolbar_center_title.text = "热门科室"
                } else {
                    toolbar_center_title.text = intent.getStringExtra("title")
                }
                ll_all_desc.visibility = View.GONE
                isSpecialist = null
                consultable = false
            }
            "4" -> {
                toolbar_center_title.text = "预问诊"
                ll_all_desc.visibility = View.GONE
                isSpecialist = null
                consultable = null
            }
        }

        mine.forEach {
            list.add(CommonItemBean(it))
        }

        // Must run after type is read, because the adapter receives type.
        initViewData()

        // The hospital popup must exist before initViewClick sets its area tip's listener and
        // before the decoration below is built. The decoration shares the hosptionData list
        // reference, so it sees later changes to that list.
        openCommonBottom()

        // Wires the buttons only after the popup exists, because the area tip listener needs the
        // popup's content view.
        initViewClick()

        decoration=HospSectionItemDecoration(this@CommonBannerActivity,hosptionData,
            DeviceUtil.dp2px(this,0F))

        // Begins the load chain: successAreaData, then startCityChange, then the first doctor page
        // and the hospital list. No doctor request is sent before the areas arrive.
        presenter.getAreaData()
    }

    /**
     * Filled from the common_name array in onCreate.
     */
    private val list = ArrayList<CommonItemBean>()

    /**
     * Collects doctor rows across pages; page 1 clears it and later pages append to it.
     */
    private val bottom_list = ArrayList<DoctorList>()

    /**
     * Builds the doctor list and its two tap handlers: opening a row's details, and marking a
     * doctor with onClickToSee.
     */
    private fun initViewData() {


        common_recycle_view_bottom.setNestedScrollingEnabled(false)
        common_recycle_view_bottom.setHasFixedSize(false)
        // 设置布局管理器
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        common_recycle_view_bottom.layoutManager = linearLayoutManager

        // The adapter starts on bottom_list and receives the screen type along with the item
        // layout.
        adapterBottomOne = CommonBottomOneListAdapter(
            bottom_list, this, type,
            R.layout.home_common_bottom_two_item_layout
        )

        val view = common_recycle_view_bottom
        view.adapter = adapterBottomOne

        // A tap on a row opens DoctorDescActivity and passes the tapped DoctorList as the
        // Serializable "doctorInfo".
        adapterBottomOne.setOnItemClickListener { _, _, position ->
            intent = Intent(activity, DoctorDescActivity::class.java)
            val bean: DoctorList = adapterBottomOne.data[position] as DoctorList
            intent.putExtra("doctorInfo", bean as Serializable)
            startActivity(intent)

        }

        adapterBottomOne.setOnClick(object :
            CommonBottomOneListAdapter.OnClick {
            // Keeps at most one doctor marked. Tapping the marked doctor clears every mark.
            // Tapping another doctor moves the mark to it. With no mark yet, the tapped doctor is
            // marked. Example: rows A, B, C with B marked; tapping C gives position 2 and
            // positionSelect 1, so all marks are cleared and C is marked. Tapping C again gives 2
            // and 2, so every mark is cleared and doctorBean becomes null.
            override fun onClickToSee(item: DoctorList) {

                val data = adapterBottomOne.data
                var position = -1
                var positionSelect = -1
                var indexDefault = false
                // One pass finds both the tapped row, by doctorid, and the marked row; if
                // doctorids repeat, the last match wins.
                for (i in data.indices) {
                    if (data[i].doctorid == item.doctorid) {
                        position = i
                    }
                    if (data[i].select) {
                        positionSelect = i

                        indexDefault = true
                    }
                }

                if (indexDefault) {
                    //选中
                    if (positionSelect == position) {
                        for (i in data.indices) {
                            data[i].select = false
                        }

                        doctorBean = null

                    } else {
                        for (i in data.indices) {
                            data[i].select = false
                        }
                        data[position].select = true

                        doctorBean = data[position]

                    }

                } else {
                    //没有选中
                    data[position].select = true

                    doctorBean = data[position]

                }

                // Passes the same list back to the adapter so that the changed marks are redrawn.
                adapterBottomOne.setNewData(data)

            }
        })


    }


    /**
     * Wires the toolbar, refresh, search, confirm and the three filter buttons. Every path that
     * changes a filter resets currentPage before it calls startNetData.
     */
    private fun initViewClick() {
        empty.setOnClick(this)
        // Pull-to-refresh reloads page 1 with the current filters.
        srl_refresh.setOnRefreshListener {
            currentPage = 1
            startNetData()
        }

        // Load-more asks for the next page; getDoctor appends the result to bottom_list.
        srl_refresh.setOnLoadmoreListener {

            currentPage += 1
            startNetData()
        }


        // The keyword is read only when this button is tapped, not while the user types.
        common_tv_search_right.setOnClickListener {
            keyword = common_center_search.text.toString()
            currentPage = 1
            startNetData()
        }


        //返回
        iv_common_left_two.setOnClickListener {
            this.finish()
        }
        iv_common_right.setOnClickListener {
            startActivity(Intent(activity, SearchDoctorActivity::class.java))
        }

        // Does nothing until successAreaData has filled options1Items.
        ll_era.setOnClickListener {
            SoftInputUtils.hideKeyboard(this)
            if (options1Items.isEmpty()) {
                return@setOnClickListener
            }
            startCityPicker()
        }

        // Confirmation requires a marked doctor. The event carries that doctor's fields, with
        // empty strings in place of missing coordinates, and the screen then closes.
        tvSure.setOnClickListener {
            if (doctorBean == null) {
                ToastUtil.showCenterToast("请选择医生")
            } else {

                EventBus.getDefault()
                    .post(
                        AppointmentExpertEvent(
                            if (TextUtils.isEmpty(doctorBean!!.hospitalLatitude)) "" else doctorBean!!.hospitalLatitude,
                            if (TextUtils.isEmpty(doctorBean!!.hospitalLongitude)) "" else doctorBean!!.hospitalLongitude,
                            doctorBean!!.headImg,
                            doctorBean!!.areaName,
                            doctorBean!!.areaId,
                            doctorBean!!.hospitalName,
                            doctorBean!!.hospitalId,
                            doctorBean!!.doctorName,
                            doctorBean!!.doctorid.toString(),
                            doctorBean!!.departmentName,
                            doctorBean!!.departmentId,
                            doctorBean!!.hospitalAddress

                        )
                    )
                finish()

            }

        }


        //选择地区
        if (commonPopupWindow != null) {
            // The area tip inside the hospital popup opens the same area picker as ll_era.
            commonPopupWindow!!.contentView?.findViewById<TextView>(R.id.left_tip)?.setOnClickListener {
                SoftInputUtils.hideKeyboard(this)
                if (options1Items.isEmpty()) {
                    return@setOnClickListener
                }
                startCityPicker()
            }
        }

        //选择医院
        ll_all_hosp.setOnClickListener {
            // 获取屏幕高度
            val root = commonPopupWindow?.contentView?.findViewById<LCardView>(R.id.rl_root)
            // openCommonBottom set the hospital popup to full screen height; this resizes it to
            // 75% of that height before it opens.
            val layoutParams = root?.layoutParams
            layoutParams?.height = (DeviceUtil.getHeight(this) * 0.75).toInt()
            root?.layoutParams = layoutParams
            startHosp()
        }

        //选择科室
        ll_all_depar.setOnClickListener {
            // Departments are loaded only for one specific hospital, so under 全部医院 the list is
            // reduced to the single 全部科室 entry.
            SoftInputUtils.hideKeyboard(this)

            if (common_tv_center_tip.text == "全部医院") {
                dataDepart.clear()
                dataDepart.add(DepartData("全部科室","","", arrayListOf(DepartList("全部科室","","",null)),""))
            }
            startHostPicker()
        }
    }


    //region 选择医生
    override fun getDoctor(data: DoctorBeanSpe?) {
        // Both indicators stop, whether the request was a refresh or a load-more.
        if (srl_refresh != null) {
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }
        // A first page replaces the rows, none of which is selected, so the selection goes too.
        if (currentPage == 1) {
            // The first page replaces every row, none of which is marked, so the chosen doctor is
            // dropped as well.
            doctorBean = null
        }
        //数据为空，就是没有找到
        if (data == null || data.list.isNullOrEmpty()) {
            //页码为1，第一次加载,但是数据为空
            if (currentPage == 1) {
                bottom_list.clear()
                adapterBottomOne.setNewData(bottom_list)
                // errorIndex picks the message: 0 means no doctors in the area, 1 none in the
                // hospital, anything else none in the department.
                when (errorIndex) {
                    0 -> {
                        empty.setState(EmptyView.LOAD_NO_AREA)
                    }
                    1 -> {
                        empty.setState(EmptyView.LOAD_NO_HOSP)
                    }
                    else -> {
                        empty.setState(EmptyView.LOAD_NO_DEP)
                    }
                }
                return
            }
            // A later page with no results ends loading more.
            srl_refresh.setEnableLoadmore(false)
            return
        }
        // Only a non-empty result reaches this point, so the !! calls below see a non-null list.
        empty.setState(EmptyView.SETGONE)

        // Page 1 gives the adapter the response list and keeps a copy in bottom_list. Later pages
        // append to bottom_list and show that list.
        if (currentPage == 1) {
            bottom_list.clear()
            adapterBottomOne.setNewData(data!!.list)
            bottom_list.addAll(data!!.list!!)


        } else {
            bottom_list.addAll(data!!.list!!)
            adapterBottomOne.setNewData(bottom_list)
        }

        // The number of rows received is compared with the 20 sent as the second argument to
        // getDoctor. Example: 13 rows is fewer than 20, so load-more is turned off; 20 rows leaves
        // it on.
        if (totalPage!! > (data!!.list?.size)!!) {


            srl_refresh.setEnableLoadmore(false)
        } else {
            srl_refresh.setEnableLoadmore(true)
        }


    }

    /**
     * Shows the no-data state and stops both indicators; the rows already listed and currentPage
     * are kept.
     */
    override fun errorDoctor() {
        empty.setState(EmptyView.NO_DOCTOR_DATA)
        if (srl_refresh != null) {
            srl_refresh.finishRefresh()
            srl_refresh.finishLoadmore(true)
        }
    }


    /**
     * The area tree; index 0 is always the 全部地区 entry added by successAreaData.
     */
    private var options1Items = ArrayList<CommonCityData>()
    /**
     * The page to request; every filter change puts it back to 1.
     */
    private var currentPage: Int = 1
    /**
     * Sent as the second argument of every doctor request and compared with the row count in
     * getDoctor.
     */
    private var totalPage: Int = 20
    /**
     * Sends every filter field as it currently stands, together with currentPage. Fields left null
     * are passed as null.
     */
    private fun startNetData() {
        presenter.getDoctor(
            currentPage!!,
            totalPage!!,
            areaId,
            departId,
            hospitalId,
            isSpecialist,
            keyword,
            sex,
            consultable
        )
    }

    /**
     * Rebuilds the department list with 全部科室 at index 0 and the hospital's departments after it,
     * so optionsDepart_1 = 0 always means all departments.
     */
    override fun successDepart(data: MutableList<DepartData>) {
        dataDepart.clear()

        dataDepart.add(DepartData("全部科室","","", arrayListOf(DepartList("全部科室","","",null)),""))
        dataDepart.addAll(data)
    }


    //获取地区
    override fun successAreaData(data: MutableList<CommonCityData>) {
        // Rebuilds the area tree so that 全部地区 sits at index 0, ahead of the server's provinces.
        options1Items.clear()
        cityList.clear()
        cityList.add(City("全部地区", "", "", null))
        options1Items.add(CommonCityData("全部地区", "", "", cityList))
        options1Items.addAll(data)

        // The dialog opened here is closed at the start of startCityChange.
        showProgressDialog()
        // With no saved city, the indexes stay where they are, which is 0 and 0 on the first load,
        // meaning 全部地区.
        if (!TextUtils.isEmpty(SPUtils.getString("sp_user_city"))) {

            // A province whose name matches wins at once. Otherwise the province's cities are
            // searched. Example: a saved name that is city 3 of province 10 gives optionsAddress_1
            // = 10 and optionsAddress_2 = 3.
            for (i in options1Items.indices) {

                if (SPUtils.getString("sp_user_city") == options1Items[i].name) {
                    optionsAddress_1 = i


                    break
                } else {
                    if (options1Items[i].child != null) {
                        for (i1 in 0 until options1Items[i].child!!.size) {
                            if (SPUtils.getString("sp_user_city") == options1Items[i].child?.get(i1)?.name) {
                                optionsAddress_2 = i1
                                optionsAddress_1 = i
                                break

                            }
                        }
                    }
                }

            }

        }
        // Applies the chosen area and starts the first doctor and hospital requests.
        startCityChange()

    }

    /**
     * With the lists emptied, both area buttons return without opening the picker.
     */
    override fun errorAreaData(msg: String) {
        options1Items.clear()
        cityList.clear()

    }
    /**
     * Stays true until the first hospital is picked in dismissHosp, and picks the anchor view for
     * the hospital popup.
     */
    private var isFirst: Boolean = true

    //过滤医院显示
    private var hosptionData = ArrayList<HosptionData>()
    /**
     * The department tree shown by the department picker; each place in this class that fills it
     * puts 全部科室 at index 0.
     */
    private var dataDepart= ArrayList<DepartData>()
    private var dataSort = ArrayList<HosptionData>()
    /**
     * Distinct first letters of the listed hospitals, in sorted order, handed to the side bar.
     */
    private var sideBarList = ArrayList<String>()

    //搜索医院
    override fun successNewHospatil(data: MutableList<HosptionData>) {
        emptyViewHosp?.setState(EmptyView.SETGONE)
        hosptionData.clear()
        sideBarList.clear()
        initialList.clear()
        // Under 全部地区 the response is ignored: the popup shows a choose-an-area prompt and the list
        // stays empty.
        if (optionsAddress_1 == 0) {
            emptyViewHosp?.setState(EmptyView.LOAD_NO_AREA)
            sidebar?.setData(null)

        } else {
            initialList= CNPinyinFactory.createCNPinyinList(data)
            initialList= CNPinyinFactory.createCNPinyinList(data)
            // Sorted by first character, so letters group together. Example: hospitals starting B,
            // A, B become A, B, B, which gives sideBarList [A, B].
            var list=initialList.sortedBy { it.getFirstChar() }
            initialList.clear()
            initialList.addAll(list)


            for (i in 0 until initialList.size) {
                if (!sideBarList.contains(initialList[i].firstChar.toString())) {
                    sideBarList.add(initialList[i].firstChar.toString())
                }

            }
            // Removed before it might be added again below, so the decoration is never attached
            // twice.
            hosRecyclerView?.removeItemDecoration(decoration)
            // While a keyword is active, the popup shows no 全部医院 row, no letter headers and no
            // side-bar letters.
            if (!TextUtils.isEmpty(hospKeyword)) {
                sidebar?.setData(null)
            } else {
                // Without a keyword, the 全部医院 row and the 全 letter go first, so index 0 means all
                // hospitals. Example: rows A, B, B become 全部医院, A, B, B, and the letters become
                // [全, A, B].
                initialList.add(0,CNPinyin<HosptionData>(HosptionData(false,0,"全部医院",0,"全部医院")))

                sideBarList.add(0,"全")
                hosRecyclerView?.addItemDecoration(decoration, 0)
                sidebar?.setData(sideBarList)
            }

        }
        // The letter headers and the chosen hospital's mark read the listed hospitals from here.
        hosptionData.addAll(initialList.map { it.data })

        // The adapter receives the rebuilt list, and hosptionData above keeps the same order, so
        // the positions match.
        mAdapter?.updateData(initialList)

    }

    /**
     * Clears the cached hospitals and letters. The message depends on whether an area has been
     * chosen: a prompt to pick one, or a not-found message that includes hospKeyword.
     */
    override fun errorHospatil() {
        hosptionData.clear()
        sideBarList.clear()


        if (common_tv_left_tip.text == "全部地区") {
            emptyViewHosp?.setState(EmptyView.LOAD_NO_AREA, "具体医院请先选择所在地区")
        } else {

            emptyViewHosp?.setState(EmptyView.LOAD_SEARCH_NO_AREA, hospKeyword)
        }
    }

    //endregion


    private fun startHosp() {
        // With no area chosen, the popup opens on a choose-an-area state instead of a stale list.
        SoftInputUtils.hideKeyboard(this)
        if (common_tv_left_tip.text == "全部地区") {
            hosptionData.clear()
            emptyViewHosp?.setState(EmptyView.LOAD_NO_AREA_HOSP)
        }
        openCommonBottomHosp()
    }

    //城市选择器
    private fun startCityPicker() {
        // The area picker is rebuilt on every call; startAllArea holds all of its setup.
        startAllArea()
    }

    /**
     * Applies optionsAddress_1 and optionsAddress_2. It sets areaId for doctors and hospId for
     * hospitals, updates the area label, and sends both requests. Callers set the indexes first.
     */
    private fun startCityChange() {

        hideProgressDialog()
        errorIndex = 0
        // A province with no cities supplies both ids directly; its id must be non-null for the !!
        // below.
        if (options1Items[optionsAddress_1].child == null || (options1Items[optionsAddress_1].child != null && options1Items[optionsAddress_1].child!!.size == 0)) {
            areaId = options1Items[optionsAddress_1].id?.toInt()
            hospId = options1Items[optionsAddress_1].id!!
        } else {
            // A city with an empty id gives a null areaId. A city with a null id leaves hospId
            // unchanged.
            areaId =
                if (TextUtils.isEmpty(options1Items[optionsAddress_1].child!!.get(optionsAddress_2).id)) null else options1Items[optionsAddress_1].child!!.get(
                    optionsAddress_2
                ).id?.toInt()
            options1Items[optionsAddress_1].child?.get(optionsAddress_2)?.id?.let { hospId = it }

        }


        // For these four municipalities the label shows the province name rather than the chosen
        // district.
        if (options1Items[optionsAddress_1].name == "北京市" || options1Items[optionsAddress_1].name == "天津市"
            || options1Items[optionsAddress_1].name == "上海市" || options1Items[optionsAddress_1].name == "重庆市"
        ) {
            common_tv_left_tip.text = options1Items[optionsAddress_1].name
        } else {
            if (options1Items[optionsAddress_1].child != null && options1Items[optionsAddress_1].child!!.size != 0) {
                common_tv_left_tip.text = options1Items[optionsAddress_1].child!!.get(optionsAddress_2)
                    .name
            } else {
                common_tv_left_tip.text = options1Items[optionsAddress_1].name
            }


        }

        // A real area is shown highlighted and bold; 全部地区 or an empty label returns to the normal
        // dark style.
        if (!TextUtils.isEmpty(common_tv_left_tip.text) && common_tv_left_tip.text != "全部地区") {
            common_tv_left_tip.setTextColor(Color.parseColor("#00CECC"))
            common_tv_left_tip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            common_tv_left_tip.setTextColor(Color.parseColor("#242424"))
            common_tv_left_tip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }


        // The doctor query uses the new areaId; the hospital query uses hospId, the current
        // hospKeyword and 0.
        startNetData()
        presenter.getNewHospital(
            hospId,
            hospKeyword,
            0
        )
    }


    //region 选择科室
    private fun startHostPicker() {
        // Delegates to startAllDepart.
        startAllDepart()
    }
    //endregion


    override fun onSuccess(msg: BaseResponse) {

    }

    override fun onFailure(msg: String?) {
        ToastUtil.showCenterToast(msg)
    }
    //region 选择医院的处理
    private var mAdapter: HosptionListAdapter? = null

    private var hosRecyclerView: RecyclerView? = null


    /**
     * Reached from both empty views. The tapped index also becomes errorIndex. 0 closes the
     * hospital popup and opens the area picker. 1 opens the hospital popup. Any other value opens
     * the department picker.
     */
    override fun onClickToPosition(onClickIndex: Int) {
        errorIndex = onClickIndex
        when (onClickIndex) {
            0 -> {
                SoftInputUtils.hideKeyboard(this)
                commonPopupWindow?.dismiss()
                startCityPicker()
            }
            1 -> {
                SoftInputUtils.hideKeyboard(this)
                // With no area chosen, the hospital empty view states that nothing matched the
                // search box text.
                if (common_tv_left_tip.text == "全部地区") {
                    hosptionData.clear()
                    emptyViewHosp?.setState(EmptyView.NO_DOCTOR_DATA)
                    val mEdit = emptyViewHosp?.findViewById<TextView>(R.id.tv_hint)
                    if (mEdit != null) {
                        mEdit.text =
                            "未找到\"" + searchHospEdit?.text + "\"" + "的相关医院"
                    }

                }
                openCommonBottomHosp()
            }
            else -> {
                SoftInputUtils.hideKeyboard(this)
                // Same rule as the department button: under 全部医院 only 全部科室 is offered.
                if (common_tv_center_tip.text == "全部医院") {
                    dataDepart.clear()

                    dataDepart.add(DepartData("全部科室","","", arrayListOf(DepartList("全部科室","","",null)),""))


                }
                startHostPicker()

            }


        }
    }

    private fun resetBagBitmap(textView: TextView, drawableId: Drawable) {
    }


    /**
     * Applies a hospital pick from the popup list or from onActivityResult. It resets the
     * department filter, updates the label and mark, closes the popup and reloads page 1.
     */
    override fun dismissHosp(index: Int, data: CNPinyin<HosptionData>?) {
        optionsDepart_1 = 0
        optionsDepart_2 = 0
        departId = null
        common_tv_right_desc.text = "全部科室"
        common_tv_right_desc.setTextColor(Color.parseColor("#242424"))
        // resetData, called below, reads this index to mark the chosen row.
        hospIndex = index

        common_tv_center_tip.text = data?.data?.name
        resetData()
        commonPopupWindow?.dismiss()
        // Index 0 is styled as unselected; any other index is highlighted.
        if (index == 0) {
            common_tv_center_tip.setTextColor(Color.parseColor("#242424"))
            common_tv_center_tip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        } else {
            common_tv_center_tip.setTextColor(Color.parseColor("#00CECC"))
            common_tv_center_tip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
        currentPage = 1
        // The row name, not its index, decides the hospital filter; a real hospital also triggers
        // a department load, which is answered by successDepart.
        if (data?.data?.name == "全部医院") {
            hospitalId = null
        } else {
            hospitalId = data?.data?.hospitalid
            presenter.getHospitalDepartment(hospitalId)
        }


        // Any empty result from this request shows the no-doctors-in-hospital message.
        errorIndex = 1
        startNetData()
        isFirst = false
    }



    /**
     * This marks hosptionData[hospIndex] as read and clears all others.
     */
    private fun resetData() {
        if (hosptionData.size == 0) {
            return
        }
        // Clears the mark on every row before the chosen one is marked.
        for (item in hosptionData) {
            if (item == null) {
                continue
            }
            item.isRead = false
        }
        // A keyword search may list fewer hospitals than the chosen one's index.
        hosptionData.getOrNull(hospIndex)?.isRead = true
    }

    /**
     * Resets the department label and indexes, but not departId; the caller in startAllArea clears
     * departId itself.
     */
    private fun resetDataHosp() {
        common_tv_right_desc.text = "全部科室"
        common_tv_right_desc.setTextColor(Color.parseColor("#242424"))
        optionsDepart_1 = 0
        optionsDepart_2 = 0
    }

    /**
     * Scrolls the hospital list to the section of the touched letter.
     */
    override fun onTouch(keyWord: String?, pos: Int) {
        mAdapter?.scrollToSection(keyWord)
    }



    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    private var hospId: String = ""
    private var hospKeyword: String = ""
    /**
     * Each keystroke stores the keyword, shows or hides the clear icon, and requests hospitals
     * again in the current area.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // The framework passes a non-null text here; the !! relies on that.
        if (s!!.isNotEmpty()) {
            hospKeyword = s.toString()
            search_delete?.visibility = View.VISIBLE
        } else {
            hospKeyword = ""
            search_delete?.visibility = View.GONE
        }
        presenter.getNewHospital(
            hospId,
            hospKeyword,
            0
        )
    }

    private var search_delete: ImageView? = null
    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * Marks the current hospital, then shows the popup under ll_line before the first pick and
     * over ll_root afterwards.
     */
    private fun openCommonBottomHosp() {
        val byte = resources.getDrawable(R.mipmap.icon_down_blue)
        resetBagBitmap(common_tv_center_tip, byte)
        resetData()
        if (isFirst) {
            commonPopupWindow?.showPopupWindow(ll_line)

        } else {
            commonPopupWindow?.showPopupWindow(ll_root)
        }
        // Registers another dismiss listener on the popup; it calls resetBagBitmap on the hospital
        // tip.
        commonPopupWindow?.setOnDismissListener {
            val byte = resources.getDrawable(R.mipmap.icon_down)
            resetBagBitmap(common_tv_center_tip, byte)
        }
    }


    //endregion


    private fun openCommonBottom() {
        // Built once. The lookups below hold references to the popup's views that the rest of the
        // class uses.
        commonPopupWindow = CommonPopupWindow(
            this,
            R.layout.all_hosp_layout
        )
        sidebar = commonPopupWindow?.contentView?.findViewById(R.id.right_side)
        searchHospEdit = commonPopupWindow?.contentView?.findViewById(com.example.lanct_unicom_health.service.R.id.et_search)
        emptyViewHosp = commonPopupWindow?.contentView?.findViewById(com.example.lanct_unicom_health.service.R.id.search_empty)


        search_delete = commonPopupWindow?.contentView?.findViewById(com.example.lanct_unicom_health.service.R.id.city_search_delete)
        val root = commonPopupWindow?.contentView?.findViewById<LCardView>(R.id.rl_root)
        val layoutParams = root?.layoutParams
        // Starts at full screen height; the hospital button resizes it to 75% before each opening.
        layoutParams?.height = DeviceUtil.getHeight(this)


        root?.layoutParams = layoutParams
        // Letter touches reach onTouch, and the overlay view shows the touched letter.
        sidebar?.setOnSideBarTouchListener(this)
        val overlay: TextView? =
            commonPopupWindow?.contentView?.findViewById(R.id.cp_overlay)
        if (sidebar != null) {
            sidebar?.setSelectedIndexTextView(overlay)
        }

        // 初始化布局管理器
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The list uses one LinearLayoutManager, which is also handed to the adapter for
        // scrollToSection.
        hosRecyclerView = commonPopupWindow?.contentView?.findViewById(R.id.recycler_view)
        hosRecyclerView?.setLayoutManager(manager)
        hosRecyclerView?.setHasFixedSize(true)
        // 设置区分不同条目的分割线
        hosRecyclerView?.addItemDecoration(
            PickerDividerItemDecoration(
                this,
                DeviceUtil.dp2px(this, 0F), DeviceUtil.dp2px(this, 24F)
            )
        )
        // 创建Adapter，并指定数据集
        mAdapter = HosptionListAdapter(this, initialList)
        // 设置Adapter
        hosRecyclerView?.setAdapter(mAdapter)
        // 设置列表项的点击监听器
        mAdapter?.setInnerListener(this)


        // Row picks arrive in dismissHosp through the InnerListener set above.
        mAdapter?.setLayoutManager(manager)
        // hospIndex is 0 at this point, so the list starts at the top.
        manager.scrollToPositionWithOffset(hospIndex, 0)
        // Every edit of the search box runs onTextChanged and a new hospital request.
        searchHospEdit?.addTextChangedListener(this)


        // Clearing the text fires onTextChanged with an empty keyword, which reloads the full
        // list.
        search_delete?.setOnClickListener {
            searchHospEdit?.setText("")
        }

        // Closing the popup forgets the keyword, while the search box keeps its text.
        commonPopupWindow?.setOnDismissListener {
            hospKeyword = ""
        }
        // Taps on the hospital empty view reach onClickToPosition.
        emptyViewHosp?.setOnClick(this)




    }




    //region 选择区域
    private fun startAllArea() {

        //切换字体颜色到黑色
        resetLeftBagColor(optionsAddress_1)
        // Marks the committed province and city before the lists are drawn, so the picker opens on
        // the current choice.
        resetRightBagColor(optionsAddress_2)
        // A new picker popup is built each time it opens; the committed indexes carry the state
        // between openings.
        val allAreaPopupWindow =
            CommonPopupWindow(
                this,
                R.layout.all_area_layout
            )
        allAreaPopupWindow.showPopupWindow(ll_root)
        val byte = resources.getDrawable(R.mipmap.icon_down_blue)
        resetBagBitmap(common_tv_left_tip, byte)
        //获取到popup设置
        val popupWindowLayoutView: View? = allAreaPopupWindow.contentView
        allAreaPopupWindow!!.setOnDismissListener {
            val byte = resources.getDrawable(R.mipmap.icon_down)
            resetBagBitmap(common_tv_left_tip, byte)
        }

        // 左侧地区
        val commonLeftArea: RecyclerView? = popupWindowLayoutView!!.findViewById(R.id.recycler_view_left)
        // 右边地区
        val commonRightArea: RecyclerView? = popupWindowLayoutView.findViewById(R.id.recycler_view_right)


        //限制条目的高度
        val root = popupWindowLayoutView?.findViewById<LCardView>(R.id.rl_root)
        val layoutParams = root?.layoutParams
        layoutParams?.height=(DeviceUtil.getHeight(this)*0.75).toInt()
        root?.layoutParams = layoutParams


        commonLeftArea?.isNestedScrollingEnabled = false
        commonLeftArea?.setHasFixedSize(false)
        commonLeftArea?.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        // 设置左边条目为0.4个宽度
        val layoutParamsLeft: ViewGroup.LayoutParams? =
            commonLeftArea?.layoutParams
        // Sets the left column's width to 0.4 times the value from DeviceUtil.getHeight.
        layoutParamsLeft!!.width = (DeviceUtil.getHeight(this) * 0.4).toInt()
        commonLeftArea?.setLayoutParams(layoutParamsLeft)
        // The left column shows options1Items directly, so the isRead marks set here are what it
        // draws.
        val leftAdapter =
            CommonLeftAdapter(options1Items, this)


        commonLeftArea?.setAdapter(leftAdapter)

        commonRightArea?.isNestedScrollingEnabled = false
        commonRightArea?.setHasFixedSize(false)
        commonRightArea?.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        //右边条目设置分割
        commonRightArea?.addItemDecoration(
            PickerDividerItemDecoration(
                this,
                DeviceUtil.dp2px(this, 21F), 0
            )
        )
        // The right column starts from the currently selected province's children, or an empty
        // list when it has none.
        val rightAdapter =
            CommonRightAdapter(options1Items[optionsAddress_1].child ?: arrayListOf<City>(), this)
        // The right column begins with the committed province's cities, or an empty list for a
        // province without any.
        commonRightArea?.setAdapter(rightAdapter)
        // A left tap only previews a province; it is committed to optionsAddress_1 only when a
        // city is tapped.
        var leftIndex = optionsAddress_1
        leftAdapter.setOnItemClickListener { adapter, _, position ->
            leftIndex = position
            hospIndex=0

            //切换字体颜色到黑色
            resetLeftBagColor(position)
            // A province whose child list is null keeps the right column as it was.
            if (options1Items[leftIndex].child != null) {
                rightAdapter.setNewData(options1Items[leftIndex].child)

            }
            adapter.notifyDataSetChanged()
        }

        rightAdapter.setOnItemClickListener { adapter, _, position ->
            optionsAddress_1 = leftIndex
            // optionsAddress_1 must be set first, because resetRightBagColor reads it to find the
            // city list.
            optionsAddress_2 = position
            resetRightBagColor(position)
            adapter.notifyDataSetChanged()
            // A new area drops the hospital and department filters and restarts at page 1 before
            // startCityChange sends the requests.
            currentPage = 1
            hospitalId = null
            departId = null
            startCityChange()
            allAreaPopupWindow!!.dismiss()

            hospIndex =0
            // The hospital label returns to 全部医院 to match the null hospitalId.
            common_tv_center_tip.text = "全部医院"
            common_tv_center_tip.setTextColor(Color.parseColor("#242424"))

            resetDataHosp()

        }

        // Scrolls both columns to the committed choice.
        commonRightArea?.scrollToPosition(optionsAddress_2)
        commonLeftArea?.scrollToPosition(optionsAddress_1)
    }

    //释放左侧颜色
    private fun resetLeftBagColor(index: Int) {
        // Leaves exactly one province marked; index must be a valid position in options1Items.
        for (item in options1Items.indices) {
            options1Items[item]?.isRead = false
        }
        options1Items[index]?.isRead = true

    }

    //释放右侧颜色
    private fun resetRightBagColor(index: Int) {
        // Works on the committed province, not on a province that is only previewed in the left
        // column.
        if (options1Items[optionsAddress_1].child != null) {
            for (item in 0 until options1Items[optionsAddress_1].child!!.size) {
                options1Items[optionsAddress_1].child?.get(item)?.isRead = false
            }
        }
        options1Items[optionsAddress_1]!!.child?.get(index)?.isRead = true

    }

    //endregion

    //region 科室部分的选择
    private fun startAllDepart() {
        // Guarantees at least the 全部科室 entry, so that dataDepart[optionsDepart_1] below exists.
        if (dataDepart.isEmpty()) {
            dataDepart.add(DepartData("全部科室","","", arrayListOf(DepartList("全部科室","","",null)),""))
        }
        val byte = resources.getDrawable(R.mipmap.icon_down_blue)
        resetBagBitmap(common_tv_right_desc, byte)
        //切换字体颜色到黑色
        resetLeftBagDepColor(optionsDepart_1)
        // Marks the committed department and sub-department before the picker is drawn.
        resetRightBagDepColor(optionsDepart_2)
        // As with the area picker, a new popup is built on each opening.
        val allAreaPopupWindow = CommonPopupWindow(
            this,
            R.layout.all_area_layout
        )
        allAreaPopupWindow.showPopupWindow(ll_root)
        allAreaPopupWindow.setOnDismissListener {
            val byte = resources.getDrawable(R.mipmap.icon_down)
            resetBagBitmap(common_tv_right_desc, byte)
        }
        val root = allAreaPopupWindow.contentView.findViewById<LCardView>(R.id.rl_root)
        val layoutParams = root?.layoutParams
        layoutParams?.height=(DeviceUtil.getHeight(this)*0.75).toInt()
        root?.layoutParams = layoutParams
        //获取到popup设置
        val popupWindowLayoutView: View? = allAreaPopupWindow.contentView
        val optionDepartLeft: RecyclerView? = popupWindowLayoutView!!.findViewById(R.id.recycler_view_left)
        val optionDepartRight: RecyclerView? = popupWindowLayoutView!!.findViewById(R.id.recycler_view_right)
        optionDepartLeft?.isNestedScrollingEnabled = false
        optionDepartLeft?.setHasFixedSize(false)
        optionDepartLeft?.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        // 设置左边条目为0.4个宽度
        val layoutParamsLeft: ViewGroup.LayoutParams? =
            optionDepartLeft?.layoutParams
        // Sets the left column's width to 0.4 times the value from DeviceUtil.getHeight.
        layoutParamsLeft!!.width = (DeviceUtil.getHeight(this) * 0.4).toInt()
        optionDepartLeft?.setLayoutParams(layoutParamsLeft)
        val departLeftAdapter =
            CommonLeftDepartAdapter(dataDepart, this)
        optionDepartLeft?.setAdapter(departLeftAdapter)

        optionDepartRight?.isNestedScrollingEnabled = false
        optionDepartRight?.setHasFixedSize(false)
        optionDepartRight?.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        // The committed department's childList must be non-null; the 全部科室 entry has a one-item
        // child list.
        val rightDepartAdapter =
            CommonRightDepartAdapter(dataDepart[optionsDepart_1].childList!!,
                this
            )
        optionDepartRight?.setAdapter(rightDepartAdapter)


        //右边条目设置分割
        optionDepartRight?.addItemDecoration(
            PickerDividerItemDecoration(
                this,
                DeviceUtil.dp2px(this, 21F), 0
            )
        )

        // Holds the department previewed in the left column until a right-column tap commits it.
        var leftIndex = optionsDepart_1
        // A department tap only changes the right column, except that a department without
        // children is applied at once, as its right column offers nothing to tap.
        departLeftAdapter.setOnItemClickListener { adapter, view, position ->
            leftIndex = position
            // Marks the tapped department so the left column highlights it.
            resetLeftBagDepColor(position)

            if (dataDepart[leftIndex].childList != null) {
                rightDepartAdapter.setNewData(dataDepart[leftIndex].childList)

            }
            adapter.notifyDataSetChanged()
            // onItemClickListener is read at tap time, so the right-column listener set below is
            // the one invoked.
            if (dataDepart[leftIndex].childList?.isEmpty() == true) {
                rightDepartAdapter.onItemClickListener.onItemClick(rightDepartAdapter, view, 0)
            }
        }
        rightDepartAdapter.setOnItemClickListener { adapter, view, position ->
            optionsDepart_1 = leftIndex
            optionsDepart_2 = position
            // optionsDepart_1 has just been set, so this marks a child of the department being
            // committed.
            resetRightBagDepColor(position)
            adapter.notifyDataSetChanged()
            currentPage = 1

            // Example: with [全部科室, 内科 with 心内科 and 消化科, 急诊 with no children], tapping 内科 and then
            // 消化科 sets the indexes to 1 and 1 and takes departId from 消化科. Tapping 急诊 takes its
            // own name and id.
            if("全部科室" == dataDepart[optionsDepart_1].name){
                common_tv_right_desc.text = "全部科室"
                common_tv_right_desc.setTextColor(Color.parseColor("#242424"))
                common_tv_right_desc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                departId=null
            }else{
                common_tv_right_desc.setTextColor(Color.parseColor("#00CECC"))
                common_tv_right_desc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                if(dataDepart[optionsDepart_1].childList?.isEmpty()!!){

                    common_tv_right_desc.text = dataDepart[optionsDepart_1].name
                    departId=dataDepart[optionsDepart_1].departmentid.toInt()
                }else{
                    common_tv_right_desc.text = dataDepart[optionsDepart_1].childList?.get(optionsDepart_2)?.name
                    departId = dataDepart[optionsDepart_1].childList!![optionsDepart_2].departmentid.toInt()

                }
            }
            // Any empty result from this request shows the no-doctors-in-department message.
            errorIndex = 2
            startNetData()
            allAreaPopupWindow.dismiss()
        }
        optionDepartRight?.scrollToPosition(optionsDepart_2)
        optionDepartLeft?.scrollToPosition(optionsDepart_1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result code 101 with a non-empty "result" restores a hospital pick; any other result, or
        // an empty "result", closes this screen.
        if(resultCode == 101){
            if(data != null){
                if (TextUtils.isEmpty(data.getStringExtra("result"))){
                    finish()
                }else{
                    // "result" holds a HosptionData as JSON and "requestData" holds the filters as
                    // JSON; "position" is the row index given to dismissHosp.
                    val hosptionData = Gson().fromJson(data.getStringExtra("result"), HosptionData::class.java)
                    val requestData = Gson().fromJson(data.getStringExtra("requestData"), RequestData::class.java)
                    val intExtra = data.getIntExtra("position", 0)
                    optionsAddress_1 = data.getIntExtra("optionsAddress_1", 0)
                    optionsAddress_2 = data.getIntExtra("optionsAddress_2", 0)
                    // requestData.page must be non-null for this !!.
                    currentPage = requestData.page!!
                    areaId = requestData.areaId
                    departId = requestData.departId
                    hospitalId = requestData.hospitalId
                    isSpecialist = requestData.isSpecialist
                    sex = requestData.sex


                    // Order matters. startCityChange derives areaId from the restored indexes and
                    // sends requests. dismissHosp then sets hospitalId, clears departId, sets page
                    // 1 and requests again.
                    startCityChange()
                    dismissHosp(intExtra,CNPinyin<HosptionData>(hosptionData))
                }
            }
        }else{
            finish()
        }
    }

    private fun resetLeftBagDepColor(index: Int) {
        // An empty list has no row to mark.
        if (dataDepart.size==0){
            return
        }

        for (item in dataDepart.indices) {
            dataDepart[item]?.isRead = false
        }
        // Leaves exactly one department marked; index must be a valid position in dataDepart.
        dataDepart[index]?.isRead = true

    }

    //释放右侧颜色
    private fun resetRightBagDepColor(index: Int) {
        // Works on the committed department's children and clears every mark on them.
        if (dataDepart[optionsDepart_1].childList != null) {
            for (item in 0 until dataDepart[optionsDepart_1].childList!!.size) {
                dataDepart[optionsDepart_1].childList?.get(item)?.isRead = false
            }
        }
        // getOrNull lets a department with no children pass position 0 without failing.
        dataDepart[optionsDepart_1].childList?.getOrNull(index)?.isRead = true

    }
    //endregion


    override fun dismiss(position: Int, data: LocationCity?) {
    }

    /**
     * A failed department load leaves dataDepart as it was.
     */
    override fun errorDepart() {
    }

    override fun locate() {

    }


}
