/*
 * Checks the wallet and account screens against the in-process API server: ledger, expert income,
 * withdrawals with channel binding, messages, purchased plans, invites and follows. Setup mostly
 * goes through `call`, which posts as the user with a freshly issued token, so the server records
 * things as if done on another device. `pay` creates an order and confirms it, standing in for the
 * payment callback, and `buy` purchases a plan. Screens are then launched and checked against the
 * server state. Several tests recreate an activity to check that pager tabs keep their own
 * content.
 */
package net.bradadex.redcube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.duba.aicube.wxapi.WXEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import net.bradadex.redcube.control.login.SmsCodeActivity;
import net.bradadex.redcube.control.home.CaseInfoActivity;
import net.bradadex.redcube.control.user.DetailActivity;
import net.bradadex.redcube.control.user.FollowFragment;
import net.bradadex.redcube.control.user.FoucsActivity;
import net.bradadex.redcube.control.user.IncomeActivity;
import net.bradadex.redcube.control.user.MessageActivity;
import net.bradadex.redcube.control.user.PurchasedActivity;
import net.bradadex.redcube.control.user.RechargeActivity;
import net.bradadex.redcube.control.user.ShareActivity;
import net.bradadex.redcube.control.user.ShareListActivity;
import net.bradadex.redcube.control.user.WithdrawActivity;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.network.Const;
import net.bradadex.redcube.until.PreferenceUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import apiserver.AccountApi;
import apiserver.Dates;
import apiserver.ExpertApi;
import apiserver.MatchApi;
import apiserver.Plan;
import apiserver.PlanApi;
import apiserver.User;
import apiserver.Wallet;
import apiserver.WalletApi;

/** Jobs 52, 55, 56, 58, 59, 64, 66 and 67: the ledger, income and withdrawals, messages, purchases, invites, follows. */
public class WalletAccountTest extends AppTest {

    @Test
    public void transactionHistoryListsEveryBalanceChangeWithItsSign() {
        User user = login("13800000052");
        // Coin product 2 is listed as a 30 recharge, and it credits 33 coins.
        pay(user, "coins", 2);
        // Plan 113 costs 28, so 33 − 28 leaves the 5 asserted below.
        buy(user, 113);
        RechargeActivity recharge = launch(RechargeActivity.class, null);
        tap(withText(recharge.getWindow().getDecorView(), "明细"));
        DetailActivity detail = follow(recharge, DetailActivity.class);
        View root = detail.getWindow().getDecorView();
        waitFor(() -> shows(root, "购买方案：马德里竞技受让赢盘"));
        TextView spent = amountOf(root, "购买方案：马德里竞技受让赢盘");
        assertEquals("-28", spent.getText().toString());
        // Debits are shown in the green colour and credits in red.
        assertEquals(detail.getColor(R.color.color_0D9B1B), spent.getCurrentTextColor());
        TextView credited = amountOf(root, "充值30V币");
        assertEquals("+33", credited.getText().toString());
        assertEquals(detail.getColor(R.color.color_red), credited.getCurrentTextColor());
        assertEquals(5, user.rechargeBalance);
    }

    @Test
    public void incomeListsTheExpertsPlanSalesWithTheTotals() {
        User expert = server.state.userById(103);
        for (String mobile : new String[] {"13800000155", "13800000255"}) {
            // The buyers are created on the server only and buy through `call`, so the app never
            // signs in as them.
            User buyer = server.state.newUser(mobile);
            pay(buyer, "coins", 2);
            buy(buyer, mobile.equals("13800000155") ? 113 : 132);
        }
        // The newest ledger row is moved to the previous evening so that it falls outside today's
        // figure.
        server.state.foundlogs.get(server.state.foundlogs.size() - 1).createTime = Dates.at(-1, "21:00");
        pay(expert, "coins", 1);
        // The expert is signed in only after all the setup. Settings are loaded because the income
        // screen reads `is_examine` from them.
        signIn(expert);
        loadAppSettings();

        IncomeActivity income = launch(IncomeActivity.class, null);
        View root = income.getWindow().getDecorView();
        waitFor(() -> shows(root, "方案收入：马德里竞技受让赢盘"));
        assertEquals("+28v币", amountOf(root, "方案收入：马德里竞技受让赢盘").getText().toString());
        assertTrue(shows(root, "方案收入：勒沃库森受让赢盘"));
        // The expert's own recharge is not listed, because income shows plan sales only.
        assertFalse("income lists plan sales only", shows(root, "充值6V币"));
        // The two sales add up to 28 + 18 = 46. Today's 18 leaves out the sale whose row was
        // re-dated.
        assertEquals("46", text(income, R.id.tv_amount));
        assertEquals("46", text(income, R.id.tv_amount_all));
        assertEquals("18", text(income, R.id.tv_amount_today));
        tap(root.findViewById(R.id.btn_post));
        assertEquals(WithdrawActivity.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedIncomeRefreshEndsThePull() {
        login("13800000355");
        loadAppSettings();
        IncomeActivity income = launch(IncomeActivity.class, null);
        // Tokens are cleared after the page is open, so the pulled refresh is refused instead of
        // the first load.
        server.state.tokens.clear();
        income.ref.autoRefresh();
        // Idling the looper lets the refresh header's timed animations run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The refusal must end the pull, leaving the layout idle rather than stuck refreshing.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, income.ref.getState());
    }

    @Test
    public void withdrawalToANewlyBoundAlipayDeductsTheCoins() {
        User user = login("13800000056");
        user.coins = 50;
        WithdrawActivity withdraw = launch(WithdrawActivity.class, null);
        View root = withdraw.getWindow().getDecorView();
        EditText amount = root.findViewById(R.id.et_amount);
        // The hint shows the maximum, taken from the profile's 50 coins, which proves the profile
        // has loaded.
        waitFor(() -> "最多可提现50V币".equals(String.valueOf(amount.getHint())));
        // Submitting before any channel is chosen only shows a toast.
        tap(root.findViewById(R.id.btn_post));
        assertEquals("请先选择提现到支付宝或微信", ShadowToast.getTextOfLatestToast());

        tap(root.findViewById(R.id.cl_1));
        tap(withText(latestDialog().getWindow().getDecorView(), "确定"));
        waitFor(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        // Peeking keeps the intent, so it can be handed back as the result once binding is done.
        Intent request = shadowOf(withdraw).peekNextStartedActivity();
        SmsCodeActivity sms = follow(withdraw, SmsCodeActivity.class);
        // The code is read from the server, which recorded the SMS it sent to this number.
        enterCode(sms, AccountApi.lastSmsCode(server.state, "13800000056"));
        waitFor(sms::isFinishing);
        // Binding stored on the user the same openid the app passed to the SMS step.
        assertEquals(request.getStringExtra("openid"), user.alipayAccountid);
        shadowOf(withdraw).receiveResult(request, Activity.RESULT_OK, null);
        settle();

        // With Alipay now bound, tapping the row selects it directly.
        tap(root.findViewById(R.id.cl_1));
        amount.setText("60");
        tap(root.findViewById(R.id.btn_post));
        // 60 exceeds the 50 available, so it is refused on the device.
        assertEquals("超出最大提现金额", ShadowToast.getTextOfLatestToast());
        amount.setText("20");
        tap(root.findViewById(R.id.btn_post));
        waitFor(withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // 50 − 20 leaves 30. The withdrawal, a −20 ledger row and a message are all recorded.
        assertEquals(30, user.coins);
        Wallet.Withdrawal w = server.state.wallet.withdrawals.get(0);
        assertEquals(20, w.amount);
        assertEquals("alipay", w.channel);
        assertEquals(user.alipayAccountid, w.account);
        assertEquals("-20", server.state.foundlogs.get(0).coin);
        assertEquals("提现申请已提交", server.state.messages.get(0).title);
    }

    @Test
    public void wechatPayoutChannelIsBoundThroughWechatLogin() {
        User user = login("13800000156");
        user.coins = 50;
        WithdrawActivity withdraw = launch(WithdrawActivity.class, null);
        View root = withdraw.getWindow().getDecorView();
        waitFor(() -> "最多可提现50V币".equals(String.valueOf(((EditText) root.findViewById(R.id.et_amount)).getHint())));
        tap(root.findViewById(R.id.cl_2));
        tap(withText(latestDialog().getWindow().getDecorView(), "确定"));
        // The WeChat entry screen is launched with the very intent the app started, as WeChat
        // would return to it.
        launch(WXEntryActivity.class, nextStarted(WXEntryActivity.class));
        waitFor(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        Intent request = shadowOf(withdraw).peekNextStartedActivity();
        SmsCodeActivity sms = follow(withdraw, SmsCodeActivity.class);
        enterCode(sms, AccountApi.lastSmsCode(server.state, "13800000156"));
        waitFor(sms::isFinishing);
        // The WeChat binding stores the unionId the app passed on.
        assertEquals(request.getStringExtra("unionId"), user.unionId);
        shadowOf(withdraw).receiveResult(request, Activity.RESULT_OK, null);
        settle();

        tap(root.findViewById(R.id.cl_2));
        ((EditText) root.findViewById(R.id.et_amount)).setText("50");
        tap(root.findViewById(R.id.btn_post));
        waitFor(withdraw::isFinishing);
        assertEquals(0, user.coins);
        assertEquals("wechat", server.state.wallet.withdrawals.get(0).channel);
    }

    @Test
    public void theServerRechecksTheChannelAndTheBalance() {
        User user = login("13800000256");
        user.coins = 50;
        // A bound unionId lets the WeChat row be chosen without the binding flow.
        user.unionId = "u-bound";
        WithdrawActivity withdraw = launch(WithdrawActivity.class, null);
        View root = withdraw.getWindow().getDecorView();
        EditText amount = root.findViewById(R.id.et_amount);
        waitFor(() -> "最多可提现50V币".equals(String.valueOf(amount.getHint())));
        tap(root.findViewById(R.id.cl_2));

        // The server balance drops after the page has read 50, so the app still lets 30 through
        // and the server refuses it.
        user.coins = 10;
        amount.setText("30");
        tap(root.findViewById(R.id.btn_post));
        waitFor(() -> "超出最大提现金额".equals(ShadowToast.getTextOfLatestToast()));
        // With the binding removed on the server, 5 fits the balance but is still refused for the
        // missing WeChat.
        user.unionId = null;
        amount.setText("5");
        tap(root.findViewById(R.id.btn_post));
        waitFor(() -> "请先绑定微信".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        assertEquals(10, user.coins);
        assertTrue(server.state.wallet.withdrawals.isEmpty());
        // No refused request recorded a withdrawal or a ledger row.
        assertTrue(server.state.foundlogs.isEmpty());
    }

    @Test
    public void channelsCanBeTappedBeforeTheProfileLoadsAndARefusedAlipayRequestEndsTheWait() {
        User user = login("13800000356");
        user.coins = 50;
        // With tokens cleared before launch, the profile never loads. The channel taps then select
        // nothing, and submitting still asks for a channel.
        server.state.tokens.clear();
        View unknown = launch(WithdrawActivity.class, null).getWindow().getDecorView();
        tap(unknown.findViewById(R.id.cl_1));
        tap(unknown.findViewById(R.id.cl_2));
        tap(unknown.findViewById(R.id.btn_post));
        assertEquals("请先选择提现到支付宝或微信", ShadowToast.getTextOfLatestToast());

        loginAs(user);
        View root = launch(WithdrawActivity.class, null).getWindow().getDecorView();
        waitFor(() -> "最多可提现50V币".equals(String.valueOf(((EditText) root.findViewById(R.id.et_amount)).getHint())));
        // The token is cleared after the profile has loaded, so only the Alipay bind request is
        // refused.
        server.state.tokens.clear();
        tap(root.findViewById(R.id.cl_1));
        tap(withText(latestDialog().getWindow().getDecorView(), "确定"));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal also dismisses the dialog instead of leaving the user waiting.
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void messagesShowWhatHappenedToTheUserAndAreThenRead() throws IOException {
        User user = login("13800000058");
        User other = server.state.newUser("13800000158");
        // The other user's free VIP gives a third message, which must not show up in this user's
        // list.
        call(user, "/user/gotfreevip", "{}");
        call(user, "/user/getcoupon", "{\"type\":\"newuser\"}");
        call(other, "/user/gotfreevip", "{}");

        MessageActivity messages = launch(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("type", "1"));
        View root = messages.getWindow().getDecorView();
        waitFor(() -> shows(root, "【优惠券到账】新人优惠券2张已放入您的账户，请在有效期内使用。"));
        assertTrue(shows(root, "【领取VIP成功】您已领取3天VIP，有效期至" + user.expireTime + "。"));
        // Exactly two rows are listed: the user's own two messages.
        assertEquals(2, find(root, RecyclerView.class).getAdapter().getItemCount());
        // Opening the list marks the listed messages read on the server.
        assertTrue(server.state.messages.get(0).read);
        assertTrue(server.state.messages.get(1).read);
        assertFalse("another user's message stays unread", server.state.messages.get(2).read);
    }

    @Test
    public void inviteScreenShowsTheInviteQrSharesAndCopiesTheCode() throws Exception {
        User user = login("13800000064");
        ShareActivity share = launch(ShareActivity.class, null);
        ImageView qr = share.findViewById(R.id.img_qr);
        waitFor(() -> qr.getDrawable() != null);
        // The code itself, before Glide scales it for the view (scaled bitmaps keep no pixels here).
        java.lang.reflect.Field shown = ShareActivity.class.getDeclaredField("bitmap");
        shown.setAccessible(true);
        Bitmap bitmap = (Bitmap) shown.get(share);
        // `getPixels` fills the ARGB array that ZXing's `RGBLuminanceSource` decodes from.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded link carries the user's id as `invited_user_id`.
        assertEquals(server.url("/aask/#/pages/login/register?invited_user_id=" + user.userId), url);

        tap(withText(share.getWindow().getDecorView(), "分享"));
        tap(qr);
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the code copies the user's id as the invite code.
        assertEquals(String.valueOf(user.userId), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制邀请码成功，邀请码可直接发送给好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteEarningsComeFromInvitedFriendsPaymentsByLevel() {
        User me = login("13800000066");
        User friend = server.state.newUser("13800000166");
        User friendOfFriend = server.state.newUser("13800000266");
        // Both registered through an invite link (the H5 register page records who invited them).
        server.state.wallet.invitedBy.put(friend.userId, me.userId);
        server.state.wallet.invitedBy.put(friendOfFriend.userId, friend.userId);
        // The friend's coin payment comes to 30 and the friend of a friend's membership to 78.
        pay(friend, "coins", 2);
        pay(friendOfFriend, "member", 2);

        ShareListActivity earnings = launch(ShareListActivity.class, null);
        ViewPager pager = earnings.findViewById(R.id.viewPager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        View all = tabs.getItem(0).getView();
        // The all tab lists both earnings: 3.00 from the first-level 30 and 3.90 from the
        // second-level 78.
        waitFor(() -> shows(all, "3.00元") && shows(all, "3.90元"));
        assertTrue(shows(all, "一级邀请好友消费30元"));
        assertTrue(shows(all, "二级邀请好友消费78元"));
        assertTrue(shows(all, friend.userName));
        // The first-level tab holds only the 3.00.
        View first = tabs.getItem(1).getView();
        waitFor(() -> shows(first, "3.00元"));
        assertFalse(shows(first, "3.90元"));
        // The page is switched to tab 2 and settled before its view is read.
        pager.setCurrentItem(2);
        settle();
        View second = tabs.getItem(2).getView();
        waitFor(() -> shows(second, "3.90元"));
        assertFalse(shows(second, "3.00元"));
        // 7.80 would be a share of the 78 at the first level, which belongs to the friend, not to
        // this user.
        assertFalse("7.80 is my friend's, not mine", shows(all, "7.80元"));
    }

    @Test
    public void inviteEarningsLoadTheNextPageAndKeepTheirTabsWhenRecreated() {
        User me = login("13800000366");
        User friend = null;
        // Eleven first-level friends plus one second-level payer give 12 earning rows.
        for (int i = 0; i < 11; i++) {
            friend = server.state.newUser("138000004" + (10 + i));
            server.state.wallet.invitedBy.put(friend.userId, me.userId);
            pay(friend, "coins", 2);
        }
        User friendOfFriend = server.state.newUser("13800000466");
        server.state.wallet.invitedBy.put(friendOfFriend.userId, friend.userId);
        pay(friendOfFriend, "member", 2);

        ActivityController<ShareListActivity> earnings = Robolectric.buildActivity(ShareListActivity.class).setup();
        View all = ((FragmentPagerAdapter) ((ViewPager) earnings.get().findViewById(R.id.viewPager)).getAdapter())
                .getItem(0).getView();
        RecyclerView rows = find(all, RecyclerView.class);
        // The first load stops at 10 rows. Loading more brings the remaining 2, for 12.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) all.findViewById(R.id.ref)).autoLoadMore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> rows.getAdapter().getItemCount() == 12);

        // Recreated by the system, the 一级邀请 page still lists only its own earnings.
        earnings.recreate();
        View first = pagerPage(earnings.get(), 1).getView();
        waitFor(() -> shows(first, "3.00元"));
        assertFalse(shows(first, "3.90元"));
    }

    private static TextView amountOf(View root, String content) {
        // The amount is looked up in the same row as the matching text.
        return ((View) withText(root, content).getParent()).findViewById(R.id.tv_amount);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Loads /sys/setting as the app's start does; screens read is_examine from it. */
    private static void loadAppSettings() {
        // Consent is stored first, so the welcome screen skips the dialog and goes straight to
        // loading settings.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "isAgree", "1");
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
    }

    /** Signs the app in as an existing user, as a login stores it. */
    private void signIn(User user) {
        // The token and uid are stored in preferences, then `saveToken` is called once both are in
        // place.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), Const.kTOKEN, server.state.issueToken(user));
        PreferenceUtils.setPrefInt(RuntimeEnvironment.getApplication(), Const.kUID, user.userId);
        ApiClient.saveToken();
    }

    /** The user buys the plan (job 28's purchase). */
    private void buy(User user, int planId) {
        try {
            // No `coupon_id` is sent, so the plan is bought at full price.
            String reply = call(user, "/plan/buy", "{\"plan_id\":" + planId + "}");
            // The reply is used as the failure message, so a refusal shows the server's reason.
            assertTrue(reply, reply.contains("\"code\":0"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void purchasedPlansAreListedByPlayTypeWithTheirStateBadges() {
        User user = login("13800000059");
        pay(user, "coins", 5);
        for (int planId : new int[] {113, 111, 124, 123}) {
            buy(user, planId);
        }
        // Match 73 is finished 2–0 and settled, and match 80 is cancelled and settled. Match 79 is
        // put at kick-off but never settled, so its plan waits for a result.
        MatchApi.setResult(server.state, 73, -1, 2, 0);
        PlanApi.settle(server.state, 73);
        MatchApi.setResult(server.state, 80, -4, 0, 0);
        PlanApi.settle(server.state, 80);
        MatchApi.setResult(server.state, 79, 1, 0, 0);
        Plan settled = PlanApi.plan(server.state, 113, null);
        // The expected badge is derived from `isHit`: 1 gives 命中, 2 gives 走水, anything else 未中.
        String settledBadge = settled.isHit == 1 ? "命中" : settled.isHit == 2 ? "走水" : "未中";

        PurchasedActivity purchased = launch(PurchasedActivity.class, null);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) purchased.findViewById(R.id.viewPager)).getAdapter();
        View all = tabs.getItem(0).getView();
        waitFor(() -> shows(all, "马德里竞技受让赢盘"));
        assertEquals(settledBadge, badge(all, "马德里竞技受让赢盘"));
        assertEquals("待开赛", badge(all, "切尔西客场拿分，防主胜"));
        assertEquals("已取消", badge(all, "浦和红钻受让赢盘"));
        assertEquals("待开奖", badge(all, "看好大球，进球大战"));
        assertTrue(shows(all, "38v币"));
        assertTrue(shows(all, "亚盘老炮"));
        // `byTab` is indexed like the pager's tabs. Its entry 0 is empty because the all tab was
        // checked above.
        String[][] byTab = {{}, {"马德里竞技受让赢盘", "切尔西客场拿分，防主胜"}, {"浦和红钻受让赢盘", "看好大球，进球大战"},
                {"马德里竞技受让赢盘", "浦和红钻受让赢盘"}, {"看好大球，进球大战"}};
        for (int tab = 1; tab < 5; tab++) {
            View page = tabs.getItem(tab).getView();
            String first = byTab[tab][0];
            waitFor(() -> shows(page, first));
            for (String title : new String[] {"马德里竞技受让赢盘", "切尔西客场拿分，防主胜", "浦和红钻受让赢盘", "看好大球，进球大战"}) {
                // Each title must show on exactly the tabs that list it and on no other.
                assertEquals(tab + " " + title, java.util.Arrays.asList(byTab[tab]).contains(title), shows(page, title));
            }
        }

        // Tapping a row opens the plan page with the plan's id and its match's id, 111 and 72.
        tap(withText(all, "切尔西客场拿分，防主胜"));
        Intent open = shadowOf(purchased).getNextStartedActivity();
        assertEquals(CaseInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(111, open.getIntExtra("plan_id", 0));
        assertEquals(72, open.getIntExtra("match_id", 0));

        // Recreated by the system, the 大小球 page still lists only its own plan.
        ActivityController<PurchasedActivity> recreated = Robolectric.buildActivity(PurchasedActivity.class).setup();
        recreated.recreate();
        View restored = pagerPage(recreated.get(), 4).getView();
        waitFor(() -> shows(restored, "看好大球，进球大战"));
        assertFalse(shows(restored, "马德里竞技受让赢盘"));
    }

    private static String badge(View page, String title) {
        // The state badge is looked up in the same row as the title.
        return ((TextView) ((View) withText(page, title).getParent()).findViewById(R.id.tv_state)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void followListsLoadTheUsersFansAndFollowedExperts() throws Exception {
        User fan = server.state.newUser("13800000067");
        // The fan follows expert 1 before anything else, so the fan list includes this user.
        call(fan, "/expert/following", "{\"expert_id\":1}");
        // The app is signed in as user 101, whose account is expert 1.
        signIn(server.state.userById(101));

        FoucsActivity follows = launch(FoucsActivity.class, null);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) follows.findViewById(R.id.viewPager)).getAdapter();
        // The fragment's private `list` is read by reflection to count rows without scrolling the
        // view.
        java.lang.reflect.Field rows = FollowFragment.class.getDeclaredField("list");
        rows.setAccessible(true);
        List<?> fans = (List<?>) rows.get(tabs.getItem(0));
        List<?> followed = (List<?>) rows.get(tabs.getItem(1));
        // Three fans: the new follower plus those already in the server's data. The expert follows
        // one other expert.
        waitFor(() -> fans.size() == 3);
        assertEquals(1, followed.size());
        waitFor(() -> shows(tabs.getItem(0).getView(), fan.userName));

        signIn(fan);
        FoucsActivity mine = launch(FoucsActivity.class, null);
        FragmentPagerAdapter myTabs = (FragmentPagerAdapter) ((ViewPager) mine.findViewById(R.id.viewPager)).getAdapter();
        List<?> myFollowed = (List<?>) rows.get(myTabs.getItem(1));
        waitFor(() -> myFollowed.size() == 1);
        // The fan follows one expert and has no fans.
        assertEquals(0, ((List<?>) rows.get(myTabs.getItem(0))).size());

        // Recreated by the system, the 我的关注 page still lists the followed expert.
        ActivityController<FoucsActivity> recreated = Robolectric.buildActivity(FoucsActivity.class).setup();
        recreated.recreate();
        View restored = pagerPage(recreated.get(), 1).getView();
        waitFor(() -> shows(restored, ExpertApi.expert(server.state, 1).nickName));
    }

    /** A payment the user made for the product, confirmed by the payment service. */
    private void pay(User user, String buyType, int productId) {
        try {
            call(user, "/payment/genorder",
                    "{\"buy_type\":\"" + buyType + "\",\"pay_type\":\"alipay\",\"product_id\":" + productId + "}");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The payment just created is the newest one in the list.
        Wallet.Payment payment = server.state.wallet.payments.get(server.state.wallet.payments.size() - 1);
        // Confirming stands in for the payment service's callback, and it must report success.
        assertTrue(WalletApi.confirmPayment(server.state, payment.orderNo));
    }

    /** Calls the server as the user would from another device, to make things happen to the user. */
    private String call(User user, String path, String json) throws IOException {
        // A new token is issued for each call, so it works even after the app's tokens are
        // cleared.
        Request request = new Request.Builder().url(server.url(path)).header("token", server.state.issueToken(user))
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        // The call runs synchronously on the test thread and returns the raw reply body.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** The next Intent the app started for the activity, skipping any others. */
    private static Intent nextStarted(Class<? extends Activity> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> {
            Intent next = app.peekNextStartedActivity();
            // Intents for other activities are dropped from the queue until one for the wanted
            // type is at its head.
            if (next != null && !next.getComponent().getClassName().equals(type.getName())) {
                app.getNextStartedActivity();
            }
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
        // This removes the matching intent from the queue and returns it.
        return app.getNextStartedActivity();
    }

    private static void enterCode(SmsCodeActivity sms, String code) {
        ((EditText) sms.findViewById(R.id.verification_code)).setText(code);
        // Submitting with the code triggers the server check that completes the binding.
        tap(sms.findViewById(R.id.btn_login));
    }
}
