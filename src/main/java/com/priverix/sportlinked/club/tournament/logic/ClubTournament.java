/*
 * Tournament model that can be stored as a favourite and compares by public tournament id. Its
 * data fields, including the dates, come from ClubTournamentEntity. It builds a details string of
 * the organising club's name followed by the tournament's date or date range. The favourite id and
 * the equality key are the same publicTournamentId.
 */
package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.tournament.datamodel.ClubTournamentEntity;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;
import com.priverix.sportlinked.util.DateUtil;

public class ClubTournament extends ClubTournamentEntity implements Favoritable {

    public ClubTournament(@NonNull String publicTournamentId,
                          @NonNull String name,
                          @NonNull String description,
                          @NonNull String location,
                          @NonNull Status status,
                          @NonNull Boolean highlighted,
                          @NonNull Club organizingClub) {
        super(publicTournamentId, name, description, location, status, highlighted, organizingClub);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two ClubTournament objects are equal when their publicTournamentId values match,
        // whatever their other fields. Any other kind of object falls through to the inherited
        // equals.
        if (obj instanceof ClubTournament) {
            return this.publicTournamentId.equals(((ClubTournament) obj).publicTournamentId);
        }
        return super.equals(obj);
    }

    /**
     * Builds two lines: the organising club's name, a newline, then the date. If timestamp and
     * endTimestamp fall on the same day, it shows one date with the full weekday and month name.
     * Otherwise it shows a range of two dates with short weekday and month names, joined by " - ".
     */
    public String getDetailsString() {
        String details = organizingClub.clubName + "\n";

        if (DateUtil.isSameDay(timestamp, endTimestamp)) {
            details += DateUtil.createClientTimestampString(timestamp, "EEEE d MMMM");
        } else {
            details += DateUtil.createClientTimestampString(timestamp, "EEE d MMM") + " - " + DateUtil.createClientTimestampString(endTimestamp, "EEE d MMM");
        }

        return details;
    }

    @NonNull
    @Override
    public FavoriteEntity.ObjectType getObjectType() {
        // Tags favourites built from this object as club tournaments, so they are kept apart from
        // other favourite kinds that may share an id.
        return FavoriteEntity.ObjectType.CLUBTOURNAMENT;
    }

    @NonNull
    @Override
    public String getObjectId() {
        return this.publicTournamentId;
    }
}
