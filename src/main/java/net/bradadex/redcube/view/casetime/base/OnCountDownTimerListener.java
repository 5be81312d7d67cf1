/*
 * Single-method callback interface; implementers receive onFinish, which takes no arguments.
 */
package net.bradadex.redcube.view.casetime.base;

public interface OnCountDownTimerListener {
    void onFinish();
}
