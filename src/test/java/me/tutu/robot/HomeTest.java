/*
 * Drives the home tab and the goods screens it leads to under Robolectric, with real activities
 * and fragments that load from a StandInServer, and checks what their views show. Each test builds
 * its screens through start, which records their controllers in started so tearDown can unwind all
 * of them and then call Backend.settle. Loads are asynchronous, so assertions on loaded data sit
 * behind Backend.await conditions. The helpers click, later, holderAt and pullUp advance the main
 * looper by hand, so posted and delayed UI work has run before the next check. setUp stores the
 * signed-in status and the invite code before any screen is built.
 */
package me.tutu.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.tutu.robot.adapter.HomeAllAdapter;
import me.tutu.robot.adapter.HotCategoryAdapter;
import me.tutu.robot.adapter.MainListAdapter;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FHomeHeaderGridCate;
import me.tutu.robot.bean.FHomeHeaderGridHot;
import me.tutu.robot.ui.activity.ColumnActivity;
import me.tutu.robot.ui.activity.HotCategoryActivity;
import me.tutu.robot.ui.activity.MainActivity;
import me.tutu.robot.ui.activity.ManualTransferActivity;
import me.tutu.robot.ui.activity.ProductDetailActivity;
import me.tutu.robot.ui.activity.SearchActivity;
import me.tutu.robot.ui.activity.SearchResultActivity;
import me.tutu.robot.ui.fragment.HomeAllFragment;
import me.tutu.robot.ui.fragment.HomeCategoryFragment;
import me.tutu.robot.ui.fragment.HomeFragment;
import me.tutu.robot.ui.fragment.SuperCategoryFragment;
import me.tutu.robot.ui.fragment.SuperCategoryHotFragment;
import me.tutu.robot.ui.fragment.SuperCategoryRightFragment;
import me.tutu.robot.util.PrefsStore;
import server.StandInServer;

/**
 * The home tab and the goods screens it leads to, against the stand-in server: category pages,
 * the all-goods feed, category, column and hot-category lists, and the super-category screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Kept so the offline tests can read its port and shut it down.
     */
    private StandInServer server;
    /**
     * Controllers of the activities built through start, in build order; tearDown walks only this
     * list, so an activity built another way would not be unwound.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // A server started afresh for each test; the offline tests later restart it on this
        // server's port.
        server = Backend.start();
        // logged in behind the activation gate, with the agent's code that the stand-in issued
        PrefsStore.setStatus(true);
        PrefsStore.setInviteCode("TT8888");
    }

    /** Closes the screens, so that their broadcast receivers go with them. */
    @After
    public void tearDown() throws Exception {
        // Each controller is taken back through pause, stop and destroy, the order Android leaves
        // an activity in.
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
        // Runs what is still queued once the screens are gone, so nothing posted by this test
        // lands in the next one.
        Backend.settle();
    }

    // ---- the home tab ----

    @Test
    public void homeTabShowsTheServerCategoriesAsPagesAndThePopupJumpsToOne() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        HomeFragment home = homeOf(main);
        ViewPager pager = home.getView().findViewById(R.id.home_view_pager);
        // The test treats a non-null pager adapter as the sign that the category list has arrived.
        assertTrue(Backend.await(() -> pager.getAdapter() != null));

        TabLayout tabs = home.getView().findViewById(R.id.home_tab_layout);
        List<String> titles = new ArrayList<>();
        // Tab titles are collected in position order so the whole list can be compared at once
        // against the seven expected categories.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("精选", "女装", "男装", "美妆", "美食", "数码", "居家"), titles);
        // Page 0 is the all-goods feed and the later pages are per-category fragments; position 3
        // is checked as one of the latter.
        assertTrue(pageOf(pager, 0) instanceof HomeAllFragment);
        assertTrue(pageOf(pager, 3) instanceof HomeCategoryFragment);

        // The category button shows a PopupWindow, which the application's Robolectric shadow
        // keeps as the latest one shown.
        click(home.getView().findViewById(R.id.home_category));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView grid = popup.getContentView().findViewById(R.id.recycler_view);
        // Clicking grid cell 3 should select pager page 3, the page at the same position as the
        // tab.
        click(holderAt(grid, 3));
        // 300 ms of looper time lets the delayed page switch and popup dismissal run before the
        // checks.
        later(300);
        assertEquals(3, pager.getCurrentItem());
        assertFalse(popup.isShowing());

        // getNextStartedActivity consumes the intent, so each click is checked against the
        // activity it started: search first, then manual transfer.
        click(home.getView().findViewById(R.id.home_search_tv));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(home.getView().findViewById(R.id.home_manual_tv));
        assertEquals(ManualTransferActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allGoodsPageShowsBannersGridsAndGoodsAndAppendsTheNextPageOnLoadMore() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        View all = allPage(main);
        RecyclerView list = all.findViewById(R.id.home_rv);
        MainListAdapter adapter = (MainListAdapter) list.getAdapter();
        assertTrue(Backend.await(() -> adapter.getItems() != null));

        // the four view holders: banner, category grid, hot grid, goods
        ViewPager slides = (ViewPager) ((ViewGroup) holderAt(list, 0)
                .findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, slides.getAdapter().getCount());
        GridView cates = holderAt(list, 1).findViewById(R.id.cate_grid);
        assertEquals(6, cates.getAdapter().getCount());
        // A category's icon comes from the stand-in's files.
        assertTrue(Backend.await(() -> ((ImageView) cates.getChildAt(0).findViewById(R.id.item_header_grid_cate_img_iv))
                .getDrawable() instanceof BitmapDrawable));
        GridView hots = holderAt(list, 2).findViewById(R.id.hot_grid);
        assertEquals(3, hots.getAdapter().getCount());
        // The first page holds six goods in server order, ids ending 01 to 06.
        assertEquals(Arrays.asList("586100000001", "586100000002", "586100000003", "586100000004",
                "586100000005", "586100000006"), ids(adapter.getItems()));
        // Position 3 is the first goods row, after the three header holders; its title must carry
        // exactly one ImageSpan covering its first character.
        TextView title = holderAt(list, 3).findViewById(R.id.item_all_title_tv);
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, 1, ImageSpan.class).length);

        // Load-more appends rather than replaces: after one pull-up the list grows from 6 to 12,
        // with the new page's ids 07 to 12 at indexes 6 to 11.
        pullUp(all.findViewById(R.id.home_refresh_layout), list);
        assertTrue(Backend.await(() -> adapter.getItems().size() == 12));
        assertEquals("586100000007", adapter.getItems().get(6).getItemid());
        assertEquals("586100000012", adapter.getItems().get(11).getItemid());

        // Adapter position 4 is the second goods row, because positions 0 to 2 are headers, so it
        // maps to item index 1, id 586100000002.
        click(holderAt(list, 4).findViewById(R.id.container));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("586100000002", ((DetailData) detail.getParcelableExtra("data")).getItemid());
        // The -1 default makes a missing type_pager extra fail the check instead of passing
        // silently.
        assertEquals(0, detail.getIntExtra("type_pager", -1));
    }

    @Test
    public void categoryPageListsOnlyThatCategorysGoods() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ViewPager pager = homeOf(main).getView().findViewById(R.id.home_view_pager);
        assertTrue(Backend.await(() -> pager.getAdapter() != null));
        // The pager is moved to page 3 first; the fragment at that position is then read through
        // the adapter.
        pager.setCurrentItem(3);
        RecyclerView list = pageOf(pager, 3).getView().findViewById(R.id.recycler_view);
        HomeAllAdapter adapter = (HomeAllAdapter) list.getAdapter();
        assertTrue(Backend.await(() -> adapter.getItems() != null));
        // Three goods with ids 07 to 09 and none of the first page's 01 to 06: the page is
        // filtered by category.
        assertEquals(Arrays.asList("586100000007", "586100000008", "586100000009"), ids(adapter.getItems()));
    }

    // ---- column and hot-category screens, from the all-goods page's grids ----

    @Test
    public void hotGridOpensTheColumnScreenWhoseTabsListTheColumnGoodsInTheirOrder() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = allPage(main).findViewById(R.id.home_rv);
        assertTrue(Backend.await(() -> ((MainListAdapter) list.getAdapter()).getItems() != null));
        GridView hots = holderAt(list, 2).findViewById(R.id.hot_grid);
        // The click goes to the cell's container view, not to the grid cell itself.
        click(hots.getChildAt(0).findViewById(R.id.container));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ColumnActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the clicked cell's FHomeHeaderGridHot parcel, and its category id of
        // 101 shows it is the first hot entry.
        assertEquals("101", ((FHomeHeaderGridHot) intent.getParcelableExtra("column_data")).getCategoryId());

        // The captured intent is replayed to build the column screen, as the real start would be.
        ColumnActivity column = start(ColumnActivity.class, intent);
        assertEquals("9.9包邮", ((TextView) column.findViewById(R.id.column_title)).getText().toString());
        ViewPager pager = column.findViewById(R.id.column_view_pager);
        // Tab 0 lists the column's five goods in the server's order.
        assertEquals(Arrays.asList("586100000002", "586100000006", "586100000009", "586100000011", "586100000015"),
                awaitItems(pageOf(pager, 0).getView().findViewById(R.id.column_rv)));
        // 销量 (type 2): the same goods by sales
        pager.setCurrentItem(2);
        // These are the same five ids as tab 0 in a new order, so switching tabs changes the
        // ordering and not which goods are shown.
        assertEquals(Arrays.asList("586100000011", "586100000009", "586100000002", "586100000015", "586100000006"),
                awaitItems(pageOf(pager, 2).getView().findViewById(R.id.column_rv)));
    }

    @Test
    public void categoryGridOpensTheHotCategoryScreenWhoseStripSwitchesTheCategoryAndPagesEndEmpty() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = allPage(main).findViewById(R.id.home_rv);
        assertTrue(Backend.await(() -> ((MainListAdapter) list.getAdapter()).getItems() != null));
        GridView cates = holderAt(list, 1).findViewById(R.id.cate_grid);
        // Cell 1 is the second category, and its FHomeHeaderGridCate name is checked to confirm
        // the intent carries the clicked cell.
        click(cates.getChildAt(1).findViewById(R.id.container));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HotCategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("男装", ((FHomeHeaderGridCate) intent.getParcelableExtra("category_data")).getName());

        HotCategoryActivity hot = start(HotCategoryActivity.class, intent);
        ViewPager pager = hot.findViewById(R.id.view_pager);
        // Page 0 shows the opened category's three goods, ids 04 to 06.
        assertEquals(Arrays.asList("586100000004", "586100000005", "586100000006"),
                awaitItems(pageOf(pager, 0).getView().findViewById(R.id.hot_category_rv)));

        RecyclerView strip = hot.findViewById(R.id.h_category_rv);
        // Strip item 0 is the first category; clicking it retitles the screen and reloads page 0.
        click(holderAt(strip, 0).findViewById(R.id.container));
        assertEquals("女装", ((TextView) hot.findViewById(R.id.h_title_tv)).getText().toString());
        // Back from another app, the strip still marks the category shown, and only that one.
        started.get(started.size() - 1).pause().stop().restart().start().resume();
        List<FHomeHeaderGridCate> marked = ((HotCategoryAdapter) strip.getAdapter()).getItems();
        // After the round trip only index 0 is marked, and index 1, the category the screen opened
        // with, is cleared.
        assertTrue(marked.get(0).isCheck());
        assertFalse(marked.get(1).isCheck());
        View page = pageOf(pager, 0).getView();
        // After the switch, page 0 holds the first category's goods, ids 01 to 03.
        assertEquals(Arrays.asList("586100000001", "586100000002", "586100000003"),
                awaitItems(page.findViewById(R.id.hot_category_rv)));

        // past the last page: the screen's "no data" notice, the list as it was
        ShadowToast.reset();
        pullUp(page.findViewById(R.id.refreshLayout), page.findViewById(R.id.hot_category_rv));
        assertTrue(Backend.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
        // The count stays at 3: an empty page neither appends nor clears.
        assertEquals(3, awaitItems(page.findViewById(R.id.hot_category_rv)).size());
    }

    // ---- the super-category screen (no screen reaches it: hosted here) ----

    @Test
    public void superCategoryLeftListSwitchesTheRightPane() throws Exception {
        // A bare FragmentActivity is built through start, so it is torn down like the other
        // screens.
        FragmentActivity host = start(FragmentActivity.class, null);
        SuperCategoryFragment fragment = host(host, new SuperCategoryFragment());
        RecyclerView left = fragment.getView().findViewById(R.id.category_rv_left);
        // Four entries in the left list mean the category list has arrived.
        assertTrue(Backend.await(() -> left.getAdapter().getItemCount() == 4));

        // the hot page first, with its banner
        Fragment right = rightPane(fragment);
        assertTrue(right instanceof SuperCategoryHotFragment);
        View banner = right.getView().findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // As on the home feed, the banner's first child is its ViewPager, here with two slides.
        assertEquals(2, ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount());

        // Entry 2 of the left list replaces the child fragment in right_container, swapping the
        // hot page for a SuperCategoryRightFragment.
        click(holderAt(left, 2));
        right = rightPane(fragment);
        assertTrue(right instanceof SuperCategoryRightFragment);
        RecyclerView rows = right.getView().findViewById(R.id.category_rv_right);
        // That entry has three rows, and the first row's title is checked by its text.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("护肤", ((TextView) holderAt(rows, 0)
                .findViewById(R.id.item_category_right_tv_title)).getText().toString());

        // Row 1's container starts SearchResultActivity; the -1 default for cid__ makes a missing
        // extra fail the check.
        click(holderAt(rows, 1).findViewById(R.id.container));
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("面膜", search.getStringExtra("keyword"));
        assertEquals(3, search.getIntExtra("cid__", -1));
    }

    // ---- errors ----

    @Test
    public void offlineTheHomeTabAndTheSuperCategoryScreenShowTheirErrorViewAndRetryLoadsThem() throws Exception {
        // The port is saved before shutdown so StandInServer.start can reopen that same port
        // later.
        int port = server.port();
        server.shutdown();
        try {
            MainActivity main = start(MainActivity.class, null);
            View home = homeOf(main).getView();
            // The test waits for the retry button to appear as the sign that the failed load has
            // been handled.
            assertTrue(Backend.await(() -> home.findViewById(R.id.ie_refresh) != null));
            View homeError = errorView(home);
            assertEquals(View.VISIBLE, homeError.getVisibility());
            // The error view and the content are exclusive: the pager is GONE while the error view
            // shows.
            assertEquals(View.GONE, home.findViewById(R.id.home_view_pager).getVisibility());

            FragmentActivity host = start(FragmentActivity.class, null);
            View superCategory = host(host, new SuperCategoryFragment()).getView();
            assertTrue(Backend.await(() -> superCategory.findViewById(R.id.ie_refresh) != null));
            View superError = errorView(superCategory);
            assertEquals(View.VISIBLE, superError.getVisibility());
            assertEquals(View.GONE, superCategory.findViewById(R.id.category_rv_left).getVisibility());

            // The server is restarted on the saved port before either retry click, so both retries
            // reach it.
            StandInServer.start(port);
            click(home.findViewById(R.id.ie_refresh));
            ViewPager pager = home.findViewById(R.id.home_view_pager);
            assertTrue(Backend.await(() -> pager.getAdapter() != null));
            assertEquals(View.VISIBLE, pager.getVisibility());
            // The retry swaps the views back: the pager is visible and the error view is gone.
            assertEquals(View.GONE, homeError.getVisibility());

            click(superCategory.findViewById(R.id.ie_refresh));
            RecyclerView left = superCategory.findViewById(R.id.category_rv_left);
            assertTrue(Backend.await(() -> left.getAdapter().getItemCount() == 4));
            assertEquals(View.VISIBLE, left.getVisibility());
            assertEquals(View.GONE, superError.getVisibility());
        } finally {
            // Runs even when an assertion fails, so the server is up again on its port afterwards.
            StandInServer.start(port);
        }
    }

    @Test
    public void offlineTheGoodsListsReportTheNetworkErrorAndEndTheirRefresh() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ViewPager homePager = homeOf(main).getView().findViewById(R.id.home_view_pager);
        View all = allPage(main);
        RecyclerView list = all.findViewById(R.id.home_rv);
        MainListAdapter adapter = (MainListAdapter) list.getAdapter();
        // The first page loads while the server is up; it goes down only afterwards, so each list
        // below first has to reach it while offline.
        assertTrue(Backend.await(() -> adapter.getItems() != null));
        int port = server.port();
        server.shutdown();
        // Toasts are cleared so that assertNetworkError sees only those raised while offline.
        ShadowToast.reset();
        try {
            // all-goods load-more (HomeDataPresenter)
            SmartRefreshLayout allRefresh = all.findViewById(R.id.home_refresh_layout);
            pullUp(allRefresh, list);
            assertNetworkError(allRefresh);
            // A failed load-more keeps the six items already shown.
            assertEquals(6, adapter.getItems().size());

            // a category page (FeedRecommendPresenter)
            homePager.setCurrentItem(2);
            View category = pageOf(homePager, 2).getView();
            assertNetworkError(category.findViewById(R.id.refresh_layout));

            // a column page (HomeRecommendPresenter)
            Intent columnIntent = new Intent(main, ColumnActivity.class)
                    .putExtra("column_data", adapter.getHotGrids().get(0));
            ColumnActivity column = start(ColumnActivity.class, columnIntent);
            View columnPage = pageOf(column.findViewById(R.id.column_view_pager), 0).getView();
            assertNetworkError(columnPage.findViewById(R.id.refreshLayout));

            // a hot-category page (ListRecommendPresenter)
            Intent hotIntent = new Intent(main, HotCategoryActivity.class)
                    .putExtra("category_data", adapter.getCategories().get(0))
                    .putParcelableArrayListExtra("category_datas", new ArrayList<>(adapter.getCategories()));
            HotCategoryActivity hot = start(HotCategoryActivity.class, hotIntent);
            View hotPage = pageOf(hot.findViewById(R.id.view_pager), 0).getView();
            assertNetworkError(hotPage.findViewById(R.id.refreshLayout));
        } finally {
            StandInServer.start(port);
        }
    }

    // ---- helpers ----

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and the controller is
        // recorded so tearDown can unwind it.
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        return screen.get();
    }

    /**
     * Finds the home tab by fragment type, not by tag or position; an AssertionError turns a
     * missing tab into a test failure.
     */
    private static HomeFragment homeOf(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The home tab's first page, once the categories have come. */
    private static View allPage(MainActivity main) throws Exception {
        ViewPager pager = homeOf(main).getView().findViewById(R.id.home_view_pager);
        // Waits for both the adapter and page 0's view, since either can still be missing right
        // after start.
        assertTrue(Backend.await(() -> pager.getAdapter() != null && pageOf(pager, 0).getView() != null));
        return pageOf(pager, 0).getView();
    }

    private static Fragment pageOf(ViewPager pager, int position) {
        // Relies on the adapter's getItem returning the fragment already shown at that position,
        // because the callers read views from it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** Adds the fragment the way a pager page is shown: attached, then made visible to the user. */
    private static <F extends Fragment> F host(FragmentActivity activity, F fragment) {
        // commitNow runs the add synchronously, so getView is non-null by the time this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    private static Fragment rightPane(SuperCategoryFragment fragment) {
        // Returns the child fragment that currently sits in right_container, which changes when a
        // left entry is clicked.
        return fragment.getChildFragmentManager().findFragmentById(R.id.right_container);
    }

    private static List<String> awaitItems(RecyclerView list) throws Exception {
        // The cast limits this helper to lists backed by HomeAllAdapter; it waits while the items
        // are still null, that is, not yet loaded.
        HomeAllAdapter adapter = (HomeAllAdapter) list.getAdapter();
        assertTrue(Backend.await(() -> adapter.getItems() != null));
        return ids(adapter.getItems());
    }

    /**
     * Collects the item ids in list order, so comparisons against the result also check the order.
     */
    private static List<String> ids(List<DetailData> items) {
        List<String> ids = new ArrayList<>();
        for (DetailData d : items) {
            ids.add(d.getItemid());
        }
        return ids;
    }

    /** Waits for the "network error" toast; then the refresh or load-more must have ended. */
    private static void assertNetworkError(SmartRefreshLayout layout) throws Exception {
        // String.valueOf turns a missing toast into "null", so endsWith fails instead of throwing;
        // any prefix before the error text is accepted.
        assertTrue(Backend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("网络错误")));
        // The reset makes the next call wait for a new toast rather than match this one.
        ShadowToast.reset();
        // 400 ms lets the layout's delayed finish of the refresh or load run before its state is
        // checked.
        later(400);
        assertFalse(layout.isRefreshing() || layout.isLoading());
    }

    /** The inflated error view (layout_exception) of a screen. */
    private static View errorView(View screen) {
        View view = screen.findViewById(R.id.ie_refresh);
        // Climbs from the retry button to the nearest ancestor whose id is container; if none has
        // it, the climb leaves the view tree and throws.
        while (view.getId() != R.id.container) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A click, and the main looper run after it (ButterKnife's debounce re-arms on it). */
    private static void click(View view) {
        // performClick calls the listener directly, without touch events.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper's clock run on, for the delayed posts (finishRefresh, popup dismiss). */
    private static void later(long millis) {
        // idleFor moves the looper's clock forward and runs every task that falls due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The item view at the position, scrolled into view. */
    private static View holderAt(RecyclerView list, int position) {
        // RecyclerView binds holders only near the visible range, so the list is scrolled and the
        // looper run before the lookup; an unbound position gives a null holder and a
        // NullPointerException.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A pull up at the bottom of the list: the user's load-more. */
    private static void pullUp(SmartRefreshLayout layout, RecyclerView list) {
        // Waiting first lets an earlier refresh or load finish, so the layout will accept a new
        // drag.
        later(400);
        // Scrolling to the last item means the list cannot scroll further, so the upward drag goes
        // to the refresh layout as a load-more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px above the layout's bottom and ends at y 10; on an 800 px layout
        // that is 790 to 10, a pull of 780 px upward.
        int bottom = layout.getHeight() - 10;
        // Down, move and up share the down time t, and their event times are 10 ms apart, so they
        // form one gesture.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, bottom, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs what the release posted, which includes starting the load-more request.
        ShadowLooper.idleMainLooper();
    }
}
