/*
 * Drives the plan detail screen against the in-process API server and checks what it shows and
 * what the server records. The `open` helper loads app settings once, launches the page with the
 * plan and match ids, and waits for the title before anything is checked. Tests change state on
 * `server.state` directly, such as balances, coupons, VIP flags, match results and plan odds. They
 * then reopen the page or post to the API to see the effect. Settlement is driven by setting a
 * match result and calling `PlanApi.settle`, after which orders, balances, messages and expert
 * figures are checked.
 */
package net.bradadex.redcube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.control.expert.ExpertDescActivity;
import net.bradadex.redcube.control.home.CaseInfoActivity;
import net.bradadex.redcube.control.sai.SaiDescActivity;
import net.bradadex.redcube.control.user.CouponActivity;
import net.bradadex.redcube.control.user.RechargeActivity;
import net.bradadex.redcube.control.user.VIPActivity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import apiserver.Dates;
import apiserver.MatchApi;
import apiserver.Plan;
import apiserver.PlanApi;
import apiserver.State;
import apiserver.User;

/** Jobs 27–32: a plan's page, buying it, and what follows from it; and the plans' settlement. */
@Config(qualifiers = "w360dp-h1600dp")
public class PlanTest extends HomeAreaTest {

    /**
     * Reads the plan from the server's own state. Tests rely on later page loads and posts seeing
     * writes made to the returned object, as with `odds` and the click count.
     */
    private Plan plan(int id) {
        return PlanApi.plan(server.state, id, null);
    }

    /** The plan's page, opened as the home list opens it (after the app's start has loaded its settings). */
    private CaseInfoActivity open(int planId) {
        // Settings come from the app's start, so `startMain` runs only while `appModel` is still
        // null. A second `open` in the same test skips it.
        if (MyApplication.getContext().appModel == null) {
            startMain();
        }
        Plan plan = plan(planId);
        // The match id is taken from the plan itself, so the two extras always agree.
        CaseInfoActivity page = launch(CaseInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CaseInfoActivity.class).putExtra("plan_id", planId).putExtra("match_id", plan.matchId));
        // Seeing the title means the detail reply has arrived and been bound. Every check made
        // after `open` depends on that.
        waitFor(() -> shows(root(page), plan.recommendTitle));
        return page;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private State.Coupon coupon(User user, int money, int condition) {
        State.Coupon c = new State.Coupon();
        // Ids count up from the list size, so the first coupon gets 1. They stay unique only while
        // no coupon is removed from the list.
        c.couponId = server.state.coupons.size() + 1;
        c.userId = user.userId;
        c.money = money;
        c.conditionMoney = condition;
        c.delayDays = 7;
        c.endTime = Dates.at(7, "23:59");
        // Status 1 is the state a coupon has before use. The purchase test later sees it change to
        // 2 once the coupon is spent.
        c.status = 1;
        server.state.coupons.add(c);
        return c;
    }

    @Test
    public void aPlanStaysLockedUntilBoughtButNotForItsAuthorOrOnceTheMatchIsOver() {
        login("13900000001");
        Plan plan = plan(111);
        // The count is read before opening, so the assertion below can see the page view add
        // exactly one click.
        int clicks = plan.clickNum;
        CaseInfoActivity page = open(111);
        View root = root(page);
        // While locked, the pick's odds are shown as asterisks under the outcome name.
        assertEquals("主胜\n***", text(root, R.id.btn_1));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_un_pay).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_bottom).getVisibility());
        assertEquals("38", text(root, R.id.tv_price));
        waitFor(() -> shows(root, "该专家其他方案（7）"));
        assertEquals(clicks + 1, plan.clickNum);
        // The server itself leaves out the picks and the reasoning.
        JsonObject locked = post("/plan/detail", "{\"plan_id\":111}", token()).getAsJsonObject("data").getAsJsonObject("plans");
        assertFalse(locked.get("odds").getAsString().contains("first_checked"));
        assertEquals("", locked.get("recommend_explain").getAsString());

        // The author sees the picks and the sales figures, and no follow or buy bar.
        loginAs(server.state.userById(101));
        View own = root(open(111));
        assertEquals("主胜\n1.34", text(own, R.id.btn_1));
        assertTrue(shows(own, "首推") && shows(own, "次推") && shows(own, "成交额"));
        assertEquals(View.GONE, own.findViewById(R.id.btn_focus).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.cl_bottom).getVisibility());
        // Odds that hold no entry for the plan's play stay masked, even for the author.
        plan(111).odds = "{}";
        assertEquals("主胜\n***", text(root(open(111)), R.id.btn_1));

        // Once the match is over anyone sees the picks and the result.
        JsonObject over = post("/plan/detail", "{\"plan_id\":3}", null).getAsJsonObject("data").getAsJsonObject("plans");
        assertTrue(over.get("odds").getAsString().contains("\"right_check_name\":\"orign_guest\""));
        assertTrue(over.get("recommend_explain").getAsString().length() > 0);
    }

    @Test
    public void buyingWithACouponTakesTheVCoinsAndOpensThePlan() {
        User user = login("13900000002");
        user.rechargeBalance = 20;
        // This gives 10 off on a price of at least 30. The plan's 38 qualifies, so the price
        // becomes 28.
        State.Coupon coupon = coupon(user, 10, 30);
        CaseInfoActivity page = open(111);
        tap(page.findViewById(R.id.btn_buy));
        View sheet = latestDialog().getWindow().getDecorView();
        assertEquals("38V币", text(sheet, R.id.tv_case_price));
        assertEquals("38个", text(sheet, R.id.tv_price));
        assertEquals("未开通", text(sheet, R.id.tv_vip));

        // The coupon is picked on the coupon screen and comes back to the sheet.
        tap(sheet.findViewById(R.id.tv_red_package));
        // Peeking leaves the intent queued, so `follow` can still open the coupon screen from it.
        // The request code 3000 is kept to route the result back.
        ShadowActivity.IntentForResult request = shadowOf(page).peekNextStartedActivityForResult();
        assertEquals(3000, request.requestCode);
        CouponActivity coupons = follow(page, CouponActivity.class);
        waitFor(() -> shows(root(coupons), "方案价满30v币可用"));
        tap(withText(root(coupons), "方案价满30v币可用"));
        tap(coupons.getSubTitle());
        // The coupon screen's result is handed back to the page by hand, the way the system would
        // deliver it.
        shadowOf(page).receiveResult(request.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // 38 − 10 = 28.
        assertEquals("28个", text(sheet, R.id.tv_price));

        // 20 V币 is short of 28: the recharge screen opens and nothing is spent.
        tap(sheet.findViewById(R.id.btn_buy));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        started(RechargeActivity.class);
        assertEquals("V币余额不足，请先充值", toast());
        assertEquals(1, coupon.status);
        assertTrue(server.state.orders.isEmpty());

        // With 50, the purchase goes through: 50 − 28 leaves the 22 asserted below.
        user.rechargeBalance = 50; // the recharge the payment service confirmed
        tap(sheet.findViewById(R.id.btn_buy));
        View root = root(page);
        waitFor(() -> shows(root, "支付金额"));
        assertEquals("购买成功", toast());
        assertFalse(latestDialog().isShowing());
        assertEquals("主胜\n1.34", text(root, R.id.btn_1));
        assertTrue(text(root, R.id.tv_content).contains("结合初盘与即时盘"));
        assertTrue(shows(root, "28V币") && shows(root, "首购不中退") && shows(root, "待开赛"));
        assertEquals(22, user.rechargeBalance);
        assertEquals(2, coupon.status);
        State.Order order = server.state.orders.get(0);
        assertEquals(28, order.price);
        assertTrue(order.isFirst);
        User expert = server.state.userById(101);
        // The author is credited the 28 actually paid after the coupon, not the list price of 38.
        assertEquals(28, expert.coins);
        // There are two ledger rows in order: the buyer's −28 first, then the author's +28 tagged
        // as income.
        assertEquals(2, server.state.foundlogs.size());
        assertEquals("-28", server.state.foundlogs.get(0).coin);
        assertEquals("+28", server.state.foundlogs.get(1).coin);
        assertEquals("income", server.state.foundlogs.get(1).type);
    }

    @Test
    public void aPlanBoughtOnItsPageShowsItsStatusInPlaceOfTheOtherPlans() {
        User user = login("13900000008");
        user.rechargeBalance = 100;
        CaseInfoActivity page = open(111);
        // The other-plans header is shown before buying, so its absence afterwards proves the
        // purchase replaced it.
        waitFor(() -> shows(root(page), "该专家其他方案（7）"));
        tap(page.findViewById(R.id.btn_buy));
        tap(latestDialog().getWindow().getDecorView().findViewById(R.id.btn_buy));
        waitFor(() -> "购买成功".equals(toast()));
        waitFor(() -> shows(root(page), "支付金额") && shows(root(page), "订单状态"));
        assertFalse(shows(root(page), "该专家其他方案（7）"));
    }

    @Test
    public void purchaseRulesHold() {
        User user = login("13900000003");
        String token = token();
        user.rechargeBalance = 200;
        // Without a token the buy is refused with code 1001, before the plan is even looked up.
        assertEquals(1001, post("/plan/buy", "{\"plan_id\":111,\"coupon_id\":0}", null).get("code").getAsInt());
        assertEquals("方案不存在", post("/plan/buy", "{\"plan_id\":9999,\"coupon_id\":0}", token).get("msg").getAsString());

        // A free plan is unlocked for nothing from the locked panel.
        CaseInfoActivity free = open(110);
        assertEquals("免费查看方案", text(root(free), R.id.tv_un_pay_tv));
        tap(free.findViewById(R.id.tv_un_pay));
        waitFor(() -> root(free).findViewById(R.id.tv_content).getVisibility() == View.VISIBLE);
        assertEquals("领取成功", toast());
        // A free unlock spends nothing, and its order is not marked as a first purchase.
        assertEquals(200, user.rechargeBalance);
        assertFalse(server.state.orders.get(0).isFirst);

        // Once only; a used coupon, or one the price does not reach, is refused.
        assertEquals("您已购买过该方案", post("/plan/buy", "{\"plan_id\":110,\"coupon_id\":0}", token).get("msg").getAsString());
        // This coupon needs a price of 100. Plan 111's 38 falls short, so it is refused with the
        // threshold named.
        State.Coupon big = coupon(user, 20, 100);
        assertEquals("方案价满100V币才能使用该优惠券",
                post("/plan/buy", "{\"plan_id\":111,\"coupon_id\":" + big.couponId + "}", token).get("msg").getAsString());
        // Once marked used, the coupon is refused for being unusable rather than for its
        // threshold.
        big.status = 2;
        assertEquals("优惠券不可用",
                post("/plan/buy", "{\"plan_id\":129,\"coupon_id\":" + big.couponId + "}", token).get("msg").getAsString());

        // A VIP pays the VIP price; a VIP-only plan is refused to anyone else; the author cannot buy.
        user.isVip = 1;
        user.expireTime = Dates.at(30, "00:00");
        // As a VIP the user pays 30 for plan 111 instead of 38, so 200 drops to 170.
        assertEquals(0, post("/plan/buy", "{\"plan_id\":111,\"coupon_id\":0}", token).get("code").getAsInt());
        assertEquals(200 - 30, user.rechargeBalance);
        user.isVip = 0;
        assertEquals("本方案仅限会员购买，请先开通会员",
                post("/plan/buy", "{\"plan_id\":116,\"coupon_id\":0}", token).get("msg").getAsString());
        // User 101 is the author of plan 129, so the server refuses the purchase.
        String author = loginAs(server.state.userById(101));
        assertEquals("不能购买自己的方案", post("/plan/buy", "{\"plan_id\":129,\"coupon_id\":0}", author).get("msg").getAsString());

        // Sales stop at kick-off.
        MatchApi.setResult(server.state, 84, 1, 0, 0);
        assertEquals("该方案已停止销售", post("/plan/buy", "{\"plan_id\":129,\"coupon_id\":0}", token).get("msg").getAsString());
        // Only the free unlock of 110 and the VIP purchase of 111 made orders. Every refused
        // attempt left none.
        assertEquals(2, server.state.orders.size());
    }

    @Test
    public void followTheExpertAndOpenTheExpertOrTheMatchFromThePlan() {
        CaseInfoActivity anonymous = open(111);
        tap(anonymous.findViewById(R.id.btn_focus));
        // A follow tap without a login only shows the login toast.
        waitFor(() -> "请先登录".equals(toast()));

        User user = login("13900000004");
        CaseInfoActivity page = open(111);
        View focus = page.findViewById(R.id.btn_focus);
        tap(focus);
        waitFor(() -> "关注成功".equals(toast()));
        assertTrue(focus.isSelected());
        // The newest follow record belongs to this user. Unfollowing then removes exactly one
        // record.
        assertEquals(user.userId, server.state.expertFollows.get(server.state.expertFollows.size() - 1).userId);
        int follows = server.state.expertFollows.size();
        tap(focus);
        waitFor(() -> "取消关注".equals(toast()));
        assertEquals(follows - 1, server.state.expertFollows.size());

        tap(page.findViewById(R.id.img_header));
        // The header opens the expert by the plan's expert id, 1.
        assertEquals(1, started(ExpertDescActivity.class).getIntExtra("expert_id", 0));
        tap(page.findViewById(R.id.tv_desc));
        Intent match = started(SaiDescActivity.class);
        assertEquals(72, match.getIntExtra("match_id", 0));
        // Opening the match also stores the home team's name on the application object.
        assertEquals("曼城", MyApplication.getContext().home_name);
    }

    @Test
    public void aBoughtPlanIsSharedAsAnImage() {
        User user = login("13900000005");
        // The share action stays hidden until the user owns the plan.
        assertEquals(View.GONE, open(110).getSubTitle().getVisibility());
        // The purchase is made through the API, and the page is reopened so it loads the bought
        // state.
        assertEquals(0, post("/plan/buy", "{\"plan_id\":110,\"coupon_id\":0}", token()).get("code").getAsInt());
        CaseInfoActivity page = open(110);
        assertEquals(View.VISIBLE, page.getSubTitle().getVisibility());
        tap(page.getSubTitle());
        View card = latestDialog().getWindow().getDecorView();
        assertEquals("老K看球", text(card, R.id.tv_name));
        assertEquals(plan(110).recommendTitle, text(card, R.id.tv_title));
        assertTrue(text(card, R.id.btn_3).startsWith("客胜"));
        // `galleryFile` collects the bytes written when the card is saved to the gallery. The
        // check below reads the first of them, so a file must actually have been written.
        ByteArrayOutputStream gallery = galleryFile();
        tap(card.findViewById(R.id.tv_save));
        assertEquals("保存成功", toast());
        assertEquals((byte) 0x89, gallery.toByteArray()[0]);
        tap(card.findViewById(R.id.tv_wechat));
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Sharing to WeChat goes through the app's `WXEntryActivity`.
        assertTrue(wechat.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
    }

    @Test
    public void aVipOnlyPlanSendsToVipAndIsBoughtOnceVip() {
        User user = login("13900000006");
        user.rechargeBalance = 100;
        CaseInfoActivity page = open(116);
        // The VIP banner is shown to a non-member on a VIP-only plan.
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_vip).getVisibility());
        tap(page.findViewById(R.id.btn_buy));
        View prompt = latestDialog().getWindow().getDecorView();
        assertTrue(shows(prompt, "本方案仅限会员购买开通会员"));
        tap(withText(prompt, "开通"));
        // This consumes the started intent. The request code 4000 is what the result is matched on
        // when it comes back.
        ShadowActivity.IntentForResult vip = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(VIPActivity.class.getName(), vip.intent.getComponent().getClassName());
        assertEquals(4000, vip.requestCode);

        user.isVip = 1; // the membership the payment service confirmed
        user.expireTime = Dates.at(30, "00:00");
        // A successful result makes the page recheck membership, which hides the banner and allows
        // the purchase.
        shadowOf(page).receiveResult(vip.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, page.findViewById(R.id.cl_vip).getVisibility());
        tap(page.findViewById(R.id.btn_buy));
        View sheet = latestDialog().getWindow().getDecorView();
        // The VIP price of plan 116 is 18, so 100 − 18 leaves 82.
        assertEquals("18个", text(sheet, R.id.tv_price));
        tap(sheet.findViewById(R.id.btn_buy));
        waitFor(() -> shows(root(page), "支付金额"));
        assertEquals(82, user.rechargeBalance);
    }

    @Test
    public void settlementDecidesThePicksAndRefundsAFirstPurchaseThatMissed() {
        User buyer = login("13900000007");
        String token = token();
        buyer.rechargeBalance = 100;
        // Plan 111 picks the away win (and the home win second); 113 the away side with the handicap.
        post("/plan/buy", "{\"plan_id\":111,\"coupon_id\":0}", token);
        post("/plan/buy", "{\"plan_id\":113,\"coupon_id\":0}", token);
        // Plan 111 costs 38 and plan 113 costs 28: 100 − 38 − 28 = 34.
        assertEquals(100 - 38 - 28, buyer.rechargeBalance);
        String before = post("/expert/detail", "{\"expert_id\":1}", null).getAsJsonObject("data")
                .getAsJsonObject("expert_info").get("tentrend_num").getAsString();

        // Match 72 is given status −1 with a 1–1 score. Settling then records orign_equivalent as
        // the right pick, so both of plan 111's picks missed.
        MatchApi.setResult(server.state, 72, -1, 1, 1);
        PlanApi.settle(server.state, 72);
        Plan p = plan(111);
        assertEquals(2, p.closeStatus);
        assertEquals(0, p.isHit);
        assertTrue(p.odds.contains("\"right_check_name\":\"orign_equivalent\""));
        // This was the buyer's first purchase and it missed, so its order moves to state 4 and the
        // 38 is returned. 34 + 38 = 72, that is 100 − 28.
        assertEquals(4, server.state.orders.get(0).state);
        assertEquals(100 - 28, buyer.rechargeBalance);
        // The author ends with no coins, so the 38 earned on plan 111 does not stay after the
        // refund.
        assertEquals(0, server.state.userById(101).coins);
        assertTrue(server.state.messages.stream().anyMatch(m -> m.userId == buyer.userId && m.content.contains("未中")));
        JsonObject expert = post("/expert/detail", "{\"expert_id\":1}", null).getAsJsonObject("data").getAsJsonObject("expert_info");
        // Settlement changes the expert's recent-trend figure, and the ten-plan hit count reads 0.
        assertFalse(before.equals(expert.get("tentrend_num").getAsString()));
        assertEquals(0, expert.get("tenplans_trend").getAsInt());

        // The buyer's page now shows the result.
        View root = root(open(111));
        waitFor(() -> shows(root, "未中"));

        // A cancelled match closes its plans and refunds every order.
        MatchApi.setResult(server.state, 73, -4, 0, 0);
        PlanApi.settle(server.state, 73);
        assertEquals(-1, plan(113).closeStatus);
        assertEquals(4, server.state.orders.get(1).state);
        assertEquals(100, buyer.rechargeBalance);
        JsonObject latest = post("/expert/history", "{\"expert_id\":1,\"limit\":12,\"offset\":0}", null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The first history entry is plan 111, not the cancelled plan 113.
        assertEquals(111, latest.get("plan_id").getAsInt());
    }
}
