/*
 * Hides or shows the on-screen keyboard through the InputMethodManager system service, returning
 * quietly when the service or window is unavailable.
 */
package com.example.lib_network.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftInputUtils {
    public static void hideKeyboard(Activity mActivity) {
        if (mActivity == null) {
            return;
        }
        // peekDecorView returns null if the window's views are not created yet, and then there is
        // nothing to hide.
        View view = mActivity.getWindow().peekDecorView();
        InputMethodManager inputmanger = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanger == null || view == null) {
            return;
        }
        // The decor view's window token hides the keyboard no matter which view in the Activity
        // holds focus.
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * show键盘
     */
    public static void showKeyBoard(EditText edit) {
        // edit must be non-null, because it is dereferenced without a check.
        InputMethodManager inputmanger = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanger == null) {
            return;
        }
        // The focus request comes first because the input method shows the keyboard only for the
        // focused view.
        edit.requestFocus();
        inputmanger.showSoftInput(edit, 0);
    }
}
