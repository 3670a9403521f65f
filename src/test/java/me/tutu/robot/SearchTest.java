/*
 * Robolectric tests of search: the SearchActivity entry screen with its stored history and hot
 * tags, the tabbed SearchResultActivity, and SuperSearchFragment hosted in a screen. Tests build
 * each activity directly, type and tap through the helpers, and read the intent a screen started
 * from its shadow. Result pages are reached by taking a tab's fragment from the ViewPager and
 * finding its RecyclerView. item lays that list out so rows exist before they are read or tapped.
 * Backend.start supplies the data, Backend.await waits for asynchronous loads, and stored
 * SearchHistory rows carry keywords from one SearchActivity instance to the next.
 */
package me.tutu.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.tutu.robot.adapter.HomeAllAdapter;
import me.tutu.robot.adapter.SearchSuperAdapter;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.SearchSuper;
import me.tutu.robot.bean.SearchHistory;
import me.tutu.robot.ui.activity.ProductDetailActivity;
import me.tutu.robot.ui.activity.SearchActivity;
import me.tutu.robot.ui.activity.SearchResultActivity;
import me.tutu.robot.ui.fragment.SuperSearchFragment;
import me.tutu.robot.util.PrefsStore;

/** Search: the entry screen with its history and hot tags, the results and their pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        // Only started; unlike the robot tests, nothing here needs the returned server.
        Backend.start();
        PrefsStore.setInviteCode("TT1001");
    }

    @After
    public void tearDown() throws Exception {
        Backend.settle();
    }

    @Test
    public void searchListsOnlyMatchingGoodsAndKeepsTheKeywordInTheHistory() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Returns the intent the search button started, so its extras can be checked before the
        // results screen is built from it.
        Intent results = search(search, "纯棉");
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("纯棉", results.getStringExtra(SearchResultActivity.KEY_WORD));
        assertEquals(SearchResultActivity.TYPE_NORMAL, results.getIntExtra(SearchResultActivity.SEARCH_TYPE, -1));

        Activity resultScreen = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        RecyclerView list = list(resultScreen, 0);
        // Waits for the first page; it holds two goods, and each title contains the keyword.
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() > 0));
        List<String> titles = titles(list);
        assertEquals(2, titles.size());
        for (String title : titles) assertTrue(title, title.contains("纯棉"));

        // Tapping a row starts the product detail screen with that item as the "data" extra.
        tap(item(list, 0));
        Intent detail = shadowOf(resultScreen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(((DetailData) detail.getParcelableExtra("data")).getItemtitle().contains("纯棉"));

        // A new entry screen reads its history from storage, and the keyword searched above is the
        // only chip.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(List.of("纯棉"), chips(again.findViewById(R.id.search_app_history_fl)));
    }

    @Test
    public void emptyKeywordIsStoppedByTheScreen() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A keyword of spaces only counts as empty: nothing starts, a toast appears, and no
        // history row is stored.
        assertNull(search(search, "   "));
        assertEquals("请输入宝贝名字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DataSupport.count(SearchHistory.class));
    }

    @Test
    public void historyEntrySearchesAgainAndDeleteClearsTheHistory() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TabLayout) search.findViewById(R.id.search_tab_layout)).getTabAt(1).select();
        assertEquals(SearchResultActivity.TYPE_SUPER, search(search, "耳机").getIntExtra(SearchResultActivity.SEARCH_TYPE, -1));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.search_app_history_fl);
        // The chip on the new screen repeats the search with the type it was stored with,
        // TYPE_SUPER.
        tap(history.getChildAt(0));
        Intent results = shadowOf(again).getNextStartedActivity();
        assertEquals("耳机", results.getStringExtra(SearchResultActivity.KEY_WORD));
        assertEquals(SearchResultActivity.TYPE_SUPER, results.getIntExtra(SearchResultActivity.SEARCH_TYPE, -1));

        // Delete clears both the chips and the stored rows; a screen rebuilt afterwards shows no
        // history.
        tap(again.findViewById(R.id.delete_iv));
        assertEquals(0, history.getChildCount());
        assertEquals(0, DataSupport.count(SearchHistory.class));
        SearchActivity rebuilt = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) rebuilt.findViewById(R.id.search_app_history_fl)).getChildCount());
    }

    @Test
    public void hotTagStartsItsSearch() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = search.findViewById(R.id.search_app_hot_fl);
        // Hot tags arrive asynchronously and are shown in the order the server returns them.
        assertTrue(Backend.await(() -> hot.getChildCount() > 0));
        assertEquals(List.of("连衣裙", "耳机", "零食", "面膜", "T恤"), chips(hot));
        // Chip 1 is 耳机, and a hot tag always searches with TYPE_NORMAL.
        tap(hot.getChildAt(1));
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("耳机", results.getStringExtra(SearchResultActivity.KEY_WORD));
        assertEquals(SearchResultActivity.TYPE_NORMAL, results.getIntExtra(SearchResultActivity.SEARCH_TYPE, -1));
    }

    @Test
    public void resultsLoadTheNextPageAndEachTabKeepsItsSort() throws Exception {
        Activity screen = Robolectric.buildActivity(SearchResultActivity.class, resultIntent("0", SearchResultActivity.TYPE_NORMAL))
                .setup().get();
        RecyclerView list = list(screen, 0);
        // The first page holds six items; the pull-up then has to add more.
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 6));
        swipeUp(screen.findViewById(R.id.refreshLayout), list);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() > 6));
        // The next page, not the first one again.
        assertEquals(ids(list).size(), new HashSet<>(ids(list)).size());

        ((TabLayout) screen.findViewById(R.id.result_tab_layout)).getTabAt(1).select();
        RecyclerView byPrice = list(screen, 1);
        assertTrue(Backend.await(() -> byPrice.getAdapter().getItemCount() == 6));
        List<Double> prices = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            prices.add(Double.valueOf(text(byPrice, i, R.id.item_all_price_tv)));
        }
        List<Double> sorted = new ArrayList<>(prices);
        sorted.sort(null);
        assertEquals(sorted, prices);
    }

    @Test
    public void categorySearchListsOnlyThatCategoryOrItsEmptyView() throws Exception {
        // The category screens open the results with a cid: 纯棉 is in 女装 (1) and 男装 (2).
        Intent men = resultIntent("纯棉", SearchResultActivity.TYPE_NORMAL).putExtra(SearchResultActivity.CID, 2);
        Activity screen = Robolectric.buildActivity(SearchResultActivity.class, men).setup().get();
        RecyclerView list = list(screen, 0);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() > 0));
        // With cid 2 only one of the goods matching 纯棉 is listed.
        assertEquals(List.of("586100000006"), ids(list));

        Intent digital = resultIntent("纯棉", SearchResultActivity.TYPE_NORMAL).putExtra(SearchResultActivity.CID, 5);
        View root = page(Robolectric.buildActivity(SearchResultActivity.class, digital).setup().get(), 0);
        // The empty view exists only once the load has finished, so its presence is what the test
        // waits for; then it is visible and the list's refresh layout is hidden.
        assertTrue(Backend.await(() -> root.findViewById(R.id.container) != null));
        assertEquals(View.VISIBLE, root.findViewById(R.id.container).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void hostedSuperSearchListsTheWholeWebWithItsFilters() throws Exception {
        SearchActivity host = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SuperSearchFragment fragment = new SuperSearchFragment();
        // commitNow adds the fragment synchronously, so its view can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View start = fragment.getView().findViewById(R.id.super_search_start);
        // With an empty box the fragment shows the toast and starts nothing.
        tap(start);
        assertEquals("请输入宝贝名字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        ((EditText) fragment.getView().findViewById(R.id.super_search_edit)).setText("男");
        tap(start);
        Intent results = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchResultActivity.TYPE_SUPER, results.getIntExtra(SearchResultActivity.SEARCH_TYPE, -1));

        Activity screen = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        RecyclerView all = list(screen, 0);
        // The whole-web results show four items on tab 0; tab 3 shows three, and every one has
        // shop type "B".
        assertTrue(Backend.await(() -> all.getAdapter().getItemCount() == 4));
        ((TabLayout) screen.findViewById(R.id.result_tab_layout)).getTabAt(3).select();
        RecyclerView tmall = list(screen, 3);
        assertTrue(Backend.await(() -> tmall.getAdapter().getItemCount() > 0));
        assertEquals(3, tmall.getAdapter().getItemCount());
        for (SearchSuper.InfoBean info : ((SearchSuperAdapter) tmall.getAdapter()).getInfoBeans()) {
            assertEquals("B", info.getShoptype());
        }

        tap(item(tmall, 0));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Detail opened from this list carries type_pager 2 and data marked with shop type "B" and
        // ref source "search".
        assertEquals(2, detail.getIntExtra("type_pager", -1));
        DetailData data = detail.getParcelableExtra("data");
        assertEquals("B", data.getShoptype());
        assertEquals("search", data.getRefSource());
    }

    // ---- helpers ----

    /** A tap; the looper then runs, which also lets Butter Knife take the next tap. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the keyword, taps search and returns the screen it started (null if none). */
    private static Intent search(SearchActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(keyword);
        tap(screen.findViewById(R.id.search_start));
        // getNextStartedActivity removes the intent it returns, so each call gives a later start,
        // or null if the tap started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Intent resultIntent(String keyword, int type) {
        // No component is set; buildActivity with an explicit class supplies it.
        return new Intent().putExtra(SearchResultActivity.KEY_WORD, keyword).putExtra(SearchResultActivity.SEARCH_TYPE, type);
    }

    /** The page of a tab of a results screen. */
    private static View page(Activity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.result_view_pager);
        // instantiateItem hands back the fragment the pager adapter uses for that tab; its view is
        // null until that fragment has been created.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
    }

    private static RecyclerView list(Activity screen, int tab) {
        return page(screen, tab).findViewById(R.id.search_result_rv);
    }

    private static List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads from HomeAllAdapter only; lists backed by another adapter, such as
        // SearchSuperAdapter on super-search pages, fail the cast.
        for (DetailData item : ((HomeAllAdapter) list.getAdapter()).getItems()) out.add(item.getItemid());
        return out;
    }

    /** The row of an item, laid out. */
    private static View item(RecyclerView list, int position) {
        // Scrolling first and then measuring at 720x1280 binds the holder at that position.
        // Without the layout, findViewHolderForAdapterPosition returns null and itemView throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) item(list, position).findViewById(id)).getText().toString();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Each row is laid out in turn through text, so titles are read even for rows that were
        // off screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(list, i, R.id.item_all_title_tv));
        return out;
    }

    private static List<String> chips(ViewGroup flex) {
        List<String> out = new ArrayList<>();
        // Assumes every child of the layout is a TextView.
        for (int i = 0; i < flex.getChildCount(); i++) out.add(((TextView) flex.getChildAt(i)).getText().toString());
        return out;
    }

    /** Pulls the list up past its end, which asks for the next page. */
    private static void swipeUp(View refresh, RecyclerView list) {
        // The refresh ends 300 ms after its page arrived.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Lays out the last row so the list is at its end, where an upward drag counts as loading
        // more.
        item(list, list.getAdapter().getItemCount() - 1);
        long t = SystemClock.uptimeMillis();
        // One gesture: down at y=600, moves to 300 and then 100, and up at 100, a 500-pixel upward
        // drag over 30 ms.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
