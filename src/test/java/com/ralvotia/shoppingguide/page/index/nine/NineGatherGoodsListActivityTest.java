package com.ralvotia.shoppingguide.page.index.nine;

import android.content.Intent;
import android.view.View;

import com.ralvotia.shoppingguide.TestServer;
import com.ralvotia.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static com.ralvotia.shoppingguide.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h300dp")
public class NineGatherGoodsListActivityTest {
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    private static NineGatherGoodsListActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineGatherGoodsListActivity.class)
                .putExtra("intent_title", "生活日用").putExtra("intent_tag", "g1");
        return Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
    }

    private static GoodsListAdapter goods(NineGatherGoodsListActivity activity) {
        return (GoodsListAdapter) activity.getRecyclerView().getAdapter();
    }

    @Test
    public void listsTheGoodsOfItsTagWithFloatButtonRefreshAndBack() {
        NineGatherGoodsListActivity activity = start();
        assertEquals("生活日用", activity.tvGoodsListTitle.getText().toString());
        await(() -> goods(activity).getItemCount() == 3);
        assertEquals("1004", goods(activity).getData().get(0).getId());

        assertEquals(View.GONE, activity.getFloatBtnLayout().getVisibility());
        activity.getRecyclerView().scrollBy(0, 2000);
        await(() -> activity.getFloatBtnLayout().getVisibility() == View.VISIBLE);
        assertEquals("3", activity.getFloatCurrentNum().getText().toString());
        assertEquals("3", activity.getFloatTotalNum().getText().toString());
        activity.getFloatToTopLayout().performClick();
        await(() -> activity.getFloatBtnLayout().getVisibility() == View.GONE);

        goods(activity).setNewData(Collections.emptyList());
        activity.getSwipeLayout().setRefreshing(true);
        activity.onRefresh();
        await(() -> goods(activity).getItemCount() == 3);
        assertFalse(activity.getSwipeLayout().isRefreshing());

        activity.linearLeftBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailureShowsTheErrorUntilReload() {
        server.offline();
        NineGatherGoodsListActivity activity = start();
        await(() -> activity.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertEquals(0, goods(activity).getItemCount());

        server.online();
        activity.getErrorReloadButton().performClick();
        await(() -> goods(activity).getItemCount() == 3);
        assertEquals(View.GONE, activity.getErrorReloadLayout().getVisibility());
        assertEquals(View.GONE, shadowOf(activity).getContentView().findViewById(
                com.dataoke.shoppingguide.app1192356.R.id.linear_loading).getVisibility());
    }
}
