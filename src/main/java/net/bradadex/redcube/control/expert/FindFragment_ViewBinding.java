/*
 * ButterKnife binding for FindFragment: the constructor finds the drawing view and the constraint
 * container by id and stores them in the fragment, and unbind sets those fields back to null.
 */
package net.bradadex.redcube.control.expert;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.DrawView;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view's type differs, and the quoted field
    // name appears in that error.
    target.drawView = Utils.findRequiredViewAsType(source, R.id.dw_view, "field 'drawView'", DrawView.class);
    target.ccBg = Utils.findRequiredViewAsType(source, R.id.cc_bg, "field 'ccBg'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // target is nulled on the first unbind, so unbinding a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawView = null;
    target.ccBg = null;
  }
}
