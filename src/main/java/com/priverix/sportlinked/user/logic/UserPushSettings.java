/*
 * Holds push notification settings at three levels: the user's own, per followed person and per
 * team. Each level implements PushSettings by exposing a position and its list of settings.
 * getFavoriteSettings() merges the person and team levels into one list ordered by that position;
 * the user level is not part of it.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.user.datamodel.UserPushSettingsEntity;
import com.priverix.sportlinked.user.logic.helper.PushSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class UserPushSettings extends UserPushSettingsEntity implements PushSettings {

    public UserPushSettings(@NonNull List<UserPushSetting> userPushSettingList, @NonNull List<PersonPushSettings> personPushSettingsList, @NonNull List<TeamPushSettings> teamPushSettingsList) {
        super(userPushSettingList, personPushSettingsList, teamPushSettingsList);
    }

    /**
     * The user level always reports position 0.
     */
    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public List<UserPushSetting> getPushSettings() {
        return userPushSettingList;
    }

    public static class PersonPushSettings extends PersonPushSettingsEntity implements PushSettings {

        public PersonPushSettings(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull Integer sortOrder, @NonNull List<UserPushSetting> userPushSettingList) {
            super(personId, lastName, gender, privacyLevel, relationType, sortOrder, userPushSettingList);
        }

        /**
         * Position comes from the person's sortOrder.
         */
        @Override
        public int getPosition() { return sortOrder; }

        @Override
        public List<UserPushSetting> getPushSettings() {
            return userPushSettingList;
        }

    }

    public static class TeamPushSettings extends TeamPushSettingsEntity implements PushSettings {

        public TeamPushSettings(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription, @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count, @NonNull TeamEntity.Gender gender, @NonNull Club club, @NonNull Integer sortOrder, @NonNull List<UserPushSetting> userPushSettingList) {
            super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club, sortOrder, userPushSettingList);
        }

        /**
         * Position comes from the team's sortOrder.
         */
        @Override
        public int getPosition() { return sortOrder; }

        @Override
        public List<UserPushSetting> getPushSettings() {
            return userPushSettingList;
        }

    }

    /**
     * Integer.compare gives the ascending order without the overflow a subtraction could cause.
     */
    public static int compareByPosition(PushSettings pushSettings1, PushSettings pushSettings2) {
        return Integer.compare(pushSettings1.getPosition(), pushSettings2.getPosition());
    }

    /**
     * Builds a new list, persons first and then teams, and sorts it by position. Because the sort
     * is stable, a person and a team with the same position keep persons first. Example: person at
     * 2 and team at 1 gives team, then person.
     */
    public List<PushSettings> getFavoriteSettings() {
        List<PushSettings> favorites = new ArrayList<>();
        favorites.addAll(this.personPushSettingsList);
        favorites.addAll(this.teamPushSettingsList);

        Collections.sort(favorites, (p1, p2) -> compareByPosition(p1,p2));

        return favorites;
    }

}
