// Stand-in for SublimePicker: a plain date (and, when ACTIVATE_TIME_PICKER is set, time) picking
// view with "确定" / "取消" buttons. "确定" reports the picked day as a SelectedDate whose first and
// second date are both that day, with DOES_NOT_REPEAT and no recurrence rule; "取消" reports
// onCancelled(). Written for the project's SublimePickerFragment and its callers.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePicker extends FrameLayout {

    private SublimeListenerAdapter mListener;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Apart from the ACTIVATE_TIME_PICKER bit, the options are ignored here, so a preset date, a
     * selectable range or a recurrence picker set in them has no effect; the real SublimePicker
     * applies them.
     */
    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        mListener = listener;
        removeAllViews();
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        mDatePicker = new DatePicker(context);
        column.addView(mDatePicker);
        mTimePicker = null;
        if (options != null && (options.getDisplayOptions() & SublimeOptions.ACTIVATE_TIME_PICKER) != 0) {
            mTimePicker = new TimePicker(context);
            column.addView(mTimePicker);
        }

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancelled();
            }
        });
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> confirm());
        buttons.addView(cancel);
        buttons.addView(ok);
        column.addView(buttons);
        addView(column);
    }

    private void confirm() {
        if (mListener == null) {
            return;
        }
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        Calendar now = Calendar.getInstance();
        int hour = mTimePicker != null ? mTimePicker.getHour() : now.get(Calendar.HOUR_OF_DAY);
        int minute = mTimePicker != null ? mTimePicker.getMinute() : now.get(Calendar.MINUTE);
        mListener.onDateTimeRecurrenceSet(this, new SelectedDate(day), hour, minute,
                SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
    }
}
