package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchGoalScorerEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

public class MatchGoalScorer extends MatchGoalScorerEntity {
    public MatchGoalScorer(@NonNull String publicTeamPersonId, @NonNull String name, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction) {
        super(publicTeamPersonId, name, gender, privacyLevel, relationType, teamPersonFunction);
    }
}
