/*
 * Fills the cancel-and-confirm layout with the resource message and wires both of its buttons in
 * initCreateData.
 */
package com.example.lib_network.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.example.lib_network.R;

/**
 * Confirm dialog with a message from a string resource: cancel only closes it, confirm calls the
 * listener and closes it.
 */
public class ClearDialog extends BaseDialog {

    /**
     * A string resource id handed to setText(int), so it must name a string resource.
     */
    private final int mMessageRes;
    private OnClickListener mListener;

    public ClearDialog(Activity context, int messageRes) {
        super(context);
        mMessageRes = messageRes;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_canel_and_sure_layout;
    }

    @Override
    protected void initCreateData() {
        TextView title = mView.findViewById(R.id.title);
        title.setText(mMessageRes);
        mView.findViewById(R.id.cancle_tv).setOnClickListener(v -> dismiss());
        mView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // The dialog dismisses before it calls the listener. The listener is read at click
            // time, so one set after the dialog is shown still applies, and with none set the
            // dialog just closes.
            dismiss();
            if (mListener != null) {
                mListener.clickOk();
            }
        });
    }

    public interface OnClickListener {
        void clickOk();
    }
}
