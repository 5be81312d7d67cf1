// Stand-in for XPopup's popup base class (com.lxj.xpopup.core.BasePopupView). The popup is itself a
// View: show() inflates getImplLayoutId() into it once, calls onCreate() once, and puts it over the
// current activity, either in a dialog window (the default) or, in view mode, in an overlay added to
// the activity's decor view. No animation is played.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {

    /**
     * The options from the XPopup.Builder that showed this popup; defaults when shown without one.
     */
    public PopupInfo popupInfo = new PopupInfo();

    private boolean created = false;
    private boolean showing = false;
    private Dialog dialog;
    private FrameLayout overlay;

    public BasePopupView(Context context) {
        super(context);
        // Taps on the popup's own blank areas must not reach the shade behind it.
        setClickable(true);
    }

    protected abstract int getImplLayoutId();

    /**
     * Called once, after the layout is inflated and before the popup first appears.
     */
    protected void onCreate() {
    }

    /**
     * Largest width in px; 0 means no limit.
     */
    protected int getMaxWidth() {
        return 0;
    }

    /**
     * Largest height in px; 0 means no limit.
     */
    protected int getMaxHeight() {
        return 0;
    }

    /**
     * Fixed width in px; 0 means the popup's own width.
     */
    protected int getPopupWidth() {
        return 0;
    }

    /**
     * Fixed height in px; 0 means the popup's own height.
     */
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * null means the default; the stand-in plays no animation either way.
     */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    abstract int getPopupGravity();

    abstract int getPopupLayoutWidth();

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
        }
        // A popup shown again is first taken out of the window it was in last time.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        showing = true;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getPopupLayoutWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, getPopupGravity());
        if (popupInfo.isViewMode) {
            overlay = new FrameLayout(getContext());
            overlay.setBackgroundColor(0x7F000000);
            overlay.setOnClickListener(v -> {
                if (popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
            });
            overlay.addView(this, params);
            ViewGroup decor = (ViewGroup) findActivity(getContext()).getWindow().getDecorView();
            decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            Dialog window = new Dialog(getContext());
            dialog = window;
            window.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(this, params);
            window.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getWindow().setLayout(getPopupLayoutWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getWindow().setGravity(getPopupGravity());
            // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so the back flag
            // is applied after it.
            window.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
            window.setCancelable(popupInfo.dismissOnBackPressed);
            window.setOnDismissListener(d -> {
                // Also reached when back or an outside tap closes the dialog.
                if (dialog == window) {
                    dialog = null;
                    showing = false;
                }
            });
            window.show();
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (dialog != null) {
            // The dismiss listener set in show() finishes up.
            dialog.dismiss();
        } else {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay.removeView(this);
            overlay = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, getPopupWidth(), getMaxWidth()),
                limit(heightMeasureSpec, getPopupHeight(), getMaxHeight()));
    }

    private static int limit(int measureSpec, int fixed, int max) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (fixed > 0) {
            size = mode == MeasureSpec.UNSPECIFIED ? fixed : Math.min(fixed, size);
            mode = MeasureSpec.EXACTLY;
        }
        if (max > 0) {
            if (mode == MeasureSpec.UNSPECIFIED) {
                size = max;
                mode = MeasureSpec.AT_MOST;
            } else {
                size = Math.min(size, max);
            }
        }
        return MeasureSpec.makeMeasureSpec(size, mode);
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
