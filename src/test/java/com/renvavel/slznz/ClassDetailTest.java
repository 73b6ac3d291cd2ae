/*
 * Robolectric tests that follow an offline class from its list row to the detail screen, then
 * through its three tabs, then to a purchase that ends unpaid. A second test checks that the
 * member-card screen hands off to PurchaseActivity. Each next screen is built from the Intent the
 * previous one started, so every step depends on the one before it. Data comes from the test
 * server started once for the class, so checks on loaded content poll with waitFor.
 */
package com.renvavel.slznz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renvavel.slznz.activity.ClassDetailActivity;
import com.renvavel.slznz.activity.OfflineServiceActivity;
import com.renvavel.slznz.activity.PurchaseActivity;
import com.renvavel.slznz.activity.PurchaseMemberCardActivity;
import com.renvavel.slznz.bean.TestMenuBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An offline class: its three detail pages and its purchase; the member card's purchase. */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailTest {

    /**
     * Runs once before any test, so the server already answers when the screens send their
     * requests during setup.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /** Selects tab i and gives the texts of its page (pages are added in tab order). */
    private static String tab(Activity a, int i) {
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(i).select();
        // Confirms that selecting the tab moved the pager, so the fragment picked by index belongs
        // to the selected tab.
        assertEquals(i, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        Fragment page = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(i);
        // A page not created yet has no view. The empty string lets a waitFor condition keep
        // polling instead of failing on null.
        return page.getView() == null ? "" : TestSupport.texts(page.getView()).toString();
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for every row under the class header
    public void offlineClassShowsItsPagesAndIsBoughtUnpaid() {
        TestSupport.loginSeedUser(RuntimeEnvironment.getApplication());
        TestMenuBean grade = new TestMenuBean();
        grade.setId("g1");
        grade.setTitle("客观题");
        ArrayList<TestMenuBean> menus = new ArrayList<>();
        menus.add(grade);
        // A single grade, g1, is passed in menu_list, so the list shows that grade's offline
        // classes.
        Activity list = Robolectric.buildActivity(OfflineServiceActivity.class,
                new Intent().putParcelableArrayListExtra("menu_list", menus)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Rows arrive after an asynchronous request, so the test waits for the holder at position
        // 0 before clicking it.
        TestSupport.waitFor("offline list", () -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = TestSupport.nextStarted(list);
        // The clicked row's id, o1, goes to the detail screen in the id extra.
        assertEquals("o1", open.getStringExtra("id"));

        Activity detail = Robolectric.buildActivity(ClassDetailActivity.class, open).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.tv_iosc_title1);
        // The title is set only when the detail reply arrives. Waiting for it puts the tab checks
        // after the data has loaded.
        TestSupport.waitFor("detail", () -> "北京客观题面授班".equals(title.getText().toString()));
        // Matched by pattern because the day count changes with the current date. For example
        // 距离停售12天 passes.
        assertTrue(((TextView) detail.findViewById(R.id.tv_permit1)).getText().toString().matches("距离停售\\d+天"));
        // Tab 1 holds the schedule with its teacher and subject, and tab 2 the teacher's bio. The
        // schedule page fills in later, so it is polled.
        TestSupport.waitFor("schedule", () -> tab(detail, 1).contains("讲师：王强"));
        assertTrue(tab(detail, 1).contains("民法"));
        assertTrue(tab(detail, 2).contains("民法学博士"));
        // Tab 0 is selected again before its intro WebView is looked up.
        tab(detail, 0);
        WebView intro = (WebView) detail.findViewById(R.id.web_view);
        // Robolectric's shadow keeps the last loadDataWithBaseURL call, so the check reads the
        // HTML that was handed to the view.
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("北京面授"));

        detail.findViewById(R.id.tv_purchase).performClick();
        Intent buy = TestSupport.nextStarted(detail);
        assertEquals(PurchaseActivity.class.getName(), buy.getComponent().getClassName());
        Activity purchase = Robolectric.buildActivity(PurchaseActivity.class, buy).setup().get();
        ((EditText) purchase.findViewById(R.id.et_name)).setText("张三");
        ((EditText) purchase.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) purchase.findViewById(R.id.et_address)).setText("北京市海淀区");
        ((EditText) purchase.findViewById(R.id.et_email)).setText("zs@example.com");
        // Alipay is chosen before submitting. The idle below lets this click finish before the
        // purchase click is taken.
        purchase.findViewById(R.id.ll_alipay).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        purchase.findViewById(R.id.tv_purchase).performClick();
        // The order is never paid here, so the flow ends on the 支付失败 toast and the purchase screen
        // stays open.
        TestSupport.waitFor("unpaid", () -> "支付失败".equals(TestSupport.lastToast()));
        assertFalse(purchase.isFinishing());
    }

    @Test
    public void memberCardPurchaseHandsOnToTheMemberCardPurchase() {
        // Built without extras: the card screen needs none to start the purchase.
        Activity card = Robolectric.buildActivity(PurchaseMemberCardActivity.class).setup().get();
        card.findViewById(R.id.tv_purchase).performClick();
        Intent next = TestSupport.nextStarted(card);
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        // type 2 marks the member-card purchase. getIntExtra's default of 0 would show up if the
        // extra were missing.
        assertEquals(2, next.getIntExtra("type", 0));
    }
}
