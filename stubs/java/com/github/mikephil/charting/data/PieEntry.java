// Stand-in for MPAndroidChart 3.0.x, written from the project's callers: one pie slice value with an optional data object.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value, Object data) {
        super(0f, value);
        setData(data);
    }

    public float getValue() {
        return getY();
    }
}
