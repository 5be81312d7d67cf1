/*
 * Builds a shareable card for one plan from a PlansInfoModel.DataBean. onCreate fills in the
 * expert header, both teams, the match status, the share text with a Base64 QR image and the odds
 * buttons, then wires three buttons that each take a snapshot of the container cl_1. The snapshot
 * is either saved through ScreenshotUtil or passed to sharePicture, which wraps it with a 150x150
 * PNG thumbnail into a WeChat SendMessageToWX request. Odds come from a JSON string in the plan;
 * resetOdds picks the key set by pass type, marks the chosen options and calls setHit for the
 * winning one.
 */
package net.bradadex.redcube.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import net.bradadex.redcube.R;
import net.bradadex.redcube.network.model.PlansInfoModel;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.until.GlideUtil;
import net.bradadex.redcube.until.ScreenshotUtil;
import net.bradadex.redcube.until.StringUtil;

public class DialogShareCase extends CenterPopupView {
    /**
     * Card data set by the constructor; onCreate dereferences it and its nested expert_info,
     * plans, match_base_info and share_info objects directly, so all of them must be non-null when
     * the popup is shown.
     */
    PlansInfoModel.DataBean infoData;

    public DialogShareCase(@NonNull Context context, PlansInfoModel.DataBean data) {
        super(context);
        infoData = data;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Save takes a snapshot of cl_1 only, writes it through ScreenshotUtil, and shows the
        // toast as soon as saveBitmap returns.
        findViewById(R.id.tv_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap shortbitmap=ScreenshotUtil.viewSnapshot(findViewById(R.id.cl_1));
                ScreenshotUtil.saveBitmap(shortbitmap,getContext());

                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
            }
        });
        // The timeline and chat buttons differ only in the scene number: 1 and 0, the values of
        // SendMessageToWX.Req.WXSceneTimeline and WXSceneSession. Each click takes a fresh
        // snapshot, which sharePicture then recycles.
        findViewById(R.id.tv_time_line).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePicture(ScreenshotUtil.viewSnapshot(findViewById(R.id.cl_1)),1);
            }
        });
        findViewById(R.id.tv_wechat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePicture(ScreenshotUtil.viewSnapshot(findViewById(R.id.cl_1)),0);
            }
        });
        GlideUtil.loadCircleCrop(getContext(), infoData.getExpert_info().getAvatar(), (ImageView) findViewById(R.id.img_header));
        Glide.with(getContext()).load(infoData.getPlans().getMatch_base_info().getHome_logo()).into((ImageView) findViewById(R.id.img_logo_1));
        Glide.with(getContext()).load(infoData.getPlans().getMatch_base_info().getGuest_logo()).into((ImageView) findViewById(R.id.img_logo_2));
        ((TextView) findViewById(R.id.tv_name)).setText(infoData.getExpert_info().getNick_name());
        TextView textView = findViewById(R.id.tv_lv);
        // The rate line is two spans: a red 16dp label and a bold red 24dp value. "%.0f" rounds
        // the rate to a whole number, so 12.6 is shown as "    13%", with the four spaces
        // separating it from the label.
        SpannableStringBuilder spannableString1 = SpanBuilder.Builder("近7日回报率")
                .drawTextColor(getContext().getColor(R.color.color_red))
                .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 16))
                .build();
        SpanLite.with(textView)
                .append(spannableString1)
                .append(SpanBuilder.Builder("    " + String.format("%.0f", infoData.getExpert_info().getSevendays_return_rate()) + "%")
                        .drawTextColor(getContext().getColor(R.color.color_red))
                        .drawTypeFaceBold()
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 24))
                        .build())
                .active();
        ((TextView) findViewById(R.id.tv_app)).setText(infoData.getShare_info().getTitle());
        ((TextView) findViewById(R.id.tv_subtitle)).setText(infoData.getShare_info().getDesc());
        ((ImageView) findViewById(R.id.img_qr)).setImageBitmap(stringToBitmap(infoData.getShare_info().getQrcode()));
        ((TextView) findViewById(R.id.tv_title)).setText(infoData.getPlans().getRecommend_title());
        ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(infoData.getPlans().getRecommend_explain()));
        ((TextView) findViewById(R.id.tv_time)).setText(infoData.getPlans().getCreate_time());
        ((TextView) findViewById(R.id.tv_name_1)).setText(infoData.getPlans().getMatch_base_info().getHome_name());
        ((TextView) findViewById(R.id.tv_name_2)).setText(infoData.getPlans().getMatch_base_info().getGuest_name());
        ((TextView) findViewById(R.id.tv_type)).setText("【" + infoData.getPlans().getPlay_name() + "】" + infoData.getPlans().getMatch_base_info().getLeague_name());
        TextView tvState = findViewById(R.id.tv_state);
        ImageView imageView = findViewById(R.id.img_status);
        // State -1 shows the ended text and picks the icon in this order: close_status -1 gives
        // case_cancle_hit; otherwise is_hit 1 gives case_hit, 2 gives case_zoushui, and any other
        // value gives case_no_hit. State 0 shows the not-started text. Every other state shows the
        // server's match_state_cn text, and in both of those cases the icon is left unset.
        if (infoData.getPlans().getMatch_base_info().getMatch_state() == -1) {
            tvState.setText("已结束");
            imageView.setImageDrawable(getContext().getDrawable(infoData.getPlans().getClose_status() == -1 ? R.mipmap.case_cancle_hit : infoData.getPlans().getIs_hit() == 1 ? R.mipmap.case_hit : infoData.getPlans().getIs_hit() == 2 ? R.mipmap.case_zoushui : R.mipmap.case_no_hit));
        } else if (infoData.getPlans().getMatch_base_info().getMatch_state() == 0)
            tvState.setText("未开始");
        else
            tvState.setText(infoData.getPlans().getMatch_base_info().getMatch_state_cn());
        ((TextView) findViewById(R.id.tv_vs)).setText(infoData.getPlans().getMatch_base_info().getHome_score() + ":" + infoData.getPlans().getMatch_base_info().getGuest_score());


        // The odds arrive as a JSON string, and Gson returns null for a null or empty string,
        // which skips the odds section. The sub-object keyed by the pass type is handed to
        // resetOdds, and this is the only call, always with isVip true.
        JsonObject jsonObject = new Gson().fromJson(infoData.getPlans().getOdds(), JsonObject.class);
        if (jsonObject != null) {
            JsonObject object = jsonObject.getAsJsonObject(infoData.getPlans().getPass_type());
            resetOdds(infoData.getPlans().getPass_type(), object, true);
        }
    }

    /**
     * Decodes a Base64.DEFAULT string into a Bitmap for the QR image. It returns null when
     * decoding throws, as it does for null or malformed input, or when BitmapFactory cannot read
     * the bytes; setImageBitmap(null) then leaves the QR view empty.
     */
    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * These three overrides return the CenterPopupView defaults unchanged, so size limits and the
     * animation stay as XPopup sets them.
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * XPopup inflates this layout as the popup body; every id looked up in onCreate and resetOdds
     * must exist in dialog_share.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share;
    }

    /**
     * 分享图片
     * type==WXSceneTimeline   分享到朋友圈
     * type==WXSceneSession   分享给微信好友
     */
    private void sharePicture(Bitmap bitmap,int type){
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true);
// 将该app注册到微信
        wxapi.registerApp("YOUR_WX_APP_ID");


        // 初始化一个WXImageObject对象
        WXImageObject imageObject= new WXImageObject(bitmap);
        // 初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        // The full-size snapshot becomes the image object. A new API instance is created and
        // registered on every call before the request is built.
        msg.mediaObject = imageObject;
        // 生成150x150缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // Recycling frees the snapshot's pixels, so the thumbnail has to be scaled on the line
        // before. createScaledBitmap stretches to exactly 150x150 whatever the aspect ratio, and
        // bitmap must not be read after this point.
        bitmap.recycle();
        // thumbData carries the PNG bytes of the scaled thumbnail.
        msg.thumbData = bmpToByteArray(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the prefix plus the current milliseconds, e.g.
        // "imgshareappdata12345" at 12345 ms, so ids from separate clicks differ unless they fall
        // in the same millisecond.
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        //表示发送给朋友圈  WXSceneTimeline  表示发送给好友  WXSceneSession
        req.scene =type;
        // The request goes to the WeChat app; the boolean that sendReq returns is not used.
        wxapi.sendReq(req);

    }
    /**
     * Compresses to PNG. The quality argument 100 has no effect because PNG is lossless, so the
     * byte size depends only on the pixel content.
     */
    public static byte[] bmpToByteArray(Bitmap bm) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * A null type yields just the millisecond count as a string.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Fills btn_1 to btn_3 from the pass type's JSON object. "spf" and "rqspf" use fixed orign_*
     * keys; every other type uses checked_name to choose between the orign and timely key
     * families. In every branch the button whose key equals right_check_name gets the hit icon.
     * All keys read here must be present, because getAsJsonPrimitive returns null for a missing
     * key.
     */
    private void resetOdds(String type, JsonObject jsonObject, boolean isVip) {
        TextView tvRqNum = findViewById(R.id.tv_rq_num);
        TextView tv1 = findViewById(R.id.btn_1);
        TextView tv2 = findViewById(R.id.btn_2);
        TextView tv3 = findViewById(R.id.btn_3);
        ConstraintLayout cl2 = findViewById(R.id.cl_2);
        String[] name;
        String[] origin;
        String[] timely;
        // Clears the handicap number first, so it stays blank unless an rqspf object supplies
        // rq_num.
        tvRqNum.setText("");
        TextView[] tvArray = {tv1, tv2, tv3};

        if (type.equals("spf") || type.equals("rqspf")) {
            name = new String[]{"主胜", "平", "客胜"};
            origin = new String[]{"orign_master", "orign_equivalent", "orign_guest"};
            JsonPrimitive checked1 = jsonObject.getAsJsonPrimitive("first_checked");
            String check1 = checked1.getAsString();
            JsonPrimitive checked2 = jsonObject.getAsJsonPrimitive("second_checked");
            String check2 = checked2.getAsString();
            if (type.equals("rqspf")) {
                // A missing rq_num makes getAsJsonPrimitive return null and getAsString throw; the
                // empty catch then keeps the blank text set above.
                try {
                    tvRqNum.setText(jsonObject.getAsJsonPrimitive("rq_num").getAsString());
                } catch (Exception ee) {
                }
            }
            // Index i ties origin[i], name[i] and tvArray[i] together. Both checks only add
            // selection, so when first_checked and second_checked name different keys, two buttons
            // end up selected.
            for (int i = 0; i < origin.length; i++) {
                if (origin[i].equals(check1) && isVip)
                    tvArray[i].setSelected(true);

                if (origin[i].equals(check2) && isVip)
                    tvArray[i].setSelected(true);

                if (jsonObject.getAsJsonPrimitive("right_check_name").getAsString().equals(origin[i])) {
                    setHit(tvArray[i]);
                }
            }
            // Each price is formatted with " %.2f", so orign_master 1.856 is shown as "主胜 1.86";
            // without VIP the price is replaced by "***".
            tvArray[0].setText(name[0] + ("" + (isVip ? String.format(" %.2f", jsonObject.getAsJsonPrimitive("orign_master").getAsFloat()) : "***")));
            tvArray[1].setText(name[1] + ("" + (isVip ? String.format(" %.2f", jsonObject.getAsJsonPrimitive("orign_equivalent").getAsFloat()) : "***")));
            tvArray[2].setText(name[2] + ("" + (isVip ? String.format(" %.2f", jsonObject.getAsJsonPrimitive("orign_guest").getAsFloat()) : "***")));

        } else {
            // In this branch the middle button shows the line value under the 让球 or 大小球 label and
            // is disabled.
            tv2.setEnabled(false);
            JsonPrimitive checked = jsonObject.getAsJsonPrimitive("checked_name");
            String check = checked.getAsString();
            name = new String[]{"主胜", "让球", "客胜"};
            origin = new String[]{"orign_master", "orign", "orign_guest"};
            timely = new String[]{"timely_master", "timely", "timely_guest"};
            // For "dxq" the keys become orign_big, orign and orign_small with their timely
            // counterparts; any other type keeps the master/orign/guest keys.
            if ("dxq".equals(type)) {
                name = new String[]{"大球", "大小球", "小球"};
                origin = new String[]{"orign_big", "orign", "orign_small"};
                timely = new String[]{"timely_big", "timely", "timely_small"};
            }

            if (isVip) {
                // checked_name picks the key family: if it contains "orign", the original prices
                // are shown and matched; otherwise the timely ones are. For example,
                // "timely_guest" shows the timely_master and timely_guest prices and selects
                // btn_3.
                if (check.contains("orign")) {
                    tv1.setText(name[0] + " " + String.format("%.2f", jsonObject.getAsJsonPrimitive(origin[0]).getAsFloat()));
                    // An empty middle value is replaced by "0" before StringUtil.getFormatByNum0
                    // formats it.
                    tv2.setText(name[1] + " " + StringUtil.getFormatByNum0(TextUtils.isEmpty(jsonObject.getAsJsonPrimitive(origin[1]).getAsString()) ? "0" : jsonObject.getAsJsonPrimitive(origin[1]).getAsString()));
                    tv3.setText(name[2] + " " + String.format("%.2f", jsonObject.getAsJsonPrimitive(origin[2]).getAsFloat()));
                    for (int j = 0; j < origin.length; j++) {
                        if (origin[j].equals(check)) {
                            tvArray[j].setSelected(true);
                        }
                        if (jsonObject.getAsJsonPrimitive("right_check_name").getAsString().equals(origin[j])) {
                            setHit(tvArray[j]);
                        }
                    }
                } else {
                    tv1.setText(name[0] + " " + String.format("%.2f", jsonObject.getAsJsonPrimitive(timely[0]).getAsFloat()));
                    // Even in the timely branch the middle text reads origin[1], the "orign" key;
                    // timely[1] is only used for matching the selection and the hit.
                    tv2.setText(name[1] + " " + StringUtil.getFormatByNum0(TextUtils.isEmpty(jsonObject.getAsJsonPrimitive(origin[1]).getAsString()) ? "0" : jsonObject.getAsJsonPrimitive(origin[1]).getAsString()));
                    tv3.setText(name[2] + " " + String.format("%.2f", jsonObject.getAsJsonPrimitive(timely[2]).getAsFloat()));
                    for (int j = 0; j < timely.length; j++) {
                        if (timely[j].equals(check)) {
                            tvArray[j].setSelected(true);
                        }
                        if (jsonObject.getAsJsonPrimitive("right_check_name").getAsString().equals(timely[j])) {
                            setHit(tvArray[j]);
                        }
                    }
                }
            } else {
                // Without VIP there is no price, selection or hit mark, only each label followed
                // by "***".
                tv1.setText(name[0] + "***");
                tv2.setText(name[1] + "***");
                tv3.setText(name[2] + "***");
            }
        }
    }

    /**
     * Puts red_mingzhong on the right of the button. setCompoundDrawables draws with the
     * drawable's current bounds, so setBounds to its minimum size is needed for it to appear. The
     * padding then sets the left side to 12dp and the other sides to 0.
     */
    private void setHit(TextView tvView) {
        Drawable drawable = getContext().getDrawable(R.mipmap.red_mingzhong);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvView.setCompoundDrawables(null, null, drawable, null);
        tvView.setPadding(DisplayUtil.dip2px(tvView.getContext(), 12), 0, 0, 0);
    }

    /**
     * Builds a 28x16dp badge with centered 10sp text, where str is both the text and the tag,
     * constrained to the top-left of view through its id. view needs an id, and the result must be
     * added to the same ConstraintLayout for the constraints to apply.
     */
    private TextView createTextView(String str, TextView view) {
        TextView textView = new TextView(getContext());
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 28), DisplayUtil.dip2px(getContext(), 16));
        lp.topToTop = view.getId();
        lp.leftToLeft = view.getId();
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER);
        textView.setText(str);
        textView.setTextSize(10);
        textView.setTag(str);
        textView.setTextColor(getContext().getColor(R.color.white_me));
        textView.setBackground(getContext().getDrawable(R.drawable.yellow_right_bottom_4));
        return textView;
    }
}
