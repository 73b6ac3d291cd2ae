/*
 * Tests for classes from com.wxx.mylibrary without an activity. OkHttpUtils callbacks are run
 * against a JDK HttpServer on a free local port. PullRefreshLayout modes are checked under
 * synthetic drags, MyAdapter's two convert forms and its tap position inside MyRecyclerView, and
 * AppUtils.isPhone with its toasts. Views are measured and laid out by hand at 480 by 800 through
 * lay(). The downs and ups fields are shared by the pull helpers and reset in each assertPulls
 * call.
 */
package com.renvavel.slznz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.*;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.ptrlayout.OnRefreshListener;
import com.wxx.mylibrary.ptrlayout.PullRefreshLayout;
import com.wxx.mylibrary.utils.AppUtils;
import com.wxx.mylibrary.views.recycler.MyAdapter;
import com.wxx.mylibrary.views.recycler.MyRecyclerView;
import com.wxx.mylibrary.views.recycler.MyViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Records the callbacks; "@bg" marks one run off the main thread. */
    private static class Recorder extends StringCallback {
        final List<String> events = new ArrayList<>();

        private void add(String e) {
            events.add(e + (Looper.myLooper() == Looper.getMainLooper() ? "" : "@bg"));
        }

        @Override
        public void onBefore(Request request, int id) {
            add("before");
        }

        @Override
        public void onAfter(int id) {
            add("after");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            add("error");
        }

        @Override
        public void onResponse(String response, int id) {
            add("response:" + response);
        }
    }

    /**
     * Polls for up to 10 s, idling the main looper so callbacks posted to it run, and sleeps 20 ms
     * between rounds. It returns even on timeout so the assertion shows the partial event list.
     */
    private static Recorder waitDone(Recorder r) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!r.events.contains("after") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return r;
    }

    @Test
    public void callbacksComeInOrderOnTheMainThread() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress() to build
        // base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // The request body is read byte by byte until -1 and echoed back after "echo ", so
                // the response shows exactly what was sent.
                for (int b; (b = ex.getRequestBody().read()) != -1; ) {
                    body.write(b);
                }
                byte[] out = ("echo " + body).getBytes("UTF-8");
                // Only the path /ok gets 200; any other, such as /bad, gets 500 and so must end in
                // onError.
                ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/ok") ? 200 : 500, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // A null form value goes out as an empty one.
            Recorder good = new Recorder();
            OkHttpUtils.post().url(base + "/ok").addParams("a", "1").addParams("b", null).build().execute(good);
            // No event carries "@bg", so all three callbacks ran on the main thread, in the order
            // before, response, after.
            assertEquals(Arrays.asList("before", "response:echo a=1&b=", "after"), waitDone(good).events);

            Recorder bad = new Recorder();
            OkHttpUtils.get().url(base + "/bad").build().execute(bad);
            assertEquals(Arrays.asList("before", "error", "after"), waitDone(bad).events);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Counts of refresh callbacks, incremented by the listener that pullLayout sets.
     */
    private int downs;
    private int ups;

    /**
     * Wraps a ListView of the given number of rows in a PullRefreshLayout with the given mode and
     * a counting listener, then lays it out at 480 by 800.
     */
    private PullRefreshLayout pullLayout(int mode, int rows) {
        PullRefreshLayout layout = new PullRefreshLayout(ctx);
        ListView list = new ListView(ctx);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            items.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, items));
        layout.addView(list);
        layout.setMode(mode);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                downs++;
            }

            @Override
            public void onPullUpRefresh() {
                ups++;
            }
        });
        lay(layout);
        return layout;
    }

    private static void drag(PullRefreshLayout layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Three events at 50 ms steps at x 240: down at fromY, a move at the midpoint, up at toY.
        // From 100 to 500 that gives 100, 300, 500.
        float[] ys = {fromY, (fromY + toY) / 2, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 240, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        // Called after every drag, so a refresh the drag started is ended before the next drag.
        layout.onRefreshComplete();
    }

    private void assertPulls(int mode, int rows, int expectDown, int expectUp) {
        downs = 0;
        ups = 0;
        PullRefreshLayout layout = pullLayout(mode, rows);
        // A drag from 100 to 500 moves the finger down (pull-down); the one from 500 to 100 moves
        // it up (pull-up).
        drag(layout, 100, 500);
        drag(layout, 500, 100);
        assertEquals("mode " + mode + " pull down", expectDown, downs);
        assertEquals("mode " + mode + " pull up", expectUp, ups);
    }

    @Test
    public void eachPullModeCallsTheRightListener() {
        // With empty lists, mode 1 calls only pull-down, mode 2 only pull-up and mode 3 both.
        assertPulls(1, 0, 1, 0);
        assertPulls(2, 0, 0, 1);
        assertPulls(3, 0, 1, 1);
        // A list that still has rows below is not at its end: no pull-up load.
        assertTrue(pullLayout(3, 60).canChildScrollDown());
        assertPulls(3, 60, 1, 0);
    }

    @Test
    public void adapterBindsThroughBothConvertFormsAndReportsTappedPosition() {
        List<String> data = Arrays.asList("a", "b", "c");
        // This subclass overrides the convert form that gets the position and appends it to the
        // text.
        MyAdapter<String> withPosition = new MyAdapter<String>(ctx, android.R.layout.simple_list_item_1, data) {
            @Override
            public void convert(MyViewHolder holder, String s, int position) {
                holder.setText(android.R.id.text1, s + position);
            }
        };
        // This one overrides the form without a position and upper-cases the text, so both forms
        // are shown to bind.
        MyAdapter<String> plain = new MyAdapter<String>(ctx, android.R.layout.simple_list_item_1, data) {
            @Override
            public void convert(MyViewHolder holder, String s) {
                holder.setText(android.R.id.text1, s.toUpperCase());
            }
        };
        assertEquals("[a0, b1, c2]", rowTexts(show(withPosition)).toString());
        RecyclerView rv = show(plain);
        assertEquals("[A, B, C]", rowTexts(rv).toString());

        // A one-element array lets the anonymous listener write the tapped position; -1 means no
        // tap was reported.
        final int[] tapped = {-1};
        plain.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                tapped[0] = position;
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The third row is tapped, so the position reported must be 2.
        rv.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);
    }

    // No layout manager is set here: MyRecyclerView's own lays the rows out.
    private RecyclerView show(MyAdapter<String> adapter) {
        MyRecyclerView rv = new MyRecyclerView(ctx);
        rv.setAdapter(adapter);
        lay(rv);
        return rv;
    }

    /**
     * Exact specs of 480 by 800 and a matching layout give the view a size without a window, so
     * list and recycler rows are created.
     */
    private static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /**
     * Reads text1 of each laid-out child in child order.
     */
    private static List<String> rowTexts(RecyclerView rv) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return texts;
    }

    @Test
    public void isPhoneAcceptsAMobileNumberAndSaysWhatIsWrongOtherwise() {
        assertTrue(AppUtils.isPhone(ctx, "13800000001"));
        // A valid number shows no toast; null means no toast was shown in this test before.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isPhone(ctx, ""));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A number starting 12 fails the format check and shows a different toast from the empty
        // one.
        assertFalse(AppUtils.isPhone(ctx, "12800000001"));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
