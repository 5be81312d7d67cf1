/*
 * Copies SaiKuangFragment's RecyclerView and SmartRefreshLayout from an inflated view tree by id,
 * failing with the quoted field name if either view is missing or of the wrong type. unbind nulls
 * both fields and the held target, so a second unbind throws.
 */
package net.bradadex.redcube.control.sai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.bradadex.redcube.R;

public class SaiKuangFragment_ViewBinding implements Unbinder {
  private SaiKuangFragment target;

  @UiThread
  public SaiKuangFragment_ViewBinding(SaiKuangFragment target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ref, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaiKuangFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches any later unbind call.
    this.target = null;

    target.rcView = null;
    target.refreshLayout = null;
  }
}
