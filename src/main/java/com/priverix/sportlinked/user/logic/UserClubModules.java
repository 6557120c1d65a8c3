/*
 * Picks out the clubs whose modules include the club app. UserClub entries are themselves Club
 * instances, so they go into the result without conversion.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.user.datamodel.UserClubModulesEntity;

import java.util.ArrayList;
import java.util.List;

public class UserClubModules extends UserClubModulesEntity {
    /**
     * The clubs that have the club app, in list order.
     */
    public List<Club> getClubAppClubs() {
        // A fresh list on each call; an empty userClubList gives an empty list, never null.
        List<Club> clubs = new ArrayList<>();
        for (UserClub userClub : userClubList) {
            if (userClub.modules.hasClubApp) {
                clubs.add(userClub);
            }
        }
        return clubs;
    }

    public static class UserClub extends UserClubEntity {
        public UserClub(@NonNull String clubId, @NonNull String clubName) {
            super(clubId, clubName);
        }
    }
}
