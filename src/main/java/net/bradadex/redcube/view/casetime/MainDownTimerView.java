package net.bradadex.redcube.view.casetime;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

import net.bradadex.redcube.view.casetime.base.OnCountDownTimerListener;

/**
 * Shows the time left as "HH:mm:ss", with a leading "N天" once it is a day or more, ticking every
 * second after startDownTimer(). At zero it shows "00:00:00" and calls the listener's onFinish.
 */
public class MainDownTimerView extends AppCompatTextView {
    private long downTime;
    private CountDownTimer timer;
    private OnCountDownTimerListener listener;

    public MainDownTimerView(Context context) {
        super(context);
    }

    public MainDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The time left, in milliseconds, for the next startDownTimer().
     */
    public void setDownTime(long millis) {
        downTime = millis;
    }

    public void setDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void startDownTimer() {
        cancelDownTimer();
        showTime(downTime);
        timer = new CountDownTimer(downTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                showTime(0);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void cancelDownTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showTime(long millis) {
        long seconds = (Math.max(millis, 0) + 999) / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        String time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds % 60);
        setText(days > 0 ? days + "天" + time : time);
    }
}
