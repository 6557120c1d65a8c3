/*
 * Describes the home-screen payload for a user as plain classes that Gson fills from JSON. The
 * root record holds a sync stamp, optional competition data, news, images, a notifications bundle
 * and an editor flag. Nested classes describe the competition block, a standing snippet and one
 * class per kind of notification. Gson matches each JSON key to the field with the same
 * @SerializedName and builds whatever that field's declared type is. So a nested class here is
 * only built where a field or list element is declared with its type. No code here validates or
 * transforms data, and the @NonNull and @Nullable marks are hints for tools and callers, not
 * runtime checks.
 */
package com.priverix.sportlinked.user.homecontent.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;
import com.priverix.sportlinked.user.homecontent.logic.UserNotificationProgramItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserHomeContentEntity implements Serializable {
    /**
     * Kept as the raw string from the JSON. Nothing here parses or checks its format, so callers
     * that need a date or a comparison must parse it themselves.
     */
    @NonNull
    @SerializedName("LastSynced")
    public String lastSynced;
    @Nullable
    @SerializedName("HomeCompetitionData")
    public UserHomeContent.HomeCompetitionData homeCompetitionData;
    /**
     * News entries in JSON array order. Gson builds an ArrayList for a List field, so an empty
     * array gives an empty list, while a missing key or an explicit null leaves the field null.
     */
    @NonNull
    @SerializedName("NewsItem")
    public List<NewsItem> newsItemList;
    /**
     * Images in JSON array order, with the same empty-versus-missing rule as the news list: an
     * empty array gives an empty list, and no key gives null.
     */
    @NonNull
    @SerializedName("SentimentImage")
    public List<Image> sentimentImageList;
    /**
     * Declared with UserHomeContent.Notifications, so Gson fills that class for this key rather
     * than NotificationsEntity below. Code that reads the notification lists goes through that
     * type.
     */
    @NonNull
    @SerializedName("Notifications")
    public UserHomeContent.Notifications notifications;
    /**
     * Whether the user may add news items of the association.
     */
    @SerializedName("IsAssociationNewsEditorAllowed")
    public boolean isAssociationNewsEditorAllowed;

    public UserHomeContentEntity(@NonNull String lastSynced, @NonNull List<NewsItem> newsItemList, @NonNull List<Image> sentimentImageList, @NonNull UserHomeContent.Notifications notifications) {
        this.lastSynced = lastSynced;
        this.newsItemList = newsItemList;
        this.sentimentImageList = sentimentImageList;
        this.notifications = notifications;
    }

    /**
     * Shape of the competition block: two possible next-match forms, the previous result, a
     * standing snippet and two values that are always expected. Nothing here makes nextMatch and
     * nextMatchSportlinkClub exclusive, so both may be set or both be null. Readers must check
     * each one.
     */
    public static class HomeCompetitionDataEntity implements Serializable {
        /**
         * Null when the key is missing or null in the JSON. Read it together with
         * nextMatchSportlinkClub, since the two come from separate keys and this class does not
         * tie them together.
         */
        @Nullable
        @SerializedName("NextMatch")
        public ProgramItemMatch nextMatch;
        /**
         * The ProgramItemMatchSportlinkClub form of the next match, from its own key. It is null
         * when that key is absent, whatever nextMatch holds.
         */
        @Nullable
        @SerializedName("NextMatchSportlinkClub")
        public ProgramItemMatchSportlinkClub nextMatchSportlinkClub;
        /**
         * Result of the previous match as a MatchResult. It is null when absent, for example
         * before any match has been played or when the server omits it.
         */
        @Nullable
        @SerializedName("PreviousMatch")
        public MatchResult previousMatch;
        /**
         * Declared with UserHomeContent.HomeCompetitionData.StandingSnippet, so Gson builds that
         * type here, not StandingSnippetEntity below. It is null when the key is missing.
         */
        @Nullable
        @SerializedName("StandingSnippet")
        public UserHomeContent.HomeCompetitionData.StandingSnippet standingSnippet;
        /**
         * Boxed Boolean. If the key is missing it stays null, and unboxing it in an if or a
         * boolean assignment then throws NullPointerException.
         * Boolean.TRUE.equals(showSeasonChangeMessage) treats null as false.
         */
        @NonNull
        @SerializedName("ShowSeasonChangeMessage")
        public Boolean showSeasonChangeMessage;
        /**
         * Boxed Integer with the same null rule as the flag above. The number is kept as given:
         * nothing here limits its range or maps it to a particular tab, so a caller using it as an
         * index must check the bounds itself.
         */
        @NonNull
        @SerializedName("SelectTab")
        public Integer selectTab;

        /**
         * Sets only the two boxed values, and the four nullable fields stay null. For example, new
         * HomeCompetitionDataEntity(false, 0) gives a block with no next match, no previous result
         * and no snippet.
         */
        public HomeCompetitionDataEntity(@NonNull Boolean showSeasonChangeMessage, @NonNull Integer selectTab) {
            this.showSeasonChangeMessage = showSeasonChangeMessage;
            this.selectTab = selectTab;
        }

        /**
         * Wraps a single list of PoolStandingTeam rows read from the PoolStandingTeam key. It has
         * no other state.
         */
        public static class StandingSnippetEntity implements Serializable {
            /**
             * Rows in JSON array order. Nothing here sorts or trims them, so any ranking order or
             * row limit must already be in the data.
             */
            @NonNull
            @SerializedName("PoolStandingTeam")
            public List<PoolStandingTeam> poolStandingTeamList;

            /**
             * Stores the list reference as passed. The caller and this object then share the same
             * list.
             */
            public StandingSnippetEntity(@NonNull List<PoolStandingTeam> poolStandingTeamList) {
                this.poolStandingTeamList = poolStandingTeamList;
            }
        }
    }

    /**
     * Splits the user's notifications into 22 lists, one per JSON key, so each kind arrives
     * already separated and callers need not inspect a type value to tell them apart. The lists
     * are typed with UserHomeContent.Notifications nested classes, UserNotification or
     * UserNotificationProgramItem, never with the Entity subclasses declared further down. Gson
     * therefore builds those declared types as elements.
     */
    public static class NotificationsEntity implements Serializable {

        /**
         * Elements are built as the base type UserNotification. Any extra keys an entry carries
         * beyond that class's own fields are not read into these objects.
         */
        @NonNull
        @SerializedName("UserNotification")
        public List<UserNotification> userNotificationList;

        /**
         * Man-of-the-match notifications come in three lists, one per stage: a request to vote, a
         * vote that was cast, and the winner. An entry's stage is known from the list it is in.
         */
        @NonNull
        @SerializedName("ManOfTheMatchRequestToVoteNotification")
        public List<UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification> manOfTheMatchRequestToVoteNotificationList;
        /**
         * Notifications that a vote was cast. Each is a separate element, so several votes give
         * several entries.
         */
        @NonNull
        @SerializedName("ManOfTheMatchVotedNotification")
        public List<UserHomeContent.Notifications.ManOfTheMatchVotedNotification> manOfTheMatchVotedNotificationList;
        /**
         * Winner notifications. The matching entity class below holds the winners as a list.
         */
        @NonNull
        @SerializedName("ManOfTheMatchWinnerNotification")
        public List<UserHomeContent.Notifications.ManOfTheMatchWinnerNotification> manOfTheMatchWinnerNotificationList;

        /**
         * Finalize and change notifications for ordinary matches. The two lists after the next one
         * hold the same pair for the ProgramItemMatchSportlinkClub kind of match.
         */
        @NonNull
        @SerializedName("FinalizeMatchNotification")
        public List<UserHomeContent.Notifications.FinalizeMatchNotification> finalizeMatchNotificationList;
        /**
         * Match-change notifications, one element per change as delivered in the JSON array.
         */
        @NonNull
        @SerializedName("MatchChangeNotification")
        public List<UserHomeContent.Notifications.MatchChangeNotification> matchChangeNotificationList;

        /**
         * The club-variant finalize list, kept apart from finalizeMatchNotificationList even
         * though the matching entity classes below carry the same fields.
         */
        @NonNull
        @SerializedName("FinalizeSportlinkClubMatchNotification")
        public List<UserHomeContent.Notifications.FinalizeSportlinkClubMatchNotification> finalizeSportlinkClubMatchNotificationList;
        /**
         * The club-variant change list, the counterpart of matchChangeNotificationList.
         */
        @NonNull
        @SerializedName("SportlinkClubMatchChangeNotification")
        public List<UserHomeContent.Notifications.SportlinkClubMatchChangeNotification> sportlinkClubMatchChangeNotificationList;

        /**
         * Two transport lists: one for the team-manager "no drive" case and one for the
         * person-drive case. Each has its own element type.
         */
        @NonNull
        @SerializedName("MatchTransportTeamManagerNoDriveNotification")
        public List<UserHomeContent.Notifications.MatchTransportTeamManagerNoDriveNotification> matchTransportTeamManagerNoDriveNotificationList;
        /**
         * Person-drive transport notifications. They differ from the list above by element type
         * and key only.
         */
        @NonNull
        @SerializedName("MatchTransportPersonDriveNotification")
        public List<UserHomeContent.Notifications.MatchTransportPersonDriveNotification> matchTransportPersonDriveNotificationList;

        /**
         * Volunteer-task notifications are split into deletions and changes. The change kind
         * carries a status, as its entity class below shows.
         */
        @NonNull
        @SerializedName("VolunteerDeleteNotification")
        public List<UserHomeContent.Notifications.VolunteerDeleteNotification> volunteerDeleteNotificationList;
        /**
         * Volunteer change notifications. Their entity form adds a Status and a full name to the
         * task data.
         */
        @NonNull
        @SerializedName("VolunteerChangeNotification")
        public List<UserHomeContent.Notifications.VolunteerChangeNotification> volunteerChangeNotificationList;

        /**
         * Club notifications. Their entity form is the only notification class here with optional
         * fields.
         */
        @NonNull
        @SerializedName("ClubNotification")
        public List<UserHomeContent.Notifications.ClubNotification> clubNotificationList;

        /**
         * Official-assignment notifications, with a match reference and team names in their entity
         * form.
         */
        @NonNull
        @SerializedName("OfficialAssignmentNotification")
        public List<UserHomeContent.Notifications.OfficialAssignmentNotification> officialAssignmentNotificationList;

        /**
         * Transfer notifications, each naming a club the transfer goes to and one it comes from in
         * its entity form.
         */
        @NonNull
        @SerializedName("TransferNotification")
        public List<UserHomeContent.Notifications.TransferNotification> transferNotificationList;

        /**
         * Questionnaire notifications in three stages: the first notice, a reminder and a
         * thank-you. Each list holds its own element type.
         */
        @NonNull
        @SerializedName("QuestionnaireNotification")
        public List<UserHomeContent.Notifications.QuestionnaireNotification> questionnaireNotificationList;
        /**
         * Reminder entries, kept apart from the first notice so the two can be shown or counted
         * separately.
         */
        @NonNull
        @SerializedName("QuestionnaireReminderNotification")
        public List<UserHomeContent.Notifications.QuestionnaireReminderNotification> questionnaireReminderNotificationList;
        /**
         * Thank-you entries, the last of the three questionnaire stages.
         */
        @NonNull
        @SerializedName("QuestionnaireThankYouNotification")
        public List<UserHomeContent.Notifications.QuestionnaireThankYouNotification> questionnaireThankYouNotificationList;

        /**
         * The four program-item lists share one element type, UserNotificationProgramItem. The
         * kind of item (match, training, volunteer task or club event) is known only from the key,
         * and so the list, it came from. Moving an element between these lists changes how it is
         * classed without any type error.
         */
        @NonNull
        @SerializedName("ProgramItemMatchNotification")
        public List<UserNotificationProgramItem> programItemMatchNotificationList;

        /**
         * Training items, with the same element type as the match list above.
         */
        @NonNull
        @SerializedName("ProgramItemTrainingNotification")
        public List<UserNotificationProgramItem> programItemTrainingNotificationList;

        /**
         * Volunteer-task items, again UserNotificationProgramItem elements told apart only by
         * their list.
         */
        @NonNull
        @SerializedName("ProgramItemVolunteerTaskNotification")
        public List<UserNotificationProgramItem> programItemVolunteerTaskNotificationList;

        /**
         * Club-event items, the last of the four lists that share UserNotificationProgramItem.
         */
        @NonNull
        @SerializedName("ProgramItemClubEventNotification")
        public List<UserNotificationProgramItem> programItemClubEventNotificationList;

        /**
         * Takes one argument per list in field order and stores each reference as given. The last
         * four parameters all have the type List<UserNotificationProgramItem>, so the compiler
         * cannot catch two of them swapped. Every other parameter has a distinct element type, so
         * a swap there fails to compile.
         */
        public NotificationsEntity(@NonNull List<UserNotification> userNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification> manOfTheMatchRequestToVoteNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.ManOfTheMatchVotedNotification> manOfTheMatchVotedNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.ManOfTheMatchWinnerNotification> manOfTheMatchWinnerNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.FinalizeMatchNotification> finalizeMatchNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.MatchChangeNotification> matchChangeNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.FinalizeSportlinkClubMatchNotification> finalizeSportlinkClubMatchNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.SportlinkClubMatchChangeNotification> sportlinkClubMatchChangeNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.MatchTransportTeamManagerNoDriveNotification> matchTransportTeamManagerNoDriveNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.MatchTransportPersonDriveNotification> matchTransportPersonDriveNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.VolunteerDeleteNotification> volunteerDeleteNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.VolunteerChangeNotification> volunteerChangeNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.ClubNotification> clubNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.OfficialAssignmentNotification> officialAssignmentNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.TransferNotification> transferNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.QuestionnaireNotification> questionnaireNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.QuestionnaireReminderNotification> questionnaireReminderNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.QuestionnaireThankYouNotification> questionnaireThankYouNotificationList,
                                   @NonNull List<UserNotificationProgramItem> programItemMatchNotificationList,
                                   @NonNull List<UserNotificationProgramItem> programItemTrainingNotificationList,
                                   @NonNull List<UserNotificationProgramItem> programItemVolunteerTaskNotificationList,
                                   @NonNull List<UserNotificationProgramItem> programItemClubEventNotificationList) {
            // Assignments follow the parameter order one to one. A list added without its
            // assignment stays null despite its @NonNull mark, and nothing here would report that.
            this.userNotificationList = userNotificationList;
            this.manOfTheMatchRequestToVoteNotificationList = manOfTheMatchRequestToVoteNotificationList;
            this.manOfTheMatchVotedNotificationList = manOfTheMatchVotedNotificationList;
            this.manOfTheMatchWinnerNotificationList = manOfTheMatchWinnerNotificationList;
            this.finalizeMatchNotificationList = finalizeMatchNotificationList;
            this.matchChangeNotificationList = matchChangeNotificationList;
            this.finalizeSportlinkClubMatchNotificationList = finalizeSportlinkClubMatchNotificationList;
            this.sportlinkClubMatchChangeNotificationList = sportlinkClubMatchChangeNotificationList;
            this.matchTransportTeamManagerNoDriveNotificationList = matchTransportTeamManagerNoDriveNotificationList;
            this.matchTransportPersonDriveNotificationList = matchTransportPersonDriveNotificationList;
            this.volunteerDeleteNotificationList = volunteerDeleteNotificationList;
            this.volunteerChangeNotificationList = volunteerChangeNotificationList;
            this.clubNotificationList = clubNotificationList;
            this.officialAssignmentNotificationList = officialAssignmentNotificationList;
            this.transferNotificationList = transferNotificationList;
            this.questionnaireNotificationList = questionnaireNotificationList;
            this.questionnaireReminderNotificationList = questionnaireReminderNotificationList;
            this.questionnaireThankYouNotificationList = questionnaireThankYouNotificationList;
            // The four program-item lists are assigned last, matching the last four parameters.
            // This is where a swapped argument would quietly misfile items.
            this.programItemMatchNotificationList = programItemMatchNotificationList;
            this.programItemTrainingNotificationList = programItemTrainingNotificationList;
            this.programItemVolunteerTaskNotificationList = programItemVolunteerTaskNotificationList;
            this.programItemClubEventNotificationList = programItemClubEventNotificationList;
        }

        /**
         * Man-of-the-match vote request. On top of the shared notification data it adds a match
         * id, a match name and a Team.
         */
        public static class ManOfTheMatchRequestToVoteNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("PublicMatchId")
            public String publicMatchId;
            @NonNull
            @SerializedName("MatchName")
            public String matchName;
            @NonNull
            @SerializedName("Team")
            public Team team;

            /**
             * The seven shared values come first, then the three extras. This same shape is used
             * by every notification constructor below.
             */
            public ManOfTheMatchRequestToVoteNotificationEntity(@NonNull String id,
                                                                @NonNull String type,
                                                                @NonNull String title,
                                                                @NonNull String body,
                                                                @NonNull Boolean isRead,
                                                                @NonNull Boolean isArchived,
                                                                @NonNull List<SubjectPersons> subjectPersonList,
                                                                @NonNull String publicMatchId,
                                                                @NonNull String matchName,
                                                                @NonNull Team team) {
                // Java requires the super call before any other statement, so the shared values
                // are stored in UserNotification before this class's own fields are set.
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.publicMatchId = publicMatchId;
                this.matchName = matchName;
                this.team = team;
            }
        }

        /**
         * Vote-cast notification. It holds the voted person's full name as a plain string rather
         * than a Person, so no id or other person data is carried.
         */
        public static class ManOfTheMatchVotedNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("PublicMatchId")
            public String publicMatchId;
            @NonNull
            @SerializedName("MatchName")
            public String matchName;
            @NonNull
            @SerializedName("FullNameOfVotedPerson")
            public String fullNameOfVotedPerson;
            @NonNull
            @SerializedName("Team")
            public Team team;

            /**
             * After the seven shared values, three Strings follow in a row (publicMatchId,
             * matchName, fullNameOfVotedPerson), so a swap among them still compiles.
             */
            public ManOfTheMatchVotedNotificationEntity(@NonNull String id,
                                                        @NonNull String type,
                                                        @NonNull String title,
                                                        @NonNull String body,
                                                        @NonNull Boolean isRead,
                                                        @NonNull Boolean isArchived,
                                                        @NonNull List<SubjectPersons> subjectPersonList,
                                                        @NonNull String publicMatchId,
                                                        @NonNull String matchName,
                                                        @NonNull String fullNameOfVotedPerson,
                                                        @NonNull Team team) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.publicMatchId = publicMatchId;
                this.matchName = matchName;
                this.fullNameOfVotedPerson = fullNameOfVotedPerson;
                this.team = team;
            }
        }

        /**
         * Winner notification. winnerList is a List<Person>, so it can hold zero, one or several
         * people, and nothing here checks its size.
         */
        public static class ManOfTheMatchWinnerNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("PublicMatchId")
            public String publicMatchId;
            @NonNull
            @SerializedName("MatchName")
            public String matchName;
            @NonNull
            @SerializedName("Team")
            public Team team;
            @NonNull
            @SerializedName("Winner")
            public List<Person> winnerList;

            /**
             * Unlike the two classes above, team comes before the list here. The parameter order
             * is: match id, match name, Team, winners.
             */
            public ManOfTheMatchWinnerNotificationEntity(@NonNull String id,
                                                         @NonNull String type,
                                                         @NonNull String title,
                                                         @NonNull String body,
                                                         @NonNull Boolean isRead,
                                                         @NonNull Boolean isArchived,
                                                         @NonNull List<SubjectPersons> subjectPersonList,
                                                         @NonNull String publicMatchId,
                                                         @NonNull String matchName,
                                                         @NonNull Team team,
                                                         @NonNull List<Person> winnerList) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.publicMatchId = publicMatchId;
                this.matchName = matchName;
                this.team = team;
                this.winnerList = winnerList;
            }
        }

        /**
         * Finalize notification for a match. It carries a from string kept raw and the MatchResult
         * being finalized.
         */
        public static class FinalizeMatchNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("From")
            public String from;
            @NonNull
            @SerializedName("MatchResult")
            public MatchResult matchResult;

            /**
             * from and matchResult follow the seven shared values on one line. Their types differ,
             * so passing them in the wrong order does not compile.
             */
            public FinalizeMatchNotificationEntity(@NonNull String id,
                                                   @NonNull String type,
                                                   @NonNull String title,
                                                   @NonNull String body,
                                                   @NonNull Boolean isRead,
                                                   @NonNull Boolean isArchived,
                                                   @NonNull List<SubjectPersons> subjectPersonList,
                                                   @NonNull String from, @NonNull MatchResult matchResult) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);
                this.from = from;
                this.matchResult = matchResult;
            }
        }

        /**
         * Match-change notification. Its extras are all Strings: a change-message id, the match
         * name and the match id.
         */
        public static class MatchChangeNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("ChangeMessageId")
            public String changeMessageId;
            @NonNull
            @SerializedName("MatchName")
            public String matchName;
            @NonNull
            @SerializedName("PublicMatchId")
            public String publicMatchId;

            /**
             * The order here is changeMessageId, matchName, publicMatchId, with the match id last,
             * unlike the man-of-the-match classes where it comes first. All three are Strings, so
             * a swap is not caught by the compiler.
             */
            public MatchChangeNotificationEntity(@NonNull String id,
                                                 @NonNull String type,
                                                 @NonNull String title,
                                                 @NonNull String body,
                                                 @NonNull Boolean isRead,
                                                 @NonNull Boolean isArchived,
                                                 @NonNull List<SubjectPersons> subjectPersonList,
                                                 @NonNull String changeMessageId,
                                                 @NonNull String matchName,
                                                 @NonNull String publicMatchId) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.changeMessageId = changeMessageId;
                this.matchName = matchName;
                this.publicMatchId = publicMatchId;
            }
        }

        /**
         * Has the same fields and constructor as FinalizeMatchNotificationEntity. As a distinct
         * type, an instance of one is not an instance of the other, so instanceof checks can tell
         * the two kinds apart.
         */
        public static class FinalizeSportlinkClubMatchNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("From")
            public String from;
            @NonNull
            @SerializedName("MatchResult")
            public MatchResult matchResult;

            /**
             * Same argument order as the ordinary finalize class: the seven shared values, then
             * from, then matchResult.
             */
            public FinalizeSportlinkClubMatchNotificationEntity(@NonNull String id,
                                                                @NonNull String type,
                                                                @NonNull String title,
                                                                @NonNull String body,
                                                                @NonNull Boolean isRead,
                                                                @NonNull Boolean isArchived,
                                                                @NonNull List<SubjectPersons> subjectPersonList,
                                                                @NonNull String from,
                                                                @NonNull MatchResult matchResult) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);
                this.from = from;
                this.matchResult = matchResult;
            }
        }

        /**
         * Has the same fields and constructor order as MatchChangeNotificationEntity, as a
         * separate type for the club-variant change list.
         */
        public static class SportlinkClubMatchChangeNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("ChangeMessageId")
            public String changeMessageId;
            @NonNull
            @SerializedName("MatchName")
            public String matchName;
            @NonNull
            @SerializedName("PublicMatchId")
            public String publicMatchId;

            /**
             * Three String extras in a row, changeMessageId, matchName and publicMatchId, as in
             * the ordinary change class. A swapped pair compiles without complaint.
             */
            public SportlinkClubMatchChangeNotificationEntity(@NonNull String id,
                                                              @NonNull String type,
                                                              @NonNull String title,
                                                              @NonNull String body,
                                                              @NonNull Boolean isRead,
                                                              @NonNull Boolean isArchived,
                                                              @NonNull List<SubjectPersons> subjectPersonList,
                                                              @NonNull String changeMessageId,
                                                              @NonNull String matchName,
                                                              @NonNull String publicMatchId) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);
                this.changeMessageId = changeMessageId;
                this.matchName = matchName;
                this.publicMatchId = publicMatchId;
            }
        }

        /**
         * Transport notice for the team-manager "no drive" case. matchDateTime and personName are
         * raw strings, so nothing here parses the time or links the name to a Person.
         */
        public static class MatchTransportTeamManagerNoDriveNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("PublicMatchId")
            public String publicMatchId;
            @NonNull
            @SerializedName("MatchName")
            public String matchName;
            @NonNull
            @SerializedName("MatchDateTime")
            public String matchDateTime;
            @NonNull
            @SerializedName("PersonName")
            public String personName;
            @NonNull
            @SerializedName("Team")
            public Team team;

            /**
             * Four String extras come in a row before the Team: publicMatchId, matchName,
             * matchDateTime, personName. For example, passing the date where the name belongs
             * compiles and only shows up in the data.
             */
            public MatchTransportTeamManagerNoDriveNotificationEntity(@NonNull String id,
                                                                      @NonNull String type,
                                                                      @NonNull String title,
                                                                      @NonNull String body,
                                                                      @NonNull Boolean isRead,
                                                                      @NonNull Boolean isArchived,
                                                                      @NonNull List<SubjectPersons> subjectPersonList,
                                                                      @NonNull String publicMatchId,
                                                                      @NonNull String matchName,
                                                                      @NonNull String matchDateTime,
                                                                      @NonNull String personName,
                                                                      @NonNull Team team) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.publicMatchId = publicMatchId;
                this.matchName = matchName;
                this.matchDateTime = matchDateTime;
                this.personName = personName;
                this.team = team;
            }
        }

        /**
         * Person-drive transport notice. It has the same fields as the team-manager class above
         * except personName.
         */
        public static class MatchTransportPersonDriveNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("PublicMatchId")
            public String publicMatchId;
            @NonNull
            @SerializedName("MatchName")
            public String matchName;
            @NonNull
            @SerializedName("MatchDateTime")
            public String matchDateTime;
            @NonNull
            @SerializedName("Team")
            public Team team;

            /**
             * Order after the shared values: publicMatchId, matchName, matchDateTime, then Team,
             * with three Strings in a row.
             */
            public MatchTransportPersonDriveNotificationEntity(@NonNull String id,
                                                               @NonNull String type,
                                                               @NonNull String title,
                                                               @NonNull String body,
                                                               @NonNull Boolean isRead,
                                                               @NonNull Boolean isArchived,
                                                               @NonNull List<SubjectPersons> subjectPersonList,
                                                               @NonNull String publicMatchId,
                                                               @NonNull String matchName,
                                                               @NonNull String matchDateTime,
                                                               @NonNull Team team) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.publicMatchId = publicMatchId;
                this.matchName = matchName;
                this.matchDateTime = matchDateTime;
                this.team = team;
            }
        }

        /**
         * Volunteer deletion notice. It names the task by id and name, gives its start date as a
         * raw string, and gives the Club it belongs to.
         */
        public static class VolunteerDeleteNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("VolunteerTaskId")
            public String volunteerTaskId;
            @NonNull
            @SerializedName("DateFrom")
            public String dateFrom;
            @NonNull
            @SerializedName("TaskName")
            public String taskName;
            @NonNull
            @SerializedName("Club")
            public Club club;

            /**
             * The three String extras come before the Club. dateFrom is not parsed, so any date
             * format passes straight through.
             */
            public VolunteerDeleteNotificationEntity(@NonNull String id,
                                                     @NonNull String type,
                                                     @NonNull String title,
                                                     @NonNull String body,
                                                     @NonNull Boolean isRead,
                                                     @NonNull Boolean isArchived,
                                                     @NonNull List<SubjectPersons> subjectPersonList,
                                                     @NonNull String volunteerTaskId,
                                                     @NonNull String dateFrom,
                                                     @NonNull String taskName,
                                                     @NonNull Club club) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.volunteerTaskId = volunteerTaskId;
                this.dateFrom = dateFrom;
                this.taskName = taskName;
                this.club = club;
            }
        }

        /**
         * Volunteer change notice. It adds a Status and a person's full name to the task data that
         * the deletion class carries.
         */
        public static class VolunteerChangeNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("VolunteerTaskId")
            public String volunteerTaskId;
            @NonNull
            @SerializedName("DateFrom")
            public String dateFrom;
            @NonNull
            @SerializedName("TaskName")
            public String taskName;
            @NonNull
            @SerializedName("Status")
            public Status status;
            @NonNull
            @SerializedName("FullName")
            public String fullName;
            @NonNull
            @SerializedName("Club")
            public Club club;

            /**
             * Six extras follow the shared values: three Strings, then the Status, the full name
             * and the Club, so status sits between String parameters.
             */
            public VolunteerChangeNotificationEntity(@NonNull String id,
                                                     @NonNull String type,
                                                     @NonNull String title,
                                                     @NonNull String body,
                                                     @NonNull Boolean isRead,
                                                     @NonNull Boolean isArchived,
                                                     @NonNull List<SubjectPersons> subjectPersonList,
                                                     @NonNull String volunteerTaskId,
                                                     @NonNull String dateFrom,
                                                     @NonNull String taskName,
                                                     @NonNull Status status,
                                                     @NonNull String fullName,
                                                     @NonNull Club club) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.volunteerTaskId = volunteerTaskId;
                this.dateFrom = dateFrom;
                this.taskName = taskName;
                this.status = status;
                this.fullName = fullName;
                this.club = club;
            }

            /**
             * The constant names double as the JSON values. Renaming a constant changes which
             * strings parse, and reordering the constants changes their ordinal() values.
             */
            public enum Status {
                withdraw,
                subscribed,
                assigned
            }
        }

        /**
         * Club notification. Of all the notification classes here, it alone has optional fields
         * (link and message) next to its required Club.
         */
        public static class ClubNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("Club")
            public Club club;
            /**
             * The link is not set by the constructor, so a hand-built instance has a null link
             * until it is assigned. From JSON it is null when the key is absent.
             */
            @Nullable
            @SerializedName("Link")
            public String link;
            /**
             * Optional message, also left null by the constructor. Readers must handle both a
             * missing link and a missing message.
             */
            @Nullable
            @SerializedName("Message")
            public String message;

            /**
             * Takes only the Club beyond the shared values. link and message have to be assigned
             * separately if they are needed.
             */
            public ClubNotificationEntity(@NonNull String id,
                                          @NonNull String type,
                                          @NonNull String title,
                                          @NonNull String body,
                                          @NonNull Boolean isRead,
                                          @NonNull Boolean isArchived,
                                          @NonNull List<SubjectPersons> subjectPersonList,
                                          @NonNull Club club) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.club = club;

            }
        }

        /**
         * Official-assignment notice. It identifies the match by id and by home and away team
         * names, holds the calendar date as a raw string, and holds a boxed isAssignment flag.
         */
        public static class OfficialAssignmentNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("TextId")
            public String textId;
            @NonNull
            @SerializedName("CalendarDate")
            public String calendarDate;
            @NonNull
            @SerializedName("HomeTeamName")
            public String homeTeamName;
            @NonNull
            @SerializedName("AwayTeamName")
            public String awayTeamName;
            @NonNull
            @SerializedName("PublicMatchId")
            public String publicMatchId;
            /**
             * Boxed Boolean. It is null when the key is missing, and unboxing it then throws
             * NullPointerException, so Boolean.TRUE.equals(isAssignment) is the null-tolerant
             * test.
             */
            @NonNull
            @SerializedName("IsAssignment")
            public Boolean isAssignment;

            /**
             * Five String extras come in a row before the flag: textId, calendarDate,
             * homeTeamName, awayTeamName, publicMatchId. Swapping home and away, for example,
             * compiles and silently reverses the teams.
             */
            public OfficialAssignmentNotificationEntity(@NonNull String id,
                                                        @NonNull String type,
                                                        @NonNull String title,
                                                        @NonNull String body,
                                                        @NonNull Boolean isRead,
                                                        @NonNull Boolean isArchived,
                                                        @NonNull List<SubjectPersons> subjectPersonList,
                                                        @NonNull String textId,
                                                        @NonNull String calendarDate,
                                                        @NonNull String homeTeamName,
                                                        @NonNull String awayTeamName,
                                                        @NonNull String publicMatchId,
                                                        @NonNull Boolean isAssignment) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.textId = textId;
                this.calendarDate = calendarDate;
                this.homeTeamName = homeTeamName;
                this.awayTeamName = awayTeamName;
                this.publicMatchId = publicMatchId;
                this.isAssignment = isAssignment;

            }
        }

        /**
         * Transfer notice. It holds a text id and args as raw strings plus two Clubs, one the
         * transfer goes to and one it comes from.
         */
        public static class TransferNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("TextId")
            public String textId;
            /**
             * Kept as a single String. Nothing here splits or parses it, so its inner format is up
             * to the sender and the code that reads it.
             */
            @NonNull
            @SerializedName("Args")
            public String args;
            @NonNull
            @SerializedName("TransferTo")
            public Club transferTo;
            @NonNull
            @SerializedName("TransferFrom")
            public Club transferFrom;

            /**
             * transferTo comes before transferFrom, and both are Club, so passing them in the
             * wrong order compiles and reverses the direction of the transfer.
             */
            public TransferNotificationEntity(@NonNull String id,
                                              @NonNull String type,
                                              @NonNull String title,
                                              @NonNull String body,
                                              @NonNull Boolean isRead,
                                              @NonNull Boolean isArchived,
                                              @NonNull List<SubjectPersons> subjectPersonList,
                                              @NonNull String textId,
                                              @NonNull String args,
                                              @NonNull Club transferTo,
                                              @NonNull Club transferFrom) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.textId = textId;
                this.args = args;
                this.transferTo = transferTo;
                this.transferFrom = transferFrom;
            }
        }

        /**
         * First questionnaire notice. It carries only the Questionnaire on top of the shared
         * values.
         */
        public static class QuestionnaireNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("Questionnaire")
            public Questionnaire questionnaire;

            /**
             * The shared values, then the Questionnaire. All three questionnaire classes share
             * this shape.
             */
            public QuestionnaireNotificationEntity(@NonNull String id,
                                                   @NonNull String type,
                                                   @NonNull String title,
                                                   @NonNull String body,
                                                   @NonNull Boolean isRead,
                                                   @NonNull Boolean isArchived,
                                                   @NonNull List<SubjectPersons> subjectPersonList,
                                                   @NonNull Questionnaire questionnaire) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.questionnaire = questionnaire;
            }
        }

        /**
         * Reminder notice with the same single Questionnaire field as the first notice. Being a
         * separate type, it can be told apart from that notice by an instanceof check.
         */
        public static class QuestionnaireReminderNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("Questionnaire")
            public Questionnaire questionnaire;

            /**
             * Same argument list as the first-notice constructor. Only the class chosen marks the
             * entry as a reminder.
             */
            public QuestionnaireReminderNotificationEntity(@NonNull String id,
                                                           @NonNull String type,
                                                           @NonNull String title,
                                                           @NonNull String body,
                                                           @NonNull Boolean isRead,
                                                           @NonNull Boolean isArchived,
                                                           @NonNull List<SubjectPersons> subjectPersonList,
                                                           @NonNull Questionnaire questionnaire) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.questionnaire = questionnaire;
            }
        }

        /**
         * Thank-you notice, the last of the three questionnaire classes, with the same single
         * Questionnaire field.
         */
        public static class QuestionnaireThankYouNotificationEntity extends UserNotification {
            @NonNull
            @SerializedName("Questionnaire")
            public Questionnaire questionnaire;

            /**
             * Identical parameters to the other two questionnaire constructors. The class alone
             * records that this is the thank-you stage.
             */
            public QuestionnaireThankYouNotificationEntity(@NonNull String id,
                                                           @NonNull String type,
                                                           @NonNull String title,
                                                           @NonNull String body,
                                                           @NonNull Boolean isRead,
                                                           @NonNull Boolean isArchived,
                                                           @NonNull List<SubjectPersons> subjectPersonList,
                                                           @NonNull Questionnaire questionnaire) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList);

                this.questionnaire = questionnaire;
            }
        }
    }
}
