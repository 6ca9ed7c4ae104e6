package com.example.lanct_unicom_health.util;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that reports its ticks and its end to a listener.
 */
public class TimerUtil extends CountDownTimer {

    private CountDownTimerListener mListener;

    public TimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mListener != null) {
            mListener.startCount(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.finishCount();
        }
    }

    public interface CountDownTimerListener {
        /**
         * Each tick, with the milliseconds left.
         */
        void startCount(long millsUtilFinished);

        void finishCount();
    }
}
