/*
 * Exercises the favourites tab under Robolectric with a stub server, where the saved login token
 * decides whose favourites come back. show adds the fragment to a bare activity and marks it
 * visible. adapter reads the goods list adapter, and counts joins the all and invalid totals shown
 * on the manage bar. onServer bypasses the UI and calls the API with the parameters the app
 * builds, so tests can change or check server state directly. The tests cover the logged-out
 * prompt, loading and counts, pull to refresh, selection and deletion in manage mode, error
 * reload, and leaving mid-load.
 */
package com.ralvotia.shoppingguide.page.index.favorite;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app1192356.R;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ralvotia.shoppingguide.Leaks;
import com.ralvotia.shoppingguide.TestServer;
import com.ralvotia.shoppingguide.model.GoodsBean;
import com.ralvotia.shoppingguide.network.ApiClient;
import com.ralvotia.shoppingguide.page.personal.login.UserLoginActivity;
import com.ralvotia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.ralvotia.shoppingguide.util.common.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ralvotia.shoppingguide.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {
    private final TestServer server = new TestServer();
    /**
     * The Robolectric application context, used both for saving tokens and for building request
     * parameters.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private FragmentActivity activity;
    private IndexCollectFragment fragment;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Shows the fragment as its ViewPager would: added, then told that it is visible. */
    private void show() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = IndexCollectFragment.newInstance("collect");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
    }

    private GoodsListAdapter adapter() {
        return (GoodsListAdapter) fragment.recyclerGoodsList.getAdapter();
    }

    private void showLoaded(int count) {
        show();
        // Shows the fragment and waits until the goods list holds exactly count items.
        await(() -> adapter().getItemCount() == count);
    }

    private static void tap(View view) {
        view.performClick();
        // Each click is followed by draining the main looper, so whatever the click posted has run
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private String counts() {
        // Reads as all/invalid: for example, 6/2 means six favourites, two of them invalid.
        return fragment.tv_collect_all_num.getText() + "/" + fragment.tv_collect_invalid_num.getText();
    }

    private List<String> selectedIds() {
        List<String> ids = new ArrayList<>();
        // Ids keep the order getSelected returns, and the tests compare them as an ordered list.
        for (GoodsBean goods : adapter().getSelected()) {
            ids.add(goods.getId());
        }
        return ids;
    }

    /** Asks the stub server directly, as the logged-in user: list, or delete the ids. */
    private List<GoodsBean> onServer(String route, String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        params.put("ids", ids);
        ApiClient api = ApiClient.create(ApiClient.BASE_URL);
        // The saved token is expected to travel in these built parameters: after another user's
        // token is saved, the same call reads that user's list.
        Map<String, String> all = RequestParamsUtil.build(params, app);
        // Only favorite/list fetches; any other route deletes. RxJava's blockingFirst waits on
        // this thread for the first response, and getData returns its goods.
        return (route.equals("favorite/list") ? api.fetchFavorites(all) : api.deleteFavorites(all)).blockingFirst().getData();
    }

    @Test
    public void loggedOutOpensLoginOnceAndShowsNotLoggedIn() {
        // The first visible show opens the login screen and the not-logged-in layout. Hiding and
        // showing the fragment again must not start a second login screen.
        show();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(fragment.linear_not_login));
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void listsTheUsersFavouritesWithCountsAndPullReloads() throws Exception {
        // user_ann has six favourites, two of them invalid. The loading layout and its message
        // show until they arrive.
        LoginUtil.saveToken(app, "user_ann");
        show();
        assertTrue(shown(fragment.linearLoading));
        assertEquals("正在加载收藏…", fragment.tvLoadingMessage.getText().toString());
        await(() -> adapter().getItemCount() == 6);
        assertEquals("6/2", counts());
        assertTrue(!shown(fragment.linearLoading) && !shown(fragment.linear_not_login));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 2004 is deleted on the server behind the fragment's back. The refresh then shows five
        // goods with one invalid, so 2004 was one of the invalid ones.
        onServer("favorite/delete", "2004");
        // SwipeRefreshLayout keeps its listener in the private mListener field. Reading that field
        // by reflection calls the fragment's own refresh handler, as a real pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.mSwipeToLoadLayout)).onRefresh();
        await(() -> adapter().getItemCount() == 5);
        assertEquals("5/1", counts());
    }

    @Test
    public void manageSelectsAndDeletesTheSelectedOnly() {
        LoginUtil.saveToken(app, "user_bob");
        showLoaded(6);
        RecyclerView list = fragment.recyclerGoodsList;
        // Outside manage mode the row checkbox and the delete bar are hidden. The checkbox is
        // looked up again after the manage tap rather than reused.
        View firstCheckbox = list.findViewHolderForAdapterPosition(0).itemView.findViewById(
                R.id.checkbox_goods_select);
        assertTrue(!shown(firstCheckbox) && !shown(fragment.linear_collect_delete));

        tap(fragment.linear_collect_manage);
        assertEquals("完成", fragment.tv_collect_manage.getText().toString());
        firstCheckbox = list.findViewHolderForAdapterPosition(0).itemView.findViewById(
                R.id.checkbox_goods_select);
        assertTrue(shown(firstCheckbox) && shown(fragment.linear_all_cbx) && shown(fragment.linear_collect_delete));

        // Select-all toggles: the first tap selects all six and checks its box, and the second tap
        // clears every selection.
        tap(fragment.linear_all_base);
        assertEquals(6, selectedIds().size());
        assertTrue(fragment.checkbox_collect_all.isChecked());
        tap(fragment.linear_all_base);
        assertTrue(selectedIds().isEmpty());
        // Select-invalid picks 2004 and 2006 and leaves select-all unchecked. Tapping the first
        // row then adds 2001, and the ids are expected in list order, not tap order.
        tap(fragment.linear_invalid_base);
        assertEquals(Arrays.asList("2004", "2006"), selectedIds());
        assertTrue(fragment.checkbox_collect_invalid.isChecked() && !fragment.checkbox_collect_all.isChecked());
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(Arrays.asList("2001", "2004", "2006"), selectedIds());

        // Deleting the three selected leaves three goods with 2002 first and none invalid. The
        // server now holds three for user_bob, while user_cid still has six, so deletion reaches
        // only the current user.
        tap(fragment.linear_collect_delete);
        await(() -> adapter().getItemCount() == 3);
        assertEquals("3/0", counts());
        assertEquals("2002", adapter().getData().get(0).getId());
        assertEquals(3, onServer("favorite/list", "").size());
        LoginUtil.saveToken(app, "user_cid");
        assertEquals(6, onServer("favorite/list", "").size());

        // Tapping manage again leaves manage mode, restores its label and hides the selection and
        // delete bars.
        tap(fragment.linear_collect_manage);
        assertEquals("管理", fragment.tv_collect_manage.getText().toString());
        assertTrue(!shown(fragment.linear_all_cbx) && !shown(fragment.linear_collect_delete));
    }

    @Test
    public void serverFailureShowsErrorAndReloadAsksAgain() {
        LoginUtil.saveToken(app, "user_dan");
        // With the server down, the error layout replaces the loading layout. A reload once the
        // server is back fills the six goods and hides the error.
        server.offline();
        show();
        await(() -> shown(fragment.linearErrorReload));
        assertTrue(!shown(fragment.linearLoading));
        server.online();
        tap(fragment.btnErrorReload);
        await(() -> adapter().getItemCount() == 6);
        assertTrue(!shown(fragment.linearErrorReload));
    }

    @Test
    public void leavingWhileTheListLoadsDropsItsAnswer() throws Exception {
        LoginUtil.saveToken(app, "user_eve");
        show();
        // Removes the fragment while its list request is still pending; leaveWhileLoading is given
        // the removal to run at that point.
        Leaks.leaveWhileLoading(() -> activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow());
    }
}
