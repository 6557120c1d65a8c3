/*
 * Holds a team's sponsors from the "Sponsor" key, using the club's Sponsor type, so team and club
 * sponsors have the same shape.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubSponsors;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamSponsorsEntity implements Serializable {
    @SerializedName("Sponsor")
    @NonNull
    public List<ClubSponsors.Sponsor> sponsorList;

    public TeamSponsorsEntity(@NonNull List<ClubSponsors.Sponsor> sponsorList) {
        this.sponsorList = sponsorList;
    }
}
