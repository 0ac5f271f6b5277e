/*
 * Opens the More tab's version update row on a fresh MainActivity and checks both outcomes of
 * comparing the installed version name with the server's. Equal names give the newest-version
 * toast. A newer server version asks to update, and confirming downloads to external storage. That
 * flow then ends with the failure toast, leaves no apk file behind and starts no installer.
 */
package com.mc.fragment;

import static com.mc.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.mc.TestSupport;
import com.mc.activity.MainActivity;
import com.mc.merchants.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** More -> version update, against the server stand-in (its version is 1.1, the manifest's 1.0). */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    private static MainActivity askVersion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_more).performClick();
        main.findViewById(R.id.rl_version_update).performClick();
        return main;
    }

    @Test
    public void sameVersionIsTheNewest() throws Exception {
        // Setting the installed versionName to the server's version makes the two names match.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.mc.merchants").versionName = "1.1";
        final MainActivity main = askVersion();
        waitFor(() -> main.getString(R.string.newest_version_hint).equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown during the check is still the latest dialog, so no update
        // prompt followed it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void newerVersionIsDownloadedAndRefusedUnlessSignedLikeTheApp() throws Exception {
        // With external storage mounted, the download can proceed into getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final MainActivity main = askVersion();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.update_tip), shadowOf(ask).getMessage().toString());
        // Cleared so that the final assertNull sees only activities started after the update is
        // confirmed.
        shadowOf(main).clearNextStartedActivities();

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the download-completed toast and the later failure toast must appear, yet the file
        // must be gone and no activity started.
        waitFor(() -> main.getString(R.string.http_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.download_completed)));
        assertFalse(new File(main.getExternalFilesDir(null), "浏河招商.apk").exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
