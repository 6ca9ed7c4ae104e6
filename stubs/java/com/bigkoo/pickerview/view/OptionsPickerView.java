// Stand-in for Android-PickerView 4.1, written from the project's caller: a dialog with one wheel
// (a NumberPicker) offering the given items, shown as IPickerViewData.getPickerViewText() or
// toString(). returnData() hands the chosen index to the OnOptionsSelectListener. With a custom
// layout (setLayoutRes) the layout is shown above the wheel and supplies its own buttons;
// without one, a "确定" button returns the data and closes the picker.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final OnOptionsSelectListener mListener;
    private final Dialog mDialog;
    private final LinearLayout mRoot;
    private final NumberPicker mWheel;
    private int mSelectOption;
    private List<T> mItems = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, int selectOption, boolean cyclic) {
        mListener = listener;
        mSelectOption = selectOption;
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, mRoot, false);
            mRoot.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            TextView confirm = new TextView(context);
            confirm.setText("确定");
            confirm.setOnClickListener(v -> {
                returnData();
                dismiss();
            });
            mRoot.addView(confirm);
        }
        mWheel = new NumberPicker(context);
        mWheel.setWrapSelectorWheel(cyclic);
        mRoot.addView(mWheel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog = new Dialog(context);
        mDialog.setContentView(mRoot);
    }

    public void setPicker(List<? extends T> items) {
        mItems = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        String[] texts = new String[mItems.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = mItems.get(i);
            String text = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            texts[i] = text == null ? "" : text;
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(0, texts.length - 1));
        mWheel.setDisplayedValues(texts.length == 0 ? null : texts);
        if (mSelectOption >= 0 && mSelectOption < texts.length) {
            mWheel.setValue(mSelectOption);
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** Calls the select listener with the chosen index (the second and third wheels do not exist: 0). */
    public void returnData() {
        // Android-PickerView calls the listener here even when there are no items, and passes the
        // view that was clicked; this stub stays silent on an empty list and always passes the
        // root layout.
        if (mListener != null && !mItems.isEmpty()) {
            mListener.onOptionsSelect(mWheel.getValue(), 0, 0, mRoot);
        }
    }
}
