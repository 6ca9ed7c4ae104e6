/*
 * The caller puts SublimeOptions under "SUBLIME_OPTIONS", sets a Callback and shows the dialog.
 * onCreateView builds a SublimePicker and hands it mListener, which forwards the pick or the
 * cancel and then dismisses. The callback lives only in a field, so a dialog that the system
 * recreates has none and simply closes.
 */
package com.example.lanct_unicom_health.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

/**
 * Dialog hosting a SublimePicker, set up with the SublimeOptions passed in the arguments under
 * "SUBLIME_OPTIONS". The pick (or the cancel) goes to the Callback and closes the dialog.
 */
public class SublimePickerFragment extends DialogFragment {

    /**
     * Null until setCallback is called; both listener methods check it before forwarding.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    private final SublimeListenerAdapter mListener = new SublimeListenerAdapter() {
        @Override
        public void onCancelled() {
            if (mCallback != null) {
                mCallback.onCancelled();
            }
            // The dialog is dismissed whether or not a callback is set, so it never stays open
            // after a cancel.
            dismiss();
        }

        @Override
        public void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker, SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            if (mCallback != null) {
                // The picker argument is dropped; the callback gets the selection, the time and
                // the recurrence exactly as the picker reported them.
                mCallback.onDateTimeRecurrenceSet(selectedDate, hourOfDay, minute, recurrenceOption, recurrenceRule);
            }
            dismiss();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SublimePicker picker = new SublimePicker(requireContext());
        // Without arguments, options stays null and is passed on as null to initializePicker.
        SublimeOptions options = null;
        if (getArguments() != null) {
            options = getArguments().getParcelable("SUBLIME_OPTIONS");
        }
        picker.initializePicker(options, mListener);
        // The picker itself is the dialog's whole content view.
        return picker;
    }

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }
}
