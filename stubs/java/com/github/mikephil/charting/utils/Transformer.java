// Stand-in for MPAndroidChart 3.0.x, written from the project's callers: maps chart values (x, y) to pixels of the content area: x grows to the right, y upwards.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    protected ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** The value window shown in the content area. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mXRange = deltaX == 0f ? 1f : deltaX;
        mYMin = yChartMin;
        mYRange = deltaY == 0f ? 1f : deltaY;
    }

    /**
     * No zoom, pan or offset matrix is applied; MPAndroidChart's Transformer also maps values
     * through the view port's touch matrix.
     */
    private float xPx(float x) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + (x - mXMin) / mXRange * c.width();
    }

    private float yPx(float y) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (y - mYMin) / mYRange * c.height();
    }

    /** Converts (x, y) value pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xPx(pts[i]);
            pts[i + 1] = yPx(pts[i + 1]);
        }
    }

    /** Scales the rect's y values by phaseY, converts it to pixels and sorts its edges. */
    public void rectToPixelPhase(RectF r, float phaseY) {
        r.set(xPx(r.left), yPx(r.top * phaseY), xPx(r.right), yPx(r.bottom * phaseY));
        r.sort();
    }
}
