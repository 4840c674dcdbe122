/*
 * Loads a URL into an ImageView through Glide, with a bitmap transformation that paints the
 * picture inside a rounded rectangle. loadRoundImage uses one radius for all four corners. Corners
 * converts the dp radii to pixels once, at construction. It also supplies a cache id built from
 * the dp values, so each set of corners is cached apart.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Loads pictures through Glide, with rounded corners given in dp.
 */
public class ImageLoader {

    public static void loadRoundImage(String url, ImageView view, float radius) {
        loadCornerImage(url, view, radius, radius, radius, radius);
    }

    /**
     * The radii are top left, top right, bottom right and bottom left.
     */
    public static void loadCornerImage(String url, ImageView view, float topLeft, float topRight,
                                       float bottomRight, float bottomLeft) {
        Context context = view.getContext();
        Glide.with(context).load(url).asBitmap()
                .transform(new Corners(context, topLeft, topRight, bottomRight, bottomLeft))
                .into(view);
    }

    private static class Corners extends BitmapTransformation {
        /**
         * Path.addRoundRect wants an x and a y radius per corner, so four corners need eight
         * values.
         */
        private final float[] radii = new float[8];
        private final String id;

        /**
         * Needs at least four values, in the corner order of loadCornerImage; a fifth is ignored
         * for drawing but still changes the id.
         */
        Corners(Context context, float... cornersDp) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            for (int i = 0; i < 4; i++) {
                // Example: top right 4 dp at density 3 sets radii[2] and radii[3] to 12 px.
                radii[2 * i] = radii[2 * i + 1] = cornersDp[i] * density;
            }
            id = "corners" + java.util.Arrays.toString(cornersDp);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Same size as the source, and ARGB_8888 so the cut corners stay transparent.
            Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radii, Path.Direction.CW);
            new Canvas(result).drawPath(path, paint);
            return result;
        }

        @Override
        public String getId() {
            return id;
        }
    }
}
