/*
 * Turns the home-feed response into what the feed shows. getNotifications walks the many typed
 * lists of the Notifications object and joins them into one list of UserNotification, in a fixed
 * order and without sorting or removing duplicates. The nested feed items give a timestamp through
 * HomeItem, and the two fixed cards return the largest long, so no dated notification is later
 * than them. The nested notification classes only forward their constructor arguments, in order,
 * to the matching entity classes.
 */
package com.priverix.sportlinked.user.homecontent.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.home.helper.HomeItem;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.homecontent.datamodel.UserHomeContentEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserHomeContent extends UserHomeContentEntity {
    public UserHomeContent(@NonNull String lastSynced, @NonNull List<NewsItem> newsItemList, @NonNull List<Image> sentimentImageList, @NonNull Notifications notifications) {
        super(lastSynced, newsItemList, sentimentImageList, notifications);
    }

    /**
     * Every notification of the home feed in one list: the plain ones first, then those of each
     * kind in the order the server groups them.
     */
    public List<UserNotification> getNotifications() {
        // A new list on each call, so adding to or removing from it leaves the Notifications lists
        // unchanged; the notification objects themselves are shared with them.
        List<UserNotification> all = new ArrayList<>();
        // With no Notifications object the method returns an empty list instead of failing.
        if (notifications != null) {
            // The order of these calls is the order of the result: with two plain notifications
            // and one club notification, the two plain ones sit at index 0 and 1 and the club one
            // at 2. A notification that appears in two lists is added twice.
            addAll(all, notifications.userNotificationList);
            addAll(all, notifications.manOfTheMatchRequestToVoteNotificationList);
            addAll(all, notifications.manOfTheMatchVotedNotificationList);
            addAll(all, notifications.manOfTheMatchWinnerNotificationList);
            addAll(all, notifications.finalizeMatchNotificationList);
            addAll(all, notifications.matchChangeNotificationList);
            addAll(all, notifications.finalizeSportlinkClubMatchNotificationList);
            addAll(all, notifications.sportlinkClubMatchChangeNotificationList);
            addAll(all, notifications.matchTransportTeamManagerNoDriveNotificationList);
            addAll(all, notifications.matchTransportPersonDriveNotificationList);
            addAll(all, notifications.volunteerDeleteNotificationList);
            addAll(all, notifications.volunteerChangeNotificationList);
            addAll(all, notifications.clubNotificationList);
            addAll(all, notifications.officialAssignmentNotificationList);
            addAll(all, notifications.transferNotificationList);
            addAll(all, notifications.questionnaireNotificationList);
            addAll(all, notifications.questionnaireReminderNotificationList);
            addAll(all, notifications.questionnaireThankYouNotificationList);
            // The four program item lists all hold UserNotificationProgramItem, which reaches
            // UserNotification through UserNotificationProgramItemEntity, so they fit the same
            // wildcard as the others.
            addAll(all, notifications.programItemMatchNotificationList);
            addAll(all, notifications.programItemTrainingNotificationList);
            addAll(all, notifications.programItemVolunteerTaskNotificationList);
            addAll(all, notifications.programItemClubEventNotificationList);
        }
        return all;
    }

    /**
     * The wildcard lets each typed list, such as List<ClubNotification>, be passed even though it
     * is not a List<UserNotification>.
     */
    private static void addAll(List<UserNotification> all, List<? extends UserNotification> list) {
        // A null list is skipped, so a kind the response leaves out does not stop the others from
        // being added.
        if (list != null) {
            all.addAll(list);
        }
    }

    /**
     * The feed item that tells a new season has begun; it stays at the top of the feed.
     */
    public static class SeasonChangeHomeItem implements HomeItem, Serializable {
        @Override
        public long getTimestamp() {
            // Long.MAX_VALUE is the largest long, so no notification's timestamp can be later.
            // HomeCompetitionData returns the same value, so the order between these two cards
            // depends on how the caller sorts ties.
            return Long.MAX_VALUE;
        }
    }

    /**
     * The competition card; it stays at the top of the feed.
     */
    public static class HomeCompetitionData extends HomeCompetitionDataEntity implements HomeItem {
        /**
         * Forwards both values unchanged to HomeCompetitionDataEntity and adds only the HomeItem
         * timestamp.
         */
        public HomeCompetitionData(@NonNull Boolean showSeasonChangeMessage, @NonNull Integer selectTab) {
            super(showSeasonChangeMessage, selectTab);
        }

        @Override
        public long getTimestamp() {
            return Long.MAX_VALUE;
        }

        public static class StandingSnippet extends StandingSnippetEntity {
            /**
             * Passes the pool standing rows on unchanged and adds nothing to
             * StandingSnippetEntity.
             */
            public StandingSnippet(@NonNull List<PoolStandingTeam> poolStandingTeamList) {
                super(poolStandingTeamList);
            }
        }
    }

    public static class Notifications extends NotificationsEntity {
        /**
         * Takes the twenty-two lists and passes them on in the same order. Several neighbouring
         * lists share a type, such as the four UserNotificationProgramItem lists at the end, so
         * swapping two of them still compiles but files match notifications under training, and so
         * on. Keep this order in step with the super call and with getNotifications.
         */
        public Notifications(@NonNull List<UserNotification> userNotificationList, @NonNull List<ManOfTheMatchRequestToVoteNotification> manOfTheMatchRequestToVoteNotificationList, @NonNull List<ManOfTheMatchVotedNotification> manOfTheMatchVotedNotificationList, @NonNull List<ManOfTheMatchWinnerNotification> manOfTheMatchWinnerNotificationList, @NonNull List<FinalizeMatchNotification> finalizeMatchNotificationList, @NonNull List<MatchChangeNotification> matchChangeNotificationList, @NonNull List<FinalizeSportlinkClubMatchNotification> finalizeSportlinkClubMatchNotificationList, @NonNull List<SportlinkClubMatchChangeNotification> sportlinkClubMatchChangeNotificationList, @NonNull List<MatchTransportTeamManagerNoDriveNotification> matchTransportTeamManagerNoDriveNotificationList, @NonNull List<MatchTransportPersonDriveNotification> matchTransportPersonDriveNotificationList, @NonNull List<VolunteerDeleteNotification> volunteerDeleteNotificationList, @NonNull List<VolunteerChangeNotification> volunteerChangeNotificationList, @NonNull List<ClubNotification> clubNotificationList, @NonNull List<OfficialAssignmentNotification> officialAssignmentNotificationList, @NonNull List<TransferNotification> transferNotificationList, @NonNull List<QuestionnaireNotification> questionnaireNotificationList, @NonNull List<QuestionnaireReminderNotification> questionnaireReminderNotificationList, @NonNull List<QuestionnaireThankYouNotification> questionnaireThankYouNotificationList, @NonNull List<UserNotificationProgramItem> programItemMatchNotificationList, @NonNull List<UserNotificationProgramItem> programItemTrainingNotificationList, @NonNull List<UserNotificationProgramItem> programItemVolunteerTaskNotificationList, @NonNull List<UserNotificationProgramItem> programItemClubEventNotificationList) {
            super(userNotificationList, manOfTheMatchRequestToVoteNotificationList, manOfTheMatchVotedNotificationList, manOfTheMatchWinnerNotificationList, finalizeMatchNotificationList, matchChangeNotificationList, finalizeSportlinkClubMatchNotificationList, sportlinkClubMatchChangeNotificationList, matchTransportTeamManagerNoDriveNotificationList, matchTransportPersonDriveNotificationList, volunteerDeleteNotificationList, volunteerChangeNotificationList, clubNotificationList, officialAssignmentNotificationList, transferNotificationList, questionnaireNotificationList, questionnaireReminderNotificationList, questionnaireThankYouNotificationList, programItemMatchNotificationList, programItemTrainingNotificationList, programItemVolunteerTaskNotificationList, programItemClubEventNotificationList);
        }

        /**
         * Forwards the seven shared fields and then publicMatchId before matchName. The match
         * change classes below take these two the other way round, so check the order when copying
         * arguments between them.
         */
        public static class ManOfTheMatchRequestToVoteNotification extends ManOfTheMatchRequestToVoteNotificationEntity {
            public ManOfTheMatchRequestToVoteNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull String publicMatchId, @NonNull String matchName, @NonNull Team team) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, publicMatchId, matchName, team);
            }
        }

        /**
         * Same leading arguments as the request to vote, plus fullNameOfVotedPerson between
         * matchName and team. Both of those are strings, so the compiler does not catch them
         * swapped.
         */
        public static class ManOfTheMatchVotedNotification extends ManOfTheMatchVotedNotificationEntity {
            public ManOfTheMatchVotedNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull String publicMatchId, @NonNull String matchName, @NonNull String fullNameOfVotedPerson, @NonNull Team team) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, publicMatchId, matchName, fullNameOfVotedPerson, team);
            }
        }

        /**
         * Ends with winnerList, which is typed as plain Person, unlike subjectPersonList, which
         * holds SubjectPersons.
         */
        public static class ManOfTheMatchWinnerNotification extends ManOfTheMatchWinnerNotificationEntity {
            public ManOfTheMatchWinnerNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull String publicMatchId, @NonNull String matchName, @NonNull Team team, @NonNull List<Person> winnerList) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, publicMatchId, matchName, team, winnerList);
            }
        }

        /**
         * Takes from and matchResult after the shared fields. Its signature is the same as that of
         * FinalizeSportlinkClubMatchNotification, so only the class, and the list it sits in,
         * tells the two apart.
         */
        public static class FinalizeMatchNotification extends FinalizeMatchNotificationEntity {
            public FinalizeMatchNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull String from, @NonNull MatchResult matchResult) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, from, matchResult);
            }
        }

        /**
         * Takes changeMessageId, matchName and publicMatchId in that order, three strings in a
         * row; the same holds for SportlinkClubMatchChangeNotification.
         */
        public static class MatchChangeNotification extends MatchChangeNotificationEntity {
            public MatchChangeNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull String changeMessageId, @NonNull String matchName, @NonNull String publicMatchId) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, changeMessageId, matchName, publicMatchId);
            }
        }

        /**
         * Mirrors FinalizeMatchNotification argument for argument but extends its own entity
         * class.
         */
        public static class FinalizeSportlinkClubMatchNotification extends FinalizeSportlinkClubMatchNotificationEntity {
            public FinalizeSportlinkClubMatchNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull String from, @NonNull MatchResult matchResult) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, from, matchResult);
            }
        }

        /**
         * Mirrors MatchChangeNotification, including the changeMessageId, matchName, publicMatchId
         * order.
         */
        public static class SportlinkClubMatchChangeNotification extends SportlinkClubMatchChangeNotificationEntity {
            public SportlinkClubMatchChangeNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull String changeMessageId, @NonNull String matchName, @NonNull String publicMatchId) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, changeMessageId, matchName, publicMatchId);
            }
        }

        /**
         * Takes four strings in a row after the shared fields (publicMatchId, matchName,
         * matchDateTime and personName), then team; matchDateTime is passed on as text and is not
         * parsed here.
         */
        public static class MatchTransportTeamManagerNoDriveNotification extends MatchTransportTeamManagerNoDriveNotificationEntity {
            public MatchTransportTeamManagerNoDriveNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull String publicMatchId, @NonNull String matchName, @NonNull String matchDateTime, @NonNull String personName, @NonNull Team team) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, publicMatchId, matchName, matchDateTime, personName, team);
            }
        }

        /**
         * Same as the no-drive notification without personName: publicMatchId, matchName,
         * matchDateTime, then team.
         */
        public static class MatchTransportPersonDriveNotification extends MatchTransportPersonDriveNotificationEntity {
            public MatchTransportPersonDriveNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull String publicMatchId, @NonNull String matchName, @NonNull String matchDateTime, @NonNull Team team) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, publicMatchId, matchName, matchDateTime, team);
            }
        }

        /**
         * Takes volunteerTaskId, dateFrom and taskName, all strings, then the club; dateFrom stays
         * text here.
         */
        public static class VolunteerDeleteNotification extends VolunteerDeleteNotificationEntity {
            public VolunteerDeleteNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull String volunteerTaskId, @NonNull String dateFrom, @NonNull String taskName, @NonNull Club club) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, volunteerTaskId, dateFrom, taskName, club);
            }
        }

        /**
         * Compared with VolunteerDeleteNotification, adds status and fullName between taskName and
         * club; the other arguments keep the same order.
         */
        public static class VolunteerChangeNotification extends VolunteerChangeNotificationEntity {
            public VolunteerChangeNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull String volunteerTaskId, @NonNull String dateFrom, @NonNull String taskName, @NonNull Status status, @NonNull String fullName, @NonNull Club club) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, volunteerTaskId, dateFrom, taskName, status, fullName, club);
            }
        }

        /**
         * Adds only the club to the shared fields.
         */
        public static class ClubNotification extends ClubNotificationEntity {
            public ClubNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull Club club) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, club);
            }
        }

        /**
         * Takes textId, calendarDate, homeTeamName, awayTeamName and publicMatchId, five strings
         * in a row, then the boxed isAssignment flag; home and away swapped would still compile.
         */
        public static class OfficialAssignmentNotification extends OfficialAssignmentNotificationEntity {
            public OfficialAssignmentNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull String textId, @NonNull String calendarDate, @NonNull String homeTeamName, @NonNull String awayTeamName, @NonNull String publicMatchId, @NonNull Boolean isAssignment) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, textId, calendarDate, homeTeamName, awayTeamName, publicMatchId, isAssignment);
            }
        }

        /**
         * Takes transferTo before transferFrom. Both are Club, so reversing them compiles and
         * silently swaps the clubs.
         */
        public static class TransferNotification extends TransferNotificationEntity {
            public TransferNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull String textId, @NonNull String args, @NonNull Club transferTo, @NonNull Club transferFrom) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, textId, args, transferTo, transferFrom);
            }
        }

        /**
         * Adds only the questionnaire. The reminder and thank-you classes below have the same
         * signature and differ only by class.
         */
        public static class QuestionnaireNotification extends QuestionnaireNotificationEntity {
            public QuestionnaireNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull Questionnaire questionnaire) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, questionnaire);
            }
        }

        /**
         * Same signature as QuestionnaireNotification, forwarded to
         * QuestionnaireReminderNotificationEntity.
         */
        public static class QuestionnaireReminderNotification extends QuestionnaireReminderNotificationEntity {
            public QuestionnaireReminderNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull Questionnaire questionnaire) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, questionnaire);
            }
        }

        /**
         * Same signature again, forwarded to QuestionnaireThankYouNotificationEntity; the three
         * questionnaire lists in Notifications keep these classes apart.
         */
        public static class QuestionnaireThankYouNotification extends QuestionnaireThankYouNotificationEntity {
            public QuestionnaireThankYouNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body, @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList, @NonNull Questionnaire questionnaire) {
                super(id, type, title, body, isRead, isArchived, subjectPersonList, questionnaire);
            }
        }
    }
}
