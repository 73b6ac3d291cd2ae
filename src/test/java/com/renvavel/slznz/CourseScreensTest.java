/*
 * Robolectric tests for the course screens. Each test opens a screen with the extras its caller
 * passes, then checks its rows, tab switches and the Intents it starts against the server's seed
 * data. Data arrives asynchronously, so checks go through waitFor helpers that poll a condition.
 * RecyclerViews are measured and laid out by hand before their rows are read. Some tests override
 * a server path with answer to force empty or failed replies, and clearAnswers removes those
 * overrides after every test so the shared server state does not carry over. Pull gestures are
 * sent as raw down, move and up touch events on the pull layouts.
 */
package com.renvavel.slznz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.activity.ChoiceQuestionActivity;
import com.renvavel.slznz.activity.CourseListActivity;
import com.renvavel.slznz.activity.FreeCourseActivity;
import com.renvavel.slznz.activity.LiveClassActivity;
import com.renvavel.slznz.activity.OldExamListActivity;
import com.renvavel.slznz.activity.PlayCourseActivity;
import com.renvavel.slznz.activity.PurchaseActivity;
import com.renvavel.slznz.activity.RecordReplayActivity;
import com.renvavel.slznz.activity.StudyPackageChildActivity;
import com.renvavel.slznz.activity.TeachMaterialActivity;
import com.renvavel.slznz.activity.TrialReadActivity;
import com.renvavel.slznz.adapter.LiveClassAdapter;
import com.renvavel.slznz.adapter.StudyPackChildListAdapter;
import com.renvavel.slznz.bean.LiveClassBean;
import com.renvavel.slznz.bean.TestMenuBean;
import com.renvavel.slznz.bean.TopCourseCateBean;
import com.renvavel.slznz.stubserver.State;
import com.wxx.mylibrary.views.recycler.MyViewHolder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course screens: replays, live classes, free/famous classes, exams, materials, packages. */
@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {

    /**
     * Started once per class. State on this server, such as answer overrides and orders, is shared
     * by every test, so tests that change it put it back.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    // ---- RecordReplay, LiveClass (HomeFragment passes the grade menu)

    @Test
    public void recordReplayShowsTheGradesSectionsAndPlaysARow() {
        // gradeMenu passes two grades with menu_position 0, so the screen starts on g1's tab.
        Activity a = open(RecordReplayActivity.class, gradeMenu().putExtra("title", "课堂"));
        final RecyclerView mr = (RecyclerView) a.findViewById(R.id.recycler_view1);
        final RecyclerView jr = (RecyclerView) a.findViewById(R.id.recycler_view2);
        // Tab titles follow the menu titles in the order passed.
        assertEquals(Arrays.asList("客观题", "主观题"), tabTitles(a));
        // mr and jr are two sections, each filled by its own request, so each is waited on
        // separately.
        waitForTexts(mr, "民法总则录播", "主讲：李明", "物权法录播");
        waitForTexts(jr, "刑法冲刺回放", "民诉法冲刺回放");
        assertEquals("名师录播", text(a, R.id.tv_item_title1));
        assertEquals("精品回放", text(a, R.id.tv_item_title2));

        // Row 1 of the second section starts a view Intent for its video URL. assertView checks it
        // against the server base URL plus the file path.
        row(jr, 1).performClick();
        assertView(TestSupport.nextStarted(a), "/uploadFile/p4.mp4");

        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(1).select();
        // Selecting tab 1 reloads both sections for g2. A count of 1 shows the old rows were
        // replaced, not added to.
        waitForTexts(mr, "主观题答题技巧");
        waitForTexts(jr, "案例分析回放");
        assertEquals(1, mr.getAdapter().getItemCount());
    }

    @Test
    public void liveClassShowsTheGradesGroupsRowsAndMore() {
        Activity a = open(LiveClassActivity.class, gradeMenu());
        RecyclerView groups = (RecyclerView) a.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("客观题", "主观题"), tabTitles(a));
        // Group titles and their resource rows all appear in one RecyclerView, because each group
        // card holds its own resource rows.
        waitForTexts(groups, "民法专题直播", "民法专题第1讲", "主讲人：李明", "民法专题第2讲", "刑法专题直播", "刑法专题第1讲");

        // ll_item2 is the second resource row inside group 0's card, and it opens lr2.mp4.
        row(groups, 0).findViewById(R.id.ll_item2).performClick();
        assertView(TestSupport.nextStarted(a), "/uploadFile/lr2.mp4");

        // tv_more starts CourseListActivity with the group's id and name. courseList() builds
        // these same extras for the course list tests.
        row(groups, 0).findViewById(R.id.tv_more).performClick();
        Intent more = TestSupport.nextStarted(a);
        assertEquals(CourseListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("lc1", more.getStringExtra("course_id"));
        assertEquals("民法专题直播", more.getStringExtra("course_name"));

        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(1).select();
        waitForTexts(groups, "主观题直播", "主观题专题第1讲");
        // One group for g2 shows that the list was reset when the tab changed.
        assertEquals(1, groups.getAdapter().getItemCount());
    }

    @Test
    public void reusedRowsShowNothingOfTheirEarlierItem() {
        Context app = RuntimeEnvironment.getApplication();
        // Group g1 has two resources and g2 none. Binding g2 into the holder used for g1 must drop
        // g1's resource rows.
        LiveClassAdapter groups = new LiveClassAdapter(app, R.layout.item_live_classroom,
                JSON.parseArray("[{name:'g1',resourceList:[{name:'r1'},{name:'r2'}]},{name:'g2'}]", LiveClassBean.class));
        // A bare FrameLayout is enough as the inflation parent, because the test drives the
        // adapter directly without a RecyclerView.
        MyViewHolder card = groups.onCreateViewHolder(new FrameLayout(app), 0);
        groups.onBindViewHolder(card, 0);
        groups.onBindViewHolder(card, 1);
        // Only the group name and the 更多 link remain, with nothing left from r1 or r2.
        assertEquals(Arrays.asList("g2", "更多"), TestSupport.texts(card.itemView));

        StudyPackChildListAdapter courses = new StudyPackChildListAdapter(app,
                JSON.parseArray("[{courseName:'a',author:'t',resCount:'3',playNum:'9'},{}]", TopCourseCateBean.class));
        // Row 0's view is passed back as convertView, so the adapter reuses it for the empty item
        // at 1. Every text from course a must then be cleared, leaving no texts.
        assertEquals(Collections.emptyList(), TestSupport.texts(courses.getView(1, courses.getView(0, null, null), null)));
    }

    @Test
    public void classButtonsNeedLoginThenOpenTheTabsCourses() {
        // Both screens carry the same class buttons, so the same checks loop over them.
        for (Class<? extends Activity> screen : Arrays.asList(RecordReplayActivity.class, LiveClassActivity.class)) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, gradeMenu()).setup();
            Activity a = c.get();
            // Not logged in yet, so the tap only shows the 未登录 toast.
            clickButton(a, R.id.iv_free_class);
            assertEquals("未登录", TestSupport.lastToast());

            TestSupport.loginSeedUser(a);
            // The pause and resume let the screen pick up the login made after it started.
            c.pause().resume();
            clickButton(a, R.id.iv_famous_class);
            // The famous-class button gives type 2 and the free-class button type 1. Each carries
            // the selected tab's menu id: g1 on tab 0, and g2 after tab 1 is selected.
            assertFreeCourse(TestSupport.nextStarted(a), 2, "g1");
            ((TabLayout) a.findViewById(R.id.tab)).getTabAt(1).select();
            clickButton(a, R.id.iv_free_class);
            assertFreeCourse(TestSupport.nextStarted(a), 1, "g2");
            // The looper is idled after destroy so the first screen's queued work finishes before
            // the second screen is built.
            c.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // ---- CourseListActivity (更多)

    @Test
    public void courseListPagesByPullUpAndReloadsByPullDown() {
        Activity a = open(CourseListActivity.class, courseList());
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.list_view);
        View pull = a.findViewById(R.id.pullLayout);
        assertEquals("民法专题直播", text(a, R.id.tv_title));
        // The first page holds 10 rows.
        waitForCount(list, 10);
        assertTrue(rowTexts(list, 9).contains("民法专题第10讲"));

        // A negative dy drags upward, which loads the next page. Reaching 12 means the second page
        // held 2 rows.
        pull(pull, -300);
        waitForCount(list, 12);
        assertTrue(rowTexts(list, 11).contains("民法专题第12讲"));

        // A positive dy is a pull-down. It reloads page one and drops the 2 extra rows, back to
        // 10.
        pull(pull, 300);
        waitForCount(list, 10);
        assertTrue(rowTexts(list, 0).contains("民法专题第1讲"));
        // getView with a null convertView builds a fresh row, so its click listener can be fired
        // directly.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_item).performClick();
        assertView(TestSupport.nextStarted(a), "/uploadFile/lr1.mp4");

        // with no app that opens the file, the tap says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric's startActivity throws when no activity resolves
        // the Intent. The screen then shows its 无法打开 toast instead.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_item).performClick();
        assertEquals("无法打开", TestSupport.lastToast());
    }

    @Test
    public void courseListPulledUpAtTheEndKeepsItsRows() {
        Activity a = open(CourseListActivity.class, courseList());
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.list_view);
        final View pull = a.findViewById(R.id.pullLayout);
        waitForCount(list, 10);
        pull(pull, -300);
        waitForCount(list, 12);
        // A second pull-up finds no more rows. The load must still end and leave the 12 rows in
        // place.
        pull(pull, -300);
        // The 正在加载 footer text leaving the pull layout marks the load as ended.
        TestSupport.waitFor("end-of-list load done", new Callable<Boolean>() {
            public Boolean call() {
                return !TestSupport.texts(pull).contains("正在加载");
            }
        });
        assertEquals(12, list.getAdapter().getCount());
        assertTrue(rowTexts(list, 11).contains("民法专题第12讲"));

        // a failed reload ends the pull, so the list can be pulled again
        answer("/api/resource/categoryId", "");
        // The empty answer makes this reload fail. waitForIdle then passes only if the refresh
        // text still goes away.
        pull(pull, 300);
        waitForIdle(pull);
    }

    // ---- FreeCourseActivity (type 1 free, 2 famous)

    @Test
    public void freeClassesOpenTheCoursePage() {
        TestSupport.loginSeedUser(RuntimeEnvironment.getApplication());
        // type 1 with menuId g1 asks for the free classes of grade g1.
        Activity a = open(FreeCourseActivity.class, new Intent().putExtra("type", 1).putExtra("menuId", "g1"));
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.listViewCourse);
        assertEquals("免费课堂", text(a, R.id.tv_title));
        waitForCount(list, 2);
        assertEquals(Arrays.asList("民法基础精讲", "主讲人：李明", "免费"), rowTexts(list, 0));
        assertEquals("商经法入门", rowTexts(list, 1).get(0));
        // Row 1 is a free course, so it opens the course page for c5 directly.
        clickRow(list, 1);
        assertPlay(TestSupport.nextStarted(a), "c5");

        // an answer without its data array keeps the rows
        answer("/web/index/video/cateFreeVideoList", "{\"status\":true}");
        View pull = a.findViewById(R.id.coursePullLayout);
        pull(pull, 300);
        waitForIdle(pull);
        // The count is read only after the refresh text has cleared, so an emptied list would be
        // caught.
        assertEquals(2, list.getCount());
    }

    @Test
    public void famousClassesAskForPurchaseUntilPaidThenPlay() {
        TestSupport.loginSeedUser(RuntimeEnvironment.getApplication());
        // type 2 with g2 lists the famous classes, which carry prices.
        final Activity a = open(FreeCourseActivity.class, new Intent().putExtra("type", 2).putExtra("menuId", "g2"));
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.listViewCourse);
        assertEquals("名师课堂", text(a, R.id.tv_title));
        waitForCount(list, 1);
        assertEquals(Arrays.asList("名师行政法", "主讲人：陈静", "¥299"), rowTexts(list, 0));

        clickRow(list, 0);
        // The next screen is polled for rather than read once, because the row click starts it
        // only after a reply arrives.
        Intent buy = waitForStarted(a);
        assertEquals(PurchaseActivity.class.getName(), buy.getComponent().getClassName());
        // type 4 marks a course purchase, with the course id as target and the price passed
        // exactly (delta 0).
        assertEquals(4, buy.getIntExtra("type", 0));
        assertEquals("c4", buy.getStringExtra("targetId"));
        assertEquals(299.0, buy.getDoubleExtra("price", 0), 0);

        State state = TestSupport.server().state;
        // The order count is saved before markPaid adds a paid order for u1 and c4, so the finally
        // block removes only what this test added.
        int orders = state.orders.size();
        TestSupport.markPaid("u1", "c4");
        try {
            clickRow(list, 0);
            // With the order paid, the same row opens the course page instead of the purchase
            // screen.
            assertPlay(waitForStarted(a), "c4");
        } finally {
            // Removing at the saved index drops each entry added after it. For example, 3 orders
            // before and 4 after removes only index 3.
            while (state.orders.size() > orders) {
                state.orders.remove(orders);
            }
        }
    }

    // ---- past exams, materials, study package

    @Test
    public void pastExamsOpenTheAnsweringScreen() {
        Activity a = open(OldExamListActivity.class, new Intent());
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gridView_oldExam);
        waitForCount(grid, 2);
        // Each exam card shows the year, the title and the question count.
        assertEquals(Arrays.asList("2019年", "2019年司法考试卷一", "共3道题"), rowTexts(grid, 0));
        assertEquals("2018年司法考试卷一", rowTexts(grid, 1).get(1));
        clickRow(grid, 1);
        Intent exam = TestSupport.nextStarted(a);
        assertEquals(ChoiceQuestionActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("k2018", exam.getStringExtra("knowId"));
        assertEquals("e2", exam.getStringExtra("yearExamId"));
        // questionNum travels as a String extra, here 2 for the 2018 paper.
        assertEquals("2", exam.getStringExtra("questionNum"));
    }

    @Test
    public void materialsOfferATrialReadAndAPurchase() {
        Activity a = open(TeachMaterialActivity.class, new Intent().putExtra("id", "g1"));
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.list_view);
        waitForCount(list, 2);
        // Row 0 is built once and kept, because both of its buttons are clicked later on this same
        // view.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(TestSupport.texts(row).containsAll(Arrays.asList("民法教材", "主讲：李明")));
        assertEquals("刑法教材", TestSupport.texts(list.getAdapter().getView(1, null, list)).get(0));

        row.findViewById(R.id.tv_trial_read).performClick();
        Intent read = TestSupport.nextStarted(a);
        assertEquals(TrialReadActivity.class.getName(), read.getComponent().getClassName());
        // The trial screen takes the material's title and loads its HTML through
        // loadDataWithBaseURL.
        Activity trial = open(TrialReadActivity.class, read);
        assertEquals("民法教材", text(trial, R.id.tv_title));
        WebView web = (WebView) trial.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("民法知识点全覆盖"));

        row.findViewById(R.id.tv_purchase).performClick();
        Intent buy = TestSupport.nextStarted(a);
        assertEquals(PurchaseActivity.class.getName(), buy.getComponent().getClassName());
        // type 3 marks a material purchase, with target t1, the name, and a price of 68.0.
        assertEquals(3, buy.getIntExtra("type", 0));
        assertEquals("t1", buy.getStringExtra("targetId"));
        assertEquals("民法教材", buy.getStringExtra("commodity_name"));
        assertEquals(68.0, buy.getDoubleExtra("price", 0), 0);
    }

    @Test
    public void studyPackageCoursesOpenTheCoursePage() {
        // as a user goes: course page c1 → package row 物权篇 → its courses → a course's own resources
        Activity page = open(PlayCourseActivity.class, new Intent().putExtra("parentId", "c1"));
        AdapterView<?> packages = (AdapterView<?>) page.findViewById(R.id.lv_playPackage);
        waitForCount(packages, 2);
        // Row 1 is 物权篇. The Intent it starts is fed straight into the package screen.
        clickRow(packages, 1);
        Activity a = open(StudyPackageChildActivity.class, TestSupport.nextStarted(page));
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.listViewStudyPackChild);
        assertEquals("物权篇", text(a, R.id.tv_studyPackChildTitle));
        waitForCount(list, 2);
        // subList(0, 3) checks only the first three texts: name, teacher and lesson count.
        assertEquals(Arrays.asList("所有权", "主讲人：李明", "1课时"), rowTexts(list, 0).subList(0, 3));
        assertEquals("用益物权", rowTexts(list, 1).get(0));
        View pull = a.findViewById(R.id.studyPackChildPullLayout);
        pull(pull, -300); // the list is not paged: a pull-up reloads the same two
        waitForIdle(pull);
        assertEquals(2, list.getCount());
        clickRow(list, 1);
        Intent course = TestSupport.nextStarted(a);
        // Course row 1 opens its own course page, c122, whose single resource row is checked next.
        assertPlay(course, "c122");
        AdapterView<?> res = (AdapterView<?>) open(PlayCourseActivity.class, course).findViewById(R.id.lv_playRes);
        waitForCount(res, 1);
        assertEquals("建设用地使用权", rowTexts(res, 0).get(0));

        // a failed pull-down leaves an empty list, not stale rows to tap
        answer("/web/index/video/categoryListById", "");
        // The override hits the path the package list requests, so this pull-down gets a server
        // error.
        pull(pull, 300);
        waitForIdle(pull);
        assertEquals(0, list.getCount());
    }

    /**
     * Builds the menu extras that RecordReplay and LiveClass take: g1 客观题 and g2 主观题, with
     * menu_position 0 selecting the first.
     */
    private static Intent gradeMenu() {
        ArrayList<TestMenuBean> menu = new ArrayList<>();
        for (String[] g : new String[][]{{"g1", "客观题"}, {"g2", "主观题"}}) {
            TestMenuBean b = new TestMenuBean();
            b.setId(g[0]);
            b.setTitle(g[1]);
            menu.add(b);
        }
        return new Intent().putParcelableArrayListExtra("menu_list", menu).putExtra("menu_position", 0);
    }

    private static Intent courseList() {
        return new Intent().putExtra("course_id", "lc1").putExtra("course_name", "民法专题直播");
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setup() runs create, start and resume and makes the activity visible, so the screen's
        // first requests are already sent when it returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> tabTitles(Activity a) {
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tab);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a null tab text into "null" instead of throwing.
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    /** No frames run while the looper is paused. */
    private static RecyclerView layout(RecyclerView rv) {
        // Fixed EXACTLY specs of 480 by 4000 px give room for every row. Without this layout,
        // holders for rows not yet laid out are null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    private static View row(RecyclerView rv, int pos) {
        // The list is laid out first so a holder exists for pos.
        return layout(rv).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void waitForTexts(final RecyclerView rv, final String... expected) {
        TestSupport.waitFor(Arrays.toString(expected), new Callable<Boolean>() {
            public Boolean call() {
                // Layout runs inside the condition, so each poll also sees rows that arrived since
                // the last one.
                return TestSupport.texts(layout(rv)).containsAll(Arrays.asList(expected));
            }
        });
    }

    private static void waitForCount(final AdapterView<?> list, final int n) {
        TestSupport.waitFor(n + " rows", new Callable<Boolean>() {
            public Boolean call() {
                // Compares for equality, so the wait holds until exactly n rows are present.
                return list.getAdapter().getCount() == n;
            }
        });
    }

    private static List<String> rowTexts(AdapterView<?> list, int pos) {
        // A fresh row with no convertView, so its texts come only from the item at pos.
        return TestSupport.texts(list.getAdapter().getView(pos, null, list));
    }

    private static void clickRow(AdapterView<?> list, int pos) {
        // Fires the list's item-click listener with a freshly built row, passing pos as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    private static Intent waitForStarted(final Activity a) {
        // A one-slot array lets the anonymous Callable hand the Intent back, because captured
        // locals must be final.
        final Intent[] out = new Intent[1];
        TestSupport.waitFor("a started screen", new Callable<Boolean>() {
            public Boolean call() {
                // nextStarted is polled until it gives an Intent, and that Intent is kept for the
                // return.
                out[0] = TestSupport.nextStarted(a);
                return out[0] != null;
            }
        });
        return out[0];
    }

    /** ButterKnife-bound: a next click is taken only after the looper ran. */
    private static void clickButton(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Until the end of the test, the server answers path with body (a server error for ""). */
    private static void answer(String path, String body) {
        // put replaces any earlier override for the same path.
        TestSupport.server().state.answers.put(path, body);
    }

    /**
     * Runs after each test, so answer overrides never reach the next one.
     */
    @After
    public void clearAnswers() {
        TestSupport.server().state.answers.clear();
    }

    private static void waitForIdle(final View pull) {
        TestSupport.waitFor("pull done", new Callable<Boolean>() {
            public Boolean call() {
                // Both texts are checked, because a pull-down shows 正在刷新 and a pull-up shows 正在加载.
                List<String> texts = TestSupport.texts(pull);
                return !texts.contains("正在刷新") && !texts.contains("正在加载");
            }
        });
    }

    /** A pull of dy pixels: down, move, up. */
    private static void pull(View layout, float dy) {
        // All three events share one timestamp and start at y 400. For example, dy -300 moves to y
        // 100 and dy 300 to y 700.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400 + dy, 0));
    }

    private static void assertView(Intent intent, String pathEnd) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // An exact match, so the URL must be built from this server's base.
        assertEquals(TestSupport.server().baseUrl() + pathEnd, intent.getDataString());
    }

    private static void assertFreeCourse(Intent intent, int type, String menuId) {
        assertEquals(FreeCourseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", 0));
        assertEquals(menuId, intent.getStringExtra("menuId"));
    }

    private static void assertPlay(Intent intent, String parentId) {
        assertEquals(PlayCourseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(parentId, intent.getStringExtra("parentId"));
    }
}
