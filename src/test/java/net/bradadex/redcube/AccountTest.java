/*
 * Drives the account screens under Robolectric against the test API server, whose `state` each
 * test fills in first and checks again at the end. The screens covered are the profile tab, SMS
 * and WeChat sign-in, the settings rows, WeChat and Alipay binding, nickname, avatar, mobile and
 * password changes, sign-out and account deletion. A test launches a screen, types and taps views,
 * then asserts on shown text, toasts, the Intents the screen started and the server's users,
 * tokens and codes. Screens opened for a result are stepped by hand: `follow` takes the queued
 * Intent, and `returnTo` delivers the child's result code and Intent to its parent, innermost
 * screen first. The private helpers at the end read list rows, preferences and the newest SMS code
 * recorded for a number.
 */
package net.bradadex.redcube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duba.aicube.wxapi.WXEntryActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.base.NewwebActivity;
import net.bradadex.redcube.control.login.LoginActivity;
import net.bradadex.redcube.control.login.SmsCodeActivity;
import net.bradadex.redcube.control.user.ApplyExpertNoteActivity;
import net.bradadex.redcube.control.user.CouponActivity;
import net.bradadex.redcube.control.user.RechargeActivity;
import net.bradadex.redcube.control.user.SettingActivity;
import net.bradadex.redcube.control.user.UpdateMobileActivity;
import net.bradadex.redcube.control.user.UpdatePwdActivity;
import net.bradadex.redcube.model.BusModel;
import net.bradadex.redcube.network.Const;
import net.bradadex.redcube.until.PreferenceUtils;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import apiserver.AccountApi;
import apiserver.ApiException;
import apiserver.Dates;
import apiserver.Expert;
import apiserver.State;
import apiserver.User;

/** Jobs 39–50 and 65: the account screens against the stand-in server. */
public class AccountTest extends AppTest {

    /** Hears BusModel.Login as the app's screens do. */
    public static class LoginEvents {
        /**
         * Counts BusModel.Login events delivered since registration; the SMS sign-in test expects
         * exactly one for one sign-in.
         */
        int count;

        /**
         * EventBus calls this method for each posted BusModel.Login only while the instance is
         * registered on the bus.
         */
        @Subscribe
        public void onLogin(BusModel.Login event) {
            count++;
        }
    }

    @Test
    public void profileShowsTheAccountAndOpensItsScreens() {
        // The asserts below expect the nickname to be 用户 plus the last four digits of the mobile,
        // 0039 here.
        User user = login("13800000039");
        // The balance, VIP flag and expiry are set directly on the server's user, so the tab must
        // show these exact values: 120 and the expiry text followed by 到期.
        user.rechargeBalance = 120;
        user.isVip = 1;
        user.expireTime = Dates.at(30, "23:59:59");
        // One income log of 35; the assert on 35 below checks that the tab shows it.
        server.state.addLog(user, "方案收入", 35, "income");
        // Adds two coupons, ids 900 and 901, both status 1 and ending seven days out, so the
        // coupon row's badge must read 2.
        for (int i = 0; i < 2; i++) {
            State.Coupon coupon = new State.Coupon();
            coupon.couponId = 900 + i;
            coupon.userId = user.userId;
            coupon.status = 1;
            coupon.endTime = Dates.at(7, "23:59:59");
            server.state.coupons.add(coupon);
        }
        // Three messages for this user, so the message row's badge must read 3.
        for (int i = 0; i < 3; i++) {
            server.state.message(user, "通知" + i, "内容");
        }
        // The user's own expert record, with auditStatus 3 and one follower (user 9999). tv_fans
        // must therefore read 1, ib_open must be hidden, and the expert settings row must pass the
        // nickname on as nick_name.
        Expert expert = new Expert();
        expert.id = 9039;
        expert.userId = user.userId;
        expert.nickName = "老王看球";
        expert.auditStatus = 3;
        expert.createTime = Dates.now();
        server.state.experts.add(expert);
        Expert.Follow fan = new Expert.Follow();
        fan.userId = 9999;
        fan.expertId = expert.id;
        server.state.expertFollows.add(fan);

        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        // The bottom bar is searched for the tab label, so a view elsewhere with the same text is
        // not tapped instead.
        tap(withText(find(root, PageNavigationView.class), "我的"));
        waitFor(() -> shows(root, "用户0039"));
        assertTrue(shows(root, "120"));
        assertTrue(shows(root, "35"));
        assertTrue(shows(root, user.expireTime + "到期"));
        assertEquals(View.GONE, main.findViewById(R.id.ib_open).getVisibility());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_fans)).getText().toString());
        assertEquals("2", row(root, "优惠券", R.id.tv_badge));
        assertEquals("3", row(root, "消息", R.id.tv_badge));

        // Each check uses `next`, which removes the started Intent from the queue, so the check
        // after it sees only the Intent from the following tap.
        tap(main.findViewById(R.id.btn_setting));
        assertEquals(SettingActivity.class.getName(), next(main).getComponent().getClassName());
        tap(main.findViewById(R.id.btn_recharge));
        assertEquals(RechargeActivity.class.getName(), next(main).getComponent().getClassName());
        tap(withText(root, "优惠券"));
        assertEquals(CouponActivity.class.getName(), next(main).getComponent().getClassName());
        tap(withText(root, "专家设置"));
        Intent expertSetting = next(main);
        assertEquals(ApplyExpertNoteActivity.class.getName(), expertSetting.getComponent().getClassName());
        assertEquals("老王看球", expertSetting.getStringExtra("nick_name"));
    }

    @Test
    public void myTabBuildsItsMenuOnceWhenItsViewIsRebuiltAndIgnoresAProfileThatComesAfterItLeft() {
        login("13800000139");
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        tap(withText(find(root, PageNavigationView.class), "我的"));
        waitFor(() -> shows(root, "用户0139"));
        FragmentManager pages = main.getSupportFragmentManager();
        Fragment mine = pagerPage(main, 4);
        // Row count after the first build; rebuilding the view must leave it unchanged, not
        // doubled.
        int rows = ((RecyclerView) mine.getView().findViewById(R.id.rc_view)).getAdapter().getItemCount();

        // The server answers only once the page is gone.
        synchronized (server.state) {
            pages.beginTransaction().detach(mine).commitNow();
            pages.beginTransaction().attach(mine).commitNow();
            // Detaching and attaching recreates the fragment's view; an equal count shows the menu
            // was not appended a second time.
            assertEquals(rows, ((RecyclerView) mine.getView().findViewById(R.id.rc_view)).getAdapter().getItemCount());
            // The fragment is removed before the answer arrives. Once the block exits, `settle`
            // lets the late profile reach a page that has left, and the test fails on any
            // exception it raises.
            pages.beginTransaction().remove(mine).commitNow();
        }
        settle();
    }

    @Test
    public void smsLoginRegistersANewNumberAndLaterRequestsCarryTheToken() {
        LoginEvents events = new LoginEvents();
        // Registered before the sign-in so that the Login event posted at the end is counted.
        EventBus.getDefault().register(events);
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_phone, "13800000040");
        // Until tv_reg is tapped, the login is refused with a toast at once, before any request is
        // made.
        tap(login.findViewById(R.id.btn_login));
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());

        tap(login.findViewById(R.id.tv_reg));
        tap(login.findViewById(R.id.btn_login));
        // peekNextStartedActivity leaves the Intent queued so `follow` can still take it;
        // `request` is kept for `returnTo` afterwards.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent request = shadowOf(login).peekNextStartedActivity();
        SmsCodeActivity sms = follow(login, SmsCodeActivity.class);
        // Reads the code the server recorded for this number; a null would mean no code was
        // requested.
        String code = sms("13800000040");
        assertNotNull("the SMS gateway got a code", code);

        enterCode(sms, code);
        waitFor(sms::isFinishing);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // The number had no account, so the user must now exist. Its id and token must be in
        // preferences, and exactly one Login event must have gone out.
        User user = byMobile("13800000040");
        assertNotNull("a new number registers", user);
        assertEquals(user.userId, PreferenceUtils.getUid());
        assertEquals(user, server.state.userForToken(pref(Const.kTOKEN)));
        assertEquals(1, events.count);
        // Only after the SMS screen's result is delivered does the login screen finish.
        returnTo(login, request, sms);
        assertTrue(login.isFinishing());

        // A new settings screen showing the number proves that later requests carry the saved
        // token.
        SettingActivity settings = launch(SettingActivity.class, null);
        waitFor(() -> shows(settings.getWindow().getDecorView(), "13800000040"));
    }

    @Test
    public void smsCodesThatAreWrongStaleOrResentTooSoonAreRefused() {
        LoginActivity login = launch(LoginActivity.class, null);
        tap(login.findViewById(R.id.tv_reg));
        // A seven-digit number is refused with a toast checked right after the tap, with no wait
        // for the server.
        type(login, R.id.et_phone, "1380000");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("请输入正确电话号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000140");
        tap(login.findViewById(R.id.btn_login));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SmsCodeActivity sms = follow(login, SmsCodeActivity.class);
        String code = sms("13800000140");

        // Picks a code that differs from the real one: 111111 when the real code happens to be
        // 000000, otherwise 000000.
        enterCode(sms, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Setting the expiry 1 ms in the past turns the correct code stale.
        server.state.smsCodes.get(0).expiresAt = System.currentTimeMillis() - 1;
        enterCode(sms, code);
        waitFor(() -> "验证码已失效，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
        // tv_time asks for a new code; the previous one was sent only moments ago, so the server
        // refuses it as too frequent.
        tap(sms.findViewById(R.id.tv_time));
        waitFor(() -> "验证码发送太频繁，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // No wrong, stale or refused attempt may create the account.
        assertNull("nobody registered", byMobile("13800000140"));

        // Moving sentAt back by 61 000 ms takes it past the resend limit, so this resend is
        // accepted and sets a new expiry in the future.
        server.state.smsCodes.get(0).sentAt -= 61_000;
        tap(sms.findViewById(R.id.tv_time));
        waitFor(() -> server.state.smsCodes.get(0).expiresAt > System.currentTimeMillis());
        // sms() now returns the new code, which signs in and registers the number.
        enterCode(sms, sms("13800000140"));
        waitFor(sms::isFinishing);
        assertNotNull(byMobile("13800000140"));
        // A used code is removed, leaving smsCodes empty.
        assertTrue("a used code is gone", server.state.smsCodes.isEmpty());
    }

    @Test
    public void wechatSignInBindsAPhoneThenSignsInDirectly() {
        LoginActivity login = launch(LoginActivity.class, null);
        // The WeChat button starts hidden; the test taps tv_reg before using it.
        assertEquals(View.GONE, login.findViewById(R.id.btn_wx).getVisibility());
        tap(login.findViewById(R.id.tv_reg));
        tap(login.findViewById(R.id.btn_wx));
        // The Intent the tap queued on the application is fed to WXEntryActivity, which is how the
        // WeChat answer reaches the app in this test.
        launch(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // A WeChat account with no user must bind a phone first, so a second LoginActivity opens,
        // titled for binding.
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        Intent bindRequest = shadowOf(login).peekNextStartedActivity();
        LoginActivity bind = follow(login, LoginActivity.class);
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());

        // Six digits are refused with a toast before any code is requested.
        type(bind, R.id.et_phone, "138000");
        tap(bind.findViewById(R.id.btn_login));
        assertEquals("请输入正确电话号码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone, "13800000041");
        tap(bind.findViewById(R.id.btn_login));
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent smsRequest = shadowOf(bind).peekNextStartedActivity();
        SmsCodeActivity sms = follow(bind, SmsCodeActivity.class);
        enterCode(sms, sms("13800000041"));
        waitFor(sms::isFinishing);
        User user = byMobile("13800000041");
        // The user created through binding carries the WeChat unionId.
        assertNotNull(user.unionId);
        assertEquals(user, server.state.userForToken(pref(Const.kTOKEN)));
        // The user count is recorded so the second WeChat sign-in can be shown to create nobody.
        int users = server.state.users.size();
        // Results travel back innermost first: SMS screen to bind screen, then bind screen to the
        // first login screen, which then finishes.
        returnTo(bind, smsRequest, sms);
        returnTo(login, bindRequest, bind);
        assertTrue(login.isFinishing());

        // Signed out, the same WeChat now signs straight in.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), Const.kTOKEN, "");
        // With the token cleared, the same WeChat answer must sign in directly, issuing a token
        // for the same user and leaving the user count as it was.
        LoginActivity again = launch(LoginActivity.class, null);
        tap(again.findViewById(R.id.tv_reg));
        tap(again.findViewById(R.id.btn_wx));
        launch(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(again::isFinishing);
        assertEquals(user, server.state.userForToken(pref(Const.kTOKEN)));
        assertEquals(users, server.state.users.size());
    }

    @Test
    public void settingsShowTheAccount() {
        User user = login("13800000042");
        // With an Alipay id and no unionId set, the Alipay row must read 已绑定 and the WeChat row
        // 未绑定.
        user.alipayAccountid = "2088000000000042";
        SettingActivity settings = launch(SettingActivity.class, null);
        View root = settings.getWindow().getDecorView();
        waitFor(() -> shows(root, "13800000042"));
        assertEquals("用户0042", row(root, "昵称", R.id.tv_sub_name));
        assertEquals("未绑定", row(root, "微信号", R.id.tv_sub_name));
        assertEquals("已绑定", row(root, "支付宝", R.id.tv_sub_name));
        assertEquals("1.0.35", row(root, "版本号", R.id.tv_sub_name));
        assertTrue(shows(root, "注销"));
        assertTrue(shows(root, "退出"));
    }

    @Test
    public void nicknameChanges() {
        User user = login("13800000043");
        SettingActivity settings = launch(SettingActivity.class, null);
        View root = settings.getWindow().getDecorView();
        waitFor(() -> shows(root, "用户0043"));

        tap(withText(root, "昵称"));
        View input = latestDialog().getWindow().getDecorView();
        // An empty name is confirmed first; after settle, the server's userName must be unchanged.
        find(input, EditText.class).setText("");
        tap(withText(input, "确定"));
        settle();
        assertEquals("an empty name is not sent", "用户0043", user.userName);

        tap(withText(root, "昵称"));
        input = latestDialog().getWindow().getDecorView();
        // A real name must reach the server and also replace the one shown in the row.
        find(input, EditText.class).setText("看球的人");
        tap(withText(input, "确定"));
        waitFor(() -> shows(root, "看球的人"));
        assertEquals("看球的人", user.userName);
    }

    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        User user = login("13800000044");
        SettingActivity settings = launch(SettingActivity.class, null);
        View root = settings.getWindow().getDecorView();
        waitFor(() -> shows(root, "用户0044"));

        // The picker ignores a tap within 600 ms of its last one (by the clock since boot, which
        // starts near 0 here, and may remember an earlier test's tap).
        java.lang.reflect.Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Clearing lastClickTime and then advancing the looper by one second puts the clock past
        // the tap window, so the header tap opens the picker.
        lastClick.set(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(root.findViewById(R.id.img_header));
        assertNotNull("the picker opened", next(settings));
        // A temp file holding a short fixed byte array is used as the picked image; its bytes are
        // compared with the upload at the end.
        File picked = File.createTempFile("avatar", ".png");
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R'};
        Files.write(picked.toPath(), image);
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/44");
        // The upload must carry the bytes of the file at the sandbox path, as the final comparison
        // checks.
        media.setSandboxPath(picked.getAbsolutePath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> result = new ArrayList<>();
        // The picker's result listener is called directly. The first call passes an empty list,
        // which must send nothing.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        settle();
        assertNull("nothing picked, nothing sent", user.avatar);
        result.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);

        // user.avatar is set once the upload and the profile save are done. It must be a URL on
        // the server whose content equals the written bytes.
        waitFor(() -> user.avatar != null);
        assertTrue(user.avatar.startsWith(server.baseUrl() + "/"));
        try (InputStream in = new URL(user.avatar).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void mobileChangesWithACodeSentToTheNewNumber() {
        User user = login("13800000045");
        // This number already belongs to another user, which is used to test the conflict below.
        server.state.newUser("13900000099");
        SettingActivity settings = launch(SettingActivity.class, null);
        View root = settings.getWindow().getDecorView();
        waitFor(() -> shows(root, "13800000045"));
        tap(withText(root, "手机"));
        Intent request = shadowOf(settings).peekNextStartedActivity();
        UpdateMobileActivity update = follow(settings, UpdateMobileActivity.class);

        // A ten-digit number is refused with a toast before any code is sent.
        type(update, R.id.et_mobile, "1390000004");
        tap(update.findViewById(R.id.tv_count_down));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_mobile, "13900000099");
        tap(update.findViewById(R.id.tv_count_down));
        waitFor(() -> sms("13900000099") != null);
        // The code is valid, but the number is taken, so the change is refused.
        type(update, R.id.et_code, sms("13900000099"));
        tap(update.findViewById(R.id.btn_ok));
        waitFor(() -> "该手机号已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()));

        type(update, R.id.et_mobile, "13900000045");
        tap(update.findViewById(R.id.tv_count_down));
        waitFor(() -> sms("13900000045") != null);
        type(update, R.id.et_code, sms("13900000045"));
        tap(update.findViewById(R.id.btn_ok));
        waitFor(update::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000045", user.mobile);
        // Delivering the result back lets settings reload, after which it must show the new
        // number.
        returnTo(settings, request, update);
        waitFor(() -> shows(root, "13900000045"));
    }

    @Test
    public void wechatBindsToTheAccountAndIsRefusedWhenBoundElsewhere() {
        User user = login("13800000046");
        SettingActivity settings = launch(SettingActivity.class, null);
        View root = settings.getWindow().getDecorView();
        waitFor(() -> shows(root, "13800000046"));

        tapWechatRow(root, "是否去绑定微信");
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent request = shadowOf(settings).peekNextStartedActivity();
        SmsCodeActivity sms = follow(settings, SmsCodeActivity.class);
        // A five-digit code is refused with a toast checked at once, with no wait for the server.
        enterCode(sms, "12345");
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
        enterCode(sms, sms("13800000046"));
        waitFor(sms::isFinishing);
        assertNotNull(user.unionId);
        returnTo(settings, request, sms);
        waitFor(() -> "已绑定".equals(row(root, "微信号", R.id.tv_sub_name)));

        // Binding the WeChat that this user already holds is refused.
        tapWechatRow(root, "是否更换微信");
        waitFor(() -> "您已经绑定过该微信了".equals(ShadowToast.getTextOfLatestToast()));

        // Moving the unionId to another user makes this WeChat bound elsewhere, so binding it
        // again must fail and leave this user unbound.
        User other = server.state.newUser("13800000146");
        other.unionId = user.unionId;
        user.unionId = null;
        tapWechatRow(root, "是否更换微信");
        waitFor(() -> "该微信已经被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(user.unionId);
    }

    @Test
    public void alipayBindsAfterTheAuthAndAnSmsCode() {
        User user = login("13800000047");
        SettingActivity settings = launch(SettingActivity.class, null);
        View root = settings.getWindow().getDecorView();
        waitFor(() -> shows(root, "13800000047"));

        tap(withText(root, "支付宝"));
        // Confirming the dialog leads to the SMS screen, whose Intent carries the Alipay openid
        // that ends up bound.
        tap(withText(latestDialog().getWindow().getDecorView(), "确定"));
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent request = shadowOf(settings).peekNextStartedActivity();
        SmsCodeActivity sms = follow(settings, SmsCodeActivity.class);
        String code = sms("13800000047");
        // A wrong code leaves alipayAccountid unset; only the real code binds it.
        enterCode(sms, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(user.alipayAccountid);
        enterCode(sms, code);
        waitFor(sms::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(request.getStringExtra("openid"), user.alipayAccountid);
        returnTo(settings, request, sms);
        waitFor(() -> "已绑定".equals(row(root, "支付宝", R.id.tv_sub_name)));
    }

    @Test
    public void bindingsStartEvenWhenTheProfileDidNotLoad() {
        login("13800000147");
        // Every profile request fails with a 500, so settings never get a profile.
        server.route("/user/info", req -> {
            throw new ApiException(500, "服务繁忙");
        });
        SettingActivity settings = launch(SettingActivity.class, null);
        View root = settings.getWindow().getDecorView();

        tap(withText(root, "支付宝"));
        tap(withText(latestDialog().getWindow().getDecorView(), "确定"));
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent alipay = next(settings);
        assertEquals(SmsCodeActivity.class.getName(), alipay.getComponent().getClassName());
        // buildOtherOpenId tells the SMS screen which binding it is for: these asserts expect 2
        // for Alipay and 1 for WeChat.
        assertEquals(2, alipay.getIntExtra("buildOtherOpenId", 0));

        tapWechatRow(root, "是否去绑定微信");
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(1, next(settings).getIntExtra("buildOtherOpenId", 0));
    }

    @Test
    public void settingsClosedBeforeTheProfileArrivesIgnoreIt() {
        login("13800000242");
        // The server answers only once the screen is gone.
        synchronized (server.state) {
            // Created and destroyed while the server is held, so the profile answer reaches a
            // destroyed activity. `settle` lets it arrive, and any exception fails the test.
            Robolectric.buildActivity(SettingActivity.class).setup().destroy();
        }
        settle();
    }

    @Test
    public void pushAboutAndVersionRows() {
        // The splash runs first, so appModel is loaded before the About and version rows are used.
        loadAppSettings();
        login("13800000048");
        SettingActivity settings = launch(SettingActivity.class, null);
        View root = settings.getWindow().getDecorView();
        waitFor(() -> shows(root, "13800000048"));

        tap(withText(root, "推送"));
        // The push row must open the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, next(settings).getAction());
        tap(withText(root, "关于我们"));
        Intent about = next(settings);
        assertEquals(NewwebActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(server.url("/h5/about"), about.getStringExtra("url"));
        tap(withText(root, "版本号"));
        waitFor(() -> "当前版本为最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deletingTheAccountRemovesTheUserAndItsTokens() {
        User user = login("13800000049");
        // A second token for the same user; deletion must revoke both, so tokens must end up
        // holding no entry for this id.
        server.state.issueToken(user);
        SettingActivity settings = launch(SettingActivity.class, null);
        View root = settings.getWindow().getDecorView();
        waitFor(() -> shows(root, "13800000049"));

        tap(withText(root, "注销"));
        confirm();
        assertTrue(settings.isFinishing());
        // The token and uid are cleared locally at once, while the server's removal is awaited
        // separately.
        assertEquals("", pref(Const.kTOKEN));
        assertEquals(0, PreferenceUtils.getUid());
        waitFor(() -> server.state.userById(user.userId) == null);
        assertFalse(server.state.tokens.containsValue(user.userId));
        // Signing up again with the same number must yield a new user id.
        assertNotEquals("a new sign-up is a new user", user.userId, server.state.newUser("13800000049").userId);
    }

    @Test
    public void logoutRevokesTheToken() {
        User user = login("13800000050");
        String token = pref(Const.kTOKEN);
        SettingActivity settings = launch(SettingActivity.class, null);
        View root = settings.getWindow().getDecorView();
        waitFor(() -> shows(root, "13800000050"));

        tap(withText(root, "退出"));
        // Cancelling the dialog leaves the saved token unchanged.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(token, pref(Const.kTOKEN));
        tap(withText(root, "退出"));
        confirm();
        assertTrue(settings.isFinishing());
        assertEquals("", pref(Const.kTOKEN));
        // Signing out revokes this token on the server but keeps the account.
        waitFor(() -> server.state.userForToken(token) == null);
        assertNotNull("the account stays", server.state.userById(user.userId));
    }

    @Test
    public void passwordChangesWhenTheOldOneIsRight() {
        User user = login("13800000065");
        // The stored password form before the change is kept, so later asserts can tell whether it
        // changed.
        AccountApi.setPassword(user, "oldpass1");
        String before = user.password;
        UpdatePwdActivity update = launch(UpdatePwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdatePwdActivity.class));
        type(update, R.id.et_old_pwd, "oldpass1");
        type(update, R.id.et_pwd, "newpass2");
        // Mismatched new passwords are refused with a toast at once, before any request.
        type(update, R.id.et_pwd_re, "newpass3");
        tap(update.findViewById(R.id.btn_ok));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(update, R.id.et_pwd_re, "newpass2");
        // A wrong old password fails on the server and leaves the stored password as it was.
        type(update, R.id.et_old_pwd, "wrongpass");
        tap(update.findViewById(R.id.btn_ok));
        waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, user.password);

        type(update, R.id.et_old_pwd, "oldpass1");
        tap(update.findViewById(R.id.btn_ok));
        waitFor(update::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals(before, user.password);
    }

    /** Runs the splash as an agreed user would, which loads the app settings (appModel). */
    private WelcomeActivity loadAppSettings() {
        // Marks the agreement as given before the splash starts.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "isAgree", "1");
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        // The method returns only once the application holds appModel.
        waitFor(() -> MyApplication.getContext().appModel != null);
        return welcome;
    }

    /** Taps the WeChat row, confirms its dialog and lets the WeChat stand-in answer. */
    private static void tapWechatRow(View root, String question) {
        // Taps the WeChat row, checks that the dialog asks `question` (whether to bind or to
        // change), confirms it, then runs WXEntryActivity with the queued Intent.
        tap(withText(root, "微信号"));
        View dialog = latestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, question));
        tap(withText(dialog, "确定"));
        launch(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The text of a view in the list row titled title. */
    private static String row(View root, String title, int id) {
        // Finds the title view, steps up to its direct parent and reads `id` there. This relies on
        // the title view and the target view sharing that parent.
        return ((TextView) ((View) withText(root, title).getParent()).findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Clicks the positive button on the newest AlertDialog, then settles so the action's
        // requests complete.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void enterCode(SmsCodeActivity sms, String code) {
        // Types the code into verification_code, then taps btn_login on the SMS screen.
        type(sms, R.id.verification_code, code);
        tap(sms.findViewById(R.id.btn_login));
    }


    private static Intent next(Activity from) {
        // Removes the next started Intent from the queue, failing if none was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** Hands the result the child finished with back to the screen that started it for a result. */
    private static void returnTo(Activity parent, Intent request, Activity child) {
        // receiveResult delivers the child's recorded code and Intent to the parent, matched by
        // the original request Intent.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    private String sms(String mobile) {
        // The newest code the server recorded for the number, or null if none has been requested
        // yet, as the null checks above rely on.
        return AccountApi.lastSmsCode(server.state, mobile);
    }

    private User byMobile(String mobile) {
        // A linear scan that returns the first user with this mobile, or null.
        for (User u : server.state.users) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private static String pref(String key) {
        // The default "" stands for unset, which the sign-out and deletion asserts compare
        // against.
        return PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), key, "");
    }
}
