/*
 * Copies the RecyclerView with id rc_view from the given view tree into the fragment's rcView
 * field, failing with the quoted field name if the view is missing or of another type; unbind
 * clears that field and the held target.
 */
package net.bradadex.redcube.control.sai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class SaiFenXiFragment_ViewBinding implements Unbinder {
  private SaiFenXiFragment target;

  @UiThread
  public SaiFenXiFragment_ViewBinding(SaiFenXiFragment target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaiFenXiFragment target = this.target;
    // The first unbind nulls the target, so any second call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
  }
}
