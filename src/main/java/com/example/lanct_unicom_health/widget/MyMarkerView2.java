package com.example.lanct_unicom_health.widget;

import android.content.Context;
import android.widget.TextView;

import com.example.lanct_unicom_health.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker over a selected point of the hourly line chart: the value with its unit ("12人"), in
 * the layout's tvContent, centred above the point.
 */
public class MyMarkerView2 extends MarkerView {

    private final TextView tvContent;
    private final String mUnit;

    public MyMarkerView2(Context context, int layoutResource, String unit) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
        mUnit = unit;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(formatValue(e.getY()) + mUnit);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }

    /**
     * Whole numbers without a decimal part: 12.0 gives "12", 12.5 stays "12.5".
     */
    static String formatValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
