/*
 * Tests MainActivity's shell. The package's launch intent must open it, and each of the three
 * bottom tabs swaps the title, the tab icons, the message button and the banner. Back must be
 * pressed twice to leave. A banner request still pending when the activity is destroyed must
 * report its failure afterwards.
 */
package com.mc.activity;

import static com.mc.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.TestSupport;
import com.mc.merchants.R;
import com.mc.stub.StubServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /**
     * Gives the resource id the tab's icon was created from, which tells selected art from
     * unselected.
     */
    private static int icon(MainActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeTabsAndDoubleBackToLeave() {
        // Resolves the package's launcher entry from the manifest, so the test also proves that
        // MainActivity is the launch activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mc.merchants");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The static isForeground flag must be set once setup has resumed the activity.
        assertTrue(MainActivity.isForeground);
        TextView title = activity.findViewById(R.id.title_bar_name);
        View message = activity.findViewById(R.id.title_bar_right);

        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        assertEquals(R.drawable.home_selected, icon(activity, R.id.iv_home));
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kanner).getVisibility());
        assertTrue(activity.findViewById(R.id.kanner).isShown());

        activity.findViewById(R.id.ll_collect).performClick();
        // Idling the main looper runs whatever the tab click posted before the checks read the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.collect), title.getText().toString());
        assertEquals(R.drawable.collect_selected, icon(activity, R.id.iv_collect));
        assertEquals(R.drawable.home_unselected, icon(activity, R.id.iv_home));
        assertEquals(View.GONE, message.getVisibility());
        // The banner is checked with isShown, which is false when the view or any of its parents
        // is hidden.
        assertFalse(activity.findViewById(R.id.kanner).isShown());

        activity.findViewById(R.id.ll_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.more), title.getText().toString());
        assertEquals(R.drawable.more_selected, icon(activity, R.id.iv_more));
        assertEquals(R.drawable.collect_unselected, icon(activity, R.id.iv_collect));
        assertTrue(activity.findViewById(R.id.rl_version_update).isShown());

        activity.findViewById(R.id.ll_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(activity.findViewById(R.id.kanner).isShown());

        // The first back press only shows the exit hint and keeps the activity. A second press
        // right after finishes it.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerRequestFailingAfterLeavingShowsFailure() throws Exception {
        StubServer server = TestSupport.server();
        // Stopping the server frees its port for the silent socket below. The start call in
        // finally restores the server even if the wait fails.
        server.stop();
        try {
            final MainActivity left;
            // Takes the request and never answers, so that it fails only once the app is left.
            try (ServerSocket silent = new ServerSocket(server.getPort(), 1, InetAddress.getLoopbackAddress())) {
                // The activity is run through its whole lifecycle to destroy while the request
                // hangs. Leaving the try block closes the socket, which ends the pending request
                // with a failure.
                left = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
            }
            // The failure toast must still appear even though the activity is already destroyed.
            waitFor(() -> left.getString(R.string.http_failure).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.start();
        }
    }
}
