/*
 * Describes one formation as Gson reads it from JSON: its id, its name and the positions it places
 * on the field. The list is typed with MatchFormation.FormationPosition, and the nested
 * FormationPositionEntity gives the id and grid coordinates that each position carries.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchFormation;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchFormationEntity implements Serializable {
    @SerializedName("FormationId")
    @NonNull
    public String formationId;
    @SerializedName("FormationName")
    @NonNull
    public String formationName;
    @SerializedName("FormationPosition")
    @NonNull
    public List<MatchFormation.FormationPosition> formationPositionList;

    /**
     * A place on the field: x and y are grid columns and rows from the top left.
     */
    public static class FormationPositionEntity implements Serializable {
        @SerializedName("PositionId")
        @NonNull
        public Integer positionId;
        @SerializedName("X")
        @NonNull
        public Integer x;
        @SerializedName("Y")
        @NonNull
        public Integer y;
    }
}
