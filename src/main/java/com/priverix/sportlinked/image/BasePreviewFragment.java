/*
 * Takes the bitmap from the arguments and shows it in a zoomable view. On save, it crops the
 * bitmap to the region currently in view, compresses it as a JPEG at quality 90 and passes it to
 * save as unwrapped base64.
 */
package com.priverix.sportlinked.image;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Base64;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import java.io.ByteArrayOutputStream;

/**
 * Shows a picked picture (argument "bitmap") to zoom and move; save hands the part in view, as a
 * base64 JPEG, to the subclass.
 */
public abstract class BasePreviewFragment extends BaseToolbarFragment {
    public Bitmap bitmap;

    public abstract void save(String image64);

    @Override
    public int getRootLayout() {
        return R.layout.fragment_preview;
    }

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        // The bitmap must be non-null by the time the UI is built, since both the view and the
        // crop read it.
        bitmap = args.getParcelable("bitmap");
    }

    @Override
    public void initUIAfterToolbar() {
        ((SubsamplingScaleImageView) findViewById(R.id.image)).setImage(ImageSource.cachedBitmap(bitmap));
        findViewById(R.id.save).setOnClickListener(v -> save(toBase64(getVisibleBitmap())));
    }

    public final Bitmap getVisibleBitmap() {
        SubsamplingScaleImageView image = findViewById(R.id.image);
        // The rect defaults to the whole bitmap, so no crop happens before the view is ready.
        Rect visible = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (image.isReady()) {
            // Fills the rect with the shown part in source pixel coordinates. For example, zooming
            // onto the right half of a 1000x800 image gives 500,0 to 1000,800.
            image.visibleFileRect(visible);
        }
        return Bitmap.createBitmap(bitmap, visible.left, visible.top, visible.width(), visible.height());
    }

    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
