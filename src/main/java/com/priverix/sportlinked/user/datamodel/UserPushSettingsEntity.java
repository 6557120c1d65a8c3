/*
 * Holds a user's push-notification settings as Gson reads them from JSON. There are three lists:
 * one of settings held directly, one of settings grouped per person and one grouped per team.
 * PersonPushSettingsEntity and TeamPushSettingsEntity extend Person and Team. Each adds a
 * SortOrder and its own UserPushSetting list, so each person or team carries the settings that
 * belong to it.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.logic.UserPushSetting;
import com.priverix.sportlinked.user.logic.UserPushSettings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The key UserPushSetting appears here and again inside both nested entities. Gson maps keys per
 * class, so the top-level list and each person's or team's list are read from different nesting
 * levels without clashing.
 */
public class UserPushSettingsEntity implements Serializable {

    @SerializedName("UserPushSetting")
    @NonNull
    public List<UserPushSetting> userPushSettingList;

    @SerializedName("PersonPushSettings")
    @NonNull
    public List<UserPushSettings.PersonPushSettings> personPushSettingsList;

    @SerializedName("TeamPushSettings")
    @NonNull
    public List<UserPushSettings.TeamPushSettings> teamPushSettingsList;

    /**
     * Stores the three lists by reference, with no copy and no check for null.
     */
    public UserPushSettingsEntity(@NonNull List<UserPushSetting> userPushSettingList,
                                  @NonNull List<UserPushSettings.PersonPushSettings> personPushSettingsList,
                                  @NonNull List<UserPushSettings.TeamPushSettings> teamPushSettingsList) {
        this.userPushSettingList = userPushSettingList;
        this.personPushSettingsList = personPushSettingsList;
        this.teamPushSettingsList = teamPushSettingsList;
    }

    public static class PersonPushSettingsEntity extends Person {
        /**
         * SortOrder is a boxed Integer read from JSON. Nothing in this class sorts by it, and a
         * missing key leaves it null.
         */
        @SerializedName("SortOrder")
        @NonNull
        public Integer sortOrder;

        @SerializedName("UserPushSetting")
        @NonNull
        public List<UserPushSetting> userPushSettingList;

        /**
         * The first five arguments go to Person in this order. personId and lastName are both
         * String, so swapping them compiles without error.
         */
        public PersonPushSettingsEntity(@NonNull String personId,
                                        @NonNull String lastName,
                                        @NonNull PersonEntity.Gender gender,
                                        @NonNull PersonEntity.PrivacyLevel privacyLevel,
                                        @NonNull PersonEntity.RelationType relationType,
                                        @NonNull Integer sortOrder,
                                        @NonNull List<UserPushSetting> userPushSettingList) {
            super(personId, lastName, gender, privacyLevel, relationType);
            this.sortOrder = sortOrder;
            this.userPushSettingList = userPushSettingList;
        }
    }

    /**
     * The Team counterpart of PersonPushSettingsEntity, with the same two added fields under the
     * same JSON keys.
     */
    public static class TeamPushSettingsEntity extends Team {
        @SerializedName("SortOrder")
        @NonNull
        public Integer sortOrder;

        @SerializedName("UserPushSetting")
        @NonNull
        public List<UserPushSetting> userPushSettingList;

        /**
         * The first eight arguments go to Team in this order. The four String parameters after publicTeamId
         * can be swapped without a compile error.
         */
        public TeamPushSettingsEntity(@NonNull String publicTeamId,
                                      @NonNull String teamName,
                                      @NonNull String sportDescription,
                                      @NonNull String code,
                                      @NonNull String invitationCode,
                                      @NonNull Boolean count,
                                      @NonNull TeamEntity.Gender gender,
                                      @NonNull Club club,
                                      @NonNull Integer sortOrder,
                                      @NonNull List<UserPushSetting> userPushSettingList) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club);
            this.sortOrder = sortOrder;
            this.userPushSettingList = userPushSettingList;
        }
    }

}
