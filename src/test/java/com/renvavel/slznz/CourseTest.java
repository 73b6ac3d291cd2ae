/*
 * Robolectric tests for the course page and the screens around it, run with the seed user logged
 * in before each test. They play a resource and watch its play count rise, and check that the
 * centre button reopens the last course or closes when there is none. They also cache a resource,
 * follow it through the cache manager to its deletion, and open a news article. Screens are
 * chained by feeding each started Intent into the next activity built. Waits poll list counts or
 * toasts, because data comes from the server asynchronously.
 */
package com.renvavel.slznz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import android.webkit.WebView;

import com.renvavel.slznz.activity.CourseInfoDetailActivity;
import com.renvavel.slznz.activity.CourseInfoListActivity;
import com.renvavel.slznz.activity.DownFileListActivity;
import com.renvavel.slznz.activity.DownLoadingActivity;
import com.renvavel.slznz.activity.MainActivity;
import com.renvavel.slznz.activity.PlayCourseActivity;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.data.CourseParentDownDataManager;
import com.renvavel.slznz.utils.VipUserCache;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course page (play, count, remember, cache), 缓存管理 and a news article. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * Set before each test and used to build Intents and to look up registered receivers.
     */
    private Application app;

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void login() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.loginSeedUser(app);
    }

    @Test
    public void courseOpensPlaysCountsAndIsRemembered() {
        // seed: c1 has resources r1, r2 (its packages: CourseScreensTest)
        Activity page = openCourse("c1");
        // Waits for both resource rows, then takes the count shown in row 0 as the baseline.
        final ListView res = waitForRows(page, R.id.lv_playRes, 2);
        final int before = playCount(res);
        // Position 0 selects resource r1, whose URI the VideoView then holds.
        res.performItemClick(null, 0, 0);
        // Robolectric's VideoView shadow records the URI that was set.
        String uri = shadowOf((VideoView) page.findViewById(R.id.vv_playCourse)).getVideoURIString();
        assertTrue(uri, uri.endsWith("/uploadFile/r1.mp4"));
        // The count rises only after the play is recorded, so it is polled. For example, 5 before
        // the click gives 6.
        TestSupport.waitFor("the play counted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return playCount(res) == before + 1;
            }
        });

        // MainActivity's centre button reopens the last course played, so it starts with parentId
        // c1.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_radioBg).performClick();
        assertEquals("c1", TestSupport.nextStarted(main).getStringExtra("parentId"));
    }

    @Test
    public void centreButtonWithNoCourseSaysSoAndCloses() {
        // Clearing the remembered parent id leaves the centre-button entry with no course to show.
        VipUserCache.setParentId(app, null);
        Intent intent = new Intent(app, PlayCourseActivity.class).putExtra("radio", "radio");
        Activity page = Robolectric.buildActivity(PlayCourseActivity.class, intent).setup().get();
        assertEquals("暂无播放记录", TestSupport.lastToast());
        // isFinishing shows the page closed itself right after the toast.
        assertTrue(page.isFinishing());
    }

    @Test
    public void cachedResourceIsListedInCacheManagementAndDeleted() {
        // 缓存管理 open while caching: its receiver takes the progress broadcasts
        Activity manager = Robolectric.buildActivity(DownFileListActivity.class).setup().get();
        // A receiver for ACTION_PROGRESS is registered while the manager is open, before caching
        // starts.
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Constants.ACTION_PROGRESS)).isEmpty());

        Activity page = openCourse("c5");
        // The resource is selected first, so the cache button has a file to cache.
        waitForRows(page, R.id.lv_playRes, 1).performItemClick(null, 0, 0);
        page.findViewById(R.id.tv_playCache).performClick();
        TestSupport.waitFor("the cache to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "缓存完成".equals(TestSupport.lastToast());
            }
        });
        // Cached files go under LOCAL_BASE_PATH plus the course id. r10.mp4 must hold exactly 4096
        // bytes.
        File folder = new File(Constants.LOCAL_BASE_PATH + "/c5");
        assertEquals(4096, new File(folder, "r10.mp4").length());

        // A new manager is built so its list reads the cached course from storage.
        manager = Robolectric.buildActivity(DownFileListActivity.class).setup().get();
        ListView courses = waitForRows(manager, R.id.lvDownFile, 1);
        assertTrue(rowTexts(courses, 0).contains("商经法入门"));
        courses.performItemClick(null, 0, 0);
        Intent intent = TestSupport.nextStarted(manager);
        assertEquals(DownLoadingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c5", intent.getStringExtra("downParentId"));

        Activity files = Robolectric.buildActivity(DownLoadingActivity.class, intent).setup().get();
        ListView list = (ListView) files.findViewById(R.id.lv_downloading);
        assertEquals(1, list.getAdapter().getCount());
        List<String> row = rowTexts(list, 0);
        // 4096 bytes shows as 4K, next to the file name and its 完成 state.
        assertTrue(row.toString(), row.contains("r10.mp4") && row.contains("4K") && row.contains("完成"));

        // Deleting the only file empties the list, removes the c5 folder, and leaves no course in
        // the stored parent list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_downFileDelete).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(folder.exists());
        assertTrue(CourseParentDownDataManager.initParentList(app).isEmpty());
    }

    @Test
    public void newsArticleOpensUnderItsTitle() {
        Activity infoList = Robolectric.buildActivity(CourseInfoListActivity.class).setup().get();
        ListView news = waitForRows(infoList, R.id.lvInfoList, 1);
        news.performItemClick(null, 0, 0);
        Intent intent = TestSupport.nextStarted(infoList);
        assertEquals(CourseInfoDetailActivity.class.getName(), intent.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(CourseInfoDetailActivity.class, intent).setup().get();
        assertEquals("司法考试资讯1：报名时间公布", ((TextView) detail.findViewById(R.id.tv_infoDetailTitle)).getText().toString());
        String url = shadowOf((WebView) detail.findViewById(R.id.wv_infoDetail)).getLastLoadedUrl();
        // Checked with endsWith because the base is the test server's URL. The id n1 comes from
        // the clicked row.
        assertTrue(url, url.endsWith("/web/page/news.html?id=n1"));
    }

    private Activity openCourse(String parentId) {
        Intent intent = new Intent(app, PlayCourseActivity.class).putExtra("parentId", parentId);
        return Robolectric.buildActivity(PlayCourseActivity.class, intent).setup().get();
    }

    private static ListView waitForRows(Activity activity, int listId, final int rows) {
        final ListView list = (ListView) activity.findViewById(listId);
        TestSupport.waitFor(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least rows rather than exactly, so the wait passes as soon as enough rows are
                // present.
                return list.getAdapter().getCount() >= rows;
            }
        });
        return list;
    }

    private static List<String> rowTexts(ListView list, int position) {
        return TestSupport.texts(list.getAdapter().getView(position, null, list));
    }

    /** The count row 0 shows, "N次播放". */
    private static int playCount(ListView res) {
        View row = res.getAdapter().getView(0, null, res);
        String shown = ((TextView) row.findViewById(R.id.tv_playResNum)).getText().toString();
        // Strips the suffix and parses the rest, so 12次播放 gives 12. Any other text makes parseInt
        // throw NumberFormatException.
        return Integer.parseInt(shown.replace("次播放", ""));
    }
}
