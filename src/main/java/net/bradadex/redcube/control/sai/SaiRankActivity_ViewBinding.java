/*
 * Binds the activity's RecyclerView and SmartRefreshLayout fields by id, either from a given root
 * view or, with the one-argument constructor, from the window's decor view. unbind clears both
 * fields and throws if the binding was already cleared.
 */
package net.bradadex.redcube.control.sai;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.bradadex.redcube.R;

public class SaiRankActivity_ViewBinding implements Unbinder {
  private SaiRankActivity target;

  public SaiRankActivity_ViewBinding(SaiRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaiRankActivity_ViewBinding(SaiRankActivity target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
    target.ref = Utils.findRequiredViewAsType(source, R.id.ref, "field 'ref'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SaiRankActivity target = this.target;
    // target is cleared first, so any second unbind fails here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.ref = null;
  }
}
