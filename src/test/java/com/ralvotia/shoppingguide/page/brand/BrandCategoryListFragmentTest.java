/*
 * Tests one brand category page alone, hosted in a bare FragmentActivity. The page loads nothing
 * until it is marked visible, as a ViewPager would do. Then it fills its list with the brands of
 * category 1 and sets its background image. After a failure, both the reload button and pull to
 * refresh are expected to load again, and the refresh spinner must stop.
 */
package com.ralvotia.shoppingguide.page.brand;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.ralvotia.shoppingguide.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.ralvotia.shoppingguide.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BrandCategoryListFragmentTest {
    private final TestServer server = new TestServer();
    /**
     * Category 1 is the id passed to newInstance in add, so these are the brands the page should
     * list.
     */
    private final List<String> expected = BrandData.brandNames(1);

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * commitNow runs the transaction at once, so the fragment's views exist when this returns.
     */
    private BrandCategoryListFragment add() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrandCategoryListFragment fragment = BrandCategoryListFragment.newInstance(1, "美妆", 0,
                "http://img.shop.example/brand/cate1.jpg", "brand");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Both parts must hold, so a list left over from an earlier load does not count while the
     * error view is still showing.
     */
    private void awaitBrands(BrandCategoryListFragment fragment) {
        await(() -> fragment.recyclerList.getAdapter().getItemCount() == expected.size()
                && fragment.linearErrorReload.getVisibility() == View.GONE);
    }

    /**
     * There is no gesture in the test, and setRefreshing does not call the listener, so the
     * private listener is read by reflection and called directly.
     */
    private void pull(BrandCategoryListFragment fragment) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(fragment.mSwipeToLoadLayout, "mListener")).onRefresh();
    }

    @Test
    public void shownPageLoadsItsBrandsAndBackground() {
        BrandCategoryListFragment fragment = add();
        // A missing adapter shows that adding the page alone started no load.
        assertNull(fragment.recyclerList.getAdapter());

        // The loading view must show at once, before any answer comes back.
        fragment.setUserVisibleHint(true);
        assertEquals(View.VISIBLE, fragment.linearLoading.getVisibility());
        awaitBrands(fragment);
        assertEquals(View.GONE, fragment.linearLoading.getVisibility());
        assertNotNull(fragment.img_brand_bac.getDrawable());
        await(() -> !BrandData.shown(fragment.recyclerList).isEmpty());
        // Only the rows laid out on screen can be read, so they are compared with the start of the
        // expected list.
        assertEquals(expected.subList(0, BrandData.shown(fragment.recyclerList).size()), BrandData.shown(fragment.recyclerList));
    }

    @Test
    public void failureShowsErrorAndReloadAndPullToRefreshLoadAgain() {
        server.offline();
        BrandCategoryListFragment fragment = add();
        fragment.setUserVisibleHint(true);
        await(() -> fragment.linearErrorReload.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.linearLoading.getVisibility());

        server.online();
        fragment.btnErrorReload.performClick();
        awaitBrands(fragment);

        server.offline();
        // The spinner is turned on by hand, as a real pull would do, so the check below can see it
        // being turned off after the failure.
        fragment.mSwipeToLoadLayout.setRefreshing(true);
        pull(fragment);
        await(() -> fragment.linearErrorReload.getVisibility() == View.VISIBLE);
        assertFalse(fragment.mSwipeToLoadLayout.isRefreshing());

        server.online();
        // The pull is repeated with the server back, and it must replace the error with the list.
        pull(fragment);
        awaitBrands(fragment);
    }
}
