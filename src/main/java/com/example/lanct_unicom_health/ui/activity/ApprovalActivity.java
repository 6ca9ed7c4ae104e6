/*
 * Shows an approval list as two tabs, each an ApprovalFragment created with status "0" or "1", and
 * narrows both tabs by a search keyword and a two-group filter popup. The applied filter values
 * live in approvalType and timeRange. The popup works on the pending copies approvalType2 and
 * timeRange2 and copies them back only on confirm. Every path that changes the query (search
 * action, clear icon, confirm) calls refresh on both fragments with the same approval type, time
 * range and current input text, so the two tabs always share one query.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.adapter.OutFilterAdapter;
import com.example.lanct_unicom_health.ui.dialog.FilterPopWindow;
import com.example.lanct_unicom_health.ui.fragment.ApprovalFragment;
import com.example.lib_network.bean.FilterBean;
import com.example.lib_network.bean.OutFilterBean;
import com.example.lib_network.ui.BaseActivity;
import com.example.lib_network.util.SoftInputUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Registers itself as the click listener for the back, filter and clear views, and as the text
 * watcher that toggles the clear icon.
 */
public class ApprovalActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    private XTabLayout tab_layout;
    private EditText et_input;
    private ImageView iv_icon_clear;
    private ViewPager view_pager;
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ApprovalFragment unDealFragment;
    private ApprovalFragment dealFragment;
    private List<OutFilterBean> outFilterBeanList = new ArrayList<>();
    private FilterPopWindow filterPopWindow;
    private OutFilterAdapter outFilterAdapter;
    /**
     * Applied filter values, each the order string of the selected FilterBean. "0" is the first
     * entry of each group, so the lists start unfiltered.
     */
    private String approvalType = "0";
    private String timeRange = "0";
    /**
     * Pending values edited while the popup is open; showPop sets both to "0" before each opening.
     */
    private String approvalType2;
    private String timeRange2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.llFilter).setOnClickListener(this);
        iv_icon_clear = findViewById(R.id.iv_icon_clear);
        et_input = findViewById(R.id.et_input);
        // These two ids come from a different module's R class than the other views.
        tab_layout = (XTabLayout) findViewById(com.example.lanct_unicom_health.service.R.id.tab_layout);
        view_pager =(ViewPager)findViewById(com.example.lanct_unicom_health.service.R.id.view_pager);
        list.add("待处理");
        list.add("已处理");
        unDealFragment = ApprovalFragment.newInstance("0");
        dealFragment = ApprovalFragment.newInstance("1");
        fragments.add(unDealFragment);
        fragments.add(dealFragment);
        // Tab titles and fragments are parallel lists, so the title at index 0 labels the status
        // "0" fragment.
        TempActivity.VPAdapter mAdapter = new TempActivity.VPAdapter(getSupportFragmentManager(), list, fragments);
        view_pager.setAdapter(mAdapter);
        tab_layout.setTabMode(XTabLayout.MODE_FIXED);
        tab_layout.setupWithViewPager(view_pager);
        iv_icon_clear.setOnClickListener(this);
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    SoftInputUtils.hideKeyboard(ApprovalActivity.this);
                    // Submitting an empty box only hides the keyboard and keeps the current
                    // results. It is the clear icon that refreshes with an empty keyword.
                    if (TextUtils.isEmpty(et_input.getText().toString())) {
                        return true;
                    }
                    unDealFragment.refresh(  approvalType,timeRange,et_input.getText().toString());
                    dealFragment.refresh(  approvalType,timeRange,et_input.getText().toString());
                    return true;
                }
                return false;
            }
        });
        et_input.addTextChangedListener(this);
        initList();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.imgBack:
                finish();break;
            case R.id.llFilter:
                showPop();
                break;
            case R.id.iv_icon_clear:
                // After setText("") the input is empty, so both tabs reload with the applied
                // filters and no keyword.
                et_input.setText("");
                unDealFragment.refresh(  approvalType,timeRange,et_input.getText().toString());
                dealFragment.refresh(  approvalType,timeRange,et_input.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Group order matters: showPop and the confirm handler treat index 0 as the approval type and
     * index 1 as the time range. Each group starts with its order "0" entry selected.
     */
    private void initList(){
        List<FilterBean> filterBeanList = new ArrayList<>();
        filterBeanList.add(new FilterBean("全部","0",true));
        filterBeanList.add(new FilterBean("采购申请","1",false));
        filterBeanList.add(new FilterBean("调价申请","2",false));

        outFilterBeanList.add(new OutFilterBean("审批类型",filterBeanList));

        List<FilterBean> filterBeanList2 = new ArrayList<>();
        filterBeanList2.add(new FilterBean("全部","0",true));
        filterBeanList2.add(new FilterBean("最近一周","1",false));
        filterBeanList2.add(new FilterBean("最近一月","2",false));
        filterBeanList2.add(new FilterBean("最近三月","3",false));
        filterBeanList2.add(new FilterBean("最近半年","4",false));
        filterBeanList2.add(new FilterBean("最近一年","5",false));
        outFilterBeanList.add(new OutFilterBean("时间范围",filterBeanList2));
    }

    private void showPop() {
        approvalType2 = "0";
        timeRange2 = "0";
        // Selection flags are first cleared and then re-marked from the applied values, so choices
        // made but not confirmed in an earlier popup are dropped. For example, with approvalType
        // "2" and timeRange "0", the entry with order "2" in group 0 and the order "0" entry in
        // group 1 end up selected.
        for(OutFilterBean outFilterBean:outFilterBeanList){
            for(FilterBean filterBean : outFilterBean.getFilterBean()){
                filterBean.setSelect(false);
            }
        }
        for(int i =0;i<outFilterBeanList.size();i++){
            for(FilterBean filterBean : outFilterBeanList.get(i).getFilterBean()){
                if(i==0&&TextUtils.equals(approvalType,filterBean.getOrder())){
                    filterBean.setSelect(true);
                }else if(i==1&&TextUtils.equals(timeRange,filterBean.getOrder())){
                    filterBean.setSelect(true);
                }
            }
        }
        // A new popup and adapter are built on every call. The adapter is given the shared
        // outFilterBeanList, whose flags the confirm handler reads back.
        filterPopWindow = new FilterPopWindow( this);
        filterPopWindow.setBackground(0);
        filterPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        filterPopWindow.setKeyboardAdaptive(true);
        View contentView = filterPopWindow.getContentView();
        RecyclerView rvData = contentView.findViewById(R.id.rvData);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        outFilterAdapter = new OutFilterAdapter();
        rvData.setAdapter(outFilterAdapter);
        outFilterAdapter.setNewData(outFilterBeanList);
        contentView.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置
                if (outFilterAdapter == null) return;
                // Reset clears every flag and then selects the first entry of each group, matching
                // the "0" pending values set below. The applied values stay unchanged until
                // confirm.
                for(OutFilterBean outFilterBean:outFilterBeanList){
                    for(FilterBean filterBean : outFilterBean.getFilterBean()){
                        filterBean.setSelect(false);
                    }
                }
                for(OutFilterBean outFilterBean:outFilterBeanList){
                    outFilterBean.getFilterBean().get(0).setSelect(true);
                }
                outFilterAdapter.setNewData(outFilterBeanList);
                approvalType2 = "0";
                timeRange2 = "0";
            }
        });
        contentView.findViewById(com.example.lanct_unicom_health.service.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopWindow.dismiss();
                //确定
                for(int i =0;i<outFilterBeanList.size();i++){
                    for(FilterBean filterBean : outFilterBeanList.get(i).getFilterBean()){
                        if(filterBean.isSelect()){
                            if(i==0){
                                approvalType2 = filterBean.getOrder();
                            }else if(i==1){
                                timeRange2 = filterBean.getOrder();
                            }
                        }
                    }
                }
                // Only here do pending values become applied, and both tabs reload with them and
                // the current keyword.
                approvalType = approvalType2;
                timeRange = timeRange2;
                unDealFragment.refresh(  approvalType,timeRange,et_input.getText().toString());
                dealFragment.refresh(  approvalType,timeRange,et_input.getText().toString());
            }
        });
        filterPopWindow.setPopupGravity(Gravity.BOTTOM);
        // The popup is anchored to the search bar view.
        filterPopWindow.showPopupWindow(findViewById(R.id.llSearch));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear icon is visible only while the input holds text.
        if(TextUtils.isEmpty(et_input.getText().toString())){
            findViewById(R.id.iv_icon_clear).setVisibility(View.GONE);
        }else{
            findViewById(R.id.iv_icon_clear).setVisibility(View.VISIBLE);
        }
    }
}
