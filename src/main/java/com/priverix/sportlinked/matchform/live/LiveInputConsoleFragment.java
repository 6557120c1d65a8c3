/*
 * Drives the live match-entry console: a period spinner, a main chronometer that can be switched
 * into a manual minutes/seconds editor, two per-team timeout clocks with counters, and a list of
 * recorded match events that the user selects by tapping. Action buttons, wired by bindKnzbActions
 * or bindNbbActions depending on the Config flag, turn the current selection into typed events
 * through setMatchEvent, which hands off to the LiveInputFragment returned by getDataModel(). That
 * fragment holds the match, its period list, the event list and the selection list that nearly
 * every method here reads or mutates. periodIndex links the spinner, getPeriod and the clock's
 * maximum time. initUI must run before any clock or keyboard method because it assigns clock and
 * keyboardView, and applyClockBundle supplies savedClockState, which the clock restore and the
 * score check read.
 */
package com.priverix.sportlinked.matchform.live;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.datamodel.MatchEventEntity;
import com.priverix.sportlinked.match.datamodel.MatchPeriodEntity;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.match.viewholder.MatchEventLiveViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchEventLiveViewModel;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.BaseTextWatcher;
import com.priverix.sportlinked.util.ui.FlipAnimation;

import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Objects;

import java.util.List;
import java.util.logging.Level;

/**
 * Specialises the base console with LiveInputFragment as the type getDataModel() returns, so every
 * data access below goes through that fragment and may be null-checked against it.
 */
public class LiveInputConsoleFragment extends BaseLiveConsoleFragment<LiveInputFragment> {

    /**
     * Bundle stored by applyClockBundle; the keys read from it are clockMinutes, clockSeconds,
     * periodId, period, isDescending, homeScore and awayScore. While it is null, restoreClockState
     * just opens the editor without prefilling and updateScore skips the score comparison.
     */
    public Bundle savedClockState;

    /**
     * Position in periodAdapter of the period being edited; starts at 1 and initUI resets it to 0
     * when Config.isNBB() is true. The final adapter position is the match-status entry, for which
     * getPeriod returns null, so code that reads getPeriod() relies on this pointing at a real
     * period.
     */
    public int periodIndex = 1;
    /**
     * Last value given to updateClockEditState; it only decides whether the back_to_automatic
     * button may be shown while the manual editor is open.
     */
    public boolean clockEditable = false;
    /**
     * True shows the read-only clock text and the edit button, false shows the minutes/seconds
     * editor and the period spinner. restoreClockState sets it false and enableManualClock sets it
     * true.
     */
    public boolean automaticClock = false;
    /**
     * Number of digits in the current period's whole minutes, derived in initUI from playTime /
     * 60; for playTime 600 that is "10", so 2. It caps the minutes field length and triggers the
     * jump to the seconds field.
     */
    public int clockDigits = 1;
    public LiveKeyboardView keyboardView;

    /**
     * Spinner adapter whose rows are the match periods followed by one extra row with no period
     * behind it, which the spinner listener treats as a request to go to the match status screen.
     */
    public final BaseAdapter periodAdapter = new BaseAdapter() {

        // Fault totals from the previous getView call, shared by all positions; comparing against
        // them makes the fourth-fault dialogs appear only when a team's count moves from 3 or less
        // to 4 or more, not on every redraw.
        public int lastHomeFaults;
        public int lastAwayFaults;

        @Override
        public int getCount() {
            // One more than the number of periods for the trailing match-status row; with 4
            // periods the count is 5 and position 4 is that row.
            return getDataModel().match.matchPeriodList.size() + /* match status */ 1;
        }

        @Override
        public Object getItem(int position) {
            // The trailing row has no period object, so callers that cast the result to
            // MatchPeriod receive null for it.
            return position == (getCount() - 1) ? null : getDataModel().match.matchPeriodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the spinner passes one in; the fault containers are
            // re-shown and refilled below, but only when Config.isNBB() is true.
            if (convertView == null)
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.simple_spinner_item_period, parent, false);
            if (position != (getCount() - 1)) {
                // The match-status row keeps whatever the inflated layout shows, since this block
                // only runs for real periods.
                MatchPeriod period = getDataModel().match.matchPeriodList.get(position);
                ((TextView) convertView.findViewById(R.id.period)).setText(period.description);

                // Fault counting and the fourth-fault alerts only exist under Config.isNBB(); for
                // the other configuration the row only shows the period description.
                if (Config.isNBB()) {
                    List<MatchPeriod> matchPeriods = getDataModel().match.matchPeriodList;
                    List<MatchPeriod> regularPeriods = getDataModel().match.getRegularPeriods();
                    boolean found = false;

                    // homePeriod is the period whose faults are counted together with the
                    // displayed one. When matchParts exceeds 4 it becomes the pair partner of each
                    // regular period visited (even index i pairs with i + 1, odd with i - 1), so
                    // for regular periods [A, B, C, D] and period C the loop stops at i = 2 with
                    // homePeriod D.
                    MatchPeriodEntity homePeriod = period;
                    for (int i = 0; i < regularPeriods.size(); i++) {
                        MatchPeriod regularPeriod = regularPeriods.get(i);
                        if (getDataModel().match.details.competitionDetails.matchParts > 4) {
                            homePeriod = regularPeriods.get(
                                    i % 2 == 0 ? i + 1 : i - 1);
                        }
                        // Identity comparison, so the displayed period only matches when it is the
                        // same object that getRegularPeriods() returns.
                        if (period == regularPeriod) {
                            found = true;
                            break;
                        }
                    }
                    // For a period outside the regular list, counting switches to the regular
                    // period at index size - matchParts / 4 (integer division): with 4 parts that
                    // is the last regular period, with 8 parts the one before it. If that index is
                    // out of range the exception is ignored and the displayed period stays in use.
                    if (!found) {
                        try {
                            period = regularPeriods.get(regularPeriods.size() -
                                    getDataModel().match.details.competitionDetails.matchParts/ 4);
                        } catch (IndexOutOfBoundsException e) {

                        }
                    }

                    // Both counters start at zero on every call, so the totals are always rebuilt
                    // from the full event list rather than updated incrementally.
                    int homeFaults = 0, awayFaults = 0;
                    // Interpret faults
                    for (MatchEvent matchEvent: getDataModel().getMatchEvents().matchEventList) {
                        // Because && binds tighter than ||, an event is skipped when its period is
                        // null, when its type is null, or when it has a type and a team but lies
                        // in neither period nor homePeriod, unless the displayed period was not
                        // regular and periodIdAfterPeriod reports that the event's period comes
                        // after the chosen one. Events with a null team pass this test but are not
                        // counted below.
                        if (matchEvent.periodId == null || !matchEvent.periodId.equals(period.periodId)
                                && !matchEvent.periodId.equals(homePeriod.periodId)
                                && (found || !getDataModel().match.periodIdAfterPeriod(matchEvent.periodId, period))
                                && matchEvent.getMatchEventType() != null
                                && matchEvent.publicTeamId != null || matchEvent.getMatchEventType() == null)
                            continue;
                        // Only these foul and card types count, and only for role PLAYER_DEFAULT;
                        // any team id other than the home team's is counted as away.
                        switch (matchEvent.getMatchEventType()) {
                            case PERSONAL_FOUL:
                            case PERSONAL_FOUL_1:
                            case PERSONAL_FOUL_2:
                            case PERSONAL_FOUL_3:
                            case RED:
                            case UNSPORTSMAN_LIKE_CONDUCT:
                            case TECHNICAL_FOUL:
                                if (matchEvent.publicTeamId != null && matchEvent.roleId != null && matchEvent.roleId.equals("PLAYER_DEFAULT")) {
                                    if (matchEvent.publicTeamId.equals(getDataModel().match.details.homeTeam.publicTeamId))
                                        homeFaults ++;
                                    else
                                        awayFaults++;
                                }
                                break;
                        }
                    }

                    // Makes both fault containers visible; the layout state before this point is
                    // whatever the inflated row carries.
                    convertView.findViewById(R.id.home_team_faults_container).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.away_team_faults_container).setVisibility(View.VISIBLE);

                    // Shows a non-cancelable alert once when the home count reaches 4 from 3 or
                    // less; e.g. going from 3 to 4 alerts, while a redraw at 4 after 4 does not.
                    if (homeFaults >= 4 && lastHomeFaults <= 3) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.home_team_fourth_fault)
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok, null)
                                .create().show();
                    }
                    // Same crossing rule for the away team, checked independently, so both alerts
                    // can appear from a single redraw.
                    if (awayFaults >= 4 && lastAwayFaults <= 3) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.away_team_fourth_fault)
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok, null)
                                .create().show();
                    }

                    // Stored after the checks so that the next getView call compares against this
                    // call's totals.
                    lastHomeFaults = homeFaults;
                    lastAwayFaults = awayFaults;

                    ((TextView)convertView.findViewById(R.id.home_team_faults)).setText(String.valueOf(homeFaults));
                    ((TextView)convertView.findViewById(R.id.home_team_faults)).setTextColor(
                            getResources().getColor(homeFaults < 4 ? R.color.text_primary : R.color.white));
                    // At 4 or more faults a team's figure turns white on the technical_foul
                    // background; below 4 it uses the primary text colour on a transparent
                    // background.
                    convertView.findViewById(R.id.home_team_faults_container).setBackgroundColor(
                            getResources().getColor(homeFaults < 4 ? R.color.transparent : R.color.technical_foul));
                    ((TextView)convertView.findViewById(R.id.away_team_faults)).setText(String.valueOf(awayFaults));
                    ((TextView)convertView.findViewById(R.id.away_team_faults)).setTextColor(
                            getResources().getColor(awayFaults >= 4 ? R.color.white : R.color.text_primary));
                    // Away colours use the inverted comparison (>= 4) but give the same result as
                    // the home rule at every count.
                    convertView.findViewById(R.id.away_team_faults_container).setBackgroundColor(
                            getResources().getColor(awayFaults >= 4 ? R.color.technical_foul : R.color.transparent));
                }
            }
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The drop-down list uses a single-choice layout and, unlike getView, runs no fault
            // logic.
            if (convertView == null)
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.simple_list_item_single_choice, parent, false);
            // The trailing row is drawn in the primary colour with the to_match_status label so it
            // stands apart from the period rows.
            if (position == (getCount() - 1)) {
                ((TextView)convertView.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.primary));
                ((TextView)convertView.findViewById(android.R.id.text1)).setText(R.string.to_match_status);
            } else {
                ((TextView)convertView.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.text_primary));
                ((TextView)convertView.findViewById(android.R.id.text1)).setText(getDataModel().match.matchPeriodList.get(position).description);
            }
            return convertView;
        }
    };

    /**
     * Main match clock; assigned in initUI, so methods that touch it must run after that.
     */
    public SLChronometer clock;

    /**
     * Sets every selected event's offsetTime to the smallest offset among them; offsets "130",
     * "95" and "200" all become "95". Selected events must share one period: a later event whose
     * period differs from the first non-null one shows cannot_sync_events and changes nothing.
     * Events without an offset take part in the period check but not in the minimum.
     */
    private void syncSelectedEvents(View view) {
        int offsetTime = Integer.MAX_VALUE;
        Integer periodId = null;
        for (MatchEvent selectedEvent : getSelectedEvents()) {
            if (selectedEvent.offsetTime != null)
                offsetTime = Math.min(offsetTime, Integer.parseInt(selectedEvent.offsetTime));
            if (periodId == null)
                periodId = selectedEvent.periodId;
            else if (!periodId.equals(selectedEvent.periodId)) {
                AlertUtil.showText(getActivity(), R.string.cannot_sync_events, Style.ALERT);
                return;
            }
        }
        // When no selected event has an offset, the minimum stays at its start value and the
        // method returns with the selection untouched.
        if (offsetTime == Integer.MAX_VALUE)
            return;
        for (MatchEvent matchEvent : getSelectedEvents())
            matchEvent.offsetTime = String.valueOf(offsetTime);
        // Clears the selection before updateEvents so the refreshed list and action row show
        // nothing selected.
        getSelectedEvents().clear();
        updateEvents();

        // Scroll to the synced item.
        for (int i = 0; i < getDataModel().getMatchEvents().matchEventList.size(); i++) {
            MatchEventEntity matchEvent = getDataModel().getMatchEvents().matchEventList.get(i);
            if (matchEvent.offsetTime != null && matchEvent.offsetTime.equals(String.valueOf(offsetTime)) &&
                    matchEvent.periodId != null && matchEvent.periodId.equals(periodId)) {
                RecyclerView matchEvents = (RecyclerView) findViewById(R.id.match_events_list);
                matchEvents.smoothScrollToPosition(i);
                break;
            }
        }
    }

    /**
     * Yellow card handling depends on staff presence and selection. With no staff on either team
     * it only offers a team card. With staff and a manual selection it checks the selected persons
     * and records a yellow directly. With staff and an empty or automatic selection it records
     * directly when every selected event is still untyped, and otherwise offers staff or team
     * targets.
     */
    private void onCardButtonClicked(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setTitle(R.string.choose_card_target_title)
                .setMessage(R.string.choose_card_target_message);
        // Counts staff on both forms; zero skips straight to the home/away dialog at the end.
        if ((getDataModel().homeTeamForm.matchFormTeamPersons.getStaff().size() +
                getDataModel().awayTeamForm.matchFormTeamPersons.getStaff().size()) > 0) {
            // An automatic selection is treated like an empty one here, so it still reaches the
            // target dialog unless all of its events are untyped.
            if (getSelectedEvents().size() == 0 || getDataModel().isAutomaticSelection()) {
                if (getSelectedEvents().size() > 0) {
                    for (MatchEvent selectedEvent: getSelectedEvents()) {
                        // Only untyped events that name a person are checked; a non-staff person
                        // among them stops the whole action with player_cannot_get_card.
                        if (selectedEvent.getMatchEventType() == null && (selectedEvent.personId != null)) {
                            MatchFormTeamPerson player = getDataModel().getMatchEvents().findTeamPerson(selectedEvent, getDataModel().homeTeamForm.matchFormTeamPersons.matchFormTeamPersonList, getDataModel().awayTeamForm.matchFormTeamPersons.matchFormTeamPersonList);
                            if (!player.isStaff()) {
                                AlertUtil.showText(getActivity(), R.string.player_cannot_get_card, Style.ALERT);
                                return;
                            }
                        }
                    }
                    // If no selected event has a type yet, the card is applied to the selection
                    // without asking for a target.
                    boolean onlyAutomatic = true;
                    for (MatchEvent selectedEvent: getSelectedEvents()) {
                        if (selectedEvent.getMatchEventType() != null)
                            onlyAutomatic = false;
                    }
                    if (onlyAutomatic) {
                        setMatchEvent(MatchEventType.YELLOW, "AM-85");
                        return;
                    }
                }
                // Replaces the default message and adds the staff choice as the neutral button
                // beside the two team buttons added below.
                builder
                        .setMessage(R.string.choose_card_target_message_with_staff)
                        .setNeutralButton(R.string.staff_target, this::onStaffYellowChosen);
            } else {
                // Manual selection: typed events are ignored, and each untyped event with a person
                // must belong to a staff member before the yellow is applied.
                for (MatchEvent selectedEvent: getSelectedEvents()) {
                    if (selectedEvent.getMatchEventType() != null)
                        continue;
                    if (selectedEvent.personId != null) {
                        MatchFormTeamPerson player = getDataModel().getMatchEvents().findTeamPerson(selectedEvent, getDataModel().homeTeamForm.matchFormTeamPersons.matchFormTeamPersonList, getDataModel().awayTeamForm.matchFormTeamPersons.matchFormTeamPersonList);
                        if (!player.isStaff()) {
                            AlertUtil.showText(getActivity(), R.string.player_cannot_get_card, Style.ALERT);
                            return;
                        }
                    }
                }
                setMatchEvent(MatchEventType.YELLOW, "AM-85");
                return;
            }
        }
        // Home team on the negative button and away team on the positive one; each choice creates
        // a team card event with no person.
        builder
                .setNegativeButton(getDataModel().match.details.homeTeam.teamName, this::onHomeYellowChosen)
                .setPositiveButton(getDataModel().match.details.awayTeam.teamName, this::onAwayYellowChosen)
                .create().show();
    }


    /**
     * Staff target applies the yellow to the current selection through setMatchEvent instead of
     * creating a new event.
     */
    private void onStaffYellowChosen(DialogInterface dialogInterface, int i) {
        setMatchEvent(MatchEventType.YELLOW, "AM-85");
    }

    /**
     * Builds a yellow with only the match and away team id set and no person, which is what
     * updateTeamCards treats as a team card; updateTeamCards then refreshes the markers.
     */
    private void onAwayYellowChosen(DialogInterface dialogInterface, int i) {
        MatchEvent event = new MatchEvent(getDataModel().match.publicMatchId);
        event.publicTeamId = getDataModel().match.details.awayTeam.publicTeamId;
        event.setMatchEventType(MatchEventType.YELLOW);
        getDataModel().addEvent(event);
        updateTeamCards();
    }

    /**
     * Home counterpart of onAwayYellowChosen: a yellow with only the home team id and no person,
     * then a marker refresh.
     */
    private void onHomeYellowChosen(DialogInterface dialogInterface, int i) {
        MatchEvent event = new MatchEvent(getDataModel().match.publicMatchId);
        event.publicTeamId = getDataModel().match.details.homeTeam.publicTeamId;
        event.setMatchEventType(MatchEventType.YELLOW);
        getDataModel().addEvent(event);
        updateTeamCards();
    }

    /**
     * Writes the same dialog text into every selected event, hides the keyboard for the text
     * field, then clears the selection and refreshes the list.
     */
    private void saveEventDescription(EditText finalDescription, DialogInterface dialogInterface, int i) {
        for (MatchEvent matchEvent : getSelectedEvents())
            matchEvent.eventDescription = finalDescription.getText().toString();
        getDataModel().hideKeyboard(finalDescription);
        getSelectedEvents().clear();
        updateEvents();
    }

    /**
     * Red cards require at least one staff member on either team, otherwise only_staff_can_get_red
     * is shown. With a manual non-empty selection every selected event that names a person must be
     * staff, whether or not it is typed. With an empty or automatic selection only untyped events
     * are checked. Both paths then record RED with the same code string.
     */
    private void onRedCardClicked(View view) {
        if ((getDataModel().homeTeamForm.matchFormTeamPersons.getStaff().size() +
                getDataModel().awayTeamForm.matchFormTeamPersons.getStaff().size()) > 0) {
            if (getSelectedEvents().size() != 0 && !getDataModel().isAutomaticSelection()) {
                for (MatchEvent selectedEvent: getSelectedEvents()) {
                    if (selectedEvent.personId != null) {
                        MatchFormTeamPerson player = getDataModel().getMatchEvents().findTeamPerson(selectedEvent, getDataModel().homeTeamForm.matchFormTeamPersons.matchFormTeamPersonList, getDataModel().awayTeamForm.matchFormTeamPersons.matchFormTeamPersonList);
                        if (!player.isStaff()) {
                            AlertUtil.showText(getActivity(), R.string.player_cannot_get_card, Style.ALERT);
                            return;
                        }
                    }
                }
                setMatchEvent(MatchEventType.RED, "AM-86");
            } else {
                if (getSelectedEvents().size() > 0) {
                    for (MatchEvent selectedEvent: getSelectedEvents()) {
                        if (selectedEvent.getMatchEventType() != null)
                            continue;
                        if (selectedEvent.personId != null) {
                            MatchFormTeamPerson player = getDataModel().getMatchEvents().findTeamPerson(selectedEvent, getDataModel().homeTeamForm.matchFormTeamPersons.matchFormTeamPersonList, getDataModel().awayTeamForm.matchFormTeamPersons.matchFormTeamPersonList);
                            if (!player.isStaff()) {
                                AlertUtil.showText(getActivity(), R.string.player_cannot_get_card, Style.ALERT);
                                return;
                            }
                        }
                    }
                }
                setMatchEvent(MatchEventType.RED, "AM-86");
            }
        } else
            AlertUtil.showText(getActivity(), R.string.only_staff_can_get_red, Style.ALERT);
    }

    /**
     * Each of these three handlers passes its own type and code string to setMatchEvent; no
     * selection checks are made here.
     */
    private void onUmv4Clicked(View view) {
        setMatchEvent(MatchEventType.UMV4, "AM-89");
    }

    private void onUmvClicked(View view) {
        setMatchEvent(MatchEventType.UMV, "AM-87");
    }

    private void onSumvClicked(View view) {
        setMatchEvent(MatchEventType.SUMV, "AM-88");
    }

    /**
     * Subtracts 1000 from the main clock's elapsed time and stops it, then shows the away timeout
     * clock reset to now and started. A TIMEOUT event carrying only the match and away team id
     * goes to addEvent, and the timeout button is swapped for its stop button.
     */
    private void startAwayTimeout(SLChronometer timeoutHome, TextView timeoutLabel, View timeout, View stopTimeout, View view) {
        clock.addElapsedTime(-1000);
        clock.stop();
        timeoutHome.setVisibility(View.VISIBLE);
        timeoutLabel.setVisibility(View.GONE);
        timeoutHome.resetBaseNow();
        timeoutHome.start();
        MatchEvent event = new MatchEvent(getDataModel().match.publicMatchId);
        event.publicTeamId = getDataModel().match.details.awayTeam.publicTeamId;
        event.setMatchEventType(MatchEventType.TIMEOUT);
        getDataModel().addEvent(event);
        timeout.setVisibility(View.GONE);
        stopTimeout.setVisibility(View.VISIBLE);
    }

    /**
     * Static so it needs no fragment state; it is also reached through performClick when the
     * timeout clock finishes, and restores the label and timeout button while hiding and stopping
     * the timeout clock.
     */
    public static void stopAwayTimeout(SLChronometer timeoutHome, TextView timeoutLabel, View timeout, View stopTimeout, View view) {
        timeoutHome.setVisibility(View.GONE);
        timeoutLabel.setVisibility(View.VISIBLE);
        timeoutHome.resetBaseNow();
        timeoutHome.stop();
        timeout.setVisibility(View.VISIBLE);
        stopTimeout.setVisibility(View.GONE);
    }

    /**
     * Home counterpart of startAwayTimeout: the same 1000 subtraction and stop of the main clock,
     * and a TIMEOUT event for the home team.
     */
    private void startHomeTimeout(SLChronometer timeoutHome, TextView timeoutLabel, View timeout, View stopTimeout, View view) {
        clock.addElapsedTime(-1000);
        clock.stop();
        timeoutHome.setVisibility(View.VISIBLE);
        timeoutLabel.setVisibility(View.GONE);
        timeoutHome.resetBaseNow();
        timeoutHome.start();
        MatchEvent event = new MatchEvent(getDataModel().match.publicMatchId);
        event.publicTeamId = getDataModel().match.details.homeTeam.publicTeamId;
        event.setMatchEventType(MatchEventType.TIMEOUT);
        getDataModel().addEvent(event);
        timeout.setVisibility(View.GONE);
        stopTimeout.setVisibility(View.VISIBLE);
    }

    /**
     * Home counterpart of stopAwayTimeout; it stops the clock before resetting its base, the
     * reverse of the away order.
     */
    public static void stopHomeTimeout(SLChronometer timeoutHome, TextView timeoutLabel, View timeout, View stopTimeout, View view) {
        timeoutHome.setVisibility(View.GONE);
        timeoutLabel.setVisibility(View.VISIBLE);
        timeoutHome.stop();
        timeoutHome.resetBaseNow();
        timeout.setVisibility(View.VISIBLE);
        stopTimeout.setVisibility(View.GONE);
    }

    /**
     * Deletion goes through the data model only when it is present. The list then scrolls to its
     * item count, one past the last position, and the selected-count label is rebuilt from the
     * selection after the delete.
     */
    public final void deleteSelectedEvents() {
        LiveInputFragment fragment = getDataModel();
        if (fragment != null)
            fragment.deleteUserSelectedEvents();
        ((RecyclerView)findViewById(R.id.match_events_list)).smoothScrollToPosition(((RecyclerView)findViewById(R.id.match_events_list)).getAdapter().getItemCount());
        ((TextView)findViewById(R.id.delete_text)).setText(getString(R.string.items_selected, String.valueOf(getSelectedEvents().size())));
    }

    /**
     * Pulses the scale animation only when the text actually changes, so refreshing unchanged
     * timeout counts does not animate.
     */
    private void setTextWithAnimation(TextView view, String text) {
        if (!view.getText().toString().equals(text))
            view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale));
        view.setText(text);
    }

    /**
     * Under Config.isNBB() each side shows "used/allowed" for the current period group. Period ids
     * 61/62 share 2, 63/64 share 3, and 73 to 77 allow 1 each within the current period alone; any
     * other id shows "0/0", and matchParts above 4 shows "-". For the other configuration it shows
     * plain match-wide timeout counts per team.
     */
    @Override
    public void updateTimeouts() {
        if (Config.isNBB()) {
            String leftHome = "-";
            String leftAway = "-";
            // With more than 4 match parts both labels stay at "-" and no counting is done.
            if (getDataModel().match.details.competitionDetails.matchParts > 4) {

            } else {
                // Reads getPeriod(), so periodIndex must point at a real period row.
                int periodId = getPeriod().periodId;

                int homeTimeouts = 0;
                int awayTimeouts = 0;
                int allowedHomeTimeouts = 0;
                int allowedAwayTimeouts = 0;

                // Counts from the whole event list by period id, so timeouts from both ids of a
                // pair add up; e.g. one home timeout in 61 and one in 62 shows "2/2".
                switch (periodId) {
                    case 61:
                    case 62:
                        allowedHomeTimeouts = 2;
                        allowedAwayTimeouts = 2;
                        for (MatchEvent matchEvent: getDataModel().getMatchEvents().matchEventList) {
                            if (matchEvent.getMatchEventType() == MatchEventType.TIMEOUT &&
                                    (Objects.equals(matchEvent.periodId, 61) || Objects.equals(matchEvent.periodId, 62))) {
                                if (Objects.equals(matchEvent.publicTeamId, getDataModel().match.details.homeTeam.publicTeamId))
                                    homeTimeouts++;
                                else
                                    awayTimeouts++;
                            }
                        }
                        break;
                    case 63:
                    case 64:
                        allowedHomeTimeouts = 3;
                        allowedAwayTimeouts = 3;
                        // Once any event in period 64 has an offset of at least playTime - 120
                        // (480 or more for playTime 600), a team with no timeouts counted so far
                        // drops to an allowance of 2. The check runs inside the loop, so it uses
                        // the counts reached at that point in list order and an allowance once
                        // lowered stays lowered.
                        boolean lastTimeouts = false;
                        for (MatchEvent matchEvent: getDataModel().getMatchEvents().matchEventList) {
                            if (Objects.equals(matchEvent.periodId, 64)) {
                                if (Integer.parseInt(matchEvent.offsetTime) >=
                                        getDataModel().match.findPeriod(matchEvent.periodId).playTime - 120)
                                    lastTimeouts = true;
                            }
                            if (matchEvent.getMatchEventType() == MatchEventType.TIMEOUT &&
                                    (Objects.equals(matchEvent.periodId, 63) || Objects.equals(matchEvent.periodId, 64))) {
                                if (Objects.equals(matchEvent.publicTeamId, getDataModel().match.details.homeTeam.publicTeamId))
                                    homeTimeouts++;
                                else
                                    awayTimeouts++;
                            }
                            if (lastTimeouts) {
                                if (homeTimeouts == 0)
                                    allowedHomeTimeouts = 2;
                                if (awayTimeouts == 0)
                                    allowedAwayTimeouts = 2;
                            }
                        }
                        break;
                    case 73:
                    case 74:
                    case 75:
                    case 76:
                    case 77:
                        // Here only timeouts whose period equals the current period count, so each
                        // of these periods starts again from "0/1".
                        allowedHomeTimeouts = 1;
                        allowedAwayTimeouts = 1;
                        for (MatchEvent matchEvent: getDataModel().getMatchEvents().matchEventList) {
                            if (matchEvent.getMatchEventType() == MatchEventType.TIMEOUT &&
                                    Objects.equals(matchEvent.periodId, getPeriod().periodId)) {
                                if (Objects.equals(matchEvent.publicTeamId, getDataModel().match.details.homeTeam.publicTeamId))
                                    homeTimeouts++;
                                else
                                    awayTimeouts++;
                            }
                        }
                        break;
                }
                // Example: one away timeout during period 63 shows "1/3" on the away label.
                leftHome = homeTimeouts + "/" + allowedHomeTimeouts;
                leftAway = awayTimeouts + "/" + allowedAwayTimeouts;
            }
            setTextWithAnimation(((TextView) findViewById(R.id.timeouts_home)), leftHome);
            setTextWithAnimation(((TextView) findViewById(R.id.timeouts_away)), leftAway);

        } else {
            // Any timeout whose team is not the home team is counted as away, across all periods.
            int homeTimeouts = 0;
            int awayTimeouts = 0;
            for (MatchEvent matchEvent: getDataModel().getMatchEvents().filterMatchEventsWithType(MatchEventType.TIMEOUT))
                if (Objects.equals(matchEvent.publicTeamId, getDataModel().match.details.homeTeam.publicTeamId))
                    homeTimeouts ++;
                else
                    awayTimeouts++;
            setTextWithAnimation(((TextView) findViewById(R.id.timeouts_home)), String.valueOf(homeTimeouts));
            setTextWithAnimation(((TextView) findViewById(R.id.timeouts_away)), String.valueOf(awayTimeouts));

        }
    }

    /**
     * Order matters: super.initUI runs first, periodIndex is fixed before getPeriod() is read, and
     * clock is assigned before its text is parsed into the edit fields. The main clock's direction
     * comes from the descendingClock preference in the GLOBAL shared preferences, defaulting to
     * true.
     */
    @Override
    public void initUI() {
        super.initUI();
        if (Config.isNBB())
            this.periodIndex = 0;
        keyboardView = (LiveKeyboardView) findViewById(R.id.keyboard);
        clock = (SLChronometer) findViewById(R.id.clock);
        clock.setCountDirection(getActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getBoolean("descendingClock", true));

        // Uses the starting period's playTime as the clock maximum; e.g. 540 gives "9", one minute
        // digit, while 600 gives two.
        int maxTime = getPeriod().playTime;
        clockDigits = String.valueOf(maxTime / 60).length();
        ((TextView)findViewById(R.id.clock_minutes)).setFilters(new InputFilter[] { new InputFilter.LengthFilter(clockDigits) });
        // The maximum is set before init so the clock is initialised against this period's length.
        clock.setMaxTime(maxTime);
        clock.init();

        View timeoutStopAway = findViewById(R.id.timeout_stop_away);
        View timeoutStopHome = findViewById(R.id.timeout_stop_home);
        SLChronometer timeoutClockAway = (SLChronometer) findViewById(R.id.timeout_clock_away);
        // Both timeout clocks get the flag value true, which also drives their finish callback
        // below.
        timeoutClockAway.setCountDirection(true);
        SLChronometer timeoutClockHome = (SLChronometer) findViewById(R.id.timeout_clock_home);
        timeoutClockHome.setCountDirection(true);

        // Shared by both timeout clocks: at a remaining time of 14 the clock pulses, and on finish
        // the matching stop button is clicked so the normal stop path runs. Any chronometer other
        // than the away one is treated as home.
        SLChronometer.OnChronometerTickListener chronometerTickListener = new SLChronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(SLChronometer chronometer) {
                if (chronometer.getRemainingTime() == 14) {
                    chronometer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale));
                }
            }

            @Override
            public void onChronometerFinished(SLChronometer chronometer) {
                if (chronometer == timeoutClockAway)
                    timeoutStopAway.performClick();
                else
                    timeoutStopHome.performClick();
            }
        };

        timeoutClockAway.setOnChronometerTickListener(chronometerTickListener);
        timeoutClockHome.setOnChronometerTickListener(chronometerTickListener);

        TextView timeoutLabelAway = (TextView) findViewById(R.id.timeouts_away);
        TextView timeoutLabelHome = (TextView) findViewById(R.id.timeouts_home);

        View editClock = findViewById(R.id.edit_clock);
        View approveClock = findViewById(R.id.approve_clock);
        View backToAutomaticClock = findViewById(R.id.back_to_automatic);
        View timeoutAway = findViewById(R.id.timeout_away);
        View timeoutHome = findViewById(R.id.timeout_home);
        TextView period = (TextView) findViewById(R.id.period);
        TextView clockText = (TextView) findViewById(R.id.clock_text);
        View clockEditContainer = findViewById(R.id.clock_edit_container);
        EditText clockMinutes = (EditText) findViewById(R.id.clock_minutes);
        EditText clockSeconds = (EditText) findViewById(R.id.clock_seconds);
        Spinner periodSpinner = (Spinner) findViewById(R.id.period_edit);

        // Initialize edit clock state
        try {
            clockMinutes.setText(getMinutesString(clock));
            clockSeconds.setText(getSecondsString(clock));
        } catch (Exception e) { LOGGER.log(Level.SEVERE, "", e); }
        // Opening the editor prefills from savedClockState when present and switches the views
        // into edit mode.
        editClock.setOnClickListener(view -> restoreClockState(
                        clockMinutes,
                        clockSeconds,
                        clockText,
                        editClock,
                        approveClock,
                        backToAutomaticClock,
                        periodSpinner,
                        period,
                        clockEditContainer,
                        view));
        // On focus loss an empty minutes field becomes "0" and a short seconds field is
        // zero-padded, so approveClockEdit receives both parts.
        clockMinutes.setOnFocusChangeListener((view, focused) -> fillEmptyWithZero(clockMinutes, view, focused));
        // Registers each field with the custom keyboard together with a callback that clicks the
        // approve button, so confirming from the keyboard runs the same path as the button.
        keyboardView.registerEditText(clockMinutes, approveClock::performClick);
        clockSeconds.setOnFocusChangeListener((view, focused) -> padToTwoDigits(clockSeconds, view, focused));
        keyboardView.registerEditText(clockSeconds, approveClock::performClick);
        // Moves focus to seconds once the minutes text reaches clockDigits characters; with 2
        // digits, typing "1" then "2" jumps to seconds, and the length filter stops further input.
        clockMinutes.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == getClockDigits(LiveInputConsoleFragment.this))
                    clockSeconds.requestFocus();
            }
        });
        periodSpinner.setAdapter(periodAdapter);
        // periodIndex is updated before anything else, even for the match-status row. A real
        // period reloads the clock with its playTime and refreshes the fields and, under
        // Config.isNBB(), the timeouts. The final row is first validated, then the spinner goes
        // back to the last real period while a confirmation dialog asks whether to leave.
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int index, long l) {
                int oldPeriodIndex = getPeriodIndex(LiveInputConsoleFragment.this);
                setPeriodIndex(LiveInputConsoleFragment.this, index);
                if (index != (getPeriodAdapter(LiveInputConsoleFragment.this).getCount() - 1)) {
                    period.setText(getPeriod().description);
                    getClock(LiveInputConsoleFragment.this).setMaxTime(getPeriod().playTime);
                    getClock(LiveInputConsoleFragment.this).init();
                    try {
                        clockMinutes.setText(getMinutesText(LiveInputConsoleFragment.this, getClock(LiveInputConsoleFragment.this)));
                        clockSeconds.setText(getSecondsText(LiveInputConsoleFragment.this, getClock(LiveInputConsoleFragment.this)));
                    } catch (Exception e) {
                    }
                    if (Config.isNBB())
                        updateTimeouts();
                } else {
                    // The coach rule is checked first, so its dialog wins; only when it passes is
                    // the list scanned for incomplete events. Either failure reselects the
                    // previous position and ends there.
                    if (LiveInputConsoleFragment.isCoachRuleViolated(LiveInputConsoleFragment.this) ||
                            incorrectEvents(R.string.cannot_go_to_match_status)) {
                        periodSpinner.setSelection(oldPeriodIndex, true);
                        return;
                    }
                    // index - 1 is the last real period, so the spinner never stays on the
                    // match-status row.
                    periodSpinner.setSelection(index - 1, true);
                    new AlertDialog.Builder(getActivity())
                            .setCancelable(false)
                            .setTitle(R.string.to_match_status)
                            .setMessage(getString(getDataModel().isDemo() ? R.string.to_match_status_message_demo : R.string.to_match_status_message))
                            .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                // In demo mode confirming calls forceBack instead of opening match
                                // status.
                                if (getDataModel().isDemo())
                                    getDataModel().forceBack();
                                else
                                    getDataModel().goToMatchStatus();
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .create()
                            .show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView adapterView) {
            }
        });
        // Applies the starting periodIndex to the spinner after the listener is attached.
        periodSpinner.setSelection(periodIndex);
        // Tapping either field makes both focusable and focuses the tapped one; approveClockEdit
        // removes focusability again.
        clockMinutes.setOnClickListener(view -> focusMinutesField(clockMinutes, clockSeconds, view));
        clockSeconds.setOnClickListener(view -> focusSecondsField(clockMinutes, clockSeconds, view));
        approveClock.setOnClickListener(view -> approveClockEdit(clockMinutes, clockSeconds, periodSpinner, view));
        // The back_to_automatic button sets automaticClock to true through enableManualClock.
        backToAutomaticClock.setOnClickListener(this::enableManualClock);

        // Each timeout button and its stop button get the same four views, so start and stop swap
        // the same pair of buttons.
        timeoutHome.setOnClickListener(view -> startHomeTimeout(timeoutClockHome, timeoutLabelHome, timeoutHome, timeoutStopHome, view));
        timeoutStopHome.setOnClickListener(view -> stopHomeTimeout(timeoutClockHome, timeoutLabelHome, timeoutHome, timeoutStopHome, view));
        timeoutAway.setOnClickListener(view -> startAwayTimeout(timeoutClockAway, timeoutLabelAway, timeoutAway, timeoutStopAway, view));
        timeoutStopAway.setOnClickListener(view -> stopAwayTimeout(timeoutClockAway, timeoutLabelAway, timeoutAway, timeoutStopAway, view));

        // Only one action set is bound; when neither Config flag is set, the action buttons get no
        // listeners here.
        if (Config.isKNZB())
            bindKnzbActions();
        else if (Config.isNBB())
            bindNbbActions();

        // Sync, delete and notes act on the current selection; flipCard controls when sync and
        // notes are visible.
        findViewById(R.id.sync_button).setOnClickListener(this::syncSelectedEvents);
        findViewById(R.id.delete_button).setOnClickListener(this::onDeleteClicked);

        findViewById(R.id.notes_button).setOnClickListener(this::showCommentsDialog);
    }

    /**
     * Like the other plain action handlers, this records its type with no code string through
     * addEventOfType.
     */
    private void onSEventClicked(View view) {
        addEventOfType(MatchEventType.S);
    }

    private void onInjuryClicked(View view) {
        addEventOfType(MatchEventType.INJURY);
    }

    private void onU20sClicked(View view) {
        addEventOfType(MatchEventType.U20S);
    }

    private void onU20Clicked(View view) {
        addEventOfType(MatchEventType.U20);
    }

    private void onOwnGoalClicked(View view) {
        addEventOfType(MatchEventType.OWN_GOAL);
    }

    private void onGoalClicked(View view) {
        addEventOfType(MatchEventType.GOAL);
    }

    /**
     * Plain event types carry no code string; the card handlers call setMatchEvent directly to
     * pass one.
     */
    public final void addEventOfType(MatchEventType matchEventType) {
        setMatchEvent(matchEventType, null);
    }

    /**
     * Stores the flag, but every visibility except back_to_automatic follows automaticClock.
     * back_to_automatic shows only while the editor is open and the flag is true.
     */
    public void updateClockEditState(boolean clockEditable) {
        this.clockEditable = clockEditable;
        findViewById(R.id.clock_text).setVisibility(automaticClock ? View.VISIBLE : View.GONE);
        findViewById(R.id.edit_clock).setVisibility(automaticClock ? View.VISIBLE : View.GONE);
        findViewById(R.id.approve_clock).setVisibility(automaticClock ? View.GONE : View.VISIBLE);
        findViewById(R.id.period_edit).setVisibility(automaticClock ? View.GONE : View.VISIBLE);
        findViewById(R.id.period).setVisibility(automaticClock ? View.VISIBLE : View.GONE);
        findViewById(R.id.clock_edit_container).setVisibility(automaticClock ? View.GONE : View.VISIBLE);
        findViewById(R.id.back_to_automatic).setVisibility(!automaticClock && clockEditable ? View.VISIBLE : View.GONE);
    }

    /**
     * Precondition: at least one event is selected, since the first one's description prefills the
     * field; flipCard shows notes_button only when exactly one event is selected. Confirming
     * writes the text into all selected events.
     */
    private void showCommentsDialog(View view) {
        View view1 = getLayoutInflater().inflate(R.layout.dialog_comments, null);
        EditText finalDescription = (EditText) view1.findViewById(R.id.text);
        if (!TextUtils.isEmpty(getSelectedEvents().get(0).eventDescription))
            finalDescription.setText(getSelectedEvents().get(0).eventDescription);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.comments)
                .setView(view1)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> saveEventDescription(finalDescription, dialogInterface, i));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Delegates so the delete button and other callers share one path through
     * deleteSelectedEvents.
     */
    private void onDeleteClicked(View view) {
        deleteSelectedEvents();
    }

    /**
     * After the data model applies the offset, the list scrolls to the last event in list order
     * with that offset and period, found by searching backwards; nothing happens when the data
     * model is null.
     */
    public final void setOffsetTime(int offsetTime, MatchPeriod period) {
        LiveInputFragment fragment = getDataModel();
        if (fragment != null) {
            fragment.setOffsetTime(offsetTime, period);

            // Scroll to the last event at this offset time.
            for (int i = getDataModel().getMatchEvents().matchEventList.size() - 1; i >= 0; i--) {
                MatchEventEntity matchEvent = getDataModel().getMatchEvents().matchEventList.get(i);
                if (matchEvent.offsetTime.equals(String.valueOf(offsetTime)) && matchEvent.periodId.equals(period.periodId)) {
                    RecyclerView matchEvents = (RecyclerView) findViewById(R.id.match_events_list);
                    matchEvents.smoothScrollToPosition(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns null when periodIndex points at the trailing match-status row.
     */
    public MatchPeriod getPeriod() {
        return (MatchPeriod) periodAdapter.getItem(periodIndex);
    }

    /**
     * Locks both fields against focus so later taps go through their click listeners, takes the
     * period from the spinner, and sets the clock from the typed text. It then passes the clock's
     * offset and the period to setOffsetTime, adds 1000 to the elapsed time and shows the clock's
     * own text again. A NumberFormatException shows invalid_seconds; any other exception is
     * ignored.
     */
    private void approveClockEdit(EditText clockMinutes, EditText clockSeconds, Spinner periodSpinner, View view) {
        keyboardView.hideCustomKeyboard();
        clockMinutes.setFocusableInTouchMode(false);
        clockMinutes.setFocusable(false);
        clockSeconds.setFocusableInTouchMode(false);
        clockSeconds.setFocusable(false);
        clockMinutes.clearFocus();
        clockSeconds.clearFocus();
        periodIndex = periodSpinner.getSelectedItemPosition();
        try {
            clock.setElapsedTime(clockMinutes.getText().toString(), clockSeconds.getText().toString());
            setOffsetTime(clock.getCurrentOffsetTime(), getPeriod());
            clock.addElapsedTime(1000);
            clockMinutes.setText(getMinutesString(clock));
            clockSeconds.setText(getSecondsString(clock));
        } catch (NumberFormatException e) {
            LOGGER.log(Level.SEVERE, "", e);
            AlertUtil.showText(getActivity(), R.string.invalid_seconds, Style.ALERT);
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the current clockEditable and only flips automaticClock, so the display switches back
     * to the clock text and edit button.
     */
    private void enableManualClock(View view) {
        automaticClock = true;
        updateClockEditState(clockEditable);
    }


    /**
     * Both fields are made focusable, not only seconds, so the user can move between them after
     * the tap.
     */
    public static void focusSecondsField(EditText clockMinutes, EditText clockSeconds, View view) {
        clockMinutes.setFocusableInTouchMode(true);
        clockMinutes.setFocusable(true);
        clockSeconds.setFocusableInTouchMode(true);
        clockSeconds.setFocusable(true);
        clockSeconds.requestFocus();
    }

    /**
     * Same as focusSecondsField except that minutes receives focus.
     */
    public static void focusMinutesField(EditText clockMinutes, EditText clockSeconds, View view) {
        clockMinutes.setFocusableInTouchMode(true);
        clockMinutes.setFocusable(true);
        clockSeconds.setFocusableInTouchMode(true);
        clockSeconds.setFocusable(true);
        clockMinutes.requestFocus();
    }

    /**
     * Runs on focus loss only: "" becomes "00", "5" becomes "05", and two or more characters are
     * kept as they are.
     */
    public static void padToTwoDigits(EditText clockSeconds, View view, boolean focused) {
        if (!focused)
            clockSeconds.setText(clockSeconds.getText().length() < 2 ? (clockSeconds.getText().length() < 1 ? "00" : "0" + clockSeconds.getText()) : clockSeconds.getText());
    }

    /**
     * On focus loss an empty minutes field becomes "0"; any other text is kept.
     */
    public static void fillEmptyWithZero(EditText clockMinutes, View view, boolean focused) {
        if (!focused)
            clockMinutes.setText(clockMinutes.getText().length() < 1 ? "0" : clockMinutes.getText());
    }

    /**
     * With a saved bundle the fields are filled from it, seconds padded so 7 becomes "07". The
     * spinner row is the first whose count of play periods up to and including it equals the
     * bundle's periodId; for rows [P1, break, P2] and periodId 2 that is index 2. Without a match
     * periodIndex stays as it was. Either way the editor is shown and automaticClock becomes
     * false.
     */
    private void restoreClockState(EditText clockMinutes, EditText clockSeconds, TextView clockText, View editClock, View approveClock, View backToAutomatic, Spinner periodSpinner, TextView period, View clockEditContainer, View view) {
        // Only restore when we have a bundle, otherwise just edit
        if (savedClockState != null) {
            clockMinutes.setText(String.valueOf(savedClockState.getInt("clockMinutes", 0)));
            clockSeconds.setText(savedClockState.getInt("clockSeconds", 0) < 10 ? "0" + savedClockState.getInt("clockSeconds", 0) : String.valueOf(savedClockState.getInt("clockSeconds", 0)));
            int regularPeriodIndex = 0;
            for (int i = 0; i < (periodAdapter.getCount() - 1); i++) {
                MatchPeriod period1 = (MatchPeriod) periodAdapter.getItem(i);
                if (period1.isPlayPeriod)
                    regularPeriodIndex++;
                if (regularPeriodIndex == savedClockState.getInt("periodId")) {
                    periodIndex = i;
                    break;
                }
            }
        }
        // These visibility settings mirror updateClockEditState with automaticClock false.
        clockText.setVisibility(View.GONE);
        editClock.setVisibility(View.GONE);
        approveClock.setVisibility(View.VISIBLE);
        backToAutomatic.setVisibility(clockEditable ? View.VISIBLE : View.GONE);
        periodSpinner.setVisibility(View.VISIBLE);
        periodSpinner.setSelection(periodIndex);
        period.setVisibility(View.GONE);
        clockEditContainer.setVisibility(View.VISIBLE);
        automaticClock = false;
    }

    /**
     * Binds action_1 to action_11 (action_10 and action_11 included); RED and YELLOW go through
     * the card handlers with their staff checks, the rest through plain typed events.
     */
    public final void bindKnzbActions() {
        findViewById(R.id.action_1).setOnClickListener(this::onGoalClicked);
        findViewById(R.id.action_10).setOnClickListener(this::onOwnGoalClicked);

        findViewById(R.id.action_3).setOnClickListener(this::onSEventClicked);
        findViewById(R.id.action_11).setOnClickListener(this::onInjuryClicked);

        findViewById(R.id.action_6).setOnClickListener(this::onSumvClicked);
        findViewById(R.id.action_5).setOnClickListener(this::onUmvClicked);
        findViewById(R.id.action_7).setOnClickListener(this::onUmv4Clicked);

        findViewById(R.id.action_2).setOnClickListener(this::onU20Clicked);
        findViewById(R.id.action_4).setOnClickListener(this::onU20sClicked);

        findViewById(R.id.action_9).setOnClickListener(this::onRedCardClicked);
        findViewById(R.id.action_8).setOnClickListener(this::onCardButtonClicked);
    }

    /**
     * Binds action_1 to action_15, reusing several ids that bindKnzbActions gives different
     * meanings, so only one of the two methods should run for a layout.
     */
    public final void bindNbbActions() {
        findViewById(R.id.action_1).setOnClickListener(this::onFailedFreeThrowClicked);
        findViewById(R.id.action_2).setOnClickListener(this::onPersonalFoulClicked);
        findViewById(R.id.action_3).setOnClickListener(this::onTechnicalFoulClicked);
        findViewById(R.id.action_4).setOnClickListener(this::onFreeThrowClicked);
        findViewById(R.id.action_5).setOnClickListener(this::onPersonalFoul1Clicked);
        findViewById(R.id.action_6).setOnClickListener(this::onTechnicalFoulCoachClicked);
        findViewById(R.id.action_7).setOnClickListener(this::onTwoPointsClicked);
        findViewById(R.id.action_8).setOnClickListener(this::onPersonalFoul2Clicked);
        findViewById(R.id.action_9).setOnClickListener(this::onTechnicalFoulBenchClicked);
        findViewById(R.id.action_10).setOnClickListener(this::onThreePointsClicked);
        findViewById(R.id.action_11).setOnClickListener(this::onPersonalFoul3Clicked);
        findViewById(R.id.action_12).setOnClickListener(this::onTechnicalFoulBench2Clicked);
        findViewById(R.id.action_13).setOnClickListener(this::onRedAmDClicked);
        findViewById(R.id.action_14).setOnClickListener(this::onRedAmFClicked);
        findViewById(R.id.action_15).setOnClickListener(this::onUnsportsmanLikeConductClicked);
    }

    private void onUnsportsmanLikeConductClicked(View view) {
        addEventOfType(MatchEventType.UNSPORTSMAN_LIKE_CONDUCT);
    }

    /**
     * Both red handlers record RED and differ only in the code string passed to setMatchEvent.
     */
    private void onRedAmDClicked(View view) {
        setMatchEvent(MatchEventType.RED, "AM-D");
    }

    private void onRedAmFClicked(View view) {
        setMatchEvent(MatchEventType.RED, "AM-F");
    }

    private void onPersonalFoul1Clicked(View view) {
        addEventOfType(MatchEventType.PERSONAL_FOUL_1);
    }

    private void onPersonalFoul2Clicked(View view) {
        addEventOfType(MatchEventType.PERSONAL_FOUL_2);
    }

    private void onPersonalFoul3Clicked(View view) {
        addEventOfType(MatchEventType.PERSONAL_FOUL_3);
    }

    private void onTechnicalFoulBench2Clicked(View view) {
        addEventOfType(MatchEventType.TECHNICAL_FOUL_BENCH_2);
    }

    private void onTwoPointsClicked(View view) {
        addEventOfType(MatchEventType.TWO_POINTS);
    }

    private void onFreeThrowClicked(View view) {
        addEventOfType(MatchEventType.FREE_THROW);
    }

    private void onPersonalFoulClicked(View view) {
        addEventOfType(MatchEventType.PERSONAL_FOUL);
    }

    private void onFailedFreeThrowClicked(View view) {
        addEventOfType(MatchEventType.FAILED_FREE_THROW);
    }

    private void onThreePointsClicked(View view) {
        addEventOfType(MatchEventType.THREE_POINTS);
    }

    private void onTechnicalFoulClicked(View view) {
        addEventOfType(MatchEventType.TECHNICAL_FOUL);
    }

    private void onTechnicalFoulCoachClicked(View view) {
        addEventOfType(MatchEventType.TECHNICAL_FOUL_COACH);
    }

    private void onTechnicalFoulBenchClicked(View view) {
        addEventOfType(MatchEventType.TECHNICAL_FOUL_BENCH);
    }

    /**
     * Every call goes through getDataModel(), and the methods here add to, remove from and clear
     * the returned list, so it is the selection state that all selection logic shares.
     */
    public final List<MatchEvent> getSelectedEvents() {
        return getDataModel().getSelectedEvents();
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_live_input_console;
    }

    /**
     * After the base refresh, the hint text shows when nothing is selected and the action row when
     * something is, and the count label is rebuilt.
     */
    @Override
    public void updateEvents() {
        super.updateEvents();
        findViewById(R.id.action_text).setVisibility(getSelectedEvents().size() == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.action_row).setVisibility(getSelectedEvents().size() != 0 ? View.VISIBLE : View.GONE);
        ((TextView)findViewById(R.id.delete_text)).setText(getString(R.string.items_selected, String.valueOf(getSelectedEvents().size())));
    }

    /**
     * Remaining penalty = the type's penalty time minus the seconds played since the event, each
     * position being the sum of earlier play periods' playTime plus the offset. E.g. periods P1
     * (600), break, P2: an event at 550 in P1 with penalty 120 sits at 550, the clock at 30 in P2
     * at 630, so 80 have passed and 40 remain.
     */
    public int computePenaltyTime(MatchEvent matchEvent) {
        int homeOffset = getOffsetOfPeriod(matchEvent.periodId) + Integer.parseInt(matchEvent.offsetTime);
        int nowOffset = getOffsetOfPeriod(getPeriod().periodId) + getCurrentOffsetTime();
        int timePassed = nowOffset - homeOffset;
        return matchEvent.getMatchEventType().getPenaltyTime() - timePassed;
    }

    /**
     * In a play period the clock's offset is used. Otherwise it walks back from periodIndex to the
     * nearest play period and returns that period's full playTime, treating a break as the end of
     * the last played period, and returns 0 if none precedes it.
     */
    public int getCurrentOffsetTime() {
        if (getPeriod().isPlayPeriod)
            return clock.getCurrentOffsetTime();
        else for (int i = periodIndex; i >= 0; i--) {
                MatchPeriodEntity period = (MatchPeriod) periodAdapter.getItem(i);
                if (period.isPlayPeriod)
                    return period.playTime;
            }
        return 0;
    }

    /**
     * Sums the playTime of play periods that come before the one with the given id; e.g. with P1
     * (600), break, P2 the result for P2 is 600. An id not found yields the total of all play
     * periods.
     */
    public final int getOffsetOfPeriod(Integer periodId) {
        int tempOffset = 0;
        for (MatchPeriod matchPeriod: getDataModel().match.matchPeriodList) {
            if (matchPeriod.periodId.equals(periodId))
                return tempOffset;
            else if (matchPeriod.isPlayPeriod)
                tempOffset += matchPeriod.playTime;
        }
        return tempOffset;
    }

    /**
     * Returns everything after the first colon, e.g. "07:05" gives "05"; text without a colon is
     * returned whole.
     */
    public final String getSecondsString(SLChronometer clock) {
        String time = clock.getText().toString();
        return time.substring(time.indexOf(":") + 1);
    }

    /**
     * Drops leading zeros through int parsing, so "07:05" gives "7"; text without a colon or with
     * a non-numeric part throws, which initUI and the spinner listener catch.
     */
    public final String getMinutesString(SLChronometer clock) {
        String time = clock.getText().toString();
        return String.valueOf(Integer.parseInt(time.substring(0, time.indexOf(":"))));
    }

    /**
     * Counts incomplete events and scrolls to the first one. If there are any, it clears the
     * selection, refreshes, and shows a dialog under the given title using the singular or plural
     * message with the count (e.g. 3 gives incomplete_matchevent with 3), then returns true so the
     * caller stops.
     */
    public boolean incorrectEvents(int title) {
        int count = 0;
        MatchEvent firstEvent = null;
        for (MatchEvent matchEvent: getDataModel().getMatchEvents().matchEventList)
            if (matchEvent.isIncomplete()) {
                count++;
                if (count == 1) {
                    firstEvent = matchEvent;
                    scrollTo(matchEvent);
                }
            }
        if (firstEvent != null) {
            scrollTo(firstEvent);
        }
        if (count > 0) {
            getDataModel().getSelectedEvents().clear();
            updateEvents();
            new AlertDialog.Builder(getActivity())
                    .setCancelable(true)
                    .setTitle(title)
                    .setMessage(getString(count == 1 ? R.string.incomplete_matchevent_one : R.string.incomplete_matchevent, count))
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
            return true;
        }
        return false;
    }

    /**
     * Static accessor read by the minutes TextWatcher in initUI.
     */
    public static int getClockDigits(LiveInputConsoleFragment fragment) {
        return fragment.clockDigits;
    }

    public boolean isAutomatic() {
        return automaticClock;
    }

    /**
     * Only assigns the field; the views change only after updateClockEditState runs.
     */
    public void setAutomatic(boolean b) {
        automaticClock = b;
    }

    /**
     * When a saved bundle exists, the score views turn the primary colour if its homeScore or
     * awayScore (0 when missing) differs from the data model's current score, and return to the
     * normal colour when both match. Without an attached activity the colours are left alone.
     */
    @Override
    public void updateScore() {
        super.updateScore();
        if (savedClockState != null) {
            boolean inSync = savedClockState.getInt("homeScore", 0) == getDataModel().getScore(true) &&
                    savedClockState.getInt("awayScore", 0) == getDataModel().getScore(false);
            Context context = getActivity();
            if (context != null) {
                int textColor = context.getResources().getColor(inSync ? R.color.text_primary : R.color.primary);
                ((TextView) findViewById(R.id.home_score)).setTextColor(textColor);
                ((TextView) findViewById(R.id.vs)).setTextColor(textColor);
                ((TextView) findViewById(R.id.away_score)).setTextColor(textColor);

            }
        }
    }

    /**
     * Stores the bundle, sets the clock direction from isDescending and shows the saved time as
     * minutes:seconds with padded seconds, e.g. 9 and 5 give "9:05". The period is looked up
     * 1-based from "period" (default 1) in matchPeriodList(true, true), and the time turns the
     * primary colour when it exceeds playTime, e.g. 10:01 (601) against 600. Lookup failures leave
     * the period text and colour unchanged; updateScore then recolours the scores against the new
     * bundle.
     */
    public void applyClockBundle(Bundle bundle) {
        savedClockState = bundle;
        clock.setCountDirection(bundle.getBoolean("isDescending"));
        TextView clockText = (TextView) getRoot().findViewById(R.id.clock_text);
        TextView period = (TextView) getRoot().findViewById(R.id.period);
        clockText.setText(bundle.getInt("clockMinutes", 0) + ":" + (bundle.getInt("clockSeconds", 0) < 10 ? "0" + bundle.getInt("clockSeconds", 0) : bundle.getInt("clockSeconds", 0)));
        try {
            MatchPeriod period1 = (MatchPeriod) getDataModel().match.matchPeriodList(true, true).get(bundle.getInt("period", 1) - 1);
            period.setText(period1.description);
            boolean correctTime = period1.playTime >= (bundle.getInt("clockMinutes", 0) * 60 + bundle.getInt("clockSeconds", 0));
            clockText.setTextColor(getResources().getColor(correctTime ? R.color.text_primary : R.color.primary));
        } catch (Exception e) {
        }
        updateScore();
    }

    public LiveKeyboardView getKeyboard() {
        return keyboardView;
    }

    /**
     * Static accessors used by the spinner listener in initUI to reach this fragment's clock,
     * index, adapter and time strings.
     */
    public static SLChronometer getClock(LiveInputConsoleFragment fragment) {
        return fragment.clock;
    }

    public static int getPeriodIndex(LiveInputConsoleFragment fragment) {
        return fragment.periodIndex;
    }

    public static void setPeriodIndex(LiveInputConsoleFragment fragment, int i) {
        fragment.periodIndex = i;
    }

    public static BaseAdapter getPeriodAdapter(LiveInputConsoleFragment fragment) {
        return fragment.periodAdapter;
    }

    public static String getSecondsText(LiveInputConsoleFragment fragment, SLChronometer clock) {
        return fragment.getSecondsString(clock);
    }
    public static String getMinutesText(LiveInputConsoleFragment fragment, SLChronometer clock) {
        return fragment.getMinutesString(clock);
    }

    /**
     * Static wrapper used by the spinner listener; the dialog, if any, is shown inside
     * hasCoachRuleViolation.
     */
    public static boolean isCoachRuleViolated(LiveInputConsoleFragment liveInputConsoleFragment) {
        return liveInputConsoleFragment.hasCoachRuleViolation();
    }

    /**
     * Under Config.isNBB() it checks bench and coach technical fouls and shows its own dialog
     * before returning true at the first violation. The violations are: a staff member whose
     * function is not COACH, a team whose coach tally passes 3 (the fourth counted foul), or,
     * after the loop, a team with a non-coach event while its coach tally is below 3. E.g. two
     * coach fouls plus one non-coach event for home fails the final check. With the other
     * configuration it always returns false.
     */
    public final boolean hasCoachRuleViolation() {
        if (Config.isNBB()) {
            int homeTechnicalFouls = 0;
            int awayTechnicalFouls = 0;

            boolean hasHomeNormal = false;
            boolean hasAwayNormal = false;

            for (MatchEvent matchEvent: getDataModel().getMatchEvents().matchEventList) {
                if (matchEvent.getMatchEventType() == MatchEventType.TECHNICAL_FOUL_BENCH ||
                        matchEvent.getMatchEventType() == MatchEventType.TECHNICAL_FOUL_COACH) {
                    // Any team id other than the home team's is treated as away for these tallies.
                    boolean home = matchEvent.publicTeamId.equals(getDataModel().match.details.homeTeam.publicTeamId);
                    MatchFormTeamPerson person = getDataModel().getMatchEvents().findTeamPerson(matchEvent, getDataModel().homeTeamForm.matchFormTeamPersons.matchFormTeamPersonList, getDataModel().awayTeamForm.matchFormTeamPersons.matchFormTeamPersonList);
                    if (person.isStaff() && !Objects.equals(person.teamPersonFunction.functionId, "COACH")) {
                        new AlertDialog.Builder(getActivity())
                                .setCancelable(true)
                                .setTitle(R.string.cannot_go_to_match_status)
                                .setMessage(R.string.illegal_event_coach)
                                .setPositiveButton(R.string.ok, null)
                                .create().show();
                        return true;
                    }
                    // Staff who are not coaches have already returned above, so events reaching
                    // the else branch belong to persons whose function is not COACH and who are
                    // not staff.
                    if (Objects.equals(person.teamPersonFunction.functionId, "COACH")) {
                        if (home)
                            homeTechnicalFouls++;
                        else
                            awayTechnicalFouls++;
                    } else {
                        if (home)
                            hasHomeNormal = true;
                        else
                            hasAwayNormal = true;
                    }
                    // Checks only the tally of the event's own team, right after it changes, so
                    // the limit is caught at the event that pushes it past 3.
                    int technicalFouls = home ? homeTechnicalFouls : awayTechnicalFouls;
                    if (technicalFouls > 3) {
                        new AlertDialog.Builder(getActivity())
                                .setCancelable(true)
                                .setTitle(R.string.cannot_go_to_match_status)
                                .setMessage(R.string.illegal_event_coach)
                                .setPositiveButton(R.string.ok, null)
                                .create().show();
                        return true;
                    }
                }
            }
            // Runs once all events have been counted, so the coach tallies are final totals at
            // this point.
            if ((hasHomeNormal && homeTechnicalFouls < 3) || (hasAwayNormal && awayTechnicalFouls < 3)) {
                new AlertDialog.Builder(getActivity())
                        .setCancelable(true)
                        .setTitle(R.string.cannot_go_to_match_status)
                        .setMessage(R.string.illegal_event_coach)
                        .setPositiveButton(R.string.ok, null)
                        .create().show();
                return true;
            }
        }
        return false;
    }

    /**
     * For Config.isKNZB(), a yellow with no person is a team card, and each team's marker shows
     * when one exists; team ids matching neither team are ignored. For Config.isNBB() it asks the
     * period spinner to redraw, which reruns the fault counting in getView along with its alerts.
     */
    @Override
    public void updateTeamCards() {

        if (Config.isKNZB()) {
            boolean home = false, away = false;

            for (MatchEvent matchEvent : getDataModel().getMatchEvents().filterMatchEventsWithType(MatchEventType.YELLOW)) {
                if (matchEvent.personId == null) { // Team card
                    if (getDataModel().match.details.homeTeam.publicTeamId.equals(matchEvent.publicTeamId)) {
                        home = true;
                    } else if (getDataModel().match.details.awayTeam.publicTeamId.equals(matchEvent.publicTeamId)) {
                        away = true;
                    }
                }
            }
            findViewById(R.id.home_yellow).setVisibility(home ? View.VISIBLE : View.GONE);
            findViewById(R.id.away_yellow).setVisibility(away ? View.VISIBLE : View.GONE);
        } else if (Config.isNBB()) {
            periodAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills a recycled row: the view model gets the per-part length duration / matchParts (integer
     * division, e.g. 32 / 4 = 8) and half the extra time, or 0 when extraTime is null. The penalty
     * and fault views are reset to GONE first so a reused row does not keep the previous event's
     * state.
     */
    @Override
    public void bindEventViewHolder(MatchEventLiveViewHolder holder, MatchEvent item) {
        View shirt = holder.itemView.findViewById(R.id.shirt_number);
        View back = holder.itemView.findViewById(R.id.back);
        View front = holder.itemView.findViewById(R.id.person);
        holder.fillWith(new MatchEventLiveViewModel(this, item,
                getDataModel().getMatchEvents().matchEventList,
                getDataModel().match.findPeriod(item.periodId),
                getDataModel().homeTeamForm.matchFormTeamPersons.matchFormTeamPersonList, getDataModel().awayTeamForm.matchFormTeamPersons.matchFormTeamPersonList,
                getDataModel().match.details.homeTeam, getDataModel().match.details.awayTeam,
                getDataModel().match.details.competitionDetails.duration / getDataModel().match.details.competitionDetails.matchParts,
                getDataModel().match.details.competitionDetails.extraTime == null ? 0 : getDataModel().match.details.competitionDetails.extraTime / 2));

        // Every tap toggles this event's selection and flips the row between the shirt and back
        // views.
        holder.itemView.setOnClickListener(view -> toggleEventSelection(item, front, shirt, back, view));
        holder.itemView.findViewById(R.id.penalty_container).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.faults_flag).setVisibility(View.GONE);
        if (item.getMatchEventType() != null) {
            // Shown only for types with a positive penalty time and a known period. The end time
            // is formatted only when the end period is a play period; otherwise the time is blank
            // and only the period description appears.
            if (item.getMatchEventType().getPenaltyTime() > 0 && item.periodId != null) {
                holder.itemView.findViewById(R.id.penalty_container).setVisibility(View.VISIBLE);
                MatchPeriodEntity endPeriod = findPenaltyPeriod(item);
                ((TextView) holder.itemView.findViewById(R.id.penalty_time)).setText(endPeriod.isPlayPeriod ? getDataModel().getFormattedTime(getPenaltyTimeInPeriod(item), endPeriod.playTime) : "");
                ((TextView) holder.itemView.findViewById(R.id.penalty_period)).setText(endPeriod.description);
            }
            switch (item.getMatchEventType()) {
                case PERSONAL_FOUL:
                case PERSONAL_FOUL_1:
                case PERSONAL_FOUL_2:
                case PERSONAL_FOUL_3:
                case TECHNICAL_FOUL:
                case TECHNICAL_FOUL_BENCH:
                case TECHNICAL_FOUL_COACH:
                case UNSPORTSMAN_LIKE_CONDUCT:
                case U20:
                case U20S:
                case S:
                    // For these foul types the flag appears only when hasFaultScore reports a
                    // fault score for this person and role at this event's list index; events
                    // without a person never get it.
                    if (item.personId != null && getDataModel().getMatchEvents().hasFaultScore(item.personId, item.roleId, getDataModel().getMatchEvents().matchEventList.indexOf(item)))
                        holder.itemView.findViewById(R.id.faults_flag).setVisibility(View.VISIBLE);
                    break;
                case UMV:
                case UMV4:
                case SUMV:
                case DISQUALIFICATION:
                case RED:
                case TECHNICAL_FOUL_BENCH_2:
                case FIGHTING:
                    // These types always show the flag, with no person or count check.
                    holder.itemView.findViewById(R.id.faults_flag).setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Selected rows hide the shirt and show the back view and separator colour; incomplete
        // events additionally get the tertiary background, whatever their selection.
        shirt.setVisibility(getDataModel().getSelectedEvents().contains(item) ? View.GONE : View.VISIBLE);
        back.setVisibility(getDataModel().getSelectedEvents().contains(item) ? View.VISIBLE : View.GONE);
        front.setBackgroundResource(getSelectedEvents().contains(item) ? R.color.separator : R.color.transparent);
        holder.itemView.setBackgroundResource(item.isIncomplete() ? R.color.tertiary : R.color.transparent);
    }

    /**
     * Adds the penalty to the event's offset, then walks forward from the event's own period,
     * subtracting each period's playTime until the remainder fits. E.g. offset 550 and penalty 120
     * give 670; the event's period of 600 leaves 70, which fits in the next period, so that period
     * is returned. If every period is used up, the last period is returned.
     */
    public final MatchPeriod findPenaltyPeriod(MatchEvent item) {
        int penaltyTime = item.offsetTimeAsInt() + item.getMatchEventType().getPenaltyTime();
        boolean afterSourcePeriod = false;
        for (MatchPeriod matchPeriod : getDataModel().match.matchPeriodList) {
            if (!afterSourcePeriod) {
                if (!item.periodId.equals(matchPeriod.periodId))
                    continue;
                afterSourcePeriod = true;
            }
            if (penaltyTime < matchPeriod.playTime)
                return matchPeriod;
            penaltyTime -= matchPeriod.playTime;
        }
        return getDataModel().match.matchPeriodList.get(getDataModel().match.matchPeriodList.size() - 1);
    }

    /**
     * Only the event's own period is subtracted, because every other id is skipped by the
     * continue; e.g. 670 in a 600 period gives 70, and a total below that period's playTime comes
     * back unchanged.
     */
    public final int getPenaltyTimeInPeriod(MatchEvent item) {
        int penaltyTime = item.offsetTimeAsInt() + item.getMatchEventType().getPenaltyTime();
        for (MatchPeriod matchPeriod : getDataModel().match.matchPeriodList) {
            if (!item.periodId.equals(matchPeriod.periodId))
                continue;
            if (penaltyTime < matchPeriod.playTime)
                break;
            penaltyTime -= matchPeriod.playTime;
        }
        return penaltyTime;
    }

    /**
     * Does nothing when the data model is absent; otherwise the type and optional code string go
     * to the data model, which applies them.
     */
    public final void setMatchEvent(MatchEventType matchEventType, String code) {
        LiveInputFragment fragment = getDataModel();
        if (fragment != null)
            fragment.setMatchEvent(matchEventType, code);
    }

    /**
     * Any manual tap ends automatic selection, which changes how the card handlers treat the
     * selection. The event is added if absent and removed if present, and the flip is reversed
     * when it is no longer selected.
     */
    private void toggleEventSelection(MatchEvent matchEvent, View front, View shirt, View back, View view) {
        getDataModel().setAutomaticSelection(false);
        if (!getSelectedEvents().contains(matchEvent))
            getSelectedEvents().add(matchEvent);
        else
            getSelectedEvents().remove(matchEvent);
        flipCard(front, matchEvent, shirt, back, !getSelectedEvents().contains(matchEvent));
    }

    /**
     * card is the row's person view, frontSide the shirt and backSide the back view, and the
     * animation runs on the shirt's parent. The action bar is updated at once: sync shows only for
     * 2 or more selected events and notes only for exactly 1. The card background is set when the
     * animation ends, from the selection at that moment.
     */
    public void flipCard(View card, MatchEvent matchEvent, View frontSide, View backSide, boolean deselect) {

        ViewGroup parent = (ViewGroup) frontSide.getParent();
        FlipAnimation flipAnimation = new FlipAnimation(frontSide, backSide);

        if (deselect) {
            flipAnimation.reverse();
        }

        findViewById(R.id.action_text).setVisibility(getSelectedEvents().size() == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.action_row).setVisibility(getSelectedEvents().size() != 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.sync_button).setVisibility(getSelectedEvents().size() >= 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.notes_button).setVisibility(getSelectedEvents().size() == 1 ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.delete_text)).setText(getString(R.string.items_selected, String.valueOf(getSelectedEvents().size())));

        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the selection when the animation ends, so quick repeated taps leave the
                // background matching the final state.
                card.setBackgroundResource(getSelectedEventsFrom(LiveInputConsoleFragment.this).contains(matchEvent) ? R.color.separator : R.color.transparent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Clears any running animation on the parent before starting the new flip, so taps in
        // quick succession restart it cleanly.
        parent.clearAnimation();
        parent.startAnimation(flipAnimation);
    }

    /**
     * Static accessor returning a raw List, used by the animation listener inside flipCard.
     */
    public static List getSelectedEventsFrom(LiveInputConsoleFragment fragment) {
        return fragment.getSelectedEvents();
    }
}
