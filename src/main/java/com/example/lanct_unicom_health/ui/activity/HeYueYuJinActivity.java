/*
 * Shows the message list for one contract. onCreate reads the contract code and three display
 * strings from the intent, attaches a ContractOutAdapter to a vertical list and calls loadData.
 * loadData posts the code as JSON and hands the returned list to the adapter.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.ContractAdapter;
import com.example.lanct_unicom_health.adapter.ContractOutAdapter;
import com.example.lanct_unicom_health.adapter.ListDataAdapter;
import com.example.lanct_unicom_health.bean.ListDataBean;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.ContractBean;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.ui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HeYueYuJinActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvData;
    private List<ListDataBean> list = new ArrayList<>();
    private ListDataAdapter listDataAdapter;
    private ContractAdapter contractAdapter;
    private TextView tvDrugName;
    private ContractOutAdapter contractOutAdapter;


    private String mContractCode;
    /**
     * These are public static fields shared across the whole process. Each launch of this activity
     * overwrites the values set by the one before.
     */
    public static String remaindays,desc,noticeTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_he_yue_yu_jin);
        mContractCode = getIntent().getStringExtra("contractCode");
        remaindays=getIntent().getStringExtra("remaindays");
        desc=getIntent().getStringExtra("desc");
        noticeTime=getIntent().getStringExtra("noticeTime");
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .init();
        findViewById(R.id.imgBack).setOnClickListener(this);
        rvData = findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        rvData.setAdapter(contractOutAdapter);
        contractOutAdapter = new ContractOutAdapter();
        rvData.setAdapter(contractOutAdapter);

        loadData(mContractCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    /**
     * The body is {"contractCode": code}. On success with non-null data the adapter gets
     * data.getList(); null data leaves the list as it was. Both outcomes and the error code path
     * hide the progress dialog.
     */
    private void loadData(String code) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("contractCode", code);
        JSONObject jsonObject = new JSONObject(hashMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        NetworkForHospital.getInstance().getContractDetail("http://api.example/hospital/contract/messageList", requestBody).compose(RxSchedulersUtils.io_main())
                .subscribe(new HttpResultSubscriber<ContractBean>() {
                    @Override
                    public void success(HttpResult<ContractBean> data) {
                        hideProgressDialog();
                        if (data.getData() != null) {
                            contractOutAdapter.setNewData(data.getData().getList());
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        super.onError(code, error);
                        hideProgressDialog();
                    }
                });
    }
}
