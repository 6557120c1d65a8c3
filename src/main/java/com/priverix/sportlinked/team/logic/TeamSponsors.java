/*
 * Logic-layer result of TeamSponsorsService; it forwards the list of club Sponsor objects
 * unchanged to TeamSponsorsEntity.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubSponsors;
import com.priverix.sportlinked.team.datamodel.TeamSponsorsEntity;

import java.util.List;

public class TeamSponsors extends TeamSponsorsEntity {
    public TeamSponsors(@NonNull List<ClubSponsors.Sponsor> sponsorList) {
        super(sponsorList);
    }
}
