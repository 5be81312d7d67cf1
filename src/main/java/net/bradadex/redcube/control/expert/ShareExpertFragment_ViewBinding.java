/*
 * ButterKnife binding for ShareExpertFragment: the constructor finds the three statistic labels by
 * id and assigns them to the fragment's fields, and unbind sets all three back to null.
 */
package net.bradadex.redcube.control.expert;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;

public class ShareExpertFragment_ViewBinding implements Unbinder {
  private ShareExpertFragment target;

  public ShareExpertFragment_ViewBinding(ShareExpertFragment target, View source) {
    this.target = target;

    // The lookups throw if a label id is missing or is not a TextView, with the quoted field name
    // in the message. The fragment's request callback writes to these fields.
    target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    target.tv_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tv_title_2'", TextView.class);
    target.tv_title_3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tv_title_3'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareExpertFragment target = this.target;
    // target is set to null on the first unbind, so a repeated call throws rather than clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_1 = null;
    target.tv_title_2 = null;
    target.tv_title_3 = null;
  }
}
