/*
 * Merges a user's separate program item lists, one per role or kind of activity and held by the
 * entity superclass, into one list sorted by timestamp, and derives filter options and filtered
 * views from it. fullProgram() builds that combined list on first use and caches it in
 * fullProgramList; the later calls return the same list without reading the source lists again.
 * getFilters() builds FilterConfig entries whose keys are the SharedPreferences keys that
 * applyFilters() reads with the same prefix. Each entry's count comes from a Counter lambda that
 * is run when asked, not when the entry is created. applyFilters() and getPastMatchItemsSize()
 * both walk the cached list, so the secretary flags set while it is built are in place before
 * either of them reads them.
 */
package com.priverix.sportlinked.user.logic;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.volunteer.logic.ClubVolunteerTask;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;
import com.priverix.sportlinked.user.datamodel.UserProgramEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.TeamTaskMatchPredicate;

@SuppressWarnings("Convert2Lambda")
public class UserProgram extends UserProgramEntity {

    /**
     * Hands all twelve lists to the entity superclass in the same parameter order, so any change
     * to the order must be made in both places; fullProgram() later reads every one of them.
     */
    public UserProgram(@NonNull List<ProgramItemMatchOfficial> programItemMatchOfficialList, @NonNull List<ProgramItemMatchSportlinkClubOfficial> programItemMatchSportlinkClubOfficialList, @NonNull List<ProgramItemMatch> programItemMatchSecretaryList, @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubSecretaryList, @NonNull List<ProgramItemMatchTeamPerson> programItemMatchTeamPersonList, @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList, @NonNull List<ProgramItemOfficialBlackOutDay> programItemOfficialBlackOutDayList, @NonNull List<ProgramItemVolunteerTask> programItemVolunteerTaskList, @NonNull List<ProgramItemTraining> programItemTrainingList, @NonNull List<ProgramItemClubEvent> programItemClubEventList, @NonNull List<ProgramItemUnionActivity> programItemUnionActivityList, @NonNull List<ProgramItemClubTournamentParticipant> programItemClubTournamentParticipantList) {
        super(programItemMatchOfficialList, programItemMatchSportlinkClubOfficialList, programItemMatchSecretaryList, programItemMatchSportlinkClubSecretaryList, programItemMatchTeamPersonList, programItemMatchSportlinkClubList, programItemOfficialBlackOutDayList, programItemVolunteerTaskList, programItemTrainingList, programItemClubEventList, programItemUnionActivityList, programItemClubTournamentParticipantList);
    }
    //region INTERFACE
    public static final String USERPROGRAM_UPDATED = "USERPROGRAM_UPDATED";
    /**
     * Supplies a count on demand; getFilters() passes lambdas so the number is read from the lists
     * each time count() is called.
     */
    public interface Counter
    {
        int count();
    }
    /**
     * Non-static inner class, so each instance keeps a reference to the UserProgram that created
     * it, which getUserProgram() returns.
     */
    public class FilterConfig
    {
        /**
         * For the full-program entry this is the bare preference prefix; for every other entry it
         * is the prefix plus the same key name that applyFilters() reads.
         */
        public String key;
        /**
         * String resource id used as the entry's label.
         */
        public int textId;
        /**
         * True only for the first entry that getFilters() adds, the one counting the whole
         * program.
         */
        public boolean fullProgram;
        public FilterConfig(boolean fullProgram, String key, int textId, Counter counter, Person person) {
            this.fullProgram = fullProgram;
            this.key = key;
            this.textId = textId;
            this.counter = counter;
            this.person = person;
        }
        /**
         * Lambda bound to this UserProgram's lists or, for team tasks, to a list taken when
         * getFilters() ran.
         */
        public Counter counter;
        /**
         * The person passed to getFilters(), which may be null when no person was given.
         */
        public Person person;

        public UserProgram getUserProgram() {
            return UserProgram.this;
        }
    }
    /**
     * Delegates to hasAssignedTeamTasks(), so it is true when the match has at least one team task
     * assignment.
     */
    public static boolean hasTeamTasks(ProgramItemMatchTeamPerson programItemMatchTeamPerson) {
        return hasAssignedTeamTasks(programItemMatchTeamPerson);
    }

    /**
     * Calling this builds and caches the full program if that has not happened yet.
     */
    private int fullProgramSize() {
        return fullProgram().size();
    }

    private int clubEventCount() {
        return programItemClubEventList.size();
    }

    private int trainingCount() {
        return programItemTrainingList.size();
    }

    private int officialBlackOutDayCount() {
        return programItemOfficialBlackOutDayList.size();
    }

    /**
     * Counts the same two kinds of item that applyFilters() hides when team member matches are
     * switched off.
     */
    private int teamPersonMatchCount() {
        return programItemMatchTeamPersonList.size() + programItemMatchSportlinkClubList.size();
    }

    private int officialCount() {
        return programItemMatchOfficialList.size() + programItemMatchSportlinkClubOfficialList.size();
    }
    //endregion

    //region SORTING
    public List fullProgramList;
    /**
     * Synchronized so that two first calls cannot both build and assign the cache. The cached list
     * itself is returned, so a caller that changes it changes what later calls and applyFilters()
     * see. Example: with 2 blackout days and 3 trainings and every other list empty, the first
     * call builds a list of 5 items sorted by timestamp.
     */
    public synchronized List<ProgramItem> fullProgram() {
        if (fullProgramList == null) {
            fullProgramList = new ArrayList<ProgramItem>();

            fullProgramList.addAll(programItemOfficialBlackOutDayList);
            fullProgramList.addAll(programItemMatchOfficialList);
            fullProgramList.addAll(programItemMatchSportlinkClubOfficialList);
            fullProgramList.addAll(programItemClubEventList);
            fullProgramList.addAll(programItemTrainingList);
            fullProgramList.addAll(programItemVolunteerTaskList);

            // The flag is set on the shared match objects themselves; applyFilters() relies on it
            // to tell secretary matches apart from other ProgramItemMatch items.
            for (ProgramItemMatch m : programItemMatchSecretaryList) {
                m.isSecretary = true;
            }
            fullProgramList.addAll(programItemMatchSecretaryList);

            for (ProgramItemMatchSportlinkClub m : programItemMatchSportlinkClubSecretaryList) {
                m.isSecretary = true;
            }
            fullProgramList.addAll(programItemMatchSportlinkClubSecretaryList);

            fullProgramList.addAll(programItemMatchSportlinkClubList);
            fullProgramList.addAll(programItemMatchTeamPersonList);
            fullProgramList.addAll(programItemUnionActivityList);
            fullProgramList.addAll(programItemClubTournamentParticipantList);

            // Sorting runs once, after all lists are added. Collections.sort is stable, so items
            // with equal timestamps keep the order in which the lists were appended, blackout days
            // first.
            sort(fullProgramList);
        }

        return fullProgramList;
    }

    /**
     * Sorts the given list in place, earliest timestamp first.
     */
    public static void sort(List<ProgramItem> programItems) {
        Collections.sort(programItems, (programItem1, programItem2) -> UserProgram.compareByTimestamp(programItem1, programItem2));
    }

    /**
     * Converts each server timestamp through DateUtil and compares the results as longs, so no
     * subtraction overflow can occur. An item with an earlier time gives a negative result and
     * sorts first.
     */
    public static int compareByTimestamp(ProgramItem programItem1, ProgramItem programItem2) {
        return Long.compare(DateUtil.toUnixTimestampFromServerTimestamp(programItem1.timestamp), DateUtil.toUnixTimestampFromServerTimestamp(programItem2.timestamp));
    }

    /**
     * Every preference defaults to true, so a key that was never saved leaves its category
     * visible. The prefix must be the one getFilters() used: the person's preference prefix, or an
     * empty string when there is no person. The result keeps the sorted order of the cached list.
     */
    public List<ProgramItem> applyFilters(String prefix, SharedPreferences prefs)
    {
        boolean teamPersonMatch = prefs.getBoolean(prefix +"programShowTeamPersonMatch", true);
        boolean matchSecretary =  prefs.getBoolean(prefix +"programShowMatchSecretary", true);
        boolean official =  prefs.getBoolean(prefix +"programShowOfficial", true);

        boolean volunteer = prefs.getBoolean(prefix +"programShowVolunteer", true);
        boolean training = prefs.getBoolean(prefix +"programShowTraining", true);
        boolean officialBlackOut = prefs.getBoolean(prefix +"programShowOfficialBlackOut", true);
        boolean clubEvent = prefs.getBoolean(prefix +"programShowClubEvent", true);
        boolean unionActivity = prefs.getBoolean(prefix +"programShowUnionActivity", true);
        boolean clubTournament = prefs.getBoolean(prefix +"programShowClubTournament", true);

        // Read only inside the team member branch, where it can bring back matches that carry team
        // tasks.
        boolean teamTasks = prefs.getBoolean(prefix +"programShowTeamTasks", true);

        List<ProgramItem> programItemList = new ArrayList<>();
        for(ProgramItem programItem : fullProgram())
        {
            // Stays false when a switched-off category catches the item; it is set true either by
            // the team task exception or by the final else.
            boolean programItemMatch = false;

            // The branches are tested in order and the first one that matches decides. A secretary
            // match is therefore dropped here when secretary matches are off, even if a later
            // category would have shown it.
            if (!matchSecretary && programItem instanceof ProgramItemMatch && ((ProgramItemMatch)programItem).isSecretary)
            {
                // never match secretary
            }
            else if (!official && (programItem instanceof ProgramItemMatchOfficial || programItem instanceof ProgramItemMatchSportlinkClubOfficial))
            {
                // never official
            }
            else if (!teamPersonMatch && (programItem instanceof ProgramItemMatchTeamPerson || programItem instanceof ProgramItemMatchSportlinkClub)) // Unless teamTasks selected.
            {
                // A hidden team member match is kept when it has at least one team task assignment
                // and team tasks are on; club match items in this branch get no such exception.
                // Example: with team member matches off and team tasks on, a match with 2
                // assignments is kept and one with 0 is dropped.
                if ((programItem instanceof ProgramItemMatchTeamPerson) && (((ProgramItemMatchTeamPerson) programItem).teamTaskAssignmentList.size() > 0 && teamTasks)) {
                    programItemMatch = true;
                } else {
                    // never teamPersonMatch
                }
            }
            else if (!volunteer && programItem instanceof ProgramItemVolunteerTask)
            {
                // never volunteer
            }
            else if (!training && programItem instanceof ProgramItemTraining)
            {
                // never training
            }
            else if (!officialBlackOut && programItem instanceof ProgramItemOfficialBlackOutDay)
            {
                // never officialBlackOut
            }
            else if (!clubEvent && programItem instanceof ProgramItemClubEvent)
            {
                // never clubEvent
            }
            else if (!unionActivity && programItem instanceof ProgramItemUnionActivity)
            {
                // never unionActivity
            }
            else if (!clubTournament && programItem instanceof ProgramItemClubTournament)
            {
                // never clubTournament
            }
            else
            {
                // Reached when no switched-off category applies to the item.
                programItemMatch = true;
            }

            if (programItemMatch)
            {
                programItemList.add(programItem);
            }

        }
        // A new list is returned, so removing items here never changes the cached full program.
        return programItemList;
    }

    /**
     * The full-program entry is always first. Each other entry is added only when its source lists
     * are not empty, and some depend on which app build Config reports. A null person gives an
     * empty prefix.
     */
    public List<FilterConfig> getFilters(Person person){
        String prefix = "";
        if (person != null) {
            prefix += person.getPreferencePrefix();
        }
        List<FilterConfig> filterConfigList = new ArrayList<>();
        // Its key is the prefix alone and its count is the size of the cached full program.
        filterConfigList.add(new FilterConfig(true, prefix, R.string.full_program, () -> fullProgramSize(), person));

        if (programItemMatchTeamPersonList.size() + programItemMatchSportlinkClubList.size() > 0) {
            filterConfigList.add(new FilterConfig(false, prefix + "programShowTeamPersonMatch", R.string.team_member_matches, () -> teamPersonMatchCount(), person));
        }
        if (programItemMatchOfficialList.size() + programItemMatchSportlinkClubOfficialList.size() > 0) {
            filterConfigList.add(new FilterConfig(false, prefix + "programShowOfficial", R.string.show_official, () -> officialCount(), person));
        }
        // Match secretary and union activity entries are left out when Config.isVoetbalnlApp() is
        // true.
        if (!Config.isVoetbalnlApp()) {
            if (programItemMatchSecretaryList.size() + programItemMatchSportlinkClubSecretaryList.size() > 0) {
                filterConfigList.add(new FilterConfig(false, prefix + "programShowMatchSecretary", R.string.match_secretary, () -> matchSecretaryCount(), person));
            }

            if (programItemUnionActivityList.size() > 0) {
                filterConfigList.add(new FilterConfig(false, prefix + "programShowUnionActivity", R.string.union_activities, () -> unionActivityCount(), person));
            }
        }

        if (programItemClubTournamentParticipantList.size() > 0) {
            filterConfigList.add(new FilterConfig(false, prefix + "programShowClubTournament", R.string.club_tournaments, () -> clubTournamentCount(), person));
        }

        // Team task, volunteer, club event and training entries are left out when
        // Config.isWedstrijdzakenApp() is true.
        if (!Config.isWedstrijdzakenApp()) {
            // The filtered list is built now and captured by the counter below, so this count is
            // fixed when getFilters() runs, unlike the others, which read the lists when they are
            // asked.
            List<ProgramItemMatchTeamPerson> teamTaskList = programItemMatchTeamPersonList.stream()
                .filter(new TeamTaskMatchPredicate()).collect(Collectors.toList());
            if (teamTaskList.size() > 0) {
                filterConfigList.add(new FilterConfig(false, prefix + "programShowTeamTasks", R.string.show_team_tasks, () -> countItems(teamTaskList), person));
            }

            if (programItemVolunteerTaskList.size() > 0) {
                filterConfigList.add(new FilterConfig(false, prefix + "programShowVolunteer", R.string.show_volunteer, () -> volunteerTaskCount(), person));
            }

            if (programItemClubEventList.size() > 0) {
                filterConfigList.add(new FilterConfig(false, prefix + "programShowClubEvent", R.string.show_clubevent, () -> clubEventCount(), person));
            }

            if (programItemTrainingList.size() > 0) {
                filterConfigList.add(new FilterConfig(false, prefix + "programShowTraining", R.string.training, () -> trainingCount(), person));
            }
        }

        // Blackout days are also left out when Config.isVoetbalnlApp() is true.
        if (!Config.isVoetbalnlApp() && programItemOfficialBlackOutDayList.size() > 0) {
            filterConfigList.add(new FilterConfig(false, prefix + "programShowOfficialBlackOut", R.string.official_blackout, () -> officialBlackOutDayCount(), person));
        }

        return filterConfigList;
    }

    /**
     * Calls size() on the assignment list with no null check, so that list has to be non-null.
     */
    public static boolean hasAssignedTeamTasks(ProgramItemMatchTeamPerson programItemMatchTeamPerson) {
        return programItemMatchTeamPerson.teamTaskAssignmentList.size() > 0;
    }

    public static int countItems(List<ProgramItemMatchTeamPerson> teamTaskList) {
        return teamTaskList.size();
    }

    private int volunteerTaskCount() {
        return programItemVolunteerTaskList.size();
    }

    /**
     * Counts both secretary lists, the items that fullProgram() flags as secretary matches.
     */
    private int matchSecretaryCount() {
        return programItemMatchSecretaryList.size() + programItemMatchSportlinkClubSecretaryList.size();
    }

    private int unionActivityCount() {
        return programItemUnionActivityList.size();
    }

    private int clubTournamentCount() {
        return programItemClubTournamentParticipantList.size();
    }
    //endregion

    //region MATCHITEM
    public int getPastMatchItemsSize()
    {
        // Counts items that are ProgramItemMatch or a subclass of it and whose inFuture() is
        // false, building the cached program first if needed.
        int pastItems=0;
        for(ProgramItem programItem : fullProgram())
        {
            if (programItem instanceof ProgramItemMatch){
                ProgramItemMatch matchItem = (ProgramItemMatch) programItem;
                if (!matchItem.inFuture())
                {
                    pastItems++;
                }
            }

        }
        return pastItems;
    }
    //endregion

    public static class ProgramItemMatchOfficial extends ProgramItemMatchOfficialEntity {
        /**
         * Passes its values straight to the entity superclass; the same holds for each nested item
         * type below.
         */
        public ProgramItemMatchOfficial(@NonNull String id, @NonNull String timestamp, @NonNull Match match, @NonNull String function) {
            super(id, timestamp, match, function);
        }
    }

    public static class ProgramItemMatchSportlinkClubOfficial extends ProgramItemMatchSportlinkClubOfficialEntity {
        public ProgramItemMatchSportlinkClubOfficial(@NonNull String id, @NonNull String timestamp, @NonNull Match match, @NonNull String clubId, @NonNull String function) {
            super(id, timestamp, match, clubId, function);
        }
    }

    /**
     * Its teamTaskAssignmentList drives both the team task exception in applyFilters() and
     * hasAssignedTeamTasks().
     */
    public static class ProgramItemMatchTeamPerson extends ProgramItemMatchTeamPersonEntity {
        public ProgramItemMatchTeamPerson(@NonNull String id, @NonNull String timestamp, @NonNull Match match, @NonNull String function, @NonNull List<TeamTaskAssignment> teamTaskAssignmentList) {
            super(id, timestamp, match, function, teamTaskAssignmentList);
        }
        /**
         * Holds only the id of a team task that is assigned for this match.
         */
        public static class TeamTaskAssignment extends TeamTaskAssignmentEntity {
            public TeamTaskAssignment(@NonNull String teamTaskId) {
                super(teamTaskId);
            }
        }
    }

    public static class ProgramItemVolunteerTask extends ProgramItemVolunteerTaskEntity {
        public ProgramItemVolunteerTask(@NonNull String id, @NonNull String timestamp, @NonNull String eventUID, @NonNull String endTimestamp, @NonNull ClubVolunteerTask clubVolunteerTask) {
            super(id, timestamp, eventUID, endTimestamp, clubVolunteerTask);
        }
    }

    public static class ProgramItemTraining extends ProgramItemTrainingEntity {
        public ProgramItemTraining(@NonNull String id, @NonNull String timestamp, @NonNull String clubId, @NonNull Integer trainingId, @NonNull String name, @NonNull String eventUID, @NonNull String endTimestamp, @NonNull String location, @NonNull Boolean isAllDay) {
            super(id, timestamp, clubId, trainingId, name, eventUID, endTimestamp, location, isAllDay);
        }
    }

    public static class ProgramItemOfficialBlackOutDay extends ProgramItemOfficialBlackOutDayEntity {
        public ProgramItemOfficialBlackOutDay(@NonNull String id, @NonNull String timestamp, @NonNull OfficialBlackOutDay officialBlackOutDay) {
            super(id, timestamp, officialBlackOutDay);
        }
    }

    public static class ProgramItemUnionActivity extends ProgramItemUnionActivityEntity {
        public ProgramItemUnionActivity(@NonNull String id, @NonNull String timestamp, @NonNull String endTimestamp, @NonNull String activityName, @NonNull String publicActivityId, @NonNull Boolean isManager) {
            super(id, timestamp, endTimestamp, activityName, publicActivityId, isManager);
        }
    }

    public static class ProgramItemClubTournamentParticipant extends ProgramItemClubTournamentParticipantEntity {
        public ProgramItemClubTournamentParticipant(@NonNull String id, @NonNull String timestamp, @NonNull ClubTournament clubTournament, @NonNull String function) {
            super(id, timestamp, clubTournament, function);
        }
    }
}
