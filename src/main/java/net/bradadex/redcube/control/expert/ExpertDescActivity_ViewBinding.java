/*
 * Fills the activity's recyclerView and zoomLayout fields from the view ids and clears them again
 * on unbind. The one-argument constructor looks them up under the window's decor view, and a
 * second unbind throws because target is already null.
 */
package net.bradadex.redcube.control.expert;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.headzoomlayout.HeadZoomLayout;

public class ExpertDescActivity_ViewBinding implements Unbinder {
  private ExpertDescActivity target;

  @UiThread
  public ExpertDescActivity_ViewBinding(ExpertDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertDescActivity_ViewBinding(ExpertDescActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist under that id with the given type, and the string
    // names the field in the error raised when it does not.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'recyclerView'", RecyclerView.class);
    target.zoomLayout = Utils.findRequiredViewAsType(source, R.id.zoom_layout, "field 'zoomLayout'", HeadZoomLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.zoomLayout = null;
  }
}
