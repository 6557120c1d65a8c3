/*
 * Response with the user's favorites in five lists, one per kind, with no list for pools. Each
 * list starts empty and stays so when its key is missing, which lets Favorites.list join them
 * without null checks.
 */
package com.priverix.sportlinked.user.favorite.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's favorites, one list per kind.
 */
public class FavoritesEntity implements Serializable {
    @SerializedName("FavoriteTeam")
    @NonNull
    public List<Team> favoriteTeamList = new ArrayList<>();

    @SerializedName("FavoritePerson")
    @NonNull
    public List<Person> favoritePersonList = new ArrayList<>();

    @SerializedName("FavoriteClub")
    @NonNull
    public List<Club> favoriteClubList = new ArrayList<>();

    @SerializedName("FavoriteFacility")
    @NonNull
    public List<Facility> favoriteFacilityList = new ArrayList<>();

    @SerializedName("FavoriteClubTournament")
    @NonNull
    public List<ClubTournament> favoriteClubTournamentList = new ArrayList<>();
}
