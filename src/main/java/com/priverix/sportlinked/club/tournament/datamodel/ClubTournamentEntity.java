/*
 * Gson model of a tournament: each field is filled from the JSON key in its SerializedName. The
 * constructor sets the id, name, description, location, status, highlight flag and organising
 * club. It is Serializable, so it can be written whole with Java serialization.
 */
package com.priverix.sportlinked.club.tournament.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tournament that a club organises. timestamp and endTimestamp are the server timestamps of its
 * first and last day.
 */
public class ClubTournamentEntity implements Serializable {
    /**
     * Gson matches these constants by name, so the server's Status value must be exactly PLANNED,
     * STARTED or FINISHED. An unknown value leaves status null under Gson's default enum handling.
     */
    public enum Status {
        PLANNED,
        STARTED,
        FINISHED
    }

    @SerializedName("PublicTournamentId")
    @NonNull
    public String publicTournamentId;

    @SerializedName("Name")
    @NonNull
    public String name;

    @SerializedName("Description")
    @Nullable
    public String description;

    @SerializedName("Location")
    @Nullable
    public String location;

    @SerializedName("Status")
    @NonNull
    public Status status;

    @SerializedName("Highlighted")
    @NonNull
    public Boolean highlighted;

    @SerializedName("OrganizingClub")
    @NonNull
    public Club organizingClub;

    @SerializedName("Timestamp")
    @NonNull
    public String timestamp;

    @SerializedName("EndTimestamp")
    @NonNull
    public String endTimestamp;

    /**
     * Null for a tournament open to every sport.
     */
    @SerializedName("SportDescription")
    @Nullable
    public String sportDescription;

    public ClubTournamentEntity(@NonNull String publicTournamentId, @NonNull String name, @NonNull String description,
                                @NonNull String location, @NonNull Status status, @NonNull Boolean highlighted,
                                @NonNull Club organizingClub) {
        this.publicTournamentId = publicTournamentId;
        this.name = name;
        this.description = description;
        this.location = location;
        this.status = status;
        this.highlighted = highlighted;
        this.organizingClub = organizingClub;
    }
}
