// Stand-in for MPAndroidChart 3.0.x, written from the project's callers: draws a bar chart as plain rectangles (one per bar or stack part, in the data set's colours)
// and its highlighted bars with mHighlightPaint. Subclassed by the project's highlight renderer,
// which uses mChart, mHighlightPaint, mBarRect, isInBoundsX and prepareBarHighlight.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        float halfWidth = barData.getBarWidth() / 2f;
        // Every data set is drawn, and only as plain filled rectangles; MPAndroidChart's renderer
        // skips data sets that are not visible and also draws bar shadows when they are enabled.
        for (IBarDataSet set : barData.getDataSets()) {
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e.isStacked()) {
                    Range[] ranges = e.getRanges();
                    for (int k = 0; k < ranges.length; k++) {
                        drawBar(c, trans, e.getX(), ranges[k].from, ranges[k].to, halfWidth, set.getColor(k));
                    }
                } else {
                    drawBar(c, trans, e.getX(), e.getY(), 0f, halfWidth, set.getColor(i));
                }
            }
        }
    }

    private void drawBar(Canvas c, Transformer trans, float x, float y1, float y2, float halfWidth, int color) {
        mBarRect.set(x - halfWidth, y1, x + halfWidth, y2);
        trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());
        mRenderPaint.setColor(color);
        c.drawRect(mBarRect, mRenderPaint);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            float y1 = e.getY();
            float y2 = 0f;
            if (e.isStacked() && high.getStackIndex() >= 0 && !mChart.isHighlightFullBarEnabled()) {
                Range range = e.getRanges()[high.getStackIndex()];
                y1 = range.from;
                y2 = range.to;
            } else if (e.isStacked()) {
                y1 = e.getPositiveSum();
                y2 = -e.getNegativeSum();
            }
            prepareBarHighlight(e.getX(), y1, y2, barData.getBarWidth() / 2f,
                    mChart.getTransformer(set.getAxisDependency()));
            // The highlight paint keeps the one colour and alpha DataRenderer gave it;
            // MPAndroidChart sets both from the data set's highlight colour and alpha before each
            // bar is drawn.
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }

    /** Whether e is an entry inside the data set's x bounds (false for null). */
    protected boolean isInBoundsX(Entry e, IDataSet<?> set) {
        return e != null && e.getX() >= set.getXMin() && e.getX() <= set.getXMax();
    }

    /** Puts the pixel rect of the bar part x +- barWidthHalf, y1..y2 into mBarRect. */
    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        mBarRect.set(x - barWidthHalf, y1, x + barWidthHalf, y2);
        trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());
    }
}
