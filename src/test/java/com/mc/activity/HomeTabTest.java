/*
 * Checks the home tab of MainActivity and the screens it opens. These are the banner pager fed by
 * the server's pictures, the investment and government menus, and the two town overview pages.
 * Menu rows are checked only by the intent they start, through its target class and its fid and
 * title extras. Town rows are clicked through to CityDetailActivity and checked by the HTML its
 * WebView last loaded. Each test builds a fresh MainActivity after the server is set up.
 */
package com.mc.activity;

import static com.mc.TestSupport.next;
import static com.mc.TestSupport.text;
import static com.mc.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mc.TestSupport;
import com.mc.merchants.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens that open from the home tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Rebuilt before every test, so taps made in one test don't carry over to the next.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Gives the resource id that the i-th indicator dot's image was created from, which tells
     * dot_focus apart from dot_blur.
     */
    private static int dot(LinearLayout dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bannerPagesThroughTheServersPictures() throws Exception {
        final ViewPager pager = main.findViewById(R.id.vp);
        LinearLayout dots = main.findViewById(R.id.ll_dot);
        // The pager gets its adapter only after the picture list arrives. The server lists every
        // file in its pics folder, so the expected count of three follows that folder.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.dot_focus, dot(dots, 0));
        assertEquals(R.drawable.dot_blur, dot(dots, 1));
        // Waits until the first page holds a loaded BitmapDrawable, so that the picture load is
        // done before the clock is moved.
        waitFor(() -> pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);

        // Advancing the main looper by three seconds lets the banner turn one page, from 0 to 1,
        // and the focus dot moves with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.dot_blur, dot(dots, 0));
        assertEquals(R.drawable.dot_focus, dot(dots, 1));
    }

    /**
     * Clicks a menu row and checks only the intent it started. The target class, the fid int extra
     * (read as 0 when absent) and the title string extra must all match.
     */
    private static void assertOpens(Activity menu, int row, Class<?> screen, int fid, String title) {
        menu.findViewById(row).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(fid, intent.getIntExtra("fid", 0));
        assertEquals(title, intent.getStringExtra("title"));
    }

    @Test
    public void investmentMenuRowsOpenTheirSections() {
        main.findViewById(R.id.iv_investment).performClick();
        InvestmentActivity menu = next(main, InvestmentActivity.class);
        assertEquals(main.getString(R.string.investment_environment), text(menu, R.id.title_bar_name));
        // Depending on the section, a row opens either a single article or a list screen; fid
        // tells the screens which section to show.
        assertOpens(menu, R.id.rl_township, SingleArticleActivity.class, 6, "镇区");
        assertOpens(menu, R.id.rl_resort, MainListActivity.class, 15, "度假区");
        assertOpens(menu, R.id.rl_industrial_zone, SingleArticleActivity.class, 16, "工业区");
        assertOpens(menu, R.id.rl_agricultural_park, SingleArticleActivity.class, 17, "农业园区");
        assertOpens(menu, R.id.rl_company_profile, MainListActivity.class, 19, "企业介绍");
    }

    @Test
    public void governmentMenuRowsOpenTheirSections() {
        main.findViewById(R.id.iv_government).performClick();
        GovernmentActivity menu = next(main, GovernmentActivity.class);
        assertEquals(main.getString(R.string.government_services), text(menu, R.id.title_bar_name));
        assertOpens(menu, R.id.rl_process, MainListActivity.class, 20, "办事流程");
        assertOpens(menu, R.id.rl_price, MainListActivity.class, 21, "政策支持");
        assertOpens(menu, R.id.rl_cost, SingleArticleActivity.class, 30, "投资成本");
        assertOpens(menu, R.id.rl_service, SingleArticleActivity.class, 31, "服务配套");
    }

    /**
     * Clicks an overview row and takes the CityDetailActivity it started. It then checks the title
     * bar and that the WebView's last loaded HTML contains a known snippet.
     */
    private static void assertRowOpens(OverviewActivity overview, int row, String title, String content) {
        overview.findViewById(row).performClick();
        CityDetailActivity detail = next(overview, CityDetailActivity.class);
        assertEquals(title, text(detail, R.id.title_bar_name));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_content)).getLastLoadData().data.contains(content));
    }

    @Test
    public void townsShowTheirOverviewsAndTopics() throws Exception {
        main.findViewById(R.id.iv_city).performClick();
        CityActivity city = next(main, CityActivity.class);

        city.findViewById(R.id.iv_taicang).performClick();
        final OverviewActivity taicang = next(city, OverviewActivity.class);
        // The overview text arrives asynchronously, and its title being filled in marks the load
        // as done.
        waitFor(() -> "太仓概况".equals(text(taicang, R.id.tv_overview_title)));
        assertEquals("太仓概况", text(taicang, R.id.title_bar_name));
        assertEquals(main.getString(R.string.taicang_economic), text(taicang, R.id.tv1));
        // The first town's page hides its life row and makes it unclickable; the second town's
        // page below keeps that row clickable.
        assertEquals(View.GONE, taicang.findViewById(R.id.rl_life).getVisibility());
        assertFalse(taicang.findViewById(R.id.rl_life).isClickable());
        assertTrue(shadowOf((WebView) taicang.findViewById(R.id.wv_content)).getLastLoadData().data.contains("太仓市位于"));
        // The header picture loads separately from the text, so it needs its own wait.
        waitFor(() -> ((ImageView) taicang.findViewById(R.id.iv_overview)).getDrawable() instanceof BitmapDrawable);
        assertRowOpens(taicang, R.id.rl_economic, "太仓经济", "太仓经济发达");
        assertRowOpens(taicang, R.id.rl_geography, "区位优势", "太仓距上海");

        // The second town is opened through its detail text rather than its picture. Its page has
        // two more rows, human and life.
        city.findViewById(R.id.tv_detail_liuhe).performClick();
        final OverviewActivity liuhe = next(city, OverviewActivity.class);
        waitFor(() -> "浏河概况".equals(text(liuhe, R.id.tv_overview_title)));
        assertEquals(main.getString(R.string.liuhe_economic), text(liuhe, R.id.tv1));
        assertTrue(liuhe.findViewById(R.id.rl_life).isClickable());
        assertRowOpens(liuhe, R.id.rl_economic, "浏河经济", "浏河镇以物流");
        assertRowOpens(liuhe, R.id.rl_geography, "区位优势", "浏河镇南与上海");
        assertRowOpens(liuhe, R.id.rl_human, "人文环境", "刘家港");
        assertRowOpens(liuhe, R.id.rl_life, "生活配套", "滨江公园");
    }
}
