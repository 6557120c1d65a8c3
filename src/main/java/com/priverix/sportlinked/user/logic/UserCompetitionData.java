/*
 * Holds a person's competition data (own teams, guest teams, official match results and official
 * flags) and answers questions about it. The team checks scan userTeamList only, so guestTeamsList
 * plays no part in them.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.user.datamodel.UserCompetitionDataEntity;

import java.util.List;

public class UserCompetitionData extends UserCompetitionDataEntity {
    public UserCompetitionData(@NonNull Boolean isUnionOfficial, @NonNull Boolean isEvaluationAllowed,
                               @NonNull List<UserTeam> userTeamList, @NonNull List<GuestTeams> guestTeamsList,
                               @NonNull MatchResults officialMatchResults) {
        super(isUnionOfficial, isEvaluationAllowed, userTeamList, guestTeamsList, officialMatchResults);
    }

    /**
     * Whether the person manages at least one of its own teams.
     */
    public boolean isTeamManager() {
        // Stops at the first team with the manager flag; an empty team list gives false.
        for (UserTeam userTeam : userTeamList) {
            if (userTeam.isTeamManager) {
                return true;
            }
        }
        return false;
    }

    /**
     * A club official who is no union official gets the official menu too.
     */
    public boolean showOfficialMenuForClubOfficial() {
        // Boolean.TRUE.equals lets a null isClubOfficial count as false, and then the union flag
        // is never read. Example: club official true and union official false give true; union
        // official true gives false.
        return Boolean.TRUE.equals(isClubOfficial) && !isUnionOfficial;
    }

    /**
     * Whether the team is one of the person's own teams; guest teams do not count.
     */
    public boolean isOwnTeam(String publicTeamId) {
        // Compares publicTeamId with equals, so a null argument matches nothing and gives false.
        // The scan is linear and ends at the first match.
        for (UserTeam userTeam : userTeamList) {
            if (userTeam.publicTeamId.equals(publicTeamId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An own team; unlike GuestTeams it carries isTeamManager, which isTeamManager() reads.
     */
    public static class UserTeam extends UserTeamEntity {
        public UserTeam(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                        @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                        @NonNull Gender gender, @NonNull Club club, @NonNull Integer sortOrder, @NonNull Boolean isTeamManager) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club, sortOrder, isTeamManager);
        }
    }

    /**
     * A team the person played for as a guest, with the same fields as UserTeam but no manager
     * flag.
     */
    public static class GuestTeams extends GuestTeamsEntity {
        public GuestTeams(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription,
                          @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count,
                          @NonNull Gender gender, @NonNull Club club, @NonNull Integer sortOrder) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club, sortOrder);
        }
    }
}
