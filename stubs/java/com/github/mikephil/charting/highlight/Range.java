// Stand-in for MPAndroidChart 3.0.x, written from the project's callers: the value span of one part of a stacked bar.
package com.github.mikephil.charting.highlight;

public final class Range {

    public float from;
    public float to;

    public Range(float from, float to) {
        this.from = from;
        this.to = to;
    }
}
