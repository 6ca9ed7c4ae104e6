/*
 * Links one ApplicationDialog and its window to a DialogHelper that finds views inside the
 * dialog's content. AlertParams holds the Builder's settings, and its assemble method applies them
 * in a set order. It picks the content source, puts it on the dialog, installs the helper, fills
 * texts and attaches click listeners. Last, it sets gravity, animation and size on the window. The
 * view methods here delegate to the helper, so they work only after assemble has called setHelper.
 */
package com.example.lanct_unicom_health.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class DialogController {

    /**
     * Null until setHelper; setText, getView and setOnClickListener throw NullPointerException if
     * called before then.
     */
    private DialogHelper dialogHelper;
    private final Window window;
    private final ApplicationDialog dialog;

    public DialogController(ApplicationDialog dialog,Window window){
        this.dialog = dialog;
        this.window = window;
    }

    public void setViewHelper(){
    }

    public void setHelper(DialogHelper helper){
        this.dialogHelper = helper;
    }

    public void setText(int id,CharSequence text){
        dialogHelper.setText(id,text);
    }

    public <T extends View> T getView(int id){
        return dialogHelper.getView(id);
    }

    public void setOnClickListener(int id,View.OnClickListener listener){
        dialogHelper.setOnClickListener(id, listener);
    }

    public ApplicationDialog getDialog(){
        return dialog;
    }

    public Window getWindow(){
        return window;
    }

    public static class AlertParams{
        public Context context;
        public int themeResId;
        /**
         * Defaults are both sizes WRAP_CONTENT, centred gravity, animation 0 meaning the theme's
         * window animation is kept, and cancelable true.
         */
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int gravity = Gravity.CENTER;
        public int animation = 0;
        public boolean cancelAble = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public View contentView;
        /**
         * Zero means no layout id; the Builder's setContentView overloads keep at most one of
         * contentView and contentViewResId set.
         */
        public int contentViewResId;
        public SparseArray<CharSequence> textArray = new SparseArray<>();
        public SparseArray<View.OnClickListener> clickArray = new SparseArray<>();

        public AlertParams(Context context,int themeResId){
            this.context = context;
            this.themeResId = themeResId;
        }

        public void assemble(DialogController controller){
            DialogHelper helper = null;
            if (contentViewResId != 0){
                helper = new DialogHelper(context,contentViewResId);
            }
            // If both were somehow set, this branch runs second and replaces the helper built from
            // the layout id.
            if (contentView != null){
                helper = new DialogHelper();
                helper.setContentView(contentView);
            }
            // With neither source set the helper stays null, so assemble throws rather than show
            // an empty dialog.
            if (helper == null){
                throw new IllegalArgumentException("Please Call Builder.setContentView method before Builder.assemble!");
            }
            // The content view goes onto the dialog before any lookup, so the texts and listeners
            // below reach views that belong to it.
            controller.getDialog().setContentView(helper.getContentView());
            controller.setHelper(helper);
            controller.setViewHelper();
            final int textSize = textArray.size();
            for (int i=0;i<textSize;i++){
                controller.setText(textArray.keyAt(i),textArray.valueAt(i));
            }
            final int clickSize = clickArray.size();
            for (int i=0;i<clickSize;i++){
                controller.setOnClickListener(clickArray.keyAt(i),clickArray.valueAt(i));
            }
            final Window window = controller.getWindow();
            window.setGravity(gravity);
            if (animation != 0){
                window.setWindowAnimations(animation);
            }
            // Reading the current attributes and writing them back keeps the theme's other window
            // settings; for example setWidthAndHeight(600, WRAP_CONTENT) ends with width 600 and
            // height WRAP_CONTENT.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }

    }

}
