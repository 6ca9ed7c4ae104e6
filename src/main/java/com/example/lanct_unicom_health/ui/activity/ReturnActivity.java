/*
 * Moves the drugs of one shelving record from their current pharmacy, warehouse and shelf slot to
 * a target the user picks. The record arrives as a Serializable extra, and its source location and
 * drug list fill the screen. Picking a target opens ChooseLocationActivity with type 3, and the
 * chosen names and codes come back through an EventBus LicationEvent of that type. Confirming
 * checks that source and target differ and asks once more in a dialog. moveDrug then builds a JSON
 * body and save posts it; on success a "moveSuccess" string event is posted and the screen closes.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.ReturnAdapter;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lib_network.base.HttpResultSubscriber;
import com.example.lib_network.base.NetworkForHospital;
import com.example.lib_network.base.RxSchedulersUtils;
import com.example.lib_network.bean.HttpResult;
import com.example.lib_network.bean.LicationEvent;
import com.example.lib_network.bean.MoveBean;
import com.example.lib_network.bean.ShangXiaJiaBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvDrug;
    private ReturnAdapter returnAdapter;
    private List<ShangXiaJiaBean.DrugList> drugFormList = new ArrayList<>();
    private TextView tvReturnDrugStore;
    private TextView tvReturnCangKu;
    private TextView tvReturnHuoWei;
    private TextView tvHuoWei;
    private TextView tvDrugStore;
    private TextView tvCangKu;
    private ShangXiaJiaBean.Data data;
    /**
     * The target codes stay null until a type-3 location event arrives. They are passed to
     * ChooseLocationActivity on each pick and sent in the move request.
     */
    private String afterDrugStoreCode;
    private String afterStorageCode;
    private String afterChestCode;


    public static void goIntent(Context context, ShangXiaJiaBean.Data data) {
        Intent intent = new Intent(context, ReturnActivity.class);
        intent.putExtra("bean", data);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return);
        data = (ShangXiaJiaBean.Data) getIntent().getSerializableExtra("bean");
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();
        findViewById(R.id.tvChooseMoveLocation).setOnClickListener(this);
        findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        tvReturnDrugStore = (TextView) findViewById(R.id.tvReturnDrugStore);
        tvReturnCangKu = (TextView) findViewById(R.id.tvReturnCangKu);
        tvReturnHuoWei = (TextView) findViewById(R.id.tvReturnHuoWei);
        tvHuoWei = (TextView) findViewById(R.id.tvHuoWei);
        tvDrugStore = (TextView) findViewById(R.id.tvDrugStore);
        tvCangKu = (TextView) findViewById(R.id.tvCangKu);
        rvDrug = (RecyclerView) findViewById(R.id.rvDrug);
        rvDrug.setLayoutManager(new LinearLayoutManager(this));
        returnAdapter = new ReturnAdapter();
        rvDrug.setAdapter(returnAdapter);
        // The adapter gets the same list object, and that list is set again after it is filled in
        // the try block.
        returnAdapter.setNewData(drugFormList);
        try {
            tvDrugStore.setText(data.getDrugstoreName());
            tvCangKu.setText(data.getStorageName());
            tvHuoWei.setText(data.getChestName());
            // Any exception while reading the record, such as a missing drug detail object, is
            // printed, and the screen keeps whatever was set before it.
            if (data.getDrugDetails().getDrugList() != null && data.getDrugDetails().getDrugList().size() > 0)
                drugFormList.add(data.getDrugDetails().getDrugList().get(0));
            drugFormList.addAll(data.getDrugDetails().getDrugList());
            returnAdapter.setNewData(drugFormList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvChooseMoveLocation) {
            ChooseLocationActivity.goIntent(ReturnActivity.this, 3, afterDrugStoreCode, afterStorageCode, afterChestCode);
        } else if (id == com.example.lanct_unicom_health.service.R.id.tvSure) {
            // Blocks a move only when all three codes match the source, so changing just the slot
            // within the same warehouse is allowed.
            if (TextUtils.equals(data.getDrugstoreCode(), afterDrugStoreCode) && TextUtils.equals(data.getStorageCode(), afterStorageCode) && TextUtils.equals(afterChestCode, data.getChestCode())) {
                ToastUtil.showToast("移货前后货位相同，请重新选择");
                return;
            }
            // The request is sent only from this confirm callback.
            OperateDialog.build(ReturnActivity.this, "温馨提示", "确认移动药品？", "确定", new OperateDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean sure) {
                    moveDrug();
                }
            });
        } else if (id == R.id.imgBack) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LicationEvent event) {
        // Takes only type 3 events, the type this screen passes to ChooseLocationActivity. The
        // names go to the labels and the codes go to the fields used by the request.
        if (event.getType() == 3) {
            tvReturnDrugStore.setText(event.getDrugStoreName());
            tvReturnCangKu.setText(event.getStorageName());
            tvReturnHuoWei.setText(event.getChestName());
            afterDrugStoreCode = event.getDrugStoreCode();
            afterStorageCode = event.getStorageCode();
            afterChestCode = event.getChestCode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void moveDrug() {
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("afterChestCode", afterChestCode);
        map.put("afterDrugstoreCode", afterDrugStoreCode);
        map.put("afterStorageCode", afterStorageCode);
        map.put("beforeChestCode", data.getChestCode());
        map.put("beforeDrugstoreCode", data.getDrugstoreCode());
        map.put("beforeStorageCode", data.getStorageCode());
        // Target names are read from the labels that the location event filled, while target codes
        // come from the stored fields.
        map.put("afterChestName", tvReturnHuoWei.getText().toString());
        map.put("afterDrugstoreName", tvReturnDrugStore.getText().toString());
        map.put("afterStorageName", tvReturnCangKu.getText().toString());
        map.put("beforeChestName", data.getChestName());
        map.put("beforeDrugstoreName", data.getDrugstoreName());
        map.put("beforeStorageName", data.getStorageName());
        map.put("orderNo", data.getOrderNo());
        JSONArray array = new JSONArray();
        // index 0 is a duplicated header row, so real drugs start at 1
        if (drugFormList.size() > 1) {
            for (int i = 1; i < drugFormList.size(); i++) {
                ShangXiaJiaBean.DrugList bean = drugFormList.get(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    // Each drug moves putawayNum minus realNum; for example, 10 and 4 give a
                    // moveNumber of 6.
                    jsonObject.put("moveNumber", bean.getPutawayNum() - bean.getRealNum());
                    jsonObject.put("drugCode", bean.getDrugCode());
                    jsonObject.put("inventoryCode", bean.getInventoryCode());
                    jsonObject.put("purchasePlanNo", bean.getPurchasePlanNo());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(jsonObject);
            }
        }
        // drugList is an empty array when the list holds only the header row or nothing at all.
        map.put("drugList", array);
        save(map);
    }

    public void save(HashMap<String, Object> map) {
        // The map, including the JSONArray, becomes one JSON object sent as the request body with
        // content type application/json.
        JSONObject object = new JSONObject(map);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), object.toString());

        // Both callbacks hide the progress dialog that moveDrug showed before building the
        // request.
        NetworkForHospital.getInstance().getMoveData("http://pharmacy-api.example/operation/upLowShelve/move", body).compose(RxSchedulersUtils.<HttpResult<MoveBean>>io_main())
                .subscribe(new HttpResultSubscriber<MoveBean>() {
                    @Override
                    public void success(HttpResult<MoveBean> t) {
                        hideProgressDialog();
                        // Code 0 means success; any other code keeps the screen open and shows the
                        // server message.
                        if (t.getCode() == 0) {
                            ToastUtil.showToast("移货成功");
                            // The string event is posted before finish, so its subscribers hear of
                            // the move as this screen closes.
                            EventBus.getDefault().post("moveSuccess");
                            finish();
                        } else {
                            ToastUtil.showToast(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Network or server errors also close the progress dialog and show the
                        // message, leaving the screen open so the user can confirm again.
                        super.onError(code, msg);
                        hideProgressDialog();
                        ToastUtil.showToast(msg);
                    }
                });
    }

}
