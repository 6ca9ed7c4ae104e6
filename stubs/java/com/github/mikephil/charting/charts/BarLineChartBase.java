// Stand-in for MPAndroidChart 3.0.x, written from the project's callers: the base of bar and line charts: left / right y axes, a value-to-pixel transformer per axis
// (x from the data's bounds, y from the axis bounds when set, else the data's) and the zoom /
// visible-range settings (kept as given; nothing zooms here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected boolean mPinchZoomEnabled;
    protected boolean mScaleEnabled = true;
    protected boolean mDrawGridBackground;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    protected float mVisibleXRangeMinimum;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
    }

    /** Extra x room on each side of the data (bars need half a bar width). */
    protected float xSpace() {
        return 0f;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        float xMin = mData.getXMin() - xSpace();
        float xMax = mData.getXMax() + xSpace();
        prepare(mLeftAxisTransformer, mAxisLeft, xMin, xMax);
        prepare(mRightAxisTransformer, mAxisRight, xMin, xMax);
        invalidate();
    }

    private void prepare(Transformer trans, YAxis axis, float xMin, float xMax) {
        // MPAndroidChart's YAxis pads a computed range by 10% at the top and bottom and widens a
        // zero range; this stub uses the data's y minimum and maximum as they are, so a flat data
        // set gives a zero y range.
        float yMin = axis.isAxisMinCustom() ? axis.getAxisMinimum() : mData.getYMin();
        float yMax = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : mData.getYMax();
        trans.prepareMatrixValuePx(xMin, xMax - xMin, yMax - yMin, yMin);
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        Entry e = mData.getEntryForHighlight(h);
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        float[] pt = {e.getX(), e.getY()};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
        return pt;
    }
}
