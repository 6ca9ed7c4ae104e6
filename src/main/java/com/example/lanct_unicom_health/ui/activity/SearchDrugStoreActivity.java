/*
 * Lets the user pick a store. It wraps the data tab's store list in pinyin entries once, sorts
 * them by first letter, and feeds them to storeAdapter. That adapter's addData override builds the
 * map from each letter to its first row, which the letter strip uses. Every text change calls
 * search, which switches between the lettered list and a filtered list in resultAdapter. Clicks in
 * both lists go to choose, which saves the store, posts the event and closes the screen.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.DrugStoreAdapter;
import com.example.lanct_unicom_health.adapter.HospitalAdapter;
import com.example.lanct_unicom_health.bean.SearchStoreEvent;
import com.example.lanct_unicom_health.ui.fragment.DataFragment2;
import com.example.lib_network.bean.DrugStoreBean;
import com.example.lib_network.cn.CNPinyin;
import com.example.lib_network.cn.CNPinyinFactory;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.common.ui.liv.LetterIndexView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 切换门店: the stores of the data tab's last store list (DataFragment2.drugStoreBeanList), by
 * first pinyin letter with a letter strip; typing a keyword shows the matching stores instead.
 * The picked store is saved as SP_OTHER_DRUGSTORE_ID / _NAME and posted as a SearchStoreEvent.
 */
public class SearchDrugStoreActivity extends BaseActivity {

    private DrugStoreAdapter storeAdapter;
    private HospitalAdapter resultAdapter;
    /**
     * Filled once in onCreate. Search filters it without changing it.
     */
    private final List<CNPinyin<DrugStoreBean>> allStores = new ArrayList<>();
    private RecyclerView rvStore;
    private RecyclerView rvResult;
    /**
     * Hidden together with rvStore while a keyword is entered.
     */
    private View llIndex;
    private TextView tvEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_drug_store);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tvEmpty);
        llIndex = findViewById(R.id.llIndex);

        // The letter index maps each first letter to the row where its stores begin.
        storeAdapter = new DrugStoreAdapter() {
            @Override
            public void addData(Collection<? extends CNPinyin<DrugStoreBean>> newData) {
                super.addData(newData);
                // The map is rebuilt from every row after each add, so it describes the whole list
                // and not just the new rows.
                indexes.clear();
                for (int i = 0; i < getData().size(); i++) {
                    String letter = String.valueOf(getData().get(i).getFirstChar());
                    // Only the first row of each letter is kept. Because the rows are sorted by
                    // letter, this is where each letter's run starts. For example, the letters A,
                    // A, B give A→0 and B→2.
                    if (!indexes.containsKey(letter)) {
                        indexes.put(letter, i);
                    }
                }
            }
        };
        rvStore = findViewById(R.id.rvStore);
        rvStore.setLayoutManager(new LinearLayoutManager(this));
        rvStore.setAdapter(storeAdapter);
        storeAdapter.createLivIndex(rvStore, (LetterIndexView) findViewById(R.id.livIndex),
                (TextView) findViewById(R.id.tvLetterHit), (ImageView) findViewById(R.id.imgLetterHit));
        storeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position refers to the sorted list. data is the store wrapped by the pinyin
                // entry.
                choose(storeAdapter.getData().get(position).data);
            }
        });

        resultAdapter = new HospitalAdapter();
        rvResult = findViewById(R.id.rvResult);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position refers to the current search hits, not to allStores.
                choose(resultAdapter.getData().get(position).data);
            }
        });

        // The static list is read only here, so later changes to it do not reach this screen.
        allStores.addAll(CNPinyinFactory.createCNPinyinList(DataFragment2.drugStoreBeanList));
        // Only the first letter is compared. Collections.sort is stable, so stores with the same
        // letter keep their original order.
        Collections.sort(allStores, new Comparator<CNPinyin<DrugStoreBean>>() {
            @Override
            public int compare(CNPinyin<DrugStoreBean> o1, CNPinyin<DrugStoreBean> o2) {
                return Character.compare(o1.getFirstChar(), o2.getFirstChar());
            }
        });
        // The sort has to come first, because the letter map records row positions.
        storeAdapter.addData(allStores);

        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters the full list again. Trimming makes a keyword of only spaces
                // count as empty.
                search(s.toString().trim());
            }
        });
        // This first call shows the lettered list, and the empty hint if there are no stores at
        // all.
        search("");
    }

    /**
     * An empty keyword shows the whole lettered list; otherwise the stores whose name contains it.
     */
    private void search(String keyword) {
        boolean searching = !TextUtils.isEmpty(keyword);
        List<CNPinyin<DrugStoreBean>> result = new ArrayList<>();
        if (searching) {
            for (CNPinyin<DrugStoreBean> store : allStores) {
                // The match is a plain substring test on the store name, not on its pinyin. A
                // store whose name is null never matches.
                if (store.data.getName() != null && store.data.getName().contains(keyword)) {
                    result.add(store);
                }
            }
            // The results are refreshed only while searching. Clearing the keyword hides the old
            // hits without removing them.
            resultAdapter.setNewData(result);
        }
        rvResult.setVisibility(searching ? View.VISIBLE : View.GONE);
        rvStore.setVisibility(searching ? View.GONE : View.VISIBLE);
        llIndex.setVisibility(searching ? View.GONE : View.VISIBLE);
        // In search mode, the empty hint means no hits. Otherwise it means the store list itself
        // is empty.
        tvEmpty.setVisibility((searching ? result.isEmpty() : allStores.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    private void choose(DrugStoreBean bean) {
        // Both values are saved before the event is posted, so anything that reads these keys on
        // receiving it already finds the new store.
        SPUtils.put(SPUtils.SP_OTHER_DRUGSTORE_ID, bean.getId());
        SPUtils.put(SPUtils.SP_OTHER_DRUGSTORE_NAME, bean.getName());
        EventBus.getDefault().post(new SearchStoreEvent(bean));
        finish();
    }
}
