/*
 * Binds ShareActivity's QR image view to its imgQr field and sends taps on it to onViewClicked
 * through a debouncing listener. unbind clears the field and the listener and may run only once.
 */
package net.bradadex.redcube.control.user;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Holds the bound view so unbind can remove its click listener.
   */
  private View imgQrView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // With no explicit root, the activity's decor view is searched, so the whole window layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_qr, "field 'imgQr' and method 'onViewClicked'");
    target.imgQr = Utils.castView(view, R.id.img_qr, "field 'imgQr'", ImageView.class);
    imgQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind, or one after clearing, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgQr = null;

    imgQrView.setOnClickListener(null);
    imgQrView = null;
  }
}
