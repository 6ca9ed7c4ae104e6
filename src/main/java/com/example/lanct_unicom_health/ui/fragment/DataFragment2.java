/*
 * Shows one pharmacy store's daily dashboard: summary cards, drug sale and drug category rankings,
 * an hourly customer-flow line chart, two chart pages in a pager, and a user age pie chart with a
 * male/female bar. Each load runs in order: dataPresenter.getDrugStore reports the current store
 * through getDrugStoreSuccess, which asks for that store's data, and getDataSuccess then fills
 * every view. Pull-to-refresh, a ten-minute Timer and a store-switch event each start this chain
 * again, and the event skips the store step. The last data and the store list are kept in static
 * fields that other screens can read.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.DrugDataAdapter;
import com.example.lanct_unicom_health.adapter.DrugKindAdapter;
import com.example.lanct_unicom_health.adapter.RealDataAdapter;
import com.example.lanct_unicom_health.bean.SearchStoreEvent;
import com.example.lanct_unicom_health.ui.activity.SaleActivity;
import com.example.lanct_unicom_health.ui.activity.SearchDrugStoreActivity;
import com.example.lanct_unicom_health.ui.activity.TempActivity;
import com.example.lanct_unicom_health.widget.MyMarkerView2;
import com.example.lanct_unicom_health.widget.MyMarkerView3;
import com.example.lanct_unicom_health.widget.NoSwipeViewPager;
import com.example.lib_network.bean.DrugStoreBean;
import com.example.lib_network.bean.IndexBean;
import com.example.lib_network.bean.ServiceLoginBean;
import com.example.lib_network.bean.StoreResultBean;
import com.example.lib_network.bean.TodayStatistic;
import com.example.lib_network.util.ToastUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.netease.nim.avchatkit.common.util.TimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for DataPresenter through IDataView, as the click handler for its tabs and
 * entries, and as the pull-to-refresh listener. All chart and list views are bound once in
 * initView, and each result callback then repaints them.
 */
public class DataFragment2 extends BaseFragment implements View.OnClickListener, IDataView, OnRefreshListener {
    private LineChart lineChart;
    private RecyclerView rvData;
    private RecyclerView rvKind;
    private RecyclerView rvDrug;
    private DrugDataAdapter drugDataAdapter;
    private DrugKindAdapter drugKindAdapter;
    private RealDataAdapter realDataAdapter;
    private PieChart pieChart;
    private TextView tvManCount, tvTwo, tvOne, tvClinicCount, tvDate, tvUserCount, tvInfo, tvUserTime;
    private TextView tvTimeRange;
    private TextView tvWomenCount;
    private LinearLayout llData, llDrugClassifyRank, llDrugSaleRank;
    private LinearLayout llChangeStore;
    private TextView tvDrugStoreName;
    private TextView tvDrugDate;
    private TextView tvKindDate;
    private TextView tvRange;//折线图描述
    private SeekBar progressBar;
    private SmartRefreshLayout rel_refresh;
    private NoSwipeViewPager view_pager;
    /**
     * Pages for view_pager, in tab order: index 0 is the prescription chart page and index 1 the
     * customer-flow page, matched to the titles in list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();
    private List<ServiceLoginBean.Permission> permission;//权限列表
    private LinearLayout llChuFang;
    private LinearLayout llKeLiu;
    private RelativeLayout rlPieChartData;
    private LinearLayout clUser;
    //用于显示处方量的fragment
    private ChartFragment chartFragment1;

    //用于显示客流量的fragment
    private ChartFragment chartFragment2;
    /**
     * Label and percentage text views for the ten age buckets of the pie chart, in bucket order
     * from 0–10 years to over 90.
     */
    private TextView tvRangeLeft1, tvRangeLeft2, tvRangeLeft3, tvRangeLeft4, tvRangeLeft5,
            tvRangeLeft6, tvRangeLeft7, tvRangeLeft8, tvRangeLeft9, tvRangeLeft10;
    private TextView tvRangeRight1, tvRangeRight2, tvRangeRight3, tvRangeRight4, tvRangeRight5,
            tvRangeRight6, tvRangeRight7, tvRangeRight8, tvRangeRight9, tvRangeRight10;
    /**
     * Parallel lists in which index i holds the label and percentage views of pie slice i, so a
     * tapped slice index can mark both views of its bucket as selected.
     */
    List<TextView> rangeLeft = new ArrayList<>();
    List<TextView> rangeRight = new ArrayList<>();


    @Override
    public int getLayout() {
        return R.layout.fragment_data2;
    }


    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The presenter is created and given this view before anything else, because the refresh
        // listener and the store request at the end of this method call into it.
        dataPresenter = new DataPresenter();
        dataPresenter.setView(this);

        tvManCount = rootView.findViewById(R.id.tvManCount);
        tvRangeLeft1 = rootView.findViewById(R.id.tvRangeLeft1);
        tvRangeLeft2 = rootView.findViewById(R.id.tvRangeLeft2);
        tvRangeLeft3 = rootView.findViewById(R.id.tvRangeLeft3);
        tvRangeLeft4 = rootView.findViewById(R.id.tvRangeLeft4);
        tvRangeLeft5 = rootView.findViewById(R.id.tvRangeLeft5);
        tvRangeLeft6 = rootView.findViewById(R.id.tvRangeLeft6);
        tvRangeLeft6 = rootView.findViewById(R.id.tvRangeLeft6);
        tvRangeLeft7 = rootView.findViewById(R.id.tvRangeLeft7);
        tvRangeLeft8 = rootView.findViewById(R.id.tvRangeLeft8);
        tvRangeLeft9 = rootView.findViewById(R.id.tvRangeLeft9);
        tvRangeLeft10 = rootView.findViewById(R.id.tvRangeLeft10);

        tvRangeRight1 = rootView.findViewById(R.id.tvRangeRight1);
        tvRangeRight2 = rootView.findViewById(R.id.tvRangeRight2);
        tvRangeRight3 = rootView.findViewById(R.id.tvRangeRight3);
        tvRangeRight4 = rootView.findViewById(R.id.tvRangeRight4);
        tvRangeRight5 = rootView.findViewById(R.id.tvRangeRight5);
        tvRangeRight6 = rootView.findViewById(R.id.tvRangeRight6);
        tvRangeRight7 = rootView.findViewById(R.id.tvRangeRight7);
        tvRangeRight8 = rootView.findViewById(R.id.tvRangeRight8);
        tvRangeRight9 = rootView.findViewById(R.id.tvRangeRight9);
        tvRangeRight10 = rootView.findViewById(R.id.tvRangeRight10);
        // Filled in slice order, so the pie chart's highlight index maps straight onto these
        // positions.
        rangeLeft.add(tvRangeLeft1);
        rangeLeft.add(tvRangeLeft2);
        rangeLeft.add(tvRangeLeft3);
        rangeLeft.add(tvRangeLeft4);
        rangeLeft.add(tvRangeLeft5);
        rangeLeft.add(tvRangeLeft6);
        rangeLeft.add(tvRangeLeft7);
        rangeLeft.add(tvRangeLeft8);
        rangeLeft.add(tvRangeLeft9);
        rangeLeft.add(tvRangeLeft10);

        rangeRight.add(tvRangeRight1);
        rangeRight.add(tvRangeRight2);
        rangeRight.add(tvRangeRight3);
        rangeRight.add(tvRangeRight4);
        rangeRight.add(tvRangeRight5);
        rangeRight.add(tvRangeRight6);
        rangeRight.add(tvRangeRight7);
        rangeRight.add(tvRangeRight8);
        rangeRight.add(tvRangeRight9);
        rangeRight.add(tvRangeRight10);
        // No age bucket is marked at start; a bucket only becomes selected when its slice is
        // tapped.
        for (TextView textView : rangeLeft) {
            textView.setSelected(false);
        }
        for (TextView textView : rangeRight) {
            textView.setSelected(false);
        }

        llChuFang = rootView.findViewById(R.id.llChuFang);
        llKeLiu = rootView.findViewById(R.id.llKeLiu);

        clUser = rootView.findViewById(R.id.clUser);
        rlPieChartData = rootView.findViewById(R.id.rlPieChartData);

        llDrugClassifyRank = rootView.findViewById(R.id.llDrugClassifyRank);
        llDrugSaleRank = rootView.findViewById(R.id.llDrugSaleRank);
        tvRange = rootView.findViewById(R.id.tvRange);
        tvTimeRange = rootView.findViewById(R.id.tvTimeRange);

        tvUserCount = rootView.findViewById(R.id.tvUserCount);
        // tvInfo, rel_refresh and view_pager are looked up with the R class of the service module
        // rather than this module's R.
        tvInfo = rootView.findViewById(com.example.lanct_unicom_health.service.R.id.tvInfo);

        pieChart = rootView.findViewById(R.id.pieChart);
        tvWomenCount = rootView.findViewById(R.id.tvWomenCount);
        llData = rootView.findViewById(R.id.llData);
        tvOne = rootView.findViewById(R.id.tvOne);
        tvTwo = rootView.findViewById(R.id.tvTwo);
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvOne.setSelected(true);
        tvClinicCount = rootView.findViewById(R.id.tvClinicCount);
        rvKind = rootView.findViewById(R.id.rvKind);
        rvDrug = rootView.findViewById(R.id.rvDrug);
        rvData = rootView.findViewById(R.id.rvData);
        // The summary cards sit in a two-column grid, so the four statistics built in
        // getDataSuccess form two rows.
        rvData.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        rvKind.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvDrug.setLayoutManager(new LinearLayoutManager(requireContext()));
        realDataAdapter = new RealDataAdapter();
        rvData.setAdapter(realDataAdapter);
        drugDataAdapter = new DrugDataAdapter();
        rvDrug.setAdapter(drugDataAdapter);
        drugKindAdapter = new DrugKindAdapter();
        rvKind.setAdapter(drugKindAdapter);
        tvDrugStoreName = rootView.findViewById(R.id.tvDrugStoreName);
        tvKindDate = rootView.findViewById(R.id.tvKindDate);
        tvDrugDate = rootView.findViewById(R.id.tvDrugDate);
        tvDate = rootView.findViewById(R.id.tvDate);
        llChangeStore = rootView.findViewById(R.id.llChangeStore);

        tvUserTime = rootView.findViewById(R.id.tvUserTime);

        progressBar = rootView.findViewById(R.id.progressBar);
        rel_refresh = rootView.findViewById(com.example.lanct_unicom_health.service.R.id.rel_refresh);
        view_pager = rootView.findViewById(com.example.lanct_unicom_health.service.R.id.view_pager);
        lineChart = rootView.findViewById(R.id.lineChart);
        // Pulling the refresh header calls onRefresh, which reloads the whole dashboard through
        // getDrugStore.
        rel_refresh.setEnableOverScrollDrag(false);
        rel_refresh.setOnRefreshListener(this);
        llChangeStore.setOnClickListener(this);


        // Page titles handed to the pager adapter, one per ChartFragment and in the same order.
        list.add("今日处方量时间分布图");
        list.add("今日客户留存数据图");

        // The argument picks what each page shows: 0 for the prescription chart and 1 for the
        // customer-flow chart, as getDataSuccess feeds them.
        chartFragment1 = ChartFragment.newInstance(0);
        chartFragment2 = ChartFragment.newInstance(1);
        fragments.add(chartFragment1);
        fragments.add(chartFragment2);

        // Child fragment manager is used because these pages are nested inside this fragment.
        TempActivity.VPAdapter vpAdapter = new TempActivity.VPAdapter(getChildFragmentManager(), list, fragments);
        view_pager.setAdapter(vpAdapter);
        rootView.findViewById(R.id.llKindMore).setOnClickListener(this);
        rootView.findViewById(R.id.llMore).setOnClickListener(this);
        rootView.findViewById(R.id.llSearchDrug).setOnClickListener(this);
        rootView.findViewById(R.id.llSearchKind).setOnClickListener(this);
        rootView.findViewById(R.id.llDrugMore).setOnClickListener(this);
        rootView.findViewById(R.id.llClinicMore).setOnClickListener(this);
        rootView.findViewById(R.id.llUserMore).setOnClickListener(this);
        //获取门店信息
        dataPresenter.getDrugStore();
        //开始自动刷新

        rel_refresh.autoRefresh();
    }


    /**
     * Set up in initView and used by every load path: refresh, timer, store switching and the
     * initial request.
     */
    private DataPresenter dataPresenter;
    /**
     * Store from the last getDrugStoreSuccess. The sale and category entries pass its name and id
     * to SaleActivity. A store picked through the switch event does not replace it.
     */
    private StoreResultBean storeBean;
    /**
     * Last non-empty dashboard data, written in getDataSuccess. The line chart's nothing-selected
     * callback reads the total clinic count from it.
     */
    public static IndexBean data;

    /**
     * tvOne and tvTwo act as two tabs. Exactly one is selected, and the pager is moved to the page
     * with the same index.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOne:
                tvOne.setSelected(true);
                tvTwo.setSelected(false);
                view_pager.setCurrentItem(0);
                break;
            case R.id.tvTwo:
                tvOne.setSelected(false);
                tvTwo.setSelected(true);
                view_pager.setCurrentItem(1);
                break;
            case R.id.llChangeStore:
                //切换门店
                Intent intent = new Intent(getActivity(), SearchDrugStoreActivity.class);
                startActivity(intent);
                break;
            // storeBean is only set by getDrugStoreSuccess. These four entries do nothing until the
            // store call has succeeded.
            case R.id.llSearchDrug:
                //去查询今日销售
                if (storeBean == null) break;
                SaleActivity.goIntent(requireContext(), 1, storeBean.getName(), storeBean.getId(), true, "药品数据");
                break;
            case R.id.llSearchKind:
                //去查询今日销售品种
                if (storeBean == null) break;
                SaleActivity.goIntent(requireContext(), 2, storeBean.getName(), storeBean.getId(), true, "药品品种数据");
                break;
            case R.id.llDrugMore:
                //去查询今日销售
                if (storeBean == null) break;
                SaleActivity.goIntent(requireContext(), 1, storeBean.getName(), storeBean.getId(), true, "药品数据");
                break;
            case R.id.llKindMore:
                //去查询今日销售品种
                if (storeBean == null) break;
                SaleActivity.goIntent(requireContext(), 2, storeBean.getName(), storeBean.getId(), true, "药品品种数据");
                break;
            default:
                break;
        }
    }

    /**
     * Stores returned with the current store. It is cleared and refilled on every
     * getDrugStoreSuccess, so it only ever holds the latest list.
     */
    public static List<DrugStoreBean> drugStoreBeanList = new ArrayList<>();
    private Timer timer;
    private TimerTask task;
    /**
     * Ten minutes in milliseconds, used both as the first wait and as the period between timed
     * reloads.
     */
    private static final long delay = 600000L;

    /**
     * Stopping the timer here and starting it in onResume keeps timed reloads to the time the
     * fragment is on screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTask();
    }

    /**
     * Does nothing while a timer already exists, so repeated onResume or onHiddenChanged calls
     * never stack several timers.
     */
    private void startTask() {
        if (timer == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the main thread.
                    restartAutoRefreshDelay();
                }
            };
            // First reload comes one full period after start, then once every period, e.g. at 10,
            // 20 and 30 minutes.
            timer.schedule(task, delay, delay);
        }
    }

    /**
     * A timed reload goes through the same store-then-data chain as pull-to-refresh.
     */
    public void restartAutoRefreshDelay() {
        dataPresenter.getDrugStore();
    }

    /**
     * Both references are cleared after cancel so that startTask's null check lets a fresh Timer
     * be made later; a cancelled Timer cannot take new tasks.
     */
    private void cancelTask() {
        if (timer != null) {
            timer.cancel();
            task = null;
            timer = null;
        }
    }

    /**
     * Hiding the fragment, for example when another tab is shown, stops timed reloads, and showing
     * it again restarts them.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            cancelTask();
        } else {
            startTask();
        }
    }

    /**
     * First step of a load: it keeps the store, shows its name, then asks for that store's data,
     * which comes back in getDataSuccess. The store-switch entry is shown only when the reply
     * lists at least one store; a null or empty list hides it.
     */
    @Override
    public void getDrugStoreSuccess(StoreResultBean bean) {
        storeBean = bean;
        tvDrugStoreName.setText(storeBean.getName());
        //获取对应门店数据

        dataPresenter.getData(bean.getName(), bean.getId());
        drugStoreBeanList.clear();
        if (bean.getStore_result() != null) {
            drugStoreBeanList.addAll(bean.getStore_result());
        }
        if (bean.getStore_result() != null && bean.getStore_result().size() > 0) {
            llChangeStore.setVisibility(View.VISIBLE);
        } else {
            llChangeStore.setVisibility(View.GONE);
        }

    }

    /**
     * Paints the whole dashboard from one data reply. A null reply or null data hides llData and
     * leaves data as it was. Otherwise each section is shown or hidden by whether its list or
     * object has content.
     */
    @Override
    public void getDataSuccess(IndexBean bean) {
        // Both the refresh header and the progress dialog from a store switch are closed first, so
        // neither stays up when the data is empty.
        rel_refresh.finishRefresh();
        hideProgressDialog();
        //返回成功对应门店
        if (bean == null || bean.getData() == null) {
            llData.setVisibility(View.INVISIBLE);
        } else {
            llData.setVisibility(View.VISIBLE);
            rlPieChartData.setVisibility(View.VISIBLE);
            data = bean;
            // Four summary cards in a fixed order: prescriptions, drug sales, drug category sales
            // and clinic visits, each with its change and change type. Without todayStatistics the
            // grid gets an empty list.
            List<TodayStatistic> bean1 = new ArrayList<>();
            //设置总数据
            if (bean.getData().getTodayStatistics() != null) {
                bean1.add(new TodayStatistic(bean.getData().getTodayStatistics().getPrescriptionNum(), bean.getData().getTodayStatistics().getPrescriptionNumChange(), bean.getData().getTodayStatistics().getPrescriptionNumChangeType()));
                bean1.add(new TodayStatistic(bean.getData().getTodayStatistics().getDrugSaleNum(), bean.getData().getTodayStatistics().getDrugSaleNumChange(), bean.getData().getTodayStatistics().getDrugSaleNumChangeType()));
                bean1.add(new TodayStatistic(bean.getData().getTodayStatistics().getDrugClassifySaleNum(), bean.getData().getTodayStatistics().getDrugClassifySaleNumChange(), bean.getData().getTodayStatistics().getDrugClassifySaleNumChangeType()));
                bean1.add(new TodayStatistic(bean.getData().getTodayStatistics().getClinicNum(), bean.getData().getTodayStatistics().getClinicNumChange(), bean.getData().getTodayStatistics().getClinicNumChangeType()));
            }
            realDataAdapter.setNewData(bean1);

            //设置药品销售排行
            drugDataAdapter.setNewData(bean.getData().getStoreDrugSaleRanks());
//设置药品品种
            drugKindAdapter.setNewData(bean.getData().getStoreDrugClassifyRanks());

            // The prescription section stays visible if either the prescription hours or the store
            // hours have entries, since it holds both chart pages.
            if ((bean.getData().getStorePrescriptionHours() != null && bean.getData().getStorePrescriptionHours().size() != 0) || (bean.getData().getStoreHours() != null && bean.getData().getStoreHours().size() != 0)) {
                //设置处方量
                llChuFang.setVisibility(View.VISIBLE);
            } else {
                llChuFang.setVisibility(View.GONE);
            }
            // Both pages are always given their lists, even when these are null or empty.
            chartFragment1.setLineChart(bean.getData().getStorePrescriptionHours());
            chartFragment1.setChuFangCount();
            chartFragment2.setBarChart(bean.getData().getStoreHours());
            chartFragment2.setKeLiuCount();

            //设置客流量
            if (bean.getData().getTodayStatistics() != null) {
                tvClinicCount.setText(bean.getData().getTodayStatistics().getClinicNum() + "人");
            }
            // The customer-flow section depends only on the clinic hours; the line chart itself
            // handles an empty list by clearing its data.
            if (bean.getData().getStoreClinicHours() != null && bean.getData().getStoreClinicHours().size() != 0) {
                llKeLiu.setVisibility(View.VISIBLE);
            } else {
                llKeLiu.setVisibility(View.GONE);
            }
            setLineChart(bean.getData().getStoreClinicHours());
            //设置药品销售排名
            if (bean.getData().getStoreDrugSaleRanks() != null && bean.getData().getStoreDrugSaleRanks().size() != 0) {
                llDrugSaleRank.setVisibility(View.VISIBLE);
            } else {
                llDrugSaleRank.setVisibility(View.GONE);
            }
            //设置药品品种排名
            if (bean.getData().getStoreDrugClassifyRanks() != null && bean.getData().getStoreDrugClassifyRanks().size() != 0) {
                llDrugClassifyRank.setVisibility(View.VISIBLE);
            } else {
                llDrugClassifyRank.setVisibility(View.GONE);
            }

            //设置用户数据
            if (bean.getData().getUserProfileDay() != null) {
                clUser.setVisibility(View.VISIBLE);
                // Bar maximum is the sum of male and female counts and its progress is the male
                // count, e.g. 30 men and 20 women fill 30 of 50, or 60% of the bar.
                progressBar.setMax(bean.getData().getUserProfileDay().getSexMale() + bean.getData().getUserProfileDay().getSexFemale());

                progressBar.setProgress(bean.getData().getUserProfileDay().getSexMale());
                tvManCount.setText(bean.getData().getUserProfileDay().getSexMale() + "人");
                tvWomenCount.setText(bean.getData().getUserProfileDay().getSexFemale() + "人");
                setPieChart(bean.getData().getUserProfileDay());
                // The business date shown on the ranking, summary and user sections comes from the
                // user profile. Dashes in it become dots; if it is empty, the current time from
                // TimeUtil is shown instead.
                if (!TextUtils.isEmpty(bean.getData().getUserProfileDay().getBizDt())) {
                    if (bean.getData().getUserProfileDay().getBizDt().contains("-")) {
                        tvDrugDate.setText("日期：" + bean.getData().getUserProfileDay().getBizDt().replace("-", "."));
                        tvKindDate.setText("日期：" + bean.getData().getUserProfileDay().getBizDt().replace("-", "."));
                        tvDate.setText(bean.getData().getUserProfileDay().getBizDt().replace("-", "."));
                        tvUserTime.setText(bean.getData().getUserProfileDay().getBizDt().replace("-", "."));
                    } else {
                        tvUserTime.setText(bean.getData().getUserProfileDay().getBizDt());
                        tvDrugDate.setText("日期：" + bean.getData().getUserProfileDay().getBizDt());
                        tvKindDate.setText("日期：" + bean.getData().getUserProfileDay().getBizDt());
                        tvDate.setText(bean.getData().getUserProfileDay().getBizDt());
                    }
                } else {
                    tvUserTime.setText(TimeUtil.getNowDateTime());
                    tvDrugDate.setText("日期：" + TimeUtil.getNowDateTime());
                    tvKindDate.setText("日期：" + TimeUtil.getNowDateTime());
                    tvDate.setText(TimeUtil.getNowDateTime());
                }

            } else {
                clUser.setVisibility(View.GONE);
            }
            // The refresh header is finished a second time here; finishing an already finished
            // refresh has no visible effect.
            rel_refresh.finishRefresh();
        }


    }

    /**
     * Called when the user may not view the data. The message goes into the store name view and
     * the dashboard keeps what it showed before.
     */
    @Override
    public void getNoQuanXian() {
        hideProgressDialog();
        tvDrugStoreName.setText("用户没有查看权限。");
    }

    /**
     * Shows the message only when it is not empty, and always stops the refresh header so a failed
     * pull does not spin forever.
     */
    @Override
    public void onFailure(String msg) {
        hideProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showCenterToast(msg);
        }
        rel_refresh.finishRefresh();
    }

    /**
     * Draws the hourly customer-flow chart from the first 24 clinic-hour entries. Entry i is
     * plotted at x = i with the label of hour slot i. Tapping a point shows that hour's count and
     * range in place of the day total.
     */
    private void setLineChart(List<IndexBean.Data.StoreClinicHour> bean) {
        // highlightValue with callListener true reports a cleared selection to the listener from
        // the previous load, which resets the clinic count and hides the range labels before the
        // new listener is set.
        lineChart.setData(null);
        lineChart.highlightValue(null, true);
        lineChart.invalidate();
        lineChart.setNoDataText("暂无数据");
        // No entries means no chart data, so the chart shows its no-data text instead.
        if (bean == null || bean.size() == 0) {
            lineChart.setData(null);
            lineChart.invalidate();
            return;
        }
        // Twenty-four hour-slot labels, where index i is the slot of entry i.
        List<String> time = new ArrayList<>();
        time.add(new String("00:00 ~ 01:00"));
        time.add(new String("01:01 ~ 02:00"));
        time.add(new String("02:01 ~ 03:00"));
        time.add(new String("03:01 ~ 04:00"));
        time.add(new String("04:01 ~ 05:00"));
        time.add(new String("05:01 ~ 06:00"));
        time.add(new String("06:01 ~ 07:00"));
        time.add(new String("07:01 ~ 08:00"));
        time.add(new String("08:01 ~ 09:00"));
        time.add(new String("09:01 ~ 10:00"));
        time.add(new String("10:01 ~ 11:00"));
        time.add(new String("11:01 ~ 12:00"));
        time.add(new String("12:01 ~ 13:00"));
        time.add(new String("13:01 ~ 14:00"));
        time.add(new String("14:01 ~ 15:00"));
        time.add(new String("15:01 ~ 16:00"));
        time.add(new String("16:01 ~ 17:00"));
        time.add(new String("17:01 ~ 18:00"));
        time.add(new String("18:01 ~ 19:00"));
        time.add(new String("19:01 ~ 20:00"));
        time.add(new String("20:01 ~ 21:00"));
        time.add(new String("21:01 ~ 22:00"));
        time.add(new String("22:01 ~ 23:00"));
        time.add(new String("23:01 ~ 24:00"));
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The entry's x is its index into bean, because setLineChartData puts item i at x
                // = i.
                int index = (int) e.getX();
                tvClinicCount.setText(bean.get(index).getClinicNum() + "人");
                tvRange.setVisibility(View.VISIBLE);
                tvTimeRange.setVisibility(View.VISIBLE);
                tvRange.setText(time.get(index));
                // Points at x 22 and 23, the last two hour slots, use the second marker layout,
                // and every earlier point uses the first.
                if (index < 22) {
                    MyMarkerView2 mv2 = new MyMarkerView2(requireContext(), R.layout.custom_marker_view2, "人");
                    mv2.setChartView(lineChart); // For bounds control
                    lineChart.setMarker(mv2); // Set the marker to the chart
                } else {
                    MyMarkerView3 mv3 = new MyMarkerView3(requireContext(), R.layout.custom_marker_view3, "人");
                    mv3.setChartView(lineChart); // For bounds control
                    lineChart.setMarker(mv3); // Set the marker to the chart
                }

            }

            @Override
            public void onNothingSelected() {
                // Clearing the selection puts back the day total from the static data and hides
                // the hour range.
                if (data.getData().getTodayStatistics() != null) {
                    tvClinicCount.setText(data.getData().getTodayStatistics().getClinicNum() + "人");
                }
                tvRange.setVisibility(View.GONE);
                tvTimeRange.setVisibility(View.GONE);

            }
        });
        lineChart.getDescription().setEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setPinchZoom(false);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.getLegend().setEnabled(false);
        // Only as many axis labels as plotted points are kept, at most 24, so label index and
        // point index match.
        final List<String> range = new ArrayList<>();
        //添加刻度线 横坐标数据
        for (int i = 0; i < (bean.size() < 24 ? bean.size() : 24); i++) {
            range.add(time.get(i));
        }
        //横向坐标样式
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#666666"));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The formatter indexes range directly. X values outside 0 to range.size()-1, which
                // the chart can ask for when it pads a single-point axis, get an empty label.
                int index = (int) value;
                return index >= 0 && index < range.size() ? range.get(index) : "";
            }
        });
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // Seven labels along the axis match the seven-point window set at the end of this method.
        xAxis.setLabelCount(7);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getAxisRight().setEnabled(false);

        //纵向坐标样式
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setTextColor(Color.parseColor("#666666"));
        // The y axis runs from 0 to setY of the largest clinic count, with 5 evenly spaced labels.
        // A peak of 350 gives a top of 400 and labels 0, 100, 200, 300 and 400. A peak of 80 gives
        // 0, 25, 50, 75 and 100.
        yAxis.setAxisMinimum(0);
        int max = -1;
        for (IndexBean.Data.StoreClinicHour hour : bean) {
            if (hour.getClinicNum() >= max) {
                max = hour.getClinicNum();
            }
        }
        yAxis.setAxisMaximum(setY(max));
        yAxis.setLabelCount(5, true);
        yAxis.setTextSize(12f);
        yAxis.setDrawGridLines(true);
        yAxis.setGranularityEnabled(true);
        setLineChartData(bean);
        lineChart.invalidate();
        // These are set after the data so the window has points to measure. They show six to seven
        // hours at a time and the rest is reached by scrolling sideways.
        lineChart.setVisibleXRangeMaximum(7);
        lineChart.setVisibleXRangeMinimum(6);
    }

    /**
     * Turns clinic counts into chart entries and either updates the chart's first data set or
     * builds a new styled one.
     */
    private void setLineChartData(List<IndexBean.Data.StoreClinicHour> bean) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < (bean.size() < 24 ? bean.size() : 24); i++) {
            // Negative counts are plotted as 0, so the curve never dips below the axis minimum.
            values.add(new Entry(i, bean.get(i).getClinicNum() > 0 ? bean.get(i).getClinicNum() : 0f));
        }
        LineDataSet set1;
        // When the chart already has a data set, only its values are swapped and the chart is
        // notified, so the styling below is kept.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // A new data set is an orange smoothed curve without point circles, filled by a
            // drawable with a gradient. Its value text size is 0, so no numbers are drawn on it,
            // and a tap draws a dashed vertical highlight line only.
            set1 = new LineDataSet(values, "客流量");
            //设置为曲线图
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setCubicIntensity(0.2f);
            //连线下以渐变色填充
            set1.setDrawFilled(true);
            //设置不显示每个数据的圆点描述
            set1.setDrawCircles(false);
            //设置线宽
            set1.setLineWidth(2f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.parseColor("#FF9500"));
            set1.setColor(Color.parseColor("#FF9500"));
            set1.setValueTextSize(0);
            set1.setFillDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.shape_line_chart_2));
            //透明度
            set1.setFillAlpha(100);
            set1.setDrawHorizontalHighlightIndicator(false);
            // draw dashed highlight line
            set1.enableDashedHighlightLine(10f, 9f, 0f);
            set1.setHighLightColor(Color.parseColor("#242424"));
            LineData data = new LineData(set1);
            lineChart.setData(data);
        }

    }

    /**
     * Rounds a peak count up to a value for the top of the axis. Any count up to 100 gives 100. A
     * count with only zeros after its first digit is kept as it is, e.g. 500 stays 500. Otherwise
     * the first digit is raised by one at the same digit count, e.g. 350 has 3 digits and first
     * digit 3, giving (3+1)*100 = 400, and 1234 gives 2000.
     */
    private int setY(long num) {
        //判断num是几位数
        int number = String.valueOf(num).length();
        //判断num的最高位是几
        int first = Integer.valueOf(String.valueOf(String.valueOf(num).charAt(0)));
        if (num <= 100) {
            return 100;
        } else if (num % Math.pow(10, number - 1) == 0) {
            return (int) num;
        } else {
            //大于100且不能被10的(number-1)次方整除的数的计算公式    （num的最高位+1）*10的(number-1)次方

            return (int) ((first + 1) * Math.pow(10, number - 1));
        }
    }


    /**
     * Handles a store picked on the search screen: it shows a progress dialog, loads that store's
     * data straight away without the store step, and shows the picked name. storeBean keeps the
     * earlier store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SearchStoreEvent event) {
        showProgressDialog("");
        dataPresenter.getData(event.getBean().getName(), event.getBean().getId());
        tvDrugStoreName.setText(event.getBean().getName());
    }


    /**
     * Sets up the age pie chart. Tapping a slice marks its bucket's label and percentage views and
     * shows that bucket's label and count in the centre texts. Clearing the selection shows the
     * total user count again.
     */
    private void setPieChart(IndexBean.Data.UserProfileDay bean) {
        pieChart.setUsePercentValues(true);
        pieChart.setData(null);
        // As with the line chart, this clears any old highlight and tells the previous listener
        // that nothing is selected before the new one is set.
        pieChart.highlightValue(null, true);
        pieChart.invalidate();
        pieChart.setRotationEnabled(false);
        pieChart.setNoDataText("");
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                for (TextView textView : rangeLeft) {
                    textView.setSelected(false);
                }
                for (TextView textView : rangeRight) {
                    textView.setSelected(false);
                }
                // For a pie chart the highlight's x is the slice index, so slice i selects row i
                // in both lists and copies that row's label into tvInfo.
                for (int i = 0; i < rangeLeft.size(); i++) {
                    if (i == h.getX()) {
                        rangeLeft.get(i).setSelected(true);
                        rangeRight.get(i).setSelected(true);
                        tvInfo.setText(rangeLeft.get(i).getText().toString());
                        tvUserCount.setText(String.valueOf((int) e.getY()));
                    }

                }
            }

            @Override
            public void onNothingSelected() {
                // Reads the total from the profile this listener was built with, i.e. the one from
                // the latest setPieChart call.
                tvUserCount.setText(bean.getTotalPersonCount() + "");
                tvInfo.setText("用户总数");
                for (TextView textView : rangeLeft) {
                    textView.setSelected(false);
                }
                for (TextView textView : rangeRight) {
                    textView.setSelected(false);
                }
            }
        });
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDrawEntryLabels(false);
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setCenterText("");
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.getLegend().setEnabled(false);
        //设置环中数据字体颜色
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);
        //数据设置
        setPieChartData(bean);
    }

    /**
     * Fills the ten percentage texts and the total count, then builds ten slices in the same
     * bucket order as rangeLeft and rangeRight, so slice index and row index agree.
     */
    private void setPieChartData(IndexBean.Data.UserProfileDay bean) {

        tvRangeRight1.setText(bean.getAge_0_10_per() + "%");
        tvRangeRight2.setText(bean.getAge_11_20_per() + "%");
        tvRangeRight3.setText(bean.getAge_21_30_per() + "%");
        tvRangeRight4.setText(bean.getAge_31_40_per() + "%");
        tvRangeRight5.setText(bean.getAge_41_50_per() + "%");
        tvRangeRight6.setText(bean.getAge_51_60_per() + "%");
        tvRangeRight7.setText(bean.getAge_61_70_per() + "%");
        tvRangeRight8.setText(bean.getAge_71_80_per() + "%");
        tvRangeRight9.setText(bean.getAge_81_90_per() + "%");
        tvRangeRight10.setText(bean.getAge_gt_90_per() + "%");
        tvUserCount.setText(bean.getTotalPersonCount() + "");
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(bean.getAge_0_10(), Integer.valueOf(Color.parseColor("#FF9500"))));
        entries.add(new PieEntry(bean.getAge_11_20(), Integer.valueOf(Color.parseColor("#00C7BE"))));
        entries.add(new PieEntry(bean.getAge_21_30(), Integer.valueOf(Color.parseColor("#FF6933"))));
        entries.add(new PieEntry(bean.getAge_31_40(), Integer.valueOf(Color.parseColor("#02A7F0"))));
        entries.add(new PieEntry(bean.getAge_41_50(), Integer.valueOf(Color.parseColor("#8C6EF5"))));
        entries.add(new PieEntry(bean.getAge_51_60(), Integer.valueOf(Color.parseColor("#6DD400"))));
        entries.add(new PieEntry(bean.getAge_61_70(), Integer.valueOf(Color.parseColor("#D358DB"))));
        entries.add(new PieEntry(bean.getAge_71_80(), Integer.valueOf(Color.parseColor("#FF9500"))));
        entries.add(new PieEntry(bean.getAge_81_90(), Integer.valueOf(Color.parseColor("#00C7BE"))));
        entries.add(new PieEntry(bean.getAge_gt_90(), Integer.valueOf(Color.parseColor("#02A7F0"))));
        // Icons are off and slices touch each other; a tapped slice is pushed out by 5 units.
        PieDataSet dataSet = new PieDataSet(entries, "");
        //是否显示图标
        dataSet.setDrawIcons(false);
        //扇区之间的间距
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<>();
        // Colours go to slices in order, so slices 8, 9 and 10 reuse the colours of slices 1, 2
        // and 4.
        colors.add(Color.parseColor("#FF9500"));
        colors.add(Color.parseColor("#00C7BE"));
        colors.add(Color.parseColor("#FF6933"));
        colors.add(Color.parseColor("#02A7F0"));
        colors.add(Color.parseColor("#8C6EF5"));
        colors.add(Color.parseColor("#6DD400"));
        colors.add(Color.parseColor("#D358DB"));
        colors.add(Color.parseColor("#FF9500"));
        colors.add(Color.parseColor("#00C7BE"));
        colors.add(Color.parseColor("#02A7F0"));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        //设置PieChart图表上文字
        data.setDrawValues(false);
        pieChart.setData(data);
        // Clearing highlights after new data makes sure no slice, and so no age row, starts out
        // selected.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Pull-to-refresh and the autoRefresh at the end of initView both start the full reload,
     * beginning with the store request.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //更新数据
        dataPresenter.getDrugStore();
    }

    public void finishAutoRefresh() {}

}
