/*
 * Shows phone-number change requests in three status tabs that swipe in a ViewPager. Each tab is a
 * fragment created with its status code as a string argument. The titles and fragments are two
 * parallel lists that are handed to a shared pager adapter and then linked to a fixed XTabLayout.
 * Tab i takes its title from index i of one list and its page from index i of the other.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.example.lanct_unicom_health.R;
import com.example.lib_network.ui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * 更换手机号审核: one ExaminePhoneNumberListFragment per status tab. The fragment's position
 * argument is the status it lists (1 待审核, 2 已通过, 3 已驳回); the tabs follow the order of the
 * workbench card.
 */
public class ExaminePhoneNumberListActivity extends BaseActivity {

    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_phone_number_list);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Titles and fragments are added in pairs so that their indexes stay aligned. Because of
        // the tab order here, the status codes run 1, 3, 2 rather than ascending.
        titles.add("待审核");
        fragments.add(ExaminePhoneNumberListFragment.Companion.newInstance("1"));
        titles.add("已驳回");
        fragments.add(ExaminePhoneNumberListFragment.Companion.newInstance("3"));
        titles.add("已通过");
        fragments.add(ExaminePhoneNumberListFragment.Companion.newInstance("2"));

        ViewPager viewPager = findViewById(R.id.view_pager);
        XTabLayout tabLayout = findViewById(R.id.tab_layout);
        // The adapter receives both lists exactly as they were built above.
        viewPager.setAdapter(new TempActivity.VPAdapter(getSupportFragmentManager(), titles, fragments));
        // Fixed mode keeps all three tabs on screen at once instead of in a scrolling strip.
        tabLayout.setTabMode(XTabLayout.MODE_FIXED);
        // This call comes after setAdapter, so the tabs are built from the adapter's pages and
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
