/*
 * Displays the drug chests of a drugstore, with a keyword search and a two-level filter popup, and
 * reloads the list through ChestPresenter whenever the query changes. onCreate reads the drugstore
 * and hospital codes from the launching intent, attaches this activity to the presenter and
 * requests the filter categories. Either category callback then requests the chest list, and that
 * request's success or failure callback fills the adapter and the empty-view hint. The popup edits
 * pending positions (drugTypePosition2, chestPosition2) over two shared FilterBean lists, and only
 * its confirm button turns the selection into drugTypePosition, chestPosition, drugstoreCode and
 * chestCode before querying again. Once filled, each list starts with a "全部" entry whose code is
 * null.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.ChestAdapter;
import com.example.lanct_unicom_health.adapter.FilterAdapter;
import com.example.lanct_unicom_health.ui.contract.ChestPresenter;
import com.example.lanct_unicom_health.ui.contract.IChestView;
import com.example.lanct_unicom_health.ui.dialog.ApprovalFilterPopWindow;
import com.example.lib_network.bean.ChestBean;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.SoftInputUtils;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ChestActivity extends BaseActivity implements View.OnClickListener, IChestView, TextWatcher {

    private RecyclerView rv_data;

    /**
     * Empty-state layout with no parent, handed to the adapter after each load; tv_hint inside it
     * shows either a generic message or one quoting the search keyword.
     */
    private View emptyView;
    private TextView tv_hint;
    private ChestAdapter chestAdapter;
    private TextView tvTitle;
    private TextView tvNumber;
    private EditText et_input;
    private ChestPresenter chestPresenter;
    /**
     * Category tree from getCategoryList; only its first element is read, and its drugstores feed
     * both filter lists. It stays null until the category request succeeds, which the filter
     * button checks.
     */
    private List<DirectBean> directBeans;
    private ApprovalFilterPopWindow filterPopWindow;
    private FilterAdapter oneAdapter;
    private FilterAdapter twoAdapter;
    /**
     * drugstoreCode is the drugstore filter sent with each chest query; it starts as the intent
     * value, is replaced on confirm, and becomes null when 全部 is chosen.
     */
    private String hospitalCode;
    private String drugstoreCode;
    private String drugstoreName;
    /**
     * True until the popup is first confirmed; while true, opening the popup finds the drugstore
     * by drugstoreCode rather than by saved index.
     */
    private boolean isFirstIn = true;
    /**
     * Chest filter for queries; null until a confirm picks a chest, and null again whenever 全部
     * (index 0) is confirmed.
     */
    private String chestCode;
    /**
     * Committed index into drugStoreSelectList, where an index i above 0 maps to drugstore i - 1
     * of the category data; it is -1 until the popup first opens.
     */
    private int drugTypePosition = -1;
    /**
     * Committed index into chestSelectList, where 0 is the 全部 entry.
     */
    private int chestPosition = 0;
    /**
     * Pending chest and drugstore indexes used while the popup is open; confirm does not read them
     * directly but reads the selection flags they were used to set.
     */
    int chestPosition2 = 0;
    int drugTypePosition2 = 0;
    /**
     * Drugstore options: a 全部 entry at index 0 followed by one entry per drugstore, rebuilt in
     * getDirectListSuccess.
     */
    private List<FilterBean> drugStoreSelectList = new ArrayList<>();
    /**
     * Chest options for the chosen drugstore, or for every drugstore under 全部, with a 全部 entry put
     * first when any chest exists; rebuilt by setFilterData and setFilterData2.
     */
    private List<FilterBean> chestSelectList = new ArrayList<>();

    /**
     * Starts this activity; onCreate reads the three extras back under these same keys, and
     * drugstoreName becomes the first title.
     */
    public static void goIntent(Context context, String drugstoreCode, String hospitalCode, String drugstoreName) {
        Intent intent = new Intent(context, ChestActivity.class);
        intent.putExtra("drugstoreCode", drugstoreCode);
        intent.putExtra("drugstoreName", drugstoreName);
        intent.putExtra("hospitalCode", hospitalCode);
        context.startActivity(intent);
    }

    /**
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chest);
        // The view must be attached before getCategoryList is called, because results come back
        // through the IChestView callbacks below.
        chestPresenter = new ChestPresenter();
        chestPresenter.setVM(this);
        drugstoreCode = getIntent().getStringExtra("drugstoreCode");
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        drugstoreName = getIntent().getStringExtra("drugstoreName");
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();

        findViewById(R.id.imgBack).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvNumber = findViewById(R.id.tvNumber);
        et_input = findViewById(R.id.et_input);
        rv_data = findViewById(R.id.rvData);
        rv_data.setLayoutManager(new LinearLayoutManager(this));
        chestAdapter = new ChestAdapter();
        chestAdapter.setHospitalCode(hospitalCode);
        rv_data.setAdapter(chestAdapter);

        // Inflated with no parent so the adapter can attach it as its empty view later.
        emptyView = LayoutInflater.from(this).inflate(R.layout.data_empty, null);
        tv_hint = emptyView.findViewById(com.example.lanct_unicom_health.service.R.id.tv_hint);

        findViewById(R.id.iv_icon_clear).setOnClickListener(this);
        findViewById(R.id.llFilter).setOnClickListener(this);

        et_input = findViewById(R.id.et_input);
        // A keyboard search hides the keyboard and queries with the current text and filters;
        // empty text is consumed without a request, so the clear icon is the way to reload without
        // a keyword. Other actions return false so default handling continues.
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SoftInputUtils.hideKeyboard(ChestActivity.this);
                    if (TextUtils.isEmpty(et_input.getText().toString())) {
                        return true;
                    }
                    chestPresenter.getChestInfo(chestCode, et_input.getText().toString(), drugstoreCode, hospitalCode);
                    return true;
                } else {
                    return false;
                }
            }
        });
        et_input.addTextChangedListener(this);
        // The dialog stays up until getDirectListSuccess or getDirectListFail hides it; both then
        // request the chest list.
        showProgressDialog();
        chestPresenter.getCategoryList();
        tvTitle.setText(drugstoreName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.llFilter:
                // showPop reads directBeans.get(0).getDrugStoreList() without null checks, so the
                // popup opens only when the category data has a first element with at least one
                // drugstore; otherwise a toast reports no filter data.
                if (directBeans == null) {
                    ToastUtil.showToast("暂无筛选数据");
                } else {
                    if (directBeans.size() == 0) {
                        ToastUtil.showToast("暂无筛选数据");
                        return;
                    }
                    if (directBeans.get(0).getDrugStoreList() == null || directBeans.get(0).getDrugStoreList().size() == 0) {
                        ToastUtil.showToast("暂无筛选数据");
                        return;
                    }
                    showPop();
                }
                break;
            case R.id.iv_icon_clear:
                // Clearing the text also queries again, reloading the list without a keyword,
                // since the keyboard search ignores empty input.
                et_input.setText("");
                chestPresenter.getChestInfo(chestCode, et_input.getText().toString(), drugstoreCode, hospitalCode);
                break;
        }
    }

    /**
     * Builds a new popup on each opening. Pending state starts from the committed drugstore index
     * with chest index 0. All flags are cleared and the drugstore flag is restored, then
     * setFilterData rebuilds the chest list around the committed chestPosition. The popup is
     * anchored below the search bar.
     */
    private void showPop() {
        chestPosition2 = 0;
        drugTypePosition2 = drugTypePosition;
        filterPopWindow = new ApprovalFilterPopWindow(this);
        filterPopWindow.setBackground(0);
        filterPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        filterPopWindow.setKeyboardAdaptive(true);

        View contentView = filterPopWindow.getContentView();
        RecyclerView rvOne = contentView.findViewById(R.id.rvOne);
        RecyclerView rvTwo = contentView.findViewById(R.id.rvTwo);

        for (FilterBean filterBean : chestSelectList) {
            filterBean.setSelect(false);
        }

        for (FilterBean filterBean : drugStoreSelectList) {
            filterBean.setSelect(false);
        }

        // After a confirm, the saved drugstore index picks the highlighted entry. On the first
        // opening, the entry whose code matches the drugstoreCode from the launching intent is
        // used instead. That also sets drugTypePosition, which falls back to the "全部" entry at
        // index 0 when no code matches.
        if (!isFirstIn) {
            for (int i = 0; i < drugStoreSelectList.size(); i++) {
                FilterBean filterBean = drugStoreSelectList.get(i);
                if (i == drugTypePosition) {
                    filterBean.setSelect(true);
                }
            }
        } else {
            drugTypePosition = 0;
            for (int i = 0; i < drugStoreSelectList.size(); i++) {
                FilterBean filterBean = drugStoreSelectList.get(i);
                if (TextUtils.equals(drugstoreCode, filterBean.getCategoryCode())) {
                    filterBean.setSelect(true);
                    drugTypePosition = i;
                }
            }
            drugStoreSelectList.get(drugTypePosition).setSelect(true);
        }

        // Uses the committed drugTypePosition and chestPosition, so reopening shows the chests of
        // the last confirmed drugstore with the last confirmed chest marked.
        setFilterData(contentView);

        // Both option grids use three columns.
        rvOne.setLayoutManager(new GridLayoutManager(this, 3));
        rvTwo.setLayoutManager(new GridLayoutManager(this, 3));
        oneAdapter = new FilterAdapter();
        twoAdapter = new FilterAdapter();
        rvOne.setAdapter(oneAdapter);
        rvTwo.setAdapter(twoAdapter);
        oneAdapter.setNewData(drugStoreSelectList);
        twoAdapter.setNewData(chestSelectList);
        // Choosing a drugstore resets the pending chest to 0, because the chest list is rebuilt
        // for that drugstore and an old index could point to another chest or past the end. For
        // example, picking entry 2 lists the chests of drugstore 1 of the category data, with 全部
        // marked.
        oneAdapter.setOnItemClickListener((adapter, view1, position) -> {
            drugTypePosition2 = position;
            chestPosition2 = 0;
            List<FilterBean> data = oneAdapter.getData();
            for (FilterBean filterBean :
                    data) {
                filterBean.setSelect(false);
            }
            data.get(position).setSelect(true);
            setFilterData2(contentView);

            // Marks drugStoreSelectList itself by index, which is the list the confirm button
            // scans.
            for (FilterBean filterBean : drugStoreSelectList) {
                filterBean.setSelect(false);
            }

            for (int i = 0; i < drugStoreSelectList.size(); i++) {
                FilterBean filterBean = drugStoreSelectList.get(i);
                if (i == drugTypePosition2) {
                    filterBean.setSelect(true);
                }
            }

            oneAdapter.setNewData(drugStoreSelectList);
            twoAdapter.setNewData(chestSelectList);
        });

        // Choosing a chest marks only that chest entry. The pending drugstore index is recomputed
        // from the flags, taking the last marked entry, so it matches what the upper grid shows.
        twoAdapter.setOnItemClickListener((adapter, view1, position) -> {
            chestPosition2 = position;
            for (FilterBean filterBean :
                    chestSelectList) {
                filterBean.setSelect(false);
            }

            for (int i = 0; i < drugStoreSelectList.size(); i++) {
                FilterBean filterBean = drugStoreSelectList.get(i);
                if (filterBean.isSelect()) {
                    drugTypePosition2 = i;
                }
            }

            chestSelectList.get(chestPosition2).setSelect(true);
            twoAdapter.setNewData(chestSelectList);
        });

        // Reset changes only the pending state: drugstore 全部 and chest 全部, with the chest list
        // rebuilt from every drugstore. The committed filters stay as they were until confirm.
        contentView.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chestPosition2 = 0;
                drugTypePosition2 = 0;
                for (FilterBean filterBeanOne :
                        drugStoreSelectList) {
                    filterBeanOne.setSelect(false);
                }

                drugStoreSelectList.get(drugTypePosition2).setSelect(true);

                setFilterData2(contentView);
                oneAdapter.setNewData(drugStoreSelectList);
                twoAdapter.setNewData(chestSelectList);
            }
        });

        contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm commits whichever entries are flagged, taking the last flagged index in
                // each list; the pending position fields are not read here.
                for (int i = 0; i < drugStoreSelectList.size(); i++) {
                    FilterBean filterBean = drugStoreSelectList.get(i);
                    if (filterBean.isSelect()) {
                        drugTypePosition = i;
                    }
                }

                for (int i = 0; i < chestSelectList.size(); i++) {
                    FilterBean filterBean = chestSelectList.get(i);
                    if (filterBean.isSelect()) {
                        chestPosition = i;
                    }
                }

                // Rebuilds the chest list for the committed drugstore with chestPosition marked;
                // chestCode is read from this rebuilt list below.
                setFilterData(contentView);

                if (drugStoreSelectList != null && drugStoreSelectList.size() > 0) {

                    // The 全部 entry has a null code, so a null drugstoreCode means all drugstores
                    // and the title reads 全部药房; otherwise the title becomes the chosen drugstore's
                    // name.
                    drugstoreCode = drugStoreSelectList.get(drugTypePosition).getCategoryCode();
                    if (drugstoreCode == null) {
                        tvTitle.setText("全部药房");
                    } else {
                        tvTitle.setText(drugStoreSelectList.get(drugTypePosition).getCategoryName());
                    }
                } else {
                    drugstoreCode = null;
                }

                if (chestSelectList != null && chestSelectList.size() > 0) {
                    // Index 0 here is 全部 with a null code, so choosing it clears the chest filter.
                    chestCode = chestSelectList.get(chestPosition).getCategoryCode();
                } else {
                    chestCode = null;
                }

                // After this, showPop restores the drugstore by saved index instead of matching
                // the intent's code.
                isFirstIn = false;
                filterPopWindow.dismiss();

                showProgressDialog();
                chestPresenter.getChestInfo(chestCode, et_input.getText().toString(), drugstoreCode, hospitalCode);
            }
        });

        filterPopWindow.setPopupGravity(Gravity.BOTTOM);
        filterPopWindow.showPopupWindow(findViewById(R.id.llSearch));
    }

    /**
     * Fills the list and the summary line; for example, a result with 3 chests and 12 drug kinds
     * shows 共3个货位 12种药品. A null result leaves the previous rows in place. The empty-view hint is
     * set either way: a generic message with no keyword, or one quoting the keyword.
     */
    @Override
    public void getChestInfoSuccess(ChestBean chestBean) {
        hideProgressDialog();
        if (chestBean != null) {
            tvNumber.setText("共" + chestBean.getChestNum() + "个货位 " + chestBean.getChestDrugCategorySumNum() + "种药品");
            chestAdapter.setNewData(chestBean.getChestDrugList());
        }

        if (TextUtils.isEmpty(et_input.getText().toString())) {
            tv_hint.setText("暂无数据");
        } else {
            tv_hint.setText("未找到“" + et_input.getText().toString() + "”的相关内容");
        }
        chestAdapter.setEmptyView(emptyView);
    }

    /**
     * Rebuilds the drugstore options from the first category element, marks the 全部 entry put at
     * the front, empties the chest options, and then loads chests with the current filters. On the
     * first load chestCode is still null and drugstoreCode is the intent's value.
     */
    @Override
    public void getDirectListSuccess(List<DirectBean> list) {
        hideProgressDialog();
        directBeans = list;
        drugStoreSelectList.clear();
        chestSelectList.clear();

        if (list != null && list.size() > 0) {
            DirectBean directBean = list.get(0);
            if (directBean.getDrugStoreList() != null) {
                for (int i = 0; i < directBean.getDrugStoreList().size(); i++) {
                    DirectBean.DrugStoreList drugStoreList = directBean.getDrugStoreList().get(i);
                    drugStoreSelectList.add(new FilterBean(drugStoreList.getDrugstoreName(), false, drugStoreList.getDrugstoreCode()));
                }
            }
        }

        // Inserted after the loop so each drugstore sits one index above its position in the
        // category data, which setFilterData relies on when it subtracts one.
        drugStoreSelectList.add(0, new FilterBean("全部", true, null));
        chestPresenter.getChestInfo(chestCode, et_input.getText().toString(), drugstoreCode, hospitalCode);
    }

    /**
     * Rebuilds chestSelectList for the committed drugstore index. A specific drugstore lists only
     * its own chests, and index 0 lists the chests of all drugstores in order. The chest section
     * is hidden when there are none; otherwise a 全部 entry goes first and the entry at
     * chestPosition is marked. This needs directBeans with a first element and a chest list in
     * each storage entry.
     */
    private void setFilterData(View contentView) {

        if (drugTypePosition != 0) {
            // 非全部
            chestSelectList.clear();
            contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
            DirectBean directBean = directBeans.get(0);
            // Minus one skips the 全部 entry, so drugTypePosition 3 reads drugstore 2 of the
            // category data.
            DirectBean.DrugStoreList drugStoreList = directBean.getDrugStoreList().get(drugTypePosition - 1);
            if (drugStoreList.getStorageList() != null) {
                if (drugStoreList.getStorageList() != null) {
                    for (DirectBean.DrugStoreList.StorageList storageList : drugStoreList.getStorageList()) {
                        for (int j = 0; j < storageList.getChestList().size(); j++) {
                            DirectBean.DrugStoreList.StorageList.ChestList chestList = storageList.getChestList().get(j);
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
                // Added only after the size check, so an empty result stays empty and its section
                // stays hidden; with chests present it moves each chest up by one, matching
                // chestPosition, where 0 means 全部.
                chestSelectList.add(0, new FilterBean("全部", false, null));
                chestSelectList.get(chestPosition).setSelect(true);
            }
        } else {
            chestSelectList.clear();
            for (DirectBean.DrugStoreList drugStoreList : directBeans.get(0).getDrugStoreList()) {
                if (drugStoreList.getStorageList() != null) {
                    for (DirectBean.DrugStoreList.StorageList storageList : drugStoreList.getStorageList()) {
                        for (int j = 0; j < storageList.getChestList().size(); j++) {
                            DirectBean.DrugStoreList.StorageList.ChestList chestList = storageList.getChestList().get(j);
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
                chestSelectList.get(chestPosition).setSelect(true);
            }
        }
    }

    /**
     * Performs the same rebuild as setFilterData, but driven by the pending drugTypePosition2 and
     * chestPosition2, so choices in the open popup leave the committed filters untouched.
     */
    private void setFilterData2(View contentView) {

        if (drugTypePosition2 != 0) {
            // 非全部
            chestSelectList.clear();
            contentView.findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
            DirectBean directBean = directBeans.get(0);
            DirectBean.DrugStoreList drugStoreList = directBean.getDrugStoreList().get(drugTypePosition2 - 1);
            if (drugStoreList.getStorageList() != null) {
                if (drugStoreList.getStorageList() != null) {
                    for (DirectBean.DrugStoreList.StorageList storageList : drugStoreList.getStorageList()) {
                        for (int j = 0; j < storageList.getChestList().size(); j++) {
                            DirectBean.DrugStoreList.StorageList.ChestList chestList = storageList.getChestList().get(j);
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
                chestSelectList.get(chestPosition2).setSelect(true);
            }
        } else {
            chestSelectList.clear();
            for (DirectBean.DrugStoreList drugStoreList : directBeans.get(0).getDrugStoreList()) {
                if (drugStoreList.getStorageList() != null) {
                    for (DirectBean.DrugStoreList.StorageList storageList : drugStoreList.getStorageList()) {
                        for (int j = 0; j < storageList.getChestList().size(); j++) {
                            DirectBean.DrugStoreList.StorageList.ChestList chestList = storageList.getChestList().get(j);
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
                chestSelectList.get(chestPosition2).setSelect(true);
            }
        }
    }

    /**
     * Without categories the filter stays unavailable, but the chest list is still requested with
     * the intent's drugstore code, and the error is shown.
     */
    @Override
    public void getDirectListFail(String message) {
        chestPresenter.getChestInfo(chestCode, et_input.getText().toString(), drugstoreCode, hospitalCode);
        hideProgressDialog();
        ToastUtil.showToast(message);
    }

    /**
     * Shows the error in the centre and still attaches the empty view with the same hint rules as
     * a successful load, so an empty list shows a message.
     */
    @Override
    public void onFailure(String msg) {
        ToastUtil.showCenterToast(msg);
        hideProgressDialog();
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            tv_hint.setText("暂无数据");
        } else {
            tv_hint.setText("未找到“" + et_input.getText().toString() + "”的相关内容");
        }
        chestAdapter.setEmptyView(emptyView);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Shows the clear icon only while the field holds text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            findViewById(R.id.iv_icon_clear).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_icon_clear).setVisibility(View.VISIBLE);
        }
    }
}
