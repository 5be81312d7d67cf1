/*
 * Shows one market's odds as two rows of three tappable buttons and tracks which of them the user
 * picks. A host fills the rows by calling setSpf, setRq or setDxq once the view exists, because
 * those methods write into views bound in onCreateView. Each fill call also sets the button tags
 * that name the chosen odds field. onClick turns taps into a selection: types 1 and 2 allow one
 * pick, and any other type allows up to two, ranked with small 首推 and 次推 badges added to clParent.
 * tv_select_1 and tv_select_2 hold the picks, and clearBtnState resets them.
 */
package net.bradadex.redcube.control.user.post;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.bradadex.redcube.R;
import net.bradadex.redcube.base.BaseFragment;
import net.bradadex.redcube.model.OddsBean;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.until.StringUtil;

public class OddsFragment extends BaseFragment {

    @BindView(R.id.bottom_2)
    Group bottom2;
    @BindView(R.id.bottom_1)
    Group bottom1;
    @BindView(R.id.tv_left_1)
    TextView tv_left_1;
    @BindView(R.id.tv_left_2)
    TextView tv_left_2;
    @BindView(R.id.btn_1)
    TextView btn_1;
    @BindView(R.id.btn_2)
    TextView btn_2;
    @BindView(R.id.btn_3)
    TextView btn_3;
    @BindView(R.id.btn_1_2)
    TextView btn_1_2;
    @BindView(R.id.btn_2_2)
    TextView btn_2_2;
    @BindView(R.id.btn_3_2)
    TextView btn_3_2;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_2_2)
    TextView tv_2_2;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;

    /**
     * Selection mode. 1 and 2 mean a single pick with the middle buttons disabled, and any other
     * value allows two picks. The value is also passed back through oddsClear.clear on every tap.
     */
    private int type;

    /**
     * Receives this fragment's type at the start of every odds-button tap.
     */
    private OddsClear oddsClear;

    /**
     * First and second picks, or null. A selected button's tag names its odds field, for example
     * "orign_master_2". They are public so other code can read them, and onClick and clearBtnState
     * keep them in step with the buttons' selected state.
     */
    public TextView tv_select_1;
    public TextView tv_select_2;


    /**
     * Badge views added to clParent over the first and second picks; they are created only in the
     * two-pick mode.
     */
    TextView tv_select_tag_1;
    TextView tv_select_tag_2;

    /**
     * Used by the system when it recreates the fragment; type then comes back from the arguments.
     */
    public OddsFragment() {
    }

    public OddsFragment(int type, OddsClear oddsClear) {
        this.type = type;
        this.oddsClear = oddsClear;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_odds, container, false);
        // Binding must come before any field access below or in the fill methods.
        ButterKnife.bind(this, view);
        // Single-pick types cannot choose the middle column in either row.
        if (type == 1 || type == 2) {
            btn_2_2.setEnabled(false);
            btn_2.setEnabled(false);
        }
        return view;
    }


    /**
     * Builds a badge sized 28 by 16 dp and pinned to the top-left corner of parentView through
     * ConstraintLayout constraints on its id. The caller must add it to clParent, and parentView
     * has to be a child of clParent for those constraints to resolve.
     */
    private TextView createTextView(String tag, TextView parentView) {
        TextView textView = new TextView(getActivity());
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 28), DisplayUtil.dip2px(getActivity(), 16));
        layoutParams.topToTop = parentView.getId();
        layoutParams.leftToLeft = parentView.getId();
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText(tag);
        textView.setTextSize(10);
        textView.setTag(tag);
        textView.setTextColor(getActivity().getColor(R.color.white_me));
        textView.setBackground(getActivity().getDrawable(R.drawable.yellow_right_bottom_4));
        return textView;
    }

    /**
     * Fills the rows from two optional beans: spf drives the second row (bottom2) and rqspf drives
     * the first row (bottom1). A null bean hides its own row, and the empty text shows only when
     * both are null. Second-row tags end in "_2", which onClick uses to tell the rows apart.
     */
    public void setSpf(OddsBean.JzOddsBean.RqspfBean spf, OddsBean.JzOddsBean.RqspfBean rqspf) {
        if (spf == null) {
            bottom2.setVisibility(View.GONE);
        } else {
            bottom2.setVisibility(View.VISIBLE);
            tv_left_2.setText("竞胜平负");
            // Concatenating "" turns each value into a String, so the CharSequence overload of
            // setText is used.
            btn_1_2.setText(spf.getOrign_master() + "");
            btn_2_2.setText(spf.getOrign_equivalent() + "");
            btn_3_2.setText(spf.getOrign_guest() + "");
            btn_1_2.setTag("orign_master_2");
            btn_2_2.setTag("orign_equivalent_2");
            btn_3_2.setTag("orign_guest_2");
        }
        if (rqspf == null) {
            bottom1.setVisibility(View.GONE);
        } else {
            bottom1.setVisibility(View.VISIBLE);
            // With an rq_num of -1 the label reads 胜平负(-1).
            tv_left_1.setText("胜平负(" + rqspf.getRq_num() + ")");
            btn_1.setText(rqspf.getOrign_master() + "");
            btn_2.setText(rqspf.getOrign_equivalent() + "");
            btn_3.setText(rqspf.getOrign_guest() + "");
            btn_1.setTag("orign_master");
            btn_2.setTag("orign_equivalent");
            btn_3.setTag("orign_guest");
        }
        if (spf == null && rqspf == null) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE hides the column headers but keeps their space in the layout.
        tv_1.setVisibility(View.INVISIBLE);
        tv_2.setVisibility(View.INVISIBLE);
        tv_3.setVisibility(View.INVISIBLE);
        tv_2_2.setVisibility(View.INVISIBLE);
    }

    /**
     * One bean fills both rows: the first row from the orign values and the second from the timely
     * values, with the middle button showing the formatted index. A null bean hides both rows and
     * shows the empty text. Unlike setSpf, this call gives the column headers their texts.
     */
    public void setRq(OddsBean.JzOddsBean.RqBean rq) {
        if (rq == null) {
            bottom2.setVisibility(View.GONE);
            bottom1.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            bottom2.setVisibility(View.VISIBLE);
            bottom1.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);

            btn_1_2.setText(rq.getTimely_master() + "");
            btn_2_2.setText(StringUtil.getFormatByNum0(rq.getTimely()) + "");
            btn_3_2.setText(rq.getTimely_guest() + "");
            btn_1_2.setTag("timely_master");
            btn_2_2.setTag("timely");
            btn_3_2.setTag("timely_guest");
            btn_1.setText(rq.getOrign_master() + "");
            btn_2.setText(StringUtil.getFormatByNum0(rq.getOrign()) + "");
            btn_3.setText(rq.getOrign_guest() + "");
            btn_1.setTag("orign_master");
            btn_2.setTag("orign");
            btn_3.setTag("orign_guest");

            tv_left_2.setText("让球指数");
            tv_left_1.setText("让球指数");
            tv_1.setText("主胜");
            tv_2.setText("指数");
            tv_3.setText("客胜");
            tv_2_2.setText("副指");
        }
    }

    /**
     * Same shape as setRq, using big and small totals. The row labels are set before the null
     * check, so they change even when the empty text is shown.
     */
    public void setDxq(OddsBean.JzOddsBean.DxqBean dxq) {
        tv_left_2.setText("进球数");
        tv_left_1.setText("进球数");
        if (dxq == null) {
            bottom2.setVisibility(View.GONE);
            bottom1.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            bottom2.setVisibility(View.VISIBLE);
            bottom1.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);

            tv_1.setText("大");
            tv_2.setText("指数");
            tv_3.setText("小");
            tv_2_2.setText("副指");

            btn_1_2.setText(dxq.getTimely_big() + "");
            btn_1_2.setTag("timely_big");
            btn_2_2.setText(StringUtil.getFormatByNum0(dxq.getTimely()) + "");
            btn_2_2.setTag("timely");
            btn_3_2.setText(dxq.getTimely_small() + "");
            btn_3_2.setTag("timely_small");

            btn_1.setText(dxq.getOrign_big() + "");
            btn_1.setTag("orign_big");
            btn_2.setText(StringUtil.getFormatByNum0(dxq.getOrign()) + "");
            btn_2.setTag("orign");
            btn_3.setText(dxq.getOrign_small() + "");
            btn_3.setTag("orign_small");

        }
    }


    /**
     * Drops every selection in both rows and removes any badges from clParent. Nulling the badge
     * and pick fields lets the next pick start again as 首推.
     */
    public void clearBtnState() {
        btn_1.setSelected(false);
        btn_2.setSelected(false);
        btn_3.setSelected(false);
        btn_1_2.setSelected(false);
        btn_2_2.setSelected(false);
        btn_3_2.setSelected(false);
        if (tv_select_tag_2 != null) {
            clParent.removeView(tv_select_tag_2);
            tv_select_tag_2 = null;
        }
        if (tv_select_tag_1 != null) {
            clParent.removeView(tv_select_tag_1);
            tv_select_tag_1 = null;
        }
        tv_select_2 = null;
        tv_select_1 = null;
    }

    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_1_2, R.id.btn_2_2, R.id.btn_3_2})
    public void onClick(View view) {
        // The callback fires on every tap, including a repeated tap on an already selected
        // single-pick button, which returns early below.
        oddsClear.clear(type);
        switch (view.getId()) {
            case R.id.btn_1:
            case R.id.btn_2:
            case R.id.btn_3:
            case R.id.btn_1_2:
            case R.id.btn_2_2:
            case R.id.btn_3_2:
                // This tag was set by the last fill call and identifies the odds field.
                String tag = (String) view.getTag();
                //类型1、2只能单选
                if (type == 1 || type == 2) {
                    // Tapping the current single pick again changes nothing, so in this mode a
                    // pick is only replaced, never cleared, by a tap.
                    if (view.isSelected()) {
                        return;
                    }
                    if (tv_select_1 != null)
                        tv_select_1.setSelected(false);
                    view.setSelected(true);
                    tv_select_1 = (TextView) view;
                }
                //其他类型最多选两个
                else {
                    //点击已选中，取消
                    if (view.isSelected()) {
                        // Both badges are removed first, and a single 首推 badge is then rebuilt for
                        // whichever pick remains. Example: with A first and B second, tapping A
                        // leaves B as tv_select_1 with a new 首推 badge.
                        view.setSelected(false);
                        clParent.removeView(tv_select_tag_1);
                        clParent.removeView(tv_select_tag_2);
                        //选中的是1
                        if (tv_select_1 != null && tv_select_1.getId() == view.getId()) {
                            tv_select_1 = null;
                            //如果有2将2变为1
                            if (tv_select_2 != null) {
                                tv_select_1 = tv_select_2;
                                tv_select_tag_1 = createTextView("首推", tv_select_2);
                                clParent.addView(tv_select_tag_1);
                                tv_select_2 = null;
                            }
                        }
                        //选中的是2
                        else if (tv_select_2 != null && tv_select_2.getId() == view.getId()) {
                            // The second pick was removed, so the first pick gets a fresh 首推 badge
                            // in place of the one removed above.
                            tv_select_tag_1 = createTextView("首推", tv_select_1);
                            clParent.addView(tv_select_tag_1);
                            tv_select_2 = null;
                        }
                        tv_select_tag_2 = null;
                    }
                    //点击未选中，添加
                    else {
                        if (tv_select_1 != null) {
                            String firstTag = (String) tv_select_1.getTag();
                            //换到另一行选择时清空原有选择
                            if ((firstTag.contains("_2") && !tag.contains("_2")) || (!firstTag.contains("_2") && tag.contains("_2"))) {
                                tv_select_1.setSelected(false);
                                if (tv_select_2 != null)
                                    tv_select_2.setSelected(false);
                                clParent.removeView(tv_select_tag_2);
                                clParent.removeView(tv_select_tag_1);
                                tv_select_1 = null;
                                tv_select_2 = null;

                                tv_select_tag_1 = null;
                                tv_select_tag_2 = null;
                            }
                        }
                        // Two picks already exist in the same row, so the toast says at most two
                        // odds may be chosen and the tap is ignored.
                        if (tv_select_1 != null && tv_select_2 != null) {
                            showToast("指数最多只能选两个！");
                            return;
                        }
                        //向1  2添加
                        view.setSelected(true);
                        if (tv_select_1 == null) {
                            tv_select_1 = (TextView) view;
                            tv_select_tag_1 = createTextView("首推", tv_select_1);
                            clParent.addView(tv_select_tag_1);
                        } else {
                            tv_select_2 = (TextView) view;
                            tv_select_tag_2 = createTextView("次推", tv_select_2);
                            clParent.addView(tv_select_tag_2);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Lets the fragment's creator respond, by type, to each odds-button tap before this fragment
     * changes its own selection.
     */
    public interface OddsClear {
        void clear(int type);
    }
}
