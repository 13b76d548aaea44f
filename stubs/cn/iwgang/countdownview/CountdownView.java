/*
 * Counts down on one CountDownTimer with one-second ticks; start cancels any earlier timer.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the CountdownView library (not served): a TextView that counts down for real,
 * showing minutes and seconds, calls back on each interval and at the end.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public interface OnCountdownIntervalListener {
        void onInterval(CountdownView cv, long remainTime);
    }

    private CountDownTimer timer;
    private long total;
    private long interval;
    private long intervalsPassed;
    private OnCountdownIntervalListener intervalListener;
    private OnCountdownEndListener endListener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        stop();
        total = millis;
        intervalsPassed = 0;
        show(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long remain) {
                show(remain);
                if (intervalListener != null && interval > 0 && (total - remain) / interval > intervalsPassed) {
                    intervalsPassed = (total - remain) / interval;
                    intervalListener.onInterval(CountdownView.this, remain);
                }
            }

            @Override
            public void onFinish() {
                show(0);
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener listener) {
        this.interval = interval;
        this.intervalListener = listener;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    /**
     * Rounds up to whole seconds and shows just mm:ss, so 1500 ms gives 00:02 and an hour gives
     * 60:00, unlike the library, which lays out its fields from XML attributes.
     */
    private void show(long millis) {
        long seconds = (millis + 999) / 1000;
        setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }
}
