/*
 * Drives the SMS-code login screen under Robolectric against the local test server that AppTest
 * provides. Each test types a number, reads back the code the server recorded for it, and follows
 * where login leads: home, the sex-and-birthday screen for a user without them, or phone binding
 * after a third-party login. After login it checks what was left behind: the SPUtils preferences,
 * the TIMManager login user and the push account. The private helpers bundle the bind-screen
 * steps, poll for the next real screen past permission requests, and read that state.
 */
package com.garvorix.siyang.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.garvorix.siyang.AppTest;
import com.garvorix.siyang.R;
import com.garvorix.siyang.activity.common.MainActivity;
import com.garvorix.siyang.activity.common.WebViewActivity;
import com.garvorix.siyang.activity.home.BindPhoneActivity;
import com.garvorix.siyang.activity.home.SetSexBirActivity;
import com.garvorix.siyang.model.response.OpenLoginParVo;
import com.linling.mylibrary.utils.SPUtils;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SiYangLoginActivityTest extends AppTest {

    @Test
    public void seededUserLogsInWithSmsCode() throws Exception {
        // An IM login left by an earlier test (older server, stale signature) ends at the stand-in's next 2 s sync.
        waitFor(() -> !"1000003".equals(imUser()));
        // Every test starts from a fresh login screen, so field state from an earlier test cannot
        // leak in.
        SiYangLoginActivity a = start(SiYangLoginActivity.class);
        TextView send = a.findViewById(R.id.send);
        View login = a.findViewById(R.id.login);
        // Ten digits keep the send button disabled and eleven enable it, so the length is checked
        // on the screen before any request.
        type(a, R.id.mobile, "1380000000");
        assertFalse(send.isEnabled());
        type(a, R.id.mobile, "13800000003");
        assertTrue(send.isEnabled());
        click(send);
        // The request is asynchronous, so the test waits until the server holds a code for the
        // number and the countdown has disabled the button.
        waitFor(() -> server.smsCodeFor("13800000003") != null && !send.isEnabled());
        // Either label is accepted because one tick may already have passed by the time waitFor
        // returns.
        assertTrue(text(a, R.id.send).matches("(60|59)s"));
        // Advancing the main looper by 61 seconds runs the whole 60-second countdown without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", text(a, R.id.send));
        assertTrue(send.isEnabled());

        // A valid number alone is not enough: login stays disabled until a code is typed.
        assertFalse(login.isEnabled());
        // The code is taken from the server's record, so the test does not depend on any fixed
        // code.
        type(a, R.id.code, server.smsCodeFor("13800000003"));
        assertTrue(login.isEnabled());
        click(login);
        // started polls past permission-request intents until a screen with a component is
        // started.
        assertStarted(MainActivity.class, started(a));
        assertTrue(a.isFinishing());
        // The stored values are this seeded user's profile: operId 1000003 belongs to 13800000003.
        assertEquals("1000003", sp("operId"));
        assertFalse(sp("accessToken").isEmpty());
        assertFalse(sp("linling_tenSige").isEmpty());
        assertEquals("王晓", sp("linling_userName"));
        assertEquals("1999-7-21", sp("linling_userBirthday"));
        assertTrue(sp("linling_userInfoData").contains("新搬来的"));
        // The IM login finishes after the home screen is started, so it is polled rather than
        // asserted at once.
        waitFor(() -> "1000003".equals(imUser()));
    }

    @Test
    public void newUserSetsSexAndBirthdayThenHome() throws Exception {
        // For this number the server has no sex or birthday, so login leads to SetSexBirActivity
        // instead of home.
        Intent next = login("13900000000");
        assertStarted(SetSexBirActivity.class, next);
        String id = sp("operId");
        // The push account is bound to the operId at login, but the IM login is held back until
        // the profile is completed.
        assertEquals(id, pushAccount());
        assertNotEquals(id, imUser());

        SetSexBirActivity s = start(SetSexBirActivity.class, next);
        View save = s.findViewById(R.id.save_btn);
        click(s.findViewById(R.id.sex_male_tv));
        // Choosing a sex alone leaves save disabled; it also needs a birthday.
        assertFalse(save.isEnabled());
        click(s.findViewById(R.id.birth_tv));
        // The birthday picker opens as a dialog, and confirming it with whatever date it shows
        // sets the birthday.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popup_ok_tv));
        assertTrue(save.isEnabled());
        click(save);
        assertStarted(MainActivity.class, started(s));
        // The male choice is stored as "1".
        assertEquals("1", sp("linling_userSex"));
        waitFor(() -> id.equals(imUser()));
        // The server kept sex and birthday: the next login goes straight home.
        assertStarted(MainActivity.class, login("13900000000"));
    }

    @Test
    public void thirdPartyLoginBindsPhoneThenSexAndBirthdayOrHome() throws Exception {
        SiYangLoginActivity a = start(SiYangLoginActivity.class);
        // The WeChat login returns an OpenLoginParVo carried to the bind screen; its open type and
        // sex are checked below.
        click(a.findViewById(R.id.wechat_tv));
        Intent next = started(a);
        assertStarted(BindPhoneActivity.class, next);
        OpenLoginParVo p = (OpenLoginParVo) next.getSerializableExtra("OpenLoginParVo");
        assertEquals("3", p.getOpenType());
        assertEquals("1", p.getUserSex());

        // The new phone has no user with sex and birthday, so binding continues to
        // SetSexBirActivity.
        BindPhoneActivity b = bind(next, "13900000001");
        // a new user sets sex and birthday first (SetSexBirActivity then goes home)
        Intent sexBir = started(b);
        assertStarted(SetSexBirActivity.class, sexBir);
        // The same third-party identity is passed on, so the next screen can finish the login.
        assertEquals(p.getOpenId(), ((OpenLoginParVo) sexBir.getSerializableExtra("OpenLoginParVo")).getOpenId());
        String id = sp("operId");
        assertEquals(id, pushAccount());

        // The home's 我的 tab opens without the login gate and shows the signed-in profile's name.
        MainActivity m = main();
        click(m.findViewById(R.id.main_tab_my));
        // Opening the tab starts no screen, which shows that the login gate is passed.
        assertNull(next(m));
        waitFor(() -> p.getNickName().equals(text(m, R.id.tv_user_name)));

        // a phone whose user has both goes home, logged in to IM
        assertStarted(MainActivity.class, started(bind(next, "13800000001")));
        waitFor(() -> "1000001".equals(imUser()));
    }

    @Test
    public void sendCodeRefusesShortNumberLocallyAndShowsServerRefusal() throws Exception {
        SiYangLoginActivity a = start(SiYangLoginActivity.class);
        TextView send = a.findViewById(R.id.send);
        type(a, R.id.mobile, "1380000000");
        click(send);
        // The pause and idle give any server reply time to arrive, so a server toast would have
        // replaced the screen's own.
        Thread.sleep(300);
        idle();
        // The server would answer "手机号格式不正确": the refusal is the screen's own.
        assertEquals("请输入正确的手机号", toast());

        // "+8613800000" has 11 characters, so it passes the screen's length check and is refused
        // by the server instead.
        type(a, R.id.mobile, "+8613800000");
        click(send);
        waitFor(() -> "手机号格式不正确".equals(toast()));
        // After a refusal the countdown never starts: the button stays enabled with its first
        // label.
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", text(a, R.id.send));
    }

    @Test
    public void agreementOffRefusesLoginAndWrongCodeShowsServerMessage() throws Exception {
        SiYangLoginActivity a = start(SiYangLoginActivity.class);
        View login = a.findViewById(R.id.login);
        type(a, R.id.mobile, "13800000001");
        type(a, R.id.code, "123456");
        ImageButton agree = a.findViewById(R.id.agree_ib);
        // The agreement starts checked; one click unchecks it, which the drawable's resource id
        // confirms.
        click(agree);
        assertEquals(R.mipmap.login_agree_un, shadowOf(agree.getDrawable()).getCreatedFromResId());
        click(login);
        assertEquals("请先阅读用户协议,隐私政策", toast());
        // The toast is reset so the next check cannot pass on the toast already shown.
        ShadowToast.reset();
        click(a.findViewById(R.id.qq_tv));
        waitFor(() -> "请先阅读用户协议,隐私政策".equals(toast()));
        // The pause and idle let any late screen start show up before the test asserts that none
        // was started.
        Thread.sleep(300);
        idle();
        assertNull(next(a));

        click(agree);
        assertEquals(R.mipmap.login_agree, shadowOf(agree.getDrawable()).getCreatedFromResId());
        // With the agreement checked again, the request reaches the server, which rejects the
        // code; the button is enabled again and no token is stored.
        click(login);
        waitFor(() -> "验证码错误".equals(toast()));
        assertTrue(login.isEnabled());
        assertEquals("", sp("accessToken"));
    }

    @Test
    public void clearButtonsAgreementPagesAndBack() throws Exception {
        SiYangLoginActivity a = start(SiYangLoginActivity.class);
        View del = a.findViewById(R.id.iv_del), delCode = a.findViewById(R.id.iv_del_code);
        type(a, R.id.mobile, "13800000001");
        type(a, R.id.code, "123456");
        assertEquals(View.VISIBLE, del.getVisibility());
        assertEquals(View.VISIBLE, delCode.getVisibility());
        // Clearing the code also hides its own clear button and disables login again.
        click(delCode);
        assertEquals("", text(a, R.id.code));
        assertEquals(View.GONE, delCode.getVisibility());
        assertFalse(a.findViewById(R.id.login).isEnabled());
        click(del);
        assertEquals("", text(a, R.id.mobile));
        assertEquals(View.GONE, del.getVisibility());

        // Each row pairs a page's expected title with the ending of its url, in the same order as
        // ids.
        String[][] pages = {{"用户协议", "regAgree"}, {"隐私协议", "privacyPolicy"}};
        int[] ids = {R.id.user_protifit_tv, R.id.private_protifit_tv};
        for (int i = 0; i < 2; i++) {
            click(a.findViewById(ids[i]));
            Intent web = next(a);
            assertStarted(WebViewActivity.class, web);
            assertTrue(web.getStringExtra("url").endsWith(pages[i][1]));
            // The web screen is started with the intent to check that it shows the title it was
            // given.
            assertEquals(pages[i][0], text(start(WebViewActivity.class, web), R.id.title));
        }
        click(a.findViewById(R.id.back));
        assertTrue(a.isFinishing());
    }

    /** Binds the phone with its SMS code on the bind screen that the intent opens. */
    private static BindPhoneActivity bind(Intent intent, String mobile) throws Exception {
        // The intent carries the OpenLoginParVo extra from the third-party login into the bind
        // screen.
        BindPhoneActivity b = start(BindPhoneActivity.class, intent);
        type(b, R.id.bind_phone_et, mobile);
        click(b.findViewById(R.id.bind_send_tv));
        // The send request is asynchronous, so the code is typed only once the server has recorded
        // one for this phone.
        waitFor(() -> server.smsCodeFor(mobile) != null);
        type(b, R.id.bind_code_et, server.smsCodeFor(mobile));
        click(b.findViewById(R.id.bind_btn));
        // The screen is returned so the caller can read which screen the bind started.
        return b;
    }

    private static Intent started(Activity a) throws Exception {
        // A one-slot array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(a)) != null);
        return next[0];
    }

    /** The next started screen, past the permission requests; null when none. */
    private static Intent next(Activity a) {
        Intent i;
        while ((i = nextStarted(a)) != null && i.getComponent() == null) ;
        return i;
    }

    private static String sp(String key) {
        // An absent key reads as "", so tests can compare it to an empty string.
        return (String) SPUtils.get(RuntimeEnvironment.getApplication(), key, "");
    }

    private static String imUser() {
        // The user currently logged in to IM, compared with operId to tell whether the IM login
        // has finished.
        return TIMManager.getInstance().getLoginUser();
    }

    /** The account the push stand-in was last bound to (it keeps it in a private field). */
    private static String pushAccount() throws Exception {
        Object service = PushServiceFactory.getCloudPushService();
        // The field is private, so it is read by reflection after setAccessible.
        Field f = service.getClass().getDeclaredField("mAccount");
        f.setAccessible(true);
        return (String) f.get(service);
    }
}
