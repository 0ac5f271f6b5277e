package com.mc;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mc.activity.MainActivity;
import com.mc.merchants.R;
import com.mc.util.API;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start of the app, not a test (its name keeps it out of `mvn test`): MainActivity
 * from the manifest's launcher entry, against the server that -Dmc.api.ip names; prints what its
 * home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Stops at once with the usage hint when no server address is given.
        assertNotNull("start with -Dmc.api.ip=http://127.0.0.1:8085/", System.getProperty("mc.api.ip"));
        // The launch intent comes from the manifest, so this also shows which activity the
        // launcher entry starts.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mc.merchants");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        final ViewPager banner = main.findViewById(R.id.vp);
        // Ends when either banner data or a failure toast has arrived; waitFor gives up after 20
        // seconds.
        TestSupport.waitFor(() -> banner.getAdapter() != null || ShadowToast.getTextOfLatestToast() != null);
        System.out.println("started " + launch.getComponent().getClassName() + " against " + API.IP);
        System.out.println("title bar: " + ((TextView) main.findViewById(R.id.title_bar_name)).getText());
        System.out.println("tab shown: home; message button shown: " + main.findViewById(R.id.title_bar_right).isShown());
        // No adapter means the banner request failed, so the toast text is printed instead.
        System.out.println(banner.getAdapter() == null ? "banner: none, toast: " + ShadowToast.getTextOfLatestToast()
                : "banner: " + banner.getAdapter().getCount() + " pictures, showing the first");
    }
}
