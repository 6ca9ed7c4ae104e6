/*
 * Wraps a plain Dialog that shows a progress bar and a percentage label. builder inflates the
 * layout, finds the views and creates the dialog. It must be called before setProgress, showDialog
 * or dismissDialog, which all use fields it sets. The dialog ignores back presses and outside
 * touches, so only dismissDialog closes it.
 */
package com.example.lib_network.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.lib_network.R;

public class ProgressDialog {

    private Context     mContext;
    private Dialog      dialog;
    private LinearLayout lLayout_bg;
    private Display     display;
    private ProgressBar pb;
    private View view;
    private TextView    tv_progress;

    public ProgressDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is read once here and used later by builder to size the background.
        display = windowManager.getDefaultDisplay();
    }

    public ProgressDialog builder() {
        view = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
        tv_progress = view.findViewById(R.id.tv_progress);
        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.ll_bank_bg);

         pb = (ProgressBar)view.findViewById(R.id.progressBar);
        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        // After the content is set, the background layout is sized to 65% of the display width, so
        // 1080 pixels gives 702.
        dialog.setContentView(view);


        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.65), FrameLayout.LayoutParams.WRAP_CONTENT));

        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(false);
      

        return this;
    }

    public void setProgress(int progress){
        pb.setProgress(progress);
        // The label shows the raw value plus a percent sign, so 42 becomes "42%".
        tv_progress.setText(progress + "%");

    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
