/*
 * Robolectric tests that drive the match screens against a stub backend. Each screen test builds
 * fragment arguments from entities the stub serves, opens the fragment through ScreenHost, edits
 * or clicks views, and calls ScreenHost.idle so the resulting work finishes. It then checks the
 * views or the JSON the stub holds under the request path. The event test calls the view model
 * directly and compares the stub's details with MatchEventLocalCache, a singleton whose state
 * outlives a single call.
 */
package com.priverix.sportlinked.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEventDetail;
import com.priverix.sportlinked.match.logic.MatchEventLocalCache;
import com.priverix.sportlinked.match.logic.MatchGoalScorers;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchResultDetailsExtension;
import com.priverix.sportlinked.match.viewmodel.MatchResultFragmentViewModel;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import android.os.Bundle;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The screens' lists are laid out in full on a tall screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class MatchScreensTest {
    /**
     * A fresh stub backend for each test: entity(path, type) parses the canned response for a path
     * into the given class, and stored(path) returns the JSON held for that path after the screens
     * have sent to it.
     */
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * The same details response is parsed as MatchResultDetails for the goal screens and as
     * MatchResult for the complaint screen.
     */
    static final String DETAILS = "match/MatchResultDetails?PublicMatchId=M5001";

    /**
     * Runs before every test so that screens which read the logged-in user can open.
     */
    @Before
    public void logIn() {
        ScreenHost.logIn();
    }

    /**
     * Reads one view id from each row of the screen's R.id.list; the tall-screen qualifier on the
     * class keeps every row laid out, so none are missed.
     */
    private static List<String> texts(View root, int id) {
        return ScreenHost.texts((RecyclerView) root.findViewById(R.id.list), id);
    }

    /** The goal scorers screen of the demo match, open. */
    private AssignGoalsFragment openAssignGoals() {
        // The goal scorers screen needs both the scorers and the match details, so the details
        // bundle is merged into the scorers bundle with putAll.
        Bundle args = ArgsUtil.asBundle(backend.entity("match/MatchGoalScorers?PublicMatchId=M5001", MatchGoalScorers.class), MatchGoalScorers.class);
        args.putAll(ArgsUtil.asBundle(backend.entity(DETAILS, MatchResultDetails.class), MatchResultDetails.class));
        // Arguments are set before ScreenHost.open, because the screen is created and bound while
        // it opens.
        AssignGoalsFragment screen = new AssignGoalsFragment();
        screen.setArguments(args);
        ScreenHost.open(screen);
        return screen;
    }

    @Test
    public void assignGoals_warnsUntilTheEndScoreIsReached_andSavesTheScorers() {
        AssignGoalsFragment screen = openAssignGoals();
        // Before any edit, the problem text is expected to mention 2, the goals still to be
        // assigned to reach the end score.
        TextView problem = screen.findViewById(R.id.problems).findViewById(R.id.text);
        assertTrue(problem.getText().toString(), problem.getText().toString().contains("2"));

        RecyclerView list = screen.findViewById(R.id.list);
        ((EditText) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.goals_edit)).setText("2");
        // Lets the edit's listeners and any posted work run, so the problem text is rebuilt before
        // it is read again.
        ScreenHost.idle();
        problem = screen.findViewById(R.id.problems).findViewById(R.id.text);
        // Once the last row holds 2 goals, the message names the team whose goals are all
        // assigned.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.all_goals_assigned, "ZPC De Golf H1"), problem.getText().toString());

        screen.findViewById(R.id.save).performClick();
        ScreenHost.idle();
        // The test expects the edited last row to be saved as the third entry of HomeGoalScorer,
        // the person P1006, with 2 goals.
        JsonObject tim = backend.stored("match/MatchGoalScorers?PublicMatchId=M5001").getAsJsonArray("HomeGoalScorer").get(2).getAsJsonObject();
        assertEquals("P1006", tim.get("PersonId").getAsString());
        assertEquals(2, tim.get("Goals").getAsInt());
    }

    /** A count rewritten to 0, with the cursor after it, empties the field and keeps the screen. */
    @Test
    public void assignGoals_aCountTypedOverWithZeroEmptiesTheField() {
        AssignGoalsFragment screen = openAssignGoals();
        RecyclerView list = screen.findViewById(R.id.list);
        EditText goals = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.goals_edit);
        // A nonzero count is entered and settled first, so the following replacement is an edit of
        // an existing count.
        goals.setText("3");
        ScreenHost.idle();
        // The cursor is placed after the text, the case described in the test's comment.
        goals.setSelection(goals.length());
        // Replaces the whole count in one edit, so the field changes from "3" straight to "0".
        goals.getText().replace(0, goals.length(), "0");
        ScreenHost.idle();
        // The zero is expected to be cleared to an empty field rather than kept as "0".
        assertEquals("", goals.getText().toString());
    }

    @Test
    public void complaint_isSentWithTheMatch() {
        ComplaintEditFragment screen = new ComplaintEditFragment();
        // The stored complaint must carry the PublicMatchId M5001 taken from the MatchResult
        // passed in, together with the typed text.
        screen.setArguments(ArgsUtil.asBundle(backend.entity(DETAILS, MatchResult.class), MatchResult.class));
        ScreenHost.open(screen);
        ((EditText) screen.findViewById(R.id.complaint)).setText("The last goal was after the final whistle.");
        screen.findViewById(R.id.submit).performClick();
        ScreenHost.idle();
        JsonObject complaint = backend.stored("match/MatchResultComplaint");
        assertEquals("M5001", complaint.get("PublicMatchId").getAsString());
        assertEquals("The last goal was after the final whistle.", complaint.get("Text").getAsString());
    }

    /**
     * The match event editor's calls: an added event gets its id from the server and shows with
     * the match's events at once; a changed one replaces it; a removed one is gone.
     */
    @Test
    public void matchEvents_areAddedChangedAndRemoved_andShownBeforeTheMatchDetailsHaveThem() {
        // The view model is tied to match M5001, which is also passed to each call below.
        MatchResultFragmentViewModel viewModel = new MatchResultFragmentViewModel("M5001");
        MatchEvent goal = new MatchEvent("M5001");
        goal.publicTeamId = "T3001";
        goal.personId = "P1004";
        goal.typeOfEvent = "GOAL";
        goal.periodId = 7;
        goal.offsetTime = "31";
        // A new event is inserted with null as the id argument, and the server-assigned id is read
        // back from the view model's live data.
        viewModel.insertMatchEvent(RuntimeEnvironment.getApplication(), null, "M5001", goal);
        ScreenHost.idle();
        MatchEvent added = viewModel.getMatchEventLiveData().getValue();
        assertEquals(Integer.valueOf(7), added.eventId);
        MatchResultDetails details = backend.entity(DETAILS, MatchResultDetails.class);
        // The details read from the stub hold seven events, and the combined list from the local
        // cache must have the added event as its seventh entry.
        assertEquals(7, details.matchEvents.matchEventList.size());
        assertEquals(added.eventId, MatchEventLocalCache.INSTANCE.getCombinedMatchEvents("M5001", details.matchEvents, details.matchPeriodList)
                .matchEventList.get(6).eventId);

        added.offsetTime = "25";
        // The update passes the event's own id, so the stored seventh event's OffsetTime changes
        // from "31" to "25".
        viewModel.updateMatchEvent(RuntimeEnvironment.getApplication(), added.eventId, "M5001", added);
        ScreenHost.idle();
        assertEquals("25", backend.stored(DETAILS).getAsJsonObject("MatchEvents").getAsJsonArray("MatchEvent").get(6).getAsJsonObject().get("OffsetTime").getAsString());

        // Removes event 1 through the view model; both the server's details and the cache's view
        // of the earlier details must lose it.
        viewModel.removeMatchEvent(RuntimeEnvironment.getApplication(), 1, "M5001");
        ScreenHost.idle();
        assertTrue(backend.entity(DETAILS, MatchResultDetails.class).matchEvents.matchEventList.stream().noneMatch(event -> event.eventId == 1));
        // Details read before the removal show without it.
        assertTrue(MatchEventLocalCache.INSTANCE.getCombinedMatchEvents("M5001", details.matchEvents, details.matchPeriodList)
                .matchEventList.stream().noneMatch(event -> event.eventId == 1));
    }

    private EditGoalOverlayDialogFragment openGoal(MatchEvent goal) {
        MatchResultDetails details = backend.entity(DETAILS, MatchResultDetails.class);
        // The two lambdas are no-op callbacks, and they return kotlin.Unit.INSTANCE because Kotlin
        // function types used from Java must return a value.
        EditGoalEventModel model = new EditGoalEventModel("M5001", true, true, "T3001", "T3102",
                MatchResultDetailsExtension.getSelectedGoalScorer(details, goal), null, goal, List.of(8, 16, 24, 32), details.matchPeriodList, 32, null, "",
                (c, id, match, event) -> kotlin.Unit.INSTANCE, (c, id, match) -> kotlin.Unit.INSTANCE);
        EditGoalOverlayDialogFragment overlay = EditGoalOverlayDialogFragment.newInstance(model);
        // An empty fragment is opened only to get a host activity whose fragment manager can show
        // the dialog.
        BaseActivity activity = ScreenHost.open(new androidx.fragment.app.Fragment());
        overlay.show(activity.getSupportFragmentManager(), "goal");
        // Idles so the dialog's view exists before callers use requireView.
        ScreenHost.idle();
        return overlay;
    }

    /**
     * A goal entered by a user may be changed in full; one without details and time only in its
     * time; one with a period but no details, or of a private person, not at all.
     */
    @Test
    public void goalEditor_offersWhatTheGoalsOriginAllows() {
        MatchResultDetails details = backend.entity(DETAILS, MatchResultDetails.class);
        MatchEvent byUser = details.matchEvents.matchEventList.get(2);
        // The goal at index 2 is the one entered by a user, as the check at the end shows: it must
        // show the delete button and an enabled goal section.
        View sheet = openGoal(byUser.clone()).requireView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.include_edit_goal_delete_button).getVisibility());
        assertTrue(sheet.findViewById(R.id.include_match_event_goal).isEnabled());

        MatchEvent noTime = details.matchEvents.matchEventList.get(0).clone();
        // Clearing the period of the first goal makes it a goal without time, whose goal section
        // must be disabled and whose delete button must be hidden.
        noTime.periodId = null;
        sheet = openGoal(noTime).requireView();
        assertTrue(!sheet.findViewById(R.id.include_match_event_goal).isEnabled());
        assertEquals(View.GONE, sheet.findViewById(R.id.include_edit_goal_delete_button).getVisibility());

        sheet = openGoal(details.matchEvents.matchEventList.get(0).clone()).requireView();
        // The unchanged first goal has a period but no details, so the editor must offer only the
        // close button.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.button_close).getVisibility());

        MatchEvent privatePerson = byUser.clone();
        // Replacing the person with "PRIVATE-1" turns the user's goal into one of a private
        // person, which must also only offer close.
        privatePerson.personId = "PRIVATE-1";
        sheet = openGoal(privatePerson).requireView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.button_close).getVisibility());
        // Confirms that the goal used as entered by a user has an EVENT_BY detail first.
        assertEquals(MatchEventDetail.MatchEventDetailType.EVENT_BY.toString(), byUser.matchEventDetailsList.get(0).matchEventDetailType);
    }

    @Test
    public void attendanceList_showsTheTotals_andTheTeamManagerSetsAPresence() {
        // The acting user is person P1001, whose perspective the attendance screen is opened with
        // for match M5002 and team T3001.
        User user = new User("demo@sportlinked.example", UserEntity.AccountType.Person);
        user.personId = "P1001";
        MatchPresenceListFragment screen = MatchPresenceListFragment.newInstance(new UserChildPerspective(0, user), "M5002", "T3001");
        ScreenHost.open(screen);
        // Before any change, three people are present and none are without a status.
        assertEquals("3", ((TextView) screen.findViewById(R.id.total_present)).getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.total_nostatus)).getText().toString());
        assertEquals(List.of("Daan", "Ruud", "Bram", "Sem", "Tim"), texts(screen.requireView(), R.id.first_name));

        RecyclerView list = screen.findViewById(R.id.list);
        // Tapping the present icon in the fifth row, Tim's, marks him present as the team manager.
        list.getChildAt(4).findViewById(R.id.present_image).performClick();
        ScreenHost.idle();
        // Tim is the fifth row on screen but the fourth entry in the stored attendee array, so the
        // screen's order is not the stored order.
        JsonObject tim = backend.stored("match/MatchPresenceList?PublicMatchId=M5002&PublicTeamId=T3001").getAsJsonArray("TeamPersonAttendee").get(3).getAsJsonObject();
        assertEquals("PRESENT", tim.getAsJsonObject("MatchPresenceState").get("Status").getAsString());
        assertEquals("TEAMMANAGER", tim.getAsJsonObject("MatchPresenceState").get("UpdateBy").getAsString());
        // The present total must go from 3 to 4 after the tap.
        assertEquals("4", ((TextView) screen.findViewById(R.id.total_present)).getText().toString());
    }
}
