/*
 * Shows a paged, searchable drug list with a filter popup that has three choices: a parent type, a
 * category under that type, and an on/off-shelf status. At start-up the presenter callbacks run in
 * a chain: types load first, then categories, then the first page of drugs. Every list request
 * sends the page index, the chosen category code, the enable value of the chosen status and the
 * search text. Refresh, load-more, search, clear and filter confirm all read these same shared
 * fields. The popup edits "Temp" copies of the selected positions and expand flags. The committed
 * positions are written only when its confirm button is pressed.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.DrugManagerAdapter;
import com.example.lanct_unicom_health.adapter.FilterAdapter;
import com.example.lanct_unicom_health.ui.contract.DrugManagerPresenter;
import com.example.lanct_unicom_health.ui.contract.IDrugManagerView;
import com.example.lanct_unicom_health.ui.dialog.DrugManagerFilterPopWindow;
import com.example.lib_network.bean.DrugManagerBean;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.SoftInputUtils;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.avchatkit.common.util.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class DrugManagerActivity extends BaseActivity implements View.OnClickListener, IDrugManagerView, OnRefreshListener, OnLoadmoreListener, TextWatcher, BaseQuickAdapter.OnItemClickListener {

    /**
     * Inflated once in onCreate and set as the adapter's empty view after each list response. Its
     * tv_hint text depends on whether a search term is present.
     */
    private View emptyView;
    private boolean isFirstIn = true;
    private DrugManagerAdapter drugManagerAdapter; //药品列表
    /**
     * Holds the rows gathered across pages. It is cleared when a response arrives while
     * currentIndex is 1 and appended to otherwise. Item clicks also look rows up in it by
     * position.
     */
    private List<DrugManagerBean.Data> drugManagerBeanList = new ArrayList<>();
    /**
     * The last list response. onLoadmore compares its total with the size of drugManagerBeanList
     * to decide whether another page exists.
     */
    private DrugManagerBean drugManagerBean;

    private DrugManagerPresenter drugManagerPresenter;
    private RecyclerView rvData;
    /**
     * Sent with every list request. Paging stops when the gathered rows reach the total from the
     * response, not by comparing against this value.
     */
    private int pageSize = 20;
    /**
     * 1-based page number. Search, clear, refresh and filter confirm reset it to 1, load-more
     * increments it, and a failed request above page 1 decrements it again.
     */
    private int currentIndex = 1;//当前页
    /**
     * An empty string until the first filter confirm. After that it holds the chosen category's
     * code, which is null for the "全部" entry.
     */
    private String categoryCode = "";

    /**
     * Type entries shown in the popup's first grid. Each rebuild puts a "全部" entry at index 0, and
     * the select flags hold the choice made inside the popup.
     */
    private List<FilterBean> leiXingSelectList = new ArrayList<>();//筛选分类
    /**
     * Category entries for the second grid. They are rebuilt from fenLeisList, filtered by the
     * selected type's code, with "全部" inserted at index 0.
     */
    private List<FilterBean> fenLeiSelectList = new ArrayList<>();//筛选
    /**
     * The raw category list from the server, including parent codes. It is the source that
     * fenLeiSelectList is filtered from.
     */
    private List<FilterBean> fenLeisList = new ArrayList<>();//全部分类
    /**
     * Committed positions, indexing leiXingSelectList, fenLeiSelectList and statusList. They are
     * written by the confirm button and copied into the Temp fields each time the popup opens.
     */
    private int leiXingPosition = 0;
    private int fenLeiPosition = 0;
    private int enabledPosition = 0;//状态最终选中项
    /**
     * Working positions while the popup is open. They are dropped if the popup closes without
     * confirm, because showPop reloads them from the committed fields.
     */
    private int leiXingPositionTemp = 0;//类型选择项
    private int fenLeiPositionTemp = 0;//分类选择项
    int enabledTempPosition = 0;//状态选择项
    /**
     * Expand flags: true shows every entry of a grid, false caps it at 6 items plus a show-more
     * row. The Temp pair is edited in the popup and the other pair is committed.
     */
    private boolean isShowMoreForFenLeiTemp = false;
    private boolean isShowMoreForLeiXingTemp = false;
    private boolean isShowMoreForFenLei = false;
    private boolean isShowMoreForLeiXing = false;

    /**
     * Filled with three fixed entries in onCreate. enabledPosition indexes it, and the entry's
     * enable value goes into every getDrugList call.
     */
    private List<FilterBean> statusList = new ArrayList<>();//上下架状态列表
    /**
     * Raw types from the server, appended on each type-list success. The show-more handler
     * rebuilds leiXingSelectList from it.
     */
    private List<FilterBean> leiXingList = new ArrayList<>();//放全类型

    private SmartRefreshLayout rel_refresh;
    private TextView tv_hint, tvDrugNumber;
    private EditText et_input;
    private DrugManagerFilterPopWindow filterPopWindow;

    private LinearLayout llShowMore1, llShowMore2;
    private FilterAdapter oneAdapter, twoAdapter, threeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_manager);
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .fitsSystemWindows(true).init();
        // The presenter gets this activity as its view before any request is made, so the
        // callbacks below reach this instance.
        drugManagerPresenter = new DrugManagerPresenter();
        drugManagerPresenter.setVM(this);

        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.llFilter).setOnClickListener(this);
        // Inflated without a parent so the view can be handed to the adapter as its empty view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.data_empty, null);
        tv_hint = emptyView.findViewById(com.example.lanct_unicom_health.service.R.id.tv_hint);
        rel_refresh = findViewById(com.example.lanct_unicom_health.service.R.id.rel_refresh);
        tvDrugNumber = findViewById(R.id.tvDrugNumber);
        et_input = findViewById(R.id.et_input);
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the IME search action. Any other action returns false so the editor handles
                // it normally.
                if (actionId == 3) {
                    //搜索
                    SoftInputUtils.hideKeyboard(DrugManagerActivity.this);
                    // An empty query is ignored here. Reloading without a search term is done
                    // through the clear icon instead.
                    if (TextUtils.isEmpty(et_input.getText().toString())) {
                        return true;
                    }
                    // Search restarts at page 1 so getDrugListSuccess clears the old rows before
                    // adding the results.
                    currentIndex = 1;
                    drugManagerPresenter.getDrugList("", pageSize, currentIndex, categoryCode, statusList.get(enabledPosition).getEnable(), et_input.getText().toString());
                    return true;
                }
                return false;
            }
        });
        et_input.addTextChangedListener(this);
        rvData = findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        drugManagerAdapter = new DrugManagerAdapter();
        rvData.setAdapter(drugManagerAdapter);
        findViewById(R.id.iv_icon_clear).setOnClickListener(this);
        rel_refresh.setOnRefreshListener(this);
        rel_refresh.setOnLoadmoreListener(this);
        // Starts the load chain. getParentListSuccess requests categories, and either category
        // callback hides this dialog and requests the first drug page.
        showProgressDialog();//加载弹框
        drugManagerPresenter.getParentList();//获取所有类型
        drugManagerAdapter.setOnItemClickListener(this);
        // Enable values sent to the server: index 0 "全部" sends -1, "在线" sends 1 and "下架" sends 0.
        // enabledPosition always indexes one of these three entries.
        statusList.add(new FilterBean("全部", true, -1));
        statusList.add(new FilterBean("在线", false, 1));
        statusList.add(new FilterBean("下架", false, 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llFilter:
                if (fenLeiSelectList == null) {
                    ToastUtil.showToast("暂无筛选数据");
                    return;
                }
                // If types or categories are not loaded yet, for example after the category
                // request failed, the tap reloads them instead of opening the popup. The popup
                // only appears on a later tap.
                if (leiXingList == null || leiXingList.size() == 0) {
                    showProgressDialog();//加载弹框
                    drugManagerPresenter.getParentList();//获取所有类型
                    return;
                }
                if (fenLeisList == null || fenLeisList.size() == 0) {
                    showProgressDialog();//加载弹框
                    drugManagerPresenter.getParentList();//获取所有类型
                    return;
                }
                showPop();
                break;
            case R.id.iv_icon_clear:
                et_input.setText("");
                // Clearing resets to page 1 and reloads with the current filters and an empty
                // search term.
                currentIndex = 1;
                drugManagerPresenter.getDrugList("", pageSize, 1, categoryCode, statusList.get(enabledPosition).getEnable(), et_input.getText().toString());
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    private void showPop() {
        // The committed type expansion is dropped only when the committed type index is below 6. A
        // type at index 6 or beyond keeps the expanded state.
        if (leiXingPosition < 6) {
            isShowMoreForLeiXing = false;//筛选分类是否展开
        }
        // The popup starts from the committed state, so changes made in an earlier popup that was
        // closed without confirm are thrown away.
        isShowMoreForFenLeiTemp = isShowMoreForFenLei;
        isShowMoreForLeiXingTemp = isShowMoreForLeiXing;
        enabledTempPosition = enabledPosition;
        leiXingPositionTemp = leiXingPosition;
        fenLeiPositionTemp = fenLeiPosition;

        for (FilterBean bean : leiXingSelectList) {
            bean.setSelect(false);
        }
        // Rebuilds categories for the committed type. Index 0 keeps every category; any other
        // index keeps only categories whose parent code equals that type's code. Example: a type
        // at index 2 with code X keeps only entries with parent code X, then "全部" goes in at 0.
        if (leiXingPositionTemp == 0) {
            fenLeiSelectList.clear();
            for (FilterBean bean : fenLeisList) {
                fenLeiSelectList.add(new FilterBean(bean.getCategoryName(), false, bean.getCategoryCode()));
            }
            fenLeiSelectList.add(0, new FilterBean("全部", true, null));
        } else {
            fenLeiSelectList.clear();
            for (FilterBean bean : fenLeisList) {
                if (TextUtils.equals(bean.getParentCode(), leiXingSelectList.get(leiXingPositionTemp).getCategoryCode())) {
                    fenLeiSelectList.add(new FilterBean(bean.getCategoryName(), false, bean.getCategoryCode()));
                }
            }
            fenLeiSelectList.add(0, new FilterBean("全部", true, null));
        }
        // Clears every select flag, then marks only the committed positions, so each grid starts
        // with exactly one selected item.
        for (FilterBean bean : fenLeiSelectList) {
            bean.setSelect(false);
        }
        for (FilterBean bean : statusList) {
            bean.setSelect(false);
        }
        leiXingSelectList.get(leiXingPositionTemp).setSelect(true);
        fenLeiSelectList.get(fenLeiPositionTemp).setSelect(true);
        statusList.get(enabledTempPosition).setSelect(true);

        // A new popup and new adapters are built on each open. The handlers below reach them
        // through the fields, so they always act on the popup currently shown.
        filterPopWindow = new DrugManagerFilterPopWindow(this);

        filterPopWindow.setBackground(0);
        filterPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        filterPopWindow.setKeyboardAdaptive(true);
        // Integer division runs first, giving two thirds of the display height; for example 1920 /
        // 3 * 2 = 1280.
        filterPopWindow.setMaxHeight(ScreenUtil.getDisplayHeight() / 3 * 2);

        View contentView = filterPopWindow.getContentView();
        llShowMore1 = (LinearLayout) contentView.findViewById(R.id.llShowMore1);
        llShowMore2 = (LinearLayout) contentView.findViewById(R.id.llShowMore2);
        RecyclerView rvOne = (RecyclerView) contentView.findViewById(R.id.rvOne);
        RecyclerView rvTwo = (RecyclerView) contentView.findViewById(R.id.rvTwo);
        RecyclerView rvThree = (RecyclerView) contentView.findViewById(R.id.rvThree);

        rvOne.setLayoutManager(new GridLayoutManager(this, 3));
        rvTwo.setLayoutManager(new GridLayoutManager(this, 3));
        rvThree.setLayoutManager(new GridLayoutManager(this, 3));

        oneAdapter = new FilterAdapter();
        twoAdapter = new FilterAdapter();
        threeAdapter = new FilterAdapter();
        rvOne.setAdapter(oneAdapter);
        rvTwo.setAdapter(twoAdapter);
        rvThree.setAdapter(threeAdapter);

        // Must run after llShowMore1 and llShowMore2 are looked up, because it sets their
        // visibility.
        showMoreBtn(); //展开按钮是否显示

        // The adapter was just created and is empty, so a collapsed grid with more than 6 entries
        // gets only entries 0 to 5 via addData. Example: 10 types collapsed shows 6 items plus the
        // show-more row.
        if (isShowMoreForLeiXingTemp) {
            oneAdapter.setNewData(leiXingSelectList);
        } else if (leiXingSelectList.size() > 6) {
            for (int i = 0; i < 6; i++) {
                FilterBean bean = leiXingSelectList.get(i);
                oneAdapter.addData(bean);
            }
        } else {
            oneAdapter.setNewData(leiXingSelectList);
        }


        if (isShowMoreForFenLeiTemp) {
            twoAdapter.setNewData(fenLeiSelectList);
        } else if (fenLeiSelectList.size() > 6) {
            for (int i = 0; i < 6; i++) {
                FilterBean bean = fenLeiSelectList.get(i);
                twoAdapter.addData(bean);
            }
        } else {
            twoAdapter.setNewData(fenLeiSelectList);
        }

        threeAdapter.setNewData(statusList);

        // Toggles the type expansion and rebuilds leiXingSelectList from leiXingList with "全部" at
        // 0. When expanding, or when collapsing with the temp type at index 6 or below, that type
        // stays selected. Collapsing with it above 6 selects "全部" and resets leiXingPositionTemp
        // to 0.
        llShowMore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowMoreForLeiXingTemp = !isShowMoreForLeiXingTemp;
                showMoreBtn(); //筛选分类 加载按钮是否显示
                oneAdapter.getData().clear();
                oneAdapter.notifyDataSetChanged();
                leiXingSelectList.clear();

                if (isShowMoreForLeiXingTemp) {
                    if (leiXingList != null && leiXingList.size() > 0) {
                        for (FilterBean bean : leiXingList) {
                            leiXingSelectList.add(new FilterBean(bean.getParentName(), false, bean.getParentCode()));
                        }
                    }
                    leiXingSelectList.add(0, new FilterBean("全部", false, null));
                    leiXingSelectList.get(leiXingPositionTemp).setSelect(true);
                } else if (leiXingPositionTemp > 6) {
                    if (leiXingList != null && leiXingList.size() > 0) {
                        for (FilterBean bean : leiXingList) {
                            leiXingSelectList.add(new FilterBean(bean.getParentName(), false, bean.getParentCode()));
                        }
                    }
                    leiXingSelectList.add(0, new FilterBean("全部", true, null));
                    leiXingPositionTemp = 0;
                } else {
                    if (leiXingList != null && leiXingList.size() > 0) {
                        for (FilterBean bean : leiXingList) {
                            leiXingSelectList.add(new FilterBean(bean.getParentName(), false, bean.getParentCode()));
                        }
                    }
                    leiXingSelectList.add(0, new FilterBean("全部", false, null));
                    leiXingSelectList.get(leiXingPositionTemp).setSelect(true);
                }
                setOneRvData();
            }
        });
        // Toggles the category expansion and rebuilds categories for the temp type, all
        // unselected. The temp category is then marked again, unless it is at index 6 or more
        // while collapsing; in that case "全部" at 0 is chosen.
        llShowMore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowMoreForFenLeiTemp = !isShowMoreForFenLeiTemp;
                showMoreBtn();
                twoAdapter.getData().clear();
                twoAdapter.notifyDataSetChanged();
                fenLeiSelectList.clear();

                if (leiXingPositionTemp == 0) {
                    fenLeiSelectList.clear();
                    for (FilterBean bean : fenLeisList) {
                        fenLeiSelectList.add(new FilterBean(bean.getCategoryName(), false, bean.getCategoryCode()));
                    }
                    fenLeiSelectList.add(0, new FilterBean("全部", false, null));
                } else {
                    fenLeiSelectList.clear();
                    for (FilterBean bean : fenLeisList) {
                        if (TextUtils.equals(bean.getParentCode(), leiXingSelectList.get(leiXingPositionTemp).getCategoryCode())) {
                            fenLeiSelectList.add(new FilterBean(bean.getCategoryName(), false, bean.getCategoryCode()));
                        }
                    }
                    fenLeiSelectList.add(0, new FilterBean("全部", false, null));
                }
                if (isShowMoreForFenLeiTemp) {
                    fenLeiSelectList.get(fenLeiPositionTemp).setSelect(true);
                } else if (fenLeiPositionTemp < 6) {
                    fenLeiSelectList.get(fenLeiPositionTemp).setSelect(true);
                } else {
                    fenLeiSelectList.get(0).setSelect(true);
                    fenLeiPositionTemp = 0;
                }
                setTwoRvData(); //筛选条件 布局
            }
        });

        // Tapping the type already selected returns early and keeps the category choice. Tapping a
        // new type collapses the category grid, resets the category to "全部" and rebuilds
        // categories for the new type's code. The tap position matches the list index because a
        // collapsed grid shows the first 6 entries in order.
        oneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (leiXingPositionTemp == position) {
                    return;
                }
                isShowMoreForFenLeiTemp = false;
                leiXingPositionTemp = position;
                fenLeiPositionTemp = 0;
                for (FilterBean bean : leiXingSelectList) {
                    bean.setSelect(false);
                }
                leiXingSelectList.get(position).setSelect(true);
                setOneRvData();//筛选分类 布局
                //根据leiXingSelectList选择项进行联动
                fenLeiSelectList.clear();
                if (leiXingPositionTemp == 0) {
                    for (FilterBean bean : fenLeisList) {
                        fenLeiSelectList.add(new FilterBean(bean.getCategoryName(), false, bean.getCategoryCode()));
                    }
                } else {
                    for (FilterBean bean : fenLeisList) {
                        if (TextUtils.equals(bean.getParentCode(), leiXingSelectList.get(leiXingPositionTemp).getCategoryCode())) {
                            fenLeiSelectList.add(new FilterBean(bean.getCategoryName(), false, bean.getCategoryCode()));
                        }
                    }
                }
                fenLeiSelectList.add(0, new FilterBean("全部", true, null));
                setTwoRvData();//筛选条件 布局
                showMoreBtn(); //筛选分类 加载按钮是否显示
            }
        });

        // Marks only the tapped category. The loop then re-reads leiXingPositionTemp from the type
        // select flags so it stays in step with the first grid.
        twoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                fenLeiPositionTemp = position;
                for (FilterBean bean : fenLeiSelectList) {
                    bean.setSelect(false);
                }
                for (int i = 0; i < leiXingSelectList.size(); i++) {
                    if (leiXingSelectList.get(i).isSelect()) {
                        leiXingPositionTemp = i;
                    }
                }
                fenLeiSelectList.get(position).setSelect(true);
                setTwoRvData();
                showMoreBtn();
            }
        });

        // Only the temp position and the flags change here. Nothing is sent to the server until
        // confirm.
        threeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                enabledTempPosition = position;
                for (FilterBean bean : statusList) {
                    bean.setSelect(false);
                }
                statusList.get(enabledTempPosition).setSelect(true);
                threeAdapter.setNewData(statusList);
            }
        });

        // Reset returns all three temp positions to 0 and rebuilds categories from the full list,
        // which matches type "全部". The expand flags are left as they are.
        contentView.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oneAdapter != null) {
                    leiXingPositionTemp = 0;//类型选择项
                    fenLeiPositionTemp = 0;//分类选择项
                    enabledTempPosition = 0;//状态选择项
                    //重置一个RecyclerView的数据
                    for (FilterBean bean : leiXingSelectList) {
                        bean.setSelect(false);
                    }
                    leiXingSelectList.get(leiXingPositionTemp).setSelect(true);
                    //根据leiXingSelectList选择项进行联动
                    fenLeiSelectList.clear();
                    if (fenLeisList != null && fenLeisList.size() > 0) {
                        for (FilterBean bean : fenLeisList) {
                            fenLeiSelectList.add(new FilterBean(bean.getCategoryName(), false, bean.getCategoryCode()));
                        }
                    }
                    fenLeiSelectList.add(0, new FilterBean("全部", true, null));

                    for (FilterBean bean : statusList) {
                        bean.setSelect(false);
                    }
                    statusList.get(enabledTempPosition).setSelect(true);
                    setOneRvData();
                    setTwoRvData();
                    showMoreBtn();
                    threeAdapter.setNewData(statusList);
                }
            }
        });

        // Commits the expand flags and reads the committed positions back from the select flags;
        // if several are set, the last one wins. categoryCode is taken from the chosen category,
        // so "全部" makes it null. Page 1 is then reloaded.
        contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopWindow.dismiss();
                isShowMoreForFenLei = isShowMoreForFenLeiTemp;
                isShowMoreForLeiXing = isShowMoreForLeiXingTemp;
                for (int i = 0; i < leiXingSelectList.size(); i++) {
                    if (leiXingSelectList.get(i).isSelect()) {
                        leiXingPosition = i;
                    }
                }
                for (int i = 0; i < fenLeiSelectList.size(); i++) {
                    if (fenLeiSelectList.get(i).isSelect()) {
                        fenLeiPosition = i;
                    }
                }
                for (int i = 0; i < statusList.size(); i++) {
                    if (statusList.get(i).isSelect()) {//保存选中的状态
                        enabledPosition = i;
                    }
                }
                //上拉加载 刷新 参数
                if (fenLeiSelectList != null && fenLeiSelectList.size() > 0) {
                    categoryCode = fenLeiSelectList.get(fenLeiPosition).getCategoryCode();
                } else {
                    categoryCode = null;
                }
                showProgressDialog();//加载弹框
                currentIndex = 1;
                drugManagerPresenter.getDrugList("", pageSize, currentIndex, categoryCode, statusList.get(enabledPosition).getEnable(), et_input.getText().toString());
            }
        });

        // The popup is anchored below the llSearch view.
        filterPopWindow.setPopupGravity(Gravity.BOTTOM);
        filterPopWindow.showPopupWindow(findViewById(R.id.llSearch));
    }

    /**
     * A show-more row is visible only while its grid has more than 6 entries and is collapsed.
     * Once the grid is expanded the row is hidden.
     */
    private void showMoreBtn() {
        //筛选分类展开 加载更多
        if (leiXingSelectList.size() > 6 && !isShowMoreForLeiXingTemp) {
            llShowMore1.setVisibility(View.VISIBLE);
        } else {
            llShowMore1.setVisibility(View.GONE);
        }
        if (fenLeiSelectList.size() > 6 && !isShowMoreForFenLeiTemp) {
            llShowMore2.setVisibility(View.VISIBLE);
        } else {
            llShowMore2.setVisibility(View.GONE);
        }
    }

    //筛选分类 布局
    private void setOneRvData() {
        // Uses the same 6-item cap as showPop. Here the adapter first gets an empty list so the
        // addData calls replace its items instead of adding to them; 9 collapsed entries show
        // entries 0 to 5.
        if (isShowMoreForLeiXingTemp) {
            oneAdapter.setNewData(leiXingSelectList);
        } else if (leiXingSelectList.size() > 6) {
            oneAdapter.setNewData(new ArrayList<>());
            for (int i = 0; i < 6; i++) {
                FilterBean bean = leiXingSelectList.get(i);
                oneAdapter.addData(bean);
            }
        } else {
            oneAdapter.setNewData(leiXingSelectList);
        }
    }

    //筛选条件 布局
    private void setTwoRvData() {
        // Same rule as setOneRvData, applied to the category grid and its expand flag.
        if (isShowMoreForFenLeiTemp) {
            twoAdapter.setNewData(fenLeiSelectList);
        } else if (fenLeiSelectList.size() > 6) {
            twoAdapter.setNewData(new ArrayList<>());
            for (int i = 0; i < 6; i++) {
                FilterBean bean = fenLeiSelectList.get(i);
                twoAdapter.addData(bean);
            }
        } else {
            twoAdapter.setNewData(fenLeiSelectList);
        }
    }

    @Override
    public void getParentListSuccess(List<FilterBean> list) {
        leiXingList.addAll(list);
        leiXingSelectList.clear();
        if (list != null && list.size() > 0) {
            for (FilterBean bean : list) {
                leiXingSelectList.add(new FilterBean(bean.getParentName(), false, bean.getParentCode()));
            }
        }
        leiXingSelectList.add(0, new FilterBean("全部", true, null));
        drugManagerPresenter.getCategoryList(null);//获取分类
    }

    @Override
    public void getCategoryListSuccess(List<FilterBean> list) {
        hideProgressDialog();
        fenLeiSelectList.clear();
        if (list != null && list.size() > 0) {
            for (FilterBean bean : list) {
                fenLeiSelectList.add(new FilterBean(bean.getCategoryName(), false, bean.getParentCode()));
            }
        }
        fenLeisList.addAll(list);
        fenLeiSelectList.add(0, new FilterBean("全部", true, null));
        drugManagerPresenter.getDrugList("", pageSize, currentIndex, categoryCode, statusList.get(enabledPosition).getEnable(), et_input.getText().toString());
    }

    @Override
    public void getCategoryLisFail(String msg) {
        hideProgressDialog();
        drugManagerPresenter.getDrugList("", pageSize, currentIndex, categoryCode, statusList.get(enabledPosition).getEnable(), et_input.getText().toString());
    }//获取分类失败

    @Override
    public void getDrugDetailSuccess(DrugManagerBean bean) {

    }

    @Override
    public void getDrugDetailFail(String msg) {
        hideProgressDialog();
    }

    @Override
    public void getDrugListSuccess(DrugManagerBean entity) {//获取药品列表成功
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            tv_hint.setText("暂无数据");
        } else {
            tv_hint.setText("未找到“" + et_input.getText().toString() + "”的相关内容");
        }
        drugManagerAdapter.setEmptyView(emptyView);
        if (entity != null) {
            tvDrugNumber.setText("共" + entity.getTotal() + "种药品");
        }

        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();
        hideProgressDialog();
        drugManagerBean = entity;
        // Must run before addAll, or a refresh would append the first page on top of the old rows.
        if (currentIndex == 1) {//如果是第一页则需要清空数据
            drugManagerBeanList.clear();
        }
        if (entity.getList() != null) {
            drugManagerBeanList.addAll(entity.getList());
        }
        if (drugManagerBeanList.size() == entity.getTotal()) {
            drugManagerAdapter.loadMoreComplete();
        }
        drugManagerAdapter.setNewData(drugManagerBeanList);
    }

    @Override
    public void getDrugListFail(String msg) {//获取药品列表失败
        if (currentIndex > 1) {
            currentIndex--;
        }
        ToastUtil.showCenterToast(msg);
        rel_refresh.finishRefresh();
        rel_refresh.finishLoadmore();
        hideProgressDialog();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
        currentIndex = 1;
        drugManagerPresenter.getDrugList("", pageSize, currentIndex, categoryCode, statusList.get(enabledPosition).getEnable(), et_input.getText().toString());
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {//上拉加载
        if (drugManagerBean != null) {
            if (drugManagerBeanList.size() != drugManagerBean.getTotal()) {
                currentIndex++;
                drugManagerPresenter.getDrugList("", pageSize, currentIndex, categoryCode, statusList.get(enabledPosition).getEnable(), et_input.getText().toString());
            } else {
                drugManagerAdapter.loadMoreComplete();
                rel_refresh.finishRefresh();
                rel_refresh.finishLoadmore();
            }
        } else {
            currentIndex++;
            drugManagerPresenter.getDrugList("", pageSize, currentIndex, categoryCode, statusList.get(enabledPosition).getEnable(), et_input.getText().toString());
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
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            findViewById(R.id.iv_icon_clear).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_icon_clear).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DrugDetailActivity.goIntent(this, drugManagerBeanList.get(position).getDrugCode(), drugManagerBeanList.get(position).getDrugCount());
    }//药品详情跳转
}
