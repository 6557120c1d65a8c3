/*
 * Robolectric unit tests of the match model and its helper classes, run on JSON parsed by Gson
 * into the app's own types. Small string builders assemble teams, persons, events and a
 * three-period match; details and played compose them into one MatchResultDetails, and each test
 * changes only the status, results or event list. Tests then call the model's query and update
 * methods and check counts, lookups and the effect of updates. MatchEventLocalCache is a shared
 * singleton, so its test uses its own key to keep its entries apart from other tests.
 */
package com.priverix.sportlinked.match.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.OwnGoalScorer;
import com.priverix.sportlinked.match.PlayerGoalScorer;
import com.priverix.sportlinked.match.PlayerInSubstitute;
import com.priverix.sportlinked.match.UnknownGoalScorer;
import com.priverix.sportlinked.match.UnknownSubstitutePlayerOut;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The match rules on JSON in the app's shape: results, line-ups, officials, events, periods, the
 * event editor, the local event cache, team tasks and presence.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchLogicTest {
    /**
     * One Gson instance serves every parse, since parsing keeps no state between calls.
     */
    private static final Gson GSON = new Gson();

    /**
     * The JSON here uses single quotes, which Gson.fromJson(String, Class) accepts because it
     * reads its input leniently.
     */
    private static <T> T parse(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The team name becomes the id plus " 1", and the club logo hash equals the club id, so a test
     * can tell the clubs apart by the logo hash ("C2" for the away team).
     */
    private static String team(String id, String clubId) {
        return "{'PublicTeamId':'" + id + "','TeamName':'" + id + " 1','Gender':'Mixed','Club':{'ClubId':'" + clubId
                + "','ClubName':'" + clubId + "','ClubLogo':{'Bucket':'logo','Hash':'" + clubId + "'}}}";
    }

    /**
     * A null position leaves FormationPosition out of the JSON, so such a person has no formation
     * position after parsing.
     */
    private static String person(String id, String function, boolean staff, boolean basePlayer, Integer position) {
        return "{'PersonId':'" + id + "','LastName':'" + id + "','Gender':'Male','PrivacyLevel':'OPEN','RelationType':'OTHER',"
                + "'TeamPersonFunction':{'FunctionId':'" + function + "'},'Staff':" + staff + ",'BasePlayer':" + basePlayer
                + ",'Captain':false,'IsManOfTheMatch':false" + (position == null ? "" : ",'FormationPosition':" + position) + "}";
    }

    /**
     * Nulls are written as the JSON literal null through string concatenation: event(3, 13, "50",
     * "A", "NOTE", null) yields 'PersonId':null, and a null period yields 'PeriodId':null.
     */
    private static String event(int id, Integer period, String offset, String team, String type, String person) {
        return "{'EventId':" + id + ",'PublicMatchId':'M1','PeriodId':" + period + ",'OffsetTime':" + (offset == null ? null : "'" + offset + "'")
                + ",'PublicTeamId':" + (team == null ? null : "'" + team + "'") + ",'TypeOfEvent':'" + type + "','PersonId':"
                + (person == null ? null : "'" + person + "'") + ",'RoleId':'PLAYER_DEFAULT','MatchEventDetail':[]}";
    }

    /**
     * Two play periods of 45 minutes (11 and 13) enclose half time (12), which is not a play
     * period, so play time adds up to 90 minutes.
     */
    private static final String PERIODS = "[{'PeriodId':11,'Description':'First half','PlayTime':45,'IsPlayPeriod':true},"
            + "{'PeriodId':12,'Description':'Half time','PlayTime':15,'IsPlayPeriod':false},"
            + "{'PeriodId':13,'Description':'Second half','PlayTime':45,'IsPlayPeriod':true}]";

    /**
     * The status is passed with its own quotes and the results as raw JSON objects. Every match
     * built here has a referee with OfficialId 7, an observer visiting official 7 and an empty
     * assistant slot. At home it has keeper P1 (base, position 1), base player P2, substitute P3
     * and staff S1, and away it has base player Q1. Only the home side may edit events.
     */
    private static MatchResultDetails details(String status, String home, String away, String events) {
        return parse("{'PublicMatchId':'M1','MatchId':1,'MatchDateTime':'2026-10-03T14:30:00','Description':'H - A',"
                + "'HomeTeam':" + team("H", "C1") + ",'AwayTeam':" + team("A", "C2") + ",'Status':" + status + ",'StatusDescription':'',"
                + "'HomeResult':" + home + ",'AwayResult':" + away + ",'IsHomeMatchEventEditorAuthorized':true,'IsAwayMatchEventEditorAuthorized':false,"
                + "'Duration':90,'AllowsBasePlayers':true,'IsLive':false,"
                + "'MatchOfficial':[{'PersonId':'R1','LastName':'Referee','Gender':'Male','PrivacyLevel':'OPEN','RelationType':'OTHER','OfficialId':7,'RoleId':'MATCH_OFFICIAL','FunctionId':'REF','FunctionDescription':'Referee'},"
                + "{'PersonId':'O1','LastName':'Observer','Gender':'Male','PrivacyLevel':'OPEN','RelationType':'OTHER','VisitedOfficialId':7,'RoleId':'OFFICIAL_OFFICIAL','FunctionId':'OBS','FunctionDescription':'Observer'},"
                + "{'PersonId':'EMPTY','LastName':'','Gender':'Unknown','PrivacyLevel':'OPEN','RelationType':'OTHER','RoleId':'MATCH_OFFICIAL','FunctionId':'AR','FunctionDescription':'Assistant'}],"
                + "'HomeTeamPerson':[" + person("P1", "KEEPER", false, true, 1) + "," + person("P2", "PLAYER", false, true, null) + ","
                + person("P3", "PLAYER", false, false, null) + "," + person("S1", "COACH", true, false, null) + "],"
                + "'AwayTeamPerson':[" + person("Q1", "PLAYER", false, true, null) + "],"
                + "'MatchEvents':{'MatchEvent':" + events + "},'MatchPeriod':" + PERIODS + ",'CompetitionDetails':{}}", MatchResultDetails.class);
    }

    /**
     * A match played after extension, 2-2, with the penalties at 4 against 3.
     */
    private static MatchResultDetails played(String events) {
        return details("'PLAYED_AFTER_EXTENSION'", "{'Score':2,'PenaltyScore':4}", "{'Score':2,'PenaltyScore':3}", events);
    }

    @Test
    public void resultStatus_finalExtensionPenaltiesAndScores() {
        Context context = ApplicationProvider.getApplicationContext();
        MatchResultDetails played = played("[]");
        // The extension status must count as final and show both the extension and the penalties,
        // with "4-3" in the penalty text.
        assertTrue(played.isFinal());
        assertTrue(played.shouldShowExtension());
        assertTrue(played.shouldShowPenalties());
        assertEquals("2", played.getHomeTeamScoreString());
        assertEquals(2, played.getAwayTeamEndScore());
        assertTrue(played.getPenaltyString(context).contains("4-3"));
        assertEquals("", played.getStatusString());

        // With empty result objects, the cancelled match must show empty score and extension texts
        // while its end score reads as 0.
        MatchResultDetails cancelled = details("'CANCELLED'", "{}", "{}", "[]");
        assertTrue(cancelled.isCancelled());
        assertFalse(cancelled.isFinal());
        assertFalse(cancelled.shouldShowPenalties());
        assertEquals("", cancelled.getHomeTeamScoreString());
        assertEquals(0, cancelled.getHomeTeamEndScore());
        assertEquals("", cancelled.getExtensionString(context));
    }

    @Test
    public void lineUp_splitsPlayersStaffBasePlayersAndFormation() {
        MatchResultDetails details = played("[]");
        // The home side has three players (P1, P2, P3) because staff S1 is left out. Of these, P1
        // and P2 are base players, P3 is the substitute, and only P1 has a formation position.
        assertEquals(3, details.getPlayers(true).size());
        assertEquals("S1", details.getStaff(true).get(0).personId);
        assertEquals(2, details.getBasePlayers(true).size());
        assertEquals("P3", details.getSubstitutes(true).get(0).personId);
        assertEquals("P1", details.getPlayersWithFormationPosition(true).get(0).personId);
        assertEquals(2, details.getPlayersWithoutFormationPosition(true).size());
        // The away side has only Q1.
        assertEquals(1, details.getPlayers(false).size());
    }

    @Test
    public void officials_leaveOutEmptySlotsAndLinkTheVisitedOfficial() {
        // The empty assistant slot is dropped, so two officials remain.
        List<MatchOfficial> officials = played("[]").nonEmptyOfficialList();
        assertEquals(2, officials.size());
        assertTrue(officials.get(0).isUnionOfficial());
        // The observer's VisitedOfficialId 7 must resolve to the same referee object whose
        // OfficialId is 7, not to an equal copy.
        assertSame(officials.get(0), officials.get(1).getVisitedOfficial());
        assertNull(officials.get(0).getVisitedOfficial());
    }

    @Test
    public void events_groupPerPeriodCountGoalsAndFaults() {
        // Six events: a home goal and a home own goal in period 11, then a note without a person
        // and three events of Q1 in period 13.
        MatchResultDetails details = played("[" + event(1, 11, "10", "H", "GOAL", "P2") + "," + event(2, 11, "20", "H", "OWN_GOAL", "P1") + ","
                + event(3, 13, "50", "A", "NOTE", null) + "," + event(4, 13, "60", "A", "U20", "Q1") + ","
                + event(5, 13, "70", "A", "U20S", "Q1") + "," + event(6, 13, "80", "A", "S", "Q1") + "]");
        MatchEvents events = details.matchEvents;
        // The compact list is expected to hold five of the six events.
        assertEquals(5, events.getMatchEventsCompact().size());
        // Grouping by period gives one group for 11 and one for 13; without reversal the first
        // group starts with event 1, and with reversal it starts with the last event, 6.
        List<List<MatchEvent>> groups = events.group(false);
        assertEquals(2, groups.size());
        assertEquals(Integer.valueOf(1), groups.get(0).get(0).eventId);
        assertEquals(Integer.valueOf(6), events.group(true).get(0).get(0).eventId);

        MatchEvent goal = events.matchEventList.get(0);
        MatchEvent ownGoal = events.matchEventList.get(1);
        assertTrue(goal.isGoalForTeam(details.homeTeam));
        // An own goal by home keeper P1 must count as a goal for the away team and not for the
        // home team.
        assertTrue(ownGoal.isGoal() && ownGoal.isGoalForTeam(details.awayTeam) && !ownGoal.isGoalForTeam(details.homeTeam));
        // The note with no person is expected to count as incomplete.
        assertTrue(events.matchEventList.get(2).isIncomplete());

        // For Q1 the answer is expected to change from false at 4 to true at 5.
        assertFalse(events.hasFaultScore("Q1", "PLAYER_DEFAULT", 4));
        assertTrue(events.hasFaultScore("Q1", "PLAYER_DEFAULT", 5));
        assertEquals(1, events.filterMatchEventsWithType(MatchEventType.U20S).size());
        // Event 4 belongs to Q1, so the team person must be found in the away list even though the
        // home list is passed first.
        assertEquals("Q1", events.findTeamPerson(events.matchEventList.get(3), details.homeTeamPersonList, details.awayTeamPersonList).personId);

        // Changing the type on the clone must leave the original goal a GOAL.
        MatchEvent copy = goal.clone();
        copy.setMatchEventType(MatchEventType.OWN_GOAL);
        assertEquals(MatchEventType.GOAL, goal.getMatchEventType());
    }

    @Test
    public void liveUpdate_replacesLiveStateScoresAndEvents() {
        MatchResultDetails details = details("'PLAYED'", "{'Score':0}", "{'Score':0}", "[]");
        // The update brings IsLive, a home result and one event, but no away result.
        details.updateWith(parse("{'IsLive':true,'HomeResult':{'Score':1},'MatchEvents':{'MatchEvent':[" + event(9, 11, "3", "H", "GOAL", "P2") + "]}}",
                MatchResultDetailsLiveUpdate.class));
        assertTrue(details.isLive());
        // The home score takes the update's 1, the away score keeps its earlier 0, and the event
        // list is replaced by the single new event.
        assertEquals("1", details.getHomeTeamScoreString());
        assertEquals("0", details.getAwayTeamScoreString());
        assertEquals(1, details.matchEvents.matchEventList.size());
    }

    @Test
    public void periods_mapMinutesToPlayPeriodsAndExtraTime() {
        MatchResultDetails details = played("[]");
        // Minute 45 is the last of period 11, and minute 46 already falls in period 13 because
        // half time adds no minutes. Minute 91 lies past the 90 played minutes, so no period is
        // found and -1 is returned.
        assertEquals(11, MatchPeriodExtension.getPeriodId(details.matchPeriodList, 45));
        assertEquals(13, MatchPeriodExtension.getPeriodId(details.matchPeriodList, 46));
        assertEquals(-1, MatchPeriodExtension.getPeriodId(details.matchPeriodList, 91));
        assertEquals(90, MatchPeriodExtension.getOffsetValidEndTime(details.matchPeriodList));
        // The extra-time choices are the ends of the two play periods, 45 and 90.
        assertEquals(Arrays.asList(45, 90), MatchResultDetailsExtension.getExtraTimeSelectionList(details));

        MatchEvent event = parse(event(1, 13, "93", "H", "GOAL", "P2"), MatchEvent.class);
        // With 90 passed in, an offset of 93 is expected back whole, with an empty extra-time
        // part.
        assertEquals(new kotlin.Pair<>("93", ""), MatchEventExtension.getOffsetTimeAndExtraTime(event, 90, null));
    }

    @Test
    public void editor_findsScorersAndSubstitutesOfAnEvent() {
        // A home goal by P2, an away own goal by Q1, a home goal by X9 (no such person) and a home
        // substitution with X9 as the person.
        MatchResultDetails details = played("[" + event(1, 11, "10", "H", "GOAL", "P2") + "," + event(2, 11, "20", "A", "OWN_GOAL", "Q1") + ","
                + event(3, 11, "30", "H", "GOAL", "X9") + "," + event(4, 13, "60", "H", "SUBSTITUTION", "X9") + "]");
        List<MatchEvent> events = details.matchEvents.matchEventList;
        assertEquals("P2", ((PlayerGoalScorer) MatchResultDetailsExtension.getSelectedGoalScorer(details, events.get(0))).getPerson().personId);
        // The own goal by away player Q1 is expected as an own goal scorer shown with the logo of
        // club C2, the away club.
        assertEquals("C2", ((OwnGoalScorer) MatchResultDetailsExtension.getSelectedGoalScorer(details, events.get(1))).getTeamLogo().hash);
        // The scorer X9 is not in any list, so the shared UnknownGoalScorer instance is expected.
        assertSame(UnknownGoalScorer.INSTANCE, MatchResultDetailsExtension.getSelectedGoalScorer(details, events.get(2)));

        MatchEvent substitution = events.get(3);
        // With X9 as the person and P3 as the other person, the player out is expected as unknown
        // and the player in as P3.
        substitution.otherPersonId = "P3";
        assertSame(UnknownSubstitutePlayerOut.INSTANCE, MatchResultDetailsExtension.getSelectedSubstitutePlayerOut(details, substitution));
        assertEquals("P3", ((PlayerInSubstitute) MatchResultDetailsExtension.getSelectedSubstitutePlayerIn(details, substitution)).getPerson().personId);
        // Goals are expected to be enabled with the home team selected, and the away team
        // disabled, which matches only the home side being allowed to edit events.
        assertTrue(MatchResultDetailsExtension.isGoalEnabled(details) && MatchResultDetailsExtension.isHomeTeamSelectedForGoal(details));
        assertFalse(MatchResultDetailsExtension.isAwayTeamEnabledForGoal(details));
    }

    @Test
    public void localCache_overlaysLocalEditsUntilTheServerIsAhead() {
        // The cache uses the key "CACHE" instead of the match id, so its entries stay apart from
        // tests that use other ids on the same singleton.
        MatchResultDetails details = played("[" + event(1, 11, "10", "H", "GOAL", "P2") + "," + event(2, 13, "50", "H", "GOAL", "P2") + "]");
        MatchEvent added = parse(event(3, 11, "5", "A", "GOAL", "Q1"), MatchEvent.class);
        MatchEventLocalCache.INSTANCE.addMatchEvent("CACHE", added);
        MatchEventLocalCache.INSTANCE.deleteMatchEvent("CACHE", 2);
        MatchEvents combined = MatchEventLocalCache.INSTANCE.getCombinedMatchEvents("CACHE", details.matchEvents, details.matchPeriodList);
        // The local add of event 3 (period 11, minute 5) and the local delete of event 2 combine
        // with the server's events: event 3 comes before event 1 (minute 10), and event 2 is gone.
        assertEquals(Arrays.asList(3, 1), Arrays.asList(combined.matchEventList.get(0).eventId, combined.matchEventList.get(1).eventId));
        assertEquals(2, combined.matchEventList.size());

        MatchResultDetails newer = played("[" + event(4, 11, "1", "H", "GOAL", "P2") + "]");
        // Against a newer server list holding event 4, only that one event is expected, so the
        // earlier local edits no longer show.
        assertEquals(1, MatchEventLocalCache.INSTANCE.getCombinedMatchEvents("CACHE", newer.matchEvents, newer.matchPeriodList).matchEventList.size());
    }

    /**
     * One attendee JSON object; taskStates is inserted as a raw JSON array of TeamTaskState
     * entries.
     */
    private static String attendee(String id, boolean currentUser, boolean admin, String presence, String taskStates) {
        return "{'PersonId':'" + id + "','LastName':'" + id + "','Gender':'Female','PrivacyLevel':'OPEN','RelationType':'SELF',"
                + "'TeamPersonFunction':{'FunctionId':'PLAYER'},'IsCurrentUser':" + currentUser + ",'HasTeamAdminRights':" + admin
                + ",'MatchPresenceState':{'Status':'" + presence + "'},'TeamTaskState':" + taskStates + "}";
    }

    @Test
    public void teamTasks_countPlacesStatusesAndSignUps() {
        // TRANSPORT allows two assignments, where DRIVE counts and LIFT does not. WASH allows one
        // and is locked. The current user U1 has no admin rights and rides with LIFT, while admin
        // T1 drives (assigned by the team manager) and washes shirts.
        MatchTeamTaskOverview overview = parse("{'PublicMatchId':'M1','PublicTeamId':'H','IsPresenceLocked':false,'TaskInfo':["
                + "{'TeamTaskId':'TRANSPORT','TaskTitle':'Transport','TaskIcon':'car','MaxAssignments':2,'IsLocked':false,'DefaultAllowedStatus':'DRIVE',"
                + "'AllowedTaskStatus':[{'Status':'DRIVE','StatusIcon':'car','IsCounted':true},{'Status':'LIFT','StatusIcon':'lift','IsCounted':false}],"
                + "'TaskOptions':{'HasLockOption':true,'HasManageOverview':true,'HasShareOption':true}},"
                + "{'TeamTaskId':'WASH','TaskTitle':'Shirts','TaskIcon':'shirt','MaxAssignments':1,'IsLocked':true,"
                + "'AllowedTaskStatus':[{'Status':'YES','IsCounted':true}],'TaskOptions':{'HasLockOption':true,'HasManageOverview':false,'HasShareOption':false}}],"
                + "'TeamPersonAttendee':[" + attendee("U1", true, false, "PRESENT", "[{'TeamTaskId':'TRANSPORT','Status':'LIFT'}]") + ","
                + attendee("T1", false, true, "PRESENT", "[{'TeamTaskId':'TRANSPORT','Status':'DRIVE','AssignedBy':'TEAM_MANAGER'},{'TeamTaskId':'WASH','Status':'YES'}]") + "]}",
                MatchTeamTaskOverview.class);
        MatchTeamTaskOverview.TaskInfo transport = overview.taskInfoList.get(0);
        // The logged-in attendee U1 has no admin rights, so the overview is expected not to be an
        // admin view.
        assertFalse(overview.isTeamAdmin());
        assertEquals("U1", overview.getLoggedInAttendee().personId);
        assertEquals(1, overview.countTransport(MatchTransportStateEntity.Status.LIFT));
        // Transport allows two and only T1's DRIVE counts, since U1's LIFT is not counted, so 2 -
        // 1 = 1 place remains and U1 may still sign up.
        assertEquals(1, overview.getRemainingAssignmentForTask(transport));
        assertTrue(overview.currentUsersCanAssignSelf(transport));
        assertTrue(overview.hasMultipleAllowedStatusWithIcon(transport));
        // T1 holds a transport state and a wash state, so both task icons are expected, in task
        // order.
        assertEquals(Arrays.asList("car", "shirt"), overview.getTaskIcons(overview.getAttendeeForPersonId("T1")));
        assertEquals(1, overview.getAssignableTaskInfoList().size());

        // U1 moves to the default status DRIVE, which counts, so the places go to 2 - 2 = 0 and U1
        // can no longer assign self.
        overview.updateStatusForAttendee(overview.getLoggedInAttendee(), "TRANSPORT", overview.getDefaultStatus(transport));
        assertEquals(0, overview.getRemainingAssignmentForTask(transport));
        assertFalse(overview.currentUsersCanAssignSelf(transport));
        assertEquals(1, overview.getAssignedTaskCount(overview.getLoggedInAttendee()));
        // Unlocking WASH must be visible on the task info itself.
        overview.updateTeamTaskLockStatus("WASH", false);
        assertFalse(overview.taskInfoList.get(1).isLocked);
    }

    @Test
    public void presenceList_countsStatesAndFindsTheUser() {
        // U1 is present and drives, while U2 is a team manager with an empty presence state who
        // also drives.
        MatchPresenceList list = parse("{'PublicMatchId':'M1','PublicTeamId':'H','IsOnOwnFacility':true,'Info':{'IsPresenceLocked':false},'TeamPersonAttendee':["
                + "{'PersonId':'U1','LastName':'U','Gender':'Male','PrivacyLevel':'OPEN','RelationType':'SELF','TeamPersonFunction':{},'IsTeamManager':false,"
                + "'MatchPresenceState':{'Status':'PRESENT'},'MatchTransportState':{'Status':'DRIVE'}},"
                + "{'PersonId':'U2','LastName':'V','Gender':'Male','PrivacyLevel':'OPEN','RelationType':'OTHER','TeamPersonFunction':{},'IsTeamManager':true,"
                + "'MatchPresenceState':{},'MatchTransportState':{'Status':'DRIVE'}}]}", MatchPresenceList.class);
        // Only U1 counts as present, because U2's empty presence state has no status.
        assertEquals(1, list.countPresence(MatchPresenceStateEntity.Status.PRESENT));
        assertEquals(2, list.countTransport(MatchTransportStateEntity.Status.DRIVE));
        assertEquals(0, list.countTransport(MatchTransportStateEntity.Status.SELF));
        // Asking for U2's presence person is expected to return U2 itself.
        assertEquals("U2", list.getUserPresencePerson(list.teamPersonAttendeeList.get(1)).personId);
    }
}
