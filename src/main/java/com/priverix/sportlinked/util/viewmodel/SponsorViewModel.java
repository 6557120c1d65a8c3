/*
 * Pairs a club sponsor with an isScrolling flag; both fields are final, so a change means a new
 * instance.
 */
package com.priverix.sportlinked.util.viewmodel;

import com.priverix.sportlinked.club.logic.ClubSponsors;

/**
 * One sponsor of a club, as its row shows it.
 */
public class SponsorViewModel {
    public final ClubSponsors.Sponsor sponsor;
    public final boolean isScrolling;

    public SponsorViewModel(ClubSponsors.Sponsor sponsor, boolean isScrolling) {
        this.sponsor = sponsor;
        this.isScrolling = isScrolling;
    }
}
