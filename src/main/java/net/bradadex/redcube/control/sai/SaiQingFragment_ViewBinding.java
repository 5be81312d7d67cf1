/*
 * Binds and releases the fragment's RecyclerView field. The constructor finds rc_view in the given
 * view and assigns it, and unbind clears the field, throwing if it is called a second time.
 */
package net.bradadex.redcube.control.sai;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class SaiQingFragment_ViewBinding implements Unbinder {
  private SaiQingFragment target;

  public SaiQingFragment_ViewBinding(SaiQingFragment target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SaiQingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
  }
}
