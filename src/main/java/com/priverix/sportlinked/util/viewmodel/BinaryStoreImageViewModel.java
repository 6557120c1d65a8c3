/*
 * getImageUrl builds a URL from the binaries base URL, the image's bucket and hash, and the
 * optional size. That URL serves as both the tag and the cache key. getImageTask answers from
 * MEMORY_CACHE or fetches over HTTP on the io scheduler. CLIENT and MEMORY_CACHE are shared by
 * every implementation.
 */
package com.priverix.sportlinked.util.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.image.logic.Image;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An image of the binary store, fetched from the binaries host by its bucket and hash in the size
 * asked for. Fetched images are kept in memory, by URL.
 */
public interface BinaryStoreImageViewModel extends ImageViewModel {
    enum ScaleType {
        CENTER_CROP,
        FIT_CENTER
    }

    OkHttpClient CLIENT = new OkHttpClient();
    /**
     * With LruCache's default size of one per entry, this holds up to 100 bitmaps, whatever their
     * byte size.
     */
    LruCache<String, Bitmap> MEMORY_CACHE = new LruCache<>(100);

    /**
     * Null when there is no image: the default image stays.
     */
    @Nullable
    Image getImage();

    /**
     * The width in pixels to fetch the image in, or null for its own.
     */
    default Integer getWidth() {
        return null;
    }

    default Integer getHeight() {
        return null;
    }

    default ScaleType getScaleType() {
        return ScaleType.FIT_CENTER;
    }

    /**
     * E.g. https://binaries.host/person/ab12?width=120; null without an image.
     */
    @Nullable
    default String getImageUrl() {
        Image image = getImage();
        if (image == null) {
            return null;
        }
        HttpUrl.Builder url = HttpUrl.get(Config.getBackend().getBinariesBaseUrl()).newBuilder()
                .addPathSegment(image.bucket)
                .addPathSegment(image.hash);
        // Each size is added only when set; with both, the URL ends e.g. in ?width=120&height=80.
        if (getWidth() != null) {
            url.addQueryParameter("width", String.valueOf(getWidth()));
        }
        if (getHeight() != null) {
            url.addQueryParameter("height", String.valueOf(getHeight()));
        }
        return url.build().toString();
    }

    @Override
    default Object getTag() {
        // The tag is the full URL, so another size of the same image is another tag. Without an
        // image it is null, and a null tag never short-circuits.
        return getImageUrl();
    }

    @Override
    default Observable<Bitmap> getImageTask(Context context, boolean bypassMemcache) {
        String url = getImageUrl();
        if (url == null) {
            // Completes without emitting, so the view keeps its default image.
            return Observable.empty();
        }
        Bitmap kept = bypassMemcache ? null : MEMORY_CACHE.get(url);
        if (kept != null) {
            return Observable.just(kept);
        }
        // fromCallable defers the request until subscription.
        return Observable.fromCallable(() -> fetch(url)).subscribeOn(Schedulers.io());
    }

    private static Bitmap fetch(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx answer and a body that does not decode both end in the IOException below.
            // That makes ShortCircuitViewHolder drop its tag, so the next bind retries.
            Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
            if (bitmap == null) {
                throw new IOException("No image at " + url + " (HTTP " + response.code() + ")");
            }
            // Only decoded images are cached, keyed by the full URL.
            MEMORY_CACHE.put(url, bitmap);
            return bitmap;
        }
    }
}
