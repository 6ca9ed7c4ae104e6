/*
 * Shows today's hourly store statistics either as a line chart of prescription counts (type 0) or
 * as a stacked bar chart of prescriptions and visitors (any other type). newInstance stores the
 * type in the arguments, and initView reads it back to decide which legend and chart are visible.
 * The public setters and chart builders use views bound in initView, so they only work after it
 * has run. Daily totals are read from the static DataFragment2.data. Selecting a chart point shows
 * that hour's range and counts, and clearing the selection restores the totals.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.widget.CustomBarChartRenderer;
import com.example.lanct_unicom_health.widget.MyMarkerView2;
import com.example.lanct_unicom_health.widget.MyMarkerView3;
import com.example.lib_network.bean.IndexBean;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.netease.nim.avchatkit.common.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning for the concatenated count strings passed to setText.
 */
@SuppressLint("SetTextI18n")
public class ChartFragment extends BaseFragment {


    private ConstraintLayout clLegend1, clLegend2;
    /**
     * tvChuFangCount is used in line-chart mode, while tvChuFangCount2 and tvKeLiuCount are used
     * in bar-chart mode.
     */
    private TextView tvDate, tvChuFangCount, tvChuFangCount2, tvKeLiuCount;
    private BarChart barChart;
    private LineChart lineChart;
    /**
     * 0 selects line-chart mode; every other value selects bar-chart mode.
     */
    private int type;
    /**
     * Both views are shown only while a chart point is selected, and tvRange then holds that
     * hour's label.
     */
    private TextView tvTimeRange, tvRange;

    /**
     * Puts the type in the arguments Bundle under the key "type", which Android keeps when it
     * recreates the fragment, so initView can read it again.
     */
    public static ChartFragment newInstance(int type) {

        Bundle args = new Bundle();

        ChartFragment fragment = new ChartFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public int getLayout() {
        return R.layout.fragment_chart;
    }

    @Override
    public void initView(View inflate, Bundle savedInstanceState) {
        // Assumes the fragment was built through newInstance, since getArguments() is dereferenced
        // without a check.
        type = getArguments().getInt("type");
        tvTimeRange = inflate.findViewById(R.id.tvTimeRange);
        tvRange = inflate.findViewById(R.id.tvRange);
        clLegend1 = inflate.findViewById(R.id.clLegend1);
        clLegend2 = inflate.findViewById(R.id.clLegend2);
        tvDate = inflate.findViewById(R.id.tvDate);
        tvChuFangCount = inflate.findViewById(R.id.tvChuFangCount);
        tvChuFangCount2 = inflate.findViewById(R.id.tvChuFangCount2);
        tvKeLiuCount = inflate.findViewById(R.id.tvKeLiuCount);
        barChart = inflate.findViewById(R.id.barChart);
        lineChart = inflate.findViewById(R.id.lineChart);

        tvDate.setText(TimeUtil.getNowDateTime());



        // Each branch shows one legend and one chart and hides the other pair, so only one mode is
        // on screen.
        if (type == 0) {
            clLegend1.setVisibility(View.VISIBLE);
            clLegend2.setVisibility(View.GONE);

            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else {
            clLegend1.setVisibility(View.GONE);
            clLegend2.setVisibility(View.VISIBLE);

            lineChart.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Any null link in the DataFragment2.data chain throws a NullPointerException, which is logged
     * and leaves the text unchanged.
     */
    public void setChuFangCount() {
        try {
            tvChuFangCount.setText(DataFragment2.data.getData().getTodayStatistics().getPrescriptionNum() + "张");
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }



    public void setKeLiuCount() {
        try {
            // If this line throws, the visitor count on the next line is skipped as well, because
            // both share one try block.
            tvChuFangCount2.setText(DataFragment2.data.getData().getTodayStatistics().getPrescriptionNum() + "张");
            tvKeLiuCount.setText(DataFragment2.data.getData().getTodayStatistics().getClinicNum() + "人");
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }


    /**
     * 设置lineChart
     */
    public void setLineChart(List<IndexBean.Data.StorePrescriptionHour> bean){
        // Clears the old data and highlight before rebuilding, so a selection from an earlier list
        // cannot point into the new one.
        lineChart.setData(null);
        lineChart.highlightValue(null, true);
        lineChart.invalidate();
        lineChart.setNoDataText("暂无数据");

        // With no data left on the chart, it draws the "暂无数据" text set just above.
        if ( bean == null || bean.size() == 0){
            lineChart.setData(null);
            lineChart.invalidate();
            return;
        }
        // Hour labels are indexed by entry x, so index 0 is the first hour and index 23 is the
        // last.
        List<String> time = new ArrayList<>();
        time.add(new String("00:00 ~ 01:00"));
        time.add(new String("01:01 ~ 02:00"));
        time.add(new String("02:01 ~ 03:00"));
        time.add(new String("03:01 ~ 04:00"));
        time.add(new String("04:01 ~ 05:00"));
        time.add(new String("05:01 ~ 06:00"));
        time.add(new String("06:01 ~ 07:00"));
        time.add(new String("07:01 ~ 08:00"));
        time.add(new String("08:01 ~ 09:00"));
        time.add(new String("09:01 ~ 10:00"));
        time.add(new String("10:01 ~ 11:00"));
        time.add(new String("11:01 ~ 12:00"));
        time.add(new String("12:01 ~ 13:00"));
        time.add(new String("13:01 ~ 14:00"));
        time.add(new String("14:01 ~ 15:00"));
        time.add(new String("15:01 ~ 16:00"));
        time.add(new String("16:01 ~ 17:00"));
        time.add(new String("17:01 ~ 18:00"));
        time.add(new String("18:01 ~ 19:00"));
        time.add(new String("19:01 ~ 20:00"));
        time.add(new String("20:01 ~ 21:00"));
        time.add(new String("21:01 ~ 22:00"));
        time.add(new String("22:01 ~ 23:00"));
        time.add(new String("23:01 ~ 24:00"));
        lineChart.getDescription().setEnabled(false);

        lineChart.setDragDecelerationFrictionCoef(0.9f);

        // disable scaling
        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setPinchZoom(false);
        // set an alternative background color
        lineChart.setBackgroundColor(Color.WHITE);

        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // setLineChartData uses the list index as each entry's x, so this cast recovers
                // the position in bean and in time.
                int x = (int) e.getX();
                tvChuFangCount.setText(bean.get(x).getPrescriptionNum() + "张");
                tvRange.setVisibility(View.VISIBLE);
                tvTimeRange.setVisibility(View.VISIBLE);
                tvRange.setText(time.get(x));

                // x values 22 and 23, the two rightmost hours, get MyMarkerView3, and all earlier
                // hours get MyMarkerView2. A new marker is created on every selection.
                if (x >= 22){
                    MyMarkerView3 myMarkerView = new MyMarkerView3(requireContext(), R.layout.custom_marker_view3, "张");
                    myMarkerView.setChartView(lineChart);
                    lineChart.setMarker(myMarkerView);
                }
                else{
                    MyMarkerView2 myMarkerView = new MyMarkerView2(requireContext(), R.layout.custom_marker_view2, "张");
                    myMarkerView.setChartView(lineChart);
                    lineChart.setMarker(myMarkerView);
                }

            }

            @Override
            public void onNothingSelected() {
                // Restores the day's total from DataFragment2.data. Unlike setChuFangCount, this
                // call has no NullPointerException guard.
                tvChuFangCount.setText(DataFragment2.data.getData().getTodayStatistics().getPrescriptionNum() + "张");
                tvRange.setVisibility(View.GONE);
                tvTimeRange.setVisibility(View.GONE);
            }
        });

        //获取此图表的图例（标签）
        Legend l = lineChart.getLegend();
        l.setEnabled(false);


        //x轴
        final ArrayList<String> range = new ArrayList<>();
        // Keeps at most 24 labels. A list of 30 entries yields 24 labels, and a list of 5 yields
        // 5.
        for (int i = 0; i < (bean.size() < 24 ? bean.size() : 24); i++) {
            range.add(time.get(i));
        }
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#666666"));

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // X values outside 0 to range.size()-1, which the chart can ask for when it pads
                // a single-point axis, get an empty label.
                int index = (int) value;
                // Index checks keep this formatter from reading outside the label list.
                return index >= 0 && index < range.size() ? range.get(index) : "";
            }
        });

        //不显示网格线
        xAxis.setDrawGridLines(false);
        //不显示轴线
        xAxis.setDrawAxisLine(false);
        // 字数太多，设置横轴显示的个数
        xAxis.setLabelCount(7);
        //x轴显示在底部,默认在顶部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Only the left y axis is drawn.
        lineChart.getAxisRight().setEnabled(false);

        //y轴
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#666666"));
        // The loop leaves max at the largest prescription count. setY then turns it into the axis
        // top, for example 37 becomes 100 and 250 becomes 300.
        int max = -1;
        for (IndexBean.Data.StorePrescriptionHour prescriptionHour : bean) {
                    if (prescriptionHour.getPrescriptionNum() >= max) {
                        max = prescriptionHour.getPrescriptionNum();
                    }
                }
        leftAxis.setAxisMaximum(this.setY(max));
        // 保证Y轴从0开始，不然会上移一点
        leftAxis.setAxisMinimum(0f);
        // Forcing exactly 5 labels splits 0 to the maximum into four equal steps, for example 0,
        // 25, 50, 75 and 100.
        leftAxis.setLabelCount(5, true);
        leftAxis.setTextSize(12);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);

        // 设置数据
        setLineChartData(bean);

        lineChart.invalidate();

        //一屏显示的数据,7个
        lineChart.setVisibleXRangeMaximum(7);
        // Showing 6 to 7 x values at a time makes the 24 hours scroll horizontally instead of
        // squeezing onto one screen.
        lineChart.setVisibleXRangeMinimum(6);
    }




    /**
     * Builds the stacked bar chart from per-hour prescription and visitor counts. It follows the
     * same reset, early return and axis setup as setLineChart.
     */
    public void setBarChart(List<IndexBean.Data.StoreHourDTO> bean){
        barChart.setData(null);
        barChart.highlightValue(null, true);
        barChart.setNoDataText("暂无数据");
        barChart.invalidate();
        int[] colors2 = new int[2];
        colors2[0] = Color.parseColor("#50E0DA");
        colors2[1] = Color.parseColor("#FFB54D");
        // The renderer is installed before the empty check, so it stays in place even when the
        // method returns early.
        CustomBarChartRenderer customBarChartRenderer = new CustomBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler(), colors2);
        barChart.setRenderer(customBarChartRenderer);

        if (bean == null || bean.size() == 0){
            barChart.setData(null);
            barChart.invalidate();
            return;
        }
        List<String> time = new ArrayList<>();
        time.add(new String("00:00 ~ 01:00"));
        time.add(new String("01:01 ~ 02:00"));
        time.add(new String("02:01 ~ 03:00"));
        time.add(new String("03:01 ~ 04:00"));
        time.add(new String("04:01 ~ 05:00"));
        time.add(new String("05:01 ~ 06:00"));
        time.add(new String("06:01 ~ 07:00"));
        time.add(new String("07:01 ~ 08:00"));
        time.add(new String("08:01 ~ 09:00"));
        time.add(new String("09:01 ~ 10:00"));
        time.add(new String("10:01 ~ 11:00"));
        time.add(new String("11:01 ~ 12:00"));
        time.add(new String("12:01 ~ 13:00"));
        time.add(new String("13:01 ~ 14:00"));
        time.add(new String("14:01 ~ 15:00"));
        time.add(new String("15:01 ~ 16:00"));
        time.add(new String("16:01 ~ 17:00"));
        time.add(new String("17:01 ~ 18:00"));
        time.add(new String("18:01 ~ 19:00"));
        time.add(new String("19:01 ~ 20:00"));
        time.add(new String("20:01 ~ 21:00"));
        time.add(new String("21:01 ~ 22:00"));
        time.add(new String("22:01 ~ 23:00"));
        time.add(new String("23:01 ~ 24:00"));

        //不显示网格线
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        // 设置无法缩放
        barChart.setScaleEnabled(false);

        barChart.setDrawValueAboveBar(false);
        barChart.setHighlightFullBarEnabled(false);

        //获取此图表的图例（标签）
        Legend l = barChart.getLegend();
        l.setEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();

        leftAxis.setLabelCount(5, true);
        leftAxis.setTextSize(12);
        leftAxis.setAxisMinimum(0f);
        int max = -1;
        // Scans visitor counts because each stacked bar's full height equals the visitor number,
        // as built in setBarChartData.
        for (IndexBean.Data.StoreHourDTO prescriptionHour : bean) {
                    if (prescriptionHour.getClinicNum() >= max) {
                        max = prescriptionHour.getClinicNum();
                    }
                }

        leftAxis.setAxisMaximum(this.setY(max));


        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);


        XAxis xAxis = barChart.getXAxis ();
        xAxis.setLabelCount(6);
        xAxis.setTextColor(Color.parseColor("#666666"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        final ArrayList<String> range2 = new ArrayList<>();
        for (int i = 0; i < (bean.size() < 24 ? bean.size() : 24); i++) {
            range2.add(time.get(i));
        }
        // Uses the inner AxisValueFormatter, which indexes range2 directly.
        xAxis.setValueFormatter(new AxisValueFormatter(range2));


        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                tvRange.setVisibility(View.VISIBLE);
                tvTimeRange.setVisibility(View.VISIBLE);
                // As in the line chart, x is the list index, so it selects both the hour label and
                // the matching bean entry.
                int x = (int) e.getX();
                tvRange.setText(time.get(x));
                tvChuFangCount2.setText(bean.get(x).getPrescriptionNum() + "张");
                tvKeLiuCount.setText(bean.get(x).getClinicNum() + "人");


            }

            @Override
            public void onNothingSelected() {
                // Rebuilds the values through the update branch of setBarChartData, then restores
                // the daily totals.
                setBarChartData(bean);
                tvRange.setVisibility(View.GONE);
                tvTimeRange.setVisibility(View.GONE);
                tvChuFangCount2.setText(DataFragment2.data.getData().getTodayStatistics().getPrescriptionNum() + "张");
                tvKeLiuCount.setText(DataFragment2.data.getData().getTodayStatistics().getClinicNum() + "人");
            }
        });
        // The first call creates the dataset. Each later call finds it already present and only
        // resets the same values and colours.
        setBarChartData(bean);

        // 设置数据
        setBarChartData(bean);

        setBarChartData(bean);


        //一屏显示的数据,7个
        barChart.setVisibleXRangeMaximum(7);
        // Limits the view to 5 to 7 bars at a time, so the hours scroll horizontally.
        barChart.setVisibleXRangeMinimum(5);
    }






    // Rounds the value up to a neat axis maximum (at least 100)
    private int setY(long num){
        String s = String.valueOf(num);
        int len = s.length();
        String s1 = String.valueOf(String.valueOf(num).charAt(0));
        int i = Integer.valueOf(s1);
        if (num <= 100){
            return 100;
        }

        if (num % Math.pow(10, len -1) == 0){
            return (int) num;
        }
        else{
            return (int) ((i + 1) * Math.pow(10, len - 1));
        }
    }


    /**
     * Turns up to 24 hourly prescription counts into line entries with x equal to the list index.
     * Negative counts are clamped to 0.
     */
    private void setLineChartData(List<IndexBean.Data.StorePrescriptionHour> bean){
        ArrayList<Entry> values = new ArrayList<>();
        double n = 0;
        for (int i = 0; i < (bean.size() < 24 ? bean.size() : 24); i++) {
            n = bean.get(i).getPrescriptionNum() > 0 ? bean.get(i).getPrescriptionNum() : 0;
            values.add(new Entry(i, (float) n));
        }


        // Reusing the existing dataset keeps its styling, and the two notify calls make the chart
        // recompute its bounds from the new values.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {

            LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(values);

            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();

        }else{

            LineDataSet set1 = new LineDataSet(values, "处方量");
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);
            set1.setLineWidth(2f);
            set1.setCircleRadius(1f);
            set1.setCircleColor(Color.parseColor("#242424"));
            set1.setColor(Color.parseColor("#02A7F0"));
            // A value text size of 0 hides the per-point number labels.
            set1.setValueTextSize(0f);
            Drawable drawable = ContextCompat.getDrawable
                    (requireContext(), R.drawable.shape_line_chart);
            set1.setFillDrawable(drawable);
            set1.setFillAlpha(100);

            //断点高亮的颜色
            set1.setDrawHorizontalHighlightIndicator(false);
            // The highlight line is dashed with 10-pixel segments and 9-pixel gaps, starting at
            // phase 0.
            set1.enableDashedHighlightLine(10, 9, 0);
            set1.setHighLightColor(Color.parseColor("#242424"));



            // create a data object with the datasets
            LineData data = new LineData(set1);



            // set data
            lineChart.setData(data);

        }
    }


    /**
     * Each bar stacks prescriptions at the bottom and visitors minus prescriptions on top, so the
     * total height equals the visitor count. For example, 3 prescriptions and 10 visitors give [3,
     * 7], a bar 10 high.
     */
    private void setBarChartData(List<IndexBean.Data.StoreHourDTO> bean){
        ArrayList<BarEntry> values = new ArrayList<>();
        // 每个直条数据
        for (int i = 0; i < (bean.size() < 24 ? bean.size() : 24); i++) {
            values.add(new BarEntry(i,new float[]{bean.get(i).getPrescriptionNum(), bean.get(i).getClinicNum() - bean.get(i).getPrescriptionNum()}));
        }


        // When a dataset already exists, its values and colours are reset and the chart is
        // notified of the change.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setValues(values);

            // The two colours apply to the two stack segments in order: bottom segment first, top
            // segment second.
            int[] colors2 = new int[2];
            colors2[0] = Color.parseColor("#00C7BE");
            colors2[1] = Color.parseColor("#FF9500");
            set1.setColors(colors2);

            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();

        } else {

            // The label and the stack labels below are not visible, because the legend is disabled
            // in setBarChart.
            BarDataSet set1 = new BarDataSet(values, "aa");

            set1.setDrawIcons(false);

            int[] colors2 = new int[2];
            colors2[0] = Color.parseColor("#00C7BE");
            colors2[1] = Color.parseColor("#FF9500");

            set1.setColors(colors2);


            set1.setStackLabels(new String[]{"Births", "Divorces"});




            //柱状图上文本的设置
            set1.setDrawValues(false);


            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData barData = new BarData(dataSets);
            // Each bar takes 0.4 of one x unit, leaving gaps between the hours.
            barData.setBarWidth(0.4f);

            barChart.setData(barData);

        }

        //设置完数据调用这个方法，否则数据不会刷新
        barChart.setFitBars(true);
        barChart.invalidate();
    }



/**
 * Inner class that maps an x value to a label by index. For example, 2.0 becomes time.get(2), the
 * third hour's label. It keeps the list reference it is given.
 */
public class AxisValueFormatter implements IAxisValueFormatter {

    private List<String> time;

    public AxisValueFormatter(List<String> time){
        this.time = time;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        return time.get((int) value);
    }
}

}
