/*
 * A main-thread Handler re-posts one Runnable every second to rewrite the button text. The running
 * flag blocks a second start, and stopTimer is the only path that restores the saved text and
 * re-enables the button.
 */
package com.zennolio.gamesdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：startTimer 后不可点，文字倒数60秒，结束后恢复
 */
public class CountDownTimerButton extends Button {

    private static final int SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence normalText;
    private int left;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With left starting at 60, the text shows 60s, 59s … 1s, one per second. The run that
            // finds left at 0, sixty seconds after the start, restores the button.
            if (left <= 0) {
                stopTimer();
                return;
            }
            setText(left + "s");
            left--;
            handler.postDelayed(this, 1000);
        }
    };

    public CountDownTimerButton(Context context) {
        super(context);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        if (running) {
            return;
        }
        running = true;
        // The current text is captured here so stopTimer can put it back after the "Ns" labels
        // overwrite it.
        normalText = getText();
        left = SECONDS;
        setEnabled(false);
        tick.run();
    }

    private void stopTimer() {
        // Pending ticks are removed before the running check, so a detach mid-count ends the
        // chain. The check also makes a repeated call a no-op.
        handler.removeCallbacks(tick);
        if (running) {
            running = false;
            setText(normalText);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //离开界面时不再计时
        stopTimer();
    }
}
