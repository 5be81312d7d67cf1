/*
 * Binds a mixed list of SaiModel rows to a RecyclerView through BaseMultiItemQuickAdapter: the
 * constructor maps each item type to a layout, and convert fills the inflated view according to
 * the row's type. Some rows read shared match data (team names and logos, sort_type) from the
 * MyApplication object, so that data must be in place before these rows bind. Two types build
 * their views by hand. The kuang_jingong row draws a grid and event markers along a timeline, and
 * the qiuyuan row places player cells on a pitch through addSubQView, getSubView and dip2px. Both
 * remove the views of an earlier bind first, because rows are recycled. Many JSON reads sit in try
 * blocks, and a failure there leaves the row only partly filled.
 */
package net.bradadex.redcube.adapter.sectionadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.common.UrlRouter;
import net.bradadex.redcube.model.EventsBean;
import net.bradadex.redcube.model.SaiModel;
import net.bradadex.redcube.network.model.CaseListBean;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.view.DrawView;
import net.bradadex.redcube.view.ProgressView;

/**
 * Holds no state of its own; everything a row shows comes from its SaiModel or from MyApplication.
 */
public class SaiContentAdapter extends BaseMultiItemQuickAdapter<SaiModel, BaseViewHolder> {


    /**
     * The data list goes to the base adapter, which picks the layout for each row from
     * getItemType.
     */
    public SaiContentAdapter(List<SaiModel> data) {
        super(data);

        // Several types share a layout (item_sai_one_tv, item_sai_bifa). Types registered here
        // with no case in convert are shown exactly as inflated, because the switch has no default
        // branch.
        addItemType(SaiModel.ITEM_Sai_footer, R.layout.item_sai_one_tv);
        addItemType(SaiModel.ITEM_Sai_Header, R.layout.item_header_sai);
        addItemType(SaiModel.ITEM_Sai_saiqian_h, R.layout.item_saiqian);
        addItemType(SaiModel.ITEM_Sai_saiqian_c, R.layout.item_sai_content);
        addItemType(SaiModel.ITEM_Sai_bifa_h, R.layout.item_sai_bifa);
        addItemType(SaiModel.ITEM_Sai_bifa_c, R.layout.item_sai_bifa);
        addItemType(SaiModel.ITEM_Sai_one, R.layout.item_sai_one_tv);
        addItemType(SaiModel.ITEM_Sai_qiuyuan, R.layout.item_sai_qiuyuan);
        addItemType(SaiModel.ITEM_Sai_qiuyuan_header, R.layout.item_qiuyuan_header);
        addItemType(SaiModel.ITEM_Sai_jifen, R.layout.item_sai_jifen);
        addItemType(SaiModel.ITEM_Sai_weilai, R.layout.item_sai_weilai);
        addItemType(SaiModel.ITEM_Sai_zoushi, R.layout.item_sai_zoushi);
        addItemType(SaiModel.ITEM_Sai_segment, R.layout.item_sai_segment);
        addItemType(SaiModel.ITEM_Sai_jin_header, R.layout.item_sai_jin_header);
        addItemType(SaiModel.ITEM_Sai_sai_content, R.layout.item_sai_bifa);
        addItemType(SaiModel.ITEM_Sai_kuang_jingong, R.layout.item_sai_kuang_jingong);
        addItemType(SaiModel.ITEM_Sai_kuangjishu_header, R.layout.item_sai_kuang_jishu_header);
        addItemType(SaiModel.ITEM_Sai_kuangjishu, R.layout.item_sai_kuang_jishu);
        addItemType(SaiModel.ITEM_Sai_zhongxin, R.layout.item_sai_zhongxin);
        addItemType(SaiModel.ITEM_Sai_tibu, R.layout.item_sai_tibu);
        addItemType(SaiModel.ITEM_Sai_qing_two_tv, R.layout.item_sai_two_tv);
        addItemType(SaiModel.ITEM_Sai_Expert_zhongxin, R.layout.item_home_top_big);
        addItemType(SaiModel.ITEM_Sai_Expert_plan, R.layout.item_home);
        // Clicks on these four child ids go to the adapter's child-click listener instead of being
        // handled here.
        addChildClickViewIds(R.id.btn_zhuke,R.id.btn_saishi,R.id.btn_ten,R.id.btn_twenty);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaiModel item) {
        // The switch has no default branch, so a type with no case below is left unbound. A
        // recycled view of such a type keeps whatever its layout sets.
        switch (item.getItemType()) {


            case SaiModel.ITEM_Sai_footer:
                // A fixed placeholder text; the footer row reads no data from its item.
                helper.setText(R.id.tv_title, "暂无数据");
                break;

            case SaiModel.ITEM_Sai_kuangjishu_header: {
                // The header reads the team logos and names from the MyApplication fields, not
                // from the item, so every such row shows the same two teams.
                Glide.with(getContext()).load(MyApplication.getContext().home_logo).into((ImageView) helper.getView(R.id.img_logo_1));
                Glide.with(getContext()).load(MyApplication.getContext().guest_logo).into((ImageView) helper.getView(R.id.img_logo_2));
                helper.setText(R.id.tv_name_1, MyApplication.getContext().home_name);
                helper.setText(R.id.tv_name_2, MyApplication.getContext().guest_name);
            }
            break;

            case SaiModel.ITEM_Sai_kuangjishu: {
                // Expects item.list to hold at least three strings: left value, label, right
                // value. A shorter list throws here, and nothing catches it.
                helper.setText(R.id.tv_value_1, item.list.get(0));
                helper.setText(R.id.tv_name, item.list.get(1));
                helper.setText(R.id.tv_value_2, item.list.get(2));

                ProgressView progress = helper.getView(R.id.progress_1);
                progress.setLeft(true);
                ProgressView progress2 = helper.getView(R.id.progress_2);
                // Both sides default to 50, so unparsable values fall back to an even split. If
                // only the right value fails to parse, the left keeps its parsed number and the
                // right stays 50.
                int left = 50;
                int right = 50;
                // A trailing percent sign is stripped so that, for example, "60%" parses as 60.
                String leftStr = item.list.get(0).replace("%", "");
                String rightStr = item.list.get(2).replace("%", "");
                try {
                    left = Integer.parseInt(leftStr);
                    right = Integer.parseInt(rightStr);
                } catch (Exception e) {

                }

                // Each bar's progress is its side's share of this total. For left 60 and right 40,
                // the total is 100 and the bars get 60 and 40. For left 3 and right 1, they get
                // (int)75.0 = 75 and 25.
                int total = left + right;
                int leftColor;
                // The label picks the highlight colour. Two fixed labels use one colour and every
                // other label uses the other.
                if ("控球率".equals(item.list.get(1)) || "射正次数".equals(item.list.get(1))) {
                    leftColor = 0xFFFFBE02;
                } else {
                    leftColor = 0xFF0D9B1B;
                }

                // Only the larger side gets the highlight colour, and the smaller side gets grey.
                // The progress values are computed the same way in both branches.
                if (left > right) {
                    progress.setColor(leftColor);
                    progress2.setColor(0xFFAEB4BD);
                    progress.setProgress((int) (((left * 1.0F) / (total * 1.0F)) * 100));
                    progress2.setProgress((int) (((right * 1.0F) / (total * 1.0F)) * 100));
                } else if (right > left) {
                    progress2.setColor(leftColor);
                    progress.setColor(0xFFAEB4BD);
                    progress.setProgress((int) (((left * 1.0F) / (total * 1.0F)) * 100));
                    progress2.setProgress((int) (((right * 1.0F) / (total * 1.0F)) * 100));
                } else {
                    // On a tie both bars take the highlight colour and are fixed at 50. This also
                    // covers both values parsing as 0, where dividing by the zero total would
                    // otherwise be reached.
                    progress.setColor(leftColor);//红方
                    progress2.setColor(leftColor);//蓝方
                    progress.setProgress(50);
                    progress2.setProgress(50);
                }
            }
            break;

            case SaiModel.ITEM_Sai_kuang_jingong: {
                Glide.with(getContext()).load(MyApplication.getContext().home_logo).into((ImageView) helper.getView(R.id.img_logo_1));
                Glide.with(getContext()).load(MyApplication.getContext().guest_logo).into((ImageView) helper.getView(R.id.img_logo_2));
                // Every child of cl_content is added by hand, so removeAllViews clears the lines
                // and markers of the row this view showed before.
                ConstraintLayout layout = helper.getView(R.id.cl_content);
                layout.removeAllViews();
                // Each new LayoutParams copies the container's own params and then overrides size,
                // margins and constraints. It is rebuilt per view so that no two children share
                // one instance.
                ConstraintLayout.LayoutParams params_back = new ConstraintLayout.LayoutParams(layout.getLayoutParams());
                View view_back = new View(getContext());
                view_back.setBackground(getContext().getDrawable(R.color.white_me));
                params_back.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params_back.height = DisplayUtil.dip2px(getContext(), 1.0f);
                params_back.leftMargin = DisplayUtil.dip2px(getContext(), 1.0f);
                params_back.rightMargin = DisplayUtil.dip2px(getContext(), 1.0f);
                // Constraining top and bottom to the parent centres this 1 dp horizontal line
                // vertically, across the full width less 1 dp on each side.
                params_back.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params_back.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layout.addView(view_back, params_back);

                // The timeline width is the screen width minus 72 dp. The grid lines and every
                // marker position below are fractions of this value.
                int width = this.getContext().getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(getContext(), 72);
                //画格子
                for (int i = 1; i < 6; i++) {
                    // The loop runs for i = 1 to 5, so five 1 dp vertical lines split the width
                    // into six equal parts. Software layering is set on each line view.
                    ConstraintLayout.LayoutParams params_gap = new ConstraintLayout.LayoutParams(layout.getLayoutParams());
                    View view = new View(getContext());
                    view.setBackground(getContext().getDrawable(R.drawable.gap_bg));
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    params_gap.width = DisplayUtil.dip2px(getContext(), 1.0f);
                    params_gap.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params_gap.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    params_gap.topMargin = DisplayUtil.dip2px(getContext(), 1.0f);
                    params_gap.bottomMargin = DisplayUtil.dip2px(getContext(), 1.0f);
                    // For a width of 600 px, the lines sit at 100, 200, 300, 400 and 500 px from
                    // the left.
                    params_gap.leftMargin = (width * i) / 6;
                    layout.addView(view, params_gap);
                }

                // A null list draws no home markers; the guest list below is handled the same way.
                if (item.home_team_incident_list != null)
                    for (EventsBean event : item.home_team_incident_list) {
                        int type = event.getIncidentType();
                        // The incident time must parse as a float. A value that does not parse
                        // throws, and nothing in this method catches it.
                        float interval = Float.parseFloat(event.getIncidentTime());
                        // The position simplifies to width × time / 90, so a time of 90 reaches
                        // the right end. For a width of 900 px, a time of 45 gives 450 px.
                        float left = (width * 1.0F / 900.0F) * (interval * 10.0F);
                        switch (type) {
                            case 2:
                            case 3: {

                                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(layout.getLayoutParams());
                                ImageView image = new ImageView(getContext());
                                // Types 2 and 3 share the 15 × 18 dp size and top offset. Only the
                                // drawable changes with the type.
                                image.setImageDrawable(getContext().getDrawable(type == 2 ? R.mipmap.sai_hongpai : R.mipmap.sai_huangpai));
                                params.width = DisplayUtil.dip2px(getContext(), 15f);
                                params.height = DisplayUtil.dip2px(getContext(), 18f);
                                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                                // Subtracting half the icon width centres the icon on the computed
                                // position rather than starting it there.
                                params.leftMargin = (int) (left - (params.width / 2));
                                params.topMargin = DisplayUtil.dip2px(getContext(), 2f);
                                layout.addView(image, params);
                            }
                            break;


                            // Type 14 draws a 12 × 15 dp icon 20 dp below the top, a row of its
                            // own under the card icons.
                            case 14: {
                                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(layout.getLayoutParams());
                                ImageView image = new ImageView(getContext());
                                image.setImageDrawable(getContext().getDrawable(R.mipmap.sai_hongqi));
                                params.width = DisplayUtil.dip2px(getContext(), 12f);
                                params.height = DisplayUtil.dip2px(getContext(), 15f);
                                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                                params.leftMargin = (int) (left - (params.width / 2));
                                params.topMargin = DisplayUtil.dip2px(getContext(), 20f);
                                layout.addView(image, params);
                            }
                            break;


                            // Every other type shares one 14 dp icon. Its negative top margin of
                            // 20 dp places it above the container's top edge.
                            default: {
                                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(layout.getLayoutParams());
                                ImageView image = new ImageView(getContext());
                                image.setImageDrawable(getContext().getDrawable(R.mipmap.ball_black));
                                params.width = DisplayUtil.dip2px(getContext(), 14f);
                                params.height = DisplayUtil.dip2px(getContext(), 14f);
                                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                                params.leftMargin = (int) (left - (params.width / 2));
                                params.topMargin = DisplayUtil.dip2px(getContext(), -20f);
                                layout.addView(image, params);
                            }
                            break;

                        }
                    }


                // Guest markers use the same positions along the timeline as home markers. Only
                // their top margins differ (45, 63 and 92 dp), which places them lower than every
                // home row.
                if (item.guest_team_incident_list != null)
                    for (EventsBean event : item.guest_team_incident_list) {
                        int type = event.getIncidentType();
                        float interval = Float.parseFloat(event.getIncidentTime());
                        // Same mapping as the home list: width × time / 90.
                        float left_guest = (width * 1.0F / 900.0F) * (interval * 10.0F);
                        switch (type) {
                            case 2:
                            case 3: {
                                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(layout.getLayoutParams());
                                ImageView image = new ImageView(getContext());
                                image.setImageDrawable(getContext().getDrawable(type == 2 ? R.mipmap.sai_hongpai : R.mipmap.sai_huangpai));
                                params.width = DisplayUtil.dip2px(getContext(), 15f);
                                params.height = DisplayUtil.dip2px(getContext(), 18f);
                                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                                params.leftMargin = (int) (left_guest - (params.width / 2));
                                params.topMargin = DisplayUtil.dip2px(getContext(), 45f);
                                layout.addView(image, params);
                            }
                            break;

                            case 14: {
                                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(layout.getLayoutParams());
                                ImageView image = new ImageView(getContext());
                                image.setImageDrawable(getContext().getDrawable(R.mipmap.sai_lanqi));
                                params.width = DisplayUtil.dip2px(getContext(), 12f);
                                params.height = DisplayUtil.dip2px(getContext(), 15f);
                                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                                params.leftMargin = (int) (left_guest - (params.width / 2));
                                params.topMargin = DisplayUtil.dip2px(getContext(), 63f);
                                layout.addView(image, params);
                            }
                            break;

                            default: {
                                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(layout.getLayoutParams());
                                ImageView image = new ImageView(getContext());
                                image.setImageDrawable(getContext().getDrawable(R.mipmap.ball_black));
                                params.width = DisplayUtil.dip2px(getContext(), 14f);
                                params.height = DisplayUtil.dip2px(getContext(), 14f);
                                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                                params.leftMargin = (int) (left_guest - (params.width / 2));
                                params.topMargin = DisplayUtil.dip2px(getContext(), 92f);
                                layout.addView(image, params);
                            }
                            break;
                        }
                    }
            }
            break;


            case SaiModel.ITEM_Sai_tibu: {
                // Each side is filled only when its JSON object is present. Inside the left try,
                // the first missing or null field stops the remaining ones, so the row can be left
                // partly set.
                if (item.leftJsonObject != null) {
                    try {
                        // The placeholder shows while the photo loads.
                        Glide.with(getContext()).load(item.leftJsonObject.getAsJsonPrimitive("photo").getAsString()).placeholder(R.mipmap.default_header).into((ImageView) helper.getView(R.id.img_1));
                        helper.setText(R.id.tv_name, item.leftJsonObject.getAsJsonPrimitive("player_name").getAsString());
                        helper.setText(R.id.tv_num, item.leftJsonObject.getAsJsonPrimitive("player_number").getAsString() + "号");
                    } catch (Exception e) {
                    }
                } else {
                    // A side with no player is cleared, so a recycled row does not keep the
                    // player of the row it showed before.
                    Glide.with(getContext()).clear((ImageView) helper.getView(R.id.img_1));
                    helper.setText(R.id.tv_name, "");
                    helper.setText(R.id.tv_num, "");
                }

                // The right photo has its own try, so a missing photo still lets the name and
                // number below be set.
                if (item.rightJsonObject != null) {
                    try {
                        Glide.with(getContext()).load(item.rightJsonObject.getAsJsonPrimitive("photo").getAsString()).placeholder(R.mipmap.default_header).into((ImageView) helper.getView(R.id.img_2));
                    } catch (Exception e) {

                    }

                    // Like the left player's, a missing or null name or number is caught here.
                    try {
                        helper.setText(R.id.tv_name_2, item.rightJsonObject.getAsJsonPrimitive("player_name").getAsString());
                        helper.setText(R.id.tv_num_2, item.rightJsonObject.getAsJsonPrimitive("player_number").getAsString() + "号");
                    } catch (Exception e) {
                    }
                } else {
                    Glide.with(getContext()).clear((ImageView) helper.getView(R.id.img_2));
                    helper.setText(R.id.tv_name_2, "");
                    helper.setText(R.id.tv_num_2, "");
                }
            }
            break;

            case SaiModel.ITEM_Sai_qiuyuan_header: {
                ((TextView) helper.getView(R.id.tv_title)).setTypeface(Typeface.DEFAULT);
                helper.setText(R.id.tv_title, item.title);
            }
            break;

            case SaiModel.ITEM_Sai_qiuyuan: {
                // DrawView is taken as the pitch. Its height is set to twice the screen width
                // below, and the player cells are laid over it.
                DrawView drawView = helper.getView(R.id.dw_view);

                WindowManager wm = (WindowManager) getContext()
                        .getSystemService(Context.WINDOW_SERVICE);

                // The full display width from WindowManager is used here, not the narrower
                // timeline width of the kuang_jingong row.
                int width = wm.getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams layoutParams = drawView.getLayoutParams();
                layoutParams.height = width * 2;
                drawView.setLayoutParams(layoutParams);


                // Assumes the pitch view is child 0 of item_qiuyuan and is never removed.
                ConstraintLayout layout_1 = helper.getView(R.id.item_qiuyuan);
                // Player cells are added by hand on every bind, so those of an earlier bind are
                // removed first; only the pitch (child 0) stays.
                layout_1.removeViews(1, layout_1.getChildCount() - 1);
                // 20 dp, subtracted from several row offsets below to shift those rows up.
                int width_view = dip2px(20);
                // One unit of vertical spacing, one eighth and a half of the screen width. For a
                // width of 1080 px it is (int)127.05 = 127.
                int one=(int) (width/8.5);
                try {
                    // The formation string, jsonObject and the side objects must all be present.
                    // Any exception skips the remaining rows, but cells already added stay on
                    // screen.
                    String home_x_y = item.jsonObject.getAsJsonPrimitive("master_lineup_str").getAsString();
                    JsonObject home = item.jsonObject.getAsJsonObject("master");
                    // When "master" is absent, "masterTwo" is used instead. The guest side below
                    // falls back to "guestTwo" in the same way.
                    if (home == null)
                        home = item.jsonObject.getAsJsonObject("masterTwo");
                    // The home rows run down from the top, starting with shouMenYuan. For width
                    // 1080 at density 3, this row's top is 127 − 60 = 67 px.
                    addSubQView   (layout_1, home.getAsJsonArray("shouMenYuan"), one - width_view,width);
                    // The number of parts in the lineup string after splitting on "-" picks the
                    // offsets. Exactly three parts uses the first value of each choice, and any
                    // other count uses the second. Example: 1080 px at density 3 with three parts
                    // puts this row at 381 − 60 = 321 px.
                    addSubQView(layout_1, home.getAsJsonArray("houWei"), home_x_y.split("-").length == 3 ? one * 3 - width_view : one * 2,width);
                    addSubQView(layout_1, home.getAsJsonArray("houYao"), home_x_y.split("-").length == 3 ? one * 5 - width_view : one * 4 - width_view,width);
                    addSubQView(layout_1, home.getAsJsonArray("qianYao"), home_x_y.split("-").length == 3 ? one * 5 - width_view : one * 6 - width_view,width);
                    addSubQView(layout_1, home.getAsJsonArray("zhongChang"), home_x_y.split("-").length == 3 ? one * 7 - width_view : one * 7,width);

                    // The guest rows mirror the home rows and run from zhongChang near the middle
                    // down to shouMenYuan near the bottom.
                    JsonObject guest = item.jsonObject.getAsJsonObject("guest");
                    if (guest == null)
                        guest = item.jsonObject.getAsJsonObject("guestTwo");

                    String guest_x_y = item.jsonObject.getAsJsonPrimitive("guest_lineup_str").getAsString();
                    addSubQView(layout_1, guest.getAsJsonArray("zhongChang"), guest_x_y.split("-").length == 3 ? one * 10 - width_view : one * 9,width);
                    addSubQView(layout_1, guest.getAsJsonArray("qianYao"), guest_x_y.split("-").length == 3 ? one * 12 - width_view : one * 11- width_view*2/3,width);
                    addSubQView(layout_1, guest.getAsJsonArray("houYao"), guest_x_y.split("-").length == 3 ? one * 12 - width_view : one * 13 - width_view-width_view/2 ,width);
                    addSubQView(layout_1, guest.getAsJsonArray("houWei"), guest_x_y.split("-").length == 3 ? one * 14 - width_view : one * 14 - width_view*2/3,width);
                    // The last guest row sits at 16 units. For 1080 px at density 3 that is 2032 −
                    // 60 = 1972 px, inside the pitch height of 2160.
                    addSubQView(layout_1, guest.getAsJsonArray("shouMenYuan"), one * 16 - width_view,width);

                } catch (Exception e) {

                }
            }
            break;

            case SaiModel.ITEM_Sai_Header:
            case SaiModel.ITEM_Sai_one: {
                // The arrow and the right-hand group are hidden on every bind. Only the
                // expert-plan title below shows the group again, so a recycled row never keeps it
                // visible.
                helper.setGone(R.id.img_arrow, true);
                helper.setGone(R.id.group_right, true);
                if (item.footerModel != null) {
                    // With a footerModel, the title is assembled as styled spans: the name, then
                    // the first string, the win rate and the second string, each block separated
                    // by spaces.
                    SpanLite lite = SpanLite.with((TextView) helper.getView(R.id.tv_title));
                    lite.append(SpanBuilder.Builder(item.footerModel.name + " ").drawTextColor(getContext().getColor(R.color.black))
                            .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 13f)).drawTypeFaceBold().build());

                    // Each character of first becomes its own 12 dp span plus a space. The
                    // character 输 is drawn in color_2675F5 and every other character in red. A
                    // three-character string adds three spans.
                    for (int i = 0; i < item.footerModel.first.length(); i++) {
                        String result = item.footerModel.first.substring(i, i + 1);
                        lite.append(SpanBuilder.Builder(result + " ")
                                .drawTextColor(result.equals("输") ? getContext().getColor(R.color.color_2675F5) : getContext().getColor(R.color.color_red))
                                .drawTypeFaceBold()
                                .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12f)).build());
                    }

                    // Three spaces at title size separate the first string from the win rate, and
                    // the same gap follows the win rate.
                    lite.append(SpanBuilder.Builder("   ").drawTextColor(getContext().getColor(R.color.black))
                            .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 13f)).drawTypeFaceBold().build());
                    lite.append(SpanBuilder.Builder(item.footerModel.winRate).drawTextColor(getContext().getColor(R.color.black))
                            .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 13f)).drawTypeFaceBold().build());
                    lite.append(SpanBuilder.Builder("   ").drawTextColor(getContext().getColor(R.color.black))
                            .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 13f)).drawTypeFaceBold().build());

                    // The second string is split per character the same way; here 小 takes
                    // color_2675F5 and the rest red.
                    for (int i = 0; i < item.footerModel.second.length(); i++) {
                        String result = item.footerModel.second.substring(i, i + 1);
                        lite.append(SpanBuilder.Builder(result + " ")
                                .drawTextColor(result.equals("小") ? getContext().getColor(R.color.color_2675F5) : getContext().getColor(R.color.color_red))
                                .drawTypeFaceBold()
                                .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 12f)).build());
                    }

                    // Called once, after every span has been appended.
                    lite.active();


                } else {
                    // Only the row whose title equals this fixed text shows the sort buttons.
                    if ("专家方案".equals(item.title)) {
                        helper.setGone(R.id.group_right, false);

                        // Exactly one of the three buttons is selected: sort_type 1 selects
                        // btn_lian, 2 selects btn_hui, and any other value selects btn_default.
                        // All three states are set each time, so a recycled row keeps no stale
                        // selection.
                        if(MyApplication.getContext().sort_type==1){
                            helper.getView(R.id.btn_default).setSelected(false);
                            helper.getView(R.id.btn_lian).setSelected(true);
                            helper.getView(R.id.btn_hui).setSelected(false);
                        }else  if(MyApplication.getContext().sort_type==2){
                            helper.getView(R.id.btn_default).setSelected(false);
                            helper.getView(R.id.btn_lian).setSelected(false);
                            helper.getView(R.id.btn_hui).setSelected(true);
                        }else{
                            helper.getView(R.id.btn_default).setSelected(true);
                            helper.getView(R.id.btn_lian).setSelected(false);
                            helper.getView(R.id.btn_hui).setSelected(false);
                        }
                    }

                    helper.setText(R.id.tv_title, item.title);
                }

                // The background is applied for both title forms. If setting it throws, the row
                // keeps the background it already had.
                try {
                    helper.setBackgroundResource(R.id.cl_bg, item.backColor);
                } catch (Exception e) {

                }
            }
            break;

            case SaiModel.ITEM_Sai_Expert_plan: {
                CaseListBean data = item.caseListBean;

                // Assumes caseListBean and its expert info are set for this type; neither is
                // checked for null.
                helper.setText(R.id.tv_name, data.getExpert_info().getNick_name());
                helper.setText(R.id.tv_tag, data.getExpert_info().getSevendays_trend() + "连红");
                // tv_tag_2 is hidden when the ten-match number is null or empty, and shown
                // otherwise.
                helper.setGone(R.id.tv_tag_2, TextUtils.isEmpty(data.getExpert_info().getTentrend_num()));
                helper.setText(R.id.tv_tag_2, data.getExpert_info().getTentrend_num());

                // The label follows the shared sort_type, and the value on the next line uses the
                // same three-way choice, so label and value always match.
                helper.setText(R.id.tv_state, MyApplication.getContext().sort_type==1? "最高连红":MyApplication.getContext().sort_type==2?"回报率":"命中率");
                // Sort type 1 shows the trend count as plain text. Type 2 shows the return rate,
                // and any other type shows the hit rate, both rounded with %.0f plus a percent
                // sign, so 66.7 shows as "67%".
                helper.setText(R.id.tv_percentage, MyApplication.getContext().sort_type==1?data.getExpert_info().getSevendays_trend()+"": String.format("%.0f",(MyApplication.getContext().sort_type==2?data.getExpert_info().getTentrend_return_rate():data.getExpert_info().getTentrend_rate()))+"%");
                helper.setText(R.id.tv_top, "近10场回报率" + String.format("%.0f",data.getExpert_info().getTentrend_return_rate()) + "%");

                Glide.with(getContext()).load(data.getExpert_info().getAvatar()).placeholder(R.mipmap.default_header).into((ImageView) helper.getView(R.id.img_header));
                helper.setText(R.id.tv_title, data.getRecommend_title());
                helper.setText(R.id.tv_time, data.getCreate_time());
                helper.setText(R.id.tv_MachName, data.getMatch_name());
                helper.getView(R.id.tv_MachName).setSelected(true);
                helper.setText(R.id.tv_MatchTime, data.getMatch_time() + " " + data.getLeague_name());

                // A row shows the free text when it is flagged free or its price is zero or less.
                // Otherwise the price is followed by the unit text, so a price of 18 shows "18v币".
                helper.setText(R.id.tv_amount, data.isIs_free()||data.getPrice()<=0 ? "免费" :data.getPrice()+"v币");
                helper.setText(R.id.tv_cell_type, data.getPlay_name());

            }
            break;

            case SaiModel.ITEM_Sai_Expert_zhongxin: {
                // The title is made visible, since the shared item_home_top_big layout may
                // otherwise leave it hidden.
                helper.setGone(R.id.tv_title, false);
                CaseListBean data = item.caseListBean;
                helper.setText(R.id.tv_title, data.getRecommend_title());
                helper.setText(R.id.tv_date, data.getMatch_time());
                helper.setText(R.id.tv_vs_re, data.getLeague_name());
                helper.setText(R.id.tv_1, data.getHome_name());
                helper.setText(R.id.tv_2, data.getGuest_name());
                // Logo paths go through UrlRouter.getUrl before loading, unlike the header rows,
                // which load MyApplication's logos directly.
                Glide.with(getContext()).load(UrlRouter.getUrl(data.getHome_logo())).into((ImageView) helper.getView(R.id.img_1));
                Glide.with(getContext()).load(UrlRouter.getUrl(data.getGuest_logo())).into((ImageView) helper.getView(R.id.img_2));
            }
            break;

            case SaiModel.ITEM_Sai_qing_two_tv: {
                // title and content fill the two text views as they are, with no null handling
                // here.
                helper.setText(R.id.tv_name_1, item.title);
                helper.setText(R.id.tv_name_2, item.content);
            }
            break;

        }


    }

    /**
     * Adds one row of player cells at the given top margin. The cells split the full width
     * equally, so for width 1080 and four players each cell is 270 px wide at left 0, 270, 540 and
     * 810. An empty array adds nothing, and a null array throws at size() and is caught.
     */
    private void addSubQView(ConstraintLayout parent, JsonArray array,int topMargin,int width) {
        // Turning clipping off lets cells and their contents draw outside the parent's bounds,
        // which cells placed near its edges need.
        parent.setClipChildren(false);
        try {
            // Any exception, from a non-object element or from getSubView, ends the loop. Cells
            // added before it stay.
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = array.get(i).getAsJsonObject();
                // Each cell is 60 dp high, enough for the 40 dp image, the 2 dp gap and the 16 dp
                // name line.
                ConstraintLayout.LayoutParams subParams = new ConstraintLayout.LayoutParams(width/array.size(), dip2px(60));
                subParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                subParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                // Integer division happens before the multiplication, so every cell sits at a
                // whole multiple of the cell width.
                subParams.leftMargin = width/array.size() * i;
                subParams.topMargin = topMargin;
                LinearLayout subView = getSubView(object);
                parent.addView(subView, subParams);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds one player cell: a vertical, centred LinearLayout with a round photo above a one-line
     * name. A missing "photo" or "player_name" key throws to the caller.
     */
    private LinearLayout getSubView(JsonObject object) {

        LinearLayout layout = new LinearLayout(getContext());
        layout.setClipChildren(false);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageFilterView img = new ImageFilterView(getContext());
        img.setImageResource(R.mipmap.default_header);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置缩放方式居中 与图片布局有关
        // A corner radius of 20 dp on the 40 dp square image makes it a circle.
        img.setRound(DisplayUtil.dip2px(getContext(), 20));

        // The default header image is set first and also passed as the placeholder, so the cell
        // shows it until the photo loads.
        Glide.with(getContext()).load(object.getAsJsonPrimitive("photo").getAsString()).placeholder(R.mipmap.default_header).into(img);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dip2px(40), dip2px(40));
        img.setLayoutParams(iconParams);
        layout.addView(img);

        // The name line matches the cell's width and is 16 dp high, with 10 sp white centred text.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(16));
        textParams.topMargin = dip2px(2f);
        TextView tv = new TextView(getContext());
        tv.setTextColor(getContext().getColor(R.color.white_me));
        tv.setGravity(Gravity.CENTER);
        tv.setText(object.getAsJsonPrimitive("player_name").getAsString());
        tv.setTextSize(10f);
        layout.addView(tv, textParams);
        return layout;
    }

    /**
     * Converts dp to pixels with the current display density, as DisplayUtil.dip2px does elsewhere
     * in this class.
     */
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. At
        // density 2.625, 20 dp gives 52.5 + 0.5 = 53 px rather than 52.
        return (int) (dpValue * scale + 0.5f);
    }


}
