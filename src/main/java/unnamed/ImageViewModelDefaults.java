/*
 * Static bodies of ImageViewModel's default methods, each taking the view model as its first
 * argument. They keep short-circuiting always on, load through getImageTask without bypassing
 * memory, and give a null default image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

import io.reactivex.Observable;

/**
 * What an ImageViewModel does unless it says otherwise.
 */
public final class ImageViewModelDefaults {
    private ImageViewModelDefaults() {
    }

    /**
     * An image of the same tag that a holder already shows is not loaded again.
     */
    public static boolean shortCircuitEnabled(ImageViewModel imageViewModel) {
        return true;
    }

    public static Observable<Bitmap> viewModel(ImageViewModel imageViewModel, Context context) {
        // With false, an image that getImageTask keeps in memory is used without fetching.
        return imageViewModel.getImageTask(context, false);
    }

    /**
     * None: the view stays empty until the image is there.
     */
    public static Bitmap defaultImage(ImageViewModel imageViewModel, Context context) {
        return null;
    }
}
