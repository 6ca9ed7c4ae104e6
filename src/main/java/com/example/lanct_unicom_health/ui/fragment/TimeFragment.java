/*
 * Sets up year, month and day pickers that start on today's date. Years range 100 either side of
 * the current year, and labels read like "3月" and "15日". Changing the year or month recomputes the
 * length of that month and rebuilds the day labels through getNewDays. It then moves the day
 * picker back to today's day of month.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.example.lanct_unicom_health.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class  TimeFragment extends BaseFragment{

    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static TimeFragment newInstance() {
        Bundle args = new Bundle();
        TimeFragment fragment = new TimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_time;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        year = (NumberPicker) view.findViewById(R.id.year);
        month = (NumberPicker) view.findViewById(R.id.month);
        day = (NumberPicker) view.findViewById(R.id.day);
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        //设置年份
        year.setMinValue(curYear - 100);
        year.setMaxValue(curYear + 100);
        year.setValue(curYear);
        //设置月份
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setDisplayedValues(months);
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        //设置日期
        day.setMinValue(1);
        // The day range and its labels both come from the current month's length, so the label
        // count matches the 1..max range.
        String[]  days= getNewDays(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setDisplayedValues(days);
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));

        year.setOnValueChangedListener((picker, oldVal, newVal) -> {
            updateNumberOfDays();
            // calendar is the instance captured in initView, so the day resets to today's day of
            // month rather than keeping the day that was picked.
            day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        });
        month.setOnValueChangedListener((picker, oldVal, newVal) -> {
            updateNumberOfDays();
            day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        });
    }


    /**
     * 选择月份和 年份 之后 更新   当月的天数
     */
    private void updateNumberOfDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year.getValue());
        calendar.set(Calendar.MONTH, month.getValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps within the same month to its last day without changing
        // month or year. For example, February 2024 gives 29.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int numDays = calendar.get(Calendar.DAY_OF_MONTH);
        //当前的日期月份天数
        day.setDisplayedValues(null);
        day.setMaxValue(numDays);
        day.setDisplayedValues( getNewDays(numDays));
    }

    /**
     * Builds labels from "1日" up to numDays; for example, 3 gives "1日", "2日", "3日".
     */
    private String[] getNewDays(int numDays) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < numDays; i++) {
            days.add((i + 1)+"日");
        }
        return days.toArray(new String[days.size()]);
    }
}
