/*
 * Binds PostEndActivity's views by id and routes clicks on tv_free and btn_post to its onClick, in
 * the form ButterKnife uses for an activity. Each required lookup fails with an error naming the
 * field if the id is missing from the layout or the view has another type. unbind clears every
 * bound field and both click listeners, and it may run only once.
 */
package net.bradadex.redcube.control.user.post;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

public class PostEndActivity_ViewBinding implements Unbinder {
  private PostEndActivity target;

  private View tvFreeView;

  private View btnPostView;

  public PostEndActivity_ViewBinding(PostEndActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PostEndActivity_ViewBinding(final PostEndActivity target, View source) {
    this.target = target;

    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tv_name_1'", TextView.class);
    target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_free, "field 'tv_free' and method 'onClick'");
    target.tv_free = Utils.castView(view, R.id.tv_free, "field 'tv_free'", TextView.class);
    // The view is kept so unbind can remove its click listener later.
    tvFreeView = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img_1'", ImageView.class);
    target.img_2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img_2'", ImageView.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.cl_1, "field 'viewPager'", ViewPager.class);
    target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'homeTabLayout'", XTabLayout.class);
    target.scView = Utils.findRequiredViewAsType(source, R.id.sc_view, "field 'scView'", NestedScrollView.class);
    // btn_post has no field in the activity; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onClick'");
    btnPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostEndActivity target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tv_time = null;
    target.tv_name_1 = null;
    target.tv_name_2 = null;
    target.tv_free = null;
    target.img_1 = null;
    target.img_2 = null;
    target.et_price = null;
    target.et_content = null;
    target.et_title = null;
    target.viewPager = null;
    target.homeTabLayout = null;
    target.scView = null;

    tvFreeView.setOnClickListener(null);
    tvFreeView = null;
    btnPostView.setOnClickListener(null);
    btnPostView = null;
  }
}
