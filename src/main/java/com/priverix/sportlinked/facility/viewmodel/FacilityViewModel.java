/*
 * Builds a facility's favorite row, with the facility's name as the title and its city as the
 * detail line. Its image model never has an image of its own, so the row shows the bundled
 * facility picture.
 */
package com.priverix.sportlinked.facility.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.favorites.viewmodel.FavoriteRowViewModel;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;

public class FacilityViewModel extends FavoriteRowViewModel {
    public final Facility facility;

    public FacilityViewModel(Facility facility) {
        // City may be null, and the row's detail line is then empty.
        super(new FacilityImageViewModel(), facility.facilityName, facility.city);
        this.facility = facility;
    }

    /**
     * A facility has no picture of its own: the default one shows.
     */
    public static class FacilityImageViewModel implements BinaryStoreImageViewModel {
        @Override
        public Image getImage() {
            return null;
        }

        @Override
        public boolean isScrolling() {
            return false;
        }

        @Override
        public Bitmap getDefaultImage(Context context) {
            // Decodes the default_facility drawable afresh on every call.
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.default_facility);
        }
    }
}
