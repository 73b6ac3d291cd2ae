/*
 * Drives the shop screens under Robolectric against the server that TestSupport starts, and checks
 * lists, tabs, started intents, toasts and saved orders. Each test builds an activity with
 * Robolectric.buildActivity(...).setup(). It then alternates actions with TestSupport.waitFor,
 * which idles the main looper until replies from background requests have reached the views.
 * Started intents are read back one at a time with TestSupport.nextStarted, and toasts with
 * TestSupport.lastToast. The server is one static instance for the JVM, so tests that put entries
 * into its state's answers clear them in finally.
 */
package com.renvavel.slznz;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.activity.ClassDetailActivity;
import com.renvavel.slznz.activity.DownFileListActivity;
import com.renvavel.slznz.activity.DownLoadingActivity;
import com.renvavel.slznz.activity.MyOrderActivity;
import com.renvavel.slznz.activity.OfflineServiceActivity;
import com.renvavel.slznz.activity.OnlineServiceActivity;
import com.renvavel.slznz.activity.PaymentActivity;
import com.renvavel.slznz.activity.PurchaseActivity;
import com.renvavel.slznz.activity.QQGroupActivity;
import com.renvavel.slznz.adapter.OfflineAdapter;
import com.renvavel.slznz.bean.CourseParentBean;
import com.renvavel.slznz.bean.LiveBean;
import com.renvavel.slznz.bean.OfflineBean;
import com.renvavel.slznz.bean.TestMenuBean;
import com.renvavel.slznz.data.CourseParentDownDataManager;
import com.renvavel.slznz.data.CreateDBTable;
import com.renvavel.slznz.utils.VipUserCache;
import com.wxx.mylibrary.views.recycler.MyViewHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Services, purchase and orders, the QQ group, the cache list and live-course payment. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    /**
     * The application Robolectric creates for the current test; values written through it, such as
     * the cached user id, are in place before each activity is built.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * TestSupport.server() starts the server only on its first call and returns the same instance
     * afterwards, so calling it here as well as from the application shadow does no harm.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /**
     * Builds a fresh view for position i with no recycled view and returns its visible, non-empty
     * texts in layout order. Hidden views are skipped, so list indexes in the assertions count
     * only what is shown.
     */
    private static List<String> row(ListView list, int i) {
        return TestSupport.texts(list.getAdapter().getView(i, null, list));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** ButterKnife ignores a click until its re-enable runnable has run on the main looper. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling right after the click runs the queued re-enable, so each tap in a loop such as
        // the purchase form steps reaches its handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void clickAd(Activity a, String page) {
        View ad = a.findViewById(R.id.iv_ad);
        // Clicking before a listener is attached would start nothing, and nextStarted would then
        // return null.
        TestSupport.waitFor("ad", ad::hasOnClickListeners);
        ad.performClick();
        Intent view = TestSupport.nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the page suffix is checked, since the base part is the jump URL that TestSupport
        // sets from the server.
        assertTrue(view.getDataString().endsWith("/web/page/" + page));
    }

    @Test
    public void onlineServiceTabsAdAndAppointOrPurchase() {
        TestSupport.loginSeedUser(app);
        Activity a = Robolectric.buildActivity(OnlineServiceActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list_view);
        // The first tab's rows arrive asynchronously, so the count is polled rather than asserted.
        TestSupport.waitFor("申论批改", () -> list.getCount() == 2);
        // Row texts are title, teacher, price and action; row 0 offers an appointment, and row 1 a
        // purchase, as its fourth text shows.
        assertEquals(Arrays.asList("申论批改", "主讲:陈静", "￥199.0", "预约"), row(list, 0));
        assertEquals("购买", row(list, 1).get(3));

        // Clicks the action view inside a freshly built row, which starts PurchaseActivity with
        // that row's data as extras.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_appoint).performClick();
        Intent appoint = TestSupport.nextStarted(a);
        assertEquals(PurchaseActivity.class.getName(), appoint.getComponent().getClassName());
        // The appointment sends type 0 and the purchase sends type 1; the intro extra begins with
        // the teacher's name.
        assertEquals(0, appoint.getIntExtra("type", -1));
        assertEquals("s1", appoint.getStringExtra("targetId"));
        assertTrue(appoint.getStringExtra("teacher_intro").startsWith("陈静"));
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_purchase).performClick();
        Intent buy = TestSupport.nextStarted(a);
        assertEquals(1, buy.getIntExtra("type", -1));
        assertEquals(99.0, buy.getDoubleExtra("price", 0), 0);

        TabLayout tabs = (TabLayout) a.findViewById(R.id.tab);
        // Selecting a tab reloads the list, so each wait checks both the new count and the new
        // title and cannot pass on the old rows.
        tabs.getTabAt(1).select();
        TestSupport.waitFor("知识点精讲预约", () -> list.getCount() == 1 && row(list, 0).contains("知识点精讲预约"));
        tabs.getTabAt(2).select();
        TestSupport.waitFor("精品一对一预约", () -> list.getCount() == 1 && row(list, 0).contains("精品一对一预约"));
        clickAd(a, "ad003.html");
    }

    @Test
    public void offlineServiceTypeAndProvinceTabsAdAndRow() {
        // The two entries become the type tabs, and menu_position 0 selects the first, so the
        // first rows are for province tab 0 and type g1.
        ArrayList<TestMenuBean> menus = new ArrayList<>();
        for (String[] g : new String[][]{{"g1", "客观题"}, {"g2", "主观题"}}) {
            TestMenuBean m = new TestMenuBean();
            m.setId(g[0]);
            m.setTitle(g[1]);
            menus.add(m);
        }
        Activity a = Robolectric.buildActivity(OfflineServiceActivity.class, new Intent()
                .putParcelableArrayListExtra("menu_list", menus).putExtra("menu_position", 0)).setup().get();
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.recycler_view);
        TabLayout types = (TabLayout) a.findViewById(R.id.tab_type);
        TabLayout provinces = (TabLayout) a.findViewById(R.id.tab_province);
        TestSupport.waitFor("北京客观题", () -> rows.getAdapter().getItemCount() == 1
                && TestSupport.texts(rows).toString().contains("北京客观题面授班"));
        // Three areas from the server give three province tabs, the second named 上海.
        assertEquals(3, provinces.getTabCount());
        assertEquals("上海", provinces.getTabAt(1).getText());

        provinces.getTabAt(1).select();
        TestSupport.waitFor("上海客观题", () -> TestSupport.texts(rows).toString().contains("上海客观题面授班"));
        // Returning to province 0 before changing the type shows that a type change keeps the
        // chosen province: the next rows are 北京 with type g2.
        provinces.getTabAt(0).select();
        TestSupport.waitFor("北京客观题 again", () -> TestSupport.texts(rows).toString().contains("北京客观题面授班"));
        types.getTabAt(1).select();
        TestSupport.waitFor("北京主观题", () -> rows.getAdapter().getItemCount() == 1
                && TestSupport.texts(rows).toString().contains("北京主观题面授班"));

        // findViewHolderForAdapterPosition returns a holder only for a laid-out row, which setup
        // and the idles in waitFor have produced. Clicking it opens the class detail for id o3.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = TestSupport.nextStarted(a);
        assertEquals(ClassDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("o3", open.getStringExtra("id"));
        clickAd(a, "ad001.html");

        // no provinces: no province tabs, and a type tab asks for nothing
        TestSupport.server().state.answers.put("/api/commodity/sysArea", "{\"status\":true,\"data\":[]}");
        // The answers entry makes the area request return an empty list; finally removes it so
        // later tests get the usual replies.
        try {
            Activity none = Robolectric.buildActivity(OfflineServiceActivity.class, new Intent()
                    .putParcelableArrayListExtra("menu_list", menus)).setup().get();
            long t0 = System.currentTimeMillis();
            View ad = none.findViewById(R.id.iv_ad);
            // A listener on the ad alone does not show that the other replies have landed, so the
            // wait also lets at least 500 ms pass before the type tab is selected.
            TestSupport.waitFor("answers", () -> ad.hasOnClickListeners() && System.currentTimeMillis() > t0 + 500);
            ((TabLayout) none.findViewById(R.id.tab_type)).getTabAt(1).select();
            // With an empty area list, no province tab exists even after a type change.
            assertEquals(0, ((TabLayout) none.findViewById(R.id.tab_province)).getTabCount());
        } finally {
            TestSupport.server().state.answers.clear();
        }
    }

    @Test
    public void aReusedOfflineRowShowsTheFirstThreeOfFourTeachers() {
        // fastjson accepts unquoted keys and single quotes, so this compact text builds two beans:
        // one with one teacher, then one with four.
        OfflineAdapter adapter = new OfflineAdapter(app, R.layout.item_offline_service_class, JSON.parseArray(
                "[{teacherList:[{name:'甲'}]},{teacherList:[{name:'乙'},{name:'丙'},{name:'丁'},{name:'戊'}]}]", OfflineBean.class));
        // The FrameLayout only serves as the inflation parent; the single holder is bound twice to
        // imitate RecyclerView reuse.
        MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        List<String> texts = TestSupport.texts(row.itemView);
        // After rebinding to the four-teacher row, the holder shows 乙, 丙 and 丁 and keeps nothing
        // from the first bind; the fourth teacher is not checked.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("乙", "丙", "丁")) && !texts.contains("甲"));
    }

    @Test
    public void purchaseFormRefusesEachFieldThenAlipayEndsUnpaidInMyOrders() {
        // A user id of its own lets MyOrderActivity later list only this test's order, which is
        // why the count must be exactly 1.
        VipUserCache.setUserId(app, "u_buyer");
        Activity a = Robolectric.buildActivity(PurchaseActivity.class, new Intent().putExtra("type", 1)
                .putExtra("targetId", "s4").putExtra("price", 99.0).putExtra("course_intro", "论述题批改与点评。")).setup().get();
        assertEquals("购买", text(a, R.id.tv_title));
        // Each row holds name, phone, address, email and the expected toast. The fields are
        // checked in that order, so each step fixes one field and leaves the next one wrong.
        // 12345678901 is refused as a phone while 13800000001 passes, and the email is refused
        // both as zs@example and when empty.
        String[][] steps = {
                {"", "", "", "", "名字填写有误"},
                {"张三", "12345678901", "", "", "电话填写有误"},
                {"张三", "13800000001", "", "", "地址填写有误"},
                {"张三", "13800000001", "北京市海淀区", "zs@example", "邮箱填写有误"},
                {"张三", "13800000001", "北京市海淀区", "", "邮箱填写有误"}};
        for (String[] s : steps) {
            type(a, R.id.et_name, s[0]);
            type(a, R.id.et_phone, s[1]);
            type(a, R.id.et_address, s[2]);
            type(a, R.id.et_email, s[3]);
            // Without the reset, a missing toast would read as the previous step's message; steps
            // four and five expect the same text, so the fifth could pass unchecked.
            ShadowToast.reset();
            tap(a, R.id.tv_purchase);
            assertEquals(s[4], TestSupport.lastToast());
        }
        type(a, R.id.et_email, "zs@example.com");
        tap(a, R.id.tv_purchase);
        // PayTask.payV2 here always answers resultStatus 6001, so the valid form ends in the
        // payment-failed toast and the screen stays open.
        TestSupport.waitFor("支付失败", () -> "支付失败".equals(TestSupport.lastToast()));
        assertFalse(a.isFinishing());

        Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.list_view);
        // The failed payment still leaves one order: title of target s4, unpaid, Alipay, 99.0.
        TestSupport.waitFor("the order", () -> list.getCount() == 1);
        assertEquals(Arrays.asList("论述题批改", "支付失败", "支付宝", "￥99.0"), row(list, 0));
    }

    @Test
    public void memberCardLoadsForType2AndWechatIsNotInstalled() {
        TestSupport.loginSeedUser(app);
        // Type 2 needs no price extra; the card's 398.0 is loaded afterwards, so the price view is
        // polled before the other texts are compared.
        Activity a = Robolectric.buildActivity(PurchaseActivity.class, new Intent().putExtra("type", 2)).setup().get();
        TestSupport.waitFor("member card", () -> "￥398.0".equals(text(a, R.id.tv_member_price)));
        assertEquals("(年度会员卡)", text(a, R.id.tv_text2));
        assertEquals("￥398.0", text(a, R.id.tv_price));
        // tap idles the looper after WeChat is chosen, so the purchase tap that follows is not
        // dropped by the click debounce.
        tap(a, R.id.ll_wechat);
        tap(a, R.id.tv_purchase);
        TestSupport.waitFor("未安装微信", () -> "未安装微信".equals(TestSupport.lastToast()));
        // the WeChat order is recorded at the card's price
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.list_view);
        // At least one order is required rather than exactly one, which allows other orders of u1,
        // and this WeChat order is expected at row 0.
        TestSupport.waitFor("the order", () -> list.getCount() >= 1);
        assertEquals(Arrays.asList("年度会员卡", "支付失败", "微信", "￥398.0"), row(list, 0));
    }

    @Test
    public void myOrdersArePagedByPullUp() {
        // Status i % 2 + 1 gives even i status 1 and odd i status 2, e.g. 订单12 gets 1 and 订单11
        // gets 2.
        for (int i = 1; i <= 12; i++) {
            TestSupport.server().state.addOrder("u_orders", "t" + i, "订单" + i, "1.0", "支付宝", i % 2 + 1);
        }
        VipUserCache.setUserId(app, "u_orders");
        Activity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list_view);
        TestSupport.waitFor("page 1", () -> list.getCount() == 10);
        // The newest order comes first and the first page holds ten rows; 订单12 (status 1) reads
        // paid and 订单11 (status 2) reads unpaid.
        assertEquals(Arrays.asList("订单12", "支付成功", "支付宝", "￥1.0"), row(list, 0));
        assertEquals("支付失败", row(list, 1).get(1));

        View pull = a.findViewById(R.id.pullLayout);
        // Down at y 600 and up at y 100, 100 ms apart, drag upward by 500 px; both events share
        // downTime t, so they form one gesture that the pull layout takes as a pull-up.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        // The second page adds the remaining two orders, so the oldest, 订单1, lands at index 11.
        TestSupport.waitFor("page 2", () -> list.getCount() == 12);
        assertEquals("订单1", row(list, 11).get(0));

        // a failed load ends the pull
        TestSupport.server().state.answers.put("/api/resource/userOrderList", "");
        // An empty body for the order list makes the next load fail; the wait passes only once the
        // loading text is gone, so the pull must also end on failure.
        try {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
            TestSupport.waitFor("pull done", () -> !TestSupport.texts(pull).contains("正在加载"));
        } finally {
            TestSupport.server().state.answers.clear();
        }
    }

    @Test
    public void qqGroupNumberCopiedOpenQQAndInvite() {
        Activity a = Robolectric.buildActivity(QQGroupActivity.class).setup().get();
        // Once the group number has arrived, the clipboard is expected to hold it too, as the next
        // lines check.
        TestSupport.waitFor("group number", () -> "123456789".equals(text(a, R.id.tv_groupNum)));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clip.getPrimaryClip().getItemAt(0).getText().toString());

        a.findViewById(R.id.img_jumpTo).performClick();
        // The QQ check answers during the click, so this toast is asserted without waiting.
        assertEquals("请检查是否安装QQ", TestSupport.lastToast());
        a.findViewById(R.id.img_inviteFriend).performClick();
        // Sharing reports its error through Tencent.shareToQQ, which posts to the main looper, so
        // this toast needs waitFor.
        TestSupport.waitFor("share error", () -> "分享失败: 未安装QQ".equals(TestSupport.lastToast()));
    }

    @Test
    public void downFileListShowsSizesAndCachedCourses() {
        // The database must exist before addParent writes the course row.
        CreateDBTable.initDataBase(app);
        CourseParentBean course = new CourseParentBean();
        course.setParentId("c1");
        course.setParentName("民法基础精讲");
        course.setParentState(CourseParentBean.ParentDOWNLOAD_SUCCESS);
        CourseParentDownDataManager.addParent(app, course);

        Activity a = Robolectric.buildActivity(DownFileListActivity.class).setup().get();
        // Sizes depend on the host, so only the shape is checked, e.g. 已缓存1.5M and 剩余20G可用.
        assertTrue(text(a, R.id.id_df_size_sum).matches("已缓存[0-9.]+[KMG]"));
        assertTrue(text(a, R.id.id_df_surplus).matches("剩余\\d+G可用"));
        ListView list = (ListView) a.findViewById(R.id.lvDownFile);
        TestSupport.waitFor("cached course", () -> list.getCount() == 1);
        assertEquals(Arrays.asList("民法基础精讲"), row(list, 0));
        // performItemClick runs the list's item listener for position 0, which opens the download
        // screen for course c1.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = TestSupport.nextStarted(a);
        assertEquals(DownLoadingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c1", open.getStringExtra("downParentId"));
    }

    @Test
    public void paymentPumpkinRefusedAlipayUnpaidWechatNotInstalled() {
        VipUserCache.setUserId(app, "u_payer");
        // fastjson builds a live course priced '99', which the screen shows as ¥99.
        LiveBean live = JSON.parseObject("{course_id:'L2',course_name:'刑法冲刺直播班',"
                + "lvCourse:{courseTitle:'刑法冲刺直播班',coursePrice:'99'}}", LiveBean.class);
        Activity a = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("liveBean", live)).setup().get();
        assertEquals("¥99", text(a, R.id.id_price));
        View pay = a.findViewById(R.id.id_pay);

        // The default method is refused for pumpkin balance; then Alipay ends unpaid and WeChat
        // reports not installed, and none of the three closes the screen.
        pay.performClick();
        TestSupport.waitFor("pumpkins", () -> "南瓜币余额不足".equals(TestSupport.lastToast()));
        a.findViewById(R.id.id_aliapy).performClick();
        pay.performClick();
        TestSupport.waitFor("支付失败", () -> "支付失败".equals(TestSupport.lastToast()));
        a.findViewById(R.id.id_wechat_apy).performClick();
        pay.performClick();
        // This toast is asserted without waiting, because the WeChat check happens during the
        // click.
        assertEquals("未安装微信", TestSupport.lastToast());
        assertFalse(a.isFinishing());

        // a course with no price costs no pumpkins
        live.getLvCourse().setCoursePrice("");
        Activity free = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("liveBean", live)).setup().get();
        free.findViewById(R.id.id_pay).performClick();
        TestSupport.waitFor("paid", () -> "支付成功".equals(TestSupport.lastToast()));
        // Finishing shows that a successful payment closes the screen, unlike the three failed
        // attempts above.
        assertTrue(free.isFinishing());
    }
}
