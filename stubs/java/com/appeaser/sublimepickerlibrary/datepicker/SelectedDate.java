// Stand-in for SublimePicker: a picked date or date range. The project parses line 2 of
// toString(), which is the first date, a newline and the second date, each formatted with
// DateFormat.getDateInstance() (so the text follows the default locale).
package com.appeaser.sublimepickerlibrary.datepicker;

import java.text.DateFormat;
import java.util.Calendar;

public class SelectedDate {

    private final Calendar mFirstDate;
    private final Calendar mSecondDate;

    /** A single date: first and second date are the same. */
    public SelectedDate(Calendar date) {
        this(date, date);
    }

    public SelectedDate(Calendar firstDate, Calendar secondDate) {
        mFirstDate = firstDate;
        mSecondDate = secondDate;
    }

    public Calendar getFirstDate() {
        return mFirstDate;
    }

    public Calendar getSecondDate() {
        return mSecondDate;
    }

    @Override
    public String toString() {
        DateFormat format = DateFormat.getDateInstance();
        return format.format(mFirstDate.getTime()) + "\n" + format.format(mSecondDate.getTime());
    }
}
