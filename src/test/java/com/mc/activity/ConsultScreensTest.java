/*
 * Exercises the consult screens in Robolectric against the StubServer. It covers the desk's paged
 * list with pull up and pull down, question details with and without a reply, the ask form's field
 * checks and its post, and the questions of one device. The last two tests choose the device by
 * writing RegId into the RegId shared preferences before building a screen. Rows are found by
 * adapter position starting at 1, because position 0 is the pull-to-refresh header.
 */
package com.mc.activity;

import static com.mc.TestSupport.next;
import static com.mc.TestSupport.release;
import static com.mc.TestSupport.rows;
import static com.mc.TestSupport.submitShows;
import static com.mc.TestSupport.text;
import static com.mc.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mc.TestSupport;
import com.mc.bean.Consult;
import com.mc.merchants.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The consult desk, asking a question and my questions, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsultScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    private static int pageNum(ConsultActivity desk) throws Exception {
        // Reads the desk's private page counter by reflection; the name must match the field in
        // ConsultActivity or the lookup throws.
        Field field = ConsultActivity.class.getDeclaredField("pageNum");
        field.setAccessible(true);
        return field.getInt(desk);
    }

    private static void pull(PullToRefreshListView list, boolean fromStart) throws Exception {
        release(list, fromStart);
        // Returns only once the answer has arrived and the list has stopped refreshing.
        waitFor(() -> !list.isRefreshing());
    }

    /** Opens the row with the given question title; returns the detail screen. */
    private static ConsultDetailActivity openQuestion(ConsultActivity desk, String title) {
        ListView list = ((PullToRefreshListView) desk.findViewById(R.id.listview)).getRefreshableView();
        // i starts at 1 to skip the header. rows counts without header and footer, so i covers
        // exactly the data rows.
        for (int i = 1; i <= rows(desk); i++) {
            if (title.equals(((Consult) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(null, i, 0);
                return next(desk, ConsultDetailActivity.class);
            }
        }
        // Fails the test when no row has the title.
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void consultDeskPagesRefreshesAndOpensQuestions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_consult).performClick();
        final ConsultActivity desk = next(main, ConsultActivity.class);
        PullToRefreshListView list = desk.findViewById(R.id.listview);
        // The first page holds five questions.
        waitFor(() -> rows(desk) == 5);

        // Pulling up loads page 2 and appends it, so more than five rows follow.
        pull(list, false);
        assertEquals(2, pageNum(desk));
        int all = rows(desk);
        assertTrue(all > 5);
        // A second pull up leaves the page at 2 and the row count unchanged, so no further page is
        // added.
        pull(list, false);
        assertEquals(2, pageNum(desk));
        assertEquals(all, rows(desk));

        // Pulling down starts over at page 1 with only its five rows.
        pull(list, true);
        assertEquals(1, pageNum(desk));
        assertEquals(5, rows(desk));

        ConsultDetailActivity answered = openQuestion(desk, "厂房租赁价格");
        assertEquals("请问工业区标准厂房的租金是多少？", text(answered, R.id.tv_content));
        assertEquals("2017-03-20", text(answered, R.id.tv_date));
        assertTrue(text(answered, R.id.tv_reply_content).startsWith("标准厂房"));
        assertEquals("2017-03-21", text(answered, R.id.tv_reply_date));
        ConsultDetailActivity open = openQuestion(desk, "注册公司需要多久");
        // An unanswered question shows empty reply text and an empty reply date.
        assertEquals("", text(open, R.id.tv_reply_content));
        assertEquals("", text(open, R.id.tv_reply_date));

        // Both the title bar button and the go-consult button open the question form.
        desk.findViewById(R.id.title_bar_right).performClick();
        next(desk, WriteConsultActivity.class);
        desk.findViewById(R.id.iv_go_consult).performClick();
        next(desk, WriteConsultActivity.class);
    }

    @Test
    public void askingAQuestionChecksTheFormAndPostsIt() throws Exception {
        // Stores the device id for which MyConsultActivity lists questions below.
        RuntimeEnvironment.getApplication().getSharedPreferences("RegId", Context.MODE_PRIVATE)
                .edit().putString("RegId", "asking-device").commit();
        final WriteConsultActivity form = Robolectric.buildActivity(WriteConsultActivity.class).setup().get();
        assertEquals(form.getString(R.string.want_consult), text(form, R.id.title_bar_name));
        // Each submit leaves one thing invalid and expects its hint. The checks come in order: an
        // empty name, then phone, title and content in turn, and finally a seven-digit phone that
        // fails the phone check.
        submitShows(form, R.id.ll_submit, 0, null, R.string.hint_name);
        submitShows(form, R.id.ll_submit, R.id.et_name, "李四", R.string.hint_phone);
        submitShows(form, R.id.ll_submit, R.id.et_phone, "1380000", R.string.hint_theme);
        submitShows(form, R.id.ll_submit, R.id.et_theme, "用地咨询", R.string.hint_content);
        submitShows(form, R.id.ll_submit, R.id.et_content, "工业用地怎么申请？", R.string.phone_error);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        form.findViewById(R.id.ll_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());

        final MyConsultActivity mine = Robolectric.buildActivity(MyConsultActivity.class).setup().get();
        // This new device has only the question just asked.
        waitFor(() -> rows(mine) == 1);
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
        assertEquals("用地咨询", ((Consult) list.getAdapter().getItem(1)).getTitle());
        assertEquals("工业用地怎么申请？", ((Consult) list.getAdapter().getItem(1)).getContent());
    }

    @Test
    public void myQuestionsListsThisDevicesQuestions() throws Exception {
        // demo-device already has two questions on the server.
        RuntimeEnvironment.getApplication().getSharedPreferences("RegId", Context.MODE_PRIVATE)
                .edit().putString("RegId", "demo-device").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_more).performClick();
        main.findViewById(R.id.rl_my_consulting).performClick();
        final MyConsultActivity mine = next(main, MyConsultActivity.class);
        waitFor(() -> rows(mine) == 2);
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
        // The first row is the question about factory rent, and the second follows at position 2.
        assertEquals("厂房租赁价格", ((Consult) list.getAdapter().getItem(1)).getTitle());
        assertEquals("度假区可以开民宿吗", ((Consult) list.getAdapter().getItem(2)).getTitle());
    }
}
