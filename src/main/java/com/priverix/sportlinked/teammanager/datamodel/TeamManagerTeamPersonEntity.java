/*
 * Gson model of one team person for a team manager: the TeamPerson fields plus the three choices
 * read from BasePlayer, Injured and OnMatchForm. The constructor passes its values on to
 * TeamPerson.
 */
package com.priverix.sportlinked.teammanager.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.google.gson.annotations.SerializedName;

/**
 * A team person with what the team manager decides for the next match: base player or
 * substitute, injured, and whether the person goes on the match form.
 */
public class TeamManagerTeamPersonEntity extends TeamPerson {
    @SerializedName("BasePlayer")
    public boolean basePlayer;

    @SerializedName("Injured")
    @Nullable
    public Boolean injured;

    @SerializedName("OnMatchForm")
    public boolean onMatchForm;

    public TeamManagerTeamPersonEntity(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender,
                                       @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType,
                                       @NonNull TeamPersonFunction teamPersonFunction) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);
    }
}
