/*
 * A MPAndroidChart bar renderer that paints highlighted bars in colors supplied by the caller. For
 * each highlight it looks up the data set and the entry, skipping data sets that are missing or
 * have highlighting off, and entries outside the x bounds. It then draws the entry's first two
 * stack ranges as two rectangles, in highlightColors[0] and highlightColors[1]. Both rectangles
 * reuse the base class's mHighlightPaint and mBarRect, which are recolored and refilled before
 * each draw.
 */
package com.example.lanct_unicom_health.widget;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 自定义BarChart渲染器
 */
public class CustomBarChartRenderer extends BarChartRenderer {
    /**
     * Indexed by stack position; the drawing code reads indexes 0 and 1, so the array needs at
     * least two colors.
     */
    private int[] highlightColors;

    public CustomBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int[] highlightColors) {
        super(chart, animator, viewPortHandler);
        this.highlightColors = highlightColors;
    }


    /**
     * 绘制高亮显示的条形
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();

        for (Highlight high : indices) {

            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            int stackIndex = high.getStackIndex();
            if (set == null || !set.isHighlightEnabled())
                continue;

            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(e, set))
                continue;

            Transformer trans = mChart.getTransformer(set.getAxisDependency());

            mHighlightPaint.setColor(highlightColors[stackIndex]);

            boolean isStack = high.getStackIndex() >= 0 && e.isStacked();

            final float y1;
            final float y2;

            if (isStack) {

                if (mChart.isHighlightFullBarEnabled()) {

                    y1 = e.getPositiveSum();
                    y2 = -e.getNegativeSum();

                } else {

                    Range range = e.getRanges()[high.getStackIndex()];

                    y1 = range.from;
                    y2 = range.to;
                }


            } else {
                y1 = e.getY();
                y2 = 0.f;
            }
            // getRanges gives one cumulative range per stack value, so an entry with values [3, 5]
            // yields [0,3] and [3,8]. Reading indexes 0 and 1 requires at least two stack values.
            Range[] yranges = e.getRanges();
            Range item1 = yranges[0];
            Range item2 = yranges[1];
            // prepareBarHighlight fills mBarRect from x minus half the bar width to x plus half,
            // across the range's y values, converted to pixels by the transformer; a bar width of
            // 0.8 spans x−0.4 to x+0.4.
            prepareBarHighlight(e.getX(), item1.from, item1.to, barData.getBarWidth() / 2f, trans);
            mHighlightPaint.setColor(highlightColors[0]);
            c.drawRect(mBarRect, mHighlightPaint);

            // The second segment is prepared the same way, using its own range, and drawn in the
            // second color directly above the first.
            prepareBarHighlight(e.getX(), item2.from, item2.to, barData.getBarWidth() / 2f, trans);
            mHighlightPaint.setColor(highlightColors[1]);
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }


}
