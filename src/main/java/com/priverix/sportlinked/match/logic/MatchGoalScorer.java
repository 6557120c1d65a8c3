/*
 * A goal scorer for match logic is a team person with identity, privacy, relation and team
 * function data. The constructor passes all of these straight to MatchGoalScorerEntity, and the
 * class adds no behaviour of its own.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchGoalScorerEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

public class MatchGoalScorer extends MatchGoalScorerEntity {
    public MatchGoalScorer(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);
    }
}
