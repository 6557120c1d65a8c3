/*
 * Gson maps the server's club object onto these fields by their SerializedName keys. Only clubId
 * and clubName are taken by the constructor; city, logo and colours stay null unless set or
 * present in JSON.
 */
package com.priverix.sportlinked.club.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Outfit;
import com.priverix.sportlinked.image.logic.Image;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClubEntity implements Serializable {
    @SerializedName("ClubId")
    @NonNull
    public String clubId;

    @SerializedName("ClubName")
    @NonNull
    public String clubName;

    @SerializedName("City")
    @Nullable
    public String city;

    @SerializedName("ClubLogo")
    @Nullable
    public Image clubLogo;

    @SerializedName("ClubColors")
    @Nullable
    public ClubColors clubColors;

    public ClubEntity(@NonNull String clubId, @NonNull String clubName) {
        this.clubId = clubId;
        this.clubName = clubName;
    }

    /**
     * The outfits sit under "ClubColors" and then "Outfit". Either level may be null, so callers
     * check clubColors and getOutFitList both.
     */
    public static class ClubColors implements Serializable {
        @SerializedName("Outfit")
        @Nullable
        public List<Outfit> outFitList;

        @Nullable
        public List<Outfit> getOutFitList() {
            return outFitList;
        }
    }
}
