package com.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mc.merchants.R;
import com.mc.stub.StubServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the tests: one server stand-in for the whole run (API.IP points at it), a loop
 * that runs the main looper until an answer has arrived, and what the screens show.
 */
public final class TestSupport {
    /**
     * Started once per JVM and shared by every test class, so tests see the same served data.
     */
    private static StubServer server;

    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            // Port 0 takes any free port. stubs/data is relative to the working directory.
            server = new StubServer(0, new File("stubs/data"));
            server.start();
            // Set only after start, so the address includes the port actually chosen.
            System.setProperty("mc.api.ip", server.getBaseUrl());
        }
        return server;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails after 20 seconds.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            // HTTP answers reach the screens as tasks on the main looper, and idle runs them. The
            // sleep gives the network thread time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The activity that the given one asked to start, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails on no started activity or on a different class; fail throws, so the intent is not
        // null below.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Fills one field (none for 0), taps submit and expects the given hint, the form still open. */
    public static void submitShows(Activity form, int submit, int field, String value, int hint) {
        // A field of 0 taps submit on the form as it stands.
        if (field != 0) {
            ((EditText) form.findViewById(field)).setText(value);
        }
        form.findViewById(submit).performClick();
        assertEquals(form.getString(hint), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Rows of a pull-to-refresh list, without its header and footer. */
    public static int rows(Activity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        // Subtracts the header and footer that the pull-to-refresh list wraps around the data, so
        // data rows sit at positions 1 to rows().
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    public static <T extends Activity> T open(Class<T> screen, int fid, String title) {
        // Extras "fid" and "title" select the section and the title bar text.
        Intent intent = new Intent().putExtra("fid", fid).putExtra("title", title);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** What the list does when the user has pulled it far enough and let go. */
    @SuppressWarnings("unchecked")
    public static void release(PullToRefreshListView list, boolean fromStart) throws Exception {
        // Shows the refreshing state without calling the listener. The listener is then called
        // directly, as a finished pull would call it.
        list.setRefreshing(false);
        Field single = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        Field both = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        single.setAccessible(true);
        both.setAccessible(true);
        // A single listener handles both directions; otherwise the two-way listener is called for
        // the given direction.
        if (single.get(list) != null) {
            ((PullToRefreshBase.OnRefreshListener<ListView>) single.get(list)).onRefresh(list);
        } else if (fromStart) {
            ((PullToRefreshBase.OnRefreshListener2<ListView>) both.get(list)).onPullDownToRefresh(list);
        } else {
            ((PullToRefreshBase.OnRefreshListener2<ListView>) both.get(list)).onPullUpToRefresh(list);
        }
    }
}
