/*
 * Match results tagged with the id of the club they belong to. The list goes to MatchResults, and
 * only the club id (JSON key ClubId) is stored here.
 */
package com.priverix.sportlinked.club.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClubMatchResultsEntity extends MatchResults {

    @NonNull
    @SerializedName("ClubId")
    public String clubId;

    public ClubMatchResultsEntity(@NonNull List<MatchResult> matchResultList, @NonNull String clubId) {
        super(matchResultList);
        this.clubId = clubId;
    }

}
