/*
 * Lets the user pick quantities of drugs from a paged, searchable server list for a given
 * drugstore, storage and chest, then hands the picked drugs back. Pages arrive through
 * SelectDrugPresenter, which reports to getDrugSuccess or onFailure; refresh, search and load-more
 * each request a page, and currentIndex tracks which page is outstanding. Quantities live on the
 * Drug objects in dataList, seeded from AddMoveActivity.list as pages arrive and changed by the
 * adapter's add/delete callbacks. The confirm button posts the drugs with a positive count as a
 * DrugEvent on the default EventBus and closes the screen.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.SelectDrugAdapter;
import com.example.lanct_unicom_health.ui.contract.ISelectDrugView;
import com.example.lanct_unicom_health.ui.contract.SelectDrugPresenter;
import com.example.lib_network.bean.DrugBaseInfoBean;
import com.example.lib_network.bean.DrugBean;
import com.example.lib_network.bean.DrugEvent;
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

import org.greenrobot.eventbus.EventBus;

//选择药品
public class SelectDrugActivity extends BaseActivity implements View.OnClickListener, SelectDrugAdapter.OnClick,
        ISelectDrugView, TextView.OnEditorActionListener, OnRefreshListener, OnLoadmoreListener {

    private Button btSure;
    private RecyclerView rvData;
    private EditText et_input;
    private SelectDrugPresenter selectDrugPresenter;
    private SelectDrugAdapter adapter;
    /**
     * Backing list shared with the adapter; it is mutated in place and handed back to the adapter
     * after each page.
     */
    private List<DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug> dataList = new ArrayList<>();

    private SmartRefreshLayout rel_refresh;
    private DrugBean drugBean;
    /**
     * Page size sent with every request; currentIndex is the 1-based page last requested.
     */
    private int pageSize = 20;
    private int currentIndex = 1;

    private String drugStoreCode;
    private String storageCode;
    private String chestCode;
    private TextView tv_hint;
    private View emptyView;

    /**
     * Codes travel as Intent extras and are read back under the same keys in onCreate;
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
     */
    public static void goIntent(Context context, String drugStoreCode, String storageCode, String chestCode) {
        Intent intent = new Intent(context, SelectDrugActivity.class);
        intent.putExtra("storageCode", storageCode);
        intent.putExtra("chestCode", chestCode);
        intent.putExtra("drugStoreCode", drugStoreCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_drug);
        ImmersionBar.with(this).statusBarColor(R.color.white).init();
        selectDrugPresenter = new SelectDrugPresenter();
        selectDrugPresenter.setView(this);
        // Inflated without a parent; it is attached to the adapter only once the first response
        // arrives, so no empty hint shows while page 1 loads.
        emptyView = LayoutInflater.from(this).inflate(R.layout.data_empty, null);
        tv_hint = emptyView.findViewById(com.example.lanct_unicom_health.service.R.id.tv_hint);

        drugStoreCode = getIntent().getStringExtra("drugStoreCode");
        storageCode = getIntent().getStringExtra("storageCode");
        chestCode = getIntent().getStringExtra("chestCode");

        findViewById(R.id.imgBack).setOnClickListener(this);
        btSure = findViewById(R.id.btSure);
        btSure.setOnClickListener(this);
        et_input = findViewById(R.id.et_input);
        et_input.setOnEditorActionListener(this);
        rvData = findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectDrugAdapter();
        rvData.setAdapter(adapter);

        // First page is requested with whatever text the search field holds at this point, before
        // the adapter click and refresh listeners are wired.
        selectDrugPresenter.getDataList(currentIndex, pageSize, drugStoreCode, storageCode, chestCode,
                et_input.getText().toString());

        adapter.setOnClick(this);
        adapter.setNewData(dataList);
        tv_hint.setText("暂无数据");
        rel_refresh = findViewById(com.example.lanct_unicom_health.service.R.id.rel_refresh);
        rel_refresh.setOnRefreshListener(this);
        rel_refresh.setOnLoadmoreListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btSure:
                // Only drugs with a positive count are returned; e.g. counts 0, 2 and 1 yield a
                // two-item event.
                List<DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug> list = new ArrayList<>();
                for (DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug d : dataList) {
                    if (d.getCurrentCount() > 0) {
                        list.add(d);
                    }
                }
                EventBus.getDefault().post(new DrugEvent(list));
                finish();
                break;
        }
    }

    @Override
    public void add(int index) {
        // Caps the count at the drug's stock: with stock 5, a count of 4 becomes 5, and the next
        // tap only shows the toast.
        if ((dataList.get(index).getCurrentCount() + 1) > dataList.get(index).getDrugStock()) {
            ToastUtil.showToast("不可超出药品库存数量");
        } else {
            dataList.get(index).setCurrentCount(dataList.get(index).getCurrentCount() + 1);
            adapter.notifyItemChanged(index);

            // The label counts distinct drugs with a positive quantity, not the sum; counts 3 and
            // 1 give "确定 (2)".
            int total = 0;
            for (DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug d : dataList) {
                if (d.getCurrentCount() > 0) {
                    total++;
                }
            }
            if (total > 0) {
                btSure.setText("确定 (" + total + ")");
            } else {
                btSure.setText("确定");
            }
        }
    }

    @Override
    public void delete(int index) {
        int currentCount = dataList.get(index).getCurrentCount();
        // At zero nothing changes, so counts never go negative and the label is left as is.
        if (currentCount <= 0) {
        } else {
            dataList.get(index).setCurrentCount(dataList.get(index).getCurrentCount() - 1);
            adapter.notifyItemChanged(index);

            int total = 0;
            for (DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug d : dataList) {
                if (d.getCurrentCount() > 0) {
                    total++;
                }
            }
            if (total > 0) {
                btSure.setText("确定 (" + total + ")");
            } else {
                btSure.setText("确定");
            }
        }
    }

    @Override
    public void getDrugSuccess(DrugBean drugBean) {
        this.drugBean = drugBean;
        // The empty-view hint reflects the query, naming the searched text when one was given.
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            tv_hint.setText("暂无数据");
        } else {
            tv_hint.setText("未找到“" + et_input.getText().toString() + "”的相关内容");
        }
        adapter.setEmptyView(emptyView);
        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();
        hideProgressDialog();
        // Page 1 replaces the list; later pages append after the current end.
        if (currentIndex == 1) {
            dataList.clear();
        }
        // Marks where this page's items start so only they are seeded below; e.g. with 20 items
        // already loaded, page 2's items start at index 20.
        int firstNew = dataList.size();
        if (drugBean.getList() != null) {
            dataList.addAll(drugBean.getList());
        }
        // Once the loaded count equals the server total, load-more is marked finished on the
        // adapter.
        if (dataList.size() == drugBean.getTotal()) {
            adapter.loadMoreComplete();
        }

        // Restores quantities already chosen elsewhere by matching inventory code plus chest code,
        // so reopening the screen shows prior selections.
        for (DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug d1 : AddMoveActivity.list) {
            for (DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug d2 : dataList.subList(firstNew, dataList.size())) {
                if (TextUtils.equals(d1.getInventoryCode(), d2.getInventoryCode())
                        && TextUtils.equals(d1.getChestCode(), d2.getChestCode())) {//药品的库存code+货位code
                    d2.setCurrentCount(d1.getCurrentCount());
                }
            }
        }

        adapter.setNewData(dataList);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftInputUtils.hideKeyboard(this);
            // An empty query is not sent, but the search key is still consumed; other editor
            // actions return false so default handling runs.
            if (!TextUtils.isEmpty(et_input.getText().toString())) {
                currentIndex = 1;
                selectDrugPresenter.getDataList(1, pageSize, drugStoreCode, storageCode, chestCode,
                        et_input.getText().toString());
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 with the current search text, so the next success clears the
        // list.
        currentIndex = 1;
        selectDrugPresenter.getDataList(1, pageSize, drugStoreCode, storageCode, chestCode,
                et_input.getText().toString());
    }

    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
        // currentIndex is incremented before the request; onFailure rolls it back so a retry asks
        // for the same page.
        if (drugBean != null) {
            if (dataList.size() != drugBean.getTotal()) {
                selectDrugPresenter.getDataList(++currentIndex, pageSize, drugStoreCode, storageCode, chestCode,
                        et_input.getText().toString());
            } else {
                adapter.loadMoreComplete();
                rel_refresh.finishRefresh();
                rel_refresh.finishLoadmore();
            }
        } else {
            // No response has arrived yet, so the total is unknown and the next page is requested
            // anyway.
            selectDrugPresenter.getDataList(++currentIndex, pageSize, drugStoreCode, storageCode, chestCode,
                    et_input.getText().toString());
        }
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        // Undoes the load-more increment; page 1 stays at 1.
        if (currentIndex > 1) currentIndex--;
        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();
    }
}
