/*
 * Robolectric tests that drive the live-course screens against the stub server, which is started
 * once per class; each test logs the seed user in first. Most tests build a screen from a real
 * intent, click its views, then wait on a label, toast, list row or started activity through the
 * helpers at the end. openDetail chains the steps from the course list to a built detail screen.
 * waitForRow, waitForStarted, waitForText and waitForToast wrap TestSupport.waitFor, so an
 * asynchronous server answer can arrive before the next step runs. The last two tests call the
 * list adapter and LiveBean directly and need no screen.
 */
package com.renvavel.slznz;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.activity.KechengActivity;
import com.renvavel.slznz.activity.LiveCourseDetailActivity;
import com.renvavel.slznz.activity.LiveNativeActivity;
import com.renvavel.slznz.activity.PaymentActivity;
import com.renvavel.slznz.adapter.LiveCourseListAdapter;
import com.renvavel.slznz.bean.FirstLiveBean;
import com.renvavel.slznz.bean.LiveBean;
import com.renvavel.slznz.utils.VipUserCache;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live courses: the course list, the detail's action button, 我的课程, the live room, payment. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    // seed (stubs/server/data.json): free, not started; paid, not joined by u1
    private static final String FREE_COURSE = "法理学入门直播";
    /**
     * Seeded as paid and not joined by u1, so its detail offers 购买 and clicking it leads to
     * payment.
     */
    private static final String PAID_COURSE = "刑法冲刺直播班";

    /**
     * Runs once before any test, and so before the per-test login that needs the server.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void login() {
        // Sets the seed user again before each test, because other tests clear or replace the
        // cached user.
        TestSupport.loginSeedUser(RuntimeEnvironment.getApplication());
    }

    @Test
    public void freeCourseIsJoinedAndItsRoomEnteredFromMyCourses() {
        // The detail's action label depends on the loaded course state, so the test waits for it
        // instead of reading it at once.
        Activity detail = openDetail(FREE_COURSE);
        waitForText(detail, R.id.tv_liveDetailAction, "免费报名");
        assertEquals("免费", text(detail, R.id.tv_liveDetailPrice));
        // Joining the free course changes the same button's label to 进入直播, and that change
        // confirms the join.
        detail.findViewById(R.id.tv_liveDetailAction).performClick();
        waitForText(detail, R.id.tv_liveDetailAction, "进入直播");
        assertEquals("报名成功", TestSupport.lastToast());

        // A new KechengActivity loads 我的课程 from the server, so it must now list the course joined
        // above.
        Activity kecheng = Robolectric.buildActivity(KechengActivity.class).setup().get();
        kecheng.findViewById(R.id.tv_myCourse).performClick();
        final ListView mine = (ListView) kecheng.findViewById(R.id.lv_myCourseList);
        int row = waitForRow(mine, FREE_COURSE);
        click(mine, row);
        // The row click may start the room only after a server answer, so this waits on
        // peekNextStartedActivity before it takes the intent.
        Intent room = waitForStarted(kecheng);
        assertEquals(LiveNativeActivity.class.getName(), room.getComponent().getClassName());

        // The room is built from the started intent, so the course it names must come through the
        // extras.
        Activity live = Robolectric.buildActivity(LiveNativeActivity.class, room).setup().get();
        waitForText(live, R.id.tv_liveRoom, "已进入直播间：" + FREE_COURSE);
    }

    @Test
    public void myCoursesLoadAfterALoginWhileOpenAndATokenAfterLeavingIsDropped() {
        // A second user, enrolled in L1 only on the server, lets the list load without going
        // through the join flow.
        TestSupport.server().state.addUser("13900000002", "123456", "学员乙", "icon/u2.png", "u_enrolled");
        TestSupport.server().state.set(TestSupport.server().state.enrolments, "u_enrolled").add("L1");
        // Clearing the cache first makes KechengActivity start logged out; the user id is set only
        // after setup.
        VipUserCache.clearUser(RuntimeEnvironment.getApplication());
        ActivityController<KechengActivity> controller = Robolectric.buildActivity(KechengActivity.class).setup();
        Activity kecheng = controller.get();
        VipUserCache.setUserId(kecheng, "u_enrolled"); // logged in on another screen
        // The pause/resume cycle is the only event between the login and the 我的课程 click, so the
        // list must pick up the user there.
        controller.pause().resume();
        kecheng.findViewById(R.id.tv_myCourse).performClick();
        ListView mine = (ListView) kecheng.findViewById(R.id.lv_myCourseList);
        click(mine, waitForRow(mine, "民法直播公开课")); // not started: asks for a token
        // The activity is destroyed while the token request is still pending; the test passes once
        // the latest dialog is no longer showing.
        controller.pause().stop().destroy();
        TestSupport.waitFor("token answer", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paidCourseReachesPaymentAndStaysUnpaid() {
        Activity detail = openDetail(PAID_COURSE);
        waitForText(detail, R.id.tv_liveDetailAction, "购买");
        detail.findViewById(R.id.tv_liveDetailAction).performClick();
        // The detail starts payment for a result, so the intent is taken from the for-result queue
        // and kept to hand back below.
        ShadowActivity.IntentForResult pay = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), pay.intent.getComponent().getClassName());

        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup().get();
        // pumpkins are selected first: the seed user has too few
        payment.findViewById(R.id.id_pay).performClick();
        waitForToast("南瓜币余额不足");
        // Switches the payment method from the default before paying again, so the second attempt
        // reaches the failure toast and not the balance check.
        payment.findViewById(R.id.id_aliapy).performClick();
        payment.findViewById(R.id.id_pay).performClick();
        waitForToast("支付失败");
        assertFalse(payment.isFinishing());
        // A failed payment must neither finish the screen nor set the result code 111.
        assertNotEquals(111, shadowOf(payment).getResultCode());

        // back on the detail, a cancelled payment leaves the course to buy
        shadowOf(detail).receiveResult(pay.intent, Activity.RESULT_CANCELED, null);
        // Runs the work posted by receiveResult before the label is read; without this the
        // assertion could read the label before the detail has handled the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("购买", text(detail, R.id.tv_liveDetailAction));
    }

    @Test
    public void aReusedRowShowsNoEarlierPresenter() {
        // Four beans for one recycled row: A and its repeat name a presenter, B has no mtZhubo and
        // C has an empty one.
        List<LiveBean> beans = JSON.parseArray("[{course_name:'A',mtZhubo:{nickname:'李明'}},{course_name:'B'},"
                + "{course_name:'A',mtZhubo:{nickname:'李明'}},{course_name:'C',mtZhubo:{}}]", LiveBean.class);
        LiveCourseListAdapter adapter = new LiveCourseListAdapter(RuntimeEnvironment.getApplication(), beans);
        View row = adapter.getView(0, null, null);
        TextView teacher = (TextView) row.findViewById(R.id.tv_liveTeacher);
        assertEquals("李明", teacher.getText().toString());
        // The row from position 0 is passed back as convertView: positions 1 and 3 must blank the
        // teacher left by A, and position 2 must show it again.
        for (int i = 1; i < 4; i++) {
            adapter.getView(i, row, null);
            assertEquals(i == 2 ? "李明" : "", teacher.getText().toString());
        }
    }

    @Test
    public void beansWithoutACourseIdCompareAndHash() {
        // Both beans have a null course id, so equals and hashCode must handle null, and the
        // HashSet lookup checks that the two agree.
        LiveBean a = new LiveBean();
        LiveBean b = new LiveBean();
        assertEquals(a, b);
        assertTrue(new HashSet<>(Collections.singletonList(a)).contains(b));
        b.setCourse_id("L1");
        // Both directions are checked, so equals stays symmetric when only one side has an id.
        assertNotEquals(a, b);
        assertNotEquals(b, a);
    }

    /** KechengActivity's live list -> the named row -> LiveCourseDetailActivity. */
    private Activity openDetail(String courseName) {
        Activity kecheng = Robolectric.buildActivity(KechengActivity.class).setup().get();
        ListView list = (ListView) kecheng.findViewById(R.id.lv_kcChildList);
        int row = waitForRow(list, courseName);
        click(list, row);
        // The detail receives the whole LiveBean as the serializable extra liveBean, so the course
        // name is checked on that object.
        Intent intent = TestSupport.nextStarted(kecheng);
        assertEquals(LiveCourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(courseName, ((LiveBean) intent.getSerializableExtra("liveBean")).getCourse_name());
        return Robolectric.buildActivity(LiveCourseDetailActivity.class, intent).setup().get();
    }

    /**
     * Finds the first adapter position whose course name matches, waiting until the list has
     * loaded. The index is passed out through a one-element array, because the anonymous Callable
     * cannot assign a local; it stays -1 until a match is found.
     */
    private static int waitForRow(final ListView list, final String courseName) {
        final int[] row = {-1};
        TestSupport.waitFor("a row " + courseName, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Adapter adapter = list.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    Object item = adapter.getItem(i);
                    // 我的课程 rows hold a FirstLiveBean that wraps the LiveBean, and the main list
                    // holds the LiveBean itself; any other item type would fail the cast.
                    LiveBean bean = item instanceof FirstLiveBean ? ((FirstLiveBean) item).getData() : (LiveBean) item;
                    // The call runs on the expected name, so a bean whose course name is null
                    // counts as no match and does not throw.
                    if (courseName.equals(bean.getCourse_name())) {
                        row[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        return row[0];
    }

    private static void click(ListView list, int row) {
        // Builds a fresh row view for the position and passes the position as the item id too, as
        // the list's own click path would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static Intent waitForStarted(final Activity activity) {
        TestSupport.waitFor("a started activity", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so nextStarted below can still take it.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return TestSupport.nextStarted(activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(final Activity activity, final int id, final String expected) {
        TestSupport.waitFor(expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = activity.findViewById(id);
                // The view must be visible as well as show the text, so a hidden button that
                // already holds the label does not pass.
                return view.getVisibility() == View.VISIBLE && expected.equals(text(activity, id));
            }
        });
    }

    private static void waitForToast(final String expected) {
        TestSupport.waitFor(expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares against the latest toast only, so an earlier toast with the same text
                // counts until a newer one replaces it.
                return expected.equals(TestSupport.lastToast());
            }
        });
    }
}
