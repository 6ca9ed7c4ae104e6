// Stand-in for MPAndroidChart 3.0.x, written from the project's callers: what every chart component has: enabled, text colour and text size.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /** In dp, as the callers give it. */
    public void setTextSize(float size) {
        // Stored as given, unlike the library, which clamps the size to between 6 and 24 and
        // converts it to pixels.
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
