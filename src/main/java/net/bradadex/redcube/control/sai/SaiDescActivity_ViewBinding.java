/*
 * Wires SaiDescActivity's annotated fields to views found under a root view. Clicks on the share,
 * rank and follow buttons and on both rank labels go to the activity's onClick. Each lookup fails
 * at once, naming the field, if the id is missing or the view has the wrong type, so the layout
 * must provide all seventeen views. The five clickable views are also kept in fields of this class
 * so unbind can detach their listeners. unbind nulls every bound field on the activity and may run
 * only once.
 */
package net.bradadex.redcube.control.sai;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bradadex.redcube.R;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

public class SaiDescActivity_ViewBinding implements Unbinder {
    private SaiDescActivity target;

    private View ibShareView;
    private View ibRankView;
    private View ibTipsView;
    private View tvRank1View;
    private View tvRank2View;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run.
     */
    public SaiDescActivity_ViewBinding(SaiDescActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SaiDescActivity_ViewBinding(final SaiDescActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.homeTabLayout, "field 'homeTabLayout'", XTabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredView followed by castView lets one lookup serve both as the field value and
        // as the listener target.
        view = Utils.findRequiredView(source, R.id.ib_share, "field 'ib_share' and method 'onClick'");
        target.ib_share = Utils.castView(view, R.id.ib_share, "field 'ib_share'", ImageButton.class);
        ibShareView = view;
        // All five listeners call the same onClick, which tells the views apart by id and ignores
        // every click until the match details have loaded.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_rank, "field 'ib_rank' and method 'onClick'");
        target.ib_rank = Utils.castView(view, R.id.ib_rank, "field 'ib_rank'", Button.class);
        ibRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_tips, "field 'ib_tips' and method 'onClick'");
        target.ib_tips = Utils.castView(view, R.id.ib_tips, "field 'ib_tips'", ImageButton.class);
        ibTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views are only assigned, with no listener, so unbind just nulls their fields.
        target.tv_vs = Utils.findRequiredViewAsType(source, R.id.tv_vs, "field 'tv_vs'", TextView.class);
        target.tv_luan = Utils.findRequiredViewAsType(source, R.id.tv_luan, "field 'tv_luan'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tv_name_1'", TextView.class);
        target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_rank_1, "field 'tv_rank_1' and method 'onClick'");
        target.tv_rank_1 = Utils.castView(view, R.id.tv_rank_1, "field 'tv_rank_1'", TextView.class);
        tvRank1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rank_2, "field 'tv_rank_2' and method 'onClick'");
        target.tv_rank_2 = Utils.castView(view, R.id.tv_rank_2, "field 'tv_rank_2'", TextView.class);
        tvRank2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.img_logo_1 = Utils.findRequiredViewAsType(source, R.id.img_logo_1, "field 'img_logo_1'", ImageView.class);
        target.img_logo_2 = Utils.findRequiredViewAsType(source, R.id.img_logo_2, "field 'img_logo_2'", ImageView.class);
    }

    @Override
    public void unbind() {
        SaiDescActivity target = this.target;
        // Nulling target right after this check makes a second unbind throw instead of touching
        // views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.homeTabLayout = null;
        target.toolbar = null;
        target.ib_share = null;
        target.ib_rank = null;
        target.ib_tips = null;
        target.tv_vs = null;
        target.tv_luan = null;
        target.tv_count = null;
        target.tv_time = null;
        target.tv_title = null;
        target.tv_name_1 = null;
        target.tv_name_2 = null;
        target.tv_rank_1 = null;
        target.tv_rank_2 = null;
        target.img_logo_1 = null;
        target.img_logo_2 = null;

        // The listeners capture target, so clearing them removes each view's reference back to the
        // activity.
        ibShareView.setOnClickListener(null);
        ibShareView = null;
        ibRankView.setOnClickListener(null);
        ibRankView = null;
        ibTipsView.setOnClickListener(null);
        ibTipsView = null;
        tvRank1View.setOnClickListener(null);
        tvRank1View = null;
        tvRank2View.setOnClickListener(null);
        tvRank2View = null;
    }
}
