// Stand-in for spanlite's SpanBuilder (com.chaoliu.spanlite.SpanBuilder): styles one piece of text
// (colour, absolute size, bold, click handler) and returns it as a spanned string.
package com.chaoliu.spanlite;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpanBuilder {

    /**
     * Click handler for a piece of text; updateDrawState may be overridden to style the clickable
     * text.
     */
    public abstract static class Listerner extends ClickableSpan {
    }

    private final String text;
    private Integer textColor;
    private Integer textSize;
    private boolean bold;
    private Listerner listener;

    private SpanBuilder(String text) {
        this.text = text;
    }

    public static SpanBuilder Builder(String text) {
        return new SpanBuilder(text);
    }

    public SpanBuilder drawTextColor(int color) {
        textColor = color;
        return this;
    }

    /**
     * Size in pixels.
     */
    public SpanBuilder drawTextSizeAbsolute(int size) {
        textSize = size;
        return this;
    }

    public SpanBuilder drawTypeFaceBold() {
        bold = true;
        return this;
    }

    public SpanBuilder setOnClick(Listerner listener) {
        this.listener = listener;
        return this;
    }

    public SpannableStringBuilder build() {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int end = builder.length();
        if (textColor != null) {
            builder.setSpan(new ForegroundColorSpan(textColor), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textSize != null) {
            builder.setSpan(new AbsoluteSizeSpan(textSize), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (listener != null) {
            builder.setSpan(listener, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
