/*
 * Drives the brand screen against the stub server. It checks that tabs, pager pages and brand
 * lists match the stub's brand data, that a failed load shows the error view with working settings
 * and reload buttons, and that the screen keeps no view in a static field. Waits go through
 * TestServer.await, because answers come back on IO threads.
 */
package com.ralvotia.shoppingguide.page.brand;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.gson.JsonArray;
import com.ralvotia.shoppingguide.Leaks;
import com.ralvotia.shoppingguide.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.ralvotia.shoppingguide.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {
    /**
     * JUnit makes a new instance for every test, so each test gets a fresh server that starts
     * online.
     */
    private final TestServer server = new TestServer();
    /**
     * These are the expected tabs, in the order the stub serves them.
     */
    private final JsonArray categories = BrandData.categories();

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The title comes in through the intent_title extra, and the first test checks that it reaches
     * tv_title.
     */
    private BrandActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class)
                .putExtra("intent_title", "品牌测试页");
        return Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
    }

    /**
     * FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so this finds
     * a page without reaching into the adapter.
     */
    private BrandCategoryListFragment page(BrandActivity activity, int position) {
        return (BrandCategoryListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + activity.getViewPager().getId() + ":" + position);
    }

    @Test
    public void showsCategoriesAsTabsInStepWithPagesOfTheirBrands() {
        BrandActivity activity = start();
        // This waits for the tab count because the tabs only appear once the categories have
        // loaded.
        await(() -> activity.getTabLayout().getTabCount() == categories.size());
        assertEquals("品牌测试页", activity.tv_title.getText().toString());
        assertEquals(categories.size(), activity.getViewPager().getAdapter().getCount());
        for (int i = 0; i < categories.size(); i++) {
            assertEquals(categories.get(i).getAsJsonObject().get("name").getAsString(),
                    activity.getTabLayout().getTabAt(i).getText().toString());
        }

        // Selecting a tab is expected to move the pager at once, with no wait.
        activity.getTabLayout().getTabAt(2).select();
        assertEquals(2, activity.getViewPager().getCurrentItem());
        BrandCategoryListFragment third = page(activity, 2);
        List<String> expected = BrandData.brandNames(categories.get(2).getAsJsonObject().get("id").getAsInt());
        // The page's list has no adapter until its brands arrive, so the null check must come
        // first.
        await(() -> third.recyclerList.getAdapter() != null && third.recyclerList.getAdapter().getItemCount() == expected.size());
        await(() -> !BrandData.shown(third.recyclerList).isEmpty());
        // Only rows that fit on the screen are laid out, so the rows shown are compared with the
        // start of the expected list.
        assertEquals(expected.subList(0, BrandData.shown(third.recyclerList).size()), BrandData.shown(third.recyclerList));

        // This checks the other direction: moving the pager selects the matching tab.
        activity.getViewPager().setCurrentItem(1);
        assertEquals(1, activity.getTabLayout().getSelectedTabPosition());

        activity.linear_left_back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureShowsErrorWithSettingsAndReloadAsksAgain() {
        // Going offline before the screen starts makes its very first load fail.
        server.offline();
        BrandActivity activity = start();
        await(() -> activity.linearErrorReload.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.getTabLayout().getTabCount());

        activity.tvNetErrorGoNetSetting.performClick();
        // The settings link is expected to open the wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Going back online first makes the reload succeed, which should hide the error view.
        server.online();
        activity.btnErrorReload.performClick();
        await(() -> activity.getTabLayout().getTabCount() == categories.size());
        assertEquals(View.GONE, activity.linearErrorReload.getVisibility());
    }

    @Test
    public void closedScreenKeepsNoViewInAStaticField() throws Exception {
        // Built without an intent and destroyed at once, since only static fields are checked
        // afterwards.
        Robolectric.buildActivity(BrandActivity.class).setup().destroy();
        Leaks.assertNoStaticView(BrandActivity.class);
    }
}
