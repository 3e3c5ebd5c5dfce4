/*
 * Drives the account screens end to end under Robolectric against the test server. Each test
 * checks both what the app shows (toasts, finishing screens, the user in AppContext) and what the
 * server holds afterwards. Tests open activities through AppRunner, set fields by view id and
 * click, then wait with idleUntil for the expected result, since replies arrive after the click
 * returns. SMS codes are read back from the server's AccountArea through smsFor, so registration,
 * password reset and mobile binding need no phone. The tests expect mobile 13800000001 to belong
 * to account 10001.
 */
package com.m1905.mobilefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.m1905.mobilefree.act.AccountManagementAct;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.BindingMobileAct;
import com.m1905.mobilefree.act.ChangeMobileAct;
import com.m1905.mobilefree.act.ChangePwdAct;
import com.m1905.mobilefree.act.CommonAct;
import com.m1905.mobilefree.act.FeedbackAct;
import com.m1905.mobilefree.act.LoginAndRegisterAct;
import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.act.ThirdLoginAct;
import com.m1905.mobilefree.dao.User;
import com.m1905.stubserver.AccountArea;
import com.m1905.stubserver.Request;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, third-party login, registering, a new password, account management and feedback. */
public class AccountsTest extends ProgramTest {
    /**
     * Explicit intent for a screen, built on the Robolectric application so it can be started
     * without a running activity.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private AccountArea accounts() {
        // The account part of the test server, used to read accounts, SMS codes and feedback as
        // the server stored them.
        return server.area(AccountArea.class);
    }

    private static User user() {
        // The logged-in user held by AppContext, or null when nobody is logged in.
        return AppContext.getInstance().getUser();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The code that the server sent to the mobile, read once the program has taken the server's answer. */
    private String smsFor(String mobile) {
        // Both conditions are needed. The code can exist on the server before the app has handled
        // the reply, and the toast shows that the app has handled it.
        assertTrue(AppRunner.idleUntil(() -> accounts().smsCode(mobile) != null
                && "验证码将以短信形式发送到您手机上，请注意查收".equals(ShadowToast.getTextOfLatestToast()), 10000));
        return accounts().smsCode(mobile);
    }

    /** Fills in the login page of the screen and submits it. */
    private static void submitLogin(Activity screen, String name, String password) {
        // Sets the text directly rather than typing keys, then clicks submit through the screen's
        // own handler.
        type(screen, R.id.login_username, name);
        type(screen, R.id.login_password, password);
        screen.findViewById(R.id.login_submit).performClick();
    }

    private static Activity logIn(String name, String password) {
        Activity login = AppRunner.open(intent(LoginAndRegisterAct.class));
        submitLogin(login, name, password);
        // The login screen finishing is taken as the sign of a successful login; a failed one
        // stays open, as wrongPasswordShowsServerMessage checks.
        assertTrue("logged in", AppRunner.idleUntil(login::isFinishing, 10000));
        return login;
    }

    private int logins() {
        // Counts the requests to /User/login that the server has received so far.
        int n = 0;
        for (Request r : server.received()) {
            n += r.path.equals("/User/login") ? 1 : 0;
        }
        return n;
    }

    /** A login keeps the user; at the next start MainAct logs in again with the saved name and password. */
    @Test
    public void loginAndAutoLoginAtNextStart() {
        logIn("13800000001", "yingmi001");
        assertEquals("10001", user().getUserId());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // Clearing the in-memory user makes the next start depend on the saved name and password
        // instead of the current session.
        AppContext.getInstance().setUser(null);
        assertNotNull(AppRunner.startTo(MainAct.class, 20000));
        assertTrue(AppRunner.idleUntil(() -> user() != null, 10000));
        assertEquals("10001", user().getUserId());
        // One login comes from the form and one from MainAct's automatic login; any other count
        // means a login was missed or repeated.
        assertEquals(2, logins());
    }

    /** A wrong password shows the server's message; nobody is logged in and the page stays. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        Activity login = AppRunner.open(intent(LoginAndRegisterAct.class));
        submitLogin(login, "13800000001", "wrong-pass");
        // The toast text is the message the server returned for the wrong password.
        assertTrue(AppRunner.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(user());
        assertFalse(login.isFinishing());
        // The submit button is enabled again, so the user can retry.
        assertTrue(login.findViewById(R.id.login_submit).isEnabled());
    }

    /** QQ login: the sign-in page returns to otherLogin, whose account is logged in, and both pages close; a used code is refused. */
    @Test
    public void thirdPartyLogin() throws Exception {
        Activity login = AppRunner.open(intent(LoginAndRegisterAct.class));
        login.findViewById(R.id.login_qq).performClick();
        // The QQ button starts ThirdLoginAct. getNextStartedActivity captures that intent instead
        // of launching it, so the test opens it itself.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ThirdLoginAct.class.getName(), next.getComponent().getClassName());

        Activity third = AppRunner.open(next);
        WebView web = (WebView) third.findViewById(R.id.my_webview);
        // The account parameter picks the account the sign-in page signs in as. signIn returns the
        // redirect location that the WebView would follow.
        String location = signIn(shadowOf(web).getLastLoadedUrl() + "&account=qqfan");
        // Handing the redirect to the app's WebViewClient is what lets it take the code and log
        // in; true means the client handled the URL itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location));
        assertTrue(AppRunner.idleUntil(third::isFinishing, 10000));
        assertEquals("qqfan", user().getNickname());
        assertNotNull(accounts().account(user().getUserName()));
        // Returns ThirdLoginAct's result to the login screen; even with RESULT_CANCELED, the login
        // screen finishes, as asserted next.
        shadowOf(login).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertTrue("the login page closes too", login.isFinishing());

        AppContext.getInstance().setUser(null);
        // The same intent and the same redirect replay a code already used. The server refuses it,
        // and the screen still finishes, with the expired-authorization toast and no user.
        Activity again = AppRunner.open(next);
        WebView web2 = (WebView) again.findViewById(R.id.my_webview);
        shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, location);
        assertTrue(AppRunner.idleUntil(again::isFinishing, 10000));
        assertEquals("授权已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(user());
    }

    /** The stand-in sign-in page, as the WebView would load it: the redirect back to the app. */
    private static String signIn(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        String location = c.getHeaderField("Location");
        c.disconnect();
        return location;
    }

    /** Registering with the SMS code logs the new account in (islogin). */
    @Test
    public void registerWithSmsCode() {
        Activity screen = AppRunner.open(intent(LoginAndRegisterAct.class));
        screen.findViewById(R.id.login_register).performClick();
        // Gives the register page time to appear before its fields are looked up.
        AppRunner.idle(500);
        type(screen, R.id.phone, "13900000009");
        screen.findViewById(R.id.send).performClick();
        // The code typed is the one the server has just issued for this mobile.
        type(screen, R.id.code, smsFor("13900000009"));
        type(screen, R.id.password, "newuser9");
        screen.findViewById(R.id.register).performClick();
        assertTrue(AppRunner.idleUntil(screen::isFinishing, 10000));
        assertEquals("13900000009", user().getUserName());
        // The server holds the password exactly as typed, so it can be compared directly.
        assertEquals("newuser9", accounts().account("13900000009").get("password").getAsString());
    }

    /** A wrong SMS code is refused with the server's message, and a mobile already used gets no code. */
    @Test
    public void registerRefusesWrongCodeAndUsedMobile() {
        Activity screen = AppRunner.open(intent(LoginAndRegisterAct.class));
        screen.findViewById(R.id.login_register).performClick();
        AppRunner.idle(500);
        type(screen, R.id.phone, "13800000002");
        screen.findViewById(R.id.send).performClick();
        // 13800000002 is already registered, so no code is sent and the server's message is shown.
        assertTrue(AppRunner.idleUntil(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(accounts().smsCode("13800000002"));

        type(screen, R.id.phone, "13900000008");
        screen.findViewById(R.id.send).performClick();
        // Picks a code sure to differ from the one sent: "111111" if the server sent "000000",
        // otherwise "000000".
        type(screen, R.id.code, "000000".equals(smsFor("13900000008")) ? "111111" : "000000");
        type(screen, R.id.password, "newuser8");
        screen.findViewById(R.id.register).performClick();
        assertTrue(AppRunner.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(user());
        // A failed registration creates no account.
        assertNull(accounts().account("13900000008"));
        assertFalse(screen.isFinishing());
    }

    /** A new password set with the SMS code works at the next login. */
    @Test
    public void forgotPasswordThenLoginWithNewOne() {
        Activity screen = AppRunner.open(intent(LoginAndRegisterAct.class));
        screen.findViewById(R.id.login_forgot).performClick();
        AppRunner.idle(500);
        type(screen, R.id.et_fp_phone, "13800000001");
        screen.findViewById(R.id.btn_fp_code).performClick();
        type(screen, R.id.et_fp_code, smsFor("13800000001"));
        type(screen, R.id.et_fp_password, "fresh001");
        screen.findViewById(R.id.btn_fp_submit).performClick();
        assertTrue(AppRunner.idleUntil(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        AppRunner.idle(500);
        // After the success toast the screen returns to the login page, which the missing reset
        // field confirms.
        assertNull(screen.findViewById(R.id.et_fp_phone));

        // The same screen now shows the login form, so the new password is submitted there.
        submitLogin(screen, "13800000001", "fresh001");
        assertTrue(AppRunner.idleUntil(screen::isFinishing, 10000));
        assertEquals("10001", user().getUserId());
    }

    /** Account management changes the password (kept for the next start), the nickname and the bound mobile. */
    @Test
    public void accountManagementChangesPasswordNicknameAndMobile() {
        logIn("13800000001", "yingmi001");
        Activity manage = AppRunner.open(intent(AccountManagementAct.class));

        // Each account entry either starts another screen, captured with getNextStartedActivity
        // and opened by hand, or shows a dialog, read through ShadowDialog.
        manage.findViewById(R.id.account_management_password).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(ChangePwdAct.class.getName(), next.getComponent().getClassName());
        Activity pwd = AppRunner.open(next);
        type(pwd, R.id.old_password_edit, "yingmi001");
        type(pwd, R.id.new_password_edit, "yingmi002");
        type(pwd, R.id.confirm_password_edit, "yingmi002");
        pwd.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppRunner.idleUntil(pwd::isFinishing, 10000));
        // Account 10001, behind mobile 13800000001, now holds the new password on the server.
        assertEquals("yingmi002", accounts().account("10001").get("password").getAsString());

        manage.findViewById(R.id.account_management_nick).performClick();
        Dialog nick = ShadowDialog.getLatestDialog();
        ((EditText) nick.findViewById(R.id.et_nick)).setText("林小林");
        nick.findViewById(R.id.btn_ensure).performClick();
        // The nickname is checked both on the in-app user and on the server.
        assertTrue(AppRunner.idleUntil(() -> "林小林".equals(user().getNickname()), 10000));
        assertEquals("林小林", accounts().account("10001").get("nickname").getAsString());

        manage.findViewById(R.id.account_management_mobile).performClick();
        next = shadowOf(manage).getNextStartedActivity();
        assertEquals(ChangeMobileAct.class.getName(), next.getComponent().getClassName());
        Activity mobile = AppRunner.open(next);
        type(mobile, R.id.phone_et, "13900000001");
        mobile.findViewById(R.id.btn_get_verify_code).performClick();
        type(mobile, R.id.verifycode_et, smsFor("13900000001"));
        // The new mobile is confirmed with the password changed above, not the original one.
        type(mobile, R.id.password_et, "yingmi002");
        mobile.findViewById(R.id.bind_mobile_btn).performClick();
        assertTrue(AppRunner.idleUntil(mobile::isFinishing, 10000));
        assertEquals("13900000001", accounts().account("10001").get("mobile").getAsString());

        AppContext.getInstance().setUser(null);
        // The restart logs in with the saved password. Because the server now expects yingmi002, a
        // successful login shows the new password was kept.
        assertNotNull(AppRunner.startTo(MainAct.class, 20000));
        assertTrue("auto-login with the new password", AppRunner.idleUntil(() -> user() != null, 10000));
    }

    /** A user without a mobile is sent to bind one, which is checked with the saved password. */
    @Test
    public void userWithoutMobileBindsOne() {
        // moviefan has no mobile, so the mobile entry opens BindingMobileAct instead of
        // ChangeMobileAct.
        logIn("moviefan", "fan12345");
        Activity manage = AppRunner.open(intent(AccountManagementAct.class));
        manage.findViewById(R.id.account_management_mobile).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(BindingMobileAct.class.getName(), next.getComponent().getClassName());
        Activity bind = AppRunner.open(next);
        type(bind, R.id.ed_mobile, "13900000003");
        bind.findViewById(R.id.btn_code).performClick();
        type(bind, R.id.ed_code, smsFor("13900000003"));
        type(bind, R.id.ed_psw, "fan12345");
        bind.findViewById(R.id.btn_change_ensure).performClick();
        assertTrue(AppRunner.idleUntil(bind::isFinishing, 10000));
        assertEquals("13900000003", accounts().account("10003").get("mobile").getAsString());
        // The bound mobile is updated both on the server and on the in-app user.
        assertEquals("13900000003", user().getMobile());
    }

    /** A wrong old password keeps the page with the server's message and the password unchanged. */
    @Test
    public void changePasswordWithWrongOldOne() {
        logIn("13800000001", "yingmi001");
        Activity pwd = AppRunner.open(intent(ChangePwdAct.class));
        type(pwd, R.id.old_password_edit, "notmine1");
        type(pwd, R.id.new_password_edit, "yingmi002");
        type(pwd, R.id.confirm_password_edit, "yingmi002");
        pwd.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppRunner.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(pwd.isFinishing());
        assertTrue(pwd.findViewById(R.id.btn_commit).isEnabled());
        // The server still holds the original password after the refused change.
        assertEquals("yingmi001", accounts().account("10001").get("password").getAsString());
    }

    /** Settings lead to feedback, which the server stores under the logged-in user. */
    @Test
    public void feedbackFromSettings() {
        logIn("13800000001", "yingmi001");
        // The tag extra makes CommonAct show its settings page.
        Activity settings = AppRunner.open(intent(CommonAct.class).putExtra("tag", "setting"));
        settings.findViewById(R.id.setting_feedback).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedbackAct.class.getName(), next.getComponent().getClassName());
        FeedbackAct feedback = (FeedbackAct) AppRunner.open(next);
        type(feedback, R.id.et_feedback_text, "希望增加弹幕功能");
        // The submit button sits in the action bar's custom view, not in the activity layout.
        feedback.getSupportActionBar().getCustomView().findViewById(R.id.btn_right_recent).performClick();
        assertTrue(AppRunner.idleUntil(() -> "反馈提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The first stored feedback holds the comment and the id of the logged-in user.
        assertEquals("希望增加弹幕功能", accounts().feedback().get(0).get("comment").getAsString());
        assertEquals("10001", accounts().feedback().get(0).get("uid").getAsString());
        // A successful submit clears the text field.
        assertEquals("", ((EditText) feedback.findViewById(R.id.et_feedback_text)).getText().toString());
    }
}
