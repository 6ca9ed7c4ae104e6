// Stand-in for MPAndroidChart 3.0.x, written from the project's callers: a bar value; built from several values it is a stacked bar whose y is their sum.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

public class BarEntry extends Entry {

    private final float[] mYVals;
    private float mPositiveSum;
    private float mNegativeSum;
    private Range[] mRanges;

    public BarEntry(float x, float[] vals) {
        super(x, 0f);
        mYVals = vals;
        float sum = 0f;
        if (vals != null) {
            mRanges = new Range[vals.length];
            float pos = 0f;
            float neg = 0f;
            for (int i = 0; i < vals.length; i++) {
                float v = vals[i];
                sum += v;
                if (v >= 0f) {
                    mRanges[i] = new Range(pos, pos + v);
                    pos += v;
                } else {
                    // Negative parts stack downward from 0 in order here, while the library stacks
                    // them upward from the bottom, so for -2 then -3 it gives -5 to -3 and then -3
                    // to 0.
                    mRanges[i] = new Range(neg + v, neg);
                    neg += v;
                }
            }
            mPositiveSum = pos;
            mNegativeSum = -neg;
        }
        setY(sum);
    }

    public float[] getYVals() {
        return mYVals;
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    /** Sum of the stack's positive values. */
    public float getPositiveSum() {
        return mPositiveSum;
    }

    /** Sum of the stack's negative values, as a positive number. */
    public float getNegativeSum() {
        return mNegativeSum;
    }

    /** For each stack part its span, stacked upwards from 0 (negative parts downwards). */
    public Range[] getRanges() {
        return mRanges;
    }
}
