package com.renvavel.slznz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvavel.slznz.stubserver.State;
import com.renvavel.slznz.stubserver.StubServer;
import com.renvavel.slznz.utils.VipUserCache;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the in-process stand-in server, polling the main looper, the seed user. */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stand-in server once and points the app's BASE_URL and JUMPURL at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(0);
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("slznz.base.url", server.baseUrl());
            System.setProperty("slznz.jump.url", server.jumpUrl());
        }
        return server;
    }

    /** Runs the main looper until cond holds; the app's requests answer on other threads. */
    public static void waitFor(String what, Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(cond.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Caches the seed user as LoginActivity does after a good login. */
    public static void loginSeedUser(Context context) {
        VipUserCache.setUserId(context, "u1");
        VipUserCache.setPhone(context, "13800000001");
        VipUserCache.setUserMember(context, "0");
    }

    /** Tests only: marks the user's orders for targetId paid, or adds a paid order when there is none. */
    public static void markPaid(String userId, String targetId) {
        State state = server().state;
        synchronized (state) {
            boolean found = false;
            for (State.Order o : state.orders) {
                if (o.userId.equals(userId) && o.targetId.equals(targetId)) {
                    o.status = 1;
                    found = true;
                }
            }
            if (!found) {
                state.addOrder(userId, targetId, targetId, "0", "支付宝", 1);
            }
        }
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
