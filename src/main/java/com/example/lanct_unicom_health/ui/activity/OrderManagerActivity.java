/*
 * Shows a paged, filterable order list with a header of today's order counts, and guards each
 * order's detail screen behind an access check. onCreate wires the views and the presenter, then
 * loadData turns the committed filter indices and the search text into one presenter.getDataList
 * call. Results come back through the view callbacks: getDataSuccess or onFailure. The filter
 * popup edits the *Temp indices and copies them into the committed indices only on confirm, and a
 * nested date picker sets the custom range. Tapping an order's detail button stores its code and
 * calls check. getWhiteSuccess then either opens the detail or asks for an SMS code, and a valid
 * code also opens the detail.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.example.lanct_unicom_health.adapter.OrderManagerAdapter;
import com.example.lanct_unicom_health.ui.contract.IOrderManagerView;
import com.example.lanct_unicom_health.ui.contract.OrderManagerPresenter;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lanct_unicom_health.ui.dialog.OrderManagerFilterWindow;
import com.example.lanct_unicom_health.ui.dialog.TimeWindow;
import com.example.lanct_unicom_health.ui.dialog.VerifyWindow;
import com.example.lanct_unicom_health.widget.CountDownTimerButton;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.bean.OrderManagerBean;
import com.example.lib_network.bean.StatisticCountBean;
import com.example.lib_network.bean.WhiteBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.SPUtils;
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

import razerdp.basepopup.BasePopupWindow;

public class OrderManagerActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener, IOrderManagerView, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, TextView.OnEditorActionListener {

    /**
     * Rebuilt on every showPop call. The date picker's OK handler reads it as non-null once the
     * filter popup has been opened at least once.
     */
    private OrderManagerFilterWindow filterPopWindow;
    private SmartRefreshLayout rel_refresh;
    /**
     * Page size stays 20. currentIndex is the 1-based page number: refresh, search and filter
     * confirm reset it to 1, and load-more increments it.
     */
    private int pageSize = 20;
    private int currentIndex = 1;
    /**
     * Bound to the views of the most recent TimeWindow, and null until showTimePop has run.
     */
    private TextView tvStart, tvEnd;
    private OrderManagerPresenter presenter;
    private VerifyWindow verifyWindow;
    private TextView tv_hint;
    private EditText et_input;
    /**
     * Each list's first entry is "全部" with code "0". Positions in these lists are the indices
     * stored below, and the second field is the code that loadData sends.
     */
    private List<FilterBean> orderTypeList, orderStatusList, timeRangeList;//写死的3个筛选条件列表
    /**
     * These committed indices are what loadData reads. A time index of 5 means the custom range
     * held in selectStartDate and selectEndDate.
     */
    private int orderTypeSelectPosition = 0;//3个筛选条件选中下标
    private int orderStatusSelectPosition = 0;
    private int orderTimeSelectPosition = 0;
    /**
     * Copied into the committed indices only by the confirm button, so dismissing the popup any
     * other way discards these edits.
     */
    private int orderTypeSelectPositionTemp = 0;//3个筛选条件选中下标(记录点击，没有点击确定搜索之前使用)
    private int orderStatusSelectPositionTemp = 0;
    private int orderTimeSelectPositionTemp = 0;
    private FilterAdapter oneAdapter, twoAdapter, threeAdapter;
    /**
     * Built as "year-month-day" with no zero padding, so month 3 day 5 gives "-3-5". Empty until a
     * custom range is confirmed.
     */
    private String selectStartDate;
    private String selectEndDate;
    /**
     * A value of 0 means nothing is picked yet, and the pickers then start at today's values. Once
     * set, these reopen the pickers at the last confirmed range.
     */
    private int selectStartYear, selectEndYear;
    private int selectStartMonth, selectEndMonth;
    private int selectStartDay, selectEndDay;
    private View emptyView;
    private CountDownTimerButton tv_time;
    private ConstraintLayout cl1, cl2;
    private ConstraintLayout clDefine;
    /**
     * Holds the rows of every page loaded so far. It is cleared when page 1 arrives and appended
     * to for later pages.
     */
    private List<OrderManagerBean.Data> dataList = new ArrayList<>();
    private RecyclerView rvData;
    private OrderManagerAdapter adapter;
    /**
     * The last page response. Its total, compared with dataList's size, decides whether load-more
     * asks for another page.
     */
    private OrderManagerBean orderManagerBean;
    private TextView tvDefineDate;
    private ImageView imgSelect;
    /**
     * Set before check is called, because the later callbacks read it to open the right order.
     */
    private String orderCodeSelect;
    private TextView tvOrderCount;
    private TextView tvInfo;


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the counts in the header refresh after returning from another
        // screen. The presenter already exists because onCreate runs first.
        presenter.statisticCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        // The view must be attached before any presenter call, since every result comes back
        // through this activity's callbacks.
        presenter = new OrderManagerPresenter();
        presenter.setVM(this);
        // Inflated without a parent and attached as the adapter's empty view in getDataSuccess.
        // tv_hint inside it carries the empty message.
        emptyView = LayoutInflater.from(this).inflate(R.layout.data_empty, null);
        tv_hint = emptyView.findViewById(com.example.lanct_unicom_health.service.R.id.tv_hint);
        et_input = findViewById(R.id.et_input);
        et_input.setOnEditorActionListener(this);
        tvInfo = findViewById(com.example.lanct_unicom_health.service.R.id.tvInfo);
        tvOrderCount = findViewById(R.id.tvOrderCount);
        rel_refresh = findViewById(com.example.lanct_unicom_health.service.R.id.rel_refresh);
        rel_refresh.setOnRefreshListener(this);
        rel_refresh.setOnLoadmoreListener(this);
        rvData = findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderManagerAdapter();
        rvData.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        findViewById(R.id.llFilter).setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        // Must run before loadData, which indexes all three filter lists.
        initList();
        // The first load asks for page 1 with every filter at index 0 and no time bounds.
        loadData();
    }


    private void initList() {
        orderTypeList = new ArrayList<>();
        orderTypeList.add(new FilterBean("全部", "0", true));
        orderTypeList.add(new FilterBean("院内开方", "3", false));
        orderTypeList.add(new FilterBean("在线开方", "4", false));

        orderStatusList = new ArrayList<>();
        orderStatusList.add(new FilterBean("全部", "0", true));
        orderStatusList.add(new FilterBean("待支付", "4", false));
        orderStatusList.add(new FilterBean("待取药", "8", false));
        orderStatusList.add(new FilterBean("已取药", "9", false));
        orderStatusList.add(new FilterBean("部分取药", "10", false));
        orderStatusList.add(new FilterBean("退款中", "11", false));
        orderStatusList.add(new FilterBean("已退款", "99", false));
        orderStatusList.add(new FilterBean("已拒绝", "98", false));
        orderStatusList.add(new FilterBean("已取消", "2", false));


        timeRangeList = new ArrayList<>();
        timeRangeList.add(new FilterBean("全部", "0", true));
        timeRangeList.add(new FilterBean("今天", "1", false));
        timeRangeList.add(new FilterBean("昨天", "2", false));
        timeRangeList.add(new FilterBean("最近七天", "3", false));
        timeRangeList.add(new FilterBean("最近一月", "4", false));
        timeRangeList.add(new FilterBean("自定义", "5", false));
    }

    /**
     * Returns labels "1日" through "N日" for N = currdayMax. The pickers use them as displayed
     * values with min 1 and max N, so the array length must equal N.
     */
    private String[] getNewDays(int currdayMax) {
        List<String> arrayList = new ArrayList();
        for (int i = 1; i < currdayMax + 1; i++) {
            String s = i + "日";
            arrayList.add(s);
        }
        String[] newDays = (String[]) arrayList.toArray(new String[arrayList.size()]);
        return newDays;
    }

    /**
     * Local midnight of today in epoch milliseconds, using the default time zone.
     */
    private long getTodayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private void showTimePop() {
        // A new window is built on each call, and the tvStart and tvEnd fields are rebound to its
        // views.
        final TimeWindow timeWindow = new TimeWindow(this);
        tvStart = timeWindow.getContentView().findViewById(R.id.tvStart);
        tvEnd = timeWindow.getContentView().findViewById(R.id.tvEnd);
        // The start pane is active first, and onClick switches panes through tvStart and tvEnd.
        tvStart.setSelected(true);
        tvEnd.setSelected(false);//开始时间结束时间
        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        cl1 = timeWindow.getContentView().findViewById(R.id.cl1);
        cl2 = timeWindow.getContentView().findViewById(R.id.cl2);


        NumberPicker year1 = timeWindow.getContentView().findViewById(R.id.year1);
        NumberPicker year2 = timeWindow.getContentView().findViewById(R.id.year2);
        NumberPicker month1 = timeWindow.getContentView().findViewById(R.id.month1);
        NumberPicker month2 = timeWindow.getContentView().findViewById(R.id.month2);
        NumberPicker day1 = timeWindow.getContentView().findViewById(R.id.day1);
        NumberPicker day2 = timeWindow.getContentView().findViewById(R.id.day2);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        // The year range is 100 years either side of the current year. A stored start year is used
        // when one exists.
        year1.setMinValue(currentYear - 100);
        year1.setMaxValue(currentYear + 100);
        year1.setValue(selectStartYear == 0 ? currentYear : selectStartYear);

        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = (i + 1) + "月";
        }
        month1.setMinValue(1);
        month1.setMaxValue(12);
        month1.setDisplayedValues(months);
        // Picker months are 1-based, while Calendar.MONTH is 0-based, hence the +1.
        month1.setValue(selectStartMonth == 0 ? calendar.get(Calendar.MONTH) + 1 : selectStartMonth);

        day1.setMinValue(1);
        // The initial day range comes from the month shown in the start picker.
        Calendar startMonth = Calendar.getInstance();
        startMonth.set(year1.getValue(), month1.getValue() - 1, 1);
        String[] newDays = getNewDays(startMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        day1.setMaxValue(startMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        day1.setDisplayedValues(newDays);
        day1.setValue(selectStartDay == 0 ? calendar.get(Calendar.DAY_OF_MONTH) : selectStartDay);

        timeWindow.getContentView().findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These strings are unpadded, so comparing them as text would misorder them. The
                // numeric check below avoids that.
                String begin = year1.getValue() + "-" + month1.getValue() + "-" + day1.getValue();
                String end = year2.getValue() + "-" + month2.getValue() + "-" + day2.getValue();
                // 按数值比较日期，避免月、日位数不同时字符串比较出错
                int beginValue = year1.getValue() * 10000 + month1.getValue() * 100 + day1.getValue();
                int endValue = year2.getValue() * 10000 + month2.getValue() * 100 + day2.getValue();
                if (endValue < beginValue) {
                    // On a reversed range nothing is saved and the window stays open.
                    ToastUtil.showToast("结束时间小于开始时间，请重新选择时间");
                    return;
                }
                // The strings feed loadData and the label, while the numeric parts let the next
                // showTimePop reopen the pickers at this range.
                selectEndDate = end;
                selectStartDate = begin;
                selectStartDay = day1.getValue();
                selectStartMonth = month1.getValue();
                selectStartYear = year1.getValue();
                selectEndDay = day2.getValue();
                selectEndMonth = month2.getValue();
                selectEndYear = year2.getValue();

                // clDefine is only assigned by showPop, so the check on the popup avoids touching
                // it before the filter popup exists.
                if (filterPopWindow != null) {
                    clDefine.setVisibility(View.VISIBLE);
                }
                timeWindow.dismiss();
                setDefineBtnSelect(true);
                tvDefineDate.setText(selectStartDate + "    -    " + selectEndDate);
            }
        });

        ///开始时间
        year1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            calendar.set(Calendar.YEAR, year1.getValue());
            calendar.set(Calendar.MONTH, month1.getValue() - 1);
            calendar.set(Calendar.DATE, 1);
            calendar.roll(Calendar.DATE, -1);
            int Num = calendar.get(Calendar.DAY_OF_MONTH);
            day1.setMaxValue(Num);
            day1.setDisplayedValues(getNewDays(Num));
            day1.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        });

        month1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            calendar.set(Calendar.YEAR, year1.getValue());
            calendar.set(Calendar.MONTH, month1.getValue() - 1);
            calendar.set(Calendar.DATE, 1);
            calendar.roll(Calendar.DATE, -1);
            int Num = calendar.get(Calendar.DAY_OF_MONTH);
            day1.setMaxValue(Num);
            day1.setDisplayedValues(getNewDays(Num));
            day1.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        });

        ///结束时间
        year2.setMinValue(currentYear - 100);
        year2.setMaxValue(currentYear + 100);
        // The end pickers mirror the start pickers, falling back to today when no end date is
        // stored.
        year2.setValue(selectEndYear == 0 ? currentYear : selectEndYear);
        month2.setMinValue(1);
        month2.setMaxValue(12);
        month2.setDisplayedValues(months);
        month2.setValue(selectEndMonth == 0 ? calendar.get(Calendar.MONTH) + 1 : selectEndMonth);
        day2.setMinValue(1);
        Calendar endMonth = Calendar.getInstance();
        endMonth.set(year2.getValue(), month2.getValue() - 1, 1);
        day2.setMaxValue(endMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        day2.setDisplayedValues(getNewDays(endMonth.getActualMaximum(Calendar.DAY_OF_MONTH)));
        day2.setValue(selectEndDay == 0 ? calendar.get(Calendar.DAY_OF_MONTH) : selectEndDay);

        //结束时间
        year2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            calendar.set(Calendar.YEAR, year2.getValue());
            calendar.set(Calendar.MONTH, month2.getValue() - 1);
            calendar.set(Calendar.DATE, 1);
            calendar.roll(Calendar.DATE, -1);
            int Num = calendar.get(Calendar.DAY_OF_MONTH);
            day2.setMaxValue(Num);
            day2.setDisplayedValues(getNewDays(Num));
            day2.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            day2.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        });

        month2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            calendar.set(Calendar.YEAR, year2.getValue());
            calendar.set(Calendar.MONTH, month2.getValue() - 1);
            calendar.set(Calendar.DATE, 1);
            calendar.roll(Calendar.DATE, -1);
            int Num = calendar.get(Calendar.DAY_OF_MONTH);
            day2.setMaxValue(Num);
            day2.setDisplayedValues(getNewDays(Num));
            day2.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            day2.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        });


        // The picker is shown anchored to the bottom of the screen.
        timeWindow.setPopupGravity(Gravity.BOTTOM);
        timeWindow.showPopupWindow();
        // Also runs after OK, but then selectStartDate is set and nothing changes. If no range was
        // ever confirmed, the time grid highlight returns to the committed index. threeAdapter
        // exists here because this method is only reached from the time grid's click handler.
        timeWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (TextUtils.isEmpty(selectStartDate)) {
                    for (FilterBean bean : timeRangeList) {
                        bean.setSelect(false);
                    }
                    orderTimeSelectPositionTemp = orderTimeSelectPosition;
                    timeRangeList.get(orderTimeSelectPositionTemp).setSelect(true);
                    setDefineBtnSelect(true);
                    threeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Styles the custom-range button. It works on the views from the latest filter popup, so it
     * needs showPop to have run.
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

    private void showPop() {
        filterPopWindow = new OrderManagerFilterWindow(this);
        // Starting the temp indices from the committed ones means each opening shows the last
        // applied filters.
        orderTypeSelectPositionTemp = orderTypeSelectPosition;
        orderStatusSelectPositionTemp = orderStatusSelectPosition;
        orderTimeSelectPositionTemp = orderTimeSelectPosition;

        for (FilterBean bean : orderTypeList) {
            bean.setSelect(false);
        }
        orderTypeList.get(orderTypeSelectPositionTemp).setSelect(true);

        for (FilterBean bean : orderStatusList) {
            bean.setSelect(false);
        }
        orderStatusList.get(orderStatusSelectPositionTemp).setSelect(true);
        for (FilterBean bean : timeRangeList) {
            bean.setSelect(false);
        }
        timeRangeList.get(orderTimeSelectPositionTemp).setSelect(true);
        //判断时间
        if (orderTimeSelectPositionTemp == 5 && TextUtils.isEmpty(selectStartDate)) {
            orderTimeSelectPositionTemp = 0;
        }
        imgSelect = filterPopWindow.getContentView().findViewById(R.id.imgSelect);
        clDefine = filterPopWindow.getContentView().findViewById(R.id.clDefine);
        tvDefineDate = filterPopWindow.getContentView().findViewById(R.id.tvDefineDate);
        tvDefineDate.setOnClickListener(this);
        // The custom-range row stays hidden until a range has been confirmed at least once.
        if (TextUtils.isEmpty(selectStartDate) || TextUtils.isEmpty(selectEndDate)) {
            clDefine.setVisibility(View.GONE);
        } else {
            clDefine.setVisibility(View.VISIBLE);
            tvDefineDate.setText(selectStartDate + "    -    " + selectEndDate);
        }

        // The time flags are cleared again because index 5 is shown by the custom button, not by a
        // grid item.
        for (FilterBean bean : timeRangeList) {
            bean.setSelect(false);
        }
        if (orderTimeSelectPositionTemp == 5) {
            setDefineBtnSelect(true);
            tvStart.setText(selectStartDate);
            tvEnd.setText(selectEndDate);
        } else {
            timeRangeList.get(orderTimeSelectPositionTemp).setSelect(true);
            setDefineBtnSelect(false);
        }


        // Integer division happens first, so a height of 1999 gives 499*3=1497. The later call
        // sets h/3*2 instead, for example 1999 gives 666*2=1332.
        int h = ScreenUtil.getDisplayHeight();
        filterPopWindow.setMaxHeight(h / 4 * 3);
        filterPopWindow.setBackground(0);
        filterPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        filterPopWindow.setKeyboardAdaptive(true);
        filterPopWindow.setMaxHeight(ScreenUtil.getDisplayHeight() / 3 * 2);
        View view = filterPopWindow.getContentView();
        RecyclerView rvOne = view.findViewById(R.id.rvOne);
        RecyclerView rvTwo = view.findViewById(R.id.rvTwo);
        RecyclerView rvThree = view.findViewById(R.id.rvThree);
        // All three filter grids use three columns.
        rvOne.setLayoutManager(new GridLayoutManager(this, 3));
        rvTwo.setLayoutManager(new GridLayoutManager(this, 3));
        rvThree.setLayoutManager(new GridLayoutManager(this, 3));
        oneAdapter = new FilterAdapter();
        twoAdapter = new FilterAdapter();
        threeAdapter = new FilterAdapter();
        rvOne.setAdapter(oneAdapter);
        rvTwo.setAdapter(twoAdapter);
        rvThree.setAdapter(threeAdapter);
        oneAdapter.setNewData(orderTypeList);
        twoAdapter.setNewData(orderStatusList);
        threeAdapter.setNewData(timeRangeList);
        // A tap only updates the temp index and the highlight. Nothing is loaded until the user
        // confirms.
        oneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                orderTypeSelectPositionTemp = position;
                for (FilterBean bean : orderTypeList) {
                    bean.setSelect(false);
                }
                orderTypeList.get(orderTypeSelectPositionTemp).setSelect(true);
                oneAdapter.notifyDataSetChanged();
            }
        });
        twoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                orderStatusSelectPositionTemp = position;
                for (FilterBean bean : orderStatusList) {
                    bean.setSelect(false);
                }
                orderStatusList.get(orderStatusSelectPositionTemp).setSelect(true);
                twoAdapter.notifyDataSetChanged();
            }
        });

        //时间下标是5的时候，弹出日期时间选择window
        threeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For position 5 no grid item is flagged, and the custom button is lit instead.
                // Position 5 also opens the date picker on top of this popup.
                orderTimeSelectPositionTemp = position;
                for (FilterBean bean : timeRangeList) {
                    bean.setSelect(false);
                }
                if (position == 5) {
                    showTimePop();
                }
                if (orderTimeSelectPositionTemp == 5) {
                    setDefineBtnSelect(true);
                } else {
                    timeRangeList.get(orderTimeSelectPositionTemp).setSelect(true);
                    setDefineBtnSelect(false);
                }
                threeAdapter.notifyDataSetChanged();
            }
        });


        // Resets only the temp indices and highlights. The committed filters and any stored custom
        // range stay until the user confirms.
        view.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderStatusSelectPositionTemp = 0;
                orderTimeSelectPositionTemp = 0;
                orderTypeSelectPositionTemp = 0;
                for (FilterBean bean : orderTypeList) {
                    bean.setSelect(false);
                }
                orderTypeList.get(orderTypeSelectPositionTemp).setSelect(true);

                for (FilterBean bean : orderStatusList) {
                    bean.setSelect(false);
                }
                orderStatusList.get(orderStatusSelectPositionTemp).setSelect(true);
                oneAdapter.notifyDataSetChanged();
                twoAdapter.notifyDataSetChanged();
                for (FilterBean bean : timeRangeList) {
                    bean.setSelect(false);
                }
                timeRangeList.get(orderTimeSelectPositionTemp).setSelect(true);
                threeAdapter.notifyDataSetChanged();
                setDefineBtnSelect(false);
            }
        });

        // Commits all three temp indices at once and reloads from page 1, and getDataSuccess then
        // replaces the list.
        view.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopWindow.dismiss();
                orderTypeSelectPosition = orderTypeSelectPositionTemp;
                orderStatusSelectPosition = orderStatusSelectPositionTemp;
                orderTimeSelectPosition = orderTimeSelectPositionTemp;
                showProgressDialog();
                currentIndex = 1;
                loadData();
            }
        });

        filterPopWindow.setPopupGravity(Gravity.BOTTOM);
        // The popup is anchored to the search bar view.
        filterPopWindow.showPopupWindow(findViewById(R.id.llSearch));
    }


    private void loadData() {
        showProgressDialog();
        // Both bounds stay null for index 0 or any unlisted index, so no time filter is sent.
        String orderTimeB = null;
        String orderTimeE = null;
        Date date = new Date();
        switch (orderTimeSelectPosition) {
            case 1:
                //当天零点时间戳
                orderTimeB = TimeFormatUtil.getNormalTime(getTodayStart());
                orderTimeE = TimeFormatUtil.getNormalTime(System.currentTimeMillis() + 60 * 60 * 1000);
                break;
            case 2:
                // "Yesterday" runs from the previous midnight, 86400000 ms or 24 h earlier, up to
                // today's midnight.
                orderTimeE = TimeFormatUtil.getNormalTime(getTodayStart());
                orderTimeB = TimeFormatUtil.getNormalTime(getTodayStart() - 86400000);
                break;
            case 3:
                // Seven days is 604,800,000 ms, which still fits in an int.
                orderTimeB = TimeFormatUtil.getNormalTime(System.currentTimeMillis() - 60 * 60 * 1000 * 24 * 7);
                orderTimeE = TimeFormatUtil.getNormalTime(System.currentTimeMillis());
                break;
            case 4:
                // The L suffix is needed: 30 days is 2,592,000,000 ms, which exceeds the int
                // maximum of 2,147,483,647, so int arithmetic would overflow.
                orderTimeB = TimeFormatUtil.getNormalTime(System.currentTimeMillis() - 60L * 60 * 1000 * 24 * 30);
                orderTimeE = TimeFormatUtil.getNormalTime(System.currentTimeMillis());
                break;
            case 5:
                // The unpadded stored dates are parsed and reformatted as zero-padded yyyy-MM-dd,
                // then widened to cover the whole first and last day.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = format.parse(selectStartDate);
                    d2 = format.parse(selectEndDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                orderTimeB = format.format(d1) + " 00:00:00";
                orderTimeE = format.format(d2) + " 23:59:59";
                break;
            default:
                break;
        }

        // The filter codes come from the committed positions, and the search text is sent as
        // typed, even when empty.
        presenter.getDataList(currentIndex, pageSize,
                orderTypeList.get(orderTypeSelectPosition).getOrder(),
                orderStatusList.get(orderStatusSelectPosition).getOrder(),
                orderTimeB, orderTimeE, et_input.getText().toString());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 makes getDataSuccess clear the old rows before adding new ones.
        currentIndex = 1;
        loadData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (orderManagerBean != null) {
            // Paging stops once every row is loaded. For example, with a total of 45 and page size
            // 20, pages 1 to 3 give 45 rows, so the next pull only ends the spinners.
            if (dataList.size() != orderManagerBean.getTotal()) {
                currentIndex++;
                loadData();
            } else {
                adapter.loadMoreComplete();
                rel_refresh.finishRefresh();
                rel_refresh.finishLoadmore();
            }
        } else {
            // With no response yet there is no total to compare, so the next page is requested.
            currentIndex++;
            loadData();
        }
    }


    private void showVerifyWindow() {
        verifyWindow = new VerifyWindow(this);
        // Touching outside does not close the window, so only the close icon or a submit dismisses
        // it.
        verifyWindow.setOutSideDismiss(false);
        verifyWindow.setOverlayStatusbar(true);
        verifyWindow.setOverlayNavigationBar(true);
        ImageView imgClose = verifyWindow.getContentView().findViewById(R.id.imgClose);
        TextView tvSure = verifyWindow.getContentView().findViewById(com.example.lanct_unicom_health.service.R.id.tvSure);
        TextView tvTips = verifyWindow.getContentView().findViewById(R.id.tvTips);
        // When no mobile number is stored, the tip ends after the label with no number.
        tvTips.setText("验证码已发送至手机号 " + (TextUtils.isEmpty(SPUtils.getString("SP_MOBILE_FOR_HOSPITAL")) ? "" : idFormat(SPUtils.getString("SP_MOBILE_FOR_HOSPITAL"), 2)));

        // Submit starts disabled, and the watcher below enables it only while the code field is
        // non-empty.
        tvSure.setEnabled(false);
        tvSure.setSelected(false);
        tv_time = verifyWindow.getContentView().findViewById(com.example.lanct_unicom_health.service.R.id.tv_time);

        EditText etCode = verifyWindow.getContentView().findViewById(R.id.etCode);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tvSure.setEnabled(false);
                    tvSure.setSelected(false);
                } else {
                    tvSure.setEnabled(true);
                    tvSure.setSelected(true);
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes right after the code is sent. validCodeSuccess dismisses it
                // again only if it is still held.
                presenter.validCode(etCode.getText().toString());
                verifyWindow.dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyWindow.dismiss();
            }
        });
        // A resend tap is routed through onClick, which calls presenter.getCode.
        tv_time.setOnClickListener(this);
        verifyWindow.setPopupGravity(Gravity.CENTER);
        verifyWindow.setKeyboardAdaptive(true);
        verifyWindow.showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.llFilter:
                showPop();
                break;
            // Switches the date picker between the end pane (cl2) and the start pane (cl1) and
            // marks the active tab.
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
            case com.example.lanct_unicom_health.service.R.id.tv_time:
                presenter.getCode();
                break;

            default:
                break;
        }
    }

    private void codeDownTime() {
        int codeDownSecond = Integer.parseInt("60");
        // A 60-second countdown with a 999 ms tick. tv_time comes from the verify window, which
        // getCodeSuccess makes sure is shown before calling this.
        tv_time.startCountDownTimer(codeDownSecond * 1000L, 999L, "后重发");
        tv_time.setStartCountDownStateColor("#B3B3B3");
        tv_time.setStopCountDownColor("#25B4E1");
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tvDetail:
                showProgressDialog();
                // The adapter parameter hides the field, so this.adapter reads the row's data. The
                // code must be stored before check, because the later callbacks read it.
                orderCodeSelect = this.adapter.getData().get(position).getOrderCode();
                presenter.check();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String msg) {
        hideProgressDialog();
        // Only a failed load-more steps the page back; the other requests fail here too.
        if (rel_refresh.isLoading() && currentIndex > 1) currentIndex--;
        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();
        // A message containing "名单" shows a no-permission dialog with an empty confirm handler.
        // Any other message is shown as a toast.
        if (msg.contains("名单")) {
            OperateDialog.build(this, "温馨提示", "非常抱歉，您无权限查看订单详情，请联系管理员开通。", "确定", new OperateDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean isConfirm) {

                }
            });
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void getDataSuccess(OrderManagerBean orderManagerBean) {
        hideProgressDialog();
        // The empty-view text depends on the search box: a generic "暂无数据" or a not-found message
        // that quotes the keyword.
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            tv_hint.setText("暂无数据");
        } else {
            tv_hint.setText("未找到“" + et_input.getText().toString() + "”的相关内容");
        }
        adapter.setEmptyView(emptyView);
        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();
        hideProgressDialog();
        this.orderManagerBean = orderManagerBean;
        // Page 1 replaces the rows, and later pages append, so a stale list is dropped on refresh,
        // search or filter confirm.
        if (currentIndex == 1) {
            dataList.clear();
        }
        // A null page list adds nothing but still updates the total and the adapter.
        if (orderManagerBean.getList() != null) {
            dataList.addAll(orderManagerBean.getList());
        }
        // Once the row count reaches the server total, the adapter's load-more is marked complete.
        if (dataList.size() == orderManagerBean.getTotal()) {
            adapter.loadMoreComplete();
        }
        adapter.setNewData(dataList);
    }

    @Override
    public void getWhiteSuccess(WhiteBean whiteBean) {
        hideProgressDialog();
        // Result 1 opens the detail at once, and result 0 starts the SMS verification. Any other
        // value only hides the progress dialog.
        if (whiteBean.getResult() == 1) {
            DetailOrderActivity2.goIntent(this, orderCodeSelect);
        } else if (whiteBean.getResult() == 0) {
            showProgressDialog();
            presenter.getCode();
        }
    }

    @Override
    public void getCodeSuccess(String s) {
        hideProgressDialog();
        // The window is created only when it is not already showing, so a resend from tv_time
        // keeps the open window and just restarts the countdown.
        if (verifyWindow == null || !verifyWindow.isShowing()) {
            showVerifyWindow();
        }
        codeDownTime();
    }

    @Override
    public void validCodeSuccess() {
        if (verifyWindow != null) {
            verifyWindow.dismiss();
        }
        // Opens the same order that was stored when its detail button was tapped.
        DetailOrderActivity2.goIntent(this, orderCodeSelect);
    }

    @Override
    public void getStatisticCountSuccess(StatisticCountBean data) {
        tvOrderCount.setText("今日订单(" + data.getCount() + ")");
        tvInfo.setText("已取药(" + data.getReceivedCount() + ")、待取药(" + data.getDeliveredCount() + ")、待支付(" + data.getPayingCount() + ")、退款(" + data.getRefundCount() + ")");
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action reloads from page 1 and consumes the event. Other
        // actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftInputUtils.hideKeyboard(this);
            currentIndex = 1;
            loadData();
            return true;
        }
        return false;
    }
}
