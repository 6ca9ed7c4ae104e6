/*
 * An abstract confirm and cancel dialog whose subclasses implement clickCallBack for the confirm
 * button. onCreate inflates the layout, finds the two buttons and the message view, wires the
 * clicks, and sets a default prompt. The setters write straight to those views, which exist only
 * after onCreate has run, for example after the first show(). Cancel only dismisses the dialog,
 * while confirm runs the callback and then dismisses it.
 */
package com.example.lanct_unicom_health.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.lanct_unicom_health.R;

public abstract class ConfirmCancelAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * 取消或者确定
     */
    private TextView sure, cancel;
    /**
     * 对话框显示的信息
     */
    private TextView info;

    protected ConfirmCancelAlertDialog(Context context) {
        super(context, R.style.Theme_Dialog_Login_Exception);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_canel_and_sure_layout);
        cancel = findViewById(R.id.cancle_tv);
        sure = findViewById(R.id.tv_sure);
        info = findViewById(R.id.title);
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        // A default prompt set on each creation; a later setInfoText call replaces it.
        info.setText("确定删除?");
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        if (view == cancel) {

            dismiss();
        }
        if (view == sure) {

            // The callback runs before dismiss, so if it throws, the dialog stays open.
            clickCallBack();
            dismiss();
        }
    }

    public void setCancelText(String btn_text) {
        cancel.setText(btn_text);
    }

    /**
     * The int overloads take a string resource id, which TextView.setText(int) resolves.
     */
    public void setCancelText(int btn_text) {
        cancel.setText(btn_text);
    }

    public void setSureText(String btn_text) {
        sure.setText(btn_text);
    }

    public void setSureText(int btn_text) {
        sure.setText(btn_text);
    }

    public void setInfoText(String tip_text) {
        info.setText(tip_text);
    }

    public void setInfoText(int tip_text) {
        info.setText(tip_text);
    }

    public TextView getCancel() {
        return cancel;
    }

    /**
     * GONE also removes the button's space, which leaves only the confirm button in the layout.
     */
    public void setCancelGone() {
        cancel.setVisibility(View.GONE);
    }

    public abstract void clickCallBack();
}
