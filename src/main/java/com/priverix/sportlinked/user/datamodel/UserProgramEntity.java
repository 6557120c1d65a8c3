/*
 * Holds a user's program as Gson reads it from JSON: twelve lists, one for each kind of program
 * item, each filled from the JSON array under its @SerializedName key. Eight of the nested classes
 * extend a program item type from the logic packages and add the keys that kind of item carries,
 * such as a Function string or a training's location. TeamTaskAssignmentEntity extends nothing. No
 * logic runs here. The constructors only store their arguments, and lists are kept by reference,
 * not copied.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.volunteer.logic.ClubVolunteerTask;
import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Because this is Serializable, Java serialization of an instance also writes every list and each
 * element, so each element type must itself be Serializable at run time or writing fails with
 * NotSerializableException.
 */
public class UserProgramEntity implements Serializable {

    @SerializedName("ProgramItemMatchOfficial")
    @NonNull
    public List<UserProgram.ProgramItemMatchOfficial> programItemMatchOfficialList;

    @SerializedName("ProgramItemMatchSportlinkClubOfficial")
    @NonNull
    public List<UserProgram.ProgramItemMatchSportlinkClubOfficial> programItemMatchSportlinkClubOfficialList;

    /**
     * Secretary items use the shared ProgramItemMatch type directly, unlike the official and
     * team-person lists, which use UserProgram's nested types.
     */
    @SerializedName("ProgramItemMatchSecretary")
    @NonNull
    public List<ProgramItemMatch> programItemMatchSecretaryList;

    /**
     * This list and programItemMatchSportlinkClubList hold the same element type. Only the JSON
     * key an item came from, and so the list it sits in, tells a secretary item from a plain club
     * match item.
     */
    @SerializedName("ProgramItemMatchSportlinkClubSecretary")
    @NonNull
    public List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubSecretaryList;

    @SerializedName("ProgramItemMatchTeamPerson")
    @NonNull
    public List<UserProgram.ProgramItemMatchTeamPerson> programItemMatchTeamPersonList;

    @SerializedName("ProgramItemMatchSportlinkClub")
    @NonNull
    public List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList;

    @SerializedName("ProgramItemOfficialBlackOutDay")
    @NonNull
    public List<UserProgram.ProgramItemOfficialBlackOutDay> programItemOfficialBlackOutDayList;

    @SerializedName("ProgramItemVolunteerTask")
    @NonNull
    public List<UserProgram.ProgramItemVolunteerTask> programItemVolunteerTaskList;

    @SerializedName("ProgramItemTraining")
    @NonNull
    public List<UserProgram.ProgramItemTraining> programItemTrainingList;

    @SerializedName("ProgramItemClubEvent")
    @NonNull
    public List<ProgramItemClubEvent> programItemClubEventList;

    @SerializedName("ProgramItemUnionActivity")
    @NonNull
    public List<UserProgram.ProgramItemUnionActivity> programItemUnionActivityList;

    @SerializedName("ProgramItemClubTournamentParticipant")
    @NonNull
    public List<UserProgram.ProgramItemClubTournamentParticipant> programItemClubTournamentParticipantList;

    /**
     * Arguments are taken by position in field order. Neighbours such as the two
     * ProgramItemMatchSportlinkClub lists share a type, so a swap still compiles and silently
     * files items under the wrong kind.
     */
    public UserProgramEntity(@NonNull List<UserProgram.ProgramItemMatchOfficial> programItemMatchOfficialList,
                             @NonNull List<UserProgram.ProgramItemMatchSportlinkClubOfficial> programItemMatchSportlinkClubOfficialList,
                             @NonNull List<ProgramItemMatch> programItemMatchSecretaryList,
                             @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubSecretaryList,
                             @NonNull List<UserProgram.ProgramItemMatchTeamPerson> programItemMatchTeamPersonList,
                             @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList,
                             @NonNull List<UserProgram.ProgramItemOfficialBlackOutDay> programItemOfficialBlackOutDayList,
                             @NonNull List<UserProgram.ProgramItemVolunteerTask> programItemVolunteerTaskList,
                             @NonNull List<UserProgram.ProgramItemTraining> programItemTrainingList,
                             @NonNull List<ProgramItemClubEvent> programItemClubEventList,
                             @NonNull List<UserProgram.ProgramItemUnionActivity> programItemUnionActivityList,
                             @NonNull List<UserProgram.ProgramItemClubTournamentParticipant> programItemClubTournamentParticipantList) {
        // Each list is shared with the caller, not copied, so later changes on either side show on
        // both.
        this.programItemMatchOfficialList = programItemMatchOfficialList;
        this.programItemMatchSportlinkClubOfficialList = programItemMatchSportlinkClubOfficialList;
        this.programItemMatchSecretaryList = programItemMatchSecretaryList;
        this.programItemMatchSportlinkClubSecretaryList = programItemMatchSportlinkClubSecretaryList;
        this.programItemMatchTeamPersonList = programItemMatchTeamPersonList;
        this.programItemMatchSportlinkClubList = programItemMatchSportlinkClubList;
        this.programItemOfficialBlackOutDayList = programItemOfficialBlackOutDayList;
        this.programItemVolunteerTaskList = programItemVolunteerTaskList;
        this.programItemTrainingList = programItemTrainingList;
        this.programItemClubEventList = programItemClubEventList;
        this.programItemUnionActivityList = programItemUnionActivityList;
        this.programItemClubTournamentParticipantList = programItemClubTournamentParticipantList;
    }

    /**
     * Adds the official's "Function" to a match item. The id, timestamp and match are passed
     * unchanged to ProgramItemMatch.
     */
    public static class ProgramItemMatchOfficialEntity extends ProgramItemMatch {
        /**
         * Gson reads Function from the same JSON object as the base item's keys, since subclass
         * and superclass fields are flattened into one level.
         */
        @SerializedName("Function")
        @NonNull
        public String function;

        public ProgramItemMatchOfficialEntity(@NonNull String id,
                                              @NonNull String timestamp,
                                              @NonNull Match match,
                                              @NonNull String function) {
            super(id, timestamp, match);
            this.function = function;
        }
    }

    /**
     * Same shape as ProgramItemMatchOfficialEntity but built on ProgramItemMatchSportlinkClub. It
     * therefore also takes a clubId, which goes to super right after the match.
     */
    public static class ProgramItemMatchSportlinkClubOfficialEntity extends ProgramItemMatchSportlinkClub {
        @SerializedName("Function")
        @NonNull
        public String function;

        public ProgramItemMatchSportlinkClubOfficialEntity(@NonNull String id,
                                                           @NonNull String timestamp,
                                                           @NonNull Match match,
                                                           @NonNull String clubId,
                                                           @NonNull String function) {
            super(id, timestamp, match, clubId);
            this.function = function;
        }
    }

    /**
     * Adds a Function string and a list of team task assignments, read from the TeamTaskAssignment
     * array, to a match item.
     */
    public static class ProgramItemMatchTeamPersonEntity extends ProgramItemMatch {
        @SerializedName("Function")
        @NonNull
        public String function;

        @SerializedName("TeamTaskAssignment")
        @NonNull
        public List<UserProgram.ProgramItemMatchTeamPerson.TeamTaskAssignment> teamTaskAssignmentList;

        public ProgramItemMatchTeamPersonEntity(@NonNull String id,
                                                @NonNull String timestamp,
                                                @NonNull Match match,
                                                @NonNull String function,
                                                @NonNull List<UserProgram.ProgramItemMatchTeamPerson.TeamTaskAssignment> teamTaskAssignmentList) {
            super(id, timestamp, match);
            this.function = function;
            this.teamTaskAssignmentList = teamTaskAssignmentList;
        }

        /**
         * One task assignment, with a required TeamTaskId and an optional TaskIcon. Since it
         * extends nothing, these are its only fields.
         */
        public static class TeamTaskAssignmentEntity implements Serializable {
            /**
             * The constructor does not set this, so it stays null unless the JSON carries TaskIcon
             * or a caller assigns it.
             */
            @SerializedName("TaskIcon")
            @Nullable
            public String taskIcon;

            @SerializedName("TeamTaskId")
            @NonNull
            public String teamTaskId;

            public TeamTaskAssignmentEntity(@NonNull String teamTaskId) {
                this.teamTaskId = teamTaskId;
            }
        }
    }

    /**
     * Puts an OfficialBlackOutDay under the base id and timestamp, so a black-out day is carried
     * like any other program item.
     */
    public static class ProgramItemOfficialBlackOutDayEntity extends ProgramItem {
        @SerializedName("OfficialBlackOutDay")
        @NonNull
        public OfficialBlackOutDay officialBlackOutDay;

        public ProgramItemOfficialBlackOutDayEntity(@NonNull String id,
                                                    @NonNull String timestamp,
                                                    @NonNull OfficialBlackOutDay officialBlackOutDay) {
            super(id, timestamp);
            this.officialBlackOutDay = officialBlackOutDay;
        }
    }

    /**
     * timestamp and endTimestamp are both plain strings, so no parsing or ordering check happens
     * here. An end earlier than the start is stored as given.
     */
    public static class ProgramItemVolunteerTaskEntity extends ProgramItem {
        @SerializedName("EventUID")
        @NonNull
        public String eventUID;

        @SerializedName("EndTimestamp")
        @NonNull
        public String endTimestamp;

        @SerializedName("ClubVolunteerTask")
        @NonNull
        public ClubVolunteerTask clubVolunteerTask;

        public ProgramItemVolunteerTaskEntity(@NonNull String id,
                                              @NonNull String timestamp,
                                              @NonNull String eventUID,
                                              @NonNull String endTimestamp,
                                              @NonNull ClubVolunteerTask clubVolunteerTask) {
            super(id, timestamp);
            this.eventUID = eventUID;
            this.endTimestamp = endTimestamp;
            this.clubVolunteerTask = clubVolunteerTask;
        }
    }

    public static class ProgramItemTrainingEntity extends ProgramItem {
        @SerializedName("ClubId")
        @NonNull
        public String clubId;

        /**
         * This is a boxed Integer. A null or missing TrainingId leaves it null, and unboxing it to
         * int then throws NullPointerException.
         */
        @SerializedName("TrainingId")
        @NonNull
        public Integer trainingId;

        @SerializedName("Name")
        @NonNull
        public String name;

        @SerializedName("EventUID")
        @NonNull
        public String eventUID;

        @SerializedName("EndTimestamp")
        @NonNull
        public String endTimestamp;

        @SerializedName("Location")
        @NonNull
        public String location;

        /**
         * This is boxed like trainingId. If the key was absent, using it directly in an if
         * condition unboxes null and throws NullPointerException.
         */
        @SerializedName("IsAllDay")
        @NonNull
        public Boolean isAllDay;

        @SerializedName("DressingRoom")
        @Nullable
        public String dressingRoom;

        @SerializedName("Remarks")
        @Nullable
        public String remarks;

        /**
         * Seven parameters are String-typed: id, timestamp, clubId, name, eventUID, endTimestamp
         * and location. Swapping any two of them compiles, so callers must keep this exact order.
         */
        public ProgramItemTrainingEntity(@NonNull String id,
                                         @NonNull String timestamp,
                                         @NonNull String clubId,
                                         @NonNull Integer trainingId,
                                         @NonNull String name,
                                         @NonNull String eventUID,
                                         @NonNull String endTimestamp,
                                         @NonNull String location,
                                         @NonNull Boolean isAllDay) {
            super(id, timestamp);
            this.clubId = clubId;
            this.trainingId = trainingId;
            this.name = name;
            this.eventUID = eventUID;
            this.endTimestamp = endTimestamp;
            this.location = location;
            this.isAllDay = isAllDay;
        }
    }

    public static class ProgramItemUnionActivityEntity extends ProgramItem {
        @SerializedName("EndTimestamp")
        @NonNull
        public String endTimestamp;

        @SerializedName("ActivityName")
        @NonNull
        public String activityName;

        @SerializedName("ParentActivityName")
        @Nullable
        public String parentActivityName;

        @SerializedName("PublicActivityId")
        @NonNull
        public String publicActivityId;

        @SerializedName("Website")
        @Nullable
        public String website;

        /**
         * This is a boxed Boolean, so when IsManager is missing from the JSON, unboxing it throws
         * NullPointerException.
         */
        @SerializedName("IsManager")
        @NonNull
        public Boolean isManager;

        public ProgramItemUnionActivityEntity(@NonNull String id,
                                              @NonNull String timestamp,
                                              @NonNull String endTimestamp,
                                              @NonNull String activityName,
                                              @NonNull String publicActivityId,
                                              @NonNull Boolean isManager) {
            super(id, timestamp);
            this.endTimestamp = endTimestamp;
            this.activityName = activityName;
            this.publicActivityId = publicActivityId;
            this.isManager = isManager;
        }
    }

    /**
     * UserTournamentsEntity declares a nested class with this same name and shape. They are still
     * distinct types and cannot be assigned to each other.
     */
    public static class ProgramItemClubTournamentParticipantEntity extends ProgramItemClubTournament {
        @SerializedName("Function")
        @NonNull
        public String function;

        public ProgramItemClubTournamentParticipantEntity(@NonNull String id,
                                                          @NonNull String timestamp,
                                                          @NonNull ClubTournament clubTournament,
                                                          @NonNull String function) {
            super(id, timestamp, clubTournament);
            this.function = function;
        }
    }

}
