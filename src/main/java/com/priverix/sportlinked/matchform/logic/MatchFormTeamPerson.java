/*
 * Extends a team person with the match form's own data, which Gson reads from the keys named in
 * SerializedName, and exposes the inherited basePlayer flag.
 */
package com.priverix.sportlinked.matchform.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.google.gson.annotations.SerializedName;

/**
 * A person on a team's side of the match form. hasPlayersPass is 1 when the player's pass was
 * checked, 0 when it was not, -1 when none is needed.
 */
public class MatchFormTeamPerson extends TeamManagerTeamPerson {
    @SerializedName("Captain")
    public boolean captain;
    /**
     * May be null; Gson leaves the field null when its key is missing from the data.
     */
    @SerializedName("FormationPosition")
    @Nullable
    public Integer formationPosition;
    @SerializedName("HasPlayed")
    public boolean hasPlayed;
    @SerializedName("HasPlayersPass")
    public int hasPlayersPass;
    @SerializedName("HasIdentification")
    public boolean hasIdentification;
    /**
     * Shown to the official who checks the identification.
     */
    @SerializedName("DateOfBirth")
    @Nullable
    public String dateOfBirth;
    /**
     * What the person answered for the match's attendance, if anything.
     */
    @SerializedName("PresenceStatus")
    @Nullable
    public MatchPresenceStateEntity.Status presenceStatus;

    /**
     * All identity fields go to TeamManagerTeamPerson. The match form fields start at Java
     * defaults (false, 0, null), so hasPlayersPass starts at 0.
     */
    public MatchFormTeamPerson(@NonNull String personId, @NonNull String lastName, @NonNull Gender gender, @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction) {
        super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);
    }

    /**
     * MatchFormTeamPersonsForm reads this to split players into base players and substitutes.
     */
    public boolean isBasePlayer() {
        return basePlayer;
    }
}
