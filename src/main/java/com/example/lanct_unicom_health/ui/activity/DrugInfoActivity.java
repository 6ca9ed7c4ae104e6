/*
 * Lists drugs in one of two modes, chosen in onCreate. If the intent carries a serialized
 * CaiGouApprovalBean under "mApprovalBean", the list and totals come from that bean, and a search
 * filters it in memory by drug name. Otherwise the name and the hospital, chest and drugstore
 * codes from the intent drive a JSON POST for inventory detail, and a search sends that request
 * again with the typed text as drugName. A search runs on the keyboard's search action or when the
 * clear icon is tapped. afterTextChanged only updates the empty-view hint and the clear icon.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.DrugInfoAdapter;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.CaiGouApprovalBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.SoftInputUtils;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DrugInfoActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private TextView tvNumber, tvTitle, tv_hint;
    private RecyclerView rvData;
    private EditText et_input;
    /**
     * These are set only in network mode and stay null when an approval bean was passed.
     */
    private String hospitalCode, name, chestCode, drugstoreCode;
    /**
     * When this is non-null, the activity runs in in-memory mode for its whole lifetime.
     */
    private CaiGouApprovalBean caiGouApprovalBean;//单个详情
    private DrugInfoAdapter drugInfoAdapter;
    /**
     * A buffer for filtered results, cleared at the start of every search.
     */
    private List<CaiGouApprovalBean.DrugDetail> searchList = new ArrayList<>();
    /**
     * One empty view is inflated and reused. Its tv_hint text is rewritten by afterTextChanged and
     * by the network callback.
     */
    private View emptyView;

    /**
     * Puts five string extras and never "mApprovalBean", so a launch through this method always
     * takes the network mode.
     */
    public static void goIntent(Context context, String name, String hospitalCode, String numberWord, String chestCode, String drugstoreCode) {
        Intent intent = new Intent(context, DrugInfoActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("hospitalCode", hospitalCode);
        intent.putExtra("numberWord", numberWord);
        intent.putExtra("chestCode", chestCode);
        intent.putExtra("drugstoreCode", drugstoreCode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_info);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .init();
        findViewById(R.id.imgBack).setOnClickListener(this);
        caiGouApprovalBean = (CaiGouApprovalBean) getIntent().getSerializableExtra("mApprovalBean");
        // Inflated with no parent. The view is attached to the adapter only after a filter or a
        // network result, so the initial bean list has no empty view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.data_empty, null);

        tvTitle = findViewById(R.id.tvTitle);
        tv_hint = emptyView.findViewById(com.example.lanct_unicom_health.service.R.id.tv_hint);
        et_input = findViewById(R.id.et_input);
        tvNumber = findViewById(R.id.tvNumber);
        rvData = findViewById(R.id.rvData);

        findViewById(R.id.iv_icon_clear).setOnClickListener(this);

        rvData.setLayoutManager(new LinearLayoutManager(this));
        drugInfoAdapter = new DrugInfoAdapter();
        rvData.setAdapter(drugInfoAdapter);
        if (caiGouApprovalBean != null) {
            drugInfoAdapter.setSupplierName(caiGouApprovalBean.getSupplierName());
            drugInfoAdapter.setNewData(caiGouApprovalBean.getDrugDetailList());
            tvTitle.setText("药品信息");
            // The summary reads "共N种药品  M件药品", where N is the number of detail entries and M is
            // the bean's sum. For example, 3 entries with a sum of 10 give "共3种药品  10件药品".
            tvNumber.setText("共" + caiGouApprovalBean.getDrugDetailList().size() + "种药品  " + caiGouApprovalBean.getSumNumber() + "件药品");
        } else {
            name = getIntent().getStringExtra("name");
            drugstoreCode = getIntent().getStringExtra("drugstoreCode");
            chestCode = getIntent().getStringExtra("chestCode");
            hospitalCode = getIntent().getStringExtra("hospitalCode");
            getDrugDetailInfo();
        }
        et_input.addTextChangedListener(this);
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled. It hides the keyboard and returns true. Empty
                // input stops there without a search, and other actions return false so the editor
                // handles them.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        SoftInputUtils.hideKeyboard(DrugInfoActivity.this);
                        if (TextUtils.isEmpty(et_input.getText().toString())) {
                            return true;
                        }
                        search();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            // Clearing the text and then searching restores the full bean list, or in network mode
            // fetches again with an empty drugName.
            case R.id.iv_icon_clear:
                et_input.setText("");
                search();
                break;
        }
    }

    //搜索
    private void search() {
        // In bean mode, empty input restores the full list and the bean's own total. Otherwise
        // entries whose drug name contains the text, case-sensitive, are kept, and their
        // purchase-plan numbers are summed. For example, two matches with 4 and 6 give "共2种药品
        // 10件药品". In network mode the work is handed to getDrugDetailInfo.
        searchList.clear();
        if (caiGouApprovalBean != null) {
            if (TextUtils.isEmpty(et_input.getText().toString())) {
                tvNumber.setText("共" + caiGouApprovalBean.getDrugDetailList().size() + "种药品  " + caiGouApprovalBean.getSumNumber() + "件药品");
                drugInfoAdapter.setNewData(caiGouApprovalBean.getDrugDetailList());
            } else {
                for (CaiGouApprovalBean.DrugDetail drugDetail : caiGouApprovalBean.getDrugDetailList()) {
                    if (drugDetail.getDrugName().contains(et_input.getText().toString())) {
                        searchList.add(drugDetail);
                    }
                }
                drugInfoAdapter.setNewData(searchList);
                int num = 0;
                for (CaiGouApprovalBean.DrugDetail drugDetail : searchList) {
                    num = num + drugDetail.getPurchasePlanNumber();
                }

                tvNumber.setText("共" + searchList.size() + "种药品  " + num + "件药品");
                drugInfoAdapter.setEmptyView(emptyView);
            }
        } else {
            getDrugDetailInfo();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit without searching. It sets the hint for the next empty result to
        // "暂无数据" when the input is empty, or to a message that quotes the input. It also shows the
        // clear icon only while there is text.
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            tv_hint.setText("暂无数据");
        } else {
            tv_hint.setText("未找到“" + et_input.getText().toString() + "”的相关内容");
        }
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            findViewById(R.id.iv_icon_clear).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_icon_clear).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a JSON body from the four codes and the current input, posts it, and shows a progress
     * dialog. On success with non-null data it fills the adapter, sums each entry's inventory,
     * sets the title to the passed name, refreshes the hint and attaches the empty view. On
     * success with null data it shows the response message instead.
     */
    public void getDrugDetailInfo() {
        showProgressDialog();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("chestCode", chestCode);
        hashMap.put("drugName", et_input.getText().toString());
        hashMap.put("drugstoreCode", drugstoreCode);
        hashMap.put("hospitalCode", hospitalCode);
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().getDrugDetailInfo("http://api.example/operation/app-inventory/byStore/detail", body).compose(RxSchedulersUtils.io_main()).subscribe(new HttpResultSubscriber<List<CaiGouApprovalBean.DrugDetail>>() {
            @Override
            public void success(HttpResult<List<CaiGouApprovalBean.DrugDetail>> data) {
                hideProgressDialog();
                if (data.getData() != null) {
                    drugInfoAdapter.setNewData(data.getData());
                    int num = 0;
                    for (CaiGouApprovalBean.DrugDetail drugDetail : data.getData()) {
                        // Inventory values are summed, so entries with 5 and 7 give "共2种药品
                        // 12件药品".
                        num = num + drugDetail.getSumInventory();
                    }
                    tvNumber.setText("共" + data.getData().size() + "种药品  " + num + "件药品");
                    tvTitle.setText(name);
                    if (TextUtils.isEmpty(et_input.getText().toString())) {
                        tv_hint.setText("暂无数据");
                    } else {
                        tv_hint.setText("未找到“" + et_input.getText().toString() + "”的相关内容");
                    }
                    drugInfoAdapter.setEmptyView(emptyView);
                } else {
                    ToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable tr) {
                super.onError(tr);
                hideProgressDialog();
            }

            // Shows the error message from the server response as a toast.
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                ToastUtil.showToast(message);

            }
        });


    }

}
