/*
 * Robolectric tests of question practice against the stub server: the answering screen opened from
 * extras as the home tile and past-exam list do, the answer sheet's jump and hand-in, the result
 * counts, and collecting questions. Each test logs the seed user in first. The screens' answers
 * are checked against the question lists that QDataManager returns for the same key (zhineng, a
 * past exam's yearExamId, or collect_ plus a section id). Helpers wait for question 1, map answer
 * letters to option views, click grid cells, find the sheet's grid by type, and read which
 * drawable the collect star shows.
 */
package com.renvavel.slznz;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvavel.slznz.activity.AnswerSheetActivity;
import com.renvavel.slznz.activity.ChoiceQuestionActivity;
import com.renvavel.slznz.activity.ExamsHandResultActivity;
import com.renvavel.slznz.activity.MyCollectionActivity;
import com.renvavel.slznz.activity.OldExamListActivity;
import com.renvavel.slznz.bean.CollectionKnowBean;
import com.renvavel.slznz.bean.TestQuestionBean;
import com.renvavel.slznz.data.QDataManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * Option views in letter order, so choose indexes them by letter minus A: A gives 0 and C
     * gives 2; a letter past F would overrun the array.
     */
    private static final int[] CHOICES = {R.id.tv_choice_a, R.id.tv_choice_b, R.id.tv_choice_c,
            R.id.tv_choice_d, R.id.tv_choice_e, R.id.tv_choice_f};
    /**
     * Sent as csMenuId, the course id under which the practice questions are requested.
     */
    private static final String COURSE = "g1";

    /**
     * Set in login() before each test.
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the answering screen as HomeFragment's 在线刷题 tile does and waits for question 1. */
    private ActivityController<ChoiceQuestionActivity> practice() {
        Intent intent = new Intent(app, ChoiceQuestionActivity.class);
        intent.putExtra("csType", "在线刷题");
        intent.putExtra("csMenuId", COURSE);
        return shown(Robolectric.buildActivity(ChoiceQuestionActivity.class, intent).setup());
    }

    /**
     * Both practice() and the past-exam test use this, since questions load asynchronously and the
     * index reads 1/ only once they are shown.
     */
    private static ActivityController<ChoiceQuestionActivity> shown(final ActivityController<ChoiceQuestionActivity> c) {
        TestSupport.waitFor("question 1", new Callable<Boolean>() {
            public Boolean call() {
                return text(c.get(), R.id.tv_choice_index).startsWith("1/");
            }
        });
        return c;
    }

    private static int star(Activity a) {
        // Returns the resource id the star's drawable was created from, so tests compare it with
        // R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(R.id.img_choice_collect)).getDrawable()).getCreatedFromResId();
    }

    private static void choose(Activity a, String letters) {
        for (char l : letters.toCharArray()) {
            a.findViewById(CHOICES[l - 'A']).performClick();
        }
    }

    private static void clickCell(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The section's grid; the sheet renumbers its view id, so it is found by type. */
    private static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) view).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    @Test
    public void practiseFromHomeTileToResult() {
        ActivityController<ChoiceQuestionActivity> c = practice();
        ChoiceQuestionActivity q = c.get();
        List<TestQuestionBean> paper = QDataManager.getQuestionZNList(app, "zhineng");
        int total = paper.size();
        // At least two questions are needed: the first is answered wrongly and the second
        // correctly.
        assertTrue(total >= 2);
        assertEquals("1/" + total, text(q, R.id.tv_choice_index));
        assertEquals(paper.get(0).getTitle(), text(q, R.id.tv_choice_question));

        // Picks a letter that differs from the stored answer, so the first question counts as
        // wrong.
        choose(q, "A".equals(paper.get(0).getAnswer0()) ? "B" : "A");
        q.findViewById(R.id.tv_choice_next).performClick();
        assertEquals("2/" + total, text(q, R.id.tv_choice_index));
        // q2 is multiple choice (AC): taps toggle letters and the answer is kept sorted
        choose(q, "CABB");
        // Read again through QDataManager, so the choice must already be stored, not only shown.
        assertEquals("AC", QDataManager.getQuestionZNList(app, "zhineng").get(1).getMyAnswer());
        assertEquals("AC", paper.get(1).getAnswer0());

        // 答题卡: cell 1 jumps back to question 1
        q.findViewById(R.id.tv_choice_sheet).performClick();
        Intent toSheet = TestSupport.nextStarted(q);
        assertEquals("zhineng", toSheet.getStringExtra("zhineng"));
        // Pausing before the sheet is built and resuming after it finishes matches the order of a
        // real return to the question screen.
        c.pause();
        AnswerSheetActivity sheet = Robolectric.buildActivity(AnswerSheetActivity.class, toSheet).setup().get();
        LinearLayout box = (LinearLayout) sheet.findViewById(R.id.sv_box);
        // Position 0 of the first section's grid is question 1.
        clickCell(grid(box.getChildAt(0)), 0);
        assertTrue(sheet.isFinishing());
        c.resume();
        assertEquals("1/" + total, text(q, R.id.tv_choice_index));

        // hand in: 交卷 in the sheet's dialog
        q.findViewById(R.id.tv_choice_sheet).performClick();
        c.pause();
        AnswerSheetActivity sheet2 = Robolectric.buildActivity(AnswerSheetActivity.class, TestSupport.nextStarted(q)).setup().get();
        sheet2.findViewById(R.id.tv_commitAnswer).performClick();
        // The commit opens a confirmation dialog; its confirm button hands the paper in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_quit_sure).performClick();
        // Handing in closes the question screen as well as starting the result.
        assertTrue(q.isFinishing());
        Intent toResult = TestSupport.nextStarted(sheet2);
        assertEquals(ExamsHandResultActivity.class.getName(), toResult.getComponent().getClassName());

        ExamsHandResultActivity result = Robolectric.buildActivity(ExamsHandResultActivity.class, toResult).setup().get();
        // Only question 2 matches its answer, so 1 correct out of total.
        assertEquals("答对 1 / " + total, text(result, R.id.tv_exams_right));
        // The rate uses integer division: 3 questions give 100 / 3 = 33%, and 2 give 50%.
        assertEquals("正确率 " + (100 / total) + "%", text(result, R.id.tv_exams_accuracy));
        GridView report = (GridView) result.findViewById(R.id.gv_exams_report);
        assertEquals(total, report.getAdapter().getCount());
    }

    @Test
    public void pastExamShowsItsQuestions() {
        final OldExamListActivity list = Robolectric.buildActivity(OldExamListActivity.class).setup().get();
        final GridView grid = (GridView) list.findViewById(R.id.gridView_oldExam);
        // The past-exam grid fills from the server, so its first cell exists only after the load.
        TestSupport.waitFor("past exams", new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() > 0;
            }
        });
        clickCell(grid, 0);
        Intent intent = TestSupport.nextStarted(list);
        ChoiceQuestionActivity q = shown(Robolectric.buildActivity(ChoiceQuestionActivity.class, intent).setup()).get();

        List<TestQuestionBean> paper = QDataManager.getQuestionList(app, intent.getStringExtra("yearExamId"));
        // The exam's questionNum extra must equal the number of questions stored under its
        // yearExamId.
        assertEquals(intent.getStringExtra("questionNum"), String.valueOf(paper.size()));
        assertEquals("1/" + paper.size(), text(q, R.id.tv_choice_index));
        assertEquals(intent.getStringExtra("yearExamTitle"), text(q, R.id.tv_choice_bar_title));
        assertEquals(paper.get(0).getTitle(), text(q, R.id.tv_choice_question));
    }

    @Test
    public void collectedQuestionIsInMyCollection() {
        final ChoiceQuestionActivity q = practice().get();
        TestQuestionBean first = QDataManager.getQuestionZNList(app, "zhineng").get(0);
        q.findViewById(R.id.img_choice_collect).performClick();
        TestSupport.waitFor("collect toast", new Callable<Boolean>() {
            public Boolean call() {
                return "收藏成功".equals(TestSupport.lastToast());
            }
        });
        // q2 is collected (set on the server), q3 is not: q3 shows unchecked before its state arrives
        TestSupport.server().state.set(TestSupport.server().state.collections, "u1").add("q2");
        q.findViewById(R.id.tv_choice_next).performClick();
        TestSupport.waitFor("q2 collected", new Callable<Boolean>() {
            public Boolean call() {
                return star(q) == R.drawable.icon_p_checked;
            }
        });
        // Clears toasts so that the wait below sees only the toast from the next tap.
        ShadowToast.reset();
        q.findViewById(R.id.tv_choice_next).performClick();
        // Read right after moving on, so q3 must show unchecked at once, before any collection
        // state for it arrives.
        assertEquals(R.drawable.icon_p_uncheck, star(q));
        q.findViewById(R.id.img_choice_collect).performClick();
        TestSupport.waitFor("a toast", new Callable<Boolean>() {
            public Boolean call() {
                return TestSupport.lastToast() != null;
            }
        });
        assertEquals("收藏成功", TestSupport.lastToast());

        Intent intent = new Intent(app, MyCollectionActivity.class).putExtra("csType", "我的收藏");
        MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
        assertEquals("我的收藏", text(mine, R.id.tv_collection_bar_title));
        final ListView lv = (ListView) mine.findViewById(R.id.lv_collection);
        TestSupport.waitFor("collection groups", new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter().getCount() > 0;
            }
        });
        // The loop keeps the last group whose id equals the first question's parent section id,
        // and -1 when there is none.
        int group = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (first.getParentSectionId().equals(((CollectionKnowBean) lv.getAdapter().getItem(i)).getId())) {
                group = i;
            }
        }
        assertTrue(group >= 0);
        lv.performItemClick(lv.getAdapter().getView(group, null, lv), group, group);
        ChoiceQuestionActivity shown = shown(Robolectric.buildActivity(ChoiceQuestionActivity.class,
                TestSupport.nextStarted(mine)).setup()).get();
        // The collected questions are stored under collect_ plus the section id; contains relies
        // on TestQuestionBean.equals.
        List<TestQuestionBean> collected = QDataManager.getQuestionList(app, "collect_" + first.getParentSectionId());
        assertTrue(collected.contains(first));
        assertEquals(collected.get(0).getTitle(), text(shown, R.id.tv_choice_question));
    }
}
