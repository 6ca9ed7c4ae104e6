/*
 * Pages through a store's sales ranking. SalePresenter does the loading and answers through
 * getDataSuccess or onFailure. pageNum, total and dataList hold the paging state shared by every
 * path. Refresh and search reset to page 1, load-more advances only while fewer rows than total
 * are held, and a failure rolls the page back. type selects both the presenter call and the row
 * layout. The keyword is read from the box on every load, so refresh and load-more keep the
 * current filter.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.SaleAdapter;
import com.example.lanct_unicom_health.ui.contract.ISaleView;
import com.example.lanct_unicom_health.ui.contract.SalePresenter;
import com.example.lib_network.bean.SaleBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.SoftInputUtils;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's sales ranking of one store, opened from the data tab. Type 1 ranks drugs, type 2 ranks
 * drug categories; the search box filters by drug or category name.
 */
public class SaleActivity extends BaseActivity implements ISaleView, OnRefreshListener, OnLoadmoreListener {

    /**
     * The number of rows requested per page on every call.
     */
    private static final int PAGE_SIZE = 20;

    private int type;
    private String storeName;
    private String storeId;
    /**
     * Pages start at 1. When this is 1, a response replaces the list instead of appending to it.
     */
    private int pageNum = 1;
    /**
     * The row count the server reported. It stays 0 until the first success that carries data.
     */
    private int total;
    /**
     * Accumulates every page loaded so far. Each success hands this same list to the adapter.
     */
    private final List<SaleBean.Bean.Data> dataList = new ArrayList<>();

    private SalePresenter presenter;
    private SaleAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private EditText etSearch;
    private TextView tvEmpty;

    /**
     * @param type       1 药品销售排行, 2 药品品种排行
     * @param showSearch whether the keyword search box is shown
     * @param title      the screen title
     */
    public static void goIntent(Context context, int type, String storeName, String storeId, boolean showSearch, String title) {
        Intent intent = new Intent(context, SaleActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("storeName", storeName);
        intent.putExtra("storeId", storeId);
        intent.putExtra("showSearch", showSearch);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        // If the extra is missing, type defaults to 1, the drug ranking. Any value other than 1 is
        // treated as the category ranking everywhere below.
        type = getIntent().getIntExtra("type", 1);
        storeName = getIntent().getStringExtra("storeName");
        storeId = getIntent().getStringExtra("storeId");

        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tvStoreName)).setText(storeName);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etSearch = findViewById(R.id.etSearch);
        etSearch.setHint(type == 1 ? "请输入药品名称" : "请输入品种名称");
        // If the extra is missing, the search box is shown.
        findViewById(R.id.llSearch).setVisibility(getIntent().getBooleanExtra("showSearch", true) ? View.VISIBLE : View.GONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled. Returning false leaves every other IME action to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tvSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        tvEmpty = findViewById(R.id.tvEmpty);
        RecyclerView rvSale = findViewById(R.id.rvSale);
        rvSale.setLayoutManager(new LinearLayoutManager(this));
        // type chooses the row layout here and the request in loadData, so the two always match.
        adapter = new SaleAdapter(type, type == 1 ? R.layout.item_drug_sale_rank : R.layout.item_classify_rank);
        rvSale.setAdapter(adapter);
        refreshLayout = findViewById(R.id.srl_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        presenter = new SalePresenter();
        // The view is attached before the first load so the callbacks have somewhere to go.
        presenter.setView(this);
        // Only the first load and searches show the progress dialog. Pull-to-refresh and load-more
        // rely on the refresh layout's own indicator.
        showProgressDialog();
        loadData();
    }

    private void search() {
        SoftInputUtils.hideKeyboard(this);
        // Resetting to page 1 makes the next success replace the old rows with the filtered ones.
        pageNum = 1;
        showProgressDialog();
        loadData();
    }

    private void loadData() {
        String keyword = etSearch.getText().toString().trim();
        if (type == 1) {
            presenter.getStoreDrugSaleDayRank(storeName, storeId, keyword, PAGE_SIZE, pageNum);
        } else {
            presenter.getStoreDrugClassifyRank(storeName, storeId, keyword, PAGE_SIZE, pageNum);
        }
    }

    @Override
    public void getDataSuccess(SaleBean data) {
        hideProgressDialog();
        // Both indicators are closed because either gesture may have started this request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Page 1 replaces the rows and later pages append. For example, two pages of 20 give 40
        // rows.
        if (pageNum == 1) {
            dataList.clear();
        }
        // A response without data leaves total unchanged and adds nothing. On page 1 the list has
        // already been cleared.
        if (data.getData() != null) {
            total = data.getData().getTotal();
            if (data.getData().getList() != null) {
                dataList.addAll(data.getData().getList());
            }
        }
        adapter.setNewData(dataList);
        tvEmpty.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String msg) {
        // Both indicators are closed for the same reason as in getDataSuccess.
        hideProgressDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A failed next page is asked again on the next pull.
        if (pageNum > 1) {
            pageNum--;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showCenterToast(msg);
        }
        // The rows already loaded stay on screen. The empty hint appears only if nothing was
        // loaded before.
        tvEmpty.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh keeps the current keyword and shows no dialog.
        pageNum = 1;
        loadData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With total 45 and 40 rows held, page 3 is requested. Once 45 rows are held, further
        // pulls only close the indicator. Before any data arrives, total is 0, so a pull loads
        // nothing.
        if (dataList.size() >= total) {
            refreshLayout.finishLoadmore();
            return;
        }
        pageNum++;
        loadData();
    }
}
