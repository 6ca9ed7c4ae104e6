/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a single image loaded with Glide and
 * grows it as the user pulls. It starts hidden at 0.2 scale and appears once the pull passes 60
 * percent. It hides again when the pull is cancelled or the refresh finishes. The other header
 * callbacks only log or do nothing.
 */
package com.example.lib_network.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.lib_network.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

class AlvovanHeaderView extends LinearLayout implements RefreshHeader {
    private ImageView headerView;

    public AlvovanHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public AlvovanHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlvovanHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        View       view          = LayoutInflater.from(context).inflate(R.layout.alvovan_header_view, null);
        headerView = view.findViewById(R.id.alvovan_view);
        Glide.with(context).load(context.getResources().getDrawable(R.drawable.icon_tr_header)).into(headerView);
        addView(view);
      
        // This start scale matches what onPullingDown computes just above the 0.6 threshold, so
        // the image does not jump when it first appears.
        headerView.setScaleX(0.2f);
        headerView.setScaleY(0.2f);

        setVisibility(GONE);
        // Centers the inflated image row horizontally within the header.
        setGravity(Gravity.CENTER_HORIZONTAL);

    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {//offset 表示下拉的距离，满足percent> 0.6 才开始显示动画
        Log.i("AlvovanHeaderView---","---onPullingDown");
        if (percent > 0.6) {
            setVisibility(VISIBLE);
            // Scale rises linearly from 0.2 at the threshold: a percent of 0.8 gives 0.4, and 0.9
            // or more is capped at 0.5.
            float scale = percent - 0.6f +0.2f;
            if (scale >= 0.5f) {
                scale =0.5f;
            }
            headerView.setScaleX(scale);
            headerView.setScaleY(scale);
        } else {
            // Below the threshold the whole header is hidden rather than scaled down.
            setVisibility(GONE);
        }
       
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {//offset 表示下拉的距离 percent 表示下拉的百分比
        Log.i("AlvovanHeaderView---","---onReleasing");
        
    }

    @Override
    public void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight) {
        Log.i("AlvovanHeaderView---","---onRefreshReleased");


    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Hiding here removes the header once the refresh ends, whether it succeeded or not.
        setVisibility(GONE);
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return null;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        switch (newState) {

            case PullDownToRefresh:
                break;
            // Other states are left alone; only a cancelled pull hides the header.
            case PullDownCanceled:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public View getView() {
        // The header itself is the view the refresh layout places.
        return this;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int extendHeight) {

    }

}
