/*
 * Wires ApplyExpertActivity's annotated fields and its click handler to views found by id under a
 * root view, and undoes that wiring in unbind. Each required lookup throws if the id is missing or
 * has the wrong type, and the error names the field. The three clickable views are also kept in
 * fields of their own so unbind can detach their listeners after the activity's fields are
 * cleared.
 */
package net.bradadex.redcube.control.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class ApplyExpertActivity_ViewBinding implements Unbinder {
  private ApplyExpertActivity target;

  private View clAddView;

  private View btnPostView;

  private View tvDelegateView;

  /**
   * Uses the window's decor view as the search root, so every bound id must be present in the
   * activity's content.
   */
  public ApplyExpertActivity_ViewBinding(ApplyExpertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyExpertActivity_ViewBinding(final ApplyExpertActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The view is looked up once and used both for the typed clAdd field and as the click source.
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to target.onClick.
    view = Utils.findRequiredView(source, R.id.cl_add, "field 'clAdd' and method 'onClick'");
    target.clAdd = Utils.castView(view, R.id.cl_add, "field 'clAdd'", ConstraintLayout.class);
    clAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ibAdd = Utils.findRequiredViewAsType(source, R.id.ib_add, "field 'ibAdd'", ImageView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // Same pattern as clAdd: the submit button is bound as a field and its clicks are routed to
    // the shared onClick.
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onClick'");
    target.btnPost = Utils.castView(view, R.id.btn_post, "field 'btnPost'", Button.class);
    btnPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgCardBg = Utils.findRequiredViewAsType(source, R.id.img_card_bg, "field 'imgCardBg'", ImageFilterView.class);
    // tv_delegate is both the span-bearing agreement text and a click target, so it goes through
    // the same debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_delegate, "field 'tv_delegate' and method 'onClick'");
    target.tv_delegate = Utils.castView(view, R.id.tv_delegate, "field 'tv_delegate'", TextView.class);
    tvDelegateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once: target is set to null on the first call, so a second call throws
   * IllegalStateException. Nulling the fields drops the activity's view references, and clearing
   * the listeners stops them calling back into the activity.
   */
  @Override
  public void unbind() {
    ApplyExpertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etCard = null;
    target.etContent = null;
    target.clAdd = null;
    target.ibAdd = null;
    target.tvCard = null;
    target.tvTips = null;
    target.btnPost = null;
    target.imgCardBg = null;
    target.tv_delegate = null;

    clAddView.setOnClickListener(null);
    clAddView = null;
    btnPostView.setOnClickListener(null);
    btnPostView = null;
    tvDelegateView.setOnClickListener(null);
    tvDelegateView = null;
  }
}
