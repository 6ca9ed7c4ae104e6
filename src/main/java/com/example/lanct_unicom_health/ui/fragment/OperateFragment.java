/*
 * Shows a drugstore's operating figures. These are consultation and prescription totals for today,
 * the month and the year, a horizontally scrolling bar chart by day or by month, and a doctor
 * schedule list. initView reads the saved permission list. Its STORE-OPERATIONS-OUR or
 * STORE-OPERATIONS code decides whether the own-store data or a chosen store's data is fetched,
 * and the second may first need getDrugstore for a default store. Every successful fetch stores
 * the response in operateBean and runs handleData, which fills the shared fields day_max,
 * month_max, dayList and monthList. setChart, resetYData and the chart click listener then read
 * those fields together with currentSortByDayOrMonth, so the mode can switch without a new
 * request.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.ChartAdapter;
import com.example.lanct_unicom_health.adapter.PaiBanAdapter;
import com.example.lanct_unicom_health.bean.DataBean;
import com.example.lanct_unicom_health.bean.SearchStoreEvent;
import com.example.lanct_unicom_health.ui.activity.ContactsActivity;
import com.example.lanct_unicom_health.ui.activity.SearchDrugStoreActivity;
import com.example.lanct_unicom_health.util.DisplayUtils;
import com.example.lanct_unicom_health.util.NumberFormatUtils;
import com.example.lanct_unicom_health.widget.ChartWindow;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.DrugStoreBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.OperateBean;
import com.example.lib_network.bean.ServiceLoginBean;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the day and month toggles and the two navigation rows, and as the
 * pull-to-refresh listener. All of these are attached in initView and initListener after the view
 * lookups.
 */
public class OperateFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {
    private ChartAdapter chartAdapter;
    private PaiBanAdapter adapter;
    /**
     * Holds the last non-null response from either operational-data request. handleData reads this
     * field rather than the callback argument, so it must be assigned before handleData runs.
     */
    private OperateBean operateBean;
    private TextView tvStoreCount;
    private TextView tvChooseByData;
    private TextView tvSelectDate;
    private TextView tvData1;
    private TextView tvData2;
    private TextView tvDataYear;
    private TextView tvTodayConsultationUnit;
    private TextView tvMonthPrescriptionUnit;
    private TextView tvYearPrescriptionUnit;
    private TextView tvTodayPrescriptionUnit;
    private TextView tvYearConsultationUnit;
    private TextView tvMonthConsultationUnit;
    private TextView tvDrugStoreName;
    private TextView tvTodayConsultation;
    private TextView tvMonthConsultation;
    private TextView tvYearConsultation;
    private TextView tvMonthPrescription;
    private TextView tvTodayPrescription;
    private TextView tvYearPrescription;
    private TextView tvChooseByMonth;
    private SmartRefreshLayout rel_refresh;
    private LinearLayout llChangeStore;
    private RecyclerView rvChart;
    List<Integer> mLabels = new ArrayList<>();
    List<Integer> mLabels2 = new ArrayList<>();
    private RecyclerView rvPaiBan;
    private TextView tvChartYData1;
    private TextView tvChartYData2;
    private TextView tvChartYData3;
    private TextView tvChartYData4;
    private TextView tvChartYData5;
    private ConstraintLayout clChartData;
    private ConstraintLayout clPaiBan;
    private ConstraintLayout clChart;
    private LinearLayout llContact;

    @Override
    public int getLayout() {
        return R.layout.fragment_operate;
    }

    /**
     * Runs only after initView has looked up the views, because every field used here is still
     * null before that. Load-more is switched off, so the only gesture that reaches onRefresh is
     * pull-down.
     */
    private void initListener() {
        tvChooseByMonth.setOnClickListener(this);
        tvChooseByData.setOnClickListener(this);
        rel_refresh.setEnableLoadmore(false);
        rel_refresh.setOnRefreshListener(this);
    }

    /**
     * The schedule list scrolls vertically. The chart is a horizontal RecyclerView in which each
     * item is one DataBean, pairing the consultation and prescription entries of one day or month.
     */
    private void initRv() {
        rvPaiBan.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new PaiBanAdapter();
        rvPaiBan.setAdapter(adapter);
        rvChart.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        chartAdapter = new ChartAdapter();
        rvChart.setAdapter(chartAdapter);
        chartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is looked up in dayList or monthList depending on the mode.
                // This only matches what is drawn because setChart and handleData always hand that
                // same list to chartAdapter.
                if (currentSortByDayOrMonth == 1) {
                    DataBean dataBean = dayList.get(position);
                    // Only one bar is selected at a time. All flags are cleared before the tapped
                    // one is set, and notifyDataSetChanged redraws every bar so the old highlight
                    // disappears.
                    for (DataBean d : dayList) {
                        d.setSelect(false);
                    }
                    dataBean.setSelect(true);
                    adapter.notifyDataSetChanged();
                    tvData2.setText("处方量：" + NumberFormatUtils.formatNum2(dataBean.getPrescriptionData().getTotal()));
                    tvData1.setText("问诊量：" + NumberFormatUtils.formatNum2(dataBean.getConsultationData().getTotal()));
                    // Day labels have each "-" turned into ".", and a label without a dash is
                    // shown unchanged.
                    tvSelectDate.setText(dataBean.getConsultationData().getDay_time().contains("-") ? dataBean.getConsultationData().getDay_time().replace("-", ".") : dataBean.getConsultationData().getDay_time());
                } else if (currentSortByDayOrMonth == 2) {
                    DataBean dataBean = monthList.get(position);
                    for (DataBean d : monthList) {
                        d.setSelect(false);
                    }
                    dataBean.setSelect(true);
                    adapter.notifyDataSetChanged();
                    tvData2.setText("处方量：" + NumberFormatUtils.formatNum2(dataBean.getPrescriptionData().getTotal()));
                    tvData1.setText("问诊量：" + NumberFormatUtils.formatNum2(dataBean.getConsultationData().getTotal()));
                    // The month label comes from the current year and the tapped position, not
                    // from day_time. Position 8 gives 9, which is not above 9, so it is padded to
                    // "09"; position 9 gives "10".
                    tvSelectDate.setText(Calendar.getInstance().get(Calendar.YEAR) + "." + ((position + 1) > 9 ? (position + 1) : "0" + (position + 1)));

                }

            }
        });
    }


    private void init() {
        //默认选中分时
        tvChooseByMonth.setSelected(false);
        // Day mode is the starting toggle state, matching currentSortByDayOrMonth = 1 set in
        // initView.
        tvChooseByData.setSelected(true);
    }

    private ChartWindow chartWindow;

    /**
     * 图表当前显示日数据还是月数据
     * 1-日
     * 2-月
     */
    private int currentSortByDayOrMonth;

    /**
     * The pixel height a bar reaches when its total equals the axis top returned by setY.
     * handleData scales every bar against this value.
     */
    private int rvHeight;//图表高度

    @Override
    public void initView(View view, Bundle savedInstanceState) {


        // Converted once per view creation. handleData depends on this value being set first,
        // since every bar height is a fraction of it.
        rvHeight = DisplayUtils.dp2px(210);


        //默认为当日
        currentSortByDayOrMonth = 1;
        clPaiBan = (ConstraintLayout) view.findViewById(R.id.clPaiBan);
        clChart = (ConstraintLayout) view.findViewById(R.id.clChart);
        tvSelectDate = (TextView) view.findViewById(R.id.tvSelectDate);
        tvData1 = (TextView) view.findViewById(R.id.tvData1);
        tvData2 = (TextView) view.findViewById(R.id.tvData2);
        clChartData = (ConstraintLayout) view.findViewById(R.id.clChartData);
        tvTodayConsultationUnit = (TextView) view.findViewById(R.id.tvTodayConsultationUnit);
        tvMonthPrescriptionUnit = (TextView) view.findViewById(R.id.tvMonthPrescriptionUnit);
        tvYearPrescriptionUnit = (TextView) view.findViewById(R.id.tvYearPrescriptionUnit);
        tvTodayPrescriptionUnit = (TextView) view.findViewById(R.id.tvTodayPrescriptionUnit);
        tvYearConsultationUnit = (TextView) view.findViewById(R.id.tvYearConsultationUnit);
        tvMonthConsultationUnit = (TextView) view.findViewById(R.id.tvMonthConsultationUnit);
        tvStoreCount = (TextView) view.findViewById(R.id.tvStoreCount);
        tvDrugStoreName = (TextView) view.findViewById(R.id.tvDrugStoreName);
        tvTodayConsultation = (TextView) view.findViewById(R.id.tvTodayConsultation);
        // Each of the six big totals gets its typeface from the same asset font, loaded separately
        // for each view.
        tvTodayConsultation.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/TCloudNumber-Regular.ttf"));
        tvMonthConsultation = (TextView) view.findViewById(R.id.tvMonthConsultation);
        tvMonthConsultation.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/TCloudNumber-Regular.ttf"));
        tvYearConsultation = (TextView) view.findViewById(R.id.tvYearConsultation);
        tvYearConsultation.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/TCloudNumber-Regular.ttf"));
        tvMonthPrescription = (TextView) view.findViewById(R.id.tvMonthPrescription);
        tvMonthPrescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/TCloudNumber-Regular.ttf"));
        tvTodayPrescription = (TextView) view.findViewById(R.id.tvTodayPrescription);
        tvTodayPrescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/TCloudNumber-Regular.ttf"));
        tvYearPrescription = (TextView) view.findViewById(R.id.tvYearPrescription);
        tvYearPrescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/TCloudNumber-Regular.ttf"));
        tvChooseByData = (TextView) view.findViewById(R.id.tvChooseByData);
        tvChooseByMonth = (TextView) view.findViewById(R.id.tvChooseByMonth);
        // This id is taken from the R class of the com.example.lanct_unicom_health.service
        // package, not from this module's R.
        rel_refresh = (SmartRefreshLayout) view.findViewById(com.example.lanct_unicom_health.service.R.id.rel_refresh);
        llChangeStore = (LinearLayout) view.findViewById(R.id.llChangeStore);
        llContact = (LinearLayout) view.findViewById(R.id.llContact);
        tvDataYear = (TextView) view.findViewById(R.id.tvDataYear);
        rvPaiBan = (RecyclerView) view.findViewById(R.id.rvPaiBan);
        tvChartYData1 = (TextView) view.findViewById(R.id.tvChartYData1);
        tvChartYData2 = (TextView) view.findViewById(R.id.tvChartYData2);
        tvChartYData3 = (TextView) view.findViewById(R.id.tvChartYData3);
        tvChartYData4 = (TextView) view.findViewById(R.id.tvChartYData4);
        tvChartYData5 = (TextView) view.findViewById(R.id.tvChartYData5);
        rvChart = (RecyclerView) view.findViewById(R.id.rvChart);

        // All three setup steps use the views looked up above, so they must stay after the
        // findViewById calls.
        init();
        initRv();
        initListener();
        rel_refresh.setEnableOverScrollDrag(false);
        llContact.setOnClickListener(this);
        llChangeStore.setOnClickListener(this);

        // The year suffix comes from the device clock at view creation.
        tvDataYear.setText(" · " + Calendar.getInstance().get(Calendar.YEAR) + "年");

        // SP_MENU holds the permission list as JSON. When it is null, permission keeps its empty
        // default, the loop below matches nothing and no request starts.
        String menuJson = SPUtils.getString("SP_MENU");

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<Permission> type, so Gson builds
        // Permission objects instead of generic maps.
        Type type = new TypeToken<List<ServiceLoginBean.Permission>>() {
        }.getType();
        if (menuJson != null) {
            permission = gson.fromJson(menuJson, type);
        }
        // The dialog is closed in the success or error callbacks of the requests started below.
        showProgressDialog("加载中");
        // This loop has no break, so every matching entry sets the store name and calls loadData.
        // loadData itself acts only on the first matching entry.
        for (ServiceLoginBean.Permission p : permission) {
            if (TextUtils.equals("STORE-OPERATIONS-OUR", p.getCode())) {
                tvDrugStoreName.setText(SPUtils.getString("SP_DRUGSTORE_NAME"));
                loadData();
            } else if (TextUtils.equals("STORE-OPERATIONS", p.getCode())) {
                // With no saved other-store name, getDrugstore fetches a default store first, and
                // its success callback calls loadData once drugStoreBean is set.
                if (TextUtils.isEmpty(SPUtils.getString("SP_OTHER_DRUGSTORE_NAME"))) {
                    getDrugstore();
                } else {
                    tvDrugStoreName.setText(SPUtils.getString("SP_OTHER_DRUGSTORE_NAME"));
                    loadData();
                }
            }

        }
    }

    /**
     * Parsed from SP_MENU in initView. Its codes decide, here and in loadData, which endpoint
     * supplies the data.
     */
    private List<ServiceLoginBean.Permission> permission = new ArrayList<>();

    /**
     * Uses only the first permission whose code matches either value. For STORE-OPERATIONS, the
     * saved SP_OTHER_DRUGSTORE_ID takes priority over drugStoreBean. If neither exists, no request
     * is made. initView, onRefresh and getDrugstore all call it.
     */
    public void loadData() {
        for (ServiceLoginBean.Permission p : permission) {
            if (TextUtils.equals("STORE-OPERATIONS-OUR", p.getCode())) {
                getOurStoreOperationalData();
                break;
            } else if (TextUtils.equals("STORE-OPERATIONS", p.getCode())) {
                if (!TextUtils.isEmpty(SPUtils.getString("SP_OTHER_DRUGSTORE_ID"))) {
                    getStoreOperationalData(SPUtils.getString("SP_OTHER_DRUGSTORE_ID"));
                } else {
                    if (drugStoreBean != null) {
                        getStoreOperationalData(drugStoreBean.getId());
                    }
                }
                break;
            }
        }
    }

    /**
     * 本店运营数据
     */
    private void getOurStoreOperationalData() {
        String url = "https://api.service.example/api/analysis/getOurStoreOperationalData";
        Network.getInstance()
                .getOurStoreOperationalData(url)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<OperateBean>() {
                    @Override
                    public void success(HttpResult<OperateBean> t) {
                        // Refresh and dialog are closed on every success, even when the data is
                        // null, so the spinner never stays open after a reply.
                        rel_refresh.finishRefresh();
                        hideProgressDialog();
                        if (t.getData() != null) {
                            operateBean = t.getData();
                            tvStoreCount.setText("本店员工：" + t.getData().getStaff_count() + "人");
                            // The contact row is shown in this own-store mode. The change-store
                            // row is shown instead in getStoreOperationalData.
                            llContact.setVisibility(View.VISIBLE);
                            //问诊:
                            if (t.getData().getConsultation_data() != null) {
                                //今日
                                tvTodayConsultationUnit.setText(Long.valueOf(t.getData().getConsultation_data().getTotal_day()) > 9999 ? "万人" : "人");
                                // The unit is chosen by parsing the string total with
                                // Long.valueOf, which throws NumberFormatException on a
                                // non-numeric string. Above 9999 the 万 form of the unit is used,
                                // so "12345" gives "万人" and "9999" gives "人".
                                tvTodayConsultation.setText(NumberFormatUtils.formatNum(t.getData().getConsultation_data().getTotal_day()));
                                //月
                                tvMonthConsultationUnit.setText(Long.valueOf(t.getData().getConsultation_data().getTotal_month()) > 9999 ? "万人" : "人");
                                tvMonthConsultation.setText(NumberFormatUtils.formatNum(t.getData().getConsultation_data().getTotal_month()));
                                //年
                                tvYearConsultationUnit.setText(Long.valueOf(t.getData().getConsultation_data().getTotal_year()) > 9999 ? "万人" : "人");
                                tvYearConsultation.setText(NumberFormatUtils.formatNum(t.getData().getConsultation_data().getTotal_year()));
                            }
                            //处方
                            if (t.getData().getPrescription_data() != null) {
                                //今日
                                tvTodayPrescriptionUnit.setText(Long.valueOf(t.getData().getPrescription_data().getTotal_day()) > 9999 ? "万张" : "张");
                                tvTodayPrescription.setText(NumberFormatUtils.formatNum(t.getData().getPrescription_data().getTotal_day()));
                                //月
                                tvMonthPrescriptionUnit.setText(Long.valueOf(t.getData().getPrescription_data().getTotal_month()) > 9999 ? "万张" : "张");
                                tvMonthPrescription.setText(NumberFormatUtils.formatNum(t.getData().getPrescription_data().getTotal_month()));
                                //年
                                tvYearPrescriptionUnit.setText(Long.valueOf(t.getData().getPrescription_data().getTotal_year()) > 9999 ? "万张" : "张");
                                tvYearPrescription.setText(NumberFormatUtils.formatNum(t.getData().getPrescription_data().getTotal_year()));
                            }
                            // The chart and schedule are rebuilt only when data arrived. With null
                            // data the previous chart stays.
                            handleData();
                        }
                    }

                    // On failure, operateBean and the lists keep their previous contents, so the
                    // screen keeps showing the last loaded figures.
                    @Override
                    public void onError(int code, String msg) {
                        hideProgressDialog();
                        ToastUtil.showCenterToast(msg);
                        rel_refresh.finishRefresh();
                    }
                });
    }

    /**
     * These are the largest single bucket total across consultation and prescription, for the day
     * series and the month series. They are kept as fields so resetYData can relabel the axis on a
     * mode switch without a new request.
     */
    private long day_max = 0;
    private long month_max = 0;

    private void handleData() {
        // All maxima start at 0. Missing or empty lists leave them at 0, which setY later turns
        // into an axis top of 100.
        long consultationDayTotalMax = 0;
        long consultationMonthTotalMax = 0;
        long prescriptionDayTotalMax = 0;
        long prescriptionMonthTotalMax = 0;
        if (operateBean != null) {
            //最大值
            if (operateBean.getConsultation_data() != null) {
                if (operateBean.getConsultation_data().getDay_time_count_volist() != null) {
                    for (OperateBean.TimeCountVoList list : operateBean.getConsultation_data().getDay_time_count_volist()) {
                        long max = Long.valueOf(list.getTotal());
                        if (max > consultationDayTotalMax) {
                            consultationDayTotalMax = max;
                        }
                    }
                }

                if (operateBean.getConsultation_data().getMonth_time_count_volist() != null) {
                    for (OperateBean.TimeCountVoList list : operateBean.getConsultation_data().getMonth_time_count_volist()) {
                        long max = Long.valueOf(list.getTotal());
                        if (max > consultationMonthTotalMax) {
                            consultationMonthTotalMax = max;
                        }
                    }
                }
            }


            if (operateBean.getPrescription_data() != null) {
                if (operateBean.getPrescription_data().getDay_time_count_volist() != null) {
                    for (OperateBean.TimeCountVoList list : operateBean.getPrescription_data().getDay_time_count_volist()) {
                        long max = Long.valueOf(list.getTotal());
                        if (max > prescriptionDayTotalMax) {
                            prescriptionDayTotalMax = max;
                        }
                    }
                }

                if (operateBean.getPrescription_data().getMonth_time_count_volist() != null) {
                    for (OperateBean.TimeCountVoList list : operateBean.getPrescription_data().getMonth_time_count_volist()) {
                        long max = Long.valueOf(list.getTotal());
                        if (max > prescriptionMonthTotalMax) {
                            prescriptionMonthTotalMax = max;
                        }
                    }
                }
            }

            // Both series share one axis per mode. For example, a consultation day maximum of 80
            // and a prescription day maximum of 150 give day_max 150, which setY turns into a top
            // of 200.
            day_max = Math.max(consultationDayTotalMax, prescriptionDayTotalMax);
            month_max = Math.max(consultationMonthTotalMax, prescriptionMonthTotalMax);

            //设置高度
            if (operateBean.getConsultation_data() != null && operateBean.getConsultation_data().getDay_time_count_volist() != null) {
                for (OperateBean.TimeCountVoList list : operateBean.getConsultation_data().getDay_time_count_volist()) {
                    // The float cast avoids integer division. With a total of 50, an axis top of
                    // 200 and rvHeight 630 px, 50 / 200 * 630 = 157.5, stored as 157. The height
                    // is written into the TimeCountVoList entry itself, and that same entry is
                    // wrapped by the DataBean built below.
                    float height = Long.valueOf(list.getTotal()) / (float) setY(day_max) * rvHeight;
                    list.setHeight((int) height);
                }
            }
            if (operateBean.getConsultation_data() != null && operateBean.getConsultation_data().getMonth_time_count_volist() != null) {
                for (OperateBean.TimeCountVoList list : operateBean.getConsultation_data().getMonth_time_count_volist()) {
                    float height = Long.valueOf(list.getTotal()) / (float) setY(month_max) * rvHeight;
                    list.setHeight((int) height);
                }
            }
            if (operateBean.getPrescription_data() != null && operateBean.getPrescription_data().getDay_time_count_volist() != null) {
                for (OperateBean.TimeCountVoList list : operateBean.getPrescription_data().getDay_time_count_volist()) {
                    float height = Long.valueOf(list.getTotal()) / (float) setY(day_max) * rvHeight;
                    list.setHeight((int) height);
                }
            }
            if (operateBean.getPrescription_data() != null && operateBean.getPrescription_data().getMonth_time_count_volist() != null) {
                for (OperateBean.TimeCountVoList list : operateBean.getPrescription_data().getMonth_time_count_volist()) {
                    float height = Long.valueOf(list.getTotal()) / (float) setY(month_max) * rvHeight;
                    list.setHeight((int) height);
                }
            }

            // Cleared before rebuilding so a refresh replaces the bars instead of appending to
            // them.
            dayList.clear();
            monthList.clear();
            // Consultation and prescription entries are paired by the same index i. The
            // prescription list therefore needs at least as many entries as the consultation list.
            if (operateBean.getConsultation_data() != null && operateBean.getPrescription_data() != null
                    && operateBean.getConsultation_data().getDay_time_count_volist() != null
                    && operateBean.getPrescription_data().getDay_time_count_volist() != null) {
                // Built in reverse. With three entries e0, e1 and e2 from the server, dayList
                // becomes [e2, e1, e0], and e0 at the end is the one preselected.
                for (int i = operateBean.getConsultation_data().getDay_time_count_volist().size() - 1; i >= 0; i--) {//倒序
                    DataBean bean = new DataBean();
                    bean.setConsultationData(operateBean.getConsultation_data().getDay_time_count_volist().get(i));
                    bean.setPrescriptionData(operateBean.getPrescription_data().getDay_time_count_volist().get(i));
                    if (i == 0) {
                        bean.setSelect(true);
                    }
                    dayList.add(bean);
                }
            }
            if (operateBean.getConsultation_data() != null && operateBean.getPrescription_data() != null
                    && operateBean.getConsultation_data().getMonth_time_count_volist() != null
                    && operateBean.getPrescription_data().getMonth_time_count_volist() != null) {
                for (int i = operateBean.getConsultation_data().getMonth_time_count_volist().size() - 1; i >= 0; i--) {//倒序
                    DataBean bean = new DataBean();
                    bean.setConsultationData(operateBean.getConsultation_data().getMonth_time_count_volist().get(i));
                    bean.setPrescriptionData(operateBean.getPrescription_data().getMonth_time_count_volist().get(i));
                    if (i == 0) {
                        bean.setSelect(true);
                    }
                    monthList.add(bean);
                }
            }
            //月数据不足时手动补
            int startPos = monthList.size();
            for (int i = 0; i < MONTH_SUM - startPos; i++) {
                DataBean bean = new DataBean();
                bean.setSelect(false);
                OperateBean zeroBean = new OperateBean();
                bean.setConsultationData(zeroBean.new TimeCountVoList("1", "0", 0));
                bean.setPrescriptionData(zeroBean.new TimeCountVoList("1", "0", 0));
                monthList.add(bean);
            }

            // Gives chartAdapter the list for the current mode, so click positions map into that
            // list.
            if (currentSortByDayOrMonth == 1) {
                chartAdapter.setNewData(dayList);
            } else if (currentSortByDayOrMonth == 2) {
                chartAdapter.setNewData(monthList);
            }

            // This is followed by a second visibility check, so the final state depends on day_max
            // and month_max alone. The chart is hidden only when both are 0.
            if (dayList.size() == 0 && monthList.size() == 0) {
                //隐藏图表
                clChart.setVisibility(View.GONE);
            } else {
                clChart.setVisibility(View.VISIBLE);
            }

            if (day_max == 0 && month_max == 0) {
                //所有问诊/处方数据都为0
                clChart.setVisibility(View.GONE);
            } else {
                clChart.setVisibility(View.VISIBLE);
            }


            // A null doctor_scheduling hides the whole schedule card. Otherwise it is filled by
            // adapter.setNewData below.
            if (operateBean.getDoctor_scheduling() == null) {
                //隐藏排班表
                clPaiBan.setVisibility(View.GONE);
            } else {
                clPaiBan.setVisibility(View.VISIBLE);
            }


            // Restores the header text for whichever bar is flagged as selected, which after a
            // rebuild is the last item of the list.
            if (currentSortByDayOrMonth == 1) {

                for (int i = 0; i < dayList.size(); i++) {
                    if (dayList.get(i).isSelect()) {
                        tvSelectDate.setText(dayList.get(i).getConsultationData().getDay_time().contains("-") ? dayList.get(i).getConsultationData().getDay_time().replace("-", ".") : dayList.get(i).getConsultationData().getDay_time());
                        tvData2.setText("处方量：" + NumberFormatUtils.formatNum2(dayList.get(i).getPrescriptionData().getTotal()));
                        tvData1.setText("问诊量：" + NumberFormatUtils.formatNum2(dayList.get(i).getConsultationData().getTotal()));
                    }
                }
            } else if (currentSortByDayOrMonth == 2) {

                for (int i = 0; i < monthList.size(); i++) {
                    if (monthList.get(i).isSelect()) {
                        // In month mode the header shows day_time unchanged, while the click
                        // handler builds a year.month label from the position instead.
                        tvSelectDate.setText(monthList.get(i).getConsultationData().getDay_time());
                        tvData2.setText("处方量：" + NumberFormatUtils.formatNum2(monthList.get(i).getPrescriptionData().getTotal()));
                        tvData1.setText("问诊量：" + NumberFormatUtils.formatNum2(monthList.get(i).getConsultationData().getTotal()));
                    }
                }
            }

            // The axis labels must follow the maxima computed above, because resetYData reads
            // day_max and month_max.
            resetYData();
            adapter.setNewData(operateBean.getDoctor_scheduling());
        }
        // Runs even when operateBean is null, reusing whatever lists already exist. Each call
        // re-applies the current mode's axis, header text, data and scroll position.
        setChart(currentSortByDayOrMonth);
        setChart(currentSortByDayOrMonth);
        setChart(currentSortByDayOrMonth);
    }

    /**
     * 重新给Y轴赋值
     */
    private void resetYData() {
        // Splits setY's top into four equal steps. day_max 150 gives a top of 200 and a step of
        // 50, so the labels read 200, 150, 100, 50, 0. setY returns a leading digit times a power
        // of ten that is at least 100, so dividing by 4 never truncates.
        if (currentSortByDayOrMonth == 1) {
            int max = setY(day_max);
            int step = max / 4;
            tvChartYData5.setText(max + "");
            tvChartYData4.setText((step * 3) + "");
            tvChartYData3.setText((step * 2) + "");
            tvChartYData2.setText(step + "");
            tvChartYData1.setText("0");
        } else if (currentSortByDayOrMonth == 2) {
            int max = setY(month_max);
            int step = max / 4;
            tvChartYData5.setText(max + "");
            tvChartYData4.setText((step * 3) + "");
            tvChartYData3.setText((step * 2) + "");
            tvChartYData2.setText(step + "");
            tvChartYData1.setText("0");
        }
    }

    /**
     * 购药店运营数据
     *
     * @param drugStoreId
     */
    private void getStoreOperationalData(String drugStoreId) {
        // The store id is appended as a raw query parameter, without any URL encoding here.
        String url = "https://api.service.example/api/analysis/getStoreOperationalData?drugstoreId=" + drugStoreId;
        Network.getInstance()
                .getStoreOperationalData(url)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<OperateBean>() {
                    @Override
                    public void success(HttpResult<OperateBean> t) {
                        rel_refresh.finishRefresh();
                        hideProgressDialog();
                        if (t.getData() != null) {
                            operateBean = t.getData();
                            // Shows the platform store count, and the change-store row is made
                            // visible only in this mode.
                            tvStoreCount.setText("平台入驻门店：" + t.getData().getStore_count() + "家");
                            llChangeStore.setVisibility(View.VISIBLE);
                            //问诊:
                            if (t.getData().getConsultation_data() != null) {
                                //今日
                                tvTodayConsultationUnit.setText(Long.valueOf(t.getData().getConsultation_data().getTotal_day()) > 9999 ? "万人" : "人");
                                tvTodayConsultation.setText(NumberFormatUtils.formatNum(t.getData().getConsultation_data().getTotal_day()));
                                //月
                                tvMonthConsultationUnit.setText(Long.valueOf(t.getData().getConsultation_data().getTotal_month()) > 9999 ? "万人" : "人");
                                tvMonthConsultation.setText(NumberFormatUtils.formatNum(t.getData().getConsultation_data().getTotal_month()));
                                //年
                                tvYearConsultationUnit.setText(Long.valueOf(t.getData().getConsultation_data().getTotal_year()) > 9999 ? "万人" : "人");
                                tvYearConsultation.setText(NumberFormatUtils.formatNum(t.getData().getConsultation_data().getTotal_year()));
                            }
                            //处方
                            if (t.getData().getPrescription_data() != null) {
                                //今日
                                tvTodayPrescriptionUnit.setText(Long.valueOf(t.getData().getPrescription_data().getTotal_day()) > 9999 ? "万张" : "张");
                                tvTodayPrescription.setText(NumberFormatUtils.formatNum(t.getData().getPrescription_data().getTotal_day()));
                                //月
                                tvMonthPrescriptionUnit.setText(Long.valueOf(t.getData().getPrescription_data().getTotal_month()) > 9999 ? "万张" : "张");
                                tvMonthPrescription.setText(NumberFormatUtils.formatNum(t.getData().getPrescription_data().getTotal_month()));
                                //年
                                tvYearPrescriptionUnit.setText(Long.valueOf(t.getData().getPrescription_data().getTotal_year()) > 9999 ? "万张" : "张");
                                tvYearPrescription.setText(NumberFormatUtils.formatNum(t.getData().getPrescription_data().getTotal_year()));
                            }
                            handleData();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        rel_refresh.finishRefresh();
                        hideProgressDialog();
                        ToastUtil.showCenterToast(msg);
                    }
                });
    }

    /**
     * Fetches a default store for STORE-OPERATIONS users who have not yet picked one. Its result
     * is kept only in drugStoreBean, not in SPUtils, so a new view creation fetches it again.
     */
    private void getDrugstore() {
        String url = "https://api.service.example/api/drugstore/getDrugstore";
        Network.getInstance()
                .getDrugstore(url)
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<DrugStoreBean>() {
                    @Override
                    public void success(HttpResult<DrugStoreBean> t) {
                        if (t.getData() != null) {
                            // drugStoreBean is set before loadData because loadData falls back to
                            // it when SP_OTHER_DRUGSTORE_ID is empty.
                            tvDrugStoreName.setText(t.getData().getName());
                            drugStoreBean = t.getData();
                            loadData();
                        } else {
                            // No data means no operational request follows, so the dialog opened
                            // in initView is closed here.
                            hideProgressDialog();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideProgressDialog();
                        ToastUtil.showCenterToast(msg);
                    }
                });
    }

    /**
     * Switching modes only re-renders from the existing lists and maxima through setChart, with no
     * network request. Tapping the mode that is already active still re-runs setChart.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //分时
            case R.id.tvChooseByData:
                tvChooseByMonth.setSelected(false);
                tvChooseByData.setSelected(true);

                if (currentSortByDayOrMonth == 2) {
                    currentSortByDayOrMonth = 1;
                }
                setChart(currentSortByDayOrMonth);

                break;
            //月
            case R.id.tvChooseByMonth:
                tvChooseByMonth.setSelected(true);
                tvChooseByData.setSelected(false);
                if (currentSortByDayOrMonth == 1) {
                    currentSortByDayOrMonth = 2;
                }
                setChart(currentSortByDayOrMonth);
                break;
            case R.id.llChangeStore:
                startActivity(new Intent(getActivity(), SearchDrugStoreActivity.class));
                break;
            case R.id.llContact:
                startActivity(new Intent(getActivity(), ContactsActivity.class));
                break;
            default:
                break;

        }
    }

    private int CHART_MAX_DAY = 12;//图表可显示天数
    private int CHART_MAX_MONTH = 12;//图表可显示月数
    /**
     * The number of month bars after handleData pads monthList with zero-total placeholders.
     */
    private final int MONTH_SUM = 12;//图表可显示月数

    /**
     * resetYData runs first so the axis matches the mode being drawn. Any type other than 1 is
     * treated as month mode.
     */
    private void setChart(int type) {
        resetYData();
        if (type == 1) {

            int select = 0;

            // Without a break, the last flagged item wins. Normally only one is flagged, because
            // handleData and the click handler keep the selection single.
            for (int i = 0; i < dayList.size(); i++) {
                if (dayList.get(i).isSelect()) {
                    select = i;
                    tvSelectDate.setText(dayList.get(i).getConsultationData().getDay_time().contains("-") ? dayList.get(i).getConsultationData().getDay_time().replace("-", ".") : dayList.get(i).getConsultationData().getDay_time());
                    tvData2.setText("处方量：" + NumberFormatUtils.formatNum2(dayList.get(i).getPrescriptionData().getTotal()));
                    tvData1.setText("问诊量：" + NumberFormatUtils.formatNum2(dayList.get(i).getConsultationData().getTotal()));
                }
            }

            chartAdapter.setNewData(dayList);
            // 数据刷新
            rvChart.getLayoutManager().scrollToPosition(select);


        } else {

            int select = 0;
            for (int i = 0; i < monthList.size(); i++) {
                if (monthList.get(i).isSelect()) {
                    select = i;
                    tvSelectDate.setText(monthList.get(i).getConsultationData().getDay_time());
                    tvData2.setText("处方量：" + NumberFormatUtils.formatNum2(monthList.get(i).getPrescriptionData().getTotal()));
                    tvData1.setText("问诊量：" + NumberFormatUtils.formatNum2(monthList.get(i).getConsultationData().getTotal()));
                }
            }
            chartAdapter.setNewData(monthList);
            // 数据刷新
            rvChart.getLayoutManager().scrollToPosition(select);
        }

    }

    /**
     * 传入最大数,返回Y轴最大刻度值
     *
     * @param yMax 最大数
     * @return Y轴最大刻度值
     */
    private int setY(long yMax) {
        // length is the number of decimal digits and firstDigit is the leading digit of yMax. Both
        // are computed before the early return below.
        int length = String.valueOf(yMax).length();
        int firstDigit = Integer.valueOf(String.valueOf(String.valueOf(yMax).charAt(0)));

        int yDefaultMaxValue = 100;
        // Small values get a fixed top of 100, so a maximum of 0 never becomes a zero divisor in
        // handleData.
        if (yMax <= 100) {
            return yDefaultMaxValue;
        }
        // If yMax is an exact multiple of 10^(length-1) it is kept as the top: 3000 % 1000 = 0
        // returns 3000. Otherwise it is rounded up to the next leading digit: 150 % 100 = 50
        // returns (1 + 1) * 100 = 200, and 987 returns 1000.
        double v = yMax % Math.pow(10, length - 1);
        if (v == 0) {
            return (int) yMax;
        } else {
            return (int) ((firstDigit + 1) * Math.pow(10, length - 1));
        }
    }

    /**
     * Rebuilt by handleData and read by setChart and the chart click listener. Each DataBean pairs
     * the consultation and prescription entries at the same index, and exactly one is normally
     * flagged as selected.
     */
    private List<DataBean> dayList = new ArrayList<>();
    private List<DataBean> monthList = new ArrayList<>();


    /**
     * Re-runs the same endpoint choice as the first load. The spinner is closed by the request
     * callbacks, so it stays open if loadData finds nothing to request.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * The default store returned by getDrugstore. loadData uses it only when no
     * SP_OTHER_DRUGSTORE_ID is saved.
     */
    private DrugStoreBean drugStoreBean;

    /**
     * Delivered on the main thread, so the views can be updated directly. The request starts
     * before the id and name are saved. Saving them makes later loadData and initView calls use
     * this store and skip getDrugstore.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SearchStoreEvent event) {
        getStoreOperationalData(event.getBean().getId());
        SPUtils.put("SP_OTHER_DRUGSTORE_ID", event.getBean().getId());
        SPUtils.put("SP_OTHER_DRUGSTORE_NAME", event.getBean().getName());
        tvDrugStoreName.setText(SPUtils.getString("SP_OTHER_DRUGSTORE_NAME"));

    }

}
