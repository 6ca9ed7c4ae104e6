/*
 * Hosts the fragments a subclass supplies from getFragments in one container, starting with
 * fragment 0. It switches among them by hiding and showing, so each fragment keeps its view once
 * added.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.lanct_unicom_health.R;
import com.example.lib_network.ui.BaseActivity;

import java.util.Map;

public abstract class BaseFragmentActivity extends BaseActivity {

    private Fragment[] mFrag;
    private int mCurrentFragIndex = 0;

    protected abstract Fragment[] getFragments();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // With no container id or no fragments, an empty transaction is committed and mFrag stays
        // null.
        if(getFragmentViewId() <= 0 || getFragments() == null) {
            tx.commit();
            return;
        }

        mFrag = getFragments();
        // getFragments() is called a second time here, and only this result is kept. Fragment 0
        // starts added and shown, matching mCurrentFragIndex = 0.
        // Fragments restored into the container are removed so that only fragment 0 is present.
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == getFragmentViewId())
                tx.remove(f);
        }
        tx.add(getFragmentViewId(), mFrag[0]);

        tx.commit();
    }

    /**
     *
     * @param fragindex Fragment的index
     */
    protected void switchFragment(int fragindex, Map<String, Object> params) {
        // Switching to the current index does nothing. The target is added to the container on its
        // first switch and then shown, while every other added fragment is hidden, not removed.
        // commitAllowingStateLoss lets the switch run even after state is saved, at the cost of
        // the switch not being restored.
        if (mCurrentFragIndex == fragindex)
            return;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for(int i = 0; i < mFrag.length; i ++) {
            Fragment fragment = mFrag[i];

            if(i == fragindex) {
                if (!fragment.isAdded())
                    ft.add(getFragmentViewId(), fragment);
                ft.show(fragment);
            } else  {
                if (fragment.isAdded())
                    ft.hide(fragment);
            }
        }

        mCurrentFragIndex = fragindex;
        ft.commitAllowingStateLoss();
    }

    /**
     * Subclasses can override this. A value of zero or below skips the fragment setup in onCreate.
     */
    protected int getFragmentViewId() {
        return R.id.frameContent;
    }
}
