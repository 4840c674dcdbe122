/*
 * Drives the flash-sale screen under Robolectric against a local TestServer. Each test sets the
 * server's clock through the ddq.clock system property before the fragment is shown. show attaches
 * the fragment to a bare activity and marks it user-visible. page waits for the round pager's
 * adapter and then finds the current page fragment, while round and status read the round
 * indicator's row at a position. The tests check which round the clock selects, that the indicator
 * and pager stay in step, goods loading and refresh, the float button, error reload, and that no
 * static View outlives the fragment.
 */
package com.ralvotia.shoppingguide.page.index.ddq;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.Leaks;
import com.ralvotia.shoppingguide.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralvotia.shoppingguide.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own stub server, and tearDown
     * stops it.
     */
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
        // System properties are JVM-wide, so the clock is cleared here or a later test would
        // inherit it.
        System.clearProperty("ddq.clock");
    }

    /** The flash-sale screen, shown, with the stub server's clock at the time given. */
    private static IndexDdqNewFragment show(String clock) {
        // Set first, so the clock is in place before the fragment is built and added.
        System.setProperty("ddq.clock", clock);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexDdqNewFragment fragment = IndexDdqNewFragment.newInstance("ddq");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Mirrors what a ViewPager does for its selected page: the fragment is both added and
        // marked visible before any test inspects it.
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    private static IndexDdqNewListFragment page(IndexDdqNewFragment fragment) {
        // FragmentPagerAdapter tags each page it adds as android:switcher:<pager id>:<position>,
        // so once the adapter exists the current page is found by that tag.
        await(() -> fragment.viewpager.getAdapter() != null);
        return (IndexDdqNewListFragment) fragment.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + fragment.viewpager.getCurrentItem());
    }

    private static View round(IndexDdqNewFragment fragment, int position) {
        // Indicator rows have view holders only once the RecyclerView has laid them out, so this
        // waits for the holder before reading its item view.
        await(() -> fragment.recIndicator.findViewHolderForAdapterPosition(position) != null);
        return fragment.recIndicator.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String status(IndexDdqNewFragment fragment, int position) {
        return ((TextView) round(fragment, position).findViewById(R.id.tv_round_status)).getText().toString();
    }

    private static int goodsCount(IndexDdqNewListFragment page) {
        RecyclerView.Adapter<?> adapter = page.getGoodsRecycler().getAdapter();
        // -1 stands for a goods list with no adapter yet, so waits for 0 or 4 goods cannot pass
        // too early.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void roundsShowWithTheCurrentOneSelectedAndFollowThePager() {
        // At 10:30 the pager holds seven rounds and opens on round 2. The round before it reads
        // 已开抢, the current one 抢购中 and the next 即将开抢.
        IndexDdqNewFragment fragment = show("10:30");
        page(fragment);
        assertEquals(7, fragment.viewpager.getAdapter().getCount());
        assertEquals(2, fragment.viewpager.getCurrentItem());
        assertTrue(round(fragment, 2).isSelected());
        assertEquals("已开抢", status(fragment, 1));
        assertEquals("抢购中", status(fragment, 2));
        assertEquals("即将开抢", status(fragment, 3));

        // Clicking an indicator row moves the pager at once. The highlight follows the pager
        // change, so it is only awaited.
        round(fragment, 4).performClick();
        assertEquals(4, fragment.viewpager.getCurrentItem());
        await(() -> round(fragment, 4).isSelected() && !round(fragment, 2).isSelected());

        // The reverse path: moving the pager directly must move the highlight from round 4 to
        // round 1.
        fragment.viewpager.setCurrentItem(1);
        await(() -> round(fragment, 1).isSelected() && !round(fragment, 4).isSelected());
    }

    @Test
    public void theServersClockPicksTheRound() {
        // Each clock gets its own activity and fragment. 07:59 lands on page 0. 13:00 lands on
        // page 3, with round 2 now marked 已开抢. 23:59 lands on the last page, 6, which still reads
        // 抢购中.
        IndexDdqNewFragment early = show("07:59");
        page(early);
        assertEquals(0, early.viewpager.getCurrentItem());
        IndexDdqNewFragment atStart = show("13:00");
        page(atStart);
        assertEquals(3, atStart.viewpager.getCurrentItem());
        assertEquals("已开抢", status(atStart, 2));
        IndexDdqNewFragment late = show("23:59");
        page(late);
        assertEquals(6, late.viewpager.getCurrentItem());
        assertEquals("抢购中", status(late, 6));
    }

    @Test
    public void eachPageListsItsRoundsGoodsAndPullToRefreshReloads() {
        IndexDdqNewFragment fragment = show("10:30");
        IndexDdqNewListFragment page = page(fragment);
        // At 10:30 the selected round's page lists four goods, and while goods are present the
        // empty layout stays GONE.
        await(() -> goodsCount(page) == 4);
        assertEquals(View.GONE, page.getEmptyLayout().getVisibility());

        // a collapsed app bar expands before the pull refreshes
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        // A negative scrollOffset is what the tests take as the collapsed state.
        await(() -> IndexDdqNewFragment.scrollOffset < 0);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_MOVE at y=300 stands for the drag. The check right after it shows the
        // swipe layout was switched off synchronously, before the bar has finished scrolling back
        // to offset 0.
        page.getSwipeLayout().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
        assertFalse(page.getSwipeLayout().isEnabled());
        await(() -> IndexDdqNewFragment.scrollOffset == 0);

        // Calling onRefresh directly reloads the same page. The wait needs both the spinner
        // stopped and four goods listed again.
        page.onRefresh();
        await(() -> !page.getSwipeLayout().isRefreshing() && goodsCount(page) == 4);

        // At this clock round 6 has no goods, so its page shows an empty list with the empty
        // layout visible.
        fragment.viewpager.setCurrentItem(6);
        IndexDdqNewListFragment empty = page(fragment);
        await(() -> goodsCount(empty) == 0 && empty.getEmptyLayout().getVisibility() == View.VISIBLE);
    }

    @Test
    public void theFloatButtonShowsThePositionAndGoesBackToTop() {
        IndexDdqNewFragment fragment = show("09:00");
        IndexDdqNewListFragment page = page(fragment);
        // At 09:00 the page holds ten goods. The child-count check makes sure rows are laid out
        // before scrolling.
        await(() -> goodsCount(page) == 10 && page.getGoodsRecycler().getChildCount() > 0);
        assertEquals(View.GONE, page.getFloatBtnLayout().getVisibility());

        // Scrolling far past the end reaches the last item, so the counter reads 10 of 10 and the
        // float button appears without waiting.
        page.getGoodsRecycler().scrollBy(0, 100000);
        assertEquals(View.VISIBLE, page.getFloatBtnLayout().getVisibility());
        assertEquals("10", ((TextView) page.getFloatBtnNumLayout().findViewById(R.id.tv_float_btn_num_current)).getText());
        assertEquals("10", ((TextView) page.getFloatBtnNumLayout().findViewById(R.id.tv_float_btn_num_total)).getText());

        // Collapsing the bar first lets the to-top click prove two things: it scrolls the list
        // back to item 0 and re-expands the bar to offset 0. The button itself hides immediately.
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        await(() -> IndexDdqNewFragment.scrollOffset < 0);
        page.getFloatBtnToTopLayout().performClick();
        assertEquals(View.GONE, page.getFloatBtnLayout().getVisibility());
        await(() -> page.getLayoutManager().findFirstCompletelyVisibleItemPosition() == 0
                && IndexDdqNewFragment.scrollOffset == 0);
    }

    @Test
    public void aFailedRequestShowsTheErrorLayoutAndReloadAsksAgain() {
        server.offline();
        IndexDdqNewFragment fragment = show("10:30");
        // With the server offline, the fragment-level error layout appears. After the reload click
        // it hides at once, before the page's four goods arrive.
        await(() -> fragment.linearErrorReload.getVisibility() == View.VISIBLE);
        server.online();
        fragment.btnErrorReload.performClick();
        IndexDdqNewListFragment page = page(fragment);
        assertEquals(View.GONE, fragment.linearErrorReload.getVisibility());
        await(() -> goodsCount(page) == 4);

        // A failure during a page refresh is shown by the page's own error layout, not the
        // fragment's, and that layout's button reloads the page.
        server.offline();
        page.onRefresh();
        await(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        server.online();
        page.getErrorReloadButton().performClick();
        await(() -> page.getErrorReloadLayout().getVisibility() == View.GONE && goodsCount(page) == 4);
    }

    @Test
    public void leavingWhileLoadingLeavesNoViewBehind() throws Exception {
        IndexDdqNewFragment fragment = show("10:30");
        // Removes the fragment while its request is still pending, then checks that no static
        // field of IndexDdqNewFragment, such as appBarLayout, still holds a View.
        Leaks.leaveWhileLoading(() -> fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow());
        Leaks.assertNoStaticView(IndexDdqNewFragment.class);
    }
}
