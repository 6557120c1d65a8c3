/*
 * Describes the logo options a team can choose from in a tournament: a list of shapes, a list of
 * primary colours and a list of secondary colours, each entry carrying a selected flag. The list
 * fields take their element types from ClubTournamentTeamLogo's nested classes, and the nested
 * entities here are the base classes for them. Colour entries hold a colour string, while shapes
 * extend Image with a name.
 */
package com.priverix.sportlinked.club.tournament.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentTeamLogo;
import com.priverix.sportlinked.image.logic.Image;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClubTournamentTeamLogoEntity implements Serializable {

    @SerializedName("PrimaryColor")
    @NonNull
    public List<ClubTournamentTeamLogo.PrimaryColor> primaryColorList;

    @SerializedName("PublicTeamId")
    @NonNull
    public String publicTeamId;

    @SerializedName("PublicTournamentId")
    @NonNull
    public String publicTournamentId;

    @SerializedName("SecondaryColor")
    @NonNull
    public List<ClubTournamentTeamLogo.SecondaryColor> secondaryColorList;

    @SerializedName("Shape")
    @NonNull
    public List<ClubTournamentTeamLogo.Shape> shapeList;

    /**
     * The argument order is tournament id, team id, shapes, primary colours, secondary colours,
     * which differs from the order the fields are declared in. The lists are kept as given,
     * without copying.
     */
    public ClubTournamentTeamLogoEntity(@NonNull String publicTournamentId,
                                        @NonNull String publicTeamId,
                                        @NonNull List<ClubTournamentTeamLogo.Shape> shapeList,
                                        @NonNull List<ClubTournamentTeamLogo.PrimaryColor> primaryColorList,
                                        @NonNull List<ClubTournamentTeamLogo.SecondaryColor> secondaryColorList) {

        this.publicTournamentId = publicTournamentId;
        this.publicTeamId = publicTeamId;
        this.shapeList = shapeList;
        this.primaryColorList = primaryColorList;
        this.secondaryColorList = secondaryColorList;
    }

    /**
     * Has the same fields and JSON keys as SecondaryColorEntity. Keeping two classes gives the
     * primary and secondary lists distinct element types.
     */
    public static class PrimaryColorEntity implements Serializable {
        @SerializedName("Color")
        @NonNull
        public String color;

        /**
         * This is a boxed Boolean. If a JSON entry has no "Selected" key it stays null, and the
         * isSelected accessor in ClubTournamentTeamLogo then throws NullPointerException when it
         * unboxes it.
         */
        @SerializedName("Selected")
        @NonNull
        public Boolean selected;

        public PrimaryColorEntity(@NonNull String color,
                                  @NonNull Boolean selected) {
            this.color = color;
            this.selected = selected;
        }
    }

    public static class SecondaryColorEntity implements Serializable {
        @SerializedName("Color")
        @NonNull
        public String color;

        @SerializedName("Selected")
        @NonNull
        public Boolean selected;

        public SecondaryColorEntity(@NonNull String color,
                                    @NonNull Boolean selected) {
            this.color = color;
            this.selected = selected;
        }
    }

    /**
     * The bucket and hash go to Image. The name and selected parameters are stored in the
     * name and selected fields.
     */
    public static class ShapeEntity extends Image {
        /**
         * The shape's display name, read from the "Name" key. It is separate from the bucket and
         * hash that Image holds.
         */
        @SerializedName("Name")
        @NonNull
        public String name;

        @SerializedName("Selected")
        @NonNull
        public Boolean selected;

        public ShapeEntity(@NonNull String bucket, @NonNull String hash, @NonNull String name, @NonNull Boolean selected) {
            super(bucket, hash);
            this.name = name;
            this.selected = selected;
        }
    }
}
