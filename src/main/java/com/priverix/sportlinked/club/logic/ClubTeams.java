/*
 * Logic types for a club's teams. The constructors add no behaviour and pass their values, in
 * order, to ClubTeamsEntity and ClubTeamEntity.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.datamodel.ClubTeamsEntity;

import java.util.List;

public class ClubTeams extends ClubTeamsEntity {
    public ClubTeams(@NonNull String clubId, @NonNull List<ClubTeam> clubTeamList) {
        super(clubId, clubTeamList);
    }

    /**
     * Each team carries its whole Club, its sport and gender, two codes, a Boolean count and a
     * Double sortOrder, all required by the constructor.
     */
    public static class ClubTeam extends ClubTeamEntity {
        public ClubTeam(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                        @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                        @NonNull Gender gender, @NonNull Club club, @NonNull Double sortOrder) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club, sortOrder);
        }
    }
}
