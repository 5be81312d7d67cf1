/*
 * Binds PostActivity's three choice buttons and sends their taps to PostActivity.onClick. The
 * one-argument constructor looks the views up in the activity's decor view, so it works only after
 * the content view is set. unbind nulls the fields, removes the listeners from the kept buttons
 * and may run only once.
 */
package net.bradadex.redcube.control.user.post;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class PostActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this, and a null value means the bindings have already been released.
     */
    private PostActivity target;

    /**
     * These buttons are kept only so that unbind can detach their click listeners.
     */
    private View tvZuView;
    private View tvBeiView;
    private View tvOtherView;

    @UiThread
    public PostActivity_ViewBinding(PostActivity target) {
        // The decor view is the window's root, so every view in the content layout can be found
        // beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostActivity_ViewBinding(final PostActivity target, View source) {
        this.target = target;

        View view;
        // This lookup throws when the id is missing or the view is not a Button, so a broken
        // layout fails at bind time.
        view = Utils.findRequiredView(source, R.id.tv_zu, "field 'tvZu' and method 'onClick'");
        target.tvZu = Utils.castView(view, R.id.tv_zu, "field 'tvZu'", Button.class);
        tvZuView = view;
        // The debouncing listener ignores repeat taps until the main thread has handled the first,
        // so one quick double tap starts PostSaiActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bei, "field 'tvBei' and method 'onClick'");
        target.tvBei = Utils.castView(view, R.id.tv_bei, "field 'tvBei'", Button.class);
        tvBeiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onClick'");
        target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", Button.class);
        tvOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PostActivity target = this.target;
        // A second unbind throws instead of failing on the already nulled kept buttons.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvZu = null;
        target.tvBei = null;
        target.tvOther = null;

        // Removing the listeners stops the buttons from keeping the activity reachable through
        // their anonymous listeners.
        tvZuView.setOnClickListener(null);
        tvZuView = null;
        tvBeiView.setOnClickListener(null);
        tvBeiView = null;
        tvOtherView.setOnClickListener(null);
        tvOtherView = null;
    }
}
