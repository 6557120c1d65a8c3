/*
 * Response listing a person's clubs, each a Club with module flags; the volunteer tab keeps only
 * the clubs whose hasVolunteer is set.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.user.logic.UserClubModules;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The clubs of a person and which of the club modules each one uses.
 */
public class UserClubModulesEntity implements Serializable {
    /**
     * Elements are built as the logic subclass UserClubModules.UserClub.
     */
    @SerializedName("UserClub")
    @NonNull
    public List<UserClubModules.UserClub> userClubList = new ArrayList<>();

    public static class UserClubEntity extends Club {
        @SerializedName("Modules")
        @NonNull
        public Modules modules = new Modules();

        /**
         * The id and name go to Club, and the module flags start all false.
         */
        public UserClubEntity(@NonNull String clubId, @NonNull String clubName) {
            super(clubId, clubName);
        }
    }

    public static class Modules implements Serializable {
        /**
         * These flags are primitives, so a flag missing from the response reads false.
         */
        @SerializedName("HasClubApp")
        public boolean hasClubApp;

        @SerializedName("HasVolunteer")
        public boolean hasVolunteer;
    }
}
