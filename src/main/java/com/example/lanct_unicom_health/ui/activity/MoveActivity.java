/*
 * Shows a paged, pull-to-refresh list of records that can be narrowed by store, storage, time
 * range and search text. On creation the activity asks the presenter for the category tree.
 * getDirectListSuccess turns it into the store choices and starts the first data load, and each
 * page comes back through getMoveBeanSuccess or onFailure. The filter popup edits temporary
 * positions and select flags on lists shared with its adapters, and its confirm button commits
 * them to the fields that loadData reads. A second popup picks a custom start and end date, which
 * become the sixth time option. Refresh, search, confirm and the "moveSuccess" event all restart
 * at page 1, and load-more moves to the next page.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.FilterAdapter;
import com.example.lanct_unicom_health.adapter.MoveAdapter;
import com.example.lanct_unicom_health.ui.contract.IMoveView;
import com.example.lanct_unicom_health.ui.contract.MovePresenter;
import com.example.lanct_unicom_health.ui.dialog.MoveFilterWindow;
import com.example.lanct_unicom_health.ui.dialog.TimeWindow;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.bean.MoveBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.SoftInputUtils;
import com.example.lib_network.util.TimeFormatUtil;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.avchatkit.common.util.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shawnlin.numberpicker.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Listens for clicks on the toolbar and the popups, for the search key, and for refresh and
 * load-more gestures. Implements IMoveView so the presenter can deliver category lists, data pages
 * and failures.
 */
public class MoveActivity extends BaseActivity implements View.OnClickListener, IMoveView , TextView.OnEditorActionListener, OnRefreshListener, OnLoadmoreListener {
    private ImageView imgSelect;
    /**
     * Rows requested per page on every getDataList call.
     */
    private int pageSize =20;
    /**
     * One-based page number sent to the presenter. It is reset to 1 for every full reload,
     * incremented before a load-more request and decremented on failure when above 1.
     */
    private int currentIndex =1;
    /**
     * Last page response. onLoadmore compares its total with the number of rows already held to
     * decide whether another request is needed.
     */
    private MoveBean moveBean;
    private EditText et_input;
    private RecyclerView rvData;
    private SmartRefreshLayout rel_refresh;
    private MoveAdapter moveAdapter;
    private MovePresenter movePresenter;
    private TextView tv_hint;
    private View emptyView;
    /**
     * Committed store index into drugStoreSelectList, where 0 is the "全部" entry. It is read by
     * loadData through drugstoreCode and by setFilterData.
     */
    private int drugTypePosition = 0;
    /**
     * Committed index into chestSelectList, where 0 is that list's "全部" entry once it has
     * storages.
     */
    private int chestPosition = 0;
    /**
     * Committed index into timeRangeList, matching the cases of loadData: 0 means no time filter
     * and 5 means the custom range.
     */
    private int timeSelectPosition = 0;

    /**
     * Working copy of chestPosition while the filter popup is open. showPop seeds it from the
     * committed value, and it only reaches chestPosition through the select flags when the confirm
     * button is pressed.
     */
    int chestPositionTemp = 0;
    /**
     * Working copy of drugTypePosition while the popup is open. It drives setFilterData2 when a
     * store is tapped or the filter is reset.
     */
    int drugTypePositionTemp = 0;
    /**
     * Working copy of timeSelectPosition, copied over on confirm. If the custom-range window is
     * dismissed with no dates ever chosen, it falls back to the committed value.
     */
    private int timeSelectPositionTemp = 0;
    /**
     * Code of the committed store entry. It is null when "全部" is chosen, because that entry is
     * built with a null code, or when the store list is empty.
     */
    private String drugstoreCode;
    /**
     * Code of the committed storage entry. It is null for "全部" or an empty storage list, so no
     * storage filter is sent.
     */
    private String chestCode;
    /**
     * Store choices shown in the first grid. Index 0 is the "全部" entry inserted by
     * getDirectListSuccess, so index i maps to store i-1 of the first DirectBean. The select flags
     * on these beans hold the current choice.
     */
    private List<FilterBean> drugStoreSelectList = new ArrayList<>();
    /**
     * Storage choices shown in the second grid. setFilterData and setFilterData2 rebuild the list
     * in place from the chosen store, so the adapter sees the new contents.
     */
    private List<FilterBean> chestSelectList = new ArrayList<>();
    private FilterAdapter oneAdapter;
    private FilterAdapter twoAdapter;
    private TextView tvDefineDate;

    private MoveFilterWindow filterPopWindow;

    /**
     * Category tree from the presenter. Only its first element is read.
     */
    private List<DirectBean> directBeans;
    private FilterAdapter threeAdapter;
    /**
     * Six fixed time options created by initList. Their order must match the switch in loadData
     * and the literal 5 checks for the custom range.
     */
    private List<FilterBean> timeRangeList;
    /**
     * Rows gathered across pages. It is cleared when page 1 arrives and appended to for later
     * pages.
     */
    private List<MoveBean.Data> dataList = new ArrayList<>();
    private ConstraintLayout clDefine;
    /**
     * Custom start date as year-month-day with no zero padding, so month 3 day 5 ends in "-3-5".
     * It stays null or empty until the date window is confirmed, and several checks use that
     * emptiness to mean no custom range.
     */
    private String selectStartDate;
    private String selectEndDate;
    private TextView tvStart;
    private TextView tvEnd;

    /**
     * The six parts below record the last confirmed custom range. A value of 0 means nothing was
     * confirmed yet, and the pickers then open on today's date.
     */
    private int selectStartDay;

    private int selectStartMonth;

    private int selectStartYear;

    private int selectEndDay;

    private int selectEndMonth;

    private int selectEndYear;

    /**
     * Holds the start-date pickers inside the time window. cl2 holds the end-date pickers, and the
     * tvStart/tvEnd clicks in onClick show only one of the two.
     */
    private ConstraintLayout cl1;

    private ConstraintLayout cl2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move);
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();
        // The empty view is inflated once and handed to the adapter on each data response.
        // getMoveBeanSuccess sets tv_hint's text inside it.
        emptyView = LayoutInflater.from(this).inflate(R.layout.data_empty, null);
        tv_hint = emptyView.findViewById(com.example.lanct_unicom_health.service.R.id.tv_hint);

        movePresenter = new MovePresenter();
        // The presenter reports back through the IMoveView callbacks of this activity, so the view
        // must be set before any request is made.
        movePresenter.setView(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.llAdd).setOnClickListener(this);
        et_input = findViewById(R.id.et_input);
        rvData = findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        moveAdapter = new MoveAdapter();
        rvData.setAdapter(moveAdapter);
        findViewById(R.id.llFilter).setOnClickListener(this);
        rel_refresh = findViewById(com.example.lanct_unicom_health.service.R.id.rel_refresh);
        rel_refresh.setOnRefreshListener(this);
        rel_refresh.setOnLoadmoreListener(this);

        // The time options must exist before a filter popup can be shown or any time case is read.
        initList();
        showProgressDialog();
        // If this request fails, onFailure only shows a toast, so no data load is started.
        movePresenter.getCategoryList();
        et_input.setOnEditorActionListener(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        if (TextUtils.equals(event, "moveSuccess")){
            currentIndex =1;
            loadData();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                finish();
                break;
            case R.id.llAdd:
                startActivity(new Intent(MoveActivity.this, AddMoveActivity.class));
                break;
            // Tapping the saved custom-range label reselects the custom option in the working
            // state without opening the date window again. Every grid option is cleared and the
            // custom button is highlighted.
            case R.id.tvDefineDate:
                timeSelectPositionTemp =5;
                for (FilterBean filterBean : timeRangeList) {
                    filterBean.setSelect(false);
                }
                if (timeSelectPositionTemp == 5) {
                    setDefineBtnSelect(true);
                } else {
                    timeRangeList.get(timeSelectPositionTemp).setSelect(true);
                    setDefineBtnSelect(false);
                }
                threeAdapter.notifyDataSetChanged();
                setDefineBtnSelect(true);
                break;
            case R.id.llFilter:
                showPop();
                break;
            // Switches the time window to the end-date pickers and marks the end tab as selected.
            case R.id.tvEnd:
                cl1.setVisibility(View.GONE);
                cl2.setVisibility(View.VISIBLE);
                tvEnd.setSelected(true);
                tvStart.setSelected(false);
                break;
            case R.id.tvStart:
                cl1.setVisibility(View.VISIBLE);
                cl2.setVisibility(View.GONE);
                tvStart.setSelected(true);
                tvEnd.setSelected(false);
                break;
        }
    }

    /**
     * Opens a fresh bottom date window each time. Its tab views and picker containers are saved in
     * fields so onClick can switch between the start and end groups. Only the OK button writes the
     * custom range, and a dismissal with no saved range undoes the custom choice in the filter
     * grid.
     */
    private void showTimePop() {
        TimeWindow timeWindow = new TimeWindow(this);
        tvStart = timeWindow.getContentView().findViewById(R.id.tvStart);
        tvEnd = timeWindow.getContentView().findViewById(R.id.tvEnd);

        tvStart.setSelected(true);
        tvEnd.setSelected(false);

        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        cl1 = timeWindow.getContentView().findViewById(R.id.cl1);;
        cl2 = timeWindow.getContentView().findViewById(R.id.cl2);;

        // 年份picker
        NumberPicker year1 = timeWindow.getContentView().findViewById(R.id.year1);
        NumberPicker year2 = timeWindow.getContentView().findViewById(R.id.year2);


        // 月份picker
        NumberPicker month1 = timeWindow.getContentView().findViewById(R.id.month1);
        NumberPicker month2 = timeWindow.getContentView().findViewById(R.id.month2);


        // 日期picker
        NumberPicker day1 = timeWindow.getContentView().findViewById(R.id.day1);
        NumberPicker day2 = timeWindow.getContentView().findViewById(R.id.day2);


        // One Calendar, initialised to now, supplies the defaults and the year bounds. The picker
        // listeners later reuse and change it, but they only run after the defaults below have
        // been read.
        Calendar calendar = Calendar.getInstance();
        // Year pickers span from 100 years before to 100 years after the current year.
        int minYear = calendar.get(Calendar.YEAR)-100;
        int maxYear = calendar.get(Calendar.YEAR)+100;
        int none = calendar.get(Calendar.YEAR);
        year1.setMinValue(minYear);
        year1.setMaxValue(maxYear);
        year1.setValue(selectStartYear == 0 ? none : selectStartYear);

        int months = 12;
        // The month pickers keep values 1 to 12 but display labels such as "1月". The value is
        // offset by one from Calendar's zero-based months.
        String[] displayedMonths = new String[months];
        for (int i = 0; i < months; i++) {
            displayedMonths[i] = (i + 1) + "月";
        }
        month1.setMinValue(1);
        month1.setMaxValue(months);
        month1.setDisplayedValues(displayedMonths);
        // With no saved month, this uses Calendar.MONTH + 1 to turn the zero-based month into the
        // picker's 1 to 12 range.
        month1.setValue(selectStartMonth == 0 ? (calendar.get(Calendar.MONTH) + 1) : selectStartMonth);

        // The day range comes from the month shown in the start picker.
        Calendar startMonth = Calendar.getInstance();
        // The first of the displayed month is used so getActualMaximum returns that month's
        // length. For example, February of a leap year gives 29 days.
        startMonth.set(year1.getValue(), month1.getValue() - 1, 1);
        int dayOfMonth = startMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        day1.setMinValue(1);
        String[] daysOfMonth = getNewDays(dayOfMonth);
        day1.setMaxValue(dayOfMonth);
        day1.setDisplayedValues(daysOfMonth);
        // With no saved start day, the picker starts on today's day of month.
        day1.setValue(selectStartDay == 0 ? (calendar.get(Calendar.DAY_OF_MONTH)) : selectStartDay);

        timeWindow.getContentView().findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen dates are built without zero padding, for example year-3-5 rather
                // than year-03-05. loadData re-formats them later.
                String selectedDate1  = year1.getValue() + "-" +
                        (month1.getValue())+ "-" +
                        (day1.getValue());

                String selectedDate2  = year2.getValue() + "-" +
                        (month2.getValue())+ "-" +
                        (day2.getValue());

                // 按数值比较，避免不补零的日期字符串比较出错
                int startValue = year1.getValue() * 10000 + month1.getValue() * 100 + day1.getValue();
                // Each date is encoded as year*10000 + month*100 + day, so in the same year month
                // 3 day 5 gives 305 and month 12 day 1 gives 1201. The integers then compare in
                // date order.
                int endValue = year2.getValue() * 10000 + month2.getValue() * 100 + day2.getValue();
                if (endValue < startValue){
                    ToastUtil.showToast("结束时间小于开始时间，请重新选择时间");
                    // Returning here keeps the window open so the user can correct the range.
                    return;
                }
                // All fields are written before dismiss(), so the dismiss listener already sees a
                // non-empty start date and leaves the custom choice in place.
                selectEndDate = (selectedDate2);
                selectStartDate = (selectedDate1);

                selectStartDay = day1.getValue();
                selectStartMonth = month1.getValue();
                selectStartYear = year1.getValue();

                selectEndDay = day2.getValue();
                selectEndMonth = month2.getValue();
                selectEndYear = year2.getValue();
                // The custom-range row exists only inside the filter popup. It is revealed only
                // when that popup has been created.
                if (filterPopWindow != null) {
                    clDefine.setVisibility(View.VISIBLE);
                }
                timeWindow.dismiss();
                setDefineBtnSelect(true);
                tvDefineDate.setText(selectStartDate+"    -    "+selectEndDate);

            }
        });

        // When the start year changes, the day picker is resized to the chosen month's length.
        // Setting the day to 1 and rolling it back by one wraps to the last day without changing
        // the month, because roll leaves larger fields alone. For a non-leap February this gives
        // 28, and the day picker then jumps to that last day.
        year1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            calendar.set(Calendar.YEAR, year1.getValue());
            calendar.set(Calendar.MONTH,month1.getValue()-1);
            calendar.set(Calendar.DAY_OF_MONTH,1);
            calendar.roll(Calendar.DAY_OF_MONTH,-1);
            int dayRes = calendar.get(Calendar.DAY_OF_MONTH);
            day1.setMaxValue(dayRes);
            day1.setDisplayedValues(getNewDays(dayRes));
            day1.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        });
        // Same resizing as the year listener, triggered by the start month.
        month1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            calendar.set(Calendar.YEAR, year1.getValue());
            calendar.set(Calendar.MONTH,month1.getValue()-1);
            calendar.set(Calendar.DAY_OF_MONTH,1);
            calendar.roll(Calendar.DAY_OF_MONTH,-1);
            int dayRes = calendar.get(Calendar.DAY_OF_MONTH);
            day1.setMaxValue(dayRes);
            day1.setDisplayedValues(getNewDays(dayRes));
            day1.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        });


        // End pickers get the same year range and defaults as the start pickers, but are seeded
        // from the saved end-date parts.
        year2.setMinValue(minYear);
        year2.setMaxValue(maxYear);
        year2.setValue(selectEndYear == 0 ? none : selectEndYear);

        month2.setMinValue(1);
        month2.setMaxValue(months);
        month2.setDisplayedValues(displayedMonths);
        month2.setValue(selectEndMonth == 0 ? (calendar.get(Calendar.MONTH) + 1) : selectEndMonth);

        day2.setMinValue(1);
        // A separate Calendar sized to the displayed end month sets the end day range. It follows
        // the same first-of-month approach as the start pickers.
        Calendar endMonth = Calendar.getInstance();
        endMonth.set(year2.getValue(), month2.getValue() - 1, 1);
        day2.setMaxValue(endMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        day2.setDisplayedValues(getNewDays(endMonth.getActualMaximum(Calendar.DAY_OF_MONTH)));
        day2.setValue(selectEndDay == 0 ? (calendar.get(Calendar.DAY_OF_MONTH)) : selectEndDay);

        // Resizes the end day picker to the end month's length and moves the day to that month's
        // last day.
        year2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            calendar.set(Calendar.YEAR, year2.getValue());
            calendar.set(Calendar.MONTH,month2.getValue()-1);
            calendar.set(Calendar.DAY_OF_MONTH,1);
            calendar.roll(Calendar.DAY_OF_MONTH,-1);
            int dayRes = calendar.get(Calendar.DAY_OF_MONTH);
            day2.setMaxValue(dayRes);
            day2.setDisplayedValues(getNewDays(dayRes));
            day2.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            day2.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        });
        // Same resizing as the end-year listener, triggered by the end month.
        month2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            calendar.set(Calendar.YEAR, year2.getValue());
            calendar.set(Calendar.MONTH,month2.getValue()-1);
            calendar.set(Calendar.DAY_OF_MONTH,1);
            calendar.roll(Calendar.DAY_OF_MONTH,-1);
            int dayRes = calendar.get(Calendar.DAY_OF_MONTH);
            day2.setMaxValue(dayRes);
            day2.setDisplayedValues(getNewDays(dayRes));
            day2.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            day2.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        });

        timeWindow.setPopupGravity(Gravity.BOTTOM);
        timeWindow.showPopupWindow();
        // This runs on every dismissal, including the one after OK, and acts only while no custom
        // start date exists.
        timeWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // With no custom range ever confirmed, the grid goes back to the committed time
                // option and the working position is reset so 5 is not kept.
                if (TextUtils.isEmpty(selectStartDate)){
                    for (FilterBean filterBean : timeRangeList) {
                        filterBean.setSelect(false);
                    }
                    timeSelectPositionTemp = timeSelectPosition;
                    timeRangeList.get(timeSelectPositionTemp).setSelect(true);
                    setDefineBtnSelect(true);
                    threeAdapter.notifyDataSetChanged();
                }




            }
        });
    }

    /**
     * Builds day labels "1日" through "N日" for an N-day month. N = 0 gives an empty array.
     */
    private String[] getNewDays(int dayOfMonth) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < dayOfMonth; i++) {
            list.add((i+1)+"日");
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Sets the highlighted or plain look of the custom-range label and its check image. Both views
     * come from the current filter popup, so this must not run before showPop has assigned them.
     */
    private void setDefineBtnSelect(boolean isSelect) {
        if (isSelect) {
            tvDefineDate.setTextColor(getResources().getColor(R.color.color_25B4E1));
            tvDefineDate.setBackgroundResource(R.drawable.shape_filter_select);
            imgSelect.setVisibility(View.VISIBLE);

        } else {
            tvDefineDate.setTextColor(getResources().getColor(R.color.color_999999));
            tvDefineDate.setBackgroundResource(R.drawable.shape_filter_unselect);
            imgSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new filter popup anchored to the search bar. It starts every grid from the
     * committed choices, and taps change only the working positions and select flags. Reset
     * returns the working state to "全部". Confirm commits positions and codes, then reloads page 1.
     * Closing the popup any other way leaves the committed fields unchanged.
     */
    private void showPop() {
        chestPositionTemp = chestPosition;
        drugTypePositionTemp = drugTypePosition;
        timeSelectPositionTemp = timeSelectPosition;
        filterPopWindow = new MoveFilterWindow(this);
        int displayHeight = ScreenUtil.getDisplayHeight();
        // Integer division happens before the multiply. A 2400-pixel display gives 2400 / 4 * 3 =
        // 1800 pixels.
        filterPopWindow.setMaxHeight(displayHeight / 4 * 3);
        filterPopWindow.setBackground(0);
        filterPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        filterPopWindow.setKeyboardAdaptive(true);


        View contentView = filterPopWindow.getContentView();

        RecyclerView rvOne = (RecyclerView) contentView.findViewById(R.id.rvOne);
        RecyclerView rvTwo= (RecyclerView) contentView.findViewById(R.id.rvTwo);
        RecyclerView rvThree= (RecyclerView) contentView.findViewById(R.id.rvThree);

        // A custom choice with no confirmed dates cannot be applied, so the working time option
        // falls back to "全部".
        if (timeSelectPositionTemp == 5 && TextUtils.isEmpty(selectStartDate))
            timeSelectPositionTemp = 0;


        imgSelect = contentView.findViewById(R.id.imgSelect);
        clDefine = contentView.findViewById(R.id.clDefine);
        tvDefineDate = contentView.findViewById(R.id.tvDefineDate);

        tvDefineDate.setOnClickListener(this);

        // The row showing the saved custom range appears only when both dates are set.
        if (TextUtils.isEmpty(selectStartDate) || TextUtils.isEmpty(selectEndDate)) {
            clDefine.setVisibility(View.GONE);
        } else {
            clDefine.setVisibility(View.VISIBLE);
            tvDefineDate.setText(selectStartDate+"    -    "+selectEndDate);
        }


        // 还原上次的选中状态
        for (FilterBean filterBean : timeRangeList) {
            filterBean.setSelect(false);
        }
        // A working position of 5 highlights the separate custom button rather than a grid cell,
        // since the grid cell alone does not show the range.
        if (timeSelectPositionTemp == 5) {
            setDefineBtnSelect(true);
            tvStart.setText(selectStartDate);
            tvEnd.setText(selectEndDate);
        } else {
            timeRangeList.get(timeSelectPositionTemp).setSelect(true);
            setDefineBtnSelect(false);
        }

        for (FilterBean filterBean : chestSelectList) {
            filterBean.setSelect(false);
        }

        for (FilterBean filterBean : drugStoreSelectList) {
            filterBean.setSelect(false);
        }
        // The store grid is marked from the committed position, not the working one. Both are
        // equal at this point.
        for (int i = 0; i < drugStoreSelectList.size(); i++) {
            FilterBean filterBean = drugStoreSelectList.get(i);
            if (i == drugTypePosition) {
                filterBean.setSelect(true);
            }
        }
        // Rebuilds the storage list for the committed store and marks the committed storage. It
        // also shows or hides the storage section.
        setFilterData(contentView);

        rvOne.setLayoutManager(new GridLayoutManager(this,3));
        rvTwo.setLayoutManager(new GridLayoutManager(this,3));
        rvThree.setLayoutManager(new GridLayoutManager(this,3));

        oneAdapter = new FilterAdapter();
        twoAdapter = new FilterAdapter();
        threeAdapter = new FilterAdapter();

        rvOne.setAdapter(oneAdapter);
        rvTwo.setAdapter(twoAdapter);
        rvThree.setAdapter(threeAdapter);

        oneAdapter.setNewData(drugStoreSelectList);
        twoAdapter.setNewData(chestSelectList);
        threeAdapter.setNewData(timeRangeList);

        // Tapping a store makes it the working choice and resets the storage choice to its "全部"
        // entry. setFilterData2 then rebuilds the storage list for that store.
        oneAdapter.setOnItemClickListener((adapter, view, position) -> {
            drugTypePositionTemp = position;
            chestPositionTemp = 0;

            List<FilterBean> data1 = oneAdapter.getData();
            for (FilterBean filterBean : data1) {
                filterBean.setSelect(false);
            }
            data1.get(position).setSelect(true);
            setFilterData2(contentView);





            for (FilterBean filterBean : drugStoreSelectList) {
                filterBean.setSelect(false);
            }
            for (int i = 0; i < drugStoreSelectList.size(); i++) {
                FilterBean filterBean = drugStoreSelectList.get(i);
                if (i == drugTypePositionTemp) {
                    filterBean.setSelect(true);
                }
            }


            // The store and storage lists are handed back to their adapters so the grids redraw
            // with the new flags and the rebuilt storage list.
            oneAdapter.setNewData(drugStoreSelectList);
            twoAdapter.setNewData(chestSelectList);



        });
        // Tapping a storage makes it the working choice. The working store is re-read from
        // whichever store entry is flagged, so both working positions agree with what the grids
        // show.
        twoAdapter.setOnItemClickListener((adapter, view, position) -> {
            chestPositionTemp = position;
            for (FilterBean filterBean : chestSelectList) {
                filterBean.setSelect(false);

            }
            for (int i = 0; i < drugStoreSelectList.size(); i++) {
                FilterBean filterBean = drugStoreSelectList.get(i);
                if (filterBean.isSelect()) {
                    drugTypePositionTemp = i;
                }
            }
            chestSelectList.get(position).setSelect(true);
            twoAdapter.setNewData(chestSelectList);
        });

        // Tapping a time option records it as working. The custom cell at position 5 opens the
        // date window, and any other cell is marked directly.
        threeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                timeSelectPositionTemp = position;

                for (FilterBean filterBean : timeRangeList) {
                    filterBean.setSelect(false);
                }
                if (position == 5) {

                    showTimePop();
                }
                if (timeSelectPositionTemp == 5) {
                    setDefineBtnSelect(true);
                } else {
                    timeRangeList.get(timeSelectPositionTemp).setSelect(true);
                    setDefineBtnSelect(false);
                }
                threeAdapter.notifyDataSetChanged();
            }
        });


        // Returns the store, storage and time grids to "全部" in the working state only. Committed
        // values and any saved custom dates stay until confirm.
        contentView.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 九宫格还原
                chestPositionTemp = 0;
                drugTypePositionTemp = 0;
                timeSelectPositionTemp = 0;

                for (FilterBean filterBean : drugStoreSelectList) {
                    filterBean.setSelect(false);
                }
                drugStoreSelectList.get(drugTypePositionTemp).setSelect(true);
                setFilterData2(contentView);

                oneAdapter.setNewData(drugStoreSelectList);
                twoAdapter.setNewData(chestSelectList);


                for (FilterBean filterBean : timeRangeList) {
                    filterBean.setSelect(false);
                }
                timeRangeList.get(0).setSelect(true);
                threeAdapter.notifyDataSetChanged();
                setDefineBtnSelect(false);

            }
        });

        // Commits the flagged store and storage as positions. When several entries are flagged,
        // the last index wins, and when none is flagged the previous position stays. The popup's
        // codes and time option are then stored for loadData.
        contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < drugStoreSelectList.size(); i++) {
                    if (drugStoreSelectList.get(i).isSelect()){
                        drugTypePosition = i;
                    }

                }
                for (int i = 0; i < chestSelectList.size(); i++) {
                    if (chestSelectList.get(i).isSelect()){
                        chestPosition = i;
                    }

                }
                // Rebuilds the storage list from the committed store so chestPosition indexes the
                // same entries used for the code lookup below.
                setFilterData(contentView);

                if (drugStoreSelectList != null && drugStoreSelectList.size() > 0){
                    // For example, committed store index 2 reads the code of the second store in
                    // the category tree. Index 0 is "全部" and yields null.
                    drugstoreCode = drugStoreSelectList.get(drugTypePosition).getCategoryCode();
                } else {
                    drugstoreCode = null;
                }
                if (chestSelectList != null && chestSelectList.size() > 0){
                    chestCode = chestSelectList.get(chestPosition).getCategoryCode();
                } else {
                    chestCode = null;
                }

                timeSelectPosition = timeSelectPositionTemp;


                filterPopWindow.dismiss();
                showProgressDialog();
                // Confirming a filter restarts paging, so the old rows are replaced when page 1
                // arrives.
                currentIndex = 1;
                loadData();
            }
        });


        filterPopWindow.setPopupGravity(Gravity.BOTTOM);
        filterPopWindow.showPopupWindow(findViewById(R.id.llSearch));
    }

    /**
     * Turns the committed time option into start and end bounds, then asks the presenter for page
     * currentIndex with the codes and search text. Bounds stay null for option 0, so no time
     * filter is sent.
     */
    private void loadData() {
        Date date = new Date();
        String date2 = null;
        String date3 = null;
        switch (timeSelectPosition) {
            case 0:
                break;
            case 1://今日
                // Midnight of the current day in the local time zone. The end bound is one
                // hour past the current time.
                Calendar todayStart = Calendar.getInstance();
                // Midnight of the current day in the local time zone.
                todayStart.set(Calendar.HOUR_OF_DAY, 0);
                todayStart.set(Calendar.MINUTE, 0);
                todayStart.set(Calendar.SECOND, 0);
                todayStart.set(Calendar.MILLISECOND, 0);
                date2 = TimeFormatUtil.getNormalTime2(todayStart.getTimeInMillis());
                // The end bound is now plus 3,600,000 ms, which is one hour.
                date3 = TimeFormatUtil.getNormalTime2(System.currentTimeMillis()+3600000);
                break;
            case 2://昨天
                // Both bounds are yesterday's date in the local time zone.
                Calendar yesterday = Calendar.getInstance();
                // Both bounds come from the same instant one day before now, so they name the same
                // day.
                yesterday.add(Calendar.DAY_OF_MONTH, -1);
                date2 = TimeFormatUtil.getNormalTime2(yesterday.getTimeInMillis());
                date3 = TimeFormatUtil.getNormalTime2(yesterday.getTimeInMillis());
                break;
            case 3://七天内
                // The long literal keeps the product out of int range trouble. 86,400,000 ms per
                // day times 7 is 604,800,000 ms, and the 30-day case below reaches 2,592,000,000,
                // which is above the int maximum of 2,147,483,647.
                date2 = TimeFormatUtil.getNormalTime2(System.currentTimeMillis()-86400000L*7);
                date3 = TimeFormatUtil.getNormalTime2(System.currentTimeMillis());

                break;
            case 4://一个月
                date2 = TimeFormatUtil.getNormalTime2(System.currentTimeMillis()-86400000L*30);
                date3 = TimeFormatUtil.getNormalTime2(System.currentTimeMillis());

                break;
            case 5://自定义
                // Parsing with "yyyy-MM-dd" accepts the unpadded stored dates, and formatting pads
                // them again. For example, month 3 day 5 becomes "-03-05".
                SimpleDateFormat parse = new SimpleDateFormat("yyyy-MM-dd");
                Date parse1= null;
                Date parse2 =null;
                try {
                    parse1 = parse.parse(selectStartDate);
                    parse2 = parse.parse(selectEndDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                date2 = parse.format(parse1);
                date3 = parse.format(parse2);




                break;
        }
        // The current text of the search box is sent with every request, so refresh and load-more
        // keep the active search.
        movePresenter.getDataList(currentIndex, pageSize, drugstoreCode, chestCode,date2,date3, et_input.getText().toString());
    }

    @Override
    public void onFailure(String s) {
        hideProgressDialog();
        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();
        if (currentIndex > 1) {
            currentIndex--;
        }
        ToastUtil.showToast(s);
    }

    @Override
    public void getDirectListSuccess(List<DirectBean> directBeans) {
        hideProgressDialog();
        this.directBeans = directBeans;

        drugStoreSelectList.clear();
        // The storage list is only cleared here. It is filled when the filter popup builds it from
        // directBeans.
        chestSelectList.clear();
        if (directBeans != null && !directBeans.isEmpty()) {
            // Only the first DirectBean is used. An empty list is skipped.
            DirectBean directBean = directBeans.get(0);
            if (directBean.getDrugStoreList() != null) {

                for (int i = 0; i < directBean.getDrugStoreList().size(); i++) {
                    DirectBean.DrugStoreList drugStore = directBean.getDrugStoreList().get(i);
                    FilterBean data = new FilterBean(drugStore.getDrugstoreName(),false,drugStore.getDrugstoreCode());
                    drugStoreSelectList.add(data);

                }
            }
        }
        FilterBean data = new FilterBean("全部",true,null);
        drugStoreSelectList.add(0,data);
        loadData();
    }

    @Override
    public void getMoveBeanSuccess(MoveBean moveBean) {
        if(TextUtils.isEmpty(et_input.getText().toString())){
            tv_hint.setText("暂无数据");
        }else {
            tv_hint.setText("未找到“"+et_input.getText().toString()+"”的相关内容");
        }
        moveAdapter.setEmptyView(emptyView);
        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();

        hideProgressDialog();
        this.moveBean = moveBean;
        // Any page other than 1 is treated as a continuation of the current list.
        if (currentIndex == 1) {
            dataList.clear();
        }
        if (moveBean.getList() != null) {
            dataList.addAll(moveBean.getList());
        }

        // When the held rows reach the server total, load-more is marked complete. With a total of
        // 45 and 20 rows per page, this happens after page 3 brings the count to 45.
        if (dataList.size()==moveBean.getTotal()){
            moveAdapter.loadMoreComplete();
        }
        moveAdapter.setNewData(dataList);
    }

    /**
     * Fills the storage list from the committed store and marks chestPosition. Store 0 ("全部")
     * lists the storages of every store one after another. Any other position lists the storages
     * of store position - 1. The storage section is hidden when nothing is listed. A "全部" entry
     * with a null code is put in front, so a store with 3 storages yields 4 entries and valid
     * positions 0 to 3.
     */
    private void setFilterData(View contentView) {

        if (drugTypePosition != 0) {
            chestSelectList.clear();
            contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);

            // A non-zero store position can only come from entries built in getDirectListSuccess,
            // so directBeans holds data by the time this branch runs.
            DirectBean.DrugStoreList drugStore = directBeans.get(0).getDrugStoreList().get(drugTypePosition-1);
            if (drugStore.getStorageList() != null && drugStore.getStorageList() != null)
                for (int j = 0; j < drugStore.getStorageList().size(); j++) {
                    DirectBean.DrugStoreList.StorageList storageList = drugStore.getStorageList().get(j);
                    FilterBean wardBean2 = new FilterBean(storageList.getStorageName(), false,storageList.getStorageCode());
                    chestSelectList.add(wardBean2);
                }
            if (chestSelectList.size() == 0){
                contentView.findViewById(R.id.llTwo).setVisibility(View.GONE);
            }else {
                contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
            }

            if (chestSelectList.size()>0){
                FilterBean data = new FilterBean("全部",false,null);
                chestSelectList.add(0,data);
                // chestPosition must be a valid index into the rebuilt list. Confirm and the popup
                // flows keep it within the list built for the same store.
                chestSelectList.get(chestPosition).setSelect(true);
            }

        } else {
            chestSelectList.clear();

            // The "全部" branch checks directBeans first, so it also runs before any category data
            // has arrived and then leaves the section hidden.
            if (directBeans != null && !directBeans.isEmpty())
            for (DirectBean.DrugStoreList drugStore : directBeans.get(0).getDrugStoreList()) {
                if (drugStore.getStorageList() != null && drugStore.getStorageList() != null)
                    for (int j = 0; j < drugStore.getStorageList().size(); j++) {
                        DirectBean.DrugStoreList.StorageList storageList = drugStore.getStorageList().get(j);
                        FilterBean wardBean2 = new FilterBean(storageList.getStorageName(), false,storageList.getStorageCode());
                        chestSelectList.add(wardBean2);
                    }
            }

            if (chestSelectList.size() == 0){
                contentView.findViewById(R.id.llTwo).setVisibility(View.GONE);
            }else {
                contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
            }
            if (chestSelectList.size()>0){
                FilterBean data = new FilterBean("全部",false,null);
                chestSelectList.add(0,data);
                chestSelectList.get(chestPosition).setSelect(true);
            }
        }
    }
    /**
     * Same as setFilterData, but driven by the temporary positions while the popup is open. In the
     * "全部" branch it lists the storages of every store, as setFilterData does.
     */
    private void setFilterData2(View contentView) {

        // Store positions here are offset by one for the "全部" entry, as in setFilterData.
        if (drugTypePositionTemp != 0) {
            chestSelectList.clear();
            contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);

            DirectBean.DrugStoreList drugStore = directBeans.get(0).getDrugStoreList().get(drugTypePositionTemp-1);
            if (drugStore.getStorageList() != null && drugStore.getStorageList() != null)
                for (int j = 0; j < drugStore.getStorageList().size(); j++) {
                    DirectBean.DrugStoreList.StorageList storageList = drugStore.getStorageList().get(j);
                    FilterBean wardBean2 = new FilterBean(storageList.getStorageName(), false,storageList.getStorageCode());
                    chestSelectList.add(wardBean2);
                }
            if (chestSelectList.size() == 0){
                contentView.findViewById(R.id.llTwo).setVisibility(View.GONE);
            }else {
                contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
            }

            if (chestSelectList.size()>0){
                FilterBean data = new FilterBean("全部",false,null);
                chestSelectList.add(0,data);
                // After a store tap or a reset, chestPositionTemp is 0, so the new list's "全部"
                // entry is the one marked.
                chestSelectList.get(chestPositionTemp).setSelect(true);
            }

        } else {
            chestSelectList.clear();

            // Combines the storages of all stores when the working store is "全部", matching the
            // committed-state version.
            if (directBeans != null && !directBeans.isEmpty())
            for (DirectBean.DrugStoreList drugStore : directBeans.get(0).getDrugStoreList()) {
                if (drugStore.getStorageList() != null && drugStore.getStorageList() != null)
                    for (int j = 0; j < drugStore.getStorageList().size(); j++) {
                        DirectBean.DrugStoreList.StorageList storageList = drugStore.getStorageList().get(j);
                        FilterBean wardBean2 = new FilterBean(storageList.getStorageName(), false,storageList.getStorageCode());
                        chestSelectList.add(wardBean2);
                    }
            }

            if (chestSelectList.size() == 0){
                contentView.findViewById(R.id.llTwo).setVisibility(View.GONE);
            }else {
                contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
            }
            if (chestSelectList.size()>0){
                FilterBean data = new FilterBean("全部",false,null);
                chestSelectList.add(0,data);
                chestSelectList.get(chestPositionTemp).setSelect(true);
            }
        }
    }

    /**
     * Creates the six time options in the order loadData expects, with index 0 ("全部") selected at
     * start. The second argument repeats each option's index as a string.
     */
    private void initList() {
        timeRangeList = new ArrayList<>();
        timeRangeList.add(new FilterBean("全部","0",true));
        timeRangeList.add(new FilterBean("今天","1",false));
        timeRangeList.add(new FilterBean("昨天","2",false));
        timeRangeList.add(new FilterBean("最近七天","3",false));
        timeRangeList.add(new FilterBean("最近一月","4",false));
        timeRangeList.add(new FilterBean("自定义","5",false));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftInputUtils.hideKeyboard(this);
            currentIndex = 1;
            showProgressDialog();
            loadData();
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentIndex =1;
        loadData();
    }

    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
        if (moveBean != null){
            if(dataList.size()==moveBean.getTotal()){
                moveAdapter.loadMoreComplete();
                rel_refresh.finishRefresh();
                rel_refresh.finishLoadmore();
            }else {
                currentIndex++;
                loadData();
            }
        }else {
            currentIndex++;
            loadData();
        }

    }
}
