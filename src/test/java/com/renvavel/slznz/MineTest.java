/*
 * Robolectric tests of the 我的 tab's sign-in strip and logout, and of registration and password
 * reset, all against the stub server started once per class. Tests that need a user log the seed
 * user in themselves; the others clear the cache or register a new phone. openWode builds
 * MainActivity and switches to the tab; day scrolls the sign-in strip so that a day's holder is
 * bound before it is read. The sign-in test sets the server's hold latch and answer table, so that
 * the week's marks arrive after today's sign and both orders of answers are covered.
 */
package com.renvavel.slznz;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvavel.slznz.activity.LoginActivity;
import com.renvavel.slznz.activity.MainActivity;
import com.renvavel.slznz.activity.RegisterActivity;
import com.renvavel.slznz.activity.ResetPWActivity;
import com.renvavel.slznz.adapter.SignedListAdapter;
import com.renvavel.slznz.adapter.SignedListViewHolder;
import com.renvavel.slznz.bean.SignedBean;
import com.renvavel.slznz.utils.TimeUtil;
import com.renvavel.slznz.utils.VipUserCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The 我的 tab (sign-in, logout), registering and resetting a password. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * One application context, shared by the cache calls and adapters of every test in the class.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    private Activity openWode() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_3).performClick();
        // The tab's content appears only after the click, so the strip is waited for and not
        // looked up at once.
        TestSupport.waitFor("我的 tab", () -> main.findViewById(R.id.rv_signed) != null);
        return main;
    }

    private SignedListViewHolder day(RecyclerView strip, int pos) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the strip is scrolled there first.
        strip.scrollToPosition(pos);
        TestSupport.waitFor("day " + pos, () -> strip.findViewHolderForAdapterPosition(pos) != null);
        return (SignedListViewHolder) strip.findViewHolderForAdapterPosition(pos);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void todayIsSignedOnceFromTheStrip() {
        TestSupport.loginSeedUser(app);
        // The week's marks, asked for when the tab shows, are held back until after the sign.
        CountDownLatch marksHeld = new CountDownLatch(1);
        // The latch is set before the tab opens, so the marks request that the tab sends is the
        // one held.
        TestSupport.server().hold = marksHeld;
        Activity main = openWode();
        TestSupport.waitFor("marks asked", () -> TestSupport.server().requests.toString().contains("getUserSign"));
        // Cleared as soon as the marks request is seen, so the sign request that follows is
        // answered at once.
        TestSupport.server().hold = null;
        RecyclerView strip = (RecyclerView) main.findViewById(R.id.rv_signed);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Adding 5 modulo 7 maps Monday 2 to 0,
        // Saturday 7 to 5 and Sunday 1 to 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday first
        SignedListViewHolder holder = day(strip, today);
        assertEquals(TimeUtil.disDate(System.currentTimeMillis()), holder.tv_signedDate.getText().toString());
        // Today's cell must start unmarked; the seed user has not signed today.
        assertFalse(holder.img_signed.isSelected());

        holder.itemView.performClick();
        TestSupport.waitFor("signed", () -> "签到成功".equals(TestSupport.lastToast())
                && day(strip, today).img_signed.isSelected());
        // The held marks, read before the sign, name another day only; today stays marked.
        int other = (today + 1) % 7;
        // The stubbed answer marks only the other day's date, read from its cell, so the marks
        // arriving late omit today.
        TestSupport.server().state.answers.put("/web/userInfo/getUserSign",
                "{\"status\":true,\"data\":[\"" + day(strip, other).tv_signedDate.getText() + "\"]}");
        // The finally block drops the stubbed answer even when the wait fails, so later requests
        // get the server's own data.
        try {
            marksHeld.countDown();
            TestSupport.waitFor("held marks", () -> day(strip, other).img_signed.isSelected());
        } finally {
            TestSupport.server().state.answers.clear();
        }
        // The late marks must not clear the mark set by the sign that finished first.
        assertTrue(day(strip, today).img_signed.isSelected());

        day(strip, today).itemView.performClick();
        // A second tap on today must be refused with 今日已签到 and not sign again.
        TestSupport.waitFor("signed again", () -> "今日已签到".equals(TestSupport.lastToast()));

        // a fresh tab reads the day back from the server
        RecyclerView again = (RecyclerView) openWode().findViewById(R.id.rv_signed);
        TestSupport.waitFor("marked from server", () -> day(again, today).img_signed.isSelected());
    }

    @Test
    public void todaysCellOnceSignedShowsTheStamp() {
        // One cell dated today, bound before and after setSelected(0), so the signed look must
        // replace the first binding on the same holder.
        SignedBean day = new SignedBean();
        day.setDate(TimeUtil.disDate(System.currentTimeMillis()));
        SignedListAdapter adapter = new SignedListAdapter(app, new ArrayList<>(Collections.singletonList(day)));
        SignedListViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.setSelected(0);
        adapter.onBindViewHolder(holder, 0);
        assertTrue(holder.img_signed.getDrawable() instanceof StateListDrawable);
    }

    @Test
    public void logoutClearsTheUserAndShowsLogin() {
        TestSupport.loginSeedUser(app);
        Activity main = openWode();
        TextView phone = (TextView) main.findViewById(R.id.tv_phone);
        // The seed user's phone must show before logout, so its later GONE state shows the logout
        // changed it.
        assertEquals("13800000001", phone.getText().toString());

        main.findViewById(R.id.tv_logout).performClick();
        assertNull(VipUserCache.getUserId(app));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, phone.getVisibility());

        main.findViewById(R.id.tv_my_order).performClick();
        // Once logged out, 我的订单 must lead to the login screen.
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }

    /**
     * Fills the three fields and submits; it returns without waiting, so callers wait for the
     * toast or finish they expect.
     */
    private Activity register(String phone, String password, String again) {
        Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_phone, phone);
        type(reg, R.id.et_password, password);
        type(reg, R.id.et_password_again, again);
        reg.findViewById(R.id.tv_register).performClick();
        return reg;
    }

    @Test
    public void registeringLogsTheNewUserInAndATakenPhoneIsRefused() {
        VipUserCache.clearUser(app);
        register("13900000011", "abc123", "abc124");
        // Read without a wait, so the mismatch must be reported before any request is sent.
        assertEquals("两次密码不一致", TestSupport.lastToast());

        Activity taken = register("13800000001", "abc123", "abc123");
        TestSupport.waitFor("taken", () -> "该手机号已注册".equals(TestSupport.lastToast()));
        // A refused phone leaves the screen open so the user can change it.
        assertFalse(taken.isFinishing());

        Activity reg = register("13900000011", "abc123", "abc123");
        TestSupport.waitFor("registered", reg::isFinishing);
        assertEquals("13900000011", VipUserCache.getPhone(app));
        // Registration caches the new user's phone and a user id that starts with u.
        assertTrue(VipUserCache.getUserId(app).startsWith("u"));
    }

    @Test
    public void aResetPasswordLogsIn() {
        register("13900000012", "old123", "old123");
        // The reset below needs this phone on the server, so the registration is waited for first.
        TestSupport.waitFor("registered", () -> "13900000012".equals(VipUserCache.getPhone(app)));
        // Cleared so that only the login at the end can set the user again.
        VipUserCache.clearUser(app);

        Activity reset = Robolectric.buildActivity(ResetPWActivity.class).setup().get();
        type(reset, R.id.et_phone, "13900000019");
        type(reset, R.id.et_password, "new&123");
        reset.findViewById(R.id.tv_submit).performClick();
        TestSupport.waitFor("unknown phone", () -> "用户不存在".equals(TestSupport.lastToast()));

        // Only the phone changes; the password field still holds new&123 from the first attempt.
        type(reset, R.id.et_phone, "13900000012");
        reset.findViewById(R.id.tv_submit).performClick();
        TestSupport.waitFor("reset", reset::isFinishing);
        assertEquals("修改成功", TestSupport.lastToast());

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_loginPhone, "13900000012");
        type(login, R.id.et_loginPw, "new&123");
        login.findViewById(R.id.tv_loginPost).performClick();
        TestSupport.waitFor("logged in", login::isFinishing);
        assertEquals("13900000012", VipUserCache.getPhone(app));
        // Scans every request the server has recorded for the text password.
        for (String request : TestSupport.server().requests) { // no password in an address
            assertFalse(request, request.contains("password"));
        }
    }
}
