/*
 * Tests the category screen, hosted in a bare FragmentActivity. It loads the category tree from
 * the stub server, lists the top categories as checkable tabs in a left column, and shows each
 * category's children on a ViewPager page that moves in step with the tabs. Its tabLayout,
 * viewPager, bindCategories and the presenter's hotSearchList are static, so they carry over
 * between tests. That is why teardown resets the hot word list, and why the helpers read the views
 * through the class instead of the fragment. The search box shows the last assigned hot word and
 * opens the search screen; a failed load shows an error view whose reload recovers.
 */
package com.ralvotia.shoppingguide.page.index.category;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvotia.shoppingguide.Leaks;
import com.ralvotia.shoppingguide.TestServer;
import com.ralvotia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralvotia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.ralvotia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.ralvotia.shoppingguide.page.search.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static com.ralvotia.shoppingguide.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro2FgTest {
    private final TestServer server = new TestServer();
    /**
     * Kept so tests can read started activities through shadowOf(activity).
     */
    private FragmentActivity activity;

    @After
    public void tearDown() {
        server.stop();
        // hotSearchList is static, so a test that fills it would change the search text the next
        // test sees.
        IndexHomePresenter.hotSearchList = new ArrayList<>();
    }

    /** Hosts the screen; visibleFirst shows it before its view is made, as a ViewPager does. */
    private IndexCategoryPro2Fg show(boolean visibleFirst) {
        // A new activity each time, so a second call in one test starts from an empty host.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexCategoryPro2Fg fragment = IndexCategoryPro2Fg.newInstance();
        fragment.setUserVisibleHint(visibleFirst);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // With visibleFirst false, the hint is set only after commitNow, so the view exists when
        // the screen becomes visible.
        if (!visibleFirst) {
            fragment.setUserVisibleHint(true);
        }
        return fragment;
    }

    private static ViewGroup tabs() {
        // The tab views sit inside the layout's first child, not directly in the layout.
        return (ViewGroup) IndexCategoryPro2Fg.tabLayout.getChildAt(0);
    }

    private static String title(int tab) {
        return ((TextView) tabs().getChildAt(tab).findViewById(
                com.dataoke.shoppingguide.app1192356.R.id.tv_tab_title)).getText().toString();
    }

    /**
     * Searches depth first through every TextView under the view and needs an exact match of the
     * whole text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static float weight(View view) {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
    }

    /**
     * Gson accepts the single-quoted JSON the tests write by hand.
     */
    private static List<CategoryLevel1> categories(String json) {
        return new Gson().fromJson(json, new TypeToken<List<CategoryLevel1>>() { }.getType());
    }

    @Test
    public void showsTheServersCategoriesAsTabsAndPagesInStep() {
        IndexCategoryPro2Fg fragment = show(false);
        // Becoming visible must show the loading view at once, before the answer comes back.
        assertEquals(View.VISIBLE, fragment.linearLoading.getVisibility());
        await(() -> tabs().getChildCount() > 0);
        assertEquals(View.GONE, fragment.linearLoading.getVisibility());
        assertEquals(View.VISIBLE, fragment.linearCategoryBase.getVisibility());

        // The stub's cates array is parsed into the same bean type the screen uses, so names and
        // children can be compared directly.
        List<CategoryLevel1> expected = categories(StubServer.data("category").get("cates").toString());
        assertEquals(expected.size(), tabs().getChildCount());
        assertEquals(expected.size(), IndexCategoryPro2Fg.viewPager.getAdapter().getCount());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getName(), title(i));
        }
        // 0.3 means the stub data has at least one category with a picture, as the width test
        // further down shows.
        assertEquals(0.3f, weight(IndexCategoryPro2Fg.tabLayout), 0f);
        // Idling lets the pager lay out its first page before its text is searched.
        ShadowLooper.idleMainLooper();
        assertTrue(shows(IndexCategoryPro2Fg.viewPager, expected.get(0).getChildren().get(0).getName()));
        assertTrue(((Checkable) tabs().getChildAt(0)).isChecked());

        // Clicking the fourth tab must move the pager to page 3, check that tab and uncheck the
        // first.
        tabs().getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, IndexCategoryPro2Fg.viewPager.getCurrentItem());
        assertTrue(((Checkable) tabs().getChildAt(3)).isChecked());
        assertFalse(((Checkable) tabs().getChildAt(0)).isChecked());
        // The fourth page must show its category's second child.
        assertTrue(shows(IndexCategoryPro2Fg.viewPager, expected.get(3).getChildren().get(1).getName()));

        // Moving the pager directly must move the checked tab with it, with no idle needed.
        IndexCategoryPro2Fg.viewPager.setCurrentItem(5);
        assertTrue(((Checkable) tabs().getChildAt(5)).isChecked());
        assertFalse(((Checkable) tabs().getChildAt(3)).isChecked());
    }

    @Test
    public void leftColumnIsWiderWhenAnyCategoryHasAPicture() {
        // The load has to finish first, or its answer could rebind over the test's own categories.
        show(false);
        await(() -> tabs().getChildCount() > 0);
        // With no pictures, the columns split 0.25 and 0.75; with any picture they split 0.3 and
        // 0.7, summing to 1 either way.
        IndexCategoryPro2Fg.bindCategories(categories("[{'name':'a'},{'name':'b'}]"));
        assertEquals(0.25f, weight(IndexCategoryPro2Fg.tabLayout), 0f);
        assertEquals(0.75f, weight(IndexCategoryPro2Fg.viewPager), 0f);
        assertEquals(2, tabs().getChildCount());

        IndexCategoryPro2Fg.bindCategories(categories("[{'name':'a'},{'name':'b','image':'http://x/b.png'}]"));
        assertEquals(0.3f, weight(IndexCategoryPro2Fg.tabLayout), 0f);
        assertEquals(0.7f, weight(IndexCategoryPro2Fg.viewPager), 0f);
    }

    @Test
    public void searchBoxOffersTheLastAssignedHotWordAndOpensSearch() {
        // Entries with assign 1 are 耳机 and T恤; the last of them, T恤, is the one expected in the
        // box, while 水杯 (assign 0) and 牙刷 (no assign) are skipped.
        IndexHomePresenter.hotSearchList = new Gson().fromJson(
                "[{'name':'耳机','assign':1},{'name':'水杯','assign':0},{'name':'T恤','assign':1},{'name':'牙刷'}]",
                new TypeToken<List<Goods_Search_Hot_New>>() { }.getType());
        IndexCategoryPro2Fg fragment = show(false);
        assertEquals("T恤", fragment.tvSearch.getText().toString());

        // The search screen must get the word, the referer and the from extras.
        fragment.linearSearchKeywordBac.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("T恤", intent.getStringExtra(SearchActivity.EXTRA_WORD));
        assertEquals("超级分类/超级分类搜索", intent.getStringExtra(SearchActivity.EXTRA_REFERER));
        assertEquals("intent_search_from_normal_start", intent.getStringExtra(SearchActivity.EXTRA_FROM));

        // With no hot words, the box shows the default text and the search opens without a word.
        IndexHomePresenter.hotSearchList = new ArrayList<>();
        fragment = show(false);
        assertEquals("搜索", fragment.tvSearch.getText().toString());
        // Idling first lets any posted setup finish before the click.
        ShadowLooper.idleMainLooper();
        fragment.linearSearchKeywordBac.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity().getStringExtra(SearchActivity.EXTRA_WORD));
    }

    @Test
    public void failedLoadShowsTheErrorLayoutWhoseReloadRecovers() {
        server.offline();
        // Shown as visible before its view is made, so the load starts during creation and fails
        // at once.
        IndexCategoryPro2Fg fragment = show(true);
        await(() -> fragment.linearErrorReload.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.linearLoading.getVisibility());
        assertEquals(0, tabs().getChildCount());

        fragment.tvNetErrorGoNetSetting.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        server.online();
        fragment.btnErrorReload.performClick();
        // The reload must swap the error view for the loading view right away, before any answer
        // comes back.
        assertEquals(View.GONE, fragment.linearErrorReload.getVisibility());
        assertEquals(View.VISIBLE, fragment.linearLoading.getVisibility());
        await(() -> tabs().getChildCount() > 0);
        assertEquals(View.VISIBLE, fragment.linearCategoryBase.getVisibility());
        assertEquals(View.GONE, fragment.linearLoading.getVisibility());
    }

    @Test
    public void leavingWhileLoadingLeavesNoViewBehind() throws Exception {
        // The fragment is removed while its first load is still on the way, then the static fields
        // are checked for views left behind.
        IndexCategoryPro2Fg fragment = show(true);
        Leaks.leaveWhileLoading(() -> activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow());
        Leaks.assertNoStaticView(IndexCategoryPro2Fg.class);
    }
}
