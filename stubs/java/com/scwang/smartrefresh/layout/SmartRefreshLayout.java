// Stand-in for SmartRefreshLayout 1.0.x, written from the project's callers: a ViewGroup that
// lays its content child out full size, carries the header made by the default header creator,
// and calls its refresh / load-more listeners. A refresh starts on autoRefresh() or when the
// content, already at its top, is pulled down past the header height; a load-more starts when
// the content, already at its bottom, is pulled up. finishRefresh / finishLoadmore* end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    /** Pull distance that starts a refresh, also used when the header has no height of its own. */
    private final int mHeaderHeight;

    private RefreshHeader mRefreshHeader;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mEnableOverScrollDrag = true;
    private boolean mNoMoreData;
    private RefreshState mState = RefreshState.None;

    private float mDownY;
    /** +1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragging;
    private int mPullOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (100 * context.getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null && sHeaderCreater != null) {
            mRefreshHeader = sHeaderCreater.createRefreshHeader(getContext(), this);
            if (mRefreshHeader != null) {
                addView(mRefreshHeader.getView(), 0,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                mRefreshHeader.onInitialized(() -> SmartRefreshLayout.this, mHeaderHeight, mHeaderHeight);
            }
        }
    }

    private View headerView() {
        return mRefreshHeader == null ? null : mRefreshHeader.getView();
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView()) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView()) {
                // Above the top edge while idle; slides in with the pull.
                int shown = mState == RefreshState.Refreshing ? child.getMeasuredHeight() : mPullOffset;
                shown = Math.min(shown, child.getMeasuredHeight());
                child.layout(0, shown - child.getMeasuredHeight(), r - l, shown);
            } else {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    // ---- touch: pull down to refresh, pull up to load more ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                mPullOffset = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                mDragging = dragDirection(ev.getY() - mDownY);
                return mDragging != 0;
            default:
                return false;
        }
    }

    private int dragDirection(float dy) {
        if (mState != RefreshState.None || Math.abs(dy) <= mTouchSlop) {
            return 0;
        }
        View content = contentView();
        if (dy > 0 && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && mEnableLoadmore && !mNoMoreData && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                mPullOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                if (mDragging == 0) {
                    mDragging = dragDirection(dy);
                }
                if (mDragging == 1) {
                    onPulledDown((int) Math.max(0, dy / 2));
                } else if (mDragging == -1) {
                    mPullOffset = (int) Math.max(0, -dy / 2);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int dragging = mDragging;
                boolean farEnough = mPullOffset >= mHeaderHeight;
                mDragging = 0;
                mPullOffset = 0;
                if (dragging == 1) {
                    if (farEnough && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (mRefreshHeader != null) {
                            mRefreshHeader.onRefreshReleased(this, mHeaderHeight, mHeaderHeight);
                        }
                        startRefresh();
                    } else {
                        if (mRefreshHeader != null) {
                            mRefreshHeader.onReleasing(0f, 0, mHeaderHeight, mHeaderHeight);
                        }
                        setState(RefreshState.PullDownCanceled);
                        setState(RefreshState.None);
                    }
                } else if (dragging == -1 && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Any release of an upward drag past the touch slop loads more, with no
                    // distance check. The library loads only after a pull past the footer height,
                    // and by default also when the list scrolls to its end.
                    startLoadmore();
                }
                requestLayout();
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onPulledDown(int offset) {
        if (mState == RefreshState.None && offset > 0) {
            setState(RefreshState.PullDownToRefresh);
        }
        mPullOffset = offset;
        if (mRefreshHeader != null) {
            mRefreshHeader.onPullingDown(offset / (float) mHeaderHeight, offset, mHeaderHeight, mHeaderHeight);
        }
        requestLayout();
    }

    // ---- states ----

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (mRefreshHeader != null && old != state) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
    }

    private boolean startRefresh() {
        if (mState != RefreshState.None && mState != RefreshState.PullDownToRefresh) {
            return false;
        }
        setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight);
        }
        requestLayout();
        // Like a pull that has just been released, the listener runs on the next main-loop turn.
        mHandler.post(() -> {
            if (mState == RefreshState.Refreshing && mRefreshListener != null) {
                mRefreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return true;
    }

    private void startLoadmore() {
        if (mState != RefreshState.None || !mEnableLoadmore || mNoMoreData) {
            return;
        }
        setState(RefreshState.Loading);
        mHandler.post(() -> {
            if (mState == RefreshState.Loading && mLoadmoreListener != null) {
                mLoadmoreListener.onLoadmore(SmartRefreshLayout.this);
            }
        });
    }

    /** Starts a refresh as if pulled; the refresh listener is called on the next main-loop turn. */
    @Override
    public boolean autoRefresh() {
        return startRefresh();
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The state returns to None at once and the header leaves at the next layout, while the
        // library first plays the header's finish and rebound animation.
        if (mState == RefreshState.Refreshing) {
            if (mRefreshHeader != null) {
                mRefreshHeader.onFinish(this, true);
            }
            setState(RefreshState.RefreshFinish);
            setState(RefreshState.None);
            requestLayout();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        // The success flag is ignored here; the library passes it on so the footer can show a
        // failed load.
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
        }
        return this;
    }

    /** Ends the load-more; no later pull-up loads more. */
    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        mNoMoreData = true;
        return finishLoadmore(true);
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    /** Kept as a setting; this stand-in never drags the content past its edges. */
    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enable) {
        mEnableOverScrollDrag = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }
}
