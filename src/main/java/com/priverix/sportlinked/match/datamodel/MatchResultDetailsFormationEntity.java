/*
 * Bundles, as Gson reads them from one response, the id of the formation in use, the list of
 * MatchFormation options and the list of TeamPersonFunction values. A team's line-up can then be
 * shown without further lookups.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchFormation;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The formation a team played in, with the formations and functions it could choose from.
 */
public class MatchResultDetailsFormationEntity implements Serializable {
    @SerializedName("FormationId")
    @NonNull
    public String formationId;
    @SerializedName("MatchFormation")
    @NonNull
    public List<MatchFormation> matchFormationList;
    @SerializedName("TeamPersonFunction")
    @NonNull
    public List<TeamPersonFunction> teamPersonFunctionList;
}
