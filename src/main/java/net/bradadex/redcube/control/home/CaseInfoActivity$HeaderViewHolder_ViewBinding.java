/*
 * Binds each HeaderViewHolder field to the view with the same id inside the inflated header, and
 * routes clicks on img_header, btn_focus, tv_un_pay and tv_desc to HeaderViewHolder.onClick.
 * ButterKnife.bind in the holder's constructor creates this binding. Each required lookup throws
 * if the header layout lacks that id, so the layout and the field list must stay in step. unbind
 * undoes everything once: it nulls the fields and removes the four click listeners.
 */
package net.bradadex.redcube.control.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.casetime.MainDownTimerView;

public class CaseInfoActivity$HeaderViewHolder_ViewBinding implements Unbinder {
    private CaseInfoActivity.HeaderViewHolder target;

    /**
     * These keep the four clickable views so that unbind can remove their listeners later, even
     * after the target's fields are nulled.
     */
    private View view2131362228;
    private View view2131362702;
    private View view2131361950;
    private View view2131362819;

    /**
     * Plain fields are found and cast in one call. Clickable views are found first, then cast into
     * the field, stored, and given a debouncing listener that forwards to target.onClick.
     */
    public CaseInfoActivity$HeaderViewHolder_ViewBinding(final CaseInfoActivity.HeaderViewHolder target, View source) {
        this.target = target;

        View view;
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.tv_tag_2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_2, "field 'tv_tag_2'", TextView.class);
        target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
        target.tv_slogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tv_slogan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_header, "field 'img_header' and method 'onClick'");
        target.img_header = Utils.castView(view, R.id.img_header, "field 'img_header'", ImageView.class);
        view2131362228 = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been re-enabled, so one tap cannot fire onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_focus, "field 'btn_focus' and method 'onClick'");
        target.btn_focus = Utils.castView(view, R.id.btn_focus, "field 'btn_focus'", Button.class);
        view2131361950 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_play_time = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tv_play_time'", TextView.class);
        target.tv_cell_type = Utils.findRequiredViewAsType(source, R.id.tv_cell_type, "field 'tv_cell_type'", TextView.class);
        target.tv_name_1_b = Utils.findRequiredViewAsType(source, R.id.tv_name_1_b, "field 'tv_name_1_b'", TextView.class);
        target.tv_name_2_b = Utils.findRequiredViewAsType(source, R.id.tv_name_2_b, "field 'tv_name_2_b'", TextView.class);
        target.tv_rq_num = Utils.findRequiredViewAsType(source, R.id.tv_rq_num, "field 'tv_rq_num'", TextView.class);
        target.tv_vs = Utils.findRequiredViewAsType(source, R.id.tv_vs, "field 'tv_vs'", TextView.class);
        target.tv_time_end = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.btn_1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn_1'", TextView.class);
        target.btn_2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn_2'", TextView.class);
        target.btn_3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'btn_3'", TextView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
        target.tv_un_pay_tv = Utils.findRequiredViewAsType(source, R.id.tv_un_pay_tv, "field 'tv_un_pay_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_un_pay, "field 'tv_un_pay' and method 'onClick'");
        target.tv_un_pay = Utils.castView(view, R.id.tv_un_pay, "field 'tv_un_pay'", ConstraintLayout.class);
        view2131362819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mMainDownTimerView = Utils.findRequiredViewAsType(source, R.id.view_1, "field 'mMainDownTimerView'", MainDownTimerView.class);
        target.cl_2 = Utils.findRequiredViewAsType(source, R.id.cl_2, "field 'cl_2'", ConstraintLayout.class);
        target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
        target.img_logo_1 = Utils.findRequiredViewAsType(source, R.id.img_logo_1, "field 'img_logo_1'", ImageView.class);
        target.img_logo_2 = Utils.findRequiredViewAsType(source, R.id.img_logo_2, "field 'img_logo_2'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
        // tv_desc has no field in the holder, only a click method, so it is looked up solely to
        // attach the listener.
        view = Utils.findRequiredView(source, R.id.tv_desc, "method 'onClick'");
        view2131362702 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws because target is already null. Nulling target first makes that check
     * hold even if a later step fails.
     */
    @Override
    public void unbind() {
        CaseInfoActivity.HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_tag = null;
        target.tv_tag_2 = null;
        target.tv_top = null;
        target.tv_slogan = null;
        target.img_header = null;
        target.btn_focus = null;
        target.tv_title = null;
        target.tv_time = null;
        target.tv_play_time = null;
        target.tv_cell_type = null;
        target.tv_name_1_b = null;
        target.tv_name_2_b = null;
        target.tv_rq_num = null;
        target.tv_vs = null;
        target.tv_time_end = null;
        target.tv_content = null;
        target.btn_1 = null;
        target.btn_2 = null;
        target.btn_3 = null;
        target.tv_1 = null;
        target.tv_note = null;
        target.tv_un_pay_tv = null;
        target.tv_un_pay = null;
        target.mMainDownTimerView = null;
        target.cl_2 = null;
        target.img_state = null;
        target.img_logo_1 = null;
        target.img_logo_2 = null;
        target.banner = null;
        target.view_bottom = null;

        // Removing the listeners stops the views from keeping the holder reachable through the
        // click callbacks.
        view2131362228.setOnClickListener(null);
        view2131362228 = null;
        view2131361950.setOnClickListener(null);
        view2131361950 = null;
        view2131362819.setOnClickListener(null);
        view2131362819 = null;
        view2131362702.setOnClickListener(null);
        view2131362702 = null;
    }
}
