/*
 * Shows bitmaps in its ImageView: before each load it puts up the view model's default image, then
 * fillWith sets each bitmap that the load emits.
 */
package com.priverix.sportlinked.util.viewholder;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priverix.sportlinked.util.viewmodel.ImageViewModel;
import com.priverix.sportlinked.util.viewmodel.ShortCircuitViewModel;

/** An image view filled from an image view model; its default image shows until the image is there. */
public class ImageViewHolder extends ShortCircuitViewHolder<Bitmap> {

    public ImageViewHolder(ImageView imageView) {
        super(imageView);
    }

    @Override
    protected void onLoadStarted(ShortCircuitViewModel<Bitmap> viewModel) {
        // Other view models leave the previous bitmap up until their load emits.
        if (viewModel instanceof ImageViewModel) {
            // With ImageViewModelDefaults this is null, which clears a reused view's old image.
            fillWith(((ImageViewModel) viewModel).getDefaultImage(itemView.getContext()));
        }
    }

    @Override
    public void fillWith(Bitmap image) {
        ((ImageView) itemView).setImageBitmap(image);
    }
}
