/*
 * Loads each image on a new thread of its own and hands the bitmap back through a main-looper
 * Handler, since views may only change on the main thread.
 */
package com.fendavia.lifeshare.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Shows the image at the address in the view once it has been fetched, off the main thread;
     * without an address the view is left empty.
     */
    public static void loadImageIntoView(Context context, String image, ImageView view) {
        // Cleared first so an earlier image does not stay while loading or after a failure.
        view.setImageDrawable(null);
        if (image == null) {
            return;
        }
        Handler main = new Handler(context.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(image).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                main.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.w("ImageUtil", "Failed to load " + image, e);
            }
        }).start();
    }
}
