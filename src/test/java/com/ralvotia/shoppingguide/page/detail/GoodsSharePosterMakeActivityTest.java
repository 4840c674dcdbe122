/*
 * Tests the share poster screen, built from a GoodsShareBean parsed from JSON and passed in
 * through newIntent. Tapping thumbnails toggles which pictures are selected; the count picks the
 * poster fragment hosted in layout_goods_content, and the indicator shows it as selected/total.
 * The QR code is fetched from the stub server, and a failed fetch shows an error image that can be
 * tapped to try again. Saving writes a JPEG to the app's external pictures folder, but only with a
 * QR code, or with the box unchecked, and with storage permission. Clicks go through tap, because
 * the save button re-arms on the main looper.
 */
package com.ralvotia.shoppingguide.page.detail;

import android.Manifest;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1192356.R;
import com.google.gson.Gson;
import com.ralvotia.shoppingguide.TestServer;
import com.ralvotia.shoppingguide.page.detail.bean.GoodsShareBean;
import com.ralvotia.shoppingguide.page.detail.fragment.PosterFiveFragment;
import com.ralvotia.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.ralvotia.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.ralvotia.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.ralvotia.shoppingguide.page.detail.fragment.PosterTwoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import static com.ralvotia.shoppingguide.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsSharePosterMakeActivityTest {
    /**
     * Each test gets its own online stub server, since JUnit makes a new instance per test.
     */
    private final TestServer server = new TestServer();
    private GoodsSharePosterMakeActivity activity;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The bean holds the end time in epoch seconds, so the millis are divided by 1000. Calendar
     * uses the local time zone, which keeps the poster's date text from moving with the zone the
     * test runs in.
     */
    private static long endTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.MARCH, 8, 12, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    private void start(String quanPrice) {
        // The bean lists seven pictures, but the first test expects only five thumbnails.
        String json = "{\"id\":\"7\",\"goods_id\":\"600123\",\"pic_list\":[\"http://img.shop.example/1.jpg\","
                + "\"http://img.shop.example/2.jpg\",\"http://img.shop.example/3.jpg\",\"http://img.shop.example/4.jpg\","
                + "\"http://img.shop.example/5.jpg\",\"http://img.shop.example/6.jpg\",\"http://img.shop.example/7.jpg\"],"
                + "\"price\":\"19.9\",\"original_price\":\"29.90\",\"quan_price\":\"" + quanPrice + "\","
                + "\"goods_price_text\":\"券后\",\"goods_price_type\":\"到手\",\"title\":\"夏季纯棉T恤\","
                + "\"goods_end_time\":" + endTime() + ",\"is_tmall\":1,\"origin\":\"2\"}";
        GoodsShareBean bean = new Gson().fromJson(json, GoodsShareBean.class);
        // A fresh controller is made each time, so a second call in one test replaces the activity
        // field with a new screen.
        ActivityController<GoodsSharePosterMakeActivity> controller = Robolectric.buildActivity(
                GoodsSharePosterMakeActivity.class,
                GoodsSharePosterMakeActivity.newIntent(RuntimeEnvironment.getApplication(), bean));
        activity = controller.setup().get();
    }

    private Fragment poster() {
        // Only one poster fragment sits in the container at a time, and it is swapped as the
        // selection changes.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_goods_content);
    }

    private View posterView(int id) {
        return poster().getView().findViewById(id);
    }

    /**
     * A BitmapDrawable means the QR code has been drawn; the error image is a resource drawable,
     * so it does not count.
     */
    private boolean qrShown() {
        return posterView(R.id.img_qr_share) != null
                && ((android.widget.ImageView) posterView(R.id.img_qr_share)).getDrawable() instanceof BitmapDrawable;
    }

    /** Idles after the tap: the save button's debouncing listener re-arms on the main looper. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void tapThumbnail(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // relies on every thumbnail being on screen.
        tap(activity.rvGoodsPics.findViewHolderForAdapterPosition(position).itemView);
    }

    private String text(int id) {
        return ((TextView) posterView(id)).getText().toString();
    }

    @Test
    public void makesPosterOfTheSelectionWithItsQrCodeAndSavesIt() {
        start("10");
        // Seven pictures in the bean, five thumbnails shown.
        assertEquals(5, activity.rvGoodsPics.getAdapter().getItemCount());
        // The first picture starts out selected, which gives 1 of 5 and the one-picture poster.
        assertEquals("1/5", activity.tvIndicator.getText().toString());
        assertTrue(poster() instanceof PosterOneFragment);
        assertEquals("19.9", text(R.id.tv_price));
        assertEquals("夏季纯棉T恤", text(R.id.tv_goods_name));
        // This date text comes from goods_end_time, built by endTime.
        assertEquals("3月8日前有效", text(R.id.tv_limit_date));
        await(this::qrShown);

        // Tapping the second thumbnail adds it, so two pictures are selected and the two-picture
        // poster replaces the first one.
        tapThumbnail(1);
        assertEquals("2/5", activity.tvIndicator.getText().toString());
        assertTrue(poster() instanceof PosterTwoFragment);
        // The new poster fetches its QR code again, so this waits for it once more.
        await(this::qrShown);

        Application app = RuntimeEnvironment.getApplication();
        // With both permissions already granted, the save goes ahead without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity.layoutBottomConfirm);
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The file is written off the main thread, so this waits for it to appear.
        await(() -> dir.listFiles() != null && dir.listFiles().length == 1);
        // The name is dtk_share_ followed by digits and .jpg.
        assertTrue(dir.listFiles()[0].getName().matches("dtk_share_\\d+\\.jpg"));
    }

    @Test
    public void posterStyleFollowsTheNumberOfSelectedPictures() {
        start("10");
        Class<?>[] styles = {PosterTwoFragment.class, PosterThreeFragment.class, PosterFourFragment.class, PosterFiveFragment.class};
        // Each tap adds picture i to the selection, so the count is i+1 and the style is
        // styles[i-1]: i=1 gives two pictures and PosterTwoFragment, up to i=4, which gives five
        // and PosterFiveFragment.
        for (int i = 1; i < 5; i++) {
            tapThumbnail(i);
            assertEquals((i + 1) + "/5", activity.tvIndicator.getText().toString());
            assertEquals(styles[i - 1], poster().getClass());
        }
        // All five are selected by now, so tapping each once deselects it, leaving 0/5 and the
        // poster container hidden.
        for (int i = 0; i < 5; i++) {
            tapThumbnail(i);
        }
        assertEquals("0/5", activity.tvIndicator.getText().toString());
        assertEquals(View.GONE, activity.layoutGoodsContent.getVisibility());
    }

    @Test
    public void couponBlockShowsOnlyWithACoupon() {
        // 10.00 is expected to show as 10 with the yuan-coupon suffix, and original_price 29.90 as
        // ¥29.9, so trailing zeros are dropped.
        start("10.00");
        assertEquals(View.VISIBLE, posterView(R.id.layout_coupon).getVisibility());
        assertEquals("10元券", text(R.id.tv_coupon));
        assertEquals("¥29.9", text(R.id.tv_price_origin));
        assertEquals("券后¥", text(R.id.tv_price_pre));

        // With a zero coupon, the coupon block goes INVISIBLE and keeps its space, the original
        // price goes GONE, and the price prefix comes from goods_price_type instead of
        // goods_price_text.
        start("0");
        assertEquals(View.INVISIBLE, posterView(R.id.layout_coupon).getVisibility());
        assertEquals(View.GONE, posterView(R.id.tv_price_origin).getVisibility());
        assertEquals("到手¥", text(R.id.tv_price_pre));
    }

    @Test
    public void failedQrShowsTheErrorCodeAndATapAsksAgain() {
        // Offline before the start, so the first QR request fails and the poster shows the
        // view_error_qr image.
        server.offline();
        start("10");
        await(() -> shadowOf(((android.widget.ImageView) posterView(R.id.img_qr_share)).getDrawable())
                .getCreatedFromResId() == R.drawable.view_error_qr);
        // Saving with no QR code is refused with a toast, and no permission request is made.
        tap(activity.layoutBottomConfirm);
        assertEquals("请先获取到二维码后再保存!", ShadowToast.getTextOfLatestToast());

        server.online();
        // Tapping the error image is expected to fetch the QR code again, which now succeeds.
        tap(posterView(R.id.img_qr_share));
        await(this::qrShown);
    }

    @Test
    public void checkboxShowsOrHidesQrAndTip() {
        start("10");
        // The tip and the QR code go INVISIBLE, not GONE, so the poster's layout keeps its size.
        activity.checkbox.setChecked(false);
        assertEquals(View.INVISIBLE, posterView(R.id.tv_tip1).getVisibility());
        assertEquals(View.INVISIBLE, posterView(R.id.img_qr_share).getVisibility());
        // A new poster style made after unchecking must keep the hidden state.
        tapThumbnail(1);
        assertEquals(View.INVISIBLE, posterView(R.id.tv_tip1).getVisibility());
        activity.checkbox.setChecked(true);
        assertEquals(View.VISIBLE, posterView(R.id.img_qr_share).getVisibility());

        activity.checkbox.setChecked(false);
        tapThumbnail(2);
        tapThumbnail(3);
        ((PosterFourFragment) poster()).showQrCode("", false);
        assertEquals(View.INVISIBLE, posterView(R.id.img_qr_share).getVisibility());
    }

    @Test
    public void refusedStoragePermissionSavesNothing() {
        start("10");
        // With the box unchecked, the tap goes straight on to the storage permission request.
        activity.checkbox.setChecked(false);
        tap(activity.layoutBottomConfirm);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, so both permissions count as refused.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{-1, -1});
        assertEquals("请授权存储权限", ShadowToast.getTextOfLatestToast());
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // listFiles returns null when the folder was never created, so both cases mean nothing was
        // saved.
        assertTrue(dir.listFiles() == null || dir.listFiles().length == 0);
    }
}
