/*
 * Holds the state of a live match entry and ties the console, its keyboard and the match data
 * together. setArguments restores the match, the info, both team forms and the officials from the
 * arguments. initUIAfterToolbar adds the console child once, and onStart connects the console's
 * keyboard to addPersonEvent. Entry works in two steps through selectedEvents: a person entered by
 * shirt number becomes an untyped event that waits in the selection, and the next event button
 * types every waiting event with setMatchEvent. Every change to the list ends in updateConsole,
 * which sorts the events into match order and redraws the console; goToMatchStatus then passes the
 * edited match on.
 */
package com.priverix.sportlinked.matchform.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.matchform.FinalizeMatchFragment;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Live input of a match on the digital match form (or of the demo match): it holds the match, both
 * teams' line-ups and the events entered so far, and shows the console to enter them. A shirt
 * number typed on the console's keyboard with home or away adds an event for that person, selected
 * for the event button pressed next; events without a selection get the type at once. The match
 * status screen takes the events on.
 */
public class LiveInputFragment extends BaseToolbarFragment {
    public MatchFormMatchEventsForm match;
    public MatchFormInfo info;
    public MatchFormTeamPersonsForm homeTeamForm;
    public MatchFormTeamPersonsForm awayTeamForm;
    public MatchFormOfficialsForm officialsForm;
    /**
     * Events waiting for a type or a time from the next button. They are already in the match's
     * event list, so deleting or retyping them acts on that list as well.
     */
    private final List<MatchEvent> selectedEvents = new ArrayList<>();
    /**
     * True after a person is entered: further person entries join the selection instead of
     * replacing it, until setMatchEvent sets it false. Example: 7 with home, then 9 with away,
     * then a card button gives both events the card.
     */
    private boolean automaticSelection;

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        match = ArgsUtil.fromArgs(args, MatchFormMatchEventsForm.class);
        info = ArgsUtil.fromArgs(args, MatchFormInfo.class);
        homeTeamForm = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class, "home");
        awayTeamForm = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class, "away");
        officialsForm = ArgsUtil.fromArgs(args, MatchFormOfficialsForm.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_live_input;
    }

    @Override
    public int getTitle() {
        return isDemo() ? R.string.demo : R.string.digital_match_form;
    }

    @Override
    public void initUIAfterToolbar() {
        // After recreation the child manager already has the console back, and adding it again
        // would stack a second one. commitNow makes the console present at once, so console() is
        // non-null from here on.
        if (console() == null) {
            getChildFragmentManager().beginTransaction().add(R.id.live_console, new LiveInputConsoleFragment()).commitNow();
        }
    }

    /**
     * The console has its view by now.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Each start sets the listener again and replaces the previous one, so the keyboard always
        // has exactly one route to addPersonEvent.
        console().getKeyboard().setOnPersonEnteredListener(this::addPersonEvent);
    }

    private LiveInputConsoleFragment console() {
        return (LiveInputConsoleFragment) getChildFragmentManager().findFragmentById(R.id.live_console);
    }

    public boolean isDemo() {
        // When the flag is missing, the screen is a real match form rather than the demo.
        return requireArguments().getBoolean("demo", false);
    }

    public MatchEvents getMatchEvents() {
        return match.matchEvents;
    }

    public List<MatchEvent> getSelectedEvents() {
        return selectedEvents;
    }

    public boolean isAutomaticSelection() {
        return automaticSelection;
    }

    public void setAutomaticSelection(boolean automaticSelection) {
        this.automaticSelection = automaticSelection;
    }

    /**
     * Adds the event, at the console's period and time when it has none, in match order.
     */
    public void addEvent(MatchEvent matchEvent) {
        // An event that already has a period keeps its own time. Otherwise it is stamped with the
        // period shown on the console and the clock's current offset in seconds; with no period on
        // the console it stays without one.
        if (matchEvent.periodId == null && console().getPeriod() != null) {
            matchEvent.periodId = console().getPeriod().periodId;
            matchEvent.offsetTime = String.valueOf(console().getCurrentOffsetTime());
        }
        // The event is appended at the end, and updateConsole then moves it to its place by period
        // and time.
        getMatchEvents().matchEventList.add(matchEvent);
        updateConsole();
    }

    /**
     * An event for the person with the shirt number on the line-up of the team, selected for the
     * next event button.
     */
    public void addPersonEvent(boolean isHome, int shirtNumber) {
        MatchFormTeamPersonsForm form = isHome ? homeTeamForm : awayTeamForm;
        // Only persons on the match form are searched, and when two share a number, the first in
        // the list wins.
        for (MatchFormTeamPerson person : form.matchFormTeamPersons.getOnMatchForm()) {
            if (Objects.equals(person.shirtNumber, shirtNumber)) {
                MatchEvent matchEvent = new MatchEvent(match.publicMatchId);
                matchEvent.publicTeamId = (isHome ? match.details.homeTeam : match.details.awayTeam).publicTeamId;
                matchEvent.personId = person.personId;
                // Staff and players get different default roles. The team and the person come from
                // the line-up, and the type is added later by setMatchEvent.
                matchEvent.roleId = person.isStaff() ? "STAFF_DEFAULT" : "PLAYER_DEFAULT";
                // A fresh entry after a button press starts a new selection; while
                // automaticSelection is true, the person joins the ones entered before.
                if (!automaticSelection) {
                    selectedEvents.clear();
                }
                selectedEvents.add(matchEvent);
                automaticSelection = true;
                addEvent(matchEvent);
                return;
            }
        }
        // Reached only when no person on the form has the number: nothing is added and the
        // selection stays as it was.
        AlertUtil.showText(requireActivity(), getString(R.string.no_person_with_shirt_number, String.valueOf(shirtNumber)), Style.ALERT);
    }

    /**
     * Gives the selected events the type (and the code of a card, kept as the description), or,
     * with none selected, adds an event of the type.
     */
    public void setMatchEvent(MatchEventType matchEventType, String code) {
        // A button pressed with nothing selected makes a bare event with no team or person. It is
        // added straight to the list and gets its type in the loop below.
        if (selectedEvents.isEmpty()) {
            MatchEvent matchEvent = new MatchEvent(match.publicMatchId);
            selectedEvents.add(matchEvent);
            getMatchEvents().matchEventList.add(matchEvent);
        }
        for (MatchEvent matchEvent : selectedEvents) {
            matchEvent.setMatchEventType(matchEventType);
            // A null code leaves the description as it was, so plain event types do not wipe it.
            if (code != null) {
                matchEvent.eventDescription = code;
            }
            // Events that already carry a period, such as those stamped by addEvent, keep their
            // time; bare events made by this method get the clock's time here.
            if (matchEvent.periodId == null && console().getPeriod() != null) {
                matchEvent.periodId = console().getPeriod().periodId;
                matchEvent.offsetTime = String.valueOf(console().getCurrentOffsetTime());
            }
        }
        // The selection is used up, so the next person or button starts over.
        selectedEvents.clear();
        automaticSelection = false;
        updateConsole();
    }

    /**
     * Moves the selected events to the time in the period.
     */
    public void setOffsetTime(int offsetTime, MatchPeriod period) {
        // Both the period and the time are overwritten, even for events that already had them.
        for (MatchEvent matchEvent : selectedEvents) {
            matchEvent.periodId = period.periodId;
            matchEvent.offsetTime = String.valueOf(offsetTime);
        }
        selectedEvents.clear();
        updateConsole();
    }

    public void deleteUserSelectedEvents() {
        // removeAll matches by equals, so every list entry equal to a selected event is removed.
        getMatchEvents().matchEventList.removeAll(selectedEvents);
        selectedEvents.clear();
        updateConsole();
    }

    /**
     * The team's score: its goals (with the points of a basket) and the other team's own goals.
     */
    public int getScore(boolean isHome) {
        // Card and other event types add nothing, and an own goal counts for the side other than
        // the event's team. Example: a home GOAL, a home THREE_POINTS and an away OWN_GOAL give
        // home 1 + 3 + 1 = 5 and away 0.
        String team = (isHome ? match.details.homeTeam : match.details.awayTeam).publicTeamId;
        int score = 0;
        for (MatchEvent matchEvent : getMatchEvents().matchEventList) {
            MatchEventType type = matchEvent.getMatchEventType();
            boolean own = Objects.equals(team, matchEvent.publicTeamId);
            if (type == MatchEventType.OWN_GOAL) {
                score += own ? 0 : 1;
            } else if (own && (type == MatchEventType.GOAL || type == MatchEventType.FREE_THROW)) {
                score += 1;
            } else if (own && type == MatchEventType.TWO_POINTS) {
                score += 2;
            } else if (own && type == MatchEventType.THREE_POINTS) {
                score += 3;
            }
        }
        return score;
    }

    /**
     * A time in a period as "m:ss", counted down from its end when the clock counts down.
     */
    public String getFormattedTime(int seconds, int maxTime) {
        // The clock direction is a setting in the GLOBAL preferences and counts down unless set
        // otherwise. Example: 90 s of a 480 s period shows 6:30 counting down and 1:30 counting
        // up; time past the end shows 0:00 counting down.
        boolean descending = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getBoolean("descendingClock", true);
        int shown = Math.max(0, descending ? maxTime - seconds : seconds);
        return String.format(Locale.ROOT, "%d:%02d", shown / 60, shown % 60);
    }

    public void forceBack() {
        // Pops the activity's back stack, so the live input is left without going through the
        // match status.
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * To the match status, with the events entered.
     */
    public void goToMatchStatus() {
        // A copy of the arguments carries the demo flag and the forms on to the next screen. The
        // edited match then replaces the one stored there, and matchStarted is set to true.
        Bundle args = new Bundle(requireArguments());
        args.putBoolean("matchStarted", true);
        args.putAll(ArgsUtil.asBundle(match, MatchFormMatchEventsForm.class));
        Fragment fragment = new FinalizeMatchFragment();
        fragment.setArguments(args);
        openFragment(fragment);
    }

    public void hideKeyboard(View view) {
        ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The console shows the events in match order: by period, then by time.
     */
    private void updateConsole() {
        // Events are ordered by the index of their period in matchPeriodList, then by
        // offsetTimeAsInt. List.sort is stable, so events at the same time keep the order in which
        // they were entered. The console is redrawn only after sorting, so its rows and scroll
        // positions follow the new order.
        getMatchEvents().matchEventList.sort(Comparator.comparingInt((MatchEvent event) -> match.matchPeriodList.indexOf(match.findPeriod(event.periodId)))
                .thenComparingInt(MatchEvent::offsetTimeAsInt));
        console().updateEvents();
        console().updateTimeouts();
        console().updateTeamCards();
    }
}
