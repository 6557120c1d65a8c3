/*
 * Robolectric tests of the sport recording screen. open builds a two-period scoreboard and hosts
 * SportRecordFragment with it. click and turn drive its buttons and number pickers, play lets
 * recording time pass, and shown reads the text drawn over the preview. The tests cover the
 * scoreboard appearing once recording starts, goal highlights being kept or dropped, the score,
 * period and clock editors, the split of the clock into regular and extension time, and where each
 * period's clock starts. Each test calls open first, because shown and click both read the
 * recorder field it sets.
 */
package com.fendavia.lifeshare.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fendavia.lifeshare.R;
import com.fendavia.lifeshare.core.model.Scoreboard;
import com.fendavia.lifeshare.core.model.ScoreboardPeriodInfo;
import com.priverix.sportlinked.testing.ScreenHost;
import com.shawnlin.numberpicker.NumberPicker;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    /**
     * Two periods of 480 seconds each, so with a cumulative clock the second period starts at 480
     * and an 8-minute clock fills one period.
     */
    private final Scoreboard.Period first = new Scoreboard.Period("First quarter", "Q1", 480);
    private final Scoreboard.Period second = new Scoreboard.Period("Second quarter", "Q2", 480);
    private SportRecordFragment recorder;

    /**
     * clockCumulative decides whether the second period's clock continues from the first or
     * restarts at zero. The match always opens in the first period.
     */
    private SportRecordFragment open(boolean clockCumulative) {
        Scoreboard scoreboard = new Scoreboard();
        scoreboard.home.text = "De Golf";
        scoreboard.away.text = "Polar";
        scoreboard.period = first;
        Bundle args = new Bundle();
        // The fragment gets the period list and the starting scoreboard together through the
        // recordercontext argument.
        args.putSerializable("recordercontext", new SportRecorderContext(new ScoreboardPeriodInfo(Arrays.asList(first, second), clockCumulative), scoreboard));
        recorder = new SportRecordFragment();
        recorder.setArguments(args);
        // The hosted fragment is kept in the field, so the helpers below work on the fragment the
        // current test opened.
        ScreenHost.open(recorder);
        return recorder;
    }

    private String shown(int id) {
        // The lookup runs inside the preview overlay because the edit tool reuses the same ids, so
        // the text checked is the one drawn over the recording, not the editor's copy.
        return ((TextView) recorder.requireView().findViewById(R.id.preview_overlays).findViewById(id)).getText().toString();
    }

    private void click(int id) {
        recorder.requireView().findViewById(id).performClick();
        ScreenHost.idle();
    }

    /**
     * Recording time passes only through this method.
     */
    private static void play(int millis) {
        // Advances the main looper's clock by millis and runs the delayed tasks that fall due in
        // that span, which is how frames get recorded here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void recording_showsTheScoreboard_andAGoalHighlightCountsUnlessDropped() {
        open(false);
        // The scoreboard overlay stays hidden until recording starts.
        assertEquals(View.GONE, recorder.requireView().findViewById(R.id.scoreboard_layout).getVisibility());
        click(R.id.record);
        play(1000);
        // One second of playback must yield at least ten frames.
        assertTrue(recorder.recordedFrames.size() >= 10);
        assertEquals(View.VISIBLE, recorder.requireView().findViewById(R.id.scoreboard_layout).getVisibility());
        assertEquals("De Golf", shown(R.id.home_team_name));
        assertEquals("Q1", shown(R.id.period));
        // Only a single seconds digit is accepted, since about one second has played.
        assertTrue(shown(R.id.match_time).matches("00:0\\d"));

        click(R.id.home_goal);
        assertEquals("1", shown(R.id.home_team_score));
        assertEquals(View.VISIBLE, recorder.requireView().findViewById(R.id.edit_tool).getVisibility());
        TextView playlist = recorder.requireView().findViewById(R.id.playlist);
        // With only about one second recorded, a highlight reaching 10 s back takes in every frame
        // so far, so its count equals recordedFrames.
        assertEquals(recorder.recordedFrames.size() + " frames, from 10 s before the moment", playlist.getText().toString());
        click(R.id.keep);
        assertEquals(1, recorder.highlights.size());

        click(R.id.away_goal);
        assertEquals("1", shown(R.id.away_team_score));
        // Dropping the highlight also takes its goal back, so the away score returns to 0, only
        // the kept home highlight remains, and the edit button hides.
        click(R.id.drop);
        assertEquals("0", shown(R.id.away_team_score));
        assertEquals(1, recorder.highlights.size());
        assertEquals(View.GONE, recorder.requireView().findViewById(R.id.edit).getVisibility());
    }

    /**
     * Calls the picker's private setValueInternal by reflection, with true as its second argument,
     * so the change is handled as if the user had turned the picker, then lets the screen catch
     * up.
     */
    private static void turn(View picker, int value) throws Exception {
        Method userTurn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        userTurn.setAccessible(true);
        userTurn.invoke(picker, value, true);
        ScreenHost.idle();
    }

    @Test
    public void editors_setTheScore_thePeriodAndTheClock_skippingTheBlankSlot() throws Exception {
        open(false);
        click(R.id.record);
        View editTool = recorder.requireView().findViewById(R.id.edit_tool);
        // Clicking the scoreboard opens the score editors in the edit tool.
        click(R.id.scoreboard_layout);
        turn(editTool.findViewById(R.id.home_team_score), 3);
        assertEquals("3", shown(R.id.home_team_score));
        // A value of 250 is not taken: the shown score stays at 3.
        turn(editTool.findViewById(R.id.home_team_score), 250);
        assertEquals("3", shown(R.id.home_team_score));
        click(R.id.edit);
        assertEquals(View.GONE, recorder.requireView().findViewById(R.id.edit).getVisibility());

        click(R.id.time_container);
        turn(editTool.findViewById(R.id.period), 1);
        assertEquals("Q2", shown(R.id.period));
        NumberPicker minutes = editTool.findViewById(R.id.minutes);
        // An 8-minute period gets a minutes picker up to 10. Slot 9 is one extra minute and slot
        // 10 is the blank slot.
        assertEquals(10, minutes.getMaxValue());
        // For an 8-minute period, slot 9 is labelled +1 (one minute past the end) and slot 10 gets
        // an empty label.
        assertEquals("+1", TimeEditFragment.formatMinuteLabel(8, editTool, 9));
        assertEquals("", TimeEditFragment.formatMinuteLabel(8, editTool, 10));
        // Slot 9 sets the full 8 minutes of regular time plus 01:00 of extension time.
        turn(minutes, 9);
        assertEquals("08:00", shown(R.id.match_time));
        assertEquals("01:00", shown(R.id.extension_time));
        // Turning onto the blank slot changes nothing: the clock stays at 08:00 plus 01:00.
        turn(minutes, 10);
        assertEquals("08:00", shown(R.id.match_time));
        assertEquals("01:00", shown(R.id.extension_time));
    }

    @Test
    public void clock_splitsRegularFromExtensionTime_andHoldsAtZeroUntilItStarts() {
        open(false);
        // The clock is driven directly through the view model rather than by playback.
        SportRecordFragment.ScoreboardViewModel clock = recorder.getScoreboardViewModel();
        // The display splits at the period's 480 s. Regular time stops at 08:00, the remaining
        // 00:30 goes to the extension field, and that field becomes visible.
        clock.updatePeriodTimeSeconds(8, 30);
        recorder.updateClockDisplay();
        assertEquals("08:00", shown(R.id.match_time));
        assertEquals("00:30", shown(R.id.extension_time));
        assertEquals(View.VISIBLE, recorder.requireView().findViewById(R.id.extension_time_layout).getVisibility());

        // A negative time holds the regular clock at 00:00 and hides the extension field.
        clock.updatePeriodTimeSeconds(0, -20);
        recorder.updateClockDisplay();
        assertEquals("00:00", shown(R.id.match_time));
        assertEquals(View.GONE, recorder.requireView().findViewById(R.id.extension_time_layout).getVisibility());
        clock.updateDeltaPeriodTimeSeconds(15);
        // After a 15 s delta the view model reports 15 s, with one second of tolerance.
        assertEquals(15, clock.updatePeriodTimeSeconds(), 1);
    }

    @Test
    public void periods_startAtZero_orWhereTheOnesBeforeEndWithACumulativeClock() {
        // Without a cumulative clock every period starts at 0 s.
        assertEquals(0, new ScoreboardPeriodInfo(Arrays.asList(first, second), false).getPeriodStartTimeSeconds(second), 0);
        // With a cumulative clock the second period starts where the first period's 480 s end.
        assertEquals(480, new ScoreboardPeriodInfo(Arrays.asList(first, second), true).getPeriodStartTimeSeconds(second), 0);
        // The first period starts at 0 s in either mode.
        assertEquals(0, new ScoreboardPeriodInfo(Arrays.asList(first, second), true).getPeriodStartTimeSeconds(first), 0);
    }
}
