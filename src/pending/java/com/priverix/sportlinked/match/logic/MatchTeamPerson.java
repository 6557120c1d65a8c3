package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchTeamPersonEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

import java.util.Arrays;
import java.util.List;

public class MatchTeamPerson extends MatchTeamPersonEntity {

    /**
     * The functions of the persons that play; every other function (coach, team manager, ...)
     * is one of the staff.
     */
    public static final List<String> PLAYER_FUNCTION_IDS = Arrays.asList("PLAYER", "KEEPER", "DEFENDER", "MIDFIELDER", "OFFENDER");

    public MatchTeamPerson(@NonNull String publicTeamPersonId, @NonNull String name, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean basePlayer, @NonNull Boolean captain) {
        super(publicTeamPersonId, name, gender, privacyLevel, relationType, teamPersonFunction, basePlayer, captain);
    }

    public boolean isStaff() {
        return teamPersonFunction.functionId != null && !PLAYER_FUNCTION_IDS.contains(teamPersonFunction.functionId);
    }
}
