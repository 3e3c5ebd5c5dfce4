/*
 * Drives the purchase screens against the StubServer that ProgramTest starts fresh for each test,
 * and checks both what the screens show and the orders that PayArea recorded. Each test logs in
 * through the real login form first. A payment page is always left unpaid at first, so pressing
 * back yields a retry dialog. The test then marks the order paid on the server and presses retry,
 * so the program's recheck sees the paid state. Order serial numbers read from PayArea link the
 * server's records to the screens.
 */
package com.m1905.mobilefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.LoginAndRegisterAct;
import com.m1905.mobilefree.act.PayAct;
import com.m1905.mobilefree.act.TradeRecordAct;
import com.m1905.mobilefree.act.VipAct;
import com.m1905.mobilefree.act.VodPayAct;
import com.m1905.stubserver.AccountArea;
import com.m1905.stubserver.PayArea;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** VIP membership, single-film rental and the trade records, paid through the stand-in billing. */
public class PurchasesTest extends ProgramTest {
    /**
     * The screen class is the intent's explicit component, built on the Robolectric application.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Both fields are filled before the click because submitting reads them. The wait ends only
     * once AppContext holds a user, so any screen opened afterwards sees a logged-in user. If that
     * has not happened within 10000 ms, the test fails.
     */
    private static void logIn(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        assertTrue("logged in", AppRunner.idleUntil(() -> AppContext.getInstance().getUser() != null, 10000));
    }

    private static void logIn(String name, String password) {
        logIn(AppRunner.open(intent(LoginAndRegisterAct.class)), name, password);
    }

    /**
     * The rental test expects this title and "￥5.0" on the page, and the guest test expects these
     * three extras to reach VodPayAct unchanged.
     */
    private static Intent filmToBuy(Intent intent) {
        return intent.putExtra("id", 1002).putExtra("title", "星河信使").putExtra("price", 5.0);
    }

    /**
     * The tests index element 0 only after exactly one order has been placed, so the order of this
     * list does not matter there.
     */
    private List<JsonObject> orders() {
        return server.area(PayArea.class).orders();
    }

    /**
     * The "sn" value is the key that markPaid looks the order up by.
     */
    private static String sn(JsonObject order) {
        return order.get("sn").getAsString();
    }

    /** Presses back on the payment page: unpaid, it says so and offers to check again. */
    private static AlertDialog backUnpaid(PayAct pay) {
        pay.onBackPressed();
        // Backing out of an unpaid order triggers a check whose failure shows this toast, and the
        // wait lets that round trip to the server finish.
        assertTrue(AppRunner.idleUntil(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重新验证", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("离开", retry.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The page has to stay open, because the retry dialog's button acts on it.
        assertFalse(pay.isFinishing());
        return retry;
    }

    /** A membership order is paid only once the billing says so; then the user is a VIP. */
    @Test
    public void vipMembership() {
        logIn("13800000001", "yingmi001");
        VipAct vip = (VipAct) AppRunner.open(intent(VipAct.class));
        ListView products = (ListView) vip.findViewById(R.id.productList);
        // Waiting for at least three products means the first click acts on a loaded list.
        assertTrue(AppRunner.idleUntil(() -> products.getAdapter().getCount() >= 3, 10000));
        vip.findViewById(R.id.payButton).performClick();
        // The first click, made with agreeBox unticked, does not open a payment: the title shows
        // "VIP月卡" and the pay button stays disabled until the box is ticked.
        AppRunner.idle(500);
        assertEquals("VIP月卡", ((TextView) vip.findViewById(R.id.title)).getText().toString());
        assertFalse(vip.findViewById(R.id.payButton).isEnabled());
        ((CompoundButton) vip.findViewById(R.id.agreeBox)).setChecked(true);
        vip.findViewById(R.id.payButton).performClick();
        // follow returns null if no PayAct starts within 10000 ms, which is why the result is
        // checked with assertNotNull.
        PayAct pay = AppRunner.follow(PayAct.class, 10000);
        assertNotNull(pay);
        assertEquals(1, orders().size());

        // Marking the order paid between the back press and the retry is what lets the recheck
        // succeed.
        AlertDialog retry = backUnpaid(pay);
        assertTrue(server.area(PayArea.class).markPaid(sn(orders().get(0))));
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.idleUntil(pay::isFinishing, 10000));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppContext.getInstance().getUser().isM1905VIP());
        JsonObject account = server.area(AccountArea.class).account("10001");
        // vip_end_time is in seconds, and the bound is 29 days past now: for a now of 1000000000
        // s, that is 1000000000 + 2505600 = 1002505600.
        assertTrue(account.get("vip_end_time").getAsLong() > System.currentTimeMillis() / 1000 + 29 * 86400L);
    }

    /** A film rental: unpaid the payment page stays; paid, authVipPlay answers "1" and both pages close. */
    @Test
    public void singleFilmRental() {
        logIn("13800000001", "yingmi001");
        VodPayAct vod = (VodPayAct) AppRunner.open(filmToBuy(intent(VodPayAct.class)));
        assertTrue(AppRunner.texts(vod.getWindow().getDecorView()).containsAll(Arrays.asList("星河信使", "￥5.0")));
        vod.findViewById(R.id.bt_pay).performClick();
        PayAct pay = AppRunner.follow(PayAct.class, 10000);
        assertNotNull(pay);
        // The int extra 1002 is expected to reach the order as the string "1002".
        assertEquals("1002", orders().get(0).get("filmid").getAsString());

        AlertDialog retry = backUnpaid(pay);
        server.area(PayArea.class).markPaid(sn(orders().get(0)));
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.idleUntil(pay::isFinishing, 10000));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not pass results between activities on its own, so PayAct's result code
        // 1 is handed to VodPayAct by hand. VodPayAct finishing on that code shows both pages
        // close.
        assertEquals(1, shadowOf(pay).getResultCode());
        shadowOf(vod).receiveResult(pay.getIntent(), 1, null);
        assertTrue(vod.isFinishing());
    }

    /** A guest who buys a film logs in first, and goes on to the rental page with the film. */
    @Test
    public void guestLogsInBeforeRental() {
        // With isFromFilmPay set, the login screen is expected to carry the film extras onward
        // after logging in.
        Activity login = AppRunner.open(filmToBuy(intent(LoginAndRegisterAct.class)).putExtra("isFromFilmPay", true));
        logIn(login, "13800000001", "yingmi001");
        VodPayAct vod = AppRunner.follow(VodPayAct.class, 10000);
        assertNotNull(vod);
        // Each getter's default (0 or null) would make the check fail if that extra had been
        // dropped.
        assertEquals(1002, vod.getIntent().getIntExtra("id", 0));
        assertEquals("星河信使", vod.getIntent().getStringExtra("title"));
        assertEquals(5.0, vod.getIntent().getDoubleExtra("price", 0), 0);
    }

    /** Paid orders are listed in a group of their month, newest first. */
    @Test
    public void tradeRecordsGroupedByMonth() {
        logIn("13800000001", "yingmi001");
        for (int id : new int[]{1002, 1006}) {
            // Only the id is passed, so the titles and amounts in the record list must come from
            // what the server holds for films 1002 and 1006.
            VodPayAct vod = (VodPayAct) AppRunner.open(intent(VodPayAct.class).putExtra("id", id));
            vod.findViewById(R.id.bt_pay).performClick();
            assertNotNull(AppRunner.follow(PayAct.class, 10000));
        }
        // The orders are paid directly on the server, because the records page reads paid orders
        // from there and needs no payment page.
        for (JsonObject order : orders()) {
            server.area(PayArea.class).markPaid(sn(order));
        }
        Activity trades = AppRunner.open(intent(TradeRecordAct.class));
        // The month header is built from the clock with the same pattern, so the expected list
        // holds in any month in which both orders fall.
        String month = new SimpleDateFormat("yyyy年MM月").format(new Date());
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(trades.findViewById(R.id.expandable_list)).contains(month), 10000));
        // The later order, numbered 2 (1006 at ￥3.0), comes before order 1 (1002 at ￥5.0),
        // following the column labels and the month header.
        assertEquals(Arrays.asList(month, "订单号", "内容", "金额", "2", "单片点播：最后一班地铁", "+￥3.0", "1",
                "单片点播：星河信使", "+￥5.0"), AppRunner.texts(trades.findViewById(R.id.expandable_list)));
    }

    /** A user without paid orders sees that there are none; with the server down the page offers to retry. */
    @Test
    public void tradeRecordsEmptyOrFailed() {
        // The second account has no paid orders on the server, so its page shows the empty-state
        // text.
        logIn("13800000002", "laozhou002");
        Activity trades = AppRunner.open(intent(TradeRecordAct.class));
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(trades.getWindow().getDecorView()).contains("暂无交易记录"), 10000));

        // Once the server is stopped, the second page's load fails, and the test waits up to 15000
        // ms for the retry prompt.
        server.stop();
        Activity failed = AppRunner.open(intent(TradeRecordAct.class));
        assertTrue(AppRunner.idleUntil(() -> AppRunner.texts(failed.getWindow().getDecorView()).contains("加载失败，轻触刷新"), 15000));
    }
}
