/*
 * Shows a paged list of approval items for one type, loaded through ApprovalPresenter, which
 * reports back through the IApprovalView callbacks. Pull-to-refresh, refresh() and the
 * "refresh_approval_list" event each reset to page 1, while load-more advances currentIndex.
 * getDataSuccess clears the accumulated list only for a page-1 result, then appends the page and
 * compares the count with the server total. getDataFail rolls the page counter back. The type and
 * filter fields are shared by every request, so filters persist across refreshing and paging.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.adapter.ApprovalAdapter;
import com.example.lanct_unicom_health.service.R;
import com.example.lanct_unicom_health.ui.contract.ApprovalPresenter;
import com.example.lanct_unicom_health.ui.contract.IApprovalView;
import com.example.lib_network.bean.ApprovalBean;
import com.example.lib_network.bean.ApprovalScheduleBean;
import com.example.lib_network.bean.CaiGouApprovalBean;
import com.example.lib_network.bean.PurchasePlanAuditInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApprovalFragment extends BaseFragment implements OnLoadmoreListener, OnRefreshListener, IApprovalView {

    private RecyclerView rvData;
    private int pageSize = 20;
    /**
     * This is the 1-based page of the latest request. getDataSuccess reads it to choose between
     * clearing and appending, so it must be set before each request is sent.
     */
    private int currentIndex = 1;
    private ApprovalAdapter approvalAdapter;
    /**
     * Holds every loaded page in order and is handed to the adapter after each success.
     */
    private List<ApprovalBean.Data> dataList = new ArrayList<>();
    /**
     * Holds the last successful response, whose total drives load-more. It stays null until the
     * first success.
     */
    private ApprovalBean approvalBean;
    private SmartRefreshLayout rel_refresh;
    private View emptyView;
    private TextView tv_hint;
    private ApprovalPresenter approvalPresenter;
    private String type;
    /**
     * Both filters are sent as "0" until refresh() supplies new values.
     */
    private String approvalType = "0";
    private String timeRange = "0";
    private String searchWord;

    /**
     * The type travels in the arguments bundle, which initView reads back with getArguments().
     */
    public static ApprovalFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        ApprovalFragment approvalFragment = new ApprovalFragment();
        bundle.putString("type", type);
        approvalFragment.setArguments(bundle);
        return approvalFragment;
    }

    @Override
    public int getLayout() {
        return com.example.lanct_unicom_health.R.layout.fragment_approval;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        approvalPresenter = new ApprovalPresenter();
        approvalPresenter.setView(this);
        // The empty view is inflated once and reused; setEmptyTips rewrites its hint text.
        emptyView = LayoutInflater.from(requireContext()).inflate(com.example.lanct_unicom_health.R.layout.data_empty, null);
        tv_hint = emptyView.findViewById(R.id.tv_hint);
        type = getArguments().getString("type");
        rvData = view.findViewById(com.example.lanct_unicom_health.R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(requireContext()));
        approvalAdapter = new ApprovalAdapter(type);
        rvData.setAdapter(approvalAdapter);

        rel_refresh = view.findViewById(R.id.rel_refresh);
        rel_refresh.setOnLoadmoreListener(this);
        rel_refresh.setOnRefreshListener(this);
        currentIndex = 1;
        // autoRefresh fires onRefresh, so the first page load goes through the refresh listener
        // rather than a direct call.
        rel_refresh.autoRefresh();
    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void getCaiGouApprovalFail(String error) {

    }

    @Override
    public void getCaiGouApprovalSuccess(CaiGouApprovalBean approvalBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String s) {
        // Reloads page 1 with the current filters without the refresh animation; any other event
        // string is ignored.
        if (TextUtils.equals(s, "refresh_approval_list")) {
            currentIndex = 1;
            approvalPresenter.getDataList(currentIndex, pageSize, type, approvalType, timeRange, searchWord);
        }
    }

    public void refresh(String approvalType, String timeRange, String searchWord) {
        // searchWord is stored before setEmptyTips so the hint reflects the new search. A
        // non-empty word is quoted in a not-found message, while an empty one shows the generic
        // no-data text.
        this.searchWord = searchWord;
        setEmptyTips();
        this.approvalType = approvalType;
        this.timeRange = timeRange;
        currentIndex = 1;
        approvalPresenter.getDataList(currentIndex, pageSize, type, approvalType, timeRange, this.searchWord);
    }

    private void setEmptyTips() {
        if (TextUtils.isEmpty(searchWord)) {
            tv_hint.setText("暂无数据");
        } else {
            tv_hint.setText("未找到“" + searchWord + "”的相关内容");
        }
        approvalAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // For example, with a total of 45 and pages of 20, a list of 40 items requests page 3.
        // Once the list reaches 45, further load-more calls only stop the indicators. If no
        // response exists yet, the next page is requested anyway.
        if (approvalBean != null) {
            if (dataList.size() != approvalBean.getTotal()) {
                currentIndex += 1;
                approvalPresenter.getDataList(currentIndex, pageSize, type, approvalType, timeRange, this.searchWord);
            } else {
                approvalAdapter.loadMoreComplete();
                rel_refresh.finishRefresh();
                rel_refresh.finishLoadmore();
            }
        } else {
            currentIndex += 1;
            approvalPresenter.getDataList(currentIndex, pageSize, type, approvalType, timeRange, this.searchWord);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentIndex = 1;
        approvalPresenter.getDataList(currentIndex, pageSize, type, approvalType, timeRange, this.searchWord);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getScheduleSuccess(ApprovalScheduleBean scheduleBean) {

    }

    @Override
    public void getDataFail(String mes) {
        // Undoes the increment from onLoadmore so a retry asks for the same page; page 1 never
        // goes below 1.
        if (currentIndex > 1) currentIndex--;
        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();
        hideProgressDialog();
    }

    @Override
    public void getDataSuccess(ApprovalBean approvalBean) {
        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();
        hideProgressDialog();
        this.approvalBean = approvalBean;
        // A page-1 result replaces the list rather than extending it.
        if (currentIndex == 1) {
            dataList.clear();
        }
        setEmptyTips();

        // A null list is treated as an empty page.
        if (approvalBean.getList() != null) {
            dataList.addAll(approvalBean.getList());
        }
        // Once the accumulated count equals the total, the adapter is told no more pages remain.
        if (dataList.size() == approvalBean.getTotal()) {
            approvalAdapter.loadMoreComplete();
        }
        approvalAdapter.setNewData(dataList);

    }

    @Override
    public void getPurchasePlanAuditInfoFail(String error) {

    }

    @Override
    public void getPurchasePlanAuditInfoSuccess(PurchasePlanAuditInfoBean purchasePlanAuditInfoBean) {

    }
}
