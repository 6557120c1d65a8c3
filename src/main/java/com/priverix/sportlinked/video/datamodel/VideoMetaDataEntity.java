/*
 * Serializable metadata for one video event, mapped to and from JSON by Gson through the
 * SerializedName keys. The same shape is sent as the request body by VideoMetaDataService. The
 * constructor sets only the eight required fields, and the five nullable fields stay optional.
 */
package com.priverix.sportlinked.video.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoMetaDataEntity implements Serializable {
    @SerializedName("VideoId") @NonNull public String videoId;
    @SerializedName("PublicMatchId") @NonNull public String publicMatchId;
    @SerializedName("PeriodTimeSeconds") @NonNull public Double periodTimeSeconds;
    @SerializedName("PeriodCode") @NonNull public Integer periodCode;
    @SerializedName("PreEventDurationSeconds") @NonNull public Double preEventDurationSeconds;
    @SerializedName("PostEventDurationSeconds") @NonNull public Double postEventDurationSeconds;
    @SerializedName("TypeOfEvent") @NonNull public String typeOfEvent;
    @SerializedName("ThumbnailURL") @NonNull public String thumbnailURL;
    /**
     * The nullable fields are not constructor parameters. They stay null unless assigned
     * afterwards or present in deserialized JSON.
     */
    @SerializedName("PersonId") @Nullable public String personId;
    @SerializedName("OtherPersonId") @Nullable public String otherPersonId;
    @SerializedName("PublicTeamId") @Nullable public String publicTeamId;
    @SerializedName("HomeScore") @Nullable public Integer homeScore;
    @SerializedName("AwayScore") @Nullable public Integer awayScore;

    /**
     * Every argument is stored as given. The NonNull annotations are lint hints and are not
     * checked at runtime here.
     */
    public VideoMetaDataEntity(@NonNull final String videoId, @NonNull final String publicMatchId, @NonNull final Double periodTimeSeconds, @NonNull final Integer periodCode, @NonNull final Double preEventDurationSeconds, @NonNull final Double postEventDurationSeconds, @NonNull final String typeOfEvent, @NonNull final String thumbnailURL) {
        this.videoId = videoId;
        this.publicMatchId = publicMatchId;
        this.periodTimeSeconds = periodTimeSeconds;
        this.periodCode = periodCode;
        this.preEventDurationSeconds = preEventDurationSeconds;
        this.postEventDurationSeconds = postEventDurationSeconds;
        this.typeOfEvent = typeOfEvent;
        this.thumbnailURL = thumbnailURL;
    }
}
