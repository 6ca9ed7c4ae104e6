/*
 * A bottom action sheet with one action button and one cancel button, where subclasses supply what
 * the action does through onAction. The constructor stores the action label and allows a tap
 * outside to cancel. onCreate inflates the layout, binds the buttons and their labels, then
 * stretches the window to the full screen width, anchored at the bottom. Tapping the action button
 * closes the sheet and calls onAction, while tapping cancel only closes it.
 */
package com.example.lanct_unicom_health.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.lanct_unicom_health.R;

public abstract class ActionSheetDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private String mDes;

    private TextView mDeleteRecord;
    private TextView mCancel;

    public ActionSheetDialog(Context context, String des) {
        super(context, R.style.Theme_Action_SheetDialog);
        mContext = context;
        setCanceledOnTouchOutside(true);
        mDes = des;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_action_sheet);
        // initViews must follow setContentView, because findViewById only searches the layout
        // inflated by that call.
        initViews();
        initValues();
    }

    private void initViews() {
        mDeleteRecord = findViewById(R.id.bt_delete_record);
        mDeleteRecord.setText(mDes);
        mDeleteRecord.setOnClickListener(this);
        mCancel = findViewById(R.id.bt_cancel);
        mCancel.setOnClickListener(this);
    }

    private void initValues() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Sets the width to the full display width in pixels, for example 1080 on a screen 1080
        // pixels wide, so the sheet spans edge to edge.
        lp.width = dm.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_delete_record:
                // The sheet is dismissed before onAction runs, so the callback runs while the
                // sheet is already closing.
                dismiss();
                onAction();
                break;
            case R.id.bt_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public abstract void onAction();
}
