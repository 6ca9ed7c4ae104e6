/*
 * Shows one of several task lists as a tabbed pager, chosen by the integer "type" extra that both
 * goIntent helpers put on the launching Intent. onCreate reads the extras, wires the filter fields
 * and buttons, then calls refresh. refresh fills the shared title and fragment lists for that type
 * and hands both to a TempActivity.VPAdapter bound to the XTabLayout. The search icon forwards the
 * same type, plus role and status values for the prescription types, to a search screen picked by
 * type. The activity is itself the TextWatcher for the drug name and prescription number fields,
 * and it toggles the reset, search and clear controls as they change.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.fragment.AppointmentFragment;
import com.example.lanct_unicom_health.ui.fragment.AuditCenterFragment;
import com.example.lanct_unicom_health.ui.fragment.AutoShenFangFragment;
import com.example.lanct_unicom_health.ui.fragment.ChuFangCenterFragment;
import com.example.lanct_unicom_health.ui.fragment.FaYaoFragment;
import com.example.lanct_unicom_health.ui.fragment.PersonOrderFragment;
import com.example.lanct_unicom_health.ui.fragment.WenZhenFragment;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class AppointmentListActivity extends AppCompatActivity implements TextWatcher {

    /**
     * Tab titles. They must stay index-aligned with fragments, because both lists are passed
     * together to the pager adapter.
     */
    private ArrayList<String> list = new ArrayList<>();
    private XTabLayout tab_layout;
    private ViewPager view_pager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TextView tvTitle;
    /**
     * Overwritten in onCreate with the "patientAccId" extra, which reads back as null when the
     * activity was opened through the two-argument goIntent.
     */
    private String patientAccId = "";
    /**
     * Picks the tab set in refresh and the search screen in the imgSearch handler. It is -1 when
     * no "type" extra is present; refresh then matches no branch and sets no adapter.
     */
    private int currentSelectTaskType = -1;
    private TextView tvSearch, tvReset;
    private EditText etDrugName, etPrescriptionNumber;
    private TextView etStartTime, etEndTime;
    private LinearLayout llSearch;
    private ImageView imgClear;

    /**
     * Starts the activity with only a task type, so patientAccId reads back as null in onCreate.
     */
    public static void goIntent(Context context, int type) {
        Intent intent = new Intent(context, AppointmentListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void goIntent(Context context, int type,String patientAccId){
        Intent intent = new Intent(context, AppointmentListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("patientAccId",patientAccId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_list);
        patientAccId = getIntent().getStringExtra("patientAccId");
        currentSelectTaskType = getIntent().getIntExtra("type", -1);
        tvSearch = (TextView)findViewById(R.id.tvSearch);
        tvReset = (TextView)findViewById(R.id.tvReset);
        etDrugName = (EditText)findViewById(R.id.etDrugName);
        etStartTime = (TextView)findViewById(com.example.lanct_unicom_health.service.R.id.etStartTime);
        etEndTime = (TextView)findViewById(com.example.lanct_unicom_health.service.R.id.etEndTime);
        imgClear = (ImageView)findViewById(R.id.imgClear);
        etPrescriptionNumber = (EditText)findViewById(R.id.etPrescriptionNumber);
        // Reset and search start disabled and unselected because every filter field begins empty;
        // afterTextChanged keeps this state in step with the fields from then on.
        tvReset.setSelected(false);
        tvReset.setEnabled(false);
        tvSearch.setEnabled(false);
        tvSearch.setSelected(false);
        etDrugName.addTextChangedListener(this);
        // Only etDrugName and etPrescriptionNumber have this activity as a watcher, so only
        // clearing those two re-runs afterTextChanged and updates the button state.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etDrugName.setText("");
                etPrescriptionNumber.setText("");
                etStartTime.setText("");
                etEndTime.setText("");
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Clears only the drug name; the watcher then hides this icon, because the field is now
        // empty.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etDrugName.setText("");
            }
        });
        etPrescriptionNumber.addTextChangedListener(this);
        // White status bar with dark icons; fitsSystemWindows keeps the content from drawing under
        // it.
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        // Routes to a search screen by type. Types 7, 8 and 9 each have their own, 4 to 6 share
        // ChuFangSearchActivity, and every other value, including -1, goes to SearchActivity.
        findViewById(R.id.imgSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSelectTaskType == 7){
                    Intent intent = new Intent(AppointmentListActivity.this, WenZhenSearchActivity.class);
                    intent.putExtra("type", currentSelectTaskType);
                    startActivity(intent);
                }else if (currentSelectTaskType == 8){
                    Intent intent = new Intent(AppointmentListActivity.this, FaYaoSearchActivity.class);
                    intent.putExtra("type", currentSelectTaskType);
                    startActivity(intent);
                }else if (currentSelectTaskType == 9){
                    Intent intent = new Intent(AppointmentListActivity.this, AutoAuditSearchActivity.class);
                    intent.putExtra("type", currentSelectTaskType);
                    startActivity(intent);
                }else{
                    if (currentSelectTaskType == 4
                            ||currentSelectTaskType ==5
                            ||currentSelectTaskType ==6){
                        Intent intent = new Intent(AppointmentListActivity.this, ChuFangSearchActivity.class);
                        intent.putExtra("type", currentSelectTaskType);
                        // Gives 1, 2 or 3 for types 4, 5 and 6, matching the role argument refresh
                        // passes to ChuFangCenterFragment; for example, type 5 gives 5 - 3 = 2.
                        intent.putExtra("auditRoleType", currentSelectTaskType-3);
                        // view_pager is assigned later in onCreate but before any click can run.
                        // Each page maps to the status refresh gave that page: page 0 to 1, page 1
                        // to 3, page 2 to 2. For example, type 5 on its second tab sends
                        // auditRoleType 2 and auditStatus 3.
                        if (view_pager.getCurrentItem()==0){//待审核 1
                            intent.putExtra("auditStatus", 1);
                        }else if (view_pager.getCurrentItem()==1){//被驳回   3
                            intent.putExtra("auditStatus", 3);
                        }else if (view_pager.getCurrentItem()==2){
                            intent.putExtra("auditStatus", 2); //通过/已调配/已核对  2
                        }
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(AppointmentListActivity.this, SearchActivity.class);
                        intent.putExtra("type", currentSelectTaskType);
                        startActivity(intent);
                    }
                }
            }
        });
        // The tab layout, pager and both time fields resolve their IDs from the
        // com.example.lanct_unicom_health.service R class, not this package's R.
        tab_layout = (XTabLayout) findViewById(com.example.lanct_unicom_health.service.R.id.tab_layout);
        tvTitle = findViewById(R.id.tvTitle);
        view_pager = (ViewPager) findViewById(com.example.lanct_unicom_health.service.R.id.view_pager);
        // Must run after tab_layout, tvTitle and view_pager are found, because refresh writes to
        // all three.
        refresh();
    }

    /**
     * Rebuilds the tabs for currentSelectTaskType. Both lists are cleared first, so a second call
     * starts from empty instead of appending another set. Each branch then adds titles and
     * fragments in matching order, sets the title and attaches a new adapter.
     */
    private void refresh(){
        list.clear();
        fragments.clear();
        if (currentSelectTaskType == 2){//审核中心 全部 已驳回 已通过 已取消
            list.add("全部");
            list.add("已驳回");
            list.add("已通过");
            list.add("已取消");
            tvTitle.setText("审核中心");
            /**
             *  全部查询的时候传递的是0
             *  已驳回查询是 3
             *  已通过查询的是2
             *  已取消 是4
             * */
            fragments.add(AuditCenterFragment.Companion.newInstance(String.valueOf(0)));
            fragments.add(AuditCenterFragment.Companion.newInstance(String.valueOf(3)));
            fragments.add(AuditCenterFragment.Companion.newInstance(String.valueOf(2)));
            fragments.add(AuditCenterFragment.Companion.newInstance(String.valueOf(4)));
            TempActivity.VPAdapter mAdapter = new TempActivity.VPAdapter(getSupportFragmentManager(), list, fragments);
            view_pager.setAdapter(mAdapter);
            tab_layout.setTabMode(1);
            tab_layout.setupWithViewPager(view_pager);
        }else if (currentSelectTaskType == 1){ //申请中心
            list.add("待制作");
            list.add("审核中");
            list.add("被驳回");
            list.add("已完成");
            list.add("已取消");
            tvTitle.setText("申请中心");
            // Each fragment receives its one-based tab index as a string, from "1" for the first
            // tab to "5" for the fifth.
            for (int i = 0; i < list.size(); i++) {
                fragments.add(AppointmentFragment.Companion.newInstance(String.valueOf(i + 1)));
            }
            TempActivity.VPAdapter mAdapter = new TempActivity.VPAdapter(getSupportFragmentManager(), list, fragments);
            view_pager.setAdapter(mAdapter);
            tab_layout.setTabMode(1);
            tab_layout.setupWithViewPager(view_pager);
        }else if (currentSelectTaskType == 3){//审核中 已驳回 待付款 待就诊 已就诊 退费 已关闭
            list.add("审核中");
            list.add("已驳回");
            list.add("待付款");
            list.add("待就诊");
            list.add("已就诊");
            list.add("退费");
            list.add("已关闭");
            tvTitle.setText("订单中心");
            // Same one-based scheme, "1" through "7".
            for (int i = 0; i < list.size(); i++) {
                fragments.add(PersonOrderFragment.Companion.newInstance(String.valueOf(i + 1)));
            }
            TempActivity.VPAdapter mAdapter = new TempActivity.VPAdapter(getSupportFragmentManager(), list, fragments);
            view_pager.setAdapter(mAdapter);
            // The only branch that passes 0 here. It also has the most tabs, seven against at most
            // five elsewhere.
            tab_layout.setTabMode(0);
            tab_layout.setupWithViewPager(view_pager);
        }else  if (currentSelectTaskType == 4){//审方中心

            list.add("待审核");
            list.add("已驳回");
            list.add("已通过");
            tvTitle.setText("审方中心");
            // Arguments are the one-based tab index, role "1" and a status. The status sequence 1,
            // 3, 2 is what the search handler rebuilds from the current page.
            for (int i = 0; i < list.size(); i++) {
                if (i==0){
                    fragments.add(ChuFangCenterFragment.Companion.newInstance(String.valueOf(i+1),"1","1"));
                }else if (i==1){
                    fragments.add(ChuFangCenterFragment.Companion.newInstance(String.valueOf(i+1),"1","3"));

                }else{
                    fragments.add(ChuFangCenterFragment.Companion.newInstance(String.valueOf(i+1),"1","2"));
                }
            }
            TempActivity.VPAdapter mAdapter = new TempActivity.VPAdapter(getSupportFragmentManager(), list, fragments);
            view_pager.setAdapter(mAdapter);
            tab_layout.setTabMode(1);
            tab_layout.setupWithViewPager(view_pager);
        }else if(currentSelectTaskType ==5){//调配中心
            list.add("待调配");
            list.add("已驳回");
            list.add("已调配");
            tvTitle.setText("调配中心");
            // Same pattern as type 4, with role "2".
            for (int i = 0; i < list.size(); i++) {
                if (i==0){
                    fragments.add(ChuFangCenterFragment.Companion.newInstance(String.valueOf(i+1),"2","1"));
                }else if (i==1){
                    fragments.add(ChuFangCenterFragment.Companion.newInstance(String.valueOf(i+1),"2","3"));

                }else{
                    fragments.add(ChuFangCenterFragment.Companion.newInstance(String.valueOf(i+1),"2","2"));
                }
            }
            TempActivity.VPAdapter mAdapter = new TempActivity.VPAdapter(getSupportFragmentManager(), list, fragments);
            view_pager.setAdapter(mAdapter);
            tab_layout.setTabMode(1);
            tab_layout.setupWithViewPager(view_pager);
        } else if (currentSelectTaskType == 6){//核对中心

            list.add("待核对");
            list.add("已驳回");
            list.add("已核对");
            tvTitle.setText("核对中心");
            // Same pattern as type 4, with role "3".
            for (int i = 0; i < list.size(); i++) {
                if (i==0){
                    fragments.add(ChuFangCenterFragment.Companion.newInstance(String.valueOf(i+1),"3","1"));
                }else if (i==1){
                    fragments.add(ChuFangCenterFragment.Companion.newInstance(String.valueOf(i+1),"3","3"));

                }else{
                    fragments.add(ChuFangCenterFragment.Companion.newInstance(String.valueOf(i+1),"3","2"));
                }
            }
            TempActivity.VPAdapter mAdapter = new TempActivity.VPAdapter(getSupportFragmentManager(), list, fragments);
            view_pager.setAdapter(mAdapter);
            tab_layout.setTabMode(1);
            tab_layout.setupWithViewPager(view_pager);
        }else if (currentSelectTaskType == 7){//问诊中心  全部  待接诊 问诊中 已开方 已完成
            list.add("全部");
            list.add("待接诊");
            list.add("问诊中");
            list.add("已开方");
            list.add("已完成");
            tvTitle.setText("问诊中心");
            for (int i = 0; i < list.size(); i++) {
                if (i==0){
                    fragments.add(WenZhenFragment.Companion.newInstance(0));
                }else if (i==1){
                    fragments.add(WenZhenFragment.Companion.newInstance(1));
                }else if (i==2){
                    fragments.add(WenZhenFragment.Companion.newInstance(2));
                }else if (i==3){
                    // Status codes do not follow tab order here: the fourth tab passes 5 and the
                    // fifth passes 3.
                    fragments.add(WenZhenFragment.Companion.newInstance(5));
                }else if (i==4){
                    fragments.add(WenZhenFragment.Companion.newInstance(3));
                }
            }
            TempActivity.VPAdapter mAdapter = new TempActivity.VPAdapter(getSupportFragmentManager(), list, fragments);
            view_pager.setAdapter(mAdapter);
            tab_layout.setTabMode(1);
            tab_layout.setupWithViewPager(view_pager);
        }else if (currentSelectTaskType == 8){//发药中心 待发药 已发药
            list.add("待发药");
            list.add("已发药");
            for (int i = 0; i < list.size(); i++) {
                // One-based like type 1, but passed as the ints 1 and 2, not strings.
                fragments.add(FaYaoFragment.Companion.newInstance(i+1));
            }
            tvTitle.setText("发药中心");
            TempActivity.VPAdapter mAdapter = new TempActivity.VPAdapter(getSupportFragmentManager(), list, fragments);
            view_pager.setAdapter(mAdapter);
            tab_layout.setTabMode(1);
            tab_layout.setupWithViewPager(view_pager);
        }else if(currentSelectTaskType == 9){//自动审方确认 待确认 已确认
            list.add("待确认");
            list.add("已确认");
            for (int i = 0; i < list.size(); i++) {
                // Unlike the other branches, the index here is zero-based, so the two tabs pass
                // "0" and "1".
                fragments.add(AutoShenFangFragment.Companion.newInstance(String.valueOf(i)));
            }
            tvTitle.setText("自动审方确认");

            TempActivity.VPAdapter mAdapter = new TempActivity.VPAdapter(getSupportFragmentManager(), list, fragments);
            view_pager.setAdapter(mAdapter);
            tab_layout.setTabMode(1);
            tab_layout.setupWithViewPager(view_pager);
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
        // Reset and search are enabled together whenever any of the four filter fields holds text,
        // whichever field fired the callback. For example, typing one character into the
        // prescription number enables both.
        if (!etDrugName.getText().toString().isEmpty() ||
                !etStartTime.getText().toString().isEmpty() ||
                !etEndTime.getText().toString().isEmpty() ||
                !etPrescriptionNumber.getText().toString().isEmpty()){
            tvReset.setSelected(true);
            tvReset.setEnabled(true);
            tvSearch.setEnabled(true);
            tvSearch.setSelected(true);
        }else{
            tvReset.setSelected(false);
            tvReset.setEnabled(false);
            tvSearch.setEnabled(false);
            tvSearch.setSelected(false);
        }
        // The clear icon follows only the drug name. INVISIBLE rather than GONE keeps its space in
        // the layout, so the row does not shift.
        if (!etDrugName.getText().toString().isEmpty()){
            imgClear.setVisibility(View.VISIBLE);
        }else{
            imgClear.setVisibility(View.INVISIBLE);
        }
    }
}
