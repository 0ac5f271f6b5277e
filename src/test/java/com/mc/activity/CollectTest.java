/*
 * Checks collecting end to end. One article is saved from a section list and another from a
 * single-article screen, the second is removed again, and the collect tab of MainActivity lists
 * what remains. The icon is compared by the resource id its drawable came from, and each tap must
 * both flip the icon and show the matching toast. MainActivity is built first and kept open, so
 * the collect list is the same ListView throughout. Its count changes only when the tab is shown
 * again and reloads.
 */
package com.mc.activity;

import static com.mc.TestSupport.next;
import static com.mc.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mc.TestSupport;
import com.mc.merchants.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Saving articles with the collect buttons and finding them on the collect tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    private static int collectIcon(Activity activity) {
        // Robolectric records which resource a drawable was created from, so the icon can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    private static void tapCollect(Activity activity, int icon, int toast) {
        activity.findViewById(R.id.iv_collect).performClick();
        assertEquals(icon, collectIcon(activity));
        assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling the main looper lets the work queued by the click run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void collectedArticlesAppearOnTheCollectTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView collected = main.findViewById(R.id.listview);
        // Nothing is saved yet, so the collect list starts empty.
        assertEquals(0, collected.getAdapter().getCount());

        final MainListActivity list = TestSupport.open(MainListActivity.class, 15, "度假区");
        waitFor(() -> TestSupport.rows(list) == 2);
        ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView().performItemClick(null, 1, 0);
        MainDetailActivity detail = next(list, MainDetailActivity.class);
        assertEquals(R.drawable.not_collected, collectIcon(detail));
        tapCollect(detail, R.drawable.collected, R.string.collect_success);

        final SingleArticleActivity single = TestSupport.open(SingleArticleActivity.class, 16, "工业区");
        // Waits until the screen has set a click listener on the collect button, that is, until
        // the button can be tapped.
        waitFor(() -> single.findViewById(R.id.iv_collect).hasOnClickListeners());
        assertEquals(R.drawable.not_collected, collectIcon(single));
        tapCollect(single, R.drawable.collected, R.string.collect_success);
        // Tapping twice saves and then removes the section 16 article, so only the one saved from
        // the list remains.
        tapCollect(single, R.drawable.not_collected, R.string.cancel_collect_success);

        click(main, R.id.ll_more);
        click(main, R.id.rl_my_collection);
        assertEquals(main.getString(R.string.collect), ((TextView) main.findViewById(R.id.title_bar_name)).getText().toString());
        // Showing the tab again reloads from the database and finds the one saved article.
        assertEquals(1, collected.getAdapter().getCount());
        collected.performItemClick(null, 0, 0);
        MainDetailActivity saved = next(main, MainDetailActivity.class);
        assertEquals(main.getString(R.string.collect), ((TextView) saved.findViewById(R.id.title_bar_name)).getText().toString());
        assertEquals("浏河滨江度假区", ((TextView) saved.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2016-05-12", ((TextView) saved.findViewById(R.id.tv_date)).getText().toString());
        // Opened from the collect tab, the article already shows as saved.
        assertEquals(R.drawable.collected, collectIcon(saved));
        tapCollect(saved, R.drawable.not_collected, R.string.cancel_collect_success);

        // Switching to home and back to collect hides and then shows the fragment, which reloads
        // and now finds nothing.
        click(main, R.id.ll_home);
        click(main, R.id.ll_collect);
        assertEquals(0, collected.getAdapter().getCount());
    }
}
