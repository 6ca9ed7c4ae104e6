// Stand-in for Android-PickerView 4.1: handed the inflated custom layout of the picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
