/*
 * A single static call does the whole job. It returns the written file on success and null when
 * writing throws, so callers must check for null.
 */
package com.ralvotia.shoppingguide.page.detail.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.ralvotia.shoppingguide.ui.widget.toast.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as a JPEG into the app's pictures folder and tells the user where.
 */
public class ImageSaver {

    public static File saveBitmap(Context context, Bitmap bitmap, int quality, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, fileName);
        // try-with-resources closes the stream on both paths, and an existing file with the same
        // name is overwritten. quality goes straight to compress, which takes 0 to 100.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            ToastUtil.show("海报已保存到" + file.getAbsolutePath());
            return file;
        } catch (IOException e) {
            ToastUtil.show("海报保存失败");
            return null;
        }
    }
}
