package net.bradadex.redcube.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The SMS "send code" button: start() disables it and shows the seconds left for 60 seconds,
 * then enables it again with the text it had before.
 */
public class CountDownTextView extends AppCompatTextView {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private CountDownTimer timer;
    private CharSequence originalText;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        if (timer != null) {
            // A restart keeps the text from before the first start.
            timer.cancel();
        } else {
            originalText = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(originalText);
                setEnabled(true);
            }
        };
        setText(COUNT_DOWN_MILLIS / 1000 + "s");
        timer.start();
    }
}
