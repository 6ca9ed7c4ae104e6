package com.example.lanct_unicom_health.widget;

import android.content.Context;
import android.widget.TextView;

import com.example.lanct_unicom_health.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * The marker for points at the chart's right edge (the last hours): like MyMarkerView2, but it
 * sits above and to the left of the point so it is not cut off.
 */
public class MyMarkerView3 extends MarkerView {

    private final TextView tvContent;
    private final String mUnit;

    public MyMarkerView3(Context context, int layoutResource, String unit) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
        mUnit = unit;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(MyMarkerView2.formatValue(e.getY()) + mUnit);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-getWidth(), -getHeight());
    }
}
