/*
 * Gson model of an invitation. The constructor fills only the details key, the tournament and the
 * function, so teamName, domain, personId and name stay null until they are set or deserialized.
 * The tournament is nested as a full ClubTournament object under the ClubTournament key.
 */
package com.priverix.sportlinked.club.tournament.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An invitation to take part in a club tournament, in a function and possibly for a team. The
 * invited person answers it by sending it back with domain, personId and name filled in.
 */
public class ClubTournamentInvitationEntity implements Serializable {
    @SerializedName("DetailsKey")
    @NonNull
    public String detailsKey;

    @SerializedName("ClubTournament")
    @NonNull
    public ClubTournament clubTournament;

    @SerializedName("FunctionDescription")
    @NonNull
    public String functionDescription;

    @SerializedName("TeamName")
    @Nullable
    public String teamName;

    @SerializedName("Domain")
    @Nullable
    public String domain;

    @SerializedName("PersonId")
    @Nullable
    public String personId;

    @SerializedName("Name")
    @Nullable
    public String name;

    public ClubTournamentInvitationEntity(@NonNull String detailsKey, @NonNull ClubTournament clubTournament,
                                          @NonNull String functionDescription) {
        this.detailsKey = detailsKey;
        this.clubTournament = clubTournament;
        this.functionDescription = functionDescription;
    }
}
