// Stand-in for MPAndroidChart 3.0.x, written from the project's callers: a float point (marker offsets, icon offsets).
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
