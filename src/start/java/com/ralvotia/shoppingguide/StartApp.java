/*
 * Runs the whole app once in Robolectric and saves a picture of what it shows. It starts the stub
 * server and points the app's base URL property at it, then builds the main activity. Next it
 * drives the main looper for five seconds so answers from background threads get delivered, and
 * finally draws the decor view into a PNG file. NATIVE graphics mode is what makes the drawing
 * produce real pixels.
 */
package com.ralvotia.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralvotia.shoppingguide.page.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, against the stub server: launches the launcher activity,
 * lets it load for a few seconds and saves its screen as target/screenshot.png. Run with
 * `mvn -B -q -Pstart test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * The qualifiers give a 360x640dp screen at xhdpi, two pixels per dp, so the bitmap comes out
     * 720x1280.
     */
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        // This is set before the activity is built, so the app's first request already goes to the
        // stub server.
        System.setProperty("api.base.url", server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 5000;
        // Each pass delivers whatever the main looper holds, then sleeps so IO threads can finish
        // and post their results.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // ARGB_8888 keeps full color and alpha, and the sizes are the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        server.stop();
    }
}
