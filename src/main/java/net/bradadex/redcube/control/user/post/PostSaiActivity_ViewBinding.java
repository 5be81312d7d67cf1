/*
 * Binds PostSaiActivity's rcView by id from the activity's decor view. The lookup fails with an
 * error naming the field if the view is missing or is not a RecyclerView. unbind clears the field
 * and throws if called twice.
 */
package net.bradadex.redcube.control.user.post;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class PostSaiActivity_ViewBinding implements Unbinder {
  private PostSaiActivity target;

  public PostSaiActivity_ViewBinding(PostSaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostSaiActivity_ViewBinding(PostSaiActivity target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PostSaiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
  }
}
