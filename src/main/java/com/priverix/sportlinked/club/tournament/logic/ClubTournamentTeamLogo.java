/*
 * Logic-side team logo that adds behaviour to the Gson entities. The SelectableColor interface
 * lets primary and secondary colours be handled the same way: read the colour string, and read or
 * change the selected flag in place. Shape only passes its arguments on to its base class.
 */
package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.datamodel.ClubTournamentTeamLogoEntity;

import java.util.List;

public class ClubTournamentTeamLogo extends ClubTournamentTeamLogoEntity {

    public ClubTournamentTeamLogo(@NonNull String publicTournamentId,
                                  @NonNull String publicTeamId,
                                  @NonNull List<Shape> shapeList,
                                  @NonNull List<PrimaryColor> primaryColorList,
                                  @NonNull List<SecondaryColor> secondaryColorList) {

        super(publicTournamentId, publicTeamId, shapeList, primaryColorList, secondaryColorList);
    }

    /**
     * Common view of both colour kinds, so a single piece of code can show them and toggle their
     * selection without knowing which list an entry came from.
     */
    public interface SelectableColor {
        String getColor();

        boolean isSelected();

        void setSelected(boolean selected);
    }

    public static class PrimaryColor extends PrimaryColorEntity implements SelectableColor {

        public PrimaryColor(@NonNull String color, @NonNull Boolean selected) {
            super(color, selected);
        }

        public String getColor() {
            return this.color;
        }

        /**
         * Unboxes the Boolean field, so it throws NullPointerException if selected was left null
         * by deserialization.
         */
        public boolean isSelected() {
            return this.selected;
        }

        /**
         * Changes this entry in place. Nothing here clears the flag on the other entries, so any
         * single-choice rule has to be kept by the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class SecondaryColor extends SecondaryColorEntity implements SelectableColor {

        public SecondaryColor(@NonNull String color, @NonNull Boolean selected) {
            super(color, selected);
        }

        public String getColor() {
            return this.color;
        }

        /**
         * Works the same as PrimaryColor.isSelected: it throws NullPointerException on a null
         * selected field.
         */
        public boolean isSelected() {
            return this.selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Adds nothing to ShapeEntity. The arguments are passed on in the order bucket, hash, name,
     * selected.
     */
    public static class Shape extends ShapeEntity {
        public Shape(@NonNull String bucket,
                     @NonNull String hash,
                     @NonNull String name,
                     @NonNull Boolean selected) {
            super(bucket, hash, name, selected);
        }
    }
}
