/*
 * Binds NewwebActivity's webview and progressView fields to views found by id, searching the
 * window's decor view when no source view is given. A missing view or one of the wrong type makes
 * the lookup throw instead of leaving a field null. unbind clears both fields and works only once;
 * a second call throws because the target is already cleared.
 */
package net.bradadex.redcube.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.ProgressView;

public class NewwebActivity_ViewBinding implements Unbinder {
  private NewwebActivity target;

  public NewwebActivity_ViewBinding(NewwebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewwebActivity_ViewBinding(NewwebActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", ProgressView.class);
  }

  @Override
  public void unbind() {
    NewwebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.progressView = null;
  }
}
