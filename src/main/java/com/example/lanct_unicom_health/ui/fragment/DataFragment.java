/*
 * Shows up to two pages in a NoSwipeViewPager, operations data and a ranking, with each page
 * enabled by a permission code. The codes come from a JSON list stored under "SP_MENU". The two
 * header labels mark which page is current and switch the pager. While the fragment is shown, a
 * Timer reloads the current page every ten minutes. Hiding or destroying the fragment cancels that
 * timer.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.activity.TempActivity;
import com.example.lanct_unicom_health.widget.NoSwipeViewPager;
import com.example.lib_network.bean.ServiceLoginBean;
import com.example.lib_network.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DataFragment extends BaseFragment implements View.OnClickListener {


    private ImageView imgRank;
    private TextView tvRank;
    private TextView tvYunYing;
    private ImageView imgYunYing;
    private NoSwipeViewPager viewpager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Stays null when "SP_MENU" is missing, and then neither page is enabled.
     */
    private List<ServiceLoginBean.Permission> permission;
    public boolean isHaveRank, isHaveOperate;

    private RankFragment rankFragment;
    private OperateFragment operateFragment;
    //线程定时任务
    private TimerTask task;
    private Timer timer;
    /**
     * 1 * 60 * 1000 * 10 = 600000 ms, used as both the first delay and the period.
     */
    private static final long delay = 1 * 60 * 1000 * 10;//定时10分钟

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        imgRank = view.findViewById(R.id.imgRank);
        tvRank = view.findViewById(R.id.tvRank);
        tvYunYing = view.findViewById(R.id.tvYunYing);
        imgYunYing = view.findViewById(R.id.imgYunYing);
        viewpager = view.findViewById(R.id.viewpager);


        String permiString = SPUtils.getString("SP_MENU");
        Gson gson = new Gson();
        Type type = new TypeToken<List<ServiceLoginBean.Permission>>() {
        }.getType();
        if (permiString != null) {
            permission = gson.fromJson(permiString, type);
        }
        if (permission != null) {
            // Both operations codes enable the operations page, and the last one matched sets the
            // header text; "STORE-RANKINGS" enables the ranking page.
            for (ServiceLoginBean.Permission s : permission) {
                if (TextUtils.equals("STORE-OPERATIONS-OUR", s.getCode())) {
                    //本店运营
                    tvYunYing.setText("本店运营");
                    isHaveOperate = true;
                } else if (TextUtils.equals("STORE-OPERATIONS", s.getCode())) {
                    //药店运营
                    tvYunYing.setText("药店运营");
                    isHaveOperate = true;
                } else if (TextUtils.equals("STORE-RANKINGS", s.getCode())) {
                    //排行榜
                    isHaveRank = true;
                }
            }
        }
        // Every header starts hidden, and only the enabled ones are shown again below.
        tvYunYing.setVisibility(View.GONE);
        imgYunYing.setVisibility(View.GONE);
        tvRank.setVisibility(View.GONE);
        imgRank.setVisibility(View.GONE);
        operateFragment = new OperateFragment();
        rankFragment = new RankFragment();
        // Operations is added first, so it is page 0 when both pages exist. Titles and fragments
        // are added in the same order because the adapter pairs them by index.
        if (isHaveOperate) {
            //运营数据
            tvYunYing.setVisibility(View.VISIBLE);
            imgYunYing.setVisibility(View.VISIBLE);
            list.add("运营数据");
            fragments.add(operateFragment);
        }
        if (isHaveRank) {
            list.add("排行榜");
            tvRank.setVisibility(View.VISIBLE);
            imgRank.setVisibility(View.VISIBLE);
            fragments.add(rankFragment);
        }


        TempActivity.VPAdapter adapter = new TempActivity.VPAdapter(getChildFragmentManager(), list, fragments);
        viewpager.setAdapter(adapter);
        init();
        tvYunYing.setOnClickListener(this);
        tvRank.setOnClickListener(this);
    }

    /**
     * Marks the operations header as current whatever pages are enabled; only its visibility was
     * set from the flags.
     */
    private void init() {
        tvYunYing.setSelected(true);
        imgYunYing.setVisibility(View.VISIBLE);
        tvRank.setSelected(false);
        imgRank.setVisibility(View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_data;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvYunYing) {
            tvYunYing.setSelected(true);
            imgYunYing.setVisibility(View.VISIBLE);
            tvRank.setSelected(false);
            imgRank.setVisibility(View.GONE);
            viewpager.setCurrentItem(0);
        } else if (id == R.id.tvRank) {
            tvYunYing.setSelected(false);
            imgYunYing.setVisibility(View.GONE);
            tvRank.setSelected(true);
            imgRank.setVisibility(View.VISIBLE);
            // The ranking page is at index 1 only when both pages exist; alone it is at index 0.
            if (fragments.size() == 2) {
                viewpager.setCurrentItem(1);
            } else {
                viewpager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        cancelTask();
        super.onDestroy();
    }

    public void finishAutoRefresh() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates a timer only when none exists, so showing the fragment again does not stack timers;
     * the first refresh comes one full delay after the start.
     */
    private void startTask() {
        if (timer == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    restartAutoRefreshDelay();
                }
            };
            //创建一个新的计时器，按照计划执行任务
            timer.schedule(task, delay, delay);
        }
    }

    /**
     * Called on the Timer's background thread. With two pages it reloads the page at the current
     * index; with one page, index 0 is whichever page was added.
     */
    public void restartAutoRefreshDelay() {
        Log.e("adsadas", "aaaa");
        if (viewpager == null || fragments == null) {
            return;
        }
        if (fragments.size() == 2) {
            if (viewpager.getCurrentItem() == 0) {
                //刷新运营数据
                if (operateFragment != null) {
                    operateFragment.loadData();
                }
            } else if (viewpager.getCurrentItem() == 1) {
                //刷新排行榜
                rankFragment.loadData();
            }
        } else {
            if (isHaveOperate && viewpager.getCurrentItem() == 0) {
                //刷新运营数据
                operateFragment.loadData();
            }
            if (isHaveRank && viewpager.getCurrentItem() == 0) {
                //刷新排行榜
                rankFragment.loadData();
            }
        }


    }

    /**
     * A cancelled Timer cannot be scheduled again, so both references are cleared to let startTask
     * build a new one.
     */
    private void cancelTask() {
        if (timer != null) {
            timer.cancel();
            task = null;
            timer = null;
        }
    }

    /**
     * The refresh timer runs only while the fragment is shown and stops each time it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            cancelTask();
        } else {
            startTask();
        }
    }
}
