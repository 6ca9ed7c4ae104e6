/*
 * Shows a paged, searchable list of drug entries, filtered by a category chosen from a popup, and
 * opens a detail screen when an entry is tapped. Every query goes through the presenter's
 * checkByDrug with the input text, categoryCode, the hospital code from SPUtils, currentIndex and
 * pageSize, and results return through checkByDrugSuccess or onFailure. currentIndex is shared
 * page state: search, clear, refresh and filter confirmation reset it to 1, load-more increments
 * it, and a failure steps it back. The category list is requested first, and the first drug query
 * is issued only from its success or failure callback.
 */
package com.example.lanct_unicom_health.ui.fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.CheckByDrugAdapter;
import com.example.lanct_unicom_health.adapter.OutFilterAdapter;
import com.example.lanct_unicom_health.ui.activity.KuCunDetailActivity;
import com.example.lanct_unicom_health.ui.contract.IInventoryView;
import com.example.lanct_unicom_health.ui.contract.InventoryPresenter;
import com.example.lanct_unicom_health.ui.dialog.FilterPopWindow;
import com.example.lib_network.bean.CheckByDrugBean;
import com.example.lib_network.bean.CheckByDrugStoreBean;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.bean.OutFilterBean;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.SoftInputUtils;
import com.example.lib_network.util.ToastUtil;
import com.netease.nim.avchatkit.common.util.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CheckByDrugFragment extends BaseFragment implements TextView.OnEditorActionListener, View.OnClickListener, IInventoryView, TextWatcher
        , BaseQuickAdapter.OnItemClickListener, OnLoadmoreListener, OnRefreshListener {

    private InventoryPresenter presenter;
    private RecyclerView rvData;
    private TextView tvNumber;
    private SmartRefreshLayout rel_refresh;
    private EditText et_input;
    private ImageView iv_icon_clear;
    private CheckByDrugAdapter checkByDrugAdapter;
    private String categoryCode;//药品分类编码
    /**
     * Pending category choice held while the popup is open; it is copied into categoryCode only
     * when the confirm button is pressed, so Reset alone does not change the active query.
     */
    String categoryCode2;//药品分类编码
    private FilterPopWindow filterPopWindow;
    private LinearLayout llSearch;
    private OutFilterAdapter oneAdapter;

    /**
     * Rows requested per page; with a server total of 45, load-more asks for pages 2 and 3, and
     * 20+20+5 rows bring byDrugBeanList up to the total.
     */
    private int pageSize = 20;
    private TextView tv_hint;
    private View emptyView;
    private int currentIndex = 1;
    /**
     * Last response received; onLoadmore compares its total with the rows loaded to decide whether
     * more pages remain.
     */
    private CheckByDrugBean checkByDrugBean;
    /**
     * Filter groups for the popup; getCategoryListSuccess adds the single drug category group, and
     * while the list is empty the filter button re-requests categories instead of opening the
     * popup.
     */
    private List<OutFilterBean> outFilterBeanList = new ArrayList<>();
    /**
     * Running copy of all rows loaded since the last page-1 result, used only to detect the final
     * page.
     */
    private List<CheckByDrugBean.Data> byDrugBeanList = new ArrayList<>();

    public static CheckByDrugFragment newInstance() {
        Bundle args = new Bundle();
        CheckByDrugFragment fragment = new CheckByDrugFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_check_by_drug;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        presenter = new InventoryPresenter();
        presenter.setView(this);
        iv_icon_clear = root.findViewById(R.id.iv_icon_clear);
        rvData = root.findViewById(R.id.rvData);
        rel_refresh = root.findViewById(com.example.lanct_unicom_health.service.R.id.rel_refresh);
        llSearch = root.findViewById(R.id.llSearch);
        root.findViewById(R.id.llFilter).setOnClickListener(this);
        root.findViewById(R.id.iv_icon_clear).setOnClickListener(this);
        rvData.setLayoutManager(new LinearLayoutManager(requireContext()));
        checkByDrugAdapter = new CheckByDrugAdapter();
        rvData.setAdapter(checkByDrugAdapter);
        tvNumber = root.findViewById(R.id.tvNumber);
        et_input = root.findViewById(R.id.et_input);
        et_input.setOnEditorActionListener(this);
        // The empty-state view is inflated once and reused; tv_hint inside it is rewritten after
        // each response to match the current input.
        emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.data_empty, null);
        // Its callback builds the filter group and then issues the first drug query, and it also
        // hides the progress dialog shown below.
        presenter.getCategoryList();
        tv_hint = emptyView.findViewById(com.example.lanct_unicom_health.service.R.id.tv_hint);
        et_input.addTextChangedListener(this);
        showProgressDialog("");
        checkByDrugAdapter.setOnItemClickListener(this);
        rel_refresh.setOnLoadmoreListener(this);
        rel_refresh.setOnRefreshListener(this);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is consumed; other actions return false so the default
        // editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //===收起键盘
            SoftInputUtils.hideKeyboard(requireActivity());
            // Searching with empty input sends no query; a text-free reload is issued by the clear
            // button instead.
            if (TextUtils.isEmpty(et_input.getText().toString())) {
                return true;
            }
            // A new search starts from page 1 so the success callback replaces rows rather than
            // appending them.
            currentIndex = 1;
            presenter.checkByDrug(et_input.getText().toString(), categoryCode, SPUtils.getString("SP_HOSPITAL_CODE"), currentIndex, pageSize);
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh popup on each open, first resetting every selection flag and then marking
     * items whose code equals the active categoryCode, so it reopens showing the last confirmed
     * choice rather than an unconfirmed one.
     */
    private void showPop() {
        for (OutFilterBean outFilterBean : outFilterBeanList) {
            for (FilterBean bean : outFilterBean.getFilterBean()) {
                bean.setSelect(false);
            }
        }
        // Only index 0, the drug category group, is matched; onClick opens the popup only when
        // outFilterBeanList is non-empty, so this index exists.
        for (int i = 0; i < 1; i++) {
            for (FilterBean filterBean : outFilterBeanList.get(i).getFilterBean()) {
                if (TextUtils.equals(categoryCode, filterBean.getCategoryCode())) {
                    filterBean.setSelect(true);
                }
            }
        }
        filterPopWindow = new FilterPopWindow(requireContext());
        filterPopWindow.setBackground(0);
        filterPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        filterPopWindow.setKeyboardAdaptive(true);
        // Caps the popup at two thirds of the display height; division happens first, so a 1920 px
        // display gives 1920 / 3 * 2 = 1280.
        int maxHeight = ScreenUtil.getDisplayHeight() / 3 * 2;
        filterPopWindow.setMaxHeight(maxHeight);

        View contentView = filterPopWindow.getContentView();
        RecyclerView oneRecyclerView = contentView.findViewById(R.id.rvData);
        oneRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        oneAdapter = new OutFilterAdapter();
        oneRecyclerView.setAdapter(oneAdapter);

        // The adapter is handed outFilterBeanList itself, and the confirm handler later reads
        // isSelect from those same FilterBean objects.
        oneAdapter.setNewData(outFilterBeanList);

        contentView.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oneAdapter != null) {
                    //全部置为空
                    for (OutFilterBean outFilterBean : outFilterBeanList) {
                        for (FilterBean filterBean : outFilterBean.getFilterBean()) {
                            filterBean.setSelect(false);
                        }
                    }
                    // After clearing, the first item of each group, the 全部 entry added in
                    // getCategoryListSuccess, is selected; categoryCode2 becomes an empty string
                    // while categoryCode stays until confirm.
                    for (OutFilterBean outFilterBean : outFilterBeanList) {
                        outFilterBean.getFilterBean().get(0).setSelect(true);
                    }
                    oneAdapter.setNewData(outFilterBeanList);
                    categoryCode2 = "";
                }
            }
        });
        contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopWindow.dismiss();
                // Scans only the first group; if several items are selected the last one wins, and
                // if none is selected categoryCode2 keeps its previous value.
                for (FilterBean bean : outFilterBeanList.get(0).getFilterBean()) {
                    if (bean.isSelect()) {
                        categoryCode2 = bean.getCategoryCode();
                    }
                }
                // Commits the pending choice and restarts from page 1 with the current input text.
                categoryCode = categoryCode2;
                currentIndex = 1;
                showProgressDialog("");
                presenter.checkByDrug(et_input.getText().toString(), categoryCode, SPUtils.getString("SP_HOSPITAL_CODE"), currentIndex, pageSize);
            }
        });
        filterPopWindow.setPopupGravity(Gravity.BOTTOM);
        filterPopWindow.showPopupWindow(llSearch);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Empties the input and reloads page 1 with empty text and the current category; setText
        // also fires afterTextChanged, which hides this clear icon.
        if (id == R.id.iv_icon_clear) {
            currentIndex = 1;
            et_input.setText("");
            presenter.checkByDrug(et_input.getText().toString(), categoryCode, SPUtils.getString("SP_HOSPITAL_CODE"), currentIndex, pageSize);
        } else if (id == R.id.llFilter) {
            // When categories never loaded, the tap retries the category request instead of
            // opening an empty popup, and its success callback also reruns the drug query.
            if (outFilterBeanList == null || outFilterBeanList.size() == 0) {
                showProgressDialog("");
                presenter.getCategoryList();
            } else {
                showPop();
            }
        }
    }


    @Override
    public void onFailure(String mes) {
        hideProgressDialog();
        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();
        // A failed load-more undoes the increment made in onLoadmore, so the next attempt requests
        // the same page again; page 1 is never stepped below 1.
        if (currentIndex > 1) {
            currentIndex--;
        }
        // The hint reads 暂无数据 when the input is empty, otherwise a not-found message that quotes
        // the input.
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            tv_hint.setText("暂无数据");
        } else {
            tv_hint.setText("未找到“" + et_input.getText().toString() + "”的相关内容");
        }
        checkByDrugAdapter.setEmptyView(emptyView);
        ToastUtil.showToast(mes);
    }

    @Override
    public void checkByDrugSuccess(CheckByDrugBean checkByDrugBean) {
        // Kept for onLoadmore, which compares its total with the rows loaded so far.
        this.checkByDrugBean = checkByDrugBean;
        hideProgressDialog();
        if (checkByDrugBean != null) {
            // The count shows the server total; page 1 replaces the adapter data and later pages
            // are appended to it.
            tvNumber.setText("共" + checkByDrugBean.getTotal() + "种药品");
            if (currentIndex == 1) {
                checkByDrugAdapter.setNewData(checkByDrugBean.getList());
            } else if (checkByDrugBean.getList() != null) {
                checkByDrugAdapter.addData(checkByDrugBean.getList());
            }
        }
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            tv_hint.setText("暂无数据");
        } else {
            tv_hint.setText("未找到“" + et_input.getText().toString() + "”的相关内容");
        }

        // byDrugBeanList follows the adapter: cleared on page 1 and extended with each later page.
        if (currentIndex == 1) {
            byDrugBeanList.clear();
        }
        if (checkByDrugBean.getList() != null) {
            byDrugBeanList.addAll(checkByDrugBean.getList());
        }
        // With a total of 45 and pageSize 20, the count reaches 45 after the third page and
        // loadMoreComplete is called.
        if (byDrugBeanList.size() == checkByDrugBean.getTotal()) {
            checkByDrugAdapter.loadMoreComplete();
        }
        // Both indicators are stopped here because this callback serves refresh and load-more
        // alike.
        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();
        checkByDrugAdapter.setEmptyView(emptyView);
    }

    @Override
    public void checkByDrugStoreSuccess(CheckByDrugStoreBean checkByDrugStoreBean) {

    }

    @Override
    public void getDirectListSuccess(List<DirectBean> directBeanList) {

    }

    @Override
    public void getDirectListFail(String mes) {

    }

    @Override
    public void getCategoryLisFail(String mes) {
        hideProgressDialog();
        ToastUtil.showToast(mes);
        // Even when categories fail, the drug list is still loaded with the current categoryCode;
        // outFilterBeanList stays empty, so the filter button retries the category request later.
        presenter.checkByDrug(et_input.getText().toString(), categoryCode, SPUtils.getString("SP_HOSPITAL_CODE"), currentIndex, pageSize);
    }

    @Override
    public void getCategoryListSuccess(List<FilterBean> categoryList) {
        hideProgressDialog();
        // A pre-selected 全部 item is prepended, carrying the categoryCode current at this moment,
        // before the list becomes the single group 药品分类.
        categoryList.add(0, new FilterBean("全部", true, categoryCode));
        outFilterBeanList.add(new OutFilterBean("药品分类", categoryList));
        presenter.checkByDrug(et_input.getText().toString(), categoryCode, SPUtils.getString("SP_HOSPITAL_CODE"), currentIndex, pageSize);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon is visible only while the input has text; this runs for typing and for
        // setText calls alike.
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            iv_icon_clear.setVisibility(View.GONE);
        } else {
            iv_icon_clear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter data, which holds every page loaded since the last
        // page-1 request.
        CheckByDrugBean.Data data = (CheckByDrugBean.Data) adapter.getData().get(position);
        KuCunDetailActivity.goIntent(requireActivity(), data);
    }

    /**
     * Before any response checkByDrugBean is null and the next page is requested blindly;
     * afterwards, when the loaded count equals the total, no request is made and the indicators
     * are stopped here because no callback will stop them.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

        if (checkByDrugBean != null) {
            if (byDrugBeanList.size() != checkByDrugBean.getTotal()) {
                currentIndex++;
                presenter.checkByDrug(et_input.getText().toString(), categoryCode, SPUtils.getString("SP_HOSPITAL_CODE"), currentIndex, pageSize);
            } else {
                checkByDrugAdapter.loadMoreComplete();
                rel_refresh.finishRefresh();
                rel_refresh.finishLoadmore();
            }
        } else {
            currentIndex++;
            presenter.checkByDrug(et_input.getText().toString(), categoryCode, SPUtils.getString("SP_HOSPITAL_CODE"), currentIndex, pageSize);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 with the current text and category, and the success
        // callback replaces the adapter data.
        currentIndex = 1;
        presenter.checkByDrug(et_input.getText().toString(), categoryCode, SPUtils.getString("SP_HOSPITAL_CODE"), currentIndex, pageSize);
    }
}
