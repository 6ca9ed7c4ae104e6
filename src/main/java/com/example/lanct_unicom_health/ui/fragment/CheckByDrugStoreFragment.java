/*
 * Shows the drug stores of the hospital whose code is stored under "SP_HOSPITAL_CODE", each with
 * its drugs, narrowed by a store picked in a popup and by a typed keyword. Setup binds this
 * fragment to an InventoryPresenter and asks for filter data first. The filter callback builds the
 * store options and then makes the first list request. A failed filter request makes the same
 * request with no store code. List results come back through checkByDrugStoreSuccess or onFailure,
 * which fill the adapter and set the empty-view hint. The popup changes only staged indexes, and
 * the chosen store index and its categoryCode are kept only on confirm; every later request reuses
 * that categoryCode.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.CheckByDrugStoreAdapter;
import com.example.lanct_unicom_health.adapter.FilterAdapter;
import com.example.lib_network.bean.FilterBean;
import com.example.lanct_unicom_health.ui.contract.IInventoryView;
import com.example.lanct_unicom_health.ui.contract.InventoryPresenter;
import com.example.lanct_unicom_health.ui.dialog.ApprovalFilterPopWindow;
import com.example.lib_network.bean.CheckByDrugBean;
import com.example.lib_network.bean.CheckByDrugStoreBean;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.util.SPUtils;
import com.example.lib_network.util.SoftInputUtils;
import com.example.lib_network.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CheckByDrugStoreFragment extends BaseFragment implements TextView.OnEditorActionListener, View.OnClickListener, IInventoryView, TextWatcher {
    private EditText et_input;
    private TextView tvNumber;
    private android.widget.LinearLayout llSearch;
    //弹窗
    private ApprovalFilterPopWindow filterPopWindow;
    private RecyclerView rvData;
    private CheckByDrugStoreAdapter checkByDrugStoreAdapter;
    private View emptyView;
    private TextView tv_hint;
    private InventoryPresenter presenter;
    private FilterAdapter oneAdapter, twoAdapter;
    private List<FilterBean> oneList = new ArrayList<>();
    private ImageView iv_icon_clear;

    public static CheckByDrugStoreFragment newInstance() {
        Bundle args = new Bundle();
        CheckByDrugStoreFragment fragment = new CheckByDrugStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_check_by_drug_store;
    }

    @Override
    public void initView(View mRootView, Bundle savedInstanceState) {
        presenter = new InventoryPresenter();
        // Inflated once with no parent and reused as the adapter's empty view; only the text of
        // tv_hint changes between results.
        emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.data_empty, null);
        tv_hint = emptyView.findViewById(com.example.lanct_unicom_health.service.R.id.tv_hint);
        iv_icon_clear = mRootView.findViewById(R.id.iv_icon_clear);
        // Must run before getDirect below so the filter and list callbacks reach this fragment.
        presenter.setVM(this);
        mRootView.findViewById(R.id.iv_icon_clear).setOnClickListener(this);
        tvNumber = mRootView.findViewById(R.id.tvNumber);
        llSearch = mRootView.findViewById(R.id.llSearch);
        rvData = mRootView.findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(requireContext()));
        checkByDrugStoreAdapter = new CheckByDrugStoreAdapter();
        rvData.setAdapter(checkByDrugStoreAdapter);
        mRootView.findViewById(R.id.llFilter).setOnClickListener(this);
        et_input = mRootView.findViewById(R.id.et_input);
        et_input.setOnEditorActionListener(this);
        // Also makes this fragment react to text edits; clearing the box triggers a reload in
        // afterTextChanged.
        et_input.addTextChangedListener(this);
        presenter.getDirect();

    }


    /**
     * After getDirectListSuccess, index 0 is the "全部" entry with a null code and the following
     * indexes are the first DirectBean's stores in order; drugTypePosition indexes into this list.
     */
    private List<com.example.lib_network.bean.FilterBean> drugStoreSelectList = new ArrayList<>();
    private List<com.example.lib_network.bean.FilterBean> chestSelectList = new ArrayList<>();
    /**
     * Copies the kept indexes into the staged ones, so closing the popup without confirming leaves
     * the kept selection as it was.
     */
    private void showPop() {
        chestPosition2 = chestPosition;
        drugTypePosition2 = drugTypePosition;
        filterPopWindow = new ApprovalFilterPopWindow(requireContext());
        filterPopWindow.setBackground(0);
        filterPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        filterPopWindow.setKeyboardAdaptive(true);
        View view = filterPopWindow.getContentView();
        RecyclerView rvOne = view.findViewById(R.id.rvOne);
        // Only the first option grid is used; the second section stays hidden.
        view.findViewById(R.id.llTwo).setVisibility(View.GONE);
        // The FilterBean objects outlive the popup and keep flags from taps that were never
        // confirmed. For example, a user taps index 2 and closes the popup while drugTypePosition
        // is 1; these loops mark index 1 again on reopen.
        for (com.example.lib_network.bean.FilterBean bean : drugStoreSelectList) {
            bean.setSelect(false);
        }
        for (int i = 0; i < drugStoreSelectList.size(); i++) {
            com.example.lib_network.bean.FilterBean filterBean = drugStoreSelectList.get(i);
            if (i == drugTypePosition) {
                filterBean.setSelect(true);
            }
        }
        // Options are laid out three per row.
        rvOne.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        oneAdapter = new FilterAdapter();
        rvOne.setAdapter(oneAdapter);
        oneAdapter.setNewData(drugStoreSelectList);
        oneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only stages the index. It also resets the staged chest index and re-marks
                // the select flags on drugStoreSelectList from drugTypePosition2 before reloading
                // the grid.
                drugTypePosition2 = position;
                chestPosition2 = 0;
                List<com.example.lib_network.bean.FilterBean> data = oneAdapter.getData();
                for (com.example.lib_network.bean.FilterBean bean : data) {
                    bean.setSelect(false);
                }
                data.get(position).setSelect(true);
                for (com.example.lib_network.bean.FilterBean bean : drugStoreSelectList) {
                    bean.setSelect(false);
                }
                for (int i = 0; i < drugStoreSelectList.size(); i++) {
                    com.example.lib_network.bean.FilterBean filterBean = drugStoreSelectList.get(i);
                    if (i == drugTypePosition2) {
                        filterBean.setSelect(true);
                    }
                }
                oneAdapter.setNewData(drugStoreSelectList);
            }
        });
        //重置事件
        view.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset stages index 0, the "全部" entry, which is present whenever the popup can
                // open; like a tap, it applies only on confirm.
                chestPosition2 = 0;
                drugTypePosition2 = 0;
                for (com.example.lib_network.bean.FilterBean bean : drugStoreSelectList) {
                    bean.setSelect(false);
                }
                drugStoreSelectList.get(drugTypePosition2).setSelect(true);
                oneAdapter.setNewData(drugStoreSelectList);
            }
        });
        view.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopWindow.dismiss();
                showProgressDialog("");
                // Commits the staged index and takes its code. Index 0 gives a null categoryCode,
                // and the request keeps the current keyword.
                drugTypePosition = drugTypePosition2;
                categoryCode = drugStoreSelectList.get(drugTypePosition).getCategoryCode();
                presenter.checkByDrugStore(categoryCode, et_input.getText().toString(), SPUtils.getString("SP_HOSPITAL_CODE"));
            }
        });
        // The popup opens below the search bar it is anchored to.
        filterPopWindow.setPopupGravity(Gravity.BOTTOM);
        filterPopWindow.showPopupWindow(llSearch);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is consumed; other actions return false and keep their
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //点击搜索按钮
            SoftInputUtils.hideKeyboard(requireActivity());
            // An empty keyword sends nothing here, because clearing the box has already reloaded
            // the list in afterTextChanged.
            if (TextUtils.isEmpty(et_input.getText().toString())) {
                return true;
            }
            // A keyboard search keeps the store chosen in the filter.
            presenter.checkByDrugStore(categoryCode, et_input.getText().toString(), SPUtils.getString("SP_HOSPITAL_CODE"));
            return true;
        }
        return false;
    }

    @Override
    public void checkByDrugStoreSuccess(CheckByDrugStoreBean bean) {
        if (bean != null) {
            // The count is the number of store rows, 0 when the list is null or empty; with 3
            // stores and a drug category count of 12 the header reads "共3个药房  12种药品".
            int size = 0;
            if (bean.getDrugStoreDrugList() != null && bean.getDrugStoreDrugList().size() != 0) {
                size = bean.getDrugStoreDrugList().size();
            }
            tvNumber.setText("共" + size + "个药房" + "  " + bean.getDrugCategoryNum() + "种药品");
            // The old rows are cleared and the adapter notified before the hospital code and the
            // new list are set.
            checkByDrugStoreAdapter.getData().clear();
            checkByDrugStoreAdapter.notifyDataSetChanged();
            checkByDrugStoreAdapter.setHospitalCode(bean.getHospitalCode());
            checkByDrugStoreAdapter.setNewData(bean.getDrugStoreDrugList());
        }
        // The progress dialog is hidden even when the bean is null.
        hideProgressDialog();
        // The hint depends on whether a keyword was typed; the empty view shows it when the
        // adapter has no rows.
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            tv_hint.setText("暂无数据");
        } else {
            tv_hint.setText("未找到“" + et_input.getText().toString() + "”的相关内容");
        }
        checkByDrugStoreAdapter.setEmptyView(emptyView);
    }

    /**
     * drugTypePosition is the kept index into drugStoreSelectList; the fields ending in 2 hold the
     * popup's staged choice until confirm.
     */
    private int drugTypePosition = 0, chestPosition = 0;
    int chestPosition2 = 0, drugTypePosition2 = 0;
    /**
     * Stays null until a popup confirm, and becomes null again when "全部" is confirmed; keyword
     * searches and clears send this value.
     */
    private String categoryCode = null;


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Clearing the text also hides the clear icon through afterTextChanged; the request keeps
        // the kept store code.
        if (i == R.id.iv_icon_clear) {
            et_input.setText("");
            presenter.checkByDrugStore(categoryCode, et_input.getText().toString(),
                    SPUtils.getString("SP_HOSPITAL_CODE"));
        } else if (i == R.id.llFilter) {
            // The popup opens only when the first DirectBean has at least one store; otherwise a
            // toast says there is no filter data.
            if (directBeans == null) {
                ToastUtil.showToast("暂无筛选数据");
                return;
            }
            if (directBeans.size() == 0) {
                ToastUtil.showToast("暂无筛选数据");
                return;
            }
            if (directBeans.get(0).getDrugStoreList() == null || directBeans.get(0).getDrugStoreList().size() == 0) {
                ToastUtil.showToast("暂无筛选数据");
                return;
            }
            //初始化弹窗
            showPop();
        }
    }

    /**
     * Stays null until getDirectListSuccess runs, so after a failed filter request the filter
     * button only shows the toast.
     */
    private List<DirectBean> directBeans;
    //筛选条件
    @Override
    public void getDirectListSuccess(List<DirectBean> beans) {
        this.directBeans = beans;
        // Both lists are emptied first so a repeated callback does not duplicate the options.
        drugStoreSelectList.clear();
        chestSelectList.clear();
        if(beans!=null && beans.size()>0){
            DirectBean directBean = beans.get(0);
            if(directBean.getDrugStoreList()!=null){
                for (int i = 0; i < directBean.getDrugStoreList().size(); i++) {
                    DirectBean.DrugStoreList drugStoreList = directBean.getDrugStoreList().get(i);
                    drugStoreSelectList.add(new com.example.lib_network.bean.FilterBean(drugStoreList.getDrugstoreName(), false, drugStoreList.getDrugstoreCode()));
                }
            }
        }
        // "全部" is added last at index 0, selected and with a null code, so the list holds at least
        // this entry even when beans is null or empty. Stores A and B give [全部, A, B], where index
        // 2 is B.
        drugStoreSelectList.add(0, new com.example.lib_network.bean.FilterBean("全部", true, null));
        // The first load sends an empty category, which covers all stores, with whatever keyword
        // is already typed.
        presenter.checkByDrugStore("", et_input.getText().toString(), SPUtils.getString("SP_HOSPITAL_CODE"));
    }

    @Override
    public void getDirectListFail(String message) {
        // The list still loads when the filter request fails; directBeans stays null, so the
        // filter popup stays closed.
        presenter.checkByDrugStore("", et_input.getText().toString(), SPUtils.getString("SP_HOSPITAL_CODE"));
    }

    @Override
    public void getCategoryListSuccess(List<com.example.lib_network.bean.FilterBean> directBeans) {

    }

    @Override
    public void checkByDrugSuccess(CheckByDrugBean bean) {

    }

    @Override
    public void getCategoryLisFail(String message) {

    }

    /**
     * Uses the same hint rule as a successful load, then hides the progress dialog and shows the
     * message as a toast.
     */
    @Override
    public void onFailure(String message) {
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            tv_hint.setText("暂无数据");
        } else {
            tv_hint.setText("未找到“" + et_input.getText().toString() + "”的相关内容");
        }
        checkByDrugStoreAdapter.setEmptyView(emptyView);
        hideProgressDialog();
        ToastUtil.showToast(message);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the input reloads the list without a keyword, keeping the store chosen in the
        // filter. Non-empty text only shows the clear icon, and the search itself waits for the
        // keyboard search action.
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            iv_icon_clear.setVisibility(View.GONE);
            presenter.checkByDrugStore(categoryCode, et_input.getText().toString(), SPUtils.getString("SP_HOSPITAL_CODE"));
        } else {
            iv_icon_clear.setVisibility(View.VISIBLE);
        }
    }
}
