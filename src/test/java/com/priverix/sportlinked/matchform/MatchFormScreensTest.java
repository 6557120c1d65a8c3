/*
 * Robolectric tests for the live input console, its clock and periods, the small-screen check, the
 * person search, the formation and a play-authorization row, on a tablet-sized configuration that
 * one test overrides with a phone size. Screens are opened with ScreenHost.open on fragments whose
 * arguments are built from entities the stub backend returns for form paths, so every form is
 * already in the bundle when the fragment starts. Clicks go through press on the live keyboard and
 * through the latest AlertDialog. Results are read from fragment state, from views and from the
 * JSON the backend rule kept.
 */
package com.priverix.sportlinked.matchform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.matchform.live.LiveInputConsoleFragment;
import com.priverix.sportlinked.matchform.live.LiveInputFragment;
import com.priverix.sportlinked.matchform.live.LiveKeyboardView;
import com.priverix.sportlinked.matchform.live.LiveViewAccessUtil;
import com.priverix.sportlinked.matchform.live.SLChronometer;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.team.viewholder.TeamPersonPlayAuthorizationViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamPersonPlayAuthorizationViewModel;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** The screens are laid out in full on a tablet-sized screen, which the live input is made for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xhdpi")
public class MatchFormScreensTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    /**
     * Query suffix of the demo match, shared by all four of its form paths.
     */
    static final String DEMO = "PublicMatchId=demo";
    /**
     * Query suffix of match M5002 for person P1001.
     */
    static final String M5002 = "PersonId=P1001&PublicMatchId=M5002";

    @Before
    public void logIn() {
        ScreenHost.logIn();
    }

    /** The demo match form, with the arguments NavigationActivity.openDemoForm gives. */
    private LiveInputFragment openDemo() {
        // Builds one bundle from the match info, the home and away line-ups as secretary, the
        // events form and the demo flag. The "home" and "away" names passed to ArgsUtil.asBundle
        // keep the two line-up entries apart, because both have the same class.
        Bundle args = ArgsUtil.asBundle(backend.entity("matchform/MatchFormInfo?" + DEMO, MatchFormInfo.class), MatchFormInfo.class);
        args.putAll(ArgsUtil.asBundle(backend.entity("matchform/MatchFormTeamPersonsForm?AsSecretary=true&IsHome=true&" + DEMO, MatchFormTeamPersonsForm.class), MatchFormTeamPersonsForm.class, "home"));
        args.putAll(ArgsUtil.asBundle(backend.entity("matchform/MatchFormTeamPersonsForm?AsSecretary=true&IsHome=false&" + DEMO, MatchFormTeamPersonsForm.class), MatchFormTeamPersonsForm.class, "away"));
        args.putAll(ArgsUtil.asBundle(backend.entity("matchform/MatchFormMatchEventsForm?" + DEMO, MatchFormMatchEventsForm.class), MatchFormMatchEventsForm.class));
        args.putBoolean("demo", true);
        LiveInputFragment live = new LiveInputFragment();
        live.setArguments(args);
        ScreenHost.open(live);
        return live;
    }

    /**
     * Looks only at the keyboard's direct children. It clicks the first Button whose text equals
     * key exactly and fails with the key's name if there is none.
     */
    private static void press(LiveKeyboardView keyboard, String key) {
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            View child = keyboard.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(key)) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + key);
    }

    private static LiveInputConsoleFragment console(LiveInputFragment live) {
        // The console is a child fragment in R.id.live_console. If it is absent, the result is
        // null and callers fail on first use.
        return (LiveInputConsoleFragment) live.getChildFragmentManager().findFragmentById(R.id.live_console);
    }

    /**
     * Cap 7 plus the home key selects one player, and action_1 books a goal for P1001 in period 1.
     * That raises the home score to 1 and clears the selection. Cap 5 books nothing, and the match
     * status then submits the goal with status PLAYED.
     */
    @Test
    public void liveInput_capNumberAndTeamThenTheEventButton_bookTheEvent_andTheMatchStatusSendsThem() {
        LiveInputFragment live = openDemo();
        LiveInputConsoleFragment console = console(live);
        LiveKeyboardView keyboard = console.getKeyboard();
        press(keyboard, "7");
        press(keyboard, keyboard.getContext().getString(R.string.home_label));
        assertEquals(1, live.getSelectedEvents().size());
        // Books the selected event. The asserts then read it as the first entry of the event list.
        console.findViewById(R.id.action_1).performClick();
        MatchEvent goal = live.getMatchEvents().matchEventList.get(0);
        assertEquals(MatchEventType.GOAL, goal.getMatchEventType());
        assertEquals("P1001", goal.personId);
        assertEquals(Integer.valueOf(1), goal.periodId);
        assertEquals("1", ((TextView) console.findViewById(R.id.home_score)).getText().toString());
        assertTrue(live.getSelectedEvents().isEmpty());

        press(keyboard, "5");
        press(keyboard, keyboard.getContext().getString(R.string.home_label));
        // Nobody on the home line-up wears cap 5, so the event list still holds only the goal.
        assertEquals("no one has cap 5", 1, live.getMatchEvents().matchEventList.size());

        live.goToMatchStatus();
        // goToMatchStatus makes the FinalizeMatchFragment the current screen, and it shows the
        // same score.
        FinalizeMatchFragment status = (FinalizeMatchFragment) ScreenHost.current((BaseActivity) live.requireActivity());
        assertEquals("1", ((TextView) status.findViewById(R.id.home_score)).getText().toString());
        status.findViewById(R.id.submit).performClick();
        ScreenHost.idle();
        JsonObject sent = backend.stored("matchform/MatchFormMatchEventsForm?" + DEMO);
        assertEquals("PLAYED", sent.get("Status").getAsString());
        assertEquals("P1001", sent.getAsJsonObject("MatchEvents").getAsJsonArray("MatchEvent").get(0).getAsJsonObject().get("PersonId").getAsString());
    }

    /**
     * The clock of the console counts a period down from its play time; a time set by hand moves
     * the selected events there; a period chosen sets the clock to its length; a penalty runs on
     * into the next period.
     */
    @Test
    public void liveConsole_clockAndPeriods() {
        LiveInputFragment live = openDemo();
        LiveInputConsoleFragment console = console(live);
        assertEquals("Period 1", console.getPeriod().description);
        SLChronometer clock = console.clock;
        // Period 1's play time of 480 seconds is shown as 8:00, counting down.
        assertEquals("8:00", clock.getText().toString());
        // With 7:30 left of 8:00, the offset is 480 − 450 = 30 seconds. Counting up then shows
        // those 30 seconds as 0:30.
        clock.setElapsedTime("7", "30");
        assertEquals(30, clock.getCurrentOffsetTime());
        clock.setCountDirection(false);
        assertEquals("0:30", clock.getText().toString());

        press(console.getKeyboard(), "4");
        press(console.getKeyboard(), console.getKeyboard().getContext().getString(R.string.home_label));
        // Selecting cap 4 of the home team gives an event at index 0 of the event list, and
        // setOffsetTime moves it to offset 200 in period 1.
        live.setOffsetTime(200, console.getPeriod());
        assertEquals("200", live.getMatchEvents().matchEventList.get(0).offsetTime);
        assertEquals(Integer.valueOf(1), live.getMatchEvents().matchEventList.get(0).periodId);

        MatchEvent penalty = live.getMatchEvents().matchEventList.get(0);
        penalty.setMatchEventType(MatchEventType.UMV4);
        // At offset 400 of an 8:00 period, this penalty reaches into period 2, and 160 of its
        // seconds fall in that period.
        penalty.offsetTime = "400";
        assertEquals("Period 2", console.findPenaltyPeriod(penalty).description);
        assertEquals(160, console.getPenaltyTimeInPeriod(penalty));
        assertEquals(960, console.getOffsetOfPeriod(5));
        assertEquals(4, live.match.matchPeriodList(true, false).size());
    }

    /**
     * On a 360dp by 640dp screen, checkScreenDiagonal does not run the callback at once. A dialog
     * asks first, and only its positive button runs the callback.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void liveInput_onASmallScreen_asksFirst() {
        BaseActivity phone = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // A one-element array, because the lambda may only capture effectively final locals but
        // still has to set the flag.
        boolean[] opened = {false};
        LiveViewAccessUtil.checkScreenDiagonal(phone, () -> opened[0] = true);
        assertTrue(!opened[0]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenHost.idle();
        assertTrue(opened[0]);
    }

    @Test
    public void personSearch_putsAFoundPersonOnTheLineUp() {
        // The line-up and the match info are read from the stub backend and passed in as
        // arguments, so the search starts with the form in its bundle.
        MatchFormTeamPersonsForm form = backend.entity("matchform/MatchFormTeamPersonsForm?AsSecretary=false&IsHome=true&" + M5002, MatchFormTeamPersonsForm.class);
        Bundle args = ArgsUtil.asBundle(form, MatchFormTeamPersonsForm.class);
        args.putAll(ArgsUtil.asBundle(backend.entity("matchform/MatchFormInfo?" + M5002, MatchFormInfo.class), MatchFormInfo.class));
        TeamSetupSearchResultsFragment search = new TeamSetupSearchResultsFragment();
        search.setArguments(args);
        ScreenHost.open(search);
        ((EditText) search.findViewById(R.id.query)).setText("Jong");
        search.findViewById(R.id.search).performClick();
        ScreenHost.idle();
        ((RecyclerView) search.findViewById(R.id.list)).getChildAt(0).performClick();
        MatchFormTeamPerson eva = search.form.matchFormTeamPersons.matchFormTeamPersonList.get(6);
        assertEquals("P1007", eva.personId);
        assertTrue(eva.onMatchForm);
        assertEquals("PLAYER", eva.teamPersonFunction.functionId);
    }

    @Test
    public void formation_aTappedPositionTakesTheChosenBasePlayer() {
        // The formation fragment gets the home line-up and the match info as arguments, so it
        // opens on formation F1 with seven positions on the field.
        Bundle args = ArgsUtil.asBundle(backend.entity("matchform/MatchFormTeamPersonsForm?AsSecretary=false&IsHome=true&" + M5002, MatchFormTeamPersonsForm.class), MatchFormTeamPersonsForm.class);
        args.putAll(ArgsUtil.asBundle(backend.entity("matchform/MatchFormInfo?" + M5002, MatchFormInfo.class), MatchFormInfo.class));
        MatchFormFormationFragment formation = new MatchFormFormationFragment();
        formation.setArguments(args);
        ScreenHost.open(formation);
        assertEquals("F1", formation.form.formationId);
        FrameLayout field = formation.findViewById(R.id.baseplayers);
        assertEquals(7, field.getChildCount());
        field.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
        ScreenHost.idle();
        assertEquals(Integer.valueOf(2), formation.form.matchFormTeamPersons.getBasePlayers().get(2).formationPosition);
        assertEquals("1", ((TextView) ((ViewGroup) formation.findViewById(R.id.baseplayers)).getChildAt(1)).getText().toString());
    }

    /**
     * Builds the view holder directly in a FrameLayout that is the content view of a bare
     * BaseActivity. It then fills the holder with the first home person of M5002 and checks the
     * pie chart, the detail view, the yellow card count and the three-row match list.
     */
    @Test
    public void lineUp_playAuthorizationRow_showsThePlayersMatchesPerTeam() {
        MatchFormTeamPersonsForm form = backend.entity("matchform/MatchFormTeamPersonsForm?AsSecretary=false&IsHome=true&" + M5002, MatchFormTeamPersonsForm.class);
        MatchFormInfo info = backend.entity("matchform/MatchFormInfo?" + M5002, MatchFormInfo.class);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        TeamPersonPlayAuthorizationViewHolder row = new TeamPersonPlayAuthorizationViewHolder(parent);
        // The row is added to the attached parent before fillWith, so its views are in a window
        // when they are filled.
        parent.addView(row.itemView);
        row.fillWith(new TeamPersonPlayAuthorizationViewModel(form.matchFormTeamPersons.matchFormTeamPersonList.get(0), info.details.homeTeam, "M5002", true, activity, false));
        ScreenHost.idle();
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.play_authorization_piechart).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.detailview).getVisibility());
        assertEquals("1", ((TextView) row.itemView.findViewById(R.id.yellow_cards).findViewById(R.id.number)).getText().toString());
        // Both teams' matches, this team's first, and the one match that remains of the maximum 3.
        assertEquals(3, ((RecyclerView) row.itemView.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
