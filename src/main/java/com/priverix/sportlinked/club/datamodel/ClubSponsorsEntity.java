/*
 * Gson reads the sponsors under "Sponsor". The list's element type is ClubSponsors.Sponsor, the
 * logic subclass of SponsorEntity, so parsed elements are Sponsor objects.
 */
package com.priverix.sportlinked.club.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.ClubSponsors;
import com.priverix.sportlinked.image.logic.Image;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClubSponsorsEntity implements Serializable {
    @SerializedName("Sponsor")
    @NonNull
    public List<ClubSponsors.Sponsor> sponsorList;

    /**
     * Keeps the given list itself, not a copy.
     */
    public ClubSponsorsEntity(@NonNull List<ClubSponsors.Sponsor> sponsorList) {
        this.sponsorList = sponsorList;
    }

    /**
     * A sponsor shows its logo, or its name when it has none.
     */
    public static class SponsorEntity implements Serializable {
        /**
         * name is the one required field and the fallback text for a sponsor without an image.
         */
        @SerializedName("Name")
        @NonNull
        public String name;

        @SerializedName("Image")
        @Nullable
        public Image image;

        public SponsorEntity(@NonNull String name) {
            this.name = name;
        }
    }
}
