/*
 * Shows a paged list of ShangXiaJiaBean records fetched through ShangXiaJiaPresenter, narrowed by
 * store, storage or chest, time range, status and the search text. Startup first asks for the
 * category tree; getDirectListSuccess builds the store row from it and only then calls loadData.
 * Pull-to-refresh, load-more, the search key, the filter popup's confirm button and the
 * "moveSuccess" event all lead to loadData. loadData turns the committed filter positions and
 * currentIndex into query arguments, and getDataSuccess either replaces or extends the shared
 * dataList. The filter popup edits the *Temp positions and the shared FilterBean lists, and only
 * its confirm button copies those choices into the committed fields.
 */
package com.example.lanct_unicom_health.ui;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.FilterAdapter;
import com.example.lanct_unicom_health.adapter.ShangXiaJiaAdapter;
import com.example.lanct_unicom_health.ui.contract.IShangXiaJiaView;
import com.example.lanct_unicom_health.ui.contract.ShangXiaJiaPresenter;
import com.example.lanct_unicom_health.ui.dialog.ShangXiaJiaWindow;
import com.example.lanct_unicom_health.ui.dialog.TimeWindow;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.bean.ShangXiaJiaBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as its own listener for refresh, load-more, clicks and IME actions, and as the presenter's
 * view, so every callback shares the fields below.
 */
public class ShangXiaJiaListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener,View.OnClickListener,IShangXiaJiaView, TextView.OnEditorActionListener {


    private RecyclerView rvData;
    private EditText et_input;
    /**
     * Rows asked for per request, sent together with currentIndex.
     */
    private int pageSize =20;
    private ShangXiaJiaAdapter adapter;
    /**
     * One-based page number. Refresh, search, filter confirm and the event reset it to 1,
     * load-more raises it, and onFailure lowers it again for pages above 1.
     */
    private int currentIndex=1;
    private SmartRefreshLayout rel_refresh;
    private View emptyView;
    private TextView tv_hint;
    private ShangXiaJiaPresenter presenter;
    /**
     * Latest page response. Its total is compared with dataList.size() to decide whether another
     * page exists.
     */
    private ShangXiaJiaBean shangXiaJiaBean;
    private ConstraintLayout cl1, cl2;
    private TextView tvStart, tvEnd;
    /**
     * The adapter is given this same list, so clearing or extending it changes what the adapter
     * shows.
     */
    private List<ShangXiaJiaBean.Data> dataList = new ArrayList<>();
    /**
     * Committed status position, an index into statusSelectList that loadData maps to the status
     * code.
     */
    private int statusPosition=0;
    /**
     * Committed store position in drugStoreSelectList, where 0 is the prepended "全部" entry and n
     * points to store n-1 of the response.
     */
    private int drugTypePosition=0;
    /**
     * Committed position in chestSelectList, where 0 is the prepended "全部" entry.
     */
    private int chestPosition=0;
    /**
     * Adapters for the popup's store, chest, time and status rows. They are recreated each time
     * showPop runs, and later handlers use the newest ones.
     */
    private FilterAdapter oneAdapter, twoAdapter, threeAdapter, fourAdapter;
    /**
     * Committed index into timeRangeList. Index 5 means the custom range stored in selectStartDate
     * and selectEndDate.
     */
    private int timeSelectPosition=0;
    /**
     * Pending positions edited while the filter popup is open. The tvSure handler copies them into
     * the committed fields, and closing the popup without it leaves the committed fields as they
     * were.
     */
    int statusPositionTemp = 0;
    int chestPositionTemp = 0;
    int drugTypePositionTemp = 0;
    private int timeSelectPositionTemp=0;
    /**
     * Null until the filter popup is first shown. showTimePop checks this field before it reveals
     * the custom-range row.
     */
    private ShangXiaJiaWindow filterPopWindow;
    private ImageView imgSelect;
    private TextView tvDefineDate;
    /**
     * Custom range bounds as year-month-day joined with hyphens and no zero padding. They stay
     * empty until the time window's OK button accepts a range.
     */
    private String selectStartDate, selectEndDate;
    /**
     * Last accepted picker values. A value of 0 means nothing was accepted yet, so the pickers
     * fall back to today.
     */
    private int selectStartDay, selectStartMonth, selectStartYear;
    private int selectEndDay, selectEndMonth, selectEndYear;
    private List<FilterBean> timeRangeList;
    /**
     * Category response. Only its first element is read, for the store, storage and chest data.
     */
    private List<DirectBean> directBeans;
    private List<FilterBean> drugStoreSelectList = new ArrayList<FilterBean>();
    private List<FilterBean> chestSelectList = new ArrayList<FilterBean>();
    private List<FilterBean> statusSelectList = new ArrayList<FilterBean>();
    private ConstraintLayout clDefine;
    /**
     * Codes sent with each query. The "全部" entries carry a null code, so choosing them sends null,
     * and an empty list also gives null.
     */
    private String drugstoreCode;
    private String chestCode;
    /**
     * Status code sent with each query. loadData sets it from statusPosition, and -1 stands for
     * "全部".
     */
    private int status=-1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_xia_jia_list);
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();
        // The view is attached before any request, so every presenter callback has a target.
        presenter = new ShangXiaJiaPresenter();
        presenter.setVM(this);
        initView();
        // The record list is not requested here. getDirectListSuccess calls loadData once the
        // store list exists.
        showProgressDialog();
        presenter.getCategoryList();
    }

    private void initView() {
        // Inflated without a parent. getDataSuccess attaches it as the adapter's empty view and
        // sets its hint text.
        emptyView = LayoutInflater.from(this).inflate(R.layout.data_empty, null);
        tv_hint = emptyView.findViewById(com.example.lanct_unicom_health.service.R.id.tv_hint);
        // These point to views in the activity layout until showPop rebinds both fields to the
        // popup's views.
        clDefine = findViewById(R.id.clDefine);
        tvDefineDate = findViewById(R.id.tvDefineDate);
        et_input = findViewById(R.id.et_input);
        rvData = findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShangXiaJiaAdapter();
        rvData.setAdapter(adapter);
        // Handing over dataList itself lets later clear and addAll calls work on the list the
        // adapter holds.
        adapter.setNewData(dataList);
        rel_refresh = findViewById(com.example.lanct_unicom_health.service.R.id.rel_refresh);
        rel_refresh.setOnRefreshListener(this);
        rel_refresh.setOnLoadmoreListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.llFilter).setOnClickListener(this);
        et_input.setOnEditorActionListener(this);
        // The fixed time and status options must exist before any popup reads them.
        initList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // getDataSuccess clears dataList only when currentIndex is 1, so resetting here makes the
        // next response replace the list.
        currentIndex=1;
        loadData( );
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // With a known total and every row loaded, the spinners are stopped and no request is
        // sent. For example, a total of 45 with 20 rows per page is reached after pages 1 to 3
        // give 20, 20 and 5 rows.
        if (shangXiaJiaBean != null) {
            if (dataList.size() == shangXiaJiaBean.getTotal()) {
                adapter.loadMoreComplete();
                rel_refresh.finishRefresh();
                rel_refresh.finishLoadmore();
                return;
            } else {
                currentIndex++;
                loadData( );
            }
        } else {
            // No response yet means no known total, so the next page is requested anyway.
            currentIndex++;
           loadData( );
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the activity's back and filter views, the popup's custom-range button
        // and the time window's two tabs.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.llFilter:
                showPop();
                break;
            // Tabs in the time window switch between the start pickers in cl1 and the end pickers
            // in cl2.
            case R.id.tvStart:
                cl1.setVisibility(View.VISIBLE);
                cl2.setVisibility(View.GONE);
                tvStart.setSelected(true);
                tvEnd.setSelected(false);
                break;
            case R.id.tvEnd:
                cl1.setVisibility(View.GONE);
                cl2.setVisibility(View.VISIBLE);
                tvEnd.setSelected(true);
                tvStart.setSelected(false);
                break;
            // Tapping the shown custom range marks custom (index 5) as the pending time choice,
            // clears the preset chips and highlights the custom button. It does not open the
            // pickers again.
            case R.id.tvDefineDate:
                timeSelectPositionTemp = 5;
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
        }
    }
    /**
     * Builds a bottom time window with two picker sets: year1, month1 and day1 for the start, and
     * year2, month2 and day2 for the end. Both sets start from the last accepted range, or from
     * today.
     */
    private void showTimePop() {
        TimeWindow timeWindow = new TimeWindow(this);
        tvStart = timeWindow.getContentView().findViewById(R.id.tvStart);
        tvEnd = timeWindow.getContentView().findViewById(R.id.tvEnd);
        tvStart.setSelected(true);
        tvEnd.setSelected(false);
        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        cl1 = timeWindow.getContentView().findViewById(R.id.cl1);
        cl2 = timeWindow.getContentView().findViewById(R.id.cl2);
        NumberPicker year = timeWindow.getContentView().findViewById(R.id.year1);
        NumberPicker year2 = timeWindow.getContentView().findViewById(R.id.year2);


        NumberPicker month = timeWindow.getContentView().findViewById(R.id.month1);
        NumberPicker month2 = timeWindow.getContentView().findViewById(R.id.month2);
        NumberPicker day = timeWindow.getContentView().findViewById(R.id.day1);
        NumberPicker day2 = timeWindow.getContentView().findViewById(R.id.day2);

        final Calendar ca = Calendar.getInstance();
        int hyear = ca.get(Calendar.YEAR);
        // Years span 100 before to 100 after the current year.
        year.setMinValue(hyear - 100);
        year.setMaxValue(hyear + 100);
        year.setValue(selectStartYear == 0 ? hyear : selectStartYear);
        // Labels run "1月" to "12月" over values 1 to 12, so a label's index matches its value minus
        // one.
        String[] months = new String[12];
        for (int i = 0; i < 12; ++i) {
            months[i] = (i + 1) + "月";
        }
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setDisplayedValues(months);
        month.setValue(selectStartMonth == 0 ? ca.get(Calendar.MONTH) + 1 : selectStartMonth);
        day.setMinValue(1);
        // The day range comes from the month shown in the start picker.
        Calendar startMonth = Calendar.getInstance();
        startMonth.set(year.getValue(), month.getValue() - 1, 1);
        // getActualMaximum gives the month's length, for example 29 for February in a leap year.
        // That length sets both the maximum value and the label count.
        String[] days = getNewDays(startMonth.getActualMaximum(Calendar.DATE));
        day.setMaxValue(startMonth.getActualMaximum(Calendar.DATE));
        day.setDisplayedValues(days);
        day.setValue(selectStartDay == 0 ? ca.get(Calendar.DAY_OF_MONTH) : selectStartDay);
        timeWindow.getContentView().findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the picker values without padding. loadData pads them later when it
                // reparses the strings.
                String start = year.getValue() + "-" + month.getValue() + "-" + day.getValue();
                String end = year2.getValue() + "-" + month2.getValue() + "-" + day2.getValue();
                // Each date is packed as year*10000 + month*100 + day. Month*100 + day is at most
                // 1231, so the year always decides first. For example, year Y, month 12, day 31
                // packs below year Y+1, month 1, day 1.
                if (year2.getValue() * 10000 + month2.getValue() * 100 + day2.getValue()
                        < year.getValue() * 10000 + month.getValue() * 100 + day.getValue()) {
                    ToastUtil.showToast("结束时间小于开始时间，请重新选择时间");
                    return;
                }
                // Values are stored only after the range passes the check, so a rejected range
                // keeps the previous selection.
                selectEndDate=end;
                selectStartDate = start;
                selectStartDay = day.getValue();
                selectStartMonth = month.getValue();
                selectStartYear = year.getValue();

                selectEndDay = day2.getValue();
                selectEndMonth = month2.getValue();
                selectEndYear = year2.getValue();
                // clDefine points to the popup's custom-range row only after showPop has run.
                if (filterPopWindow!=null) {
                    clDefine.setVisibility(View.VISIBLE);
                }
                timeWindow.dismiss();
                setDefineBtnSelect(true);
                // Shows the accepted range on the popup's custom-range button.
                tvDefineDate.setText(selectStartDate + "    -    " + selectEndDate);
            }
        });
        // Sets the shared calendar to day 1 of the chosen month. Rolling DAY_OF_MONTH by -1 wraps
        // within that month to its last day, for example 30 for month 4. That day becomes the day
        // picker's maximum, its label count and its new value.
        year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ca.set(Calendar.YEAR, year.getValue());
                ca.set(Calendar.MONTH, month.getValue() - 1);
                ca.set(Calendar.DAY_OF_MONTH, 1);
                ca.roll(Calendar.DAY_OF_MONTH, -1);
                int end = ca.get(Calendar.DAY_OF_MONTH);
                day.setMaxValue(end);
                day.setDisplayedValues(getNewDays(end));
                day.setValue(ca.get(Calendar.DAY_OF_MONTH));
            }
        });
        // A month change uses the same last-day recalculation as a year change.
        month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ca.set(Calendar.YEAR, year.getValue());
                ca.set(Calendar.MONTH, month.getValue() - 1);
                ca.set(Calendar.DAY_OF_MONTH, 1);
                ca.roll(Calendar.DAY_OF_MONTH, -1);
                int end = ca.get(Calendar.DAY_OF_MONTH);
                day.setMaxValue(end);
                day.setDisplayedValues(getNewDays(end));
                day.setValue(ca.get(Calendar.DAY_OF_MONTH));
            }
        });
        // The end pickers mirror the start setup, with their own saved values as defaults.
        year2.setMinValue(hyear - 100);
        year2.setMaxValue(hyear + 100);
        year2.setValue(selectEndYear == 0 ? hyear : selectEndYear);

        month2.setMinValue(1);
        month2.setMaxValue(12);
        month2.setDisplayedValues(months);
        // ca still holds today here. The listeners that move it run only when the user changes a
        // picker, and the window is not shown until below.
        month2.setValue(selectEndMonth == 0 ? ca.get(Calendar.MONTH) + 1 : selectEndMonth);


        day2.setMinValue(1);
        Calendar endMonth = Calendar.getInstance();
        endMonth.set(year2.getValue(), month2.getValue() - 1, 1);
        day2.setMaxValue(endMonth.getActualMaximum(Calendar.DATE));
        day2.setDisplayedValues(getNewDays(endMonth.getActualMaximum(Calendar.DATE)));
        day2.setValue(selectEndDay == 0 ? ca.get(Calendar.DAY_OF_MONTH) : selectEndDay);
        // Year and month changes in the end set resize day2 with the same roll-to-last-day steps.
        year2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ca.set(Calendar.YEAR, year2.getValue());
                ca.set(Calendar.MONTH, month2.getValue() - 1);
                ca.set(Calendar.DAY_OF_MONTH, 1);
                ca.roll(Calendar.DAY_OF_MONTH, -1);
                int end = ca.get(Calendar.DAY_OF_MONTH);
                day2.setMaxValue(end);
                day2.setDisplayedValues(getNewDays(end));
                day2.setValue(ca.get(Calendar.DAY_OF_MONTH));
                day2.setValue(ca.get(Calendar.DAY_OF_MONTH));
            }
        });
        month2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ca.set(Calendar.YEAR, year2.getValue());
                ca.set(Calendar.MONTH, month2.getValue() - 1);
                ca.set(Calendar.DAY_OF_MONTH, 1);
                ca.roll(Calendar.DAY_OF_MONTH, -1);
                int end = ca.get(Calendar.DAY_OF_MONTH);
                day2.setMaxValue(end);
                day2.setDisplayedValues(getNewDays(end));
                day2.setValue(ca.get(Calendar.DAY_OF_MONTH));
                day2.setValue(ca.get(Calendar.DAY_OF_MONTH));
            }
        });
        timeWindow.setPopupGravity(Gravity.BOTTOM);
        timeWindow.showPopupWindow();
        // If the window closes without an accepted custom range, the pending time chip goes back
        // to the committed timeSelectPosition and the time row is redrawn.
        timeWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (TextUtils.isEmpty(selectStartDate)){
                    for (FilterBean filterBean : timeRangeList) {
                        filterBean.setSelect(false);
                    }
                    timeSelectPositionTemp=timeSelectPosition;
                    timeRangeList.get(timeSelectPositionTemp).setSelect(true);
                    setDefineBtnSelect(true);
                    threeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * List order matters: loadData switches on these indexes, and index 5 of the time list is the
     * custom range.
     */
    private void initList() {
        timeRangeList = new ArrayList<>();
        timeRangeList.add(new FilterBean("全部", "0", true));
        timeRangeList.add(new FilterBean("今天", "1", false));
        timeRangeList.add(new FilterBean("昨天", "2", false));
        timeRangeList.add(new FilterBean("最近七天", "3", false));
        timeRangeList.add(new FilterBean("最近一月", "4", false));
        timeRangeList.add(new FilterBean("自定义", "5", false));
        statusSelectList = new ArrayList<>();
        // Status options are matched by position in loadData, not by the code string passed here.
        statusSelectList.add(new FilterBean("全部", "0", true));
        statusSelectList.add(new FilterBean("已完成", "1", false));
        statusSelectList.add(new FilterBean("进行中", "2", false));
        statusSelectList.add(new FilterBean("部分完成", "2", false));
    }
    /**
     * Gives "1日" to "N日", one label for each value from 1 to N, so setDisplayedValues lines up
     * with a picker range of 1 to N.
     */
    private String[] getNewDays(int dayNum) {
        List<String> daysList = new ArrayList<>();
        for (int i = 0; i < dayNum; ++i) {
            daysList.add((i + 1) + "日");
        }
        return daysList.toArray(new String[daysList.size()]);
    }

    /**
     * Styles the custom-range button and toggles the imgSelect check mark. imgSelect is bound in
     * showPop, so the popup must have been built first.
     */
    private void setDefineBtnSelect(boolean select) {
        if (select) {
            tvDefineDate.setTextColor(getResources().getColor(R.color.color_25B4E1));
            tvDefineDate.setBackgroundResource(R.drawable.shape_filter_select);
            imgSelect.setVisibility(View.VISIBLE);
        } else {
            tvDefineDate.setTextColor(getResources().getColor(R.color.color_999999));
            tvDefineDate.setBackgroundResource(R.drawable.shape_filter_unselect);
            imgSelect.setVisibility(View.GONE);
        }
    }
    private void showPop() {
        // Pending values start from the committed ones. Closing the popup without confirming
        // therefore leaves the filters as they were.
        chestPositionTemp = chestPosition;
        drugTypePositionTemp = drugTypePosition;
        timeSelectPositionTemp = timeSelectPosition;
        statusPositionTemp = statusPosition;
        filterPopWindow = new ShangXiaJiaWindow(this);
        int height = ScreenUtil.getDisplayHeight();
        // The integer division runs first, for example 2340 / 5 * 3 = 1404 pixels.
        filterPopWindow.setMaxHeight(height / 5 * 3);
        filterPopWindow.setBackground(0);
        filterPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        filterPopWindow.setKeyboardAdaptive(true);

        View contentView = filterPopWindow.getContentView();

        RecyclerView rvOne = contentView.findViewById(R.id.rvOne);
        RecyclerView rvTwo = contentView.findViewById(R.id.rvTwo);
        RecyclerView rvThree = contentView.findViewById(R.id.rvThree);
        RecyclerView rvFour = contentView.findViewById(R.id.rvFour);
        // A custom choice with no accepted dates falls back to "全部" for display.
        if (timeSelectPositionTemp == 5) {
            if (TextUtils.isEmpty(selectStartDate)) {
                timeSelectPositionTemp = 0;
            }
        }
        // Rebinds shared fields to this popup's views. setDefineBtnSelect, showTimePop and the
        // tvDefineDate click act on them later.
        imgSelect = contentView.findViewById(R.id.imgSelect);
        clDefine = contentView.findViewById(R.id.clDefine);
        tvDefineDate = contentView.findViewById(R.id.tvDefineDate);
        tvDefineDate.setOnClickListener(this);

        // The custom-range row appears only when both bounds exist.
        if (!TextUtils.isEmpty(selectStartDate) && !TextUtils.isEmpty(selectEndDate)) {
            clDefine.setVisibility(View.VISIBLE);
            tvDefineDate.setText(selectStartDate + "    -    " + selectEndDate);
        } else {
            clDefine.setVisibility(View.GONE);
        }
        for (FilterBean filterBean : timeRangeList) {
            filterBean.setSelect(false);
        }
        if (timeSelectPositionTemp == 5) {
            setDefineBtnSelect(true);
            tvStart.setText(selectStartDate);
            tvEnd.setText(selectEndDate);
        } else {
            timeRangeList.get(timeSelectPositionTemp).setSelect(true);
            setDefineBtnSelect(false);
        }
        // Every selection flag is cleared, then set again from the pending or committed positions,
        // because the FilterBean lists survive between popups.
        for (FilterBean filterBean : chestSelectList) {
            filterBean.setSelect(false);
        }
        for (FilterBean filterBean : drugStoreSelectList) {
            filterBean.setSelect(false);
        }
        for (FilterBean filterBean : statusSelectList) {
            filterBean.setSelect(false);
        }

        statusSelectList.get(statusPositionTemp).setSelect(true);

        // The store chip is marked from the committed drugTypePosition.
        for (int i = 0; i < drugStoreSelectList.size(); i++) {
            FilterBean filterBean = drugStoreSelectList.get(i);
            if (i == drugTypePosition) {
                filterBean.setSelect(true);
            }
        }

        //药柜信息处理
        setFilterData(contentView);


        // Each filter row is a three-column grid.
        rvOne.setLayoutManager(new GridLayoutManager(this, 3));
        rvTwo.setLayoutManager(new GridLayoutManager(this, 3));
        rvThree.setLayoutManager(new GridLayoutManager(this, 3));
        rvFour.setLayoutManager(new GridLayoutManager(this, 3));
        oneAdapter = new FilterAdapter();
        twoAdapter = new FilterAdapter();
        threeAdapter = new FilterAdapter();
        fourAdapter = new FilterAdapter();
        rvOne.setAdapter(oneAdapter);
        rvTwo.setAdapter(twoAdapter);
        rvThree.setAdapter(threeAdapter);
        rvFour.setAdapter(fourAdapter);
        // The adapters hold the shared lists themselves, so flag changes show after a notify or
        // setNewData call.
        oneAdapter.setNewData(drugStoreSelectList);
        twoAdapter.setNewData(chestSelectList);
        threeAdapter.setNewData(timeRangeList);
        fourAdapter.setNewData(statusSelectList);

        // A new store changes which entries the chest row holds. The pending chest is reset to
        // "全部", and setFilterData2 rebuilds chestSelectList for the pending store.
        oneAdapter.setOnItemClickListener((adapter, view, position) -> {
            drugTypePositionTemp = position;
            chestPositionTemp = 0;
            List<FilterBean> list = oneAdapter.getData();
            for (FilterBean filterBean : list) {
                filterBean.setSelect(false);
            }
            list.get(position).setSelect(true);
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
            oneAdapter.setNewData(drugStoreSelectList);
            twoAdapter.setNewData(chestSelectList);
        });
        // Besides marking the chest, this re-derives the pending store from whichever store entry
        // is flagged, so both pending positions agree.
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
        // Choosing position 5 opens the time window. The custom button is highlighted until that
        // window closes, and its dismiss handler may restore the earlier chip.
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
        // Only the pending status changes. The choice takes effect when tvSure is pressed.
        fourAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                statusPositionTemp = position;
                for (FilterBean filterBean : statusSelectList) {
                    filterBean.setSelect(false);
                }
                statusSelectList.get(statusPositionTemp).setSelect(true);
                fourAdapter.notifyDataSetChanged();
            }
        });
        // Resets every pending position to 0 ("全部") and redraws the four rows. Nothing is
        // committed until tvSure.
        contentView.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chestPositionTemp = 0;
                drugTypePositionTemp = 0;
                timeSelectPositionTemp = 0;
                statusPositionTemp = 0;
                for (FilterBean filterBean : drugStoreSelectList) {
                    filterBean.setSelect(false);
                }
                // Needs at least one store entry, which exists once getDirectListSuccess has added
                // "全部".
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
                for (FilterBean filterBean : statusSelectList) {
                    filterBean.setSelect(false);
                }
                statusSelectList.get(statusPositionTemp).setSelect(true);
                fourAdapter.notifyDataSetChanged();

            }
        });
        // Commits the store and chest first, then rebuilds chestSelectList from the committed
        // positions so the chest index reads the matching code. After that it commits time and
        // status and reloads from page 1.
        contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drugTypePosition = drugTypePositionTemp;
                chestPosition = chestPositionTemp;

                setFilterData(contentView);
                if (drugStoreSelectList!=null&&drugStoreSelectList.size()>0){
                    // Index 0 is the "全部" entry with a null code, so choosing it sends null.
                    drugstoreCode = drugStoreSelectList.get(drugTypePosition).getCategoryCode();
                }else {
                    drugstoreCode=null;
                }
                if (chestSelectList!=null&&chestSelectList.size()>0){
                    chestCode = chestSelectList.get(chestPosition).getCategoryCode();
                }else {
                    chestCode=null;
                }

                timeSelectPosition = timeSelectPositionTemp;
                statusPosition = statusPositionTemp;
                filterPopWindow.dismiss();
                showProgressDialog();
                currentIndex=1;
                loadData( );

            }
        });


        filterPopWindow.setPopupGravity(Gravity.BOTTOM);
        filterPopWindow.showPopupWindow(findViewById(R.id.llSearch));
    }
    /**
     * Fills chestSelectList for the committed store. A specific store gives that store's storage
     * entries, while "全部" gives every chest under every storage of every store. Both paths prepend
     * a "全部" entry, mark chestPosition, and hide the llTwo row when nothing was found.
     */
    private void setFilterData(View contentView) {
        if (drugTypePosition != 0) {
            chestSelectList.clear();
            contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);

            // The minus one skips the "全部" entry at the head of drugStoreSelectList. For example,
            // store position 2 reads response store index 1.
            DirectBean.DrugStoreList drugStoreList = directBeans.get(0).getDrugStoreList().get(drugTypePosition - 1);
            if (drugStoreList.getStorageList() != null && drugStoreList.getStorageList() != null) {
                for (DirectBean.DrugStoreList.StorageList storageList : drugStoreList.getStorageList()) {
                    chestSelectList.add(new FilterBean(storageList.getStorageName(), false, storageList.getStorageCode()));
                }
            }
            if (chestSelectList.size() == 0) {
                contentView.findViewById(R.id.llTwo).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
            }
            if (chestSelectList.size() > 0) {
                chestSelectList.add(0, new FilterBean("全部", false, null));
                // After the prepend, chestPosition 0 is "全部" and n is the n-th entry built above.
                chestSelectList.get(chestPosition).setSelect(true);
            }
        } else {
            chestSelectList.clear();
            if (directBeans != null) {
                for (DirectBean.DrugStoreList drugStoreList : directBeans.get(0).getDrugStoreList()) {
                    if (drugStoreList.getStorageList() != null && drugStoreList.getStorageList() != null) {
                        for (DirectBean.DrugStoreList.StorageList storageList : drugStoreList.getStorageList()) {
                            for (int i = 0;i < storageList.getChestList().size();i++){
                                DirectBean.DrugStoreList.StorageList.ChestList chestList = storageList.getChestList().get(i);
                                chestSelectList.add(new FilterBean(chestList.getChestName(), false, chestList.getChestCode()));
                            }
                        }
                    }
                }
            }
            if (chestSelectList.size() == 0) {
                contentView.findViewById(R.id.llTwo).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
            }
            if (chestSelectList.size() > 0) {
                chestSelectList.add(0, new FilterBean("全部", false, null));
                chestSelectList.get(chestPosition).setSelect(true);
            }
        }
    }

    /**
     * Same rebuild as setFilterData, but driven by the pending drugTypePositionTemp and
     * chestPositionTemp while the popup is being edited.
     */
    private void setFilterData2(View contentView) {
        if (drugTypePositionTemp != 0) {
            chestSelectList.clear();
            contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);

            // The minus one skips the "全部" entry, as in setFilterData.
            DirectBean.DrugStoreList drugStoreList = directBeans.get(0).getDrugStoreList().get(drugTypePositionTemp - 1);
            if (drugStoreList.getStorageList() != null && drugStoreList.getStorageList() != null) {
                for (DirectBean.DrugStoreList.StorageList storageList : drugStoreList.getStorageList()) {
                    chestSelectList.add(new FilterBean(storageList.getStorageName(), false, storageList.getStorageCode()));
                }
            }
            if (chestSelectList.size() == 0) {
                contentView.findViewById(R.id.llTwo).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
            }
            if (chestSelectList.size() > 0) {
                chestSelectList.add(0, new FilterBean("全部", false, null));
                // chestPositionTemp indexes the list after the "全部" entry has been prepended.
                chestSelectList.get(chestPositionTemp).setSelect(true);
            }
        } else {
            chestSelectList.clear();
            // With "all stores" selected, this branch fills the second row from every storage's
            // chest list, the same as setFilterData.
            for (DirectBean.DrugStoreList drugStoreList : directBeans.get(0).getDrugStoreList()) {
                if (drugStoreList.getStorageList() != null && drugStoreList.getStorageList() != null) {
                    for (DirectBean.DrugStoreList.StorageList storageList : drugStoreList.getStorageList()) {

                        for (int i = 0;i < storageList.getChestList().size();i++){
                            DirectBean.DrugStoreList.StorageList.ChestList chestList = storageList.getChestList().get(i);
                            chestSelectList.add(new FilterBean(chestList.getChestName(), false, chestList.getChestCode()));
                        }
                    }
                }
            }
            if (chestSelectList.size() == 0) {
                contentView.findViewById(R.id.llTwo).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
            }
            if (chestSelectList.size() > 0) {
                chestSelectList.add(0, new FilterBean("全部", false, null));
                chestSelectList.get(chestPositionTemp).setSelect(true);
            }
        }
    }

    @Override
    public void getDirectListSuccess(List<DirectBean> directBeans) {
        hideProgressDialog();
        this.directBeans = directBeans;
        // Both lists are cleared so a repeated response cannot duplicate entries.
        drugStoreSelectList.clear();
        chestSelectList.clear();
        if (directBeans != null) {
            DirectBean directBean = directBeans.get(0);
            if (directBean.getDrugStoreList() != null) {

                for (int i = 0; i < directBean.getDrugStoreList().size(); i++) {
                    DirectBean.DrugStoreList drugStoreList = directBean.getDrugStoreList().get(i);

                    drugStoreSelectList.add(new FilterBean(drugStoreList.getDrugstoreName(), false, drugStoreList.getDrugstoreCode()));
                }
            }
        }
        drugStoreSelectList.add(0, new FilterBean("全部", true, null));
        // The first list request happens only here, once the store list exists.
        loadData();
    }

    @Override
    public void getDataSuccess(ShangXiaJiaBean shangXiaJiaBean) {
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            tv_hint.setText("暂无数据");
        } else {
            tv_hint.setText("未找到“" + et_input.getText().toString() + "”的相关内容");
        }
        adapter.setEmptyView(emptyView);
        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();
        hideProgressDialog();
        this.shangXiaJiaBean = shangXiaJiaBean;
        // Only page 1 clears old rows. Later pages append after what is already shown.
        if (currentIndex == 1) {
            dataList.clear();
        }
        if (this.shangXiaJiaBean.getList() != null) {
            dataList.addAll(this.shangXiaJiaBean.getList());
        }
        if (dataList.size() == this.shangXiaJiaBean.getTotal()) {
            adapter.loadMoreComplete();
        }
        adapter.setNewData(dataList);
    }

    @Override
    public void onFailure(String error) {
        hideProgressDialog();
        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();
        // Undoes the load-more increment, so the next pull asks for the same page again. For
        // example, a failure at page 3 sets it back to 2, and the next pull requests page 3 again.
        if (currentIndex > 1) {
            currentIndex--;
        }
        ToastUtil.showToast(error);
    }
    /**
     * Builds one query from committed state only, so pending popup choices never reach the
     * request.
     */
    private void loadData() {

        String queryByDateStart = null;
        String queryByDateEnd = null;
        Date currentDate = new Date();
        // Maps the status position to the request code: 0 gives -1, 1 gives 2, 2 gives 0 and 3
        // gives 1.
        switch (statusPosition){
            case 0:
                status=-1;
                break;
            case 1:
                status=2;
                break;
            case 2:
                status=0;
                break;
            case 3:
                status=1;
                break;
        }
        // Position 0 leaves both dates null, which sends no date range.
        switch (timeSelectPosition) {
            case 0:
                //全部
                break;
            case 1:
                //今天0-now
                queryByDateStart = TimeFormatUtil.getNormalTime2(currentDate.getTime() -
                        (currentDate.getTime() + 28800000L) % 86400000L);
                // The end is set one hour past the current time.
                queryByDateEnd = TimeFormatUtil.getNormalTime2(System.currentTimeMillis()+1000*60*60);
                break;
            case 2:
                //昨天
                queryByDateStart = TimeFormatUtil.getNormalTime2(currentDate.getTime() -
                        (currentDate.getTime() + 28800000L) % 86400000L - 86400000L);
                queryByDateEnd = TimeFormatUtil.getNormalTime2(currentDate.getTime() -
                        (currentDate.getTime() + 28800000L) % 86400000L - 86400000L);
                break;
            case 3:
                //最近7天
                queryByDateStart = TimeFormatUtil.getNormalTime2(System.currentTimeMillis() -
                        1000 * 60 * 60 * 24 * 7);
                queryByDateEnd = TimeFormatUtil.getNormalTime2(System.currentTimeMillis());
                break;
            case 4:
                //最近一个月
                queryByDateStart = TimeFormatUtil.getNormalTime2(System.currentTimeMillis() -
                        1000L * 60 * 60 * 24 * 30);
                queryByDateEnd = TimeFormatUtil.getNormalTime2(System.currentTimeMillis());
                break;
            case 5:
                // Reparsing the unpadded picker strings with yyyy-MM-dd and formatting them again
                // gives zero-padded dates, so month 3 and day 5 become 03 and 05.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date start = null;
                Date end = null;
                try {
                    start = dateFormat.parse(this.selectStartDate);
                    end = dateFormat.parse(this.selectEndDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                queryByDateStart = dateFormat.format(start);
                queryByDateEnd = dateFormat.format(end);
                break;
        }

        // Sends the page, size, store and chest codes, date bounds (null for "全部"), search text
        // and status code.
        presenter.getDataList( currentIndex, pageSize, drugstoreCode, chestCode, queryByDateStart, queryByDateEnd, et_input.getText().toString(), status);

    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId==EditorInfo.IME_ACTION_SEARCH){
            SoftInputUtils.hideKeyboard(this);
            currentIndex=1;
            showProgressDialog();
            loadData();
            return true;
        }
        return false;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        if (TextUtils.equals(event,"moveSuccess")){
            currentIndex=1;
            loadData();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus.
        EventBus.getDefault().unregister(this);
    }
}
