/*
 * Opens a system content picker limited to images, then turns the activity result into a Bitmap.
 * The fragment must pass the result of the same request code on to getImageFromResult.
 */
package com.priverix.sportlinked.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lets the user pick a picture from the device's gallery or files; the picked picture comes back
 * as the fragment's activity result with the given request code.
 */
public final class ImagePicker {
    private static final Logger LOGGER = Logger.getLogger(ImagePicker.class.getName());

    private ImagePicker() {
    }

    @SuppressWarnings("deprecation")
    public static void startImagePicker(Fragment fragment, int requestCode) {
        // CATEGORY_OPENABLE limits the pick to content that can be opened as a stream, which
        // getImageFromResult needs. The chooser has no title.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(Intent.createChooser(pick, null), requestCode);
    }

    /**
     * The picked picture, or null when the pick was cancelled or the picture cannot be read.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        // try-with-resources closes the stream. decodeStream itself gives null for data it cannot
        // decode, and that null is returned as is.
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, "Failed to read the picked image", e);
            return null;
        }
    }
}
