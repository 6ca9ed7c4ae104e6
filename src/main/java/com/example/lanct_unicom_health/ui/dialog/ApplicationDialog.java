/*
 * Builds and shows dialogs through a fluent Builder that only records choices in a
 * DialogController.AlertParams, and no dialog exists until create runs. create constructs the
 * dialog with the stored theme, which also makes its DialogController over the dialog's window. It
 * then has the params assemble the content, texts, click listeners and window layout onto that
 * controller. After that it copies the cancel flag and the three listeners onto the dialog. show
 * wraps create and skips showing when the context is a finishing Activity.
 */
package com.example.lanct_unicom_health.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.lanct_unicom_health.R;

/**
 *
 *  通用Dialog
 */
public class ApplicationDialog extends Dialog {

    /**
     * Made in the constructor from this dialog and its window; Builder.create passes it to
     * AlertParams.assemble, which is where the content view and window attributes get set.
     */
    private final DialogController controller;

    /**
     * Private so instances come only from Builder.create; the Dialog constructor has already made
     * the window, so getWindow returns it here for the controller to hold.
     */
    private ApplicationDialog(Context context, int themeResId) {
        super(context,themeResId);
        controller = new DialogController(this,getWindow());
    }

    public static class Builder{

        /**
         * Holds every setting until create; the same params object is reused if create or show is
         * called again, so texts and listeners already put stay in place.
         */
        private final DialogController.AlertParams params;

        public Builder(Context context){
            // Falls back to the app's R.style.dialog theme.
            this(context, R.style.dialog);
        }

        public Builder(Context context, int themeResId) {
            params = new DialogController.AlertParams(context, themeResId);
        }

        /**
         * Dialog的内容布局
         * @param view 视图
         */
        public Builder setContentView(View view){
            // Clearing the layout id keeps a single content source; whichever setContentView
            // overload ran last decides what assemble uses.
            params.contentView = view;
            params.contentViewResId = 0;
            return this;
        }

        /**
         * Dialog的内容布局
         * @param layoutId 布局Id
         */
        public Builder setContentView(int layoutId){
            // Clearing the view makes the layout id the content source, which assemble inflates
            // later.
            params.contentView = null;
            params.contentViewResId = layoutId;
            return this;
        }

        /**
         * 为指定ID的TextView设置内容
         * @param id 指定TextView的资源ID
         * @param text 文本内容
         */
        public Builder setText(int id,CharSequence text){
            // Stored by view id and applied only after the content view exists; a second call with
            // the same id replaces the earlier text, and an id with no matching view is ignored.
            params.textArray.put(id,text);
            return this;
        }

        /**
         * 为指定ID的View设置点击监听
         * @param id 指定View的资源ID
         * @param listener 点击监听
         */
        public Builder setOnClickListener(int id,View.OnClickListener listener){
            // Same replace-by-id rule as setText; assemble attaches these listeners after all
            // texts are set.
            params.clickArray.put(id,listener);
            return this;
        }

        /**
         * 设置Dialog的宽度充满屏幕
         */
        public Builder fullScreenWidth(){
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * Dialog是否从底部滑出
         */
        public Builder fromBottom(boolean isAnimation){
            // With isAnimation false only the gravity changes, so the dialog still sits at the
            // bottom but keeps the theme's window animation.
            if (isAnimation){
                params.animation = R.style.dialog_from_bottom_anim;
            }
            params.gravity = Gravity.BOTTOM;
            return this;
        }

        /**
         * 设置Dialog的重心方向
         * @param gravity 重心方向
         */
        public Builder setGravity(int gravity){
            params.gravity = gravity;
            return this;
        }

        /**
         * 同时设置Dialog的宽度和高度
         * @param width dialog宽度
         * @param height dialog高度
         */
        public Builder setWidthAndHeight(int width, int height){
            params.width = width;
            params.height = height;
            return this;
        }

        /**
         * 添加默认动画
         */
        public Builder addDefaultAnim(){
            params.animation = R.anim.dialog_from_bottom_anim_in;
            return this;
        }

        /**
         * 添加自定义动画
         */
        public Builder setAnim(int resId){
            params.animation = resId;
            return this;
        }

        /**
         * 点击屏幕是否关闭
         * @param cancelAble
         */
        public Builder setCancelAble(boolean cancelAble){
            // This one flag drives both the back-key cancel and the touch-outside cancel in
            // create.
            params.cancelAble = cancelAble;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener){
            params.onCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener){
            params.onDismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener){
            params.onKeyListener = listener;
            return this;
        }

        /**
         * Package-private, so code outside this package gets dialogs through show.
         */
        ApplicationDialog create(){
            // 1.实例化Dialog
            ApplicationDialog applicationDialog = new ApplicationDialog(params.context, params.themeResId);
            // 2.给Dialog设置参数
            params.assemble(applicationDialog.controller);
            // Applied after assemble; listeners left null leave the dialog with none.
            applicationDialog.setCancelable(params.cancelAble);
            applicationDialog.setCanceledOnTouchOutside(params.cancelAble);
            applicationDialog.setOnCancelListener(params.onCancelListener);
            applicationDialog.setOnDismissListener(params.onDismissListener);
            applicationDialog.setOnKeyListener(params.onKeyListener);
            return applicationDialog;
        }

        public ApplicationDialog show(){
            final ApplicationDialog dialog = create();
            // For a finishing Activity the dialog is still created and returned but never shown;
            // any other Context is shown directly.
            if (params.context instanceof Activity){
                if (!((Activity)params.context).isFinishing()){
                    dialog.show();
                }
            }else {
                dialog.show();
            }
            return dialog;
        }

    }
}
