/*
 * Wraps a match's officials, which Gson reads under the key MatchOfficial into MatchOfficial
 * objects.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchOfficialsEntity implements Serializable {
    @SerializedName("MatchOfficial")
    @NonNull
    public List<MatchOfficial> matchOfficialList;
}
