package com.example.lanct_unicom_health.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Send code" button with a resend countdown: while counting it is disabled and shows the seconds
 * left followed by the given text ("59s后重发"); at the end it is enabled again and reads "重新获取".
 */
public class CountDownTimerButton extends AppCompatTextView {

    private static final String RESEND_TEXT = "重新获取";

    private CountDownTimer mTimer;
    private boolean mCounting;
    private int mCountingColor = Color.parseColor("#999999");
    private int mStopColor = Color.parseColor("#25B4E1");

    public CountDownTimerButton(Context context) {
        super(context);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts (or restarts) the countdown of millisInFuture, updating the text every
     * countDownInterval.
     */
    public void startCountDownTimer(long millisInFuture, long countDownInterval, final String suffix) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCounting = true;
        setEnabled(false);
        setTextColor(mCountingColor);
        mTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished / 1000) + "s" + suffix);
            }

            @Override
            public void onFinish() {
                mCounting = false;
                setEnabled(true);
                setTextColor(mStopColor);
                setText(RESEND_TEXT);
            }
        };
        mTimer.start();
    }

    /**
     * For Kotlin callers whose duration is an Int.
     */
    public void startCountDownTimer(int millisInFuture, long countDownInterval, String suffix) {
        startCountDownTimer((long) millisInFuture, countDownInterval, suffix);
    }

    /**
     * Text colour while counting, e.g. "#999999"; applies at once if a countdown is running.
     */
    public void setStartCountDownStateColor(String color) {
        mCountingColor = Color.parseColor(color);
        if (mCounting) {
            setTextColor(mCountingColor);
        }
    }

    /**
     * Text colour once the countdown has ended.
     */
    public void setStopCountDownColor(String color) {
        mStopColor = Color.parseColor(color);
        if (!mCounting) {
            setTextColor(mStopColor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
