/*
 * Builds a shareable card for one expert. onCreate fills in the avatar, name, seven-day rate and
 * share text with a Base64 QR image, shows the first on-sale plan from data when there is one, and
 * sets up four ShareExpertFragment pages behind an XTabLayout. The save, timeline and chat buttons
 * take a snapshot of cl_1 and either save it or pass it to sharePicture, which sends it to WeChat
 * with a 150x150 PNG thumbnail. The pager uses the fragment manager of the hosting
 * ExpertDescActivity, so the popup must be created with that activity as its context.
 */
package net.bradadex.redcube.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.bradadex.redcube.R;
import net.bradadex.redcube.control.expert.ExpertDescActivity;
import net.bradadex.redcube.control.expert.ShareExpertFragment;
import net.bradadex.redcube.network.model.CaseListBean;
import net.bradadex.redcube.network.model.ExpertInfoModel;
import net.bradadex.redcube.until.DisplayUtil;
import net.bradadex.redcube.until.GlideUtil;
import net.bradadex.redcube.until.ScreenshotUtil;
import net.bradadex.redcube.view.xtablayout.XTabLayout;

public class DialogShareExpert extends CenterPopupView {

    /**
     * Plans on sale; may be null or empty, in which case the plan summary and cell are hidden.
     */
    List<CaseListBean> data;
    /**
     * Must have expert_info and share_info, because onCreate reads both directly.
     */
    ExpertInfoModel.ExpertBean expertBean;

    public DialogShareExpert(@NonNull Context context, ExpertInfoModel.ExpertBean bean, List<CaseListBean> data) {
        super(context);
        this.data = data;
        this.expertBean = bean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        XTabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // With four pages and an offscreen limit of 4, every page stays created once loaded, so
        // switching tabs does not rebuild one.
        viewPager.setOffscreenPageLimit(4);
        List<ShareExpertFragment> listContentFragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("胜负");
        titles.add("让球");
        titles.add("亚指");
        titles.add("大小");
        // Each fragment gets a type from 1 to 4 matching the title at the same index, plus the
        // expert id; the two lists stay parallel by position.
        listContentFragments.add(new ShareExpertFragment(1,expertBean.getExpert_info().getId()));
        listContentFragments.add(new ShareExpertFragment(2,expertBean.getExpert_info().getId()));
        listContentFragments.add(new ShareExpertFragment(3,expertBean.getExpert_info().getId()));
        listContentFragments.add(new ShareExpertFragment(4,expertBean.getExpert_info().getId()));
        // The cast throws ClassCastException when the context is any other class; the adapter then
        // takes that activity's support fragment manager.
        viewPager.setAdapter(new ShareExpertPageAdapter(((ExpertDescActivity) getContext()).getSupportFragmentManager(), listContentFragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.tv_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap shortbitmap = ScreenshotUtil.viewSnapshot(findViewById(R.id.cl_1));
                ScreenshotUtil.saveBitmap(shortbitmap, getContext());

                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
            }
        });
        // Timeline passes 1 (WXSceneTimeline) and chat passes 0 (WXSceneSession) on to
        // sharePicture.
        findViewById(R.id.tv_time_line).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePicture(ScreenshotUtil.viewSnapshot(findViewById(R.id.cl_1)), 1);
            }
        });
        findViewById(R.id.tv_wechat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePicture(ScreenshotUtil.viewSnapshot(findViewById(R.id.cl_1)), 0);
            }
        });
        GlideUtil.loadCircleCrop(getContext(), expertBean.getExpert_info().getAvatar(), (ImageView) findViewById(R.id.img_header));
        ((TextView) findViewById(R.id.tv_name)).setText(expertBean.getExpert_info().getNick_name());
        TextView textView = findViewById(R.id.tv_lv);
        SpannableStringBuilder spannableString1 = SpanBuilder.Builder("近7日回报率")
                .drawTextColor(getContext().getColor(R.color.color_red))
                .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 16))
                .build();
        // Same format as the plan card: "%.0f" turns a rate of 7.4 into "    7%".
        SpanLite.with(textView)
                .append(spannableString1)
                .append(SpanBuilder.Builder("    " + String.format("%.0f", expertBean.getExpert_info().getSevendays_return_rate()) + "%")
                        .drawTextColor(getContext().getColor(R.color.color_red))
                        .drawTypeFaceBold()
                        .drawTextSizeAbsolute(DisplayUtil.dip2px(getContext(), 24))
                        .build())
                .active();
        ((TextView) findViewById(R.id.tv_app)).setText(expertBean.getShare_info().getTitle());
        ((TextView) findViewById(R.id.tv_subtitle)).setText(expertBean.getShare_info().getDesc());
        ((ImageView) findViewById(R.id.img_qr)).setImageBitmap(stringToBitmap(expertBean.getShare_info().getQrcode()));
        TextView tvShou = findViewById(R.id.tv_shou);
        TextView tvYou = findViewById(R.id.tv_you);
        ConstraintLayout clCell = findViewById(R.id.cl_cell);
        // With three plans the header reads "在售方案(3)", and the cell shows the first plan's title,
        // play name and match title, plus its match time and league joined by a space. A null or
        // empty list leaves just "在售方案" and hides both the summary and the cell.
        if (data != null && data.size() > 0) {
            tvShou.setText("在售方案(" + data.size() + ")");
            tvYou.setVisibility(View.VISIBLE);
            clCell.setVisibility(View.VISIBLE);
            tvYou.setText(data.get(0).getRecommend_title());
            ((TextView) findViewById(R.id.tv_cell_type)).setText(data.get(0).getPlay_name());
            ((TextView) findViewById(R.id.tv_MachName)).setText(data.get(0).getTitle());
            ((TextView) findViewById(R.id.tv_MatchTime)).setText(data.get(0).getMatch_time() + " " + data.get(0).getLeague_name());
        } else {
            tvShou.setText("在售方案");
            tvYou.setVisibility(View.GONE);
            clCell.setVisibility(View.GONE);
        }
    }

    /**
     * XPopup inflates this layout as the popup body; it must contain every id that onCreate looks
     * up.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share_expert;
    }

    /**
     * 分享图片
     * type==WXSceneTimeline   分享到朋友圈
     * type==WXSceneSession   分享给微信好友
     */
    private void sharePicture(Bitmap bitmap, int type) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true);
// 将该app注册到微信
        wxapi.registerApp("YOUR_WX_APP_ID");


        // 初始化一个WXImageObject对象
        WXImageObject imageObject = new WXImageObject(bitmap);
        // 初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // 生成150x150缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // The thumbnail is scaled before this recycle, since a recycled bitmap can no longer be
        // read.
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The prefix plus the current milliseconds, e.g. "imgshareappdata12345", so clicks in
        // different milliseconds get distinct ids.
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        //表示发送给朋友圈  WXSceneTimeline  表示发送给好友  WXSceneSession
        req.scene = type;
        wxapi.sendReq(req);

    }

    /**
     * Encodes as lossless PNG; the quality value 100 does not change the output.
     */
    public static byte[] bmpToByteArray(Bitmap bm) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returns null when Base64 decoding throws on null or malformed input, or when BitmapFactory
     * cannot read the bytes.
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
     * Serves fragments and tab titles by position. The count comes from the fragment list, so
     * titles needs at least as many entries, or getPageTitle throws IndexOutOfBoundsException.
     */
    public class ShareExpertPageAdapter extends FragmentPagerAdapter {

        List<ShareExpertFragment> listContentFragments;
        List<String> titles;

        public ShareExpertPageAdapter(FragmentManager fm, List<ShareExpertFragment> listContentFragments, List<String> titles) {
            super(fm);
            this.listContentFragments = listContentFragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return listContentFragments.get(position);
        }

        @Override
        public int getCount() {
            return listContentFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
