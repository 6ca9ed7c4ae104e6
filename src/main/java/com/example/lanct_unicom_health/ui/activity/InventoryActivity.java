/*
 * Hosts two inventory search tabs, one by drug and one by pharmacy, in a ViewPager linked to an
 * XTabLayout, with a back button that closes the screen.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.fragment.CheckByDrugFragment;
import com.example.lanct_unicom_health.ui.fragment.CheckByDrugStoreFragment;
import com.example.lib_network.ui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class InventoryActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager view_pager;
    private XTabLayout tab_layout;
    /**
     * Tab titles and fragments are kept in two parallel lists: index 0 pairs the by-drug title
     * with CheckByDrugFragment, and index 1 pairs the by-pharmacy title with
     * CheckByDrugStoreFragment, so both lists must be filled in the same order.
     */
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private CheckByDrugFragment checkByDrugFragment;
    private CheckByDrugStoreFragment checkByDrugStoreFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).init();
        findViewById(R.id.imgBack).setOnClickListener(this);
        view_pager = findViewById(com.example.lanct_unicom_health.service.R.id.view_pager);
        tab_layout = findViewById(com.example.lanct_unicom_health.service.R.id.tab_layout);

        list.add("按药品查");
        list.add("按药房查");

        checkByDrugFragment = CheckByDrugFragment.newInstance();
        checkByDrugStoreFragment = CheckByDrugStoreFragment.newInstance();

        fragments.add(checkByDrugFragment);
        fragments.add(checkByDrugStoreFragment);

        // The pager adapter reused from TempActivity receives both lists, and it is set before
        // setupWithViewPager so the tab layout can build its tabs from it.
        TempActivity.VPAdapter adapter = new TempActivity.VPAdapter(getSupportFragmentManager(), list, fragments);
        view_pager.setAdapter(adapter);
        // fixed tab mode
        tab_layout.setTabMode(1);
        tab_layout.setupWithViewPager(view_pager);
    }

    /**
     * Only imgBack is registered with this listener, so any other id falls through the switch and
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                finish();
                break;
        }
    }
}
