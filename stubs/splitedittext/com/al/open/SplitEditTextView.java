// Stand-in for SplitEditTextView (com.al.open.SplitEditTextView): a text field for a fixed-length
// code. The length comes from android:maxLength in the layout, 6 when it is not set; the field
// accepts no more characters than that.
package com.al.open;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class SplitEditTextView extends EditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final int contentNumber;
    private OnInputListener onInputListener;

    public SplitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentNumber = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(contentNumber)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onInputListener == null) {
                    return;
                }
                String text = s.toString();
                onInputListener.onInputChanged(text);
                if (text.length() == contentNumber) {
                    onInputListener.onInputFinished(text);
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }
}
