/*
 * Walks the location directory three levels deep. showLevel lists one level in the shared adapter
 * and sets the header texts, and choose reads the tapped position against the current level to
 * move down or to finish. getDirectListSuccess flattens every hospital's drug stores into
 * drugStores and shows the first level. drugStore and storage hold the choices made so far, and
 * level says which list is on screen, so both the item click and the headers depend on showLevel
 * having run for that level.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.ChooseLocationAdapter;
import com.example.lanct_unicom_health.ui.contract.IMoveView;
import com.example.lanct_unicom_health.ui.contract.MovePresenter;
import com.example.lib_network.bean.DirectBean;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.bean.LicationEvent;
import com.example.lib_network.bean.MoveBean;
import com.example.lib_network.ui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择货位: pick a drugstore, then one of its storages, then one of its chests, from the hospital's
 * location directory. The chosen location goes back as a LicationEvent carrying the caller's type
 * (1 移货前, 2 移货后, 3 退回); the codes passed in are shown as already selected.
 */
public class ChooseLocationActivity extends BaseActivity implements IMoveView {

    /**
     * The levels are ordered ints; showLevel compares them with > and >= to decide which headers
     * show.
     */
    private static final int LEVEL_DRUG_STORE = 0;
    private static final int LEVEL_STORAGE = 1;
    private static final int LEVEL_CHEST = 2;

    private int type;
    /**
     * These are only used to mark the matching row as selected; nothing here changes them.
     */
    private String drugStoreCode, storageCode, chestCode;
    private int level = LEVEL_DRUG_STORE;
    /**
     * Starts empty so showLevel can run before the directory arrives; it is replaced wholesale on
     * each load.
     */
    private List<DirectBean.DrugStoreList> drugStores = new ArrayList<>();
    private DirectBean.DrugStoreList drugStore;
    /**
     * Reset to null whenever a drug store is picked, so the header never shows a storage from
     * another store.
     */
    private DirectBean.DrugStoreList.StorageList storage;

    private ChooseLocationAdapter adapter;
    private TextView tvDrugStore, tvStorage, tvChest, tvEmpty;

    public static void goIntent(Activity activity, int type, String drugStoreCode, String storageCode, String chestCode) {
        Intent intent = new Intent(activity, ChooseLocationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("drugStoreCode", drugStoreCode);
        intent.putExtra("storageCode", storageCode);
        intent.putExtra("chestCode", chestCode);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        // Defaults to 1 when the caller passed no type.
        type = getIntent().getIntExtra("type", 1);
        drugStoreCode = getIntent().getStringExtra("drugStoreCode");
        storageCode = getIntent().getStringExtra("storageCode");
        chestCode = getIntent().getStringExtra("chestCode");

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDrugStore = findViewById(R.id.tvDrugStore);
        tvStorage = findViewById(R.id.tvStorage);
        tvChest = findViewById(R.id.tvChest);
        tvEmpty = findViewById(R.id.tvEmpty);
        // Goes back to the drug store list; drugStore and storage keep their values until a new
        // pick replaces them.
        tvDrugStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevel(LEVEL_DRUG_STORE);
            }
        });
        // Only opens the storage level once a drug store is chosen, since that level reads
        // drugStore's storage list.
        tvStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drugStore != null) {
                    showLevel(LEVEL_STORAGE);
                }
            }
        });

        RecyclerView rvLocation = findViewById(R.id.rvLocation);
        rvLocation.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseLocationAdapter();
        rvLocation.setAdapter(adapter);
        // The position indexes the list showLevel just built, which follows the source list one to
        // one.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                choose(position);
            }
        });

        // The directory this call loads comes back through getDirectListSuccess, which hides the
        // dialog and fills the first level.
        MovePresenter presenter = new MovePresenter();
        presenter.setView(this);
        showProgressDialog();
        presenter.getCategoryList();
    }

    @Override
    public void getDirectListSuccess(List<DirectBean> data) {
        hideProgressDialog();
        // Hospitals without a drug store list add nothing. Example: two hospitals with 2 and 3
        // drug stores give 5 rows, in hospital order.
        drugStores = new ArrayList<>();
        for (DirectBean hospital : data) {
            if (hospital.getDrugStoreList() != null) {
                drugStores.addAll(hospital.getDrugStoreList());
            }
        }
        showLevel(LEVEL_DRUG_STORE);
    }

    @Override
    public void getMoveBeanSuccess(MoveBean data) {
    }

    private void choose(int position) {
        if (level == LEVEL_DRUG_STORE) {
            drugStore = drugStores.get(position);
            storage = null;
            showLevel(LEVEL_STORAGE);
        } else if (level == LEVEL_STORAGE) {
            storage = drugStore.getStorageList().get(position);
            showLevel(LEVEL_CHEST);
        } else {
            DirectBean.DrugStoreList.StorageList.ChestList chest = storage.getChestList().get(position);
            // The event carries the code and name of all three levels plus the caller's type; the
            // screen then closes, so a chest pick is always the last step.
            EventBus.getDefault().post(new LicationEvent(drugStore.getDrugstoreCode(), drugStore.getDrugstoreName(),
                    storage.getStorageCode(), storage.getStorageName(), chest.getChestCode(), chest.getChestName(), type));
            finish();
        }
    }

    /**
     * Lists the entries of one level, the one matching the code passed in marked as selected.
     */
    private void showLevel(int level) {
        // Stored before the list changes, so the next click in choose is read against the list now
        // shown.
        this.level = level;
        List<FilterBean> items = new ArrayList<>();
        if (level == LEVEL_DRUG_STORE) {
            for (DirectBean.DrugStoreList d : drugStores) {
                items.add(new FilterBean(d.getDrugstoreName(), TextUtils.equals(d.getDrugstoreCode(), drugStoreCode), d.getDrugstoreCode()));
            }
        } else if (level == LEVEL_STORAGE) {
            if (drugStore.getStorageList() != null) {
                for (DirectBean.DrugStoreList.StorageList s : drugStore.getStorageList()) {
                    items.add(new FilterBean(s.getStorageName(), TextUtils.equals(s.getStorageCode(), storageCode), s.getStorageCode()));
                }
            }
        } else {
            if (storage.getChestList() != null) {
                for (DirectBean.DrugStoreList.StorageList.ChestList c : storage.getChestList()) {
                    items.add(new FilterBean(c.getChestName(), TextUtils.equals(c.getChestCode(), chestCode), c.getChestCode()));
                }
            }
        }
        adapter.setNewData(items);
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

        // A header shows a chosen name only once the list has moved past its level. Example: at
        // level 1 the drug store header shows the chosen store and the storage header reads 请选择仓库.
        tvDrugStore.setText(drugStore != null && level > LEVEL_DRUG_STORE ? drugStore.getDrugstoreName() : "请选择药房");
        tvStorage.setVisibility(level >= LEVEL_STORAGE ? View.VISIBLE : View.GONE);
        tvStorage.setText(storage != null && level > LEVEL_STORAGE ? storage.getStorageName() : "请选择仓库");
        tvChest.setVisibility(level == LEVEL_CHEST ? View.VISIBLE : View.GONE);
        // Always the prompt, since picking a chest closes the screen instead of showing the chest.
        tvChest.setText("请选择货位");
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
        // The empty hint shows only if the list holds nothing, so an already loaded list stays
        // visible.
        tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
