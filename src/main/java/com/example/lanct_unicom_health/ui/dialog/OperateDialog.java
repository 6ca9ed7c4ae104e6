/*
 * Static helpers that inflate one of three confirm layouts, wire their buttons and show the result
 * as an ApplicationDialog with the dialog_scale_anim theme. Every variant stores the new dialog in
 * one static field. The button lambdas read that field when clicked, so each click dismisses
 * whichever dialog was built most recently. Every button dismisses first and then reports to
 * OnConfirmListener or OnCancelListener. The variants differ in layout, texts, width and whether
 * back or an outside touch can cancel them.
 */
package com.example.lanct_unicom_health.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.util.DisplayUtils;

public class OperateDialog {

    /**
     * Shared by all calls; holds the most recently built dialog, and every click lambda in this
     * class dismisses through it.
     */
    private static ApplicationDialog dialog;

    /**
     * Dialog dp2px(270) wide; cancel only dismisses, and confirm dismisses then reports
     * onConfirm(true). Back and outside touch can also close it, which calls no listener.
     */
    public static void build(Activity activity,int message,OnConfirmListener listener){
        View contentView = activity.getLayoutInflater().inflate(R.layout.operate_dialog,null);
        TextView title = contentView.findViewById(R.id.title);
        TextView cancel = contentView.findViewById(R.id.cancel);
        TextView confirm = contentView.findViewById(R.id.confirm);
        TextView desc = contentView.findViewById(R.id.desc);
        cancel.setOnClickListener(v->{
            dialog.dismiss();
        });
        confirm.setOnClickListener(v->{
            // Dismissing before the callback means a listener that opens another OperateDialog
            // overwrites the static field only after this dialog is already closed.
            dialog.dismiss();
            if (listener != null){
                listener.onConfirm(true);
            }
        });
        dialog = new ApplicationDialog.Builder(activity,R.style.dialog_scale_anim)
                .setContentView(contentView)
                .setWidthAndHeight(DisplayUtils.dp2px(270),ViewGroup.LayoutParams.WRAP_CONTENT)
                .show();
    }

    /**
     * Fills title, description and confirm label from the strings. Width is the available screen
     * width minus dp2px(56): an available width of 1080 with 168 from dp2px(56) gives 912.
     */
    public static void build(Activity activity, String title,String message,String confirm1,OnConfirmListener listener){
        View contentView = activity.getLayoutInflater().inflate(R.layout.operate_dialog,null);
        TextView title1 = contentView.findViewById(R.id.title);
        TextView cancel = contentView.findViewById(R.id.cancel);
        TextView desc = contentView.findViewById(R.id.desc);
        TextView confirm = contentView.findViewById(R.id.confirm);
        title1.setText(title);
        desc.setText(message);
        confirm.setText(confirm1);
        cancel.setOnClickListener(v->{
            dialog.dismiss();
        });
        confirm.setOnClickListener(v->{
            dialog.dismiss();
            if (listener != null){
                listener.onConfirm(true);
            }
        });
        dialog = new ApplicationDialog.Builder(activity,R.style.dialog_scale_anim)
                .setContentView(contentView)
                .setWidthAndHeight(DisplayUtils.getAvailableScreenWidth(activity)-DisplayUtils.dp2px(56),ViewGroup.LayoutParams.WRAP_CONTENT)
                .show();
    }

    /**
     * Same layout and width as the string build, but cancel also reports onCancel(true) to
     * listener2 after dismissing; back or outside touch closes it without either callback.
     */
    public static void build3(Activity activity, String title,String message,String confirm1,OnConfirmListener listener, OnCancelListener listener2){
        View contentView = activity.getLayoutInflater().inflate(R.layout.operate_dialog,null);
        TextView title1 = contentView.findViewById(R.id.title);
        TextView cancel = contentView.findViewById(R.id.cancel);
        TextView desc = contentView.findViewById(R.id.desc);
        TextView confirm = contentView.findViewById(R.id.confirm);
        title1.setText(title);
        desc.setText(message);
        confirm.setText(confirm1);
        cancel.setOnClickListener(v->{
            dialog.dismiss();
            if (listener2 != null){
                listener2.onCancel(true);
            }
        });
        confirm.setOnClickListener(v->{
            dialog.dismiss();
            if (listener != null){
                listener.onConfirm(true);
            }
        });
        dialog = new ApplicationDialog.Builder(activity,R.style.dialog_scale_anim)
                .setContentView(contentView)
                .setWidthAndHeight(DisplayUtils.getAvailableScreenWidth(activity)-DisplayUtils.dp2px(56),ViewGroup.LayoutParams.WRAP_CONTENT)
                .show();
    }

    /**
     * Uses operate_dialog3 and sets only the description text; title and button labels stay as the
     * layout defines them.
     */
    public static void buildRed(Activity activity,String message,OnConfirmListener listener){
        View contentView = activity.getLayoutInflater().inflate(R.layout.operate_dialog3,null);
        TextView title = contentView.findViewById(R.id.title);
        TextView cancel = contentView.findViewById(R.id.cancel);
        TextView desc = contentView.findViewById(R.id.desc);
        TextView confirm = contentView.findViewById(R.id.confirm);
        desc.setText(message);
        cancel.setOnClickListener(v->{
            dialog.dismiss();
        });
        confirm.setOnClickListener(v->{
            dialog.dismiss();
            if (listener != null){
                listener.onConfirm(true);
            }
        });
        dialog = new ApplicationDialog.Builder(activity,R.style.dialog_scale_anim)
                .setContentView(contentView)
                .setWidthAndHeight(DisplayUtils.getAvailableScreenWidth(activity)-DisplayUtils.dp2px(56),ViewGroup.LayoutParams.WRAP_CONTENT)
                .show();
    }

    /**
     * Single-button variant on operate_dialog2; setCancelAble(false) blocks back and outside
     * touch, so the confirm button is the only way this code closes it.
     */
    public static void build2(Activity activity, String title,String message,String confirm1,OnConfirmListener listener){
        View contentView = activity.getLayoutInflater().inflate(R.layout.operate_dialog2,null);
        TextView title1 = contentView.findViewById(R.id.title);
        TextView desc = contentView.findViewById(R.id.desc);
        TextView confirm = contentView.findViewById(R.id.confirm);
        title1.setText(title);
        desc.setText(message);
        confirm.setText(confirm1);
        confirm.setOnClickListener(v->{
            dialog.dismiss();
            if (listener != null){
                listener.onConfirm(true);
            }
        });
        dialog = new ApplicationDialog.Builder(activity,R.style.dialog_scale_anim)
                .setContentView(contentView)
                .setCancelAble(false)
                .setWidthAndHeight(DisplayUtils.getAvailableScreenWidth(activity)-DisplayUtils.dp2px(56),ViewGroup.LayoutParams.WRAP_CONTENT)
                .show();
    }

    /**
     * Button labels come from string resource ids, with message1 for cancel and message2 for
     * confirm. A zero message1 hides cancel, and setCancelAble(false) blocks back and outside
     * touch, so confirm is then the only exit.
     */
    public static void build(Activity activity,String title,int message1,int message2,OnConfirmListener listener){
        View contentView = activity.getLayoutInflater().inflate(R.layout.operate_dialog,null);
        TextView title1 = contentView.findViewById(R.id.title);
        TextView cancel = contentView.findViewById(R.id.cancel);
        TextView confirm = contentView.findViewById(R.id.confirm);
        title1.setText(title);
        if (message1 != 0){
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(message1);
        }else {
            cancel.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(v->{
            dialog.dismiss();
            // Cancel reports through the confirm listener with false, so callers tell the two
            // buttons apart by the flag.
            if (listener != null){
                listener.onConfirm(false);
            }
        });
        confirm.setText(message2);
        confirm.setOnClickListener(v->{
            dialog.dismiss();
            if (listener != null){
                listener.onConfirm(true);
            }
        });
        dialog = new ApplicationDialog.Builder(activity,R.style.dialog_scale_anim)
                .setContentView(contentView)
                .setWidthAndHeight(DisplayUtils.dp2px(270),ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * isConfirm is true from every confirm button and false only from the cancel button of the
     * resource-id build.
     */
    public interface OnConfirmListener{
        void onConfirm(boolean isConfirm);
    }

    /**
     * Called, with true, only by the cancel button in build3.
     */
    public interface OnCancelListener{
        void onCancel(boolean isCancel);
    }

}
