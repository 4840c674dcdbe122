/*
 * Runs IndexNineNewFragment under Robolectric with a stub server. It covers navigation entries,
 * category tabs, a pager of goods pages, pull to refresh tied to the app bar, push intents, error
 * reload and leaving mid-load. show adds the fragment to a bare activity and marks it visible.
 * shownGoods reaches through NineGoodsPagerAdapter to the goods adapter of the page now showing.
 */
package com.ralvotia.shoppingguide.page.index.nine;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.Gson;
import com.ralvotia.shoppingguide.Leaks;
import com.ralvotia.shoppingguide.TestServer;
import com.ralvotia.shoppingguide.page.index.nine.adapter.NineGoodsPagerAdapter;
import com.ralvotia.shoppingguide.page.web.WebViewActivity;
import com.ralvotia.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.ralvotia.shoppingguide.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {
    private final TestServer server = new TestServer();
    private FragmentActivity activity;

    @After
    public void tearDown() {
        server.stop();
    }

    private IndexNineNewFragment show() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexNineNewFragment fragment = IndexNineNewFragment.newInstance("");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    private static GoodsListAdapter shownGoods(IndexNineNewFragment fragment) {
        NineGoodsPagerAdapter pages = (NineGoodsPagerAdapter) fragment.getViewPager().getAdapter();
        // Returns null while the pager adapter or its current page is missing, so waits can poll
        // this before loading finishes without a NullPointerException.
        return pages == null || pages.getCurrentPage() == null ? null : pages.getCurrentPage().getAdapter();
    }

    private static void awaitLoaded(IndexNineNewFragment fragment) {
        // A page of four goods counts as loaded; the stub data gives the first page four.
        await(() -> shownGoods(fragment) != null && shownGoods(fragment).getItemCount() == 4);
    }

    @Test
    public void showsEntriesTabsAndGoodsAndRefreshesOnlyWhileTheAppBarIsOpen() {
        IndexNineNewFragment fragment = show();
        awaitLoaded(fragment);
        // Loaded, the fragment shows two entries and three tabs, with 夏日必备 second and 1001 as the
        // first goods; the loading layout is GONE.
        assertEquals(2, fragment.getRecyclerNavigation().getAdapter().getItemCount());
        assertEquals(3, fragment.getTabLayout().getTabCount());
        assertEquals("夏日必备", fragment.getTabLayout().getTabAt(1).getText());
        assertEquals("1001", shownGoods(fragment).getData().get(0).getId());
        assertEquals(View.GONE, fragment.getLoadingLayout().getVisibility());

        AppBarLayout appBar = fragment.getAppBarLayout();
        // The swipe layout is enabled only while the app bar is expanded. Both changes are
        // awaited, since they follow the bar's offset updates.
        assertTrue(fragment.getSwipeLayout().isEnabled());
        appBar.setExpanded(false, false);
        await(() -> !fragment.getSwipeLayout().isEnabled());
        appBar.setExpanded(true, false);
        await(() -> fragment.getSwipeLayout().isEnabled());

        // The adapter is emptied first, so the later wait for four goods can pass only if
        // onRefresh really reloaded. The spinner must also be off by then.
        shownGoods(fragment).setNewData(Collections.emptyList());
        fragment.getSwipeLayout().setRefreshing(true);
        fragment.onRefresh();
        awaitLoaded(fragment);
        assertFalse(fragment.getSwipeLayout().isRefreshing());
    }

    @Test
    public void tappingAnEntryOpensItsCollection() {
        IndexNineNewFragment fragment = show();
        await(() -> fragment.getRecyclerNavigation().getChildCount() == 2);
        // The second entry opens NineGatherGoodsListActivity with its title and the tag g2 as
        // extras.
        fragment.getRecyclerNavigation().getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("送礼好物", next.getStringExtra("intent_title"));
        assertEquals("g2", next.getStringExtra("intent_tag"));
    }

    @Test
    public void pushOpensItsLinkAndAFailureShowsTheErrorUntilReload() {
        server.offline();
        IndexNineNewFragment fragment = show();
        // Offline, the error layout replaces the loading layout. A reload once the server is back
        // fills the page and hides the error.
        await(() -> fragment.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.getLoadingLayout().getVisibility());

        server.online();
        fragment.getErrorReloadButton().performClick();
        awaitLoaded(fragment);
        assertEquals(View.GONE, fragment.getErrorReloadLayout().getVisibility());

        // A push without an intentBean starts nothing; one whose bean carries only a url opens the
        // web screen with that url.
        fragment.onNewIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        IntentDataBean bean = new Gson().fromJson("{\"url\":\"http://m.shop.example/nine\"}", IntentDataBean.class);
        fragment.onNewIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.shop.example/nine", next.getStringExtra("intent_url"));
    }

    @Test
    public void leavingWhileLoadingLeavesNoViewBehind() throws Exception {
        IndexNineNewFragment fragment = show();
        // Removes the fragment while its request is pending, then checks that no static field of
        // IndexNineNewFragment still holds a View.
        Leaks.leaveWhileLoading(() -> activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow());
        Leaks.assertNoStaticView(IndexNineNewFragment.class);
    }
}
