// Stand-in for MPAndroidChart 3.0.x, written from the project's callers: the bars of a bar chart; stacked bars span from minus their negative sum to their positive sum.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    /**
     * Empty by default, while the library starts with one label, "Stack".
     */
    private String[] mStackLabels = new String[0];

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    @Override
    protected float yLow(BarEntry e) {
        return e.isStacked() ? -e.getNegativeSum() : e.getY();
    }

    @Override
    protected float yHigh(BarEntry e) {
        return e.isStacked() ? e.getPositiveSum() : e.getY();
    }
}
