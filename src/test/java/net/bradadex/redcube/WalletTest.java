/*
 * Exercises the app's wallet screens under Robolectric against an in-process server whose
 * `server.state` holds coupons, versions, files, payments, tokens and messages. Each test drives
 * real activities by tapping views, waits for toasts or dialogs, then checks both the screen and
 * that server state. Payment answers are chosen by the static flags `PayTask.payAnswerPaid` and
 * `WXAPIFactory.payAnswerPaid`, which default to unpaid. Each test that sets a flag resets it in a
 * `finally` block, so later tests see the unpaid answer even when an assertion fails. The helpers
 * `couponDialog`, `wechatAnswer` and `coupon` supply dialog roots, WeChat answer intents and
 * seeded coupons.
 */
package net.bradadex.redcube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.duba.aicube.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.bradadex.redcube.control.login.LoginActivity;
import net.bradadex.redcube.control.user.CouponActivity;
import net.bradadex.redcube.control.user.PaymentActivity;
import net.bradadex.redcube.control.user.RechargeActivity;
import net.bradadex.redcube.control.user.SettingActivity;
import net.bradadex.redcube.control.user.VIPActivity;
import net.bradadex.redcube.network.Const;
import net.bradadex.redcube.network.ApiClient;
import net.bradadex.redcube.until.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import apiserver.Dates;
import apiserver.Raw;
import apiserver.State;
import apiserver.User;
import apiserver.Wallet;
import apiserver.WalletApi;

/** Jobs 3, 4, 51, 53, 54 and 57: coupons, the update check, recharge, VIP and the free VIP. */
public class WalletTest extends AppTest {

    /**
     * Waits until the newest dialog exists and is showing, then returns its decor view so callers
     * can search it with `findViewById` or `shows`.
     */
    private static View couponDialog() {
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        return latestDialog().getWindow().getDecorView();
    }

    @Test
    public void newUserCouponPackIsOfferedAndClaimedOnce() {
        MainActivity main = startMain();
        View dialog = couponDialog();
        assertTrue(shows(dialog, "您有 2 张优惠券待领取"));
        assertTrue(shows(dialog, "有效期7天"));
        assertTrue(shows(dialog, "方案满50可用"));
        // A logged-out claim must only open the login screen; the empty coupon list proves no
        // coupon was created.
        tap(dialog.findViewById(R.id.btn_get));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.state.coupons.isEmpty());

        // After login the same offer grants the pack, which holds two coupons, so the wait is for
        // exactly two entries.
        User user = login("13800000003");
        startMain();
        tap(couponDialog().findViewById(R.id.btn_get));
        waitFor(() -> server.state.coupons.size() == 2);
        // The second coupon of the pack is checked: worth 10, status 1, owned by the new user,
        // expiring seven days out.
        State.Coupon coupon = server.state.coupons.get(1);
        assertEquals(user.userId, coupon.userId);
        assertEquals(10, coupon.money);
        assertEquals(1, coupon.status);
        // Only the first ten characters are compared, so the time of day in `endTime` does not
        // matter.
        assertEquals(Dates.day(7), coupon.endTime.substring(0, 10));
        assertEquals("优惠券到账", server.state.messages.get(0).title);

        // Passes if opening the main screen again shows no new dialog, or a new one that is not
        // showing.
        Dialog before = latestDialog();
        startMain();
        settle();
        assertTrue("the pack is offered once", latestDialog() == before || !latestDialog().isShowing());
    }

    @Test
    public void claimWithAnExpiredTokenSendsTheUserToLogin() {
        // Stores a token and uid 7 that the server does not recognise, so the claim request is
        // refused.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), Const.kTOKEN, "expired");
        PreferenceUtils.setPrefInt(RuntimeEnvironment.getApplication(), Const.kUID, 7);
        ApiClient.saveToken();
        MainActivity main = startMain();
        tap(couponDialog().findViewById(R.id.btn_get));
        // The default "x" tells a missing token apart from one cleared to empty; the refusal must
        // clear both token and uid and open login.
        waitFor(() -> PreferenceUtils.getPrefString(main, Const.kTOKEN, "x").isEmpty());
        assertEquals(0, PreferenceUtils.getUid());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.state.coupons.isEmpty());
    }

    @Test
    public void updateCheckOffersANewerVersionAndHandsTheDownloadToTheInstaller() throws Exception {
        login("13800000004");
        SettingActivity settings = launch(SettingActivity.class, null);
        // Server and app start on the same version, so the first check only shows a toast.
        tap(withText(settings.getWindow().getDecorView(), "版本号"));
        waitFor(() -> "当前版本为最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the server's version code to 10036 makes the next check find a newer build.
        server.state.versions.get("android").versionCode = 10036;
        tap(withText(settings.getWindow().getDecorView(), "版本号"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新提示", shadowOf(update).getTitle().toString());
        assertEquals("修复已知问题，提升稳定性。", shadowOf(update).getMessage().toString());
        // An optional update can be cancelled and keeps its negative button visible.
        assertTrue(shadowOf(update).isCancelable());
        assertEquals(View.VISIBLE, update.getButton(Dialog.BUTTON_NEGATIVE).getVisibility());
        tap(update.getButton(Dialog.BUTTON_POSITIVE));
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        // The installer gets a content URI with a read grant, because it must read a file that
        // belongs to this app.
        assertEquals("content", apk.getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The APK is saved under the external files directory with the URI's last segment as its
        // name, and its bytes must equal the server's file.
        File saved = new File(settings.getExternalFilesDir(null), apk.getLastPathSegment());
        assertTrue(Arrays.equals(server.state.files.get("download/app-update.apk"), Files.readAllBytes(saved.toPath())));
        assertEquals(10036, PreferenceUtils.getPrefInt(settings, "appVersionCode", 0));
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndAFailedDownloadIsReported() {
        // Forcing the update and emptying the server's files makes the offer appear on launch and
        // makes its download fail.
        server.state.versions.get("android").versionCode = 10040;
        server.state.versions.get("android").enForce = true;
        server.state.files.clear();
        startMain();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.getButton(Dialog.BUTTON_NEGATIVE).getVisibility());
        tap(update.getButton(Dialog.BUTTON_POSITIVE));
        waitFor(() -> "下载失败...".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rechargeLeftUnpaidAddsNothingAndAConfirmedPaymentCreditsTheCoins() {
        User user = login("13800000051");
        RechargeActivity recharge = launch(RechargeActivity.class, null);
        View root = recharge.getWindow().getDecorView();
        // The bonus label appearing means the recharge options have loaded.
        waitFor(() -> shows(root, "送3"));
        assertTrue(shows(root, "1元=1V币，充值的V币可用于购买专家方案，不可提现。"));
        // With no amount chosen, the tap only shows a toast and creates no order.
        tap(root.findViewById(R.id.btn_recharge));
        assertEquals("请先选择充值金额", ShadowToast.getTextOfLatestToast());

        tap(withText(root, "30元"));
        assertTrue(shows(root, "30"));
        // Selecting `cl_1` picks Alipay, which the order's `payType` confirms below.
        tap(root.findViewById(R.id.cl_1));
        tap(root.findViewById(R.id.btn_recharge));
        // With the flag at its default the payment answers unpaid, so the order stays pending and
        // no coins or log entries are added.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(latestDialog().getWindow().getDecorView(), "支付失败"));
        Wallet.Payment unpaid = server.state.wallet.payments.get(0);
        assertEquals("alipay", unpaid.payType);
        assertEquals(30, unpaid.amount);
        assertEquals("pending", unpaid.status);
        assertEquals(0, user.rechargeBalance);
        assertTrue(server.state.foundlogs.isEmpty());
        tap(withText(latestDialog().getWindow().getDecorView(), "确定"));

        // Set only for this tap and reset in `finally`.
        PayTask.payAnswerPaid = true;
        try {
            tap(root.findViewById(R.id.btn_recharge));
            waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            PayTask.payAnswerPaid = false;
        }
        // The second order is the paid one; the first stays pending.
        Wallet.Payment paid = server.state.wallet.payments.get(1);
        // Confirming credits 30 plus the bonus of 3, giving 33 coins, one log entry of "+33" and a
        // message.
        assertTrue(WalletApi.confirmPayment(server.state, paid.orderNo));
        assertEquals(33, user.rechargeBalance);
        assertEquals("+33", server.state.foundlogs.get(0).coin);
        assertEquals("充值成功", server.state.messages.get(0).title);
        // A second confirmation of the same order returns false and leaves the balance at 33.
        assertFalse("a payment is credited once", WalletApi.confirmPayment(server.state, paid.orderNo));
        assertEquals(33, user.rechargeBalance);
        assertEquals("pending", unpaid.status);

        // Closing the success dialog ends the screen with RESULT_OK.
        tap(withText(latestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(recharge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
    }

    @Test
    public void aRefusedOrFailedPaymentOrderClosesTheLoadingDialog() {
        login("13800000151");
        RechargeActivity recharge = launch(RechargeActivity.class, null);
        View root = recharge.getWindow().getDecorView();
        waitFor(() -> shows(root, "送3"));
        tap(withText(root, "30元"));
        tap(root.findViewById(R.id.cl_1));
        // Opens the checkout screen directly for product 1 at 30, so both buy buttons can be
        // tested side by side.
        Intent member = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("product_id", 1).putExtra("price", 30).putExtra("title1", "月卡VIP");
        View payRoot = launch(PaymentActivity.class, member).getWindow().getDecorView();
        tap(payRoot.findViewById(R.id.cl_1));

        // Clearing the server's tokens makes both order requests fail as logged out; each failure
        // must also close the loading dialog.
        server.state.tokens.clear();
        for (View buy : new View[] {root.findViewById(R.id.btn_recharge), payRoot.findViewById(R.id.btn_buy)}) {
            // Clears the previous toast so the wait cannot match an earlier one.
            ShadowToast.reset();
            tap(buy);
            waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(latestDialog().isShowing());
        }

        // Every order request now gets a 502 with an empty body, which each screen must report and
        // then close its loading dialog.
        server.route("/payment/genorder", req -> new Raw(502, "text/plain; charset=utf-8", new byte[0]));
        for (View buy : new View[] {root.findViewById(R.id.btn_recharge), payRoot.findViewById(R.id.btn_buy)}) {
            ShadowToast.reset();
            tap(buy);
            waitFor(() -> "网络异常～".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(latestDialog().isShowing());
        }
    }

    @Test
    public void vipPaidWithWechatMakesTheUserVipForTheProductsDays() {
        User user = login("13800000053");
        VIPActivity vip = launch(VIPActivity.class, null);
        View root = vip.getWindow().getDecorView();
        waitFor(() -> shows(root, "月卡VIP"));
        assertTrue(shows(root, "年卡VIP"));
        tap(root.findViewById(R.id.btn_buy));
        PaymentActivity pay = follow(vip, PaymentActivity.class);
        View payRoot = pay.getWindow().getDecorView();
        assertTrue(shows(payRoot, "月卡VIP"));
        assertTrue(shows(payRoot, "¥30"));

        // With the WeChat flag at its default the payment is answered as cancelled; the checkout
        // stays open and the user is not VIP.
        tap(payRoot.findViewById(R.id.btn_buy));
        launch(WXPayEntryActivity.class, wechatAnswer());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(0, user.isVip);
        // Dismisses the loading dialog left by the cancelled attempt before retrying.
        latestDialog().onBackPressed();

        WXAPIFactory.payAnswerPaid = true;
        try {
            tap(payRoot.findViewById(R.id.btn_buy));
            launch(WXPayEntryActivity.class, wechatAnswer());
        } finally {
            WXAPIFactory.payAnswerPaid = false;
        }
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // The VIP screen also finishes, so it must learn of the WeChat result, not only the
        // checkout.
        assertTrue("VIPActivity hears the WeChat payment", vip.isFinishing());
        // Index 1 is the paid order; the cancelled one at index 0 stays pending.
        Wallet.Payment paid = server.state.wallet.payments.get(1);
        assertEquals("member", paid.buyType);
        assertEquals("wechat", paid.payType);
        assertTrue(WalletApi.confirmPayment(server.state, paid.orderNo));
        assertEquals(1, user.isVip);
        // The monthly product grants 30 days from today.
        assertEquals(Dates.day(30), user.expireTime.substring(0, 10));
        assertEquals("pending", server.state.wallet.payments.get(0).status);
        assertEquals("开通VIP成功", server.state.messages.get(0).title);
    }

    /** The Intent the WeChat stand-in starts once it has answered the PayReq the app sent. */
    private static Intent wechatAnswer() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Removes each queued activity start that is not `WXPayEntryActivity`, so the wait ends
        // with the WeChat answer at the head of the queue.
        waitFor(() -> {
            Intent next = app.peekNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(WXPayEntryActivity.class.getName())) {
                app.getNextStartedActivity();
            }
            return next != null && next.getComponent().getClassName().equals(WXPayEntryActivity.class.getName());
        });
        // Takes that answer off the queue and returns it for launching.
        return app.getNextStartedActivity();
    }

    @Test
    public void freeVipIsGivenOncePerUser() {
        User user = login("13800000054");
        VIPActivity first = launch(VIPActivity.class, null);
        // A second screen opened before the claim still shows the unclaimed state, so its tap
        // reaches the server.
        VIPActivity stale = launch(VIPActivity.class, null);
        View button = first.findViewById(R.id.tv_amount_all);
        // An unselected button means the free VIP has not been claimed yet.
        assertFalse(button.isSelected());
        tap(button);
        waitFor(() -> latestDialog() != null && shows(latestDialog().getWindow().getDecorView(), "您成功领取了3天VIP"));
        assertTrue(user.receiveMember);
        assertEquals(1, user.isVip);
        String expire = user.expireTime;
        assertEquals(Dates.day(3), expire.substring(0, 10));

        // The first screen now refuses at once with a toast, and no wait is needed.
        tap(button);
        assertEquals("您已经领取过了", ShadowToast.getTextOfLatestToast());
        // The stale screen sends the claim; the server refuses, and the expiry time stays as it
        // was.
        tap(stale.findViewById(R.id.tv_amount_all));
        waitFor(() -> "每位用户只能领取一次免费VIP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expire, user.expireTime);

        VIPActivity again = launch(VIPActivity.class, null);
        // A fresh screen shows the claimed state as selected.
        assertTrue(again.findViewById(R.id.tv_amount_all).isSelected());
    }

    @Test
    public void myUsableCouponsAreListedAndOneIsPickedAtCheckout() {
        User user = login("13800000057");
        // Coupon ids run 1 to 5; only ids 1 and 2 belong to this user, are usable (status 1) and
        // are not yet expired.
        coupon(user.userId, 5, 20, 1, Dates.at(7, "12:00"));
        coupon(user.userId, 10, 50, 1, Dates.at(3, "12:00"));
        coupon(user.userId, 8, 30, 2, Dates.at(3, "12:00"));
        coupon(user.userId, 6, 40, 1, Dates.at(-1, "12:00"));
        coupon(user.userId + 1, 9, 60, 1, Dates.at(3, "12:00"));

        CouponActivity browse = launch(CouponActivity.class, null);
        View root = browse.getWindow().getDecorView();
        waitFor(() -> shows(root, "方案价满20v币可用"));
        assertTrue(shows(root, Dates.at(3, "12:00") + " 到期"));
        // Coupon 3 is not usable, coupon 4 expired yesterday and coupon 5 belongs to another user,
        // so none of them is listed.
        for (String gone : new String[] {"方案价满30v币可用", "方案价满40v币可用", "方案价满60v币可用"}) {
            assertFalse(gone, shows(root, gone));
        }

        // The extra is the string "1", which opens the list in picking mode.
        Intent select = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("is_select", "1");
        CouponActivity pick = launch(CouponActivity.class, select);
        View pickRoot = pick.getWindow().getDecorView();
        waitFor(() -> shows(pickRoot, "方案价满50v币可用"));
        tap(withText(pickRoot, "方案价满50v币可用"));
        tap(withText(pickRoot, "确定"));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // Picking the 50-threshold coupon returns its id 2 and value 10 to the caller.
        assertEquals(2, shadowOf(pick).getResultIntent().getIntExtra("coupon_id", 0));
        assertEquals(10, shadowOf(pick).getResultIntent().getIntExtra("money", 0));
    }

    /**
     * Seeds one coupon straight into server state, with no request made.
     */
    private void coupon(int userId, int money, int conditionMoney, int status, String endTime) {
        State.Coupon c = new State.Coupon();
        // Ids follow list size, so they start at 1 and stay in order only while coupons are added
        // through this helper.
        c.couponId = server.state.coupons.size() + 1;
        c.userId = userId;
        c.money = money;
        c.conditionMoney = conditionMoney;
        c.delayDays = 7;
        c.endTime = endTime;
        c.status = status;
        server.state.coupons.add(c);
    }
}
