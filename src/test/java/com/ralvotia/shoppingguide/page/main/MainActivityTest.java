package com.ralvotia.shoppingguide.page.main;

import android.content.Intent;
import android.view.KeyEvent;

import com.dataoke.shoppingguide.app1192356.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.Gson;
import com.ralvotia.shoppingguide.Leaks;
import com.ralvotia.shoppingguide.TestServer;
import com.ralvotia.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.ralvotia.shoppingguide.page.web.WebViewActivity;
import com.ralvotia.shoppingguide.ui.fragment.base.BaseChildFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralvotia.shoppingguide.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    private IndexHomeNewFragment home(MainActivity activity) {
        return (IndexHomeNewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void startsOnTheHomeTabWithItsTabsAndHandsOnNewIntents() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexHomeNewFragment home = home(activity);
        assertTrue(home.isVisible() && home.getUserVisibleHint());
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.main_tab_bar)).getChildAt(0).isSelected());
        await(() -> home.getTabLayout().getTabCount() == 4);

        IntentDataBean bean = new Gson().fromJson("{\"type\":6,\"url\":\"http://m.shop.example/act\"}", IntentDataBean.class);
        Intent push = new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean);
        activity.onNewIntent(push);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backKeyClosesTheOpenCategoryPanelFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> home(activity).getTabLayout().getTabCount() == 4);
        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        assertTrue(IndexHomeNewFragment.categoryOpen);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(IndexHomeNewFragment.categoryOpen);
        assertFalse(activity.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingLeavesNoActivityBehind() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        Leaks.assertNoStaticView(BaseChildFragment.class);
    }
}
