/*
 * Wires the views of the expert-application screen into ApplyExpertNoteActivity's fields and sends
 * clicks on the add button to the activity's onClick. The constructor looks up each view by id and
 * fails if one is missing or has the wrong type. unbind undoes all of this: it nulls the fields,
 * detaches the listener and may run only once per binding.
 */
package net.bradadex.redcube.control.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import net.bradadex.redcube.R;

public class ApplyExpertNoteActivity_ViewBinding implements Unbinder {
  private ApplyExpertNoteActivity target;

  /**
   * The add button has no field on the activity, so it is kept here only so that unbind can remove
   * its click listener.
   */
  private View btnAddView;

  @UiThread
  public ApplyExpertNoteActivity_ViewBinding(ApplyExpertNoteActivity target) {
    // This searches from the window's decor view, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyExpertNoteActivity_ViewBinding(final ApplyExpertNoteActivity target, View source) {
    this.target = target;

    View view;
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flex, "field 'flexboxLayout'", FlexboxLayout.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageFilterView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_join_day = Utils.findRequiredViewAsType(source, R.id.tv_join_day, "field 'tv_join_day'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAddView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still pending,
    // so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ApplyExpertNoteActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flexboxLayout = null;
    target.imgHeader = null;
    target.tvName = null;
    target.tv_join_day = null;
    target.etContent = null;
    target.etInput = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
