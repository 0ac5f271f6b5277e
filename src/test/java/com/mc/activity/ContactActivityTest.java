/*
 * Drives ContactActivity, reached from MainActivity's contact icon, against the StubServer.
 * Picture slots are filled by answering the album-pick and camera intents that the form starts for
 * result. The form's field checks are then walked one at a time before a valid post, and the
 * posted record is read back from the server's companies(). The nested provider, registered under
 * the MediaStore authority, gives the camera path a file to write into and a path to query. The
 * second test stops the server so that one upload fails, then fires two picks back to back.
 */
package com.mc.activity;

import static com.mc.TestSupport.next;
import static com.mc.TestSupport.submitShows;
import static com.mc.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.mc.TestSupport;
import com.mc.merchants.R;
import com.mc.stub.StubServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The company contact form with its two picture slots, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /** The device's media store, as far as a camera picture needs it: one image file per insert. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The file made by the latest insert. Both openFile and query rely on an insert having
         * happened first, and each new insert replaces this file.
         */
        private File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                // Each insert makes a new empty temp file, which the app can then write the
                // picture into through openFile.
                file = File.createTempFile("camera", ".jpg");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The row Uri always ends in a fixed id of 1, so every insert on the same base Uri
            // yields the same Uri. Only the latest file is reachable through it.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query answers exactly one row, with the DATA column holding the latest file's
            // path, whatever projection, selection or order is passed.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row as changed but keeps none of the given values.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /**
     * Clicks the button and checks that the next activity started for result carries the expected
     * action. It then feeds that same intent back as RESULT_OK with the given data, as a picker or
     * camera would answer.
     */
    private static void answer(Activity form, int button, String action, Intent result) throws Exception {
        form.findViewById(button).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void picturesUploadAndTheFormIsPosted() throws Exception {
        StubServer server = TestSupport.server();
        // Registers the provider under the MediaStore authority, so that the camera path's insert,
        // openFile and query calls reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_contact).performClick();
        final ContactActivity form = next(main, ContactActivity.class);
        final View delete1 = form.findViewById(R.id.iv_delete1);
        final View delete2 = form.findViewById(R.id.iv_delete2);
        // The album answer points at a PNG by an absolute file Uri. The relative path is resolved
        // from the working directory of the test run.
        Intent album = new Intent().setData(Uri.fromFile(new File("stubs/data/pics/banner1.png").getAbsoluteFile()));

        answer(form, R.id.ll_local, Intent.ACTION_PICK, album);
        // Uploads finish off the main thread, so the test waits for slot one's delete icon before
        // it checks the success toast.
        waitFor(() -> delete1.getVisibility() == View.VISIBLE);
        assertEquals(form.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
        answer(form, R.id.ll_local, Intent.ACTION_PICK, album);
        waitFor(() -> delete2.getVisibility() == View.VISIBLE);
        // Clearing the started activities lets the assertNull below prove that, with both slots
        // full, the camera button only shows the picture error and starts nothing.
        shadowOf(form).clearNextStartedActivities();
        form.findViewById(R.id.ll_photo).performClick();
        assertEquals(form.getString(R.string.pic_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // After slot one is deleted, its icon stays visible and slot two's hides, so the remaining
        // picture is expected to move up into slot one.
        delete1.performClick();
        assertEquals(View.VISIBLE, delete1.getVisibility());
        assertEquals(View.GONE, delete2.getVisibility());

        // The camera answer carries an 8 by 8 bitmap in the data extra, not a Uri.
        Intent camera = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        answer(form, R.id.ll_photo, MediaStore.ACTION_IMAGE_CAPTURE, camera);
        waitFor(() -> delete2.getVisibility() == View.VISIBLE);

        // Each step fills one field and names the message expected next; id 0 with null fills
        // nothing. Empty fields are reported in the order company, name, phone, email. The phone
        // is checked before the email, so the three-digit phone gives phone_error while the email
        // still lacks an at sign.
        submitShows(form, R.id.iv_contact_me, 0, null, R.string.hint_company);
        submitShows(form, R.id.iv_contact_me, R.id.et_company, "浏河精工有限公司", R.string.hint_name);
        submitShows(form, R.id.iv_contact_me, R.id.et_name, "王五", R.string.hint_phone);
        submitShows(form, R.id.iv_contact_me, R.id.et_phone, "123", R.string.hint_email);
        submitShows(form, R.id.iv_contact_me, R.id.et_email, "wangwu.example.com", R.string.phone_error);
        submitShows(form, R.id.iv_contact_me, R.id.et_phone, "51200000", R.string.email_error);
        ((EditText) form.findViewById(R.id.et_email)).setText("wangwu@example.com");
        form.findViewById(R.id.iv_contact_me).performClick();
        // Posting is asynchronous, and the form finishing marks it as done.
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());

        // companies() hands back a copy in posting order, so its last entry is this form's post.
        Map<String, String> sent = server.companies().get(server.companies().size() - 1);
        assertEquals("浏河精工有限公司", sent.get("name"));
        assertEquals("王五", sent.get("contactor"));
        assertEquals("51200000", sent.get("tel"));
        assertEquals("wangwu@example.com", sent.get("email"));
        // imageURL joins the two upload paths with a comma in slot order: the album PNG first,
        // then the camera JPEG, each stored under a random name.
        assertTrue(sent.get("imageURL"), sent.get("imageURL").matches("uploads/\\w+\\.png,uploads/\\w+\\.jpg"));
    }

    @Test
    public void failedUploadFreesItsSlotAndOverlappingUploadsFillBoth() throws Exception {
        StubServer server = TestSupport.server();
        final ContactActivity form = Robolectric.buildActivity(ContactActivity.class).setup().get();
        final View delete1 = form.findViewById(R.id.iv_delete1);
        final View delete2 = form.findViewById(R.id.iv_delete2);
        Intent album = new Intent().setData(Uri.fromFile(new File("stubs/data/pics/banner1.png").getAbsoluteFile()));

        // Stopping the server makes this first upload fail. The start call sits in finally, so the
        // server is back up even if the wait times out.
        server.stop();
        try {
            answer(form, R.id.ll_local, Intent.ACTION_PICK, album);
            waitFor(() -> form.getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.start();
        }
        // Two picks answered with no wait between them must still land in separate slots, and the
        // failed upload must have left slot one free.
        answer(form, R.id.ll_local, Intent.ACTION_PICK, album);
        answer(form, R.id.ll_local, Intent.ACTION_PICK, album);
        waitFor(() -> delete1.getVisibility() == View.VISIBLE && delete2.getVisibility() == View.VISIBLE);

        ((EditText) form.findViewById(R.id.et_company)).setText("浏河精工有限公司");
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_phone)).setText("51200000");
        ((EditText) form.findViewById(R.id.et_email)).setText("wangwu@example.com");
        form.findViewById(R.id.iv_contact_me).performClick();
        waitFor(form::isFinishing);
        String sent = server.companies().get(server.companies().size() - 1).get("imageURL");
        // This time both slots hold album PNGs.
        assertTrue(sent, sent.matches("uploads/\\w+\\.png,uploads/\\w+\\.png"));
    }
}
