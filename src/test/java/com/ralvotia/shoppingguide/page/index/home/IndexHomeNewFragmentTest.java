/*
 * Runs the home tab under Robolectric against the stub server. start resets the static sign
 * status, then adds the fragment to a bare activity. view finds views by id; tap clicks a view and
 * then drains the main looper, and next pops the next activity the host started, or null. Several
 * states are static on IndexHomeNewFragment, IndexHomePresenter and SignStatusManager, so the
 * tests read them through the class. push builds the extras a push notification carries, for
 * onNewIntent.
 */
package com.ralvotia.shoppingguide.page.index.home;

import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1192356.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.ralvotia.shoppingguide.TestServer;
import com.ralvotia.shoppingguide.manager.sign.SignStatusManager;
import com.ralvotia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.ralvotia.shoppingguide.page.personal.login.UserLoginActivity;
import com.ralvotia.shoppingguide.page.search.SearchActivity;
import com.ralvotia.shoppingguide.ui.fragment.GoodsListFragment;
import com.ralvotia.shoppingguide.ui.widget.MyGridView;
import com.ralvotia.shoppingguide.util.common.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.ralvotia.shoppingguide.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tabs, pages, category panel, new intents, float ad and errors; the header: search, sign-in, messages. */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeNewFragmentTest {
    final TestServer server = new TestServer();
    FragmentActivity activity;
    IndexHomeNewFragment fragment;

    @After
    public void tearDown() {
        server.stop();
    }

    void start() {
        // The sign status is static and outlives each test, so it goes back to -1 before each
        // fragment is built.
        SignStatusManager.setStatus("-1");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = IndexHomeNewFragment.newInstance("home");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    void startWithTabs() {
        start();
        // Tests that touch tabs first wait for all four to exist.
        await(() -> fragment.getTabLayout().getTabCount() == 4);
    }

    View view(int id) {
        return fragment.getView().findViewById(id);
    }

    void tap(int id) {
        view(id).performClick();
        // Draining the main looper after the click runs whatever the click posted before the test
        // checks anything.
        shadowOf(getMainLooper()).idle();
    }

    Intent next() {
        // Robolectric hands out each started intent once; a later call returns the next one, or
        // null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    GoodsListFragment page(int position) {
        // Pages are taken from the pager adapter's getItem at the given position and cast to
        // GoodsListFragment.
        return (GoodsListFragment) ((FragmentPagerAdapter) fragment.getViewPager().getAdapter()).getItem(position);
    }

    @Test
    public void tabsAndPagesListTheGoodsOfTheirTab() {
        startWithTabs();
        // Tab 0 is 精选 and tab 3 is 个护. Page 0 lists seven goods, and the fixed label is opaque
        // white while it is shown.
        assertEquals("精选", fragment.getTabLayout().getTabAt(0).getText());
        assertEquals("个护", fragment.getTabLayout().getTabAt(3).getText());
        await(() -> page(0).getAdapter().getItemCount() == 7);
        assertEquals("夏季纯棉T恤", page(0).getAdapter().getData().get(0).getTitle());
        TextView label = (TextView) view(R.id.tv_index_home_pick_fixation);
        assertEquals(Color.WHITE, label.getCurrentTextColor());

        // Selecting tab 1 loads its four goods and turns the fixed label partly transparent white
        // (alpha 0xB3). It also shows the v_home_all_bac_nor1 and pick_fixation_base3 views.
        fragment.getTabLayout().getTabAt(1).select();
        await(() -> page(1).getAdapter() != null && page(1).getAdapter().getItemCount() == 4);
        assertEquals("无线蓝牙耳机", page(1).getAdapter().getData().get(0).getTitle());
        assertEquals(0xB3FFFFFF, label.getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.v_home_all_bac_nor1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.linear_index_home_pick_fixation_base3).getVisibility());

        // Tapping the fixed label goes back to page 0, restores the white label and hides
        // v_home_all_bac_nor1.
        tap(R.id.linear_index_home_pick_fixation_base);
        assertEquals(0, fragment.getViewPager().getCurrentItem());
        assertEquals(Color.WHITE, label.getCurrentTextColor());
        assertEquals(View.GONE, view(R.id.v_home_all_bac_nor1).getVisibility());
    }

    @Test
    public void categoryPanelOpensPicksAndCloses() {
        startWithTabs();
        View panel = view(R.id.index_home_category_pop_base);
        MyGridView grid = fragment.getCategoryGrid();
        // With the panel closed, consumeBackKey returns false for BACK and lets it through.
        assertFalse(IndexHomeNewFragment.consumeBackKey(KeyEvent.KEYCODE_BACK, null));
        assertTrue(IndexHomeNewFragment.consumeBackKey(KeyEvent.KEYCODE_MENU, null));

        // A plain performClick without idling shows that the open animation is already set on the
        // grid and that the panel and the categoryOpen flag turn on synchronously.
        view(R.id.linear_index_home_category_pick_open).performClick();
        assertNotNull(grid.getAnimation());
        assertTrue(panel.isShown() && IndexHomeNewFragment.categoryOpen);
        // The panel lists four categories, the third being 居家. BACK is now consumed, and it closes
        // the panel.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("居家", grid.getAdapter().getItem(2));
        assertTrue(IndexHomeNewFragment.consumeBackKey(KeyEvent.KEYCODE_BACK, null));
        assertClosed(panel);

        tap(R.id.linear_index_home_category_pick_open);
        // Picking category 2 both moves the pager to page 2 and closes the panel.
        grid.performItemClick(null, 2, 2);
        assertEquals(2, fragment.getViewPager().getCurrentItem());
        assertClosed(panel);

        tap(R.id.linear_index_home_category_pick_open);
        // The close view is a third way out; once the panel has closed, BACK is passed on again.
        tap(R.id.index_home_v_pop_close);
        assertClosed(panel);
        assertFalse(IndexHomeNewFragment.consumeBackKey(KeyEvent.KEYCODE_BACK, null));
    }

    void assertClosed(View panel) {
        // categoryOpen drops at once, but the panel is only checked for GONE after a second of
        // looper time, so hiding is expected to be deferred rather than immediate.
        assertFalse(IndexHomeNewFragment.categoryOpen);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
    }

    Intent push(int type, String url) {
        // Gson's fromJson parses leniently, which is what lets unquoted keys and single-quoted
        // strings through.
        IntentDataBean bean = new Gson().fromJson("{type:" + type + ",url:'" + url + "'}", IntentDataBean.class);
        // INTENT_FROM_TYPE set to push and the bean under intentBean are the two extras
        // onNewIntent is expected to read.
        return new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean);
    }

    @Test
    public void newIntentsOpenTheWebOrTheFirstPage() {
        startWithTabs();
        // Type 6 opens the web screen and passes the bean's url under intent_url.
        fragment.onNewIntent(push(6, "http://m.shop.example/act"));
        Intent web = next();
        assertEquals("com.ralvotia.shoppingguide.page.web.WebViewActivity", web.getComponent().getClassName());
        assertEquals("http://m.shop.example/act", web.getStringExtra("intent_url"));

        fragment.getViewPager().setCurrentItem(3);
        // Type 13, with the pager on page 3, sends it back to page 0 and starts no activity.
        fragment.onNewIntent(push(13, ""));
        assertEquals(0, fragment.getViewPager().getCurrentItem());
        assertNull(next());
    }

    @Test
    public void floatAdClosesAndAFailureOffersReloadAndSettings() {
        // With the server offline from the start, the float ad can still be closed, and the
        // network error layout offers both the wireless settings screen and a reload.
        server.offline();
        start();
        tap(R.id.linear_float_close);
        assertEquals(View.GONE, view(R.id.linear_float_base).getVisibility());

        await(() -> view(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
        tap(R.id.tv_net_error_go_net_setting);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next().getAction());

        server.online();
        // The error layout hides as soon as reload is tapped; the four tabs arrive afterwards.
        tap(R.id.btn_net_error_reload);
        assertEquals(View.GONE, view(R.id.linear_net_error_reload).getVisibility());
        await(() -> fragment.getTabLayout().getTabCount() == 4);
    }

    @Test
    public void searchBarShowsTheRecommendedWordAndOpensSearchWithIt() {
        start();
        TextView word = (TextView) view(R.id.tv_index_home_search_recommend);
        // The first hot word fills the search hint and is passed as EXTRA_WORD when search opens.
        // The static hotSearchList holds three words.
        await(() -> "蓝牙耳机".equals(word.getText().toString()));
        assertEquals(3, IndexHomePresenter.hotSearchList.size());
        tap(R.id.linear_index_home_search_base);
        assertEquals("蓝牙耳机", next().getStringExtra(SearchActivity.EXTRA_WORD));

        // Rerouting hot-words to an empty array and calling the static refresh empties the list.
        // The hint then falls back to 搜索, and search opens without a word.
        server.server.route("home/hot-words", params -> new JsonArray());
        IndexHomeNewFragment.refresh();
        await(() -> IndexHomePresenter.hotSearchList.isEmpty());
        assertEquals("搜索", word.getText().toString());
        tap(R.id.linear_index_home_search_base);
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertNull(search.getStringExtra(SearchActivity.EXTRA_WORD));
    }

    @Test
    public void signStateFollowsTheUserAndIsForgottenWithTheView() {
        start();
        // Logged out, the status settles on 0 and the not-signed view shows. After a token is
        // saved and the fragment is made visible again, the status becomes 1 and the signed view
        // shows its gif drawable.
        await(() -> "0".equals(SignStatusManager.getStatus()));
        assertEquals(View.VISIBLE, view(R.id.linear_index_home_not_sign_base).getVisibility());
        assertEquals(View.GONE, view(R.id.linear_index_home_sign_base).getVisibility());

        LoginUtil.saveToken(activity, "user_lily");
        fragment.setUserVisibleHint(true);
        await(() -> "1".equals(SignStatusManager.getStatus()));
        assertEquals(View.GONE, view(R.id.linear_index_home_not_sign_base).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.linear_index_home_sign_base).getVisibility());
        ImageView gif = (ImageView) view(R.id.gf_index_home_sign_pic);
        assertEquals(R.drawable.icon_index_home_sign_gif, shadowOf(gif.getDrawable()).getCreatedFromResId());

        // Removing the fragment resets the static status to -1, so the status does not outlive the
        // view that showed it.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals("-1", SignStatusManager.getStatus());
    }

    @Test
    public void signInAndMessagesAskForLoginFirst() {
        start();
        // Logged out, both sign-in and messages open the login screen. The captured login intent
        // is used below to build that screen.
        tap(R.id.relative_index_home_sign_base);
        Intent login = next();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        tap(R.id.linear_index_home_msg_base);
        assertEquals(UserLoginActivity.class.getName(), next().getComponent().getClassName());

        // The later taps depend on logging in as lily through the real login screen: sign-in then
        // opens SignInActivity, and messages opens MessageActivity with event route /.
        UserLoginActivity loginScreen = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        ((EditText) loginScreen.findViewById(R.id.edit_login_user_name)).setText("lily");
        loginScreen.findViewById(R.id.btn_login).performClick();
        tap(R.id.relative_index_home_sign_base);
        assertEquals("com.ralvotia.shoppingguide.page.point.SignInActivity", next().getComponent().getClassName());
        tap(R.id.linear_index_home_msg_base);
        Intent msg = next();
        assertEquals("com.ralvotia.shoppingguide.page.personal.msg.MessageActivity", msg.getComponent().getClassName());
        assertEquals("/", ((IntentDataBean) msg.getSerializableExtra("intentBean")).getEventRoute());
    }
}
