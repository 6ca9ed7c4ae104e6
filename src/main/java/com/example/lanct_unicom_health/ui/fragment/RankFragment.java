/*
 * Shows two ranking tables that are filled from one network call. The drug-store table picks its
 * list by rank style (consultations or prescriptions) and by day or month, and the doctor table
 * picks its list by day or month. loadData stores the response in rankBean and decides which
 * sections, dividers and the page-wide empty view are shown. refreshStoreRankList and
 * refreshVisitorRankList then read rankBean together with the three selection fields, and give the
 * chosen list to two adapters per table. Clicks only change the selection fields and re-run the
 * matching refresh, so no new request is made until pull-to-refresh calls loadData again.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.DoctorRankAdapter;
import com.example.lanct_unicom_health.adapter.DrugStoreRankAdapter;
import com.example.lanct_unicom_health.adapter.RightBottomRankAdapter;
import com.example.lanct_unicom_health.adapter.RightTopRankAdapter;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.Network;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.RankBean;
import com.example.lib_network.util.ToastUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜fragment
 *
 */
public class RankFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    /**
     * 问诊总量
     */
    private TextView tvConsultationRank;
    /**
     * 处方总量
     */
    private TextView tvPrescription;
    /**
     * 按日
     */
    private TextView tvChooseByData;
    /**
     * 按日
     */
    private TextView tvChooseByData2;
    /**
     * 按月
     */
    private TextView tvChooseByMonth;
    /**
     * 按月
     */
    private TextView tvChooseByMonth2;
    /**
     * Store table that receives the same list as rvRightDrugStoreRank, because each refresh passes
     * one list to both adapters.
     */
    private RecyclerView rvDrugStoreRank;
    /**
     * Doctor table, paired with rvRightrvDoctorRank in the same way.
     */
    private RecyclerView rvDoctorRank;
    /**
     * Pull-to-refresh container; load-more is switched off, so onRefresh is its only path into
     * loadData.
     */
    private SmartRefreshLayout rel_refresh;

    /**
     * Scrolled back to its start only when the store table receives a non-empty list.
     */
    private HorizontalScrollView llHScrollview1;
    /**
     * Same scroll reset for the doctor table.
     */
    private HorizontalScrollView llHScrollview2;

    /**
     * Shown and hidden together with clDrugStore.
     */
    private View divider_top;
    /**
     * Visible only when both the store and doctor sections are visible.
     */
    private View divider_bottom;
    /**
     * Page-wide empty view, visible only when both sections are hidden.
     */
    private View emptyView2;

    /**
     * 药房排行无数据时的占位布局
     */
    private RelativeLayout rlTopEmptyView;
    private ConstraintLayout clDoctor;
    private ConstraintLayout clDrugStore;
    /**
     * 医生排行无数据时的占位布局
     */
    private RelativeLayout rlBottomEmptyView;
    int width;
    private DrugStoreRankAdapter drugStoreRankAdapter;
    private DoctorRankAdapter doctorRankAdapter;
    /**
     * Data from the last response whose data was non-null. It stays null until then, which makes
     * both refresh methods return at once. A response with null data leaves this value and the
     * screen unchanged.
     */
    private RankBean rankBean;
    private TextView tvMenuNAme;
    private RightTopRankAdapter topAdapter;
    private RightBottomRankAdapter bottomAdapter;
    private RecyclerView rvRightDrugStoreRank;
    private RecyclerView rvRightrvDoctorRank;

    /**
     * 当前排序方式 1按日 2按月
     */
    private int currentSortByDayOrMonth = -1;
    /**
     * 当前排行样式 1问诊总量 2处方总量
     */
    private int currentRankStyle = -1;
    /**
     * 医生排行排序方式 1按日 2按月
     */
    private int currentDoctorRankStyle = -1;
    @Override
    public int getLayout() {
        return R.layout.fragment_rank;
    }

    /**
     * Binds views, then sets all three selections to day and consultations before anything reads
     * them.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tvMenuNAme = (TextView) view.findViewById(R.id.tvMenuNAme);
        divider_top = (View) view.findViewById(R.id.divider_top);
        divider_bottom = (View) view.findViewById(R.id.divider_bottom);
        rlTopEmptyView = (RelativeLayout) view.findViewById(R.id.rlTopEmptyView);
        clDoctor = (ConstraintLayout) view.findViewById(R.id.clDoctor);
        clDrugStore = (ConstraintLayout) view.findViewById(R.id.clDrugStore);
        rlBottomEmptyView = (RelativeLayout) view.findViewById(R.id.rlBottomEmptyView);
        tvChooseByData = (TextView) view.findViewById(R.id.tvChooseByData);
        tvChooseByData2 = (TextView) view.findViewById(R.id.tvChooseByData2);
        tvChooseByMonth = (TextView) view.findViewById(R.id.tvChooseByMonth);
        tvChooseByMonth2 = (TextView) view.findViewById(R.id.tvChooseByMonth2);
        tvConsultationRank = (TextView) view.findViewById(R.id.tvConsultationRank);
        tvPrescription = (TextView) view.findViewById(R.id.tvPrescription);
        rvDrugStoreRank = (RecyclerView) view.findViewById(R.id.rvDrugStoreRank);
        rvDoctorRank = (RecyclerView) view.findViewById(R.id.rvDoctorRank);
        rel_refresh = (SmartRefreshLayout) view.findViewById(com.example.lanct_unicom_health.service.R.id.rel_refresh);
        llHScrollview1 = (HorizontalScrollView) view.findViewById(R.id.llHScrollview1);
        llHScrollview2 = (HorizontalScrollView) view.findViewById(R.id.llHScrollview2);
        emptyView2 = (View) view.findViewById(R.id.emptyView);

        rvRightDrugStoreRank = (RecyclerView) view.findViewById(R.id.rvRightDrugStoreRank);
        rvRightrvDoctorRank = (RecyclerView) view.findViewById(R.id.rvRightrvDoctorRank);

        currentRankStyle = 1;
        currentSortByDayOrMonth = 1;
        currentDoctorRankStyle = 1;
        // The doctor buttons are set directly because setButtonStatus only syncs the four store
        // buttons.
        tvChooseByMonth2.setSelected(false);
        tvChooseByData2.setSelected(true);
        // This runs before initRv creates the adapters. It works only because rankBean is still
        // null, so refreshStoreRankList returns before it touches any adapter.
        setButtonStatus();
        initRv();
        initListener();
        showProgressDialog("加载中");
        loadData();
        // Marks the layout as having no more data; with setEnableLoadmore(false) in initListener,
        // only pull-down refresh remains.
        rel_refresh.finishLoadmoreWithNoMoreData();
        //禁止越界拖动
        rel_refresh.setEnableOverScrollDrag(false);
        /**
         * 设置列表最小宽度
         */
        rvDrugStoreRank.setMinimumWidth(ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(113));
        // Both tables get the display width minus 113dp. For example, a 1080px screen at density 3
        // gives 1080 - 339 = 741px.
        rvDoctorRank.setMinimumWidth(ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(113));
    }

    /**
     * Fetches every ranking list in one request. The selection fields are not sent, so later day,
     * month or style changes only re-read the stored rankBean.
     */
    public void loadData() {

        Network.getInstance().getStoreRanking("https://rank-service.example/api/analysis/getStoreRanking")
                .compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<RankBean>() {
                    @Override
                    public void success(HttpResult<RankBean> response) {
                        // Both callbacks end the refresh animation and hide the progress dialog,
                        // so neither the first load nor a pull-down is left spinning.
                        rel_refresh.finishRefresh();
                        hideProgressDialog();
                        if (response.getData() != null) {
                            rankBean = response.getData();
                            // The store section is hidden only when all four store lists are null
                            // or empty. If any one list has rows the section shows, and the chosen
                            // combination may still display rlTopEmptyView.
                            if ((rankBean.getStore_consultation_day_count_list() == null || rankBean.getStore_consultation_day_count_list().size() == 0)
                                    && (rankBean.getStore_consultation_month_count_list() == null || rankBean.getStore_consultation_month_count_list().size() == 0)
                                    && (rankBean.getStore_prescription_day_ranking_list() == null || rankBean.getStore_prescription_day_ranking_list().size() == 0)
                                    && (rankBean.getStore_prescription_month_ranking_list() == null || rankBean.getStore_prescription_month_ranking_list().size() == 0)) {
                                //药房排行都没有数据时隐藏药房排行模块
                                clDrugStore.setVisibility(View.GONE);
                                divider_top.setVisibility(View.GONE);
                            } else {
                                clDrugStore.setVisibility(View.VISIBLE);
                                divider_top.setVisibility(View.VISIBLE);
                            }
                            // Same rule applied to the two doctor lists.
                            if ((rankBean.getDoctor_day_visits() == null || rankBean.getDoctor_day_visits().size() == 0)
                                    && (rankBean.getDoctor_month_visits() == null || rankBean.getDoctor_month_visits().size() == 0)) {
                                //医生排行都没有数据时隐藏医生排行模块
                                clDoctor.setVisibility(View.GONE);
                            } else {
                                clDoctor.setVisibility(View.VISIBLE);
                            }
                            //判断是否显示第二个divider
                            if (clDrugStore.getVisibility() == View.GONE && clDoctor.getVisibility() == View.VISIBLE) {
                                divider_bottom.setVisibility(View.GONE);
                            } else if (clDoctor.getVisibility() == View.GONE) {
                                divider_bottom.setVisibility(View.GONE);
                            } else {
                                divider_bottom.setVisibility(View.VISIBLE);
                            }
                            //判断是否显示无数据界面
                            if (clDoctor.getVisibility() == View.GONE && clDrugStore.getVisibility() == View.GONE) {
                                emptyView2.setVisibility(View.VISIBLE);
                            } else {
                                emptyView2.setVisibility(View.GONE);
                            }
                            // Runs after visibility is decided. A hidden section is still
                            // refreshed, which only shows its placeholder inside the hidden area.
                            refreshStoreRankList();
                            refreshVisitorRankList();

                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        // On failure rankBean keeps its old value, so the tables keep the previous
                        // rows while the toast shows.
                        rel_refresh.finishRefresh();
                        hideProgressDialog();
                        ToastUtil.showCenterToast(message);
                    }
                });

    }

    /**
     * 刷新药房排行列表
     */
    private void refreshStoreRankList() {
        if (rankBean == null) {
            return;
        }
        // Both adapters are first cleared with one shared empty list. Any early return below then
        // leaves the table empty rather than showing rows from the previous selection.
        List<RankBean.DetailRankBean> topList = new ArrayList<>();
        drugStoreRankAdapter.setNewData(topList);
        topAdapter.setNewData(topList);
        // Picks the list from style and period: (1,1) consultations by day, (1,2) consultations by
        // month, (2,1) prescriptions by day, (2,2) prescriptions by month. For example, tapping
        // prescriptions and then month gives 2 and 2, which selects the prescription month list.
        // Any other value leaves the table cleared and rlTopEmptyView unchanged.
        if (currentRankStyle == 1) {
            if (currentSortByDayOrMonth == 1) {
                // A null or empty list shows the placeholder and returns before the scroll reset.
                if (rankBean.getStore_consultation_day_count_list() == null || rankBean.getStore_consultation_day_count_list().size() == 0) {
                    rlTopEmptyView.setVisibility(View.VISIBLE);
                    return;
                }
                rlTopEmptyView.setVisibility(View.GONE);
                drugStoreRankAdapter.setNewData(rankBean.getStore_consultation_day_count_list());
                topAdapter.setNewData(rankBean.getStore_consultation_day_count_list());
            } else if (currentSortByDayOrMonth == 2) {
                if (rankBean.getStore_consultation_month_count_list() == null || rankBean.getStore_consultation_month_count_list().size() == 0) {
                    rlTopEmptyView.setVisibility(View.VISIBLE);
                    return;
                }
                rlTopEmptyView.setVisibility(View.GONE);
                drugStoreRankAdapter.setNewData(rankBean.getStore_consultation_month_count_list());
                topAdapter.setNewData(rankBean.getStore_consultation_month_count_list());
            }
        } else if (currentRankStyle == 2) {
            if (currentSortByDayOrMonth == 1) {
                if (rankBean.getStore_prescription_day_ranking_list() == null || rankBean.getStore_prescription_day_ranking_list().size() == 0) {
                    rlTopEmptyView.setVisibility(View.VISIBLE);
                    return;
                }
                rlTopEmptyView.setVisibility(View.GONE);
                drugStoreRankAdapter.setNewData(rankBean.getStore_prescription_day_ranking_list());
                topAdapter.setNewData(rankBean.getStore_prescription_day_ranking_list());
            } else if (currentSortByDayOrMonth == 2) {
                if (rankBean.getStore_prescription_month_ranking_list() == null || rankBean.getStore_prescription_month_ranking_list().size() == 0) {
                    rlTopEmptyView.setVisibility(View.VISIBLE);
                    return;
                }
                rlTopEmptyView.setVisibility(View.GONE);
                drugStoreRankAdapter.setNewData(rankBean.getStore_prescription_month_ranking_list());
                topAdapter.setNewData(rankBean.getStore_prescription_month_ranking_list());
            }
        }
        // Reached only after a list was set, or when a selection value is neither 1 nor 2.
        llHScrollview1.scrollTo(0, 0);

    }

    /**
     * 刷新医生排行列表
     */
    private void refreshVisitorRankList() {
        // Same early return as the store table, so nothing is drawn before the first response.
        if (rankBean == null) {
            return;
        }
        // Cleared first for the same reason as the store table's shared empty list.
        List<RankBean.DoctorRankBean> bottomList = new ArrayList<>();

        doctorRankAdapter.setNewData(bottomList);
        bottomAdapter.setNewData(bottomList);
        // 1 picks day visits and 2 picks month visits; placeholder and return work as in
        // refreshStoreRankList.
        if (currentDoctorRankStyle == 1) {
            if (rankBean.getDoctor_day_visits() == null || rankBean.getDoctor_day_visits().size() == 0) {
                rlBottomEmptyView.setVisibility(View.VISIBLE);
                return;
            }
            rlBottomEmptyView.setVisibility(View.GONE);
            doctorRankAdapter.setNewData(rankBean.getDoctor_day_visits());
            bottomAdapter.setNewData(rankBean.getDoctor_day_visits());
        } else if (currentDoctorRankStyle == 2) {
            if (rankBean.getDoctor_month_visits() == null || rankBean.getDoctor_month_visits().size() == 0) {
                rlBottomEmptyView.setVisibility(View.VISIBLE);
                return;
            }
            rlBottomEmptyView.setVisibility(View.GONE);
            doctorRankAdapter.setNewData(rankBean.getDoctor_month_visits());
            bottomAdapter.setNewData(rankBean.getDoctor_month_visits());
        }
        llHScrollview2.scrollTo(0, 0);
    }


    /**
     * Gives each of the four lists a vertical LinearLayoutManager and its own adapter. It must run
     * before any refresh that has data, because both refresh methods call the adapters without
     * null checks.
     */
    private void initRv() {
        rvDrugStoreRank.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDoctorRank.setLayoutManager(new LinearLayoutManager(getContext()));

        drugStoreRankAdapter = new DrugStoreRankAdapter();
        rvDrugStoreRank.setAdapter(drugStoreRankAdapter);
        doctorRankAdapter = new DoctorRankAdapter();
        rvDoctorRank.setAdapter(doctorRankAdapter);

        rvRightDrugStoreRank.setLayoutManager(new LinearLayoutManager(getContext()));
        topAdapter = new RightTopRankAdapter();
        rvRightDrugStoreRank.setAdapter(topAdapter);

        rvRightrvDoctorRank.setLayoutManager(new LinearLayoutManager(getActivity()));
        bottomAdapter = new RightBottomRankAdapter();
        rvRightrvDoctorRank.setAdapter(bottomAdapter);


    }

    private void initListener() {
        tvChooseByMonth.setOnClickListener(this);
        tvChooseByMonth2.setOnClickListener(this);
        tvChooseByData.setOnClickListener(this);
        tvChooseByData2.setOnClickListener(this);
        tvConsultationRank.setOnClickListener(this);
        tvPrescription.setOnClickListener(this);
        rel_refresh.setOnRefreshListener(this);
        // With load-more off, the refresh layout only triggers onRefresh.
        rel_refresh.setEnableLoadmore(false);
    }

    @Override
    public void onClick(View v) {
        // The day and month buttons come in two pairs. The plain pair changes
        // currentSortByDayOrMonth and refreshes only the store table. The pair ending in 2 changes
        // currentDoctorRankStyle and refreshes only the doctor table.
        switch (v.getId()) {
            case R.id.tvChooseByMonth:
                tvChooseByMonth.setSelected(true);
                tvChooseByData.setSelected(false);
                currentSortByDayOrMonth = 2;
                refreshStoreRankList();
                break;
            case R.id.tvChooseByData:
                tvChooseByMonth.setSelected(false);
                tvChooseByData.setSelected(true);
                currentSortByDayOrMonth = 1;
                refreshStoreRankList();
                break;
            case R.id.tvChooseByMonth2:
                tvChooseByMonth2.setSelected(true);
                tvChooseByData2.setSelected(false);
                currentDoctorRankStyle = 2;
                refreshVisitorRankList();
                break;
            case R.id.tvChooseByData2:
                tvChooseByMonth2.setSelected(false);
                tvChooseByData2.setSelected(true);
                currentDoctorRankStyle = 1;
                refreshVisitorRankList();
                break;
            // Switching style keeps the chosen period, so moving from consultations by month to
            // prescriptions shows prescriptions by month. setButtonStatus then re-syncs the
            // buttons and refreshes the store table.
            case R.id.tvConsultationRank:
                currentRankStyle = 1;
                tvMenuNAme.setText("问诊总量");
                setButtonStatus();
                break;
            case R.id.tvPrescription:
                currentRankStyle = 2;
                tvMenuNAme.setText("处方总量");

                setButtonStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Derives the selected state of the four store buttons from the fields, so they match what
     * refreshStoreRankList shows, and then refreshes the store table.
     */
    private void setButtonStatus() {
        tvConsultationRank.setSelected(currentRankStyle == 1);
        tvPrescription.setSelected(currentRankStyle == 2);
        tvChooseByData.setSelected(currentSortByDayOrMonth == 1);
        tvChooseByMonth.setSelected(currentSortByDayOrMonth == 2);
        refreshStoreRankList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A successful reload replaces rankBean, and the current selections are applied to the new
        // data.
        loadData();
    }


}
