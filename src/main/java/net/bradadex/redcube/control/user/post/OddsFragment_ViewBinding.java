/*
 * Connects OddsFragment's annotated fields to the views of its inflated layout and routes taps on
 * the six odds buttons to OddsFragment.onClick. The constructor looks up every view in source, the
 * fragment's root view. It assigns the fields and keeps the six buttons in its own fields. unbind
 * later nulls the fragment's fields and detaches the listeners from those kept buttons.
 * Construction must follow inflation, and unbind may run at most once.
 */
package net.bradadex.redcube.control.user.post;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class OddsFragment_ViewBinding implements Unbinder {
    /**
     * unbind clears this, and a null value marks the bindings as already released.
     */
    private OddsFragment target;

    /**
     * These buttons are kept only so that unbind can remove the click listener from each of them.
     */
    private View btn1View;
    private View btn2View;
    private View btn3View;
    private View btn12View;
    private View btn22View;
    private View btn32View;

    @UiThread
    public OddsFragment_ViewBinding(final OddsFragment target, View source) {
        this.target = target;

        target.bottom2 = Utils.findRequiredViewAsType(source, R.id.bottom_2, "field 'bottom2'", Group.class);
        target.bottom1 = Utils.findRequiredViewAsType(source, R.id.bottom_1, "field 'bottom1'", Group.class);
        target.tv_left_1 = Utils.findRequiredViewAsType(source, R.id.tv_left_1, "field 'tv_left_1'", TextView.class);
        target.tv_left_2 = Utils.findRequiredViewAsType(source, R.id.tv_left_2, "field 'tv_left_2'", TextView.class);
        View view;
        // Each button is looked up as a plain view first, so the same reference can be cast into
        // the fragment's field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn_1' and method 'onClick'");
        target.btn_1 = Utils.castView(view, R.id.btn_1, "field 'btn_1'", TextView.class);
        btn1View = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a fast double tap reaches onClick once. All six buttons share the same
        // onClick, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn_2' and method 'onClick'");
        target.btn_2 = Utils.castView(view, R.id.btn_2, "field 'btn_2'", TextView.class);
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn_3' and method 'onClick'");
        target.btn_3 = Utils.castView(view, R.id.btn_3, "field 'btn_3'", TextView.class);
        btn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_1_2, "field 'btn_1_2' and method 'onClick'");
        target.btn_1_2 = Utils.castView(view, R.id.btn_1_2, "field 'btn_1_2'", TextView.class);
        btn12View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_2_2, "field 'btn_2_2' and method 'onClick'");
        target.btn_2_2 = Utils.castView(view, R.id.btn_2_2, "field 'btn_2_2'", TextView.class);
        btn22View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_3_2, "field 'btn_3_2' and method 'onClick'");
        target.btn_3_2 = Utils.castView(view, R.id.btn_3_2, "field 'btn_3_2'", TextView.class);
        btn32View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These labels and clParent get no listener, so no reference to them is kept here.
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
        target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
        target.tv_2_2 = Utils.findRequiredViewAsType(source, R.id.tv_2_2, "field 'tv_2_2'", TextView.class);
        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OddsFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views held by the fragment, so setSpf, setRq or setDxq
        // called after this throw a NullPointerException.
        target.bottom2 = null;
        target.bottom1 = null;
        target.tv_left_1 = null;
        target.tv_left_2 = null;
        target.btn_1 = null;
        target.btn_2 = null;
        target.btn_3 = null;
        target.btn_1_2 = null;
        target.btn_2_2 = null;
        target.btn_3_2 = null;
        target.tv_empty = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.tv_3 = null;
        target.tv_2_2 = null;
        target.clParent = null;

        // Removing the listeners stops the buttons from holding the fragment through the anonymous
        // listeners.
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
        btn3View.setOnClickListener(null);
        btn3View = null;
        btn12View.setOnClickListener(null);
        btn12View = null;
        btn22View.setOnClickListener(null);
        btn22View = null;
        btn32View.setOnClickListener(null);
        btn32View = null;
    }
}
