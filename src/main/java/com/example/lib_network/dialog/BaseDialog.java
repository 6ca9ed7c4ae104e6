/*
 * Base for custom dialogs tied to an Activity. The constructor removes the title bar and gives the
 * window a transparent background. onCreate then inflates the subclass layout, clears the decor
 * padding, sizes the window and calls initCreateData. Subclasses supply the layout id and that
 * setup step.
 */
package com.example.lib_network.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.lib_network.util.UIUtil;

import java.util.Objects;

public abstract class BaseDialog extends Dialog {
    protected Activity mActivity;
    protected View     mView;

    public BaseDialog(Activity context) {
        this(context, android.R.style.Theme_Holo_Dialog);
    }

    public BaseDialog(Activity context, int theme) {
        super(context, theme);
        // A feature request must come before any content is set, which is why it sits in the
        // constructor ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setCancelable(true);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected void init() {
        // mView is set before initCreateData runs, so subclasses can look up their child views
        // through it.
        mView = LayoutInflater.from(mActivity).inflate(getLayoutRes(), null, false);
        setContentView(mView);
        Objects.requireNonNull(getWindow()).getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(getWidthHeight(getWindow().getAttributes()));
        initCreateData();
    }

    protected WindowManager.LayoutParams getWidthHeight(WindowManager.LayoutParams lp) {
        // Multiplying before dividing keeps integer precision: a 1080-pixel screen gives 3240 / 4
        // = 810 pixels wide.
        lp.width = UIUtil.getScreenWidth(getContext()) * 3 / 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    protected abstract int getLayoutRes();

    protected abstract void initCreateData();
}
