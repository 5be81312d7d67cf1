// Stand-in for spanlite's SpanLite (com.chaoliu.spanlite.SpanLite): joins styled pieces of text and
// puts the result into a TextView.
package com.chaoliu.spanlite;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

public class SpanLite {

    private final TextView textView;
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    private SpanLite(TextView textView) {
        this.textView = textView;
    }

    public static SpanLite with(TextView textView) {
        return new SpanLite(textView);
    }

    public SpanLite append(CharSequence part) {
        text.append(part);
        return this;
    }

    /**
     * Replaces the TextView's text with the appended pieces; clickable pieces become tappable.
     */
    public void active() {
        textView.setText(text);
        if (text.getSpans(0, text.length(), ClickableSpan.class).length > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
