/*
 * Drives the share dialogs for a match day, attendance, transport, assembly time, pool
 * assignments, player of the match and team standings under Robolectric, on models parsed by Gson
 * from single-quoted JSON. Each test opens a dialog through show, which adds it to the host
 * activity, lets the main looper run and reads back the texts of the share container in layout
 * order, so assertions pick values by their position in that list. share then taps the share
 * button and unwraps the send intent from the chooser the activity was asked to start. The host
 * activity is opened afresh before every test.
 */
package com.priverix.sportlinked.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.databinding.ItemShareTeamStandingsBinding;
import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.share.model.PlayerOfTheMatchShareInputModel;
import com.priverix.sportlinked.share.model.PoolAssignmentsShareInputModel;
import com.priverix.sportlinked.share.model.TeamStandingsShareItemModel;
import com.priverix.sportlinked.share.viewholder.TeamStandingsShareItemViewHolder;
import com.priverix.sportlinked.team.logic.TeamPoolAssignments;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.BaseActivity;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ShareDialogsTest {
    /**
     * Single Gson instance that builds every fixture of this class from JSON text.
     */
    private static final Gson GSON = new Gson();

    /**
     * Match shown by the match-day, attendance, transport and assembly dialogs; its home team id
     * T3001 is the team the task overview below belongs to.
     */
    private final ProgramItemMatch match = GSON.fromJson("{'Id':'M1','Key':'M1','Timestamp':'2025-03-01 14:30:00','Match':{'PublicMatchId':'M1','MatchId':1,"
            + "'MatchDateTime':'2025-03-01 14:30:00','Description':'De Golf H1 - Polar H1','HomeTeam':{'PublicTeamId':'T3001','TeamName':'De Golf H1'},"
            + "'AwayTeam':{'PublicTeamId':'T3009','TeamName':'Polar H1'}}}", ProgramItemMatch.class);
    /**
     * Facility whose name fills the match-day picture and whose address and city are shown there
     * on two lines; its departure time is what the assembly dialog shows when its last argument is
     * false.
     */
    private final MatchFacility facility = GSON.fromJson("{'PublicFacilityId':'F1','FacilityName':'Zwembad De Vijver','Address':'Badweg 3',"
            + "'City':'Amsterdam','DepartureTime':'2025-03-01 13:15:00'}", MatchFacility.class);
    /**
     * One TRANSPORT task with three allowed statuses, the last without a description, and three
     * attendees: P1 present and driving, P2 present taking a lift, P3 absent taking a lift. From
     * these the attendance test counts 2 present, 0 reserve and 1 absent, and the transport test
     * counts 1 driving and 2 taking a lift, so P3's lift is counted although P3 is absent.
     */
    private final MatchTeamTaskOverview tasks = GSON.fromJson("{'PublicMatchId':'M1','PublicTeamId':'T3001','TaskInfo':[{'TeamTaskId':'TRANSPORT',"
            + "'TaskTitle':'Transport','IsLocked':false,'AllowedTaskStatus':[{'Status':'DRIVE','StatusDescription':'Drives','StatusIcon':'IC_CAR'},"
            + "{'Status':'LIFT','StatusDescription':'Gets a lift','StatusIcon':'ic_unknown'},{'Status':'NONE'}]}],'TeamPersonAttendee':["
            + attendee("P1", "PRESENT", "DRIVE") + "," + attendee("P2", "PRESENT", "LIFT") + "," + attendee("P3", "ABSENT", "LIFT") + "]}",
            MatchTeamTaskOverview.class);

    /**
     * Dialogs attach to this activity's fragment manager, and the chooser intents they start are
     * read from its shadow.
     */
    private BaseActivity activity;

    /**
     * Returns one attendee as single-quoted JSON: the id doubles as last name, presence goes into
     * MatchPresenceState and the transport status into the TRANSPORT entry of TeamTaskState.
     */
    private static String attendee(String id, String presence, String transport) {
        return "{'PersonId':'" + id + "','LastName':'" + id + "','Gender':'Male','PrivacyLevel':'OPEN','RelationType':'OTHER',"
                + "'MatchPresenceState':{'Status':'" + presence + "'},'TeamTaskState':[{'TeamTaskId':'TRANSPORT','Status':'" + transport + "'}]}";
    }

    @Before
    public void host() throws Exception {
        // Runs the @After clean-up here as well, before the host activity is opened.
        forgetSharedFolders();
        // The dialogs are shown over this activity through its support fragment manager.
        activity = ScreenHost.open(new Fragment());
    }

    /**
     * The file provider keeps the folders it serves for the process, but each test has a data
     * folder of its own: the ones of another test are forgotten, before and after.
     */
    @After
    public void forgetSharedFolders() throws Exception {
        // sCache is static, so it is read with a null receiver and cleared in place.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    /** Shows the dialog as its opener does and returns every text of the picture to share. */
    private List<String> show(BaseShareDialogFragment dialog) {
        // No tag is given, so each dialog is reached through its own reference rather than by tag.
        dialog.show(activity.getSupportFragmentManager(), null);
        // Lets queued main-thread work run, so the dialog's view exists and is filled before its
        // texts are read.
        ScreenHost.idle();
        // Texts come only from the share container, so the indices used in the tests are positions
        // within that picture, not within the whole dialog.
        return ScreenHost.texts(dialog.binding.containerShare);
    }

    /** Taps share and returns the send intent that the chooser was given. */
    private Intent share(BaseShareDialogFragment dialog) {
        // The click makes the dialog start a chooser; the send intent it wraps sits under
        // EXTRA_INTENT.
        dialog.binding.buttonShare.performClick();
        // getNextStartedActivity takes the started intent off the shadow's queue, so each share
        // call sees only the next one.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * In the match-day picture, index 0 is the title, 2 the home team, 3 the kick-off time, and 5
     * and 6 the facility name and address; indices 1 and 4 are not checked. The send intent
     * carries the title as text and the picture as a stream.
     */
    @Test
    public void teamMemberShares_showTheMatchWithOnePartOfItsDay_andSendItAsAPicture() {
        MatchDetailsShareMatchDayDialogFragment matchDay = MatchDetailsShareMatchDayDialogFragment.newInstance(match, facility);
        List<String> shown = show(matchDay);
        assertEquals("MATCH DAY", shown.get(0));
        assertEquals("De Golf H1", shown.get(2));
        assertEquals("14:30", shown.get(3));
        assertEquals("Zwembad De Vijver", shown.get(5));
        assertEquals("Badweg 3\nAmsterdam", shown.get(6));
        Intent send = share(matchDay);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("MATCH DAY", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Positions 5 to 11 hold the heading and three count/label pairs: P1 and P2 give 2
        // present, nobody is reserve, and P3 gives 1 absent.
        List<String> attendance = show(MatchDetailsShareAttendanceDialogFragment.newInstance(match, tasks));
        assertEquals("[PRESENCE, 2, Present, 0, Reserve, 1, Absent]", attendance.subList(5, 12).toString());

        // Passing the first task selects TRANSPORT. Positions 5 to 9 hold its title, then P1's
        // DRIVE counted as 1 and the LIFT statuses of P2 and P3 counted as 2, each followed by its
        // status description.
        List<String> transport = show(MatchDetailsShareTransportDialogFragment.newInstance(match, tasks, tasks.taskInfoList.get(0)));
        assertEquals("[Transport, 1, Drives, 2, Gets a lift]", transport.subList(5, 10).toString());
    }

    /**
     * The third argument chooses the case: false shows the facility's departure time at position
     * 6, while true shows a question mark even though the facility has a departure time.
     */
    @Test
    public void assemblyTime_isTheDepartureTimeForAnAwayMatch_andUnknownForAHomeMatchWithoutOne() {
        assertEquals("Assemble at 13:15", show(MatchDetailsShareAssemblyTimeDialogFragment.newInstance(match, facility, false)).get(6));
        assertEquals("Assemble at ?", show(MatchDetailsShareAssemblyTimeDialogFragment.newInstance(match, facility, true)).get(6));
    }

    /**
     * Builds the inner part of a JSON array with teams T1 to Tcount named Team 1 to Team count,
     * each in its own club; for a count of 0 it is empty.
     */
    private static String teams(int count) {
        StringBuilder json = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            json.append(i > 1 ? "," : "").append("{'PublicTeamId':'T").append(i).append("','TeamName':'Team ").append(i)
                    .append("','Club':{'ClubId':'C").append(i).append("','ClubName':'Club'}}");
        }
        return json.toString();
    }

    /**
     * Builds a U13 Pool A with the given number of teams and wraps it for sharing with T2, the
     * second team, as the own team.
     */
    private PoolAssignmentsShareDialogFragment poolShare(int teams) {
        TeamPoolAssignments.TeamPool pool = GSON.fromJson("{'PoolId':4,'ClassName':'U13','PoolName':'Pool A','PoolAssignment':{'PublishType':'ALL',"
                + "'TeamInPoolAssignment':[" + teams(teams) + "]}}", TeamPoolAssignments.TeamPool.class);
        return PoolAssignmentsShareDialogFragment.newInstance(PoolAssignmentsShareInputModel.createModel(activity, pool, pool.poolAssignment.teamInPoolAssignmentList, "T2"));
    }

    /**
     * With three teams the picture holds only the header title and the three names. T2, at child 1
     * of the list, takes the primary colour, the bottom content is hidden and the share text is
     * the header title.
     */
    @Test
    public void poolAssignment_isSharedAsAPictureOfItsTeams_theOwnTeamHighlighted() {
        PoolAssignmentsShareDialogFragment tall = poolShare(3);
        List<String> shown = show(tall);
        assertEquals("[POOL ASSIGNMENT U13 - Pool A, Team 1, Team 2, Team 3]", shown.toString());
        RecyclerView rows = tall.binding.containerShareHeaderContent.findViewById(R.id.list);
        TextView own = rows.getChildAt(1).findViewById(R.id.text_team_name);
        assertEquals(activity.getColor(R.color.primary), own.getCurrentTextColor());
        assertEquals(View.GONE, tall.binding.containerShareBottomContent.getVisibility());
        assertEquals("POOL ASSIGNMENT U13 - Pool A", share(tall).getStringExtra(Intent.EXTRA_TEXT));

        // With 25 teams the adapter holds 9 rows, the same cap that ShareModelTest checks on the
        // row models, and the first names still follow the header in order.
        PoolAssignmentsShareDialogFragment many = poolShare(25);
        assertEquals("[Team 1, Team 2]", show(many).subList(1, 3).toString());
        assertEquals(9, rows(many).getAdapter().getItemCount());
    }

    private static RecyclerView rows(PoolAssignmentsShareDialogFragment share) {
        return share.binding.containerShareHeaderContent.findViewById(R.id.list);
    }

    /**
     * Five winners are passed; the picture names the first three and shows + 2 for the remaining 5
     * - 3, with the home score before the away score.
     */
    @Test
    public void playerOfTheMatch_isSharedWithTheResult_showingThreeWinnersAndTheRestCountedFromFive() {
        MatchResultDetails result = GSON.fromJson("{'PublicMatchId':'M1','MatchId':1,'MatchDateTime':'2025-03-01 14:30:00','Description':'',"
                + "'HomeTeam':{'TeamName':'De Golf H1'},'AwayTeam':{'TeamName':'Polar H1'},'HomeResult':{'Score':9},'AwayResult':{'Score':7}}", MatchResultDetails.class);
        List<Person> winners = new ArrayList<>();
        for (String name : new String[]{"Anna", "Bram", "Cas", "Daan", "Eva"}) {
            winners.add(GSON.fromJson("{'PersonId':'" + name + "','FirstName':'" + name + "','LastName':'Jansen','Gender':'Male'}", Person.class));
        }
        // The first argument is the title: it heads the picture and becomes the share text.
        PlayerOfTheMatchShareDialogFragment share = PlayerOfTheMatchShareDialogFragment.newInstance(new PlayerOfTheMatchShareInputModel("MATCH H1", result, winners));
        assertEquals("[MATCH H1, Saturday 1 March, De Golf H1, 9 - 7, Polar H1, PLAYER OF THE MATCH, Anna Jansen, Bram Jansen, Cas Jansen, + 2, More players]",
                show(share).toString());
        assertEquals("MATCH H1", share(share).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The row shows the rank, the team name and the two numbers but not the club name, and the
     * true flag gives the team name the primary colour.
     */
    @Test
    public void teamStandingsRow_ofTheSharedStandings_highlightsTheOwnTeam() {
        ItemShareTeamStandingsBinding row = ItemShareTeamStandingsBinding.inflate(activity.getLayoutInflater());
        new TeamStandingsShareItemViewHolder(row).fillWith(new TeamStandingsShareItemModel(2, new Club("C2001", "De Golf"), "De Golf H1", 10, 21, true));
        assertEquals("[2, De Golf H1, 10, 21]", ScreenHost.texts(row.getRoot()).toString());
        assertEquals(activity.getColor(R.color.primary), row.textRankingTeamName.getCurrentTextColor());
    }
}
