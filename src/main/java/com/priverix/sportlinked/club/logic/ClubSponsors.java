/*
 * Logic types over the sponsor entities. The constructors only pass their values on, the list to
 * ClubSponsorsEntity and the name to SponsorEntity.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.datamodel.ClubSponsorsEntity;

import java.util.List;

public class ClubSponsors extends ClubSponsorsEntity {
    public ClubSponsors(@NonNull List<Sponsor> sponsorList) {
        super(sponsorList);
    }

    public static class Sponsor extends SponsorEntity {
        public Sponsor(@NonNull String name) {
            super(name);
        }
    }
}
