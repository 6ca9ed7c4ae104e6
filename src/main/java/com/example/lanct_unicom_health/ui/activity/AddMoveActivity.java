/*
 * Builds and submits a request to move drugs from one storage location to another. A location is a
 * triple of drugstore, storage and chest codes. Picking the source or destination in
 * ChooseLocationActivity comes back as a LicationEvent of type 1 or 2, and picking drugs in
 * SelectDrugActivity comes back as a DrugEvent that fills the static list. After every change,
 * judge() enables the commit button only when both locations are set, they differ and at least one
 * drug is chosen. Commit turns the codes, the on-screen names and the drug list into a map for
 * MovePresenter.save, whose outcome arrives in onFailure.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.DrugAdapter;
import com.example.lanct_unicom_health.ui.contract.IMoveView;
import com.example.lanct_unicom_health.ui.contract.MovePresenter;
import com.example.lanct_unicom_health.ui.dialog.OperateDialog;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.DrugBaseInfoBean;
import com.example.lib_network.bean.DrugEvent;
import com.example.lib_network.bean.LicationEvent;
import com.example.lib_network.bean.MoveBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMoveActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, IMoveView {

    private RecyclerView rvDrugList;
    private DrugAdapter drugAdapter;
    /**
     * Static, so its contents outlive this activity instance. It is cleared when a different
     * source location is picked, replaced when a new drug list arrives, and edited in place by the
     * delete action.
     */
    public static List<DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug> list = new ArrayList<>();
    private TextView tvCurrentDrugStore, tvCurrentCangKu, tvCurrentChest, tvMoveDrugStore, tvMoveCangKu, tvMoveChest, tvCommit;
    /**
     * Codes of the source (before) and destination (after) locations. All start null, which keeps
     * commit disabled until both sides are picked.
     */
    private String afterStorageCode, afterDrugStoreCode, afterChestCode, beforeStorageCode, beforeDrugStoreCode, beforeChestCode;
    private MovePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_move);
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();
        presenter = new MovePresenter();
        presenter.setView(this);
        rvDrugList = findViewById(R.id.rvDrugList);
        rvDrugList.setLayoutManager(new LinearLayoutManager(this));
        drugAdapter = new DrugAdapter();
        drugAdapter.setOnItemChildClickListener(this);
        rvDrugList.setAdapter(drugAdapter);
        tvCommit = findViewById(R.id.tvCommit);
        tvCurrentChest = findViewById(R.id.tvCurrentChest);
        tvCurrentDrugStore = findViewById(R.id.tvCurrentDrugStore);
        tvCurrentCangKu = findViewById(R.id.tvCurrentCangKu);
        tvMoveDrugStore = findViewById(R.id.tvMoveDrugStore);
        tvMoveCangKu = findViewById(R.id.tvMoveCangKu);
        tvMoveChest = findViewById(R.id.tvMoveChest);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.tvChooseDrugList).setOnClickListener(this);
        findViewById(R.id.tvChooseCurrent).setOnClickListener(this);
        findViewById(R.id.tvChooseDrugMove).setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        // Stays disabled until judge() finds two set, differing locations and a non-empty drug
        // list.
        tvCommit.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvChooseCurrent:
                ChooseLocationActivity.goIntent(this, 1, beforeDrugStoreCode, beforeStorageCode, beforeChestCode);
                break;
            case R.id.tvChooseDrugList:
                // Drugs can only be chosen once a source chest is known, because
                // SelectDrugActivity is given the source drugstore, storage and chest codes.
                if (TextUtils.isEmpty(beforeChestCode)) {
                    ToastUtil.showToast("请先选择所属药房");
                    return;
                }
                SelectDrugActivity.goIntent(this, beforeDrugStoreCode, beforeStorageCode, beforeChestCode);
                break;
            case R.id.tvChooseDrugMove:
                ChooseLocationActivity.goIntent(this, 2, afterDrugStoreCode, afterStorageCode, afterChestCode);
                break;
            case R.id.tvCommit:
                moveDrug();
                break;
        }
    }

    /**
     * The names come from the TextViews, which the LicationEvent handler fills together with the
     * codes, so they match the codes last picked. Each drug becomes an object holding its codes,
     * id, purchase plan number and its current count as moveNumber. A JSONException is only
     * logged, and the partly filled object is still added.
     */
    private void moveDrug() {
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("afterChestCode", afterChestCode);
        map.put("afterDrugstoreCode", afterDrugStoreCode);
        map.put("afterStorageCode", afterStorageCode);
        map.put("beforeChestCode", beforeChestCode);
        map.put("beforeDrugstoreCode", beforeDrugStoreCode);
        map.put("beforeStorageCode", beforeStorageCode);
        map.put("afterChestName", tvMoveChest.getText().toString());
        map.put("afterDrugstoreName", tvMoveDrugStore.getText().toString());
        map.put("afterStorageName", tvMoveCangKu.getText().toString());
        map.put("beforeChestName", tvCurrentChest.getText().toString());
        map.put("beforeDrugstoreName", tvCurrentDrugStore.getText().toString());
        map.put("beforeStorageName", tvCurrentCangKu.getText().toString());
        JSONArray array = new JSONArray();
        for (DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug drug : list) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("drugCode", drug.getDrugCode());
                obj.put("id", drug.getId());
                obj.put("inventoryCode", drug.getInventoryCode());
                obj.put("moveNumber", drug.getCurrentCount());
                obj.put("purchasePlanNo", drug.getPurchasePlanNo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(obj);
        }
        map.put("drugList", array);
        presenter.save(map);
    }

    @Override
    public void getDirectListSuccess(List<DirectBean> list) {

    }

    @Override
    public void getMoveBeanSuccess(MoveBean bean) {

    }

    @Override
    public void onFailure(String error) {
        hideProgressDialog();
        // A saved move also ends here, with an empty message.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        }
    }

    /**
     * Re-checks the commit state on returning from the pickers, and shows the divider above the
     * list only while drugs are chosen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        judge();
        if (list.size() > 0) {
            findViewById(R.id.divier11).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.divier11).setVisibility(View.GONE);
        }
    }

    /**
     * Example: source (A, S1, C1) and destination (A, S1, C2) with two drugs enables commit, while
     * destination (A, S1, C1) disables it because nothing would move. TextUtils.equals treats two
     * null storage or chest codes as equal.
     */
    private void judge() {
        if (TextUtils.isEmpty(afterDrugStoreCode) || TextUtils.isEmpty(beforeDrugStoreCode) || list.size() == 0) {
            tvCommit.setEnabled(false);
        } else if (TextUtils.equals(beforeDrugStoreCode, afterDrugStoreCode)
                && TextUtils.equals(beforeStorageCode, afterStorageCode)
                && TextUtils.equals(afterChestCode, beforeChestCode)) {
            tvCommit.setEnabled(false);
        } else {
            tvCommit.setEnabled(true);
        }
    }

    /**
     * Type 1 sets the source and type 2 the destination; any other type changes nothing but still
     * runs the same-location check and judge().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LicationEvent event) {
        if (event.getType() == 1) {
            // If any of the three source codes differs from the current one, the chosen drugs
            // belong to the old location and are cleared. For example, switching from chest C1 to
            // C2 within the same storage empties the list.
            if (!TextUtils.equals(event.getDrugStoreCode(), beforeDrugStoreCode)) {
                list.clear();
                drugAdapter.setNewData(list);
            } else {
                if (!TextUtils.equals(event.getStorageCode(), beforeStorageCode)) {
                    list.clear();
                    drugAdapter.setNewData(list);
                } else {
                    if (!TextUtils.equals(event.getChestCode(), beforeChestCode)) {
                        list.clear();
                        drugAdapter.setNewData(list);
                    }
                }
            }
            beforeDrugStoreCode = event.getDrugStoreCode();
            beforeStorageCode = event.getStorageCode();
            beforeChestCode = event.getChestCode();
            tvCurrentDrugStore.setText(event.getDrugStoreName());
            tvCurrentCangKu.setText(event.getStorageName());
            tvCurrentChest.setText(event.getChestName());
        } else if (event.getType() == 2) {
            tvMoveDrugStore.setText(event.getDrugStoreName());
            tvMoveCangKu.setText(event.getStorageName());
            tvMoveChest.setText(event.getChestName());
            afterDrugStoreCode = event.getDrugStoreCode();
            afterStorageCode = event.getStorageCode();
            afterChestCode = event.getChestCode();
        }
        // Warns when both sides now match. Before a destination is chosen, the after codes are
        // null and differ from a set source, so no warning appears.
        if (TextUtils.equals(beforeDrugStoreCode, afterDrugStoreCode)
                && TextUtils.equals(beforeStorageCode, afterStorageCode)
                && TextUtils.equals(afterChestCode, beforeChestCode)) {
            ToastUtil.showToast("移货前后货位相同，请重新选择");
        }
        judge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DrugEvent event) {
        // The event's drugs replace the whole selection rather than being appended, and the same
        // list object is handed to the adapter.
        list.clear();
        list.addAll(event.getList());
        drugAdapter.setNewData(list);
        judge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tvDelete:
                // The position is captured at click time and used only when the dialog is
                // confirmed; judge() then disables commit if the last drug was removed.
                OperateDialog.buildRed(this, "确定要删除该药品吗？", new OperateDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirm) {
                        list.remove(position);
                        drugAdapter.notifyDataSetChanged();
                        judge();
                    }
                });
                break;
        }
    }
}
