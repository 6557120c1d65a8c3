/*
 * Logic-layer types for a person's competition data. Each extends its data-model entity and adds
 * only a constructor that passes every argument unchanged to the superclass.
 * PersonCompetitionDataService returns PersonCompetitionData, whose two lists hold the nested
 * PersonTeam and GuestTeams types.
 */
package com.priverix.sportlinked.person.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.person.datamodel.PersonCompetitionDataEntity;

import java.util.List;

public class PersonCompetitionData extends PersonCompetitionDataEntity {
    public PersonCompetitionData(@NonNull Boolean isUnionOfficial, @NonNull List<PersonTeam> personTeamList,
                                 @NonNull List<GuestTeams> guestTeamsList, @NonNull MatchResults officialMatchResults) {
        super(isUnionOfficial, personTeamList, guestTeamsList, officialMatchResults);
    }

    /**
     * One of the person's own teams; it takes the same nine arguments as GuestTeams and forwards
     * them in the same order.
     */
    public static class PersonTeam extends PersonTeamEntity {
        public PersonTeam(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                          @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                          @NonNull Gender gender, @NonNull Club club, @NonNull Integer sortOrder) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club, sortOrder);
        }
    }

    /**
     * A guest team of the person, built exactly like PersonTeam from the same nine arguments.
     */
    public static class GuestTeams extends GuestTeamsEntity {
        public GuestTeams(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                          @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                          @NonNull Gender gender, @NonNull Club club, @NonNull Integer sortOrder) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club, sortOrder);
        }
    }
}
