/*
 * Robolectric tests that drive MainActivity, its four tabs and the login, member, news, web and
 * about screens against the HTTP server that TestSupport runs in-process. Each test builds an
 * activity and acts on it through helpers that idle the main looper afterwards. It then checks the
 * fragment shown, the next started Intent and its extras, the last toast, the cached user fields
 * or view state. Server answers arrive asynchronously, so every check on loaded data goes through
 * TestSupport.waitFor with a condition instead of running right after setup. Tests that change the
 * server's hold latch or answers map reset them before they return.
 */
package com.renvavel.slznz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvavel.slznz.activity.*;
import com.renvavel.slznz.fragment.CourseInfoListFragment;
import com.renvavel.slznz.fragment.HomeFragment;
import com.renvavel.slznz.fragment.MemberCenterFragment;
import com.renvavel.slznz.fragment.WodeFragment;
import com.renvavel.slznz.utils.PreferencesUtil;
import com.renvavel.slznz.utils.VipUserCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity and its tabs, home, login, member center, news, web pages and about. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Application context shared by the tests for preferences, the user cache and building
     * Intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Calling server() here means the server exists before the first test runs; base() and the
        // tests later reach the same server through the same call.
        TestSupport.server();
    }

    private static String base() {
        // Prefix for every expected web address, as in base() + "/web/page/jump.html".
        return TestSupport.server().baseUrl();
    }

    /** Clicks and runs the main looper (ButterKnife's clicks re-enable through a post). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume. The wait on mMenuId makes sure
     * the grade menu's answer has been applied, because tests read mMenuId (for example "g1") and
     * use the grade in started Intents.
     */
    private static MainActivity main() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor("grades", () -> main.mMenuId != null);
        return main;
    }

    private static Class<?> shown(FragmentActivity a) {
        // Idling first lets pending fragment transactions commit. Then only fragments that are
        // both added and not hidden count. The assertNull fails the test if a second one is
        // visible, and null comes back if none is.
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> out = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                assertNull("one fragment shown", out);
                out = f.getClass();
            }
        }
        return out;
    }

    private static Intent started(Activity a, Class<?> screen) {
        // Takes the next Intent the activity started and fails unless its component is exactly the
        // given screen class. It is returned so callers can check its extras.
        Intent i = TestSupport.nextStarted(a);
        assertNotNull("started " + screen.getSimpleName(), i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A finger moved on the pull layout from y0 to y1. */
    private static void pull(View layout, float y0, float y1) {
        // Only DOWN and UP are sent, at x 50, with UP 100 ms later and no MOVE between. A y0 of
        // 400 and y1 of 100 is a finger moving up (pull-up to load more); 100 to 400 is a
        // pull-down.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y1, 0));
    }

    @Test
    public void tabsSwitchFragmentsAndBackOnceAsksAgain() {
        MainActivity main = main();
        assertEquals(HomeFragment.class, shown(main));
        // Tabs and fragment classes are paired by index: layout_1 shows MemberCenterFragment,
        // layout_2 CourseInfoListFragment, layout_3 WodeFragment, and layout_0 brings HomeFragment
        // back last so the loop ends on home.
        int[] tabs = {R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_0};
        Class<?>[] pages = {MemberCenterFragment.class, CourseInfoListFragment.class, WodeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            assertEquals(pages[i], shown(main));
            // Selection is checked after each tap, so the tapped tab alone is expected to show as
            // selected at that point.
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        // with a grade chosen, home and news are made anew on each tap: the old ones go
        click(main.findViewById(R.id.layout_2));
        click(main.findViewById(R.id.layout_0));
        // After news and home are tapped again, counting the non-null fragments gives one per tab,
        // 4. If the replaced home and news were kept, the count would be 6.
        int held = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            held += f == null ? 0 : 1;
        }
        assertEquals(4, held);
        // the second press within two seconds calls System.exit: press once only
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", TestSupport.lastToast());
        // The single press is consumed and shows the toast but does not finish the activity; a
        // second press is not sent.
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeShowsAdAndScrollingBannersWithDots() {
        MainActivity main = main();
        final ViewPager vp = (ViewPager) main.findViewById(R.id.f_shouye_banner_vp);
        final ViewGroup dots = (ViewGroup) main.findViewById(R.id.f_shouye_indicator_layout);
        // Two banners are expected: both the indicator dots and the pager's adapter must reach 2
        // before the checks below.
        TestSupport.waitFor("banners", () -> dots.getChildCount() == 2 && vp.getAdapter().getCount() == 2);
        assertTrue(dots.getChildAt(0).isSelected());
        assertFalse(dots.getChildAt(1).isSelected());
        // The banner advances by itself. The wait holds until page 1 is current and the selection
        // has moved from the first dot to the second.
        TestSupport.waitFor("banner scrolls on", () -> vp.getCurrentItem() == 1
                && dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());

        // The ad image opens its link as an ACTION_VIEW Intent for the jump page rather than an
        // in-app screen.
        click(main.findViewById(R.id.iv_ad));
        Intent ad = TestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals(base() + "/web/page/jump.html", ad.getDataString());

        // Each banner child is clicked in turn. An Intent with a component (an in-app screen)
        // contributes its parentId extra, one without contributes its data URL. Collecting into a
        // set makes the check independent of child order; the expected set is "c1" and the news
        // page for n1.
        Set<String> targets = new HashSet<>();
        for (int i = 0; i < vp.getChildCount(); i++) {
            vp.getChildAt(i).performClick();
            Intent b = TestSupport.nextStarted(main);
            targets.add(b.getComponent() != null ? b.getStringExtra("parentId") : b.getDataString());
        }
        assertEquals(new HashSet<>(Arrays.asList("c1", base() + "/web/page/news.html?id=n1")), targets);
    }

    /** Threads started after before that wait in a scheduled executor's queue: the banner timer. */
    private static boolean timerAlive(Set<Thread> before) {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (!before.contains(t.getKey()) && Arrays.toString(t.getValue()).contains("DelayedWorkQueue")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeViewMadeAgainShowsEachBannerOnceAndItsTimerEndsWithTheScreen() {
        // The thread snapshot is taken first so threads left by earlier tests are never taken for
        // this screen's timer.
        final Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // A screen left at once: its answers, coming later, neither crash nor start a timer.
        TestSupport.server().hold = new CountDownLatch(1);
        // The activity runs through its whole lifecycle to destroy while the hold latch is set.
        // Counting down afterwards lets the answers reach a screen that is already gone.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        TestSupport.server().hold.countDown();
        // Reset to null so the requests of the second screen below are not held.
        TestSupport.server().hold = null;
        TestSupport.waitFor("answers to a screen left", () -> !ShadowDialog.getLatestDialog().isShowing());

        // The controller is kept so this activity can be paused, stopped and destroyed at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        final ViewPager first = (ViewPager) main.findViewById(R.id.f_shouye_banner_vp);
        TestSupport.waitFor("banners", () -> first.getAdapter().getCount() == 2);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Detaching and re-attaching the home fragment with commitNow rebuilds its view at once,
        // so the banners are requested and drawn a second time.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        final ViewGroup dots = (ViewGroup) main.findViewById(R.id.f_shouye_indicator_layout);
        // The grade menu's answer, which the dialog waits on, comes in before the screen ends.
        TestSupport.waitFor("banners and grades again",
                () -> dots.getChildCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        // The pager is looked up again because the rebuilt view holds a new one. A count of 2, not
        // 4, shows that each banner appears once after the rebuild.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.f_shouye_banner_vp)).getAdapter().getCount());
        controller.pause().stop().destroy();
        // Once the screen is destroyed, no timer thread started during this test may remain.
        TestSupport.waitFor("banner timer ended", () -> !timerAlive(before));
    }

    @Test
    public void aStoredGradeBeyondAShorterMenuFallsBackToTheFirst() {
        // Position 5 lies beyond a menu of two grades; main() must then settle on the first grade,
        // g1, instead of failing.
        PreferencesUtil.setMenuPosition(app, "menuPosition", 5);
        assertEquals("g1", main().mMenuId);
    }

    @Test
    public void gradeMenuOpensOnFirstStartOnlyAndItsChoiceIsKept() {
        MainActivity main = main();
        final View menu = main.findViewById(R.id.f_cs_sm);
        // Scroll offsets mean something only after layout, so the check waits for a width above 0.
        TestSupport.waitFor("laid out", () -> menu.getWidth() > 0);
        // A scrollX of 0 means the side menu is open; on a first start it opens without any tap.
        assertEquals("open by itself", 0, menu.getScrollX());
        final RecyclerView grades = (RecyclerView) main.findViewById(R.id.layout_menu_recycler);
        TestSupport.waitFor("grade rows", () -> grades.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, grades.getAdapter().getItemCount()); // 历年真题 dropped
        click(grades.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("g2", main.mMenuId);
        // The chosen position is written asynchronously, so the test waits until the stored value
        // is 1, the second row.
        TestSupport.waitFor("choice kept", () -> PreferencesUtil.getMenuPosition(main, "menuPosition", 0) == 1);

        // A second MainActivity reads stored position 1, so it starts on g2 and leaves the menu
        // closed (scrollX above 0).
        MainActivity again = main();
        assertEquals("g2", again.mMenuId);
        final View menu2 = again.findViewById(R.id.f_cs_sm);
        TestSupport.waitFor("laid out", () -> menu2.getWidth() > 0);
        assertTrue("closed on a later start", menu2.getScrollX() > 0);
        // The teach material tile passes the chosen grade's id, g2 here, where the first test of
        // tiles sees g1.
        click(again.findViewById(R.id.ll_online_teach_material));
        assertEquals("g2", started(again, TeachMaterialActivity.class).getStringExtra("id"));
    }

    @Test
    public void tilesOpenTheirScreensAndGatedOnesAskALoggedOutUserToLogIn() {
        MainActivity main = main();
        assertEquals("直播课堂", ((TextView) main.findViewById(R.id.tv_live_class)).getText().toString());
        // With no user logged in, the practice and marking tiles each start LoginActivity instead
        // of their screens.
        click(main.findViewById(R.id.ll_online_practice));
        started(main, LoginActivity.class);
        click(main.findViewById(R.id.ll_marking_service));
        started(main, LoginActivity.class);
        click(main.findViewById(R.id.ll_live_classroom));
        // Besides its title, this Intent carries the two-grade menu list as parcelables.
        Intent live = started(main, RecordReplayActivity.class);
        assertEquals("直播课堂", live.getStringExtra("title"));
        assertEquals(2, live.getParcelableArrayListExtra("menu_list").size());
        click(main.findViewById(R.id.ll_record_replay));
        assertEquals(0, started(main, LiveClassActivity.class).getIntExtra("menu_position", -1));
        click(main.findViewById(R.id.ll_exam_history));
        started(main, OldExamListActivity.class);
        click(main.findViewById(R.id.ll_online_teach_material));
        assertEquals("g1", started(main, TeachMaterialActivity.class).getStringExtra("id"));
        click(main.findViewById(R.id.ll_offline_service));
        started(main, OfflineServiceActivity.class);
        click(main.findViewById(R.id.ll_my_collection));
        assertEquals("我的收藏", started(main, MyCollectionActivity.class).getStringExtra("csType"));
        // This tile only shows a toast; the assertNull proves it started nothing.
        click(main.findViewById(R.id.ll_pratice_match));
        assertEquals("建设中", TestSupport.lastToast());
        assertNull(TestSupport.nextStarted(main));
    }

    @Test
    public void loggedInUserOpensPracticeAndMarking() {
        // The seed user is logged in before MainActivity is built, so the gated tiles open their
        // own screens.
        TestSupport.loginSeedUser(app);
        MainActivity main = main();
        click(main.findViewById(R.id.ll_online_practice));
        Intent practice = started(main, ChoiceQuestionActivity.class);
        assertEquals("在线刷题", practice.getStringExtra("csType"));
        // The practice screen gets the current grade's id, g1, as csMenuId.
        assertEquals("g1", practice.getStringExtra("csMenuId"));
        click(main.findViewById(R.id.ll_marking_service));
        started(main, OnlineServiceActivity.class);
    }

    @Test
    public void goodLoginCachesTheUserAndCloses() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_loginPhone, "13800000001");
        type(login, R.id.et_loginPw, "123456");
        click(login.findViewById(R.id.tv_loginPost));
        // The login answer arrives asynchronously, so the test waits for the screen to finish
        // before reading the cache.
        TestSupport.waitFor("closed", login::isFinishing);
        assertEquals("u1", VipUserCache.getUserId(app));
        assertEquals("13800000001", VipUserCache.getPhone(app));
        // The cached icon is the server base joined with /uploadFile/icon/ and the icon file the
        // server holds for u1.
        assertEquals(TestSupport.server().baseUrl() + "/uploadFile/icon/u1.png", VipUserCache.getUserIcon(app));
    }

    @Test
    public void loginRefusesWrongPasswordMalformedPhoneAndEmptyPassword() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_loginPhone, "13800000001");
        type(login, R.id.et_loginPw, "654321");
        click(login.findViewById(R.id.tv_loginPost));
        // Only the wrong password needs the server, so only this message is waited for. The two
        // checks after it are made locally and are asserted at once.
        TestSupport.waitFor("server's message", () -> "密码错误".equals(TestSupport.lastToast()));
        type(login, R.id.et_loginPhone, "23800000001");
        click(login.findViewById(R.id.tv_loginPost));
        assertEquals("手机号格式不正确", TestSupport.lastToast());
        type(login, R.id.et_loginPhone, "13800000001");
        // A password of one space is refused with the same message as an empty one.
        type(login, R.id.et_loginPw, " ");
        click(login.findViewById(R.id.tv_loginPost));
        assertEquals("请输入密码", TestSupport.lastToast());
        assertFalse(login.isFinishing());
        // None of the three attempts cached a user or closed the screen.
        assertNull(VipUserCache.getUserId(app));
    }

    @Test
    public void loginOpensForgetPasswordAndRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_login_forgetPw));
        // The forgot-password link opens ResetPWActivity with the extra forget set to "forget".
        assertEquals("forget", started(login, ResetPWActivity.class).getStringExtra("forget"));
        click(login.findViewById(R.id.regist_tv));
        started(login, RegisterActivity.class);
    }

    /**
     * Builds MainActivity and taps the member center tab.
     */
    private static MainActivity memberTab() {
        MainActivity main = main();
        click(main.findViewById(R.id.layout_1));
        return main;
    }

    @Test
    public void memberCenterShowsPhoneAndMembershipAndOpensTheCard() {
        // a user of this test alone: others may pay for the seed user's membership
        TestSupport.server().state.addUser("13900000001", "123456", "会员甲", "icon/vip.png", "u_vip");
        // The cached id makes the member center load this user rather than the seed user.
        VipUserCache.setUserId(app, "u_vip");
        final MainActivity main = memberTab();
        final TextView phone = (TextView) main.findViewById(R.id.tv_phone);
        TestSupport.waitFor("phone", () -> "13900000001".equals(phone.getText().toString()));
        // A user without membership sees no member label and does see the open-card button.
        assertEquals(View.GONE, main.findViewById(R.id.tv_is_member).getVisibility());
        View open = main.findViewById(R.id.tv_open_member_card);
        assertEquals(View.VISIBLE, open.getVisibility());
        click(open);
        // The open-card button starts PurchaseActivity with type 2.
        assertEquals(2, started(main, PurchaseActivity.class).getIntExtra("type", -1));

        // After the payment is recorded, a fresh MainActivity loads the member state again.
        TestSupport.markPaid("u_vip", "m1");
        final MainActivity paid = memberTab();
        final TextView member = (TextView) paid.findViewById(R.id.tv_is_member);
        TestSupport.waitFor("member", () -> member.getVisibility() == View.VISIBLE);
        // The expected end date is now plus 365 days, formatted yyyy.MM.dd. The L keeps the
        // product in long: 365*24*3600*1000 is 31,536,000,000 ms, well past the int maximum of
        // about 2.1 billion.
        String end = new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        assertEquals("VIP会员(有效期到" + end + ")", member.getText().toString());
        assertEquals(View.GONE, paid.findViewById(R.id.tv_open_member_card).getVisibility());
    }

    @Test
    public void newsTabListsTheFirstPageAndOpensARow() {
        final MainActivity main = main();
        click(main.findViewById(R.id.layout_2));
        final ListView list = (ListView) main.findViewById(R.id.lvInfoList);
        // The first page holds 10 rows. Inside the tab the back arrow is gone, unlike on the
        // standalone news screen below.
        TestSupport.waitFor("page 1", () -> list.getAdapter().getCount() == 10);
        assertEquals(View.GONE, main.findViewById(R.id.img_cInfo_back).getVisibility());
        TestSupport.waitFor("rows", () -> list.getChildCount() > 0);
        // A tap on the first row opens the detail screen with that row's title and the news page
        // URL for n1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = started(main, CourseInfoDetailActivity.class);
        assertEquals("司法考试资讯1：报名时间公布", detail.getStringExtra("title"));
        assertEquals(base() + "/web/page/news.html?id=n1", detail.getStringExtra("url"));
    }

    @Test
    public void newsScreenPagesOnPullUpAndReloadsOnPullDown() {
        // The standalone news screen, which has a back arrow that finishes it.
        final Activity news = Robolectric.buildActivity(CourseInfoListActivity.class).setup().get();
        final ListView list = (ListView) news.findViewById(R.id.lvInfoList);
        View pullLayout = news.findViewById(R.id.infoListPullLayout);
        TestSupport.waitFor("page 1", () -> list.getAdapter().getCount() == 10);
        // Row 9 is the last of 10; it must be visible before a pull-up counts as being at the end.
        list.setSelection(9);
        TestSupport.waitFor("at the end", () -> list.getLastVisiblePosition() == 9);
        pull(pullLayout, 400, 100);
        // Page 2 adds 2 rows, so the count goes from 10 to 12.
        TestSupport.waitFor("page 2", () -> list.getAdapter().getCount() == 12);
        list.setSelection(0);
        TestSupport.waitFor("at the top", () -> list.getFirstVisiblePosition() == 0);
        pull(pullLayout, 100, 400);
        // A pull-down at the top reloads page 1 and replaces the rows, so the count drops back to
        // 10 instead of growing.
        TestSupport.waitFor("reloaded", () -> list.getAdapter().getCount() == 10);
        View back = news.findViewById(R.id.img_cInfo_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        click(back);
        assertTrue(news.isFinishing());
    }

    @Test
    public void newsFailedPullsSkipNoPageAndEmptyTheListOnScreen() {
        final Activity news = Robolectric.buildActivity(CourseInfoListActivity.class).setup().get();
        final ListView list = (ListView) news.findViewById(R.id.lvInfoList);
        final View pullLayout = news.findViewById(R.id.infoListPullLayout);
        TestSupport.waitFor("page 1", () -> list.getAdapter().getCount() == 10);
        // The server's answers map is keyed by request path; the finally clears it so later tests
        // get normal answers.
        Map<String, String> answers = TestSupport.server().state.answers;
        String path = "/web/userInfo/courseInformation";
        try {
            answers.put(path, ""); // a server error
            list.setSelection(9);
            TestSupport.waitFor("at the end", () -> list.getLastVisiblePosition() == 9);
            pull(pullLayout, 400, 100);
            // The pull-up is over once the loading text is gone from the layout.
            TestSupport.waitFor("pull-up failed", () -> !TestSupport.texts(pullLayout).contains("正在加载"));
            answers.remove(path);
            pull(pullLayout, 400, 100);
            // After a failed pull-up the next one still brings page 2 (12 rows), so the failure
            // did not move the page on.
            TestSupport.waitFor("page 2 next", () -> list.getAdapter().getCount() == 12);
            answers.put(path, "");
            list.setSelection(0);
            TestSupport.waitFor("at the top", () -> list.getFirstVisiblePosition() == 0);
            pull(pullLayout, 100, 400);
            TestSupport.waitFor("pull-down failed", () -> !TestSupport.texts(pullLayout).contains("正在刷新"));
            // The scroll makes the list redraw, as a finger would, before its count is read; a
            // failed pull-down leaves it at 0 rows.
            list.scrollListBy(list.getHeight()); // a finger moves the rows on
            assertEquals(0, list.getCount());
        } finally {
            answers.clear();
        }
    }

    @Test
    public void webViewLoadsItsUrlOrTheAddressJumpUrlAnswers() {
        String page = base() + "/web/page/news.html?id=n2";
        Activity given = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", page)).setup().get();
        // A url extra is loaded straight away, so it is checked with no wait.
        assertEquals(page, shadowOf((WebView) given.findViewById(R.id.webId)).getLastLoadedUrl());

        // Without a url extra the screen asks the server for an address and loads whatever page it
        // answers, here the jump page.
        Activity jump = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        final WebView web = (WebView) jump.findViewById(R.id.webId);
        TestSupport.waitFor("jump page", () -> (base() + "/web/page/jump.html").equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() {
        // The version name is set before the activity is built because the screen reads it when it
        // is created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.3.4";
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("2.3.4", ((TextView) about.findViewById(R.id.tv_appVersionNum)).getText().toString());
        click(about.findViewById(R.id.rl_yhxy));
        started(about, UserAgreementActivity.class);

        Activity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        WebView web = (WebView) agreement.findViewById(R.id.webView_agreement);
        // The agreement is loaded from a bundled asset file, not from the server.
        assertEquals("file:///android_asset/ysxy.html", shadowOf(web).getLastLoadedUrl());
    }
}
