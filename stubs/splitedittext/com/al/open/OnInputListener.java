// Stand-in for SplitEditTextView's callback (com.al.open.OnInputListener).
package com.al.open;

public abstract class OnInputListener {

    /**
     * Called with the whole code once it reaches the view's length.
     */
    public abstract void onInputFinished(String content);

    /**
     * Called with the current text after every change.
     */
    public abstract void onInputChanged(String text);
}
