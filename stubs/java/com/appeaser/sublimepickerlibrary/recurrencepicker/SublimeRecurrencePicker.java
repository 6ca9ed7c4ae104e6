// Stand-in for SublimePicker: only the recurrence option type the pick callback carries
// (callers read its name()). This stand-in picks no recurrence: DOES_NOT_REPEAT.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public final class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }

    private SublimeRecurrencePicker() {
    }
}
