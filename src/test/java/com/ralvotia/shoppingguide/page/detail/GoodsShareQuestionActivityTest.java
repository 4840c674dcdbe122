/*
 * Tests the screen that shows a share question. The screen loads the answer as HTML into a WebView
 * with loadDataWithBaseURL, which Robolectric records so the test can read the HTML back. The text
 * is URL-decoded, so plus and %20 both become spaces, a lone percent sign stays as it is, and an
 * empty answer loads nothing. The back button in the top bar closes the screen.
 */
package com.ralvotia.shoppingguide.page.detail;

import com.ralvotia.shoppingguide.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static com.ralvotia.shoppingguide.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsShareQuestionActivityTest {
    private final TestServer server = new TestServer();

    @After
    public void tearDown() {
        server.stop();
    }

    private GoodsShareQuestionActivity start() {
        return Robolectric.buildActivity(GoodsShareQuestionActivity.class,
                GoodsShareQuestionActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * Returns null until the WebView has been given any data.
     */
    private static ShadowWebView.LoadDataWithBaseURL loaded(GoodsShareQuestionActivity activity) {
        return shadowOf(activity.webContent).getLastLoadDataWithBaseURL();
    }

    @Test
    public void showsTheDecodedQuestionAndBackCloses() {
        GoodsShareQuestionActivity activity = start();
        await(() -> loaded(activity) != null);
        assertTrue(loaded(activity).data.contains("<h3>如何分享商品？</h3>"));
        // The answer arrives wrapped in a full HTML page, not as a bare fragment.
        assertTrue(loaded(activity).data.startsWith("<!DOCTYPE html>"));

        ((android.view.ViewGroup) activity.topBar).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decodesPlusAndPercentShowsAStrayPercentAsItIsAndLeavesAnEmptyAnswerBlank() {
        // Offline, so the screen's own request fails and does not overwrite the content the test
        // passes in directly.
        server.offline();
        GoodsShareQuestionActivity activity = start();
        // An empty answer must load nothing at all, which is why the check is for null and not for
        // an empty page.
        activity.showQuestionContent("");
        assertNull(loaded(activity));
        // Both %20 and + decode to a space, giving a b c.
        activity.showQuestionContent("a%20b+c");
        assertTrue(loaded(activity).data.contains("<body>a b c</body>"));
        assertEquals("text/html", loaded(activity).mimeType);
        // The lone % is not a valid escape, and it must come through unchanged instead of breaking
        // the load.
        activity.showQuestionContent("100%");
        assertTrue(loaded(activity).data.contains("<body>100%</body>"));
    }
}
