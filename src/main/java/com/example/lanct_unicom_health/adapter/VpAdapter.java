/*
 * Feeds a ViewPager with fragments from a list the caller supplies, in the same order as a
 * matching list of titles. The page count comes from the title list, and every page is treated as
 * stale whenever the data set changes.
 */
package com.example.lanct_unicom_health.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class VpAdapter extends FragmentStatePagerAdapter {
    //标题列表
    private ArrayList<String> list;
    //fragment集合
    private ArrayList<Fragment> mlistFragment;

    public VpAdapter(@NonNull FragmentManager fm, ArrayList<String> list, ArrayList<Fragment> fragment) {
        super(fm);
        this.list=list;
        this.mlistFragment=fragment;
    }

    /**
     * 根据位置来显示对应界面
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mlistFragment.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the title list, not the fragment list, so the fragment list must
        // hold at least as many entries or getItem fails for the extra positions.
        return list.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as gone on notifyDataSetChanged, so the pager discards
        // its pages and rebuilds them through getItem; this lets swapping the list contents take
        // effect.
        return POSITION_NONE;
    }
}
