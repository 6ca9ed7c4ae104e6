/*
 * Turns a TextView into a resend button. startCountDownTimer disables it, saves its idle text and
 * drives a CountDownTimer whose ticks rewrite the text. When the timer finishes or the view is
 * detached, stopCountDown restores the text, the enabled state and the stop colour. A non-null
 * timer field marks a running countdown, and both colour setters check it to decide whether their
 * colour applies at once.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 验证码倒计时按钮：倒计时期间显示“N秒 + 后缀”（如“60s后重发”）且不可点击，结束后恢复原文字。
 * The counting colour applies at once when set during a countdown; the stop colour when it ends.
 */
public class CountDownTimerButton extends TextView {

    private CountDownTimer timer;
    private CharSequence normalText;
    private Integer startColor;
    private Integer stopColor;

    public CountDownTimerButton(Context context) {
        super(context);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDownTimer(long millisInFuture, long countDownInterval, final String suffix) {
        // A restart during a countdown cancels the old timer but keeps the saved idle text,
        // because the current text is the countdown itself; only a first start records getText().
        if (timer != null) {
            timer.cancel();
        } else {
            normalText = getText();
        }
        setEnabled(false);
        if (startColor != null) {
            setTextColor(startColor);
        }
        showSeconds(millisInFuture, suffix);
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSeconds(millisUntilFinished, suffix);
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        };
        timer.start();
    }

    /**
     * 秒数为 int 的调用（如 Kotlin 的 60 * 1000）
     */
    public void startCountDownTimer(int millisInFuture, long countDownInterval, String suffix) {
        startCountDownTimer((long) millisInFuture, countDownInterval, suffix);
    }

    public void setStartCountDownStateColor(String color) {
        startColor = Color.parseColor(color);
        if (timer != null) {
            setTextColor(startColor);
        }
    }

    public void setStopCountDownColor(String color) {
        stopColor = Color.parseColor(color);
        if (timer == null) {
            setTextColor(stopColor);
        }
    }

    private void showSeconds(long millis, String suffix) {
        // Rounds up to whole seconds, so 60000ms gives 60, 59001 gives 60 and 59000 gives 59, and
        // the text never reads 0s while time remains. A null suffix adds nothing.
        setText((millis + 999) / 1000 + "s" + (suffix == null ? "" : suffix));
    }

    private void stopCountDown() {
        timer = null;
        setEnabled(true);
        setText(normalText);
        if (stopColor != null) {
            setTextColor(stopColor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops ticks from reaching a detached view, and stopCountDown resets the state
        // so a later attach shows the idle text, enabled.
        if (timer != null) {
            timer.cancel();
            stopCountDown();
        }
    }
}
