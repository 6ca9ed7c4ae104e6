/*
 * Detects the soft keyboard on every global layout pass by comparing the window's visible frame
 * with the root view's full height. The constructor registers the listener at once, and listeners
 * added later hear only later transitions. mKeyboardOpened holds the last reported state, so each
 * opening or closing is announced once.
 */
package com.example.lanct_unicom_health.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a screen's root view and reports the soft keyboard opening and closing: the keyboard
 * counts as open while it covers more than a quarter of the root's height.
 */
public class SoftKeyBroadManager implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mRootView;
    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();
    private boolean mKeyboardOpened;

    public SoftKeyBroadManager(View rootView) {
        mRootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = mRootView.getRootView().getHeight();
        // The height hidden below the visible area: e.g. a 2000px root with visible bottom 1200
        // gives 800. That is more than 2000/4 = 500, so the keyboard counts as open and 800 is
        // passed on.
        int covered = rootHeight - visible.bottom;
        if (!mKeyboardOpened && covered > rootHeight / 4) {
            mKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardOpened(covered);
            }
        } else if (mKeyboardOpened && covered <= rootHeight / 4) {
            mKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}
