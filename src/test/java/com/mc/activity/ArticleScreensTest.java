/*
 * Drives the article screens in Robolectric against the StubServer that TestSupport starts once,
 * running the main looper until each answer arrives. Screens are opened with a section id and a
 * title extra. The test then compares list rows, detail texts and the web view's loaded data with
 * what the server returns for sections 15 and 16. Position 0 of a pull-to-refresh list is its
 * header, so the first article sits at position 1. The last test stops the server to see the
 * failure message, and restarts it in a finally block so later tests still have it.
 */
package com.mc.activity;

import static com.mc.TestSupport.next;
import static com.mc.TestSupport.open;
import static com.mc.TestSupport.release;
import static com.mc.TestSupport.rows;
import static com.mc.TestSupport.text;
import static com.mc.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mc.TestSupport;
import com.mc.merchants.R;
import com.mc.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The article screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is shared by all test classes: the first call starts it and sets mc.api.ip.
        server = TestSupport.server();
    }

    private static String content(Activity activity) {
        // Article bodies are loaded into the web view as data, so the last loaded data is the text
        // to search.
        return shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadData().data;
    }

    @Test
    public void articleListRefreshesAndOpensAnArticle() throws Exception {
        final MainListActivity screen = open(MainListActivity.class, 15, "度假区");
        assertEquals("度假区", text(screen, R.id.title_bar_name));
        // Section 15 lists two articles.
        waitFor(() -> rows(screen) == 2);

        final PullToRefreshListView list = screen.findViewById(R.id.listview);
        // Passing true to release acts as a pull down. isRefreshing stays true until the reload's
        // answer arrives, and after it the row count must still be two.
        release(list, true);
        assertTrue(list.isRefreshing());
        waitFor(() -> !list.isRefreshing());
        assertEquals(2, rows(screen));

        // Position 2 is the second article, after the header at 0.
        list.getRefreshableView().performItemClick(null, 2, 0);
        MainDetailActivity detail = next(screen, MainDetailActivity.class);
        assertEquals("度假区", text(detail, R.id.title_bar_name));
        assertEquals("度假区招商项目", text(detail, R.id.tv_title));
        assertEquals("2016-05-20", text(detail, R.id.tv_date));
        assertTrue(content(detail).contains("酒店、餐饮"));
        // Opened from a section list, the detail screen offers the collect button; the messages
        // test below checks that it is hidden there.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_collect).getVisibility());
    }

    @Test
    public void singleArticleShowsTheSectionsFirstArticle() throws Exception {
        final SingleArticleActivity screen = open(SingleArticleActivity.class, 16, "工业区");
        assertEquals("工业区", text(screen, R.id.title_bar_name));
        // The test waits on the title instead of a row count because this screen shows one
        // article, the first of section 16.
        waitFor(() -> "浏河工业区".equals(text(screen, R.id.tv_title)));
        assertTrue(content(screen).contains("精密机械"));
    }

    @Test
    public void aboutUsAndAppDescriptionFromMore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_more).performClick();
        main.findViewById(R.id.rl_about_us).performClick();
        final AboutUsActivity about = next(main, AboutUsActivity.class);
        // Both entries open AboutUsActivity, and the title bar tells which of the two was asked
        // for.
        waitFor(() -> "关于我们".equals(text(about, R.id.title_bar_name)));
        assertTrue(content(about).contains("招商服务中心"));

        main.findViewById(R.id.rl_software_description).performClick();
        final AboutUsActivity description = next(main, AboutUsActivity.class);
        waitFor(() -> "软件介绍".equals(text(description, R.id.title_bar_name)));
    }

    @Test
    public void messagesOpenFromTheTitleBarWithoutCollectButton() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.title_bar_right).performClick();
        final MainListActivity messages = next(main, MainListActivity.class);
        assertEquals(main.getString(R.string.message), text(messages, R.id.title_bar_name));
        // Messages also list two rows, and position 1 below is the first of them.
        waitFor(() -> rows(messages) == 2);

        ((PullToRefreshListView) messages.findViewById(R.id.listview)).getRefreshableView().performItemClick(null, 1, 0);
        MainDetailActivity detail = next(messages, MainDetailActivity.class);
        assertEquals("2017年招商推介会通知", text(detail, R.id.tv_title));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_collect).getVisibility());
    }

    @Test
    public void serverRefusalShowsItsMessageAndNoServerShowsFailure() throws Exception {
        // The server does not know section 99 and refuses it with a message, which the screen
        // shows as a toast.
        open(MainListActivity.class, 99, "x");
        waitFor(() -> "栏目不存在".equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped, the request fails, the failure string appears, and the title
        // stays without the article.
        server.stop();
        try {
            final SingleArticleActivity screen = open(SingleArticleActivity.class, 16, "工业区");
            waitFor(() -> screen.getString(R.string.http_failure).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse("浏河工业区".equals(text(screen, R.id.tv_title)));
        } finally {
            // Restarting in finally keeps the shared server running for the tests that follow,
            // even when an assertion above fails.
            server.start();
        }
    }
}
