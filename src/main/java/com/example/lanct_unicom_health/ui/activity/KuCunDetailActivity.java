/*
 * Shows the stock detail of one drug. The caller passes a CheckByDrugBean.Data, whose name, total
 * stock, specification, category and approval number fill the header straight away. onCreate then
 * asks KuCunDetailPresenter for per-entry inventory by drug code and hospital code. The presenter
 * answers through the IKuCunDetailView callbacks, which hide the progress dialog and either fill
 * the list or show a toast.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.KuCunAdapter;
import com.example.lanct_unicom_health.ui.contract.IKuCunDetailView;
import com.example.lanct_unicom_health.ui.contract.KuCunDetailPresenter;
import com.example.lib_network.bean.CheckByDrugBean;
import com.example.lib_network.bean.KuCunBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class KuCunDetailActivity extends BaseActivity implements View.OnClickListener, IKuCunDetailView {
    private TextView tvDrugName;
    private TextView tvKuCun;
    private TextView tvRight1;
    private TextView tvRight2;
    private TextView tvRight3;
    private RecyclerView rvData;
    private KuCunAdapter kuCunAdapter;
    private CheckByDrugBean.Data checkByDrugBean;
    private KuCunDetailPresenter presenter;

    /**
     * The bean is passed as a Serializable extra under the CheckByDrugBean key, which is the key
     * onCreate reads back.
     */
    public static void goIntent(Context context,CheckByDrugBean.Data checkByDrugBean){
        Intent intent = new Intent(context,KuCunDetailActivity.class);
        intent.putExtra("CheckByDrugBean",checkByDrugBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ku_cun_detail);
        // The presenter is created and given this view before any request, so its callbacks have a
        // target when getInventoryDetail answers.
        presenter = new KuCunDetailPresenter();
        presenter.setVM(this);

        // This screen expects the extra to be present, because the header reads the bean's fields
        // without a null check.
        checkByDrugBean = (CheckByDrugBean.Data) getIntent().getSerializableExtra("CheckByDrugBean");

        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();
        findViewById(R.id.imgBack).setOnClickListener(this);

        tvDrugName = findViewById(R.id.tvDrugName);
        tvKuCun = findViewById(R.id.tvKuCun);
        tvRight1 = findViewById(R.id.tvRight1);
        tvRight2 = findViewById(R.id.tvRight2);
        tvRight3 = findViewById(R.id.tvRight3);

        rvData = findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(this));

        kuCunAdapter = new KuCunAdapter();
        rvData.setAdapter(kuCunAdapter);

        tvDrugName.setText(checkByDrugBean.getDrugName());
        // Total stock follows a fixed inventory label, so a sum of 12 is shown as 库存：12.
        tvKuCun.setText("库存：" + checkByDrugBean.getSumInventory());
        tvRight1.setText(checkByDrugBean.getDrugSpecifications());
        tvRight2.setText(checkByDrugBean.getCategoryName());
        tvRight3.setText(checkByDrugBean.getApprovalNumber());

        // The dialog opened here is closed by getInventoryDetailSuccess or by onFailure, whichever
        // one the presenter calls.
        showProgressDialog();
        presenter.getInventoryDetail(checkByDrugBean.getDrugCode(),checkByDrugBean.getHospitalCode());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    public void getInventoryDetailSuccess(List<KuCunBean> list) {
        hideProgressDialog();
        // setNewData replaces the list contents with the fetched entries.
        kuCunAdapter.setNewData(list);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.showToast(msg);
        hideProgressDialog();
    }
}
