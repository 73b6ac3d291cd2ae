/*
 * Checks three pieces of the app directly, without any screen: the saved flag that decides whether
 * the home menu opens on its own, how PayResult reads the map a payment returns, and how course
 * download rows are stored, updated and listed. Each test runs with a fresh Robolectric
 * application, so preferences and database rows written in one test do not reach the next.
 */
package com.renvavel.slznz;

import android.content.Context;

import com.renvavel.slznz.alipay.PayResult;
import com.renvavel.slznz.bean.CourseParentBean;
import com.renvavel.slznz.data.CourseParentDownDataManager;
import com.renvavel.slznz.data.CreateDBTable;
import com.renvavel.slznz.utils.SharedPreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the jobs rest on: the home menu's first start, Alipay's answer, cached-course updates. */
@RunWith(RobolectricTestRunner.class)
public class SmallClassesTest {

    /**
     * Started before the tests here; the call returns the shared server when it is already
     * running.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    private Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeMenuOpensByItselfOnlyUntilSavedFalse() {
        String key = SharedPreferencesUtil.SP_HOME_MENU_SHOW;
        // An unsaved flag reads true; after false is saved, later reads give false.
        assertTrue(SharedPreferencesUtil.getBoolean(ctx(), key));
        SharedPreferencesUtil.saveBoolean(ctx(), key, false);
        assertFalse(SharedPreferencesUtil.getBoolean(ctx(), key));
    }

    @Test
    public void payResultReadsPaidAndUnpaidMaps() {
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{}}");
        paid.put("memo", "");
        PayResult ok = new PayResult(paid);
        assertEquals("9000", ok.getResultStatus());
        // The getters return the map's values unchanged.
        assertEquals("{\"alipay_trade_app_pay_response\":{}}", ok.getResult());

        Map<String, String> unpaid = new HashMap<>();
        unpaid.put("resultStatus", "6001");
        unpaid.put("result", "");
        unpaid.put("memo", "用户取消");
        PayResult cancelled = new PayResult(unpaid);
        assertEquals("6001", cancelled.getResultStatus());
        // toString wraps each value in braces in the order resultStatus, memo, result, so an empty
        // result gives result={}.
        assertEquals("resultStatus={6001};memo={用户取消};result={}", cancelled.toString());
    }

    @Test
    public void cachedCourseStateAndProgressRoundTrip() {
        CreateDBTable.initDataBase(ctx());
        // c2 is added first with order 2, and c1 second with order 1.
        CourseParentDownDataManager.addParent(ctx(), course("c2", 2));
        CourseParentDownDataManager.addParent(ctx(), course("c1", 1));

        // Progress changes only for c2 and state only for c1, and the checks below show that each
        // update leaves the other field as it was.
        CourseParentDownDataManager.upDateParentDownLoadProgress(ctx(), "c2", 45);
        CourseParentDownDataManager.upDateParentState(ctx(), "c1", CourseParentBean.ParentDOWNLOAD_SUCCESS);

        // The list comes back sorted by the order value, not by insertion: c1 (order 1) first, c2
        // (order 2) second.
        List<CourseParentBean> list = CourseParentDownDataManager.initParentList(ctx());
        assertEquals(2, list.size());
        CourseParentBean first = list.get(0);
        CourseParentBean second = list.get(1);
        assertEquals("c1", first.getParentId());
        assertEquals(CourseParentBean.ParentDOWNLOAD_SUCCESS, first.getParentState());
        assertEquals(0, first.getParentProgress());
        assertEquals("c2", second.getParentId());
        assertEquals(CourseParentBean.ParentDOWNLOADING, second.getParentState());
        assertEquals(45, second.getParentProgress());
        assertEquals("课程c2", second.getParentName());
    }

    /**
     * Builds a course row still downloading, named 课程 plus the id, with the given order.
     */
    private static CourseParentBean course(String id, int order) {
        CourseParentBean bean = new CourseParentBean();
        bean.setParentId(id);
        bean.setParentOrder(order);
        bean.setParentName("课程" + id);
        bean.setParentState(CourseParentBean.ParentDOWNLOADING);
        return bean;
    }
}
