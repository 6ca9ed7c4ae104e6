/*
 * Keeps one submit button's enabled state in step with a set of input views held in a process-wide
 * singleton. addView and setSubmitButton register the pieces and recompute at once. Later text
 * edits and check changes recompute through the shared TextWatcher or a per-box checked listener.
 * update walks all inputs on each change.
 */
package com.example.lanct_unicom_health.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a form's submit button only while every registered input is filled in: each EditText
 * non-empty and each check box (agreement) checked. One shared instance; a screen resets it with
 * initConroller() before registering its own views.
 */
public class SubmitControl {

    private static SubmitControl instance;

    private final List<View> mViews = new ArrayList<>();
    private View mSubmitButton;

    /**
     * A single watcher instance serves all EditTexts, which lets initConroller detach it again by
     * reference.
     */
    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            update();
        }
    };

    public static synchronized SubmitControl getInstance() {
        if (instance == null) {
            instance = new SubmitControl();
        }
        return instance;
    }

    private SubmitControl() {
    }

    /**
     * Forgets the previous screen's inputs and button.
     */
    public void initConroller() {
        // Check boxes keep the listener set in addView; only the text watchers are removed here.
        for (View view : mViews) {
            if (view instanceof EditText) {
                ((EditText) view).removeTextChangedListener(mWatcher);
            }
        }
        mViews.clear();
        mSubmitButton = null;
    }

    /**
     * Registers an input: an EditText (must not be empty) or a check box (must be checked). A
     * check box's own OnCheckedChangeListener is replaced.
     */
    public void addView(View view) {
        mViews.add(view);
        if (view instanceof EditText) {
            ((EditText) view).addTextChangedListener(mWatcher);
        } else if (view instanceof CompoundButton) {
            ((CompoundButton) view).setOnCheckedChangeListener((buttonView, isChecked) -> update());
        }
        update();
    }

    public void setSubmitButton(View button) {
        mSubmitButton = button;
        update();
    }

    private void update() {
        // Inputs added before the button count once setSubmitButton calls update. With no inputs
        // registered the button ends up enabled.
        if (mSubmitButton == null) {
            return;
        }
        boolean complete = true;
        // Views that are neither EditText nor CompoundButton are stored but never block
        // submission.
        for (View view : mViews) {
            if (view instanceof EditText) {
                if (TextUtils.isEmpty(((EditText) view).getText())) {
                    complete = false;
                }
            } else if (view instanceof CompoundButton) {
                if (!((CompoundButton) view).isChecked()) {
                    complete = false;
                }
            }
        }
        mSubmitButton.setEnabled(complete);
    }
}
