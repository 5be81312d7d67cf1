/*
 * ButterKnife binder for CaiContentFragment: the constructor finds the refresh layout and the list
 * by id in the inflated view and assigns them to the fragment's fields, failing if either view is
 * missing or has the wrong type.
 */
package net.bradadex.redcube.control.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.bradadex.redcube.R;

public class CaiContentFragment_ViewBinding implements Unbinder {
  private CaiContentFragment target;

  public CaiContentFragment_ViewBinding(CaiContentFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ref, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CaiContentFragment target = this.target;
    // unbind may run only once; a second call throws because target was already cleared, and the
    // nulled fields let the fragment drop its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcView = null;
  }
}
