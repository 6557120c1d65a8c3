/*
 * Checks, under Robolectric with the stub backend rule, that a binary-store image view model
 * builds its URL from the backend address, the image's two parts and the width, and uses that URL
 * as its tag. It also checks that a second request gets the same bitmap after the backend is
 * stopped, and that a model with no image gives a null tag and an empty task.
 */
package com.priverix.sportlinked.util.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.stubs.StubBackendRule;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewModelTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * Builds a view model with a fixed image and width that never reports scrolling; either may be
     * null, as the last checks use.
     */
    private static BinaryStoreImageViewModel imageOf(Image image, Integer width) {
        return new BinaryStoreImageViewModel() {
            @Override
            public Image getImage() {
                return image;
            }

            @Override
            public Integer getWidth() {
                return width;
            }

            @Override
            public boolean isScrolling() {
                return false;
            }
        };
    }

    @Test
    public void binaryStoreImage_isFetchedFromTheBinariesHostByBucketAndHash_onceWhileKeptInMemory() {
        Context context = ApplicationProvider.getApplicationContext();
        BinaryStoreImageViewModel demo = imageOf(new Image("person", "demo"), 120);
        assertEquals(backend.server.url() + "/binaries/person/demo?width=120", demo.getImageUrl());
        assertEquals(demo.getImageUrl(), demo.getTag());

        // The first fetch goes to the running server and waits for its first bitmap.
        Bitmap fetched = demo.getViewModel(context).blockingFirst();
        // Stopping the server here means the next task can only answer from what the first fetch
        // kept; assertSame then requires the very same Bitmap object, not an equal copy.
        backend.server.stop();
        assertSame(fetched, demo.getImageTask(context, false).blockingFirst());
        // For a model without an image the task completes without emitting, so count() is 0 rather
        // than an error.
        assertEquals(0, (long) imageOf(null, null).getImageTask(context, false).count().blockingGet());
        assertNull(imageOf(null, null).getTag());
    }
}
