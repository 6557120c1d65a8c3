/*
 * Shows a club event's time and its attendees, and lets the person answer present or absent. The
 * event and the perspective come from the arguments. initUIAfterToolbar fills in the time line and
 * loads the presence list. Both that first load and every answer go through load, whose result
 * replaces the held presenceList and refreshes the buttons and the list. answer edits that held
 * list and sends it whole, so it does nothing until a first load has succeeded.
 */
package com.priverix.sportlinked.club;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.event.logic.ClubEventPresenceList;
import com.priverix.sportlinked.club.event.logic.ClubEventPresenceList.ClubEventAttendee;
import com.priverix.sportlinked.club.event.service.ClubEventPresenceListService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.viewholder.TwoLineViewHolder;

import java.util.Collections;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A club event of the user's program (opened from a push or a link): when it is, and who of the
 * club come, its organisers marked. The person whose program it is answers whether they come.
 */
public class ClubEventDetailsFragment extends BaseToolbarFragment {
    // ARGS
    public UserChildPerspective userPerspective;
    public ProgramItemClubEvent clubEvent;

    /**
     * The last list the server returned; it is null until the first load succeeds, and answer
     * changes it in place before sending it.
     */
    public ClubEventPresenceList presenceList;

    public final AdvancedRecyclerViewAdapter<TwoLineViewHolder, ClubEventAttendee> adapter = new AdvancedRecyclerViewAdapter<TwoLineViewHolder, ClubEventAttendee>() {
        @Override
        public TwoLineViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new TwoLineViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(TwoLineViewHolder holder, ClubEventAttendee attendee) {
            holder.fill(attendee.getFullName(false), getString(attendee.presence.isPresent ? R.string.club_event_present : R.string.club_event_absent),
                    attendee.isManager());
        }
    };

    @Override
    public void setArguments(Bundle arguments, boolean firstCreation) {
        super.setArguments(arguments, firstCreation);
        userPerspective = ArgsUtil.fromArgs(arguments, UserChildPerspective.class);
        clubEvent = ArgsUtil.fromArgs(arguments, ProgramItemClubEvent.class);
    }

    /**
     * An event without an end time fills the end placeholder with an empty string.
     */
    @Override
    public void initUIAfterToolbar() {
        ((TextView) findViewById(R.id.details)).setText(getString(R.string.club_event_time,
                DateUtil.createClientTimestampString(clubEvent.timestamp, "EEEE d MMMM HH:mm"),
                clubEvent.endTimestamp != null ? DateUtil.createClientTimestampString(clubEvent.endTimestamp, "HH:mm") : ""));
        final RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.addItemDecoration(new SimpleDividerItemDecoration(requireContext()));
        list.setAdapter(adapter);
        findViewById(R.id.present).setOnClickListener(view -> answer(true));
        findViewById(R.id.absent).setOnClickListener(view -> answer(false));
        // Runs on every view creation, so coming back to the screen fetches the list again.
        load(service(LoadingPolicy.refreshOrStale()).getClubEventPresenceList(userPerspective.getDomain(), userPerspective.getPersonId(), clubEvent.eventUID));
    }

    private ClubEventPresenceListService service(LoadingPolicy loadingPolicy) {
        return HttpApiCallerFactory.entity(requireContext(), loadingPolicy).create(ClubEventPresenceListService.class);
    }

    /**
     * Sends the list with the person's answer; someone not on it yet is added.
     */
    private void answer(boolean present) {
        // Taps before the first load finishes are dropped, since there is no list to send yet.
        if (presenceList == null) {
            return;
        }
        // The returned entry may not be in the list yet; the contains check adds it only once, so
        // repeated answers don't duplicate it.
        final ClubEventAttendee attendee = (ClubEventAttendee) presenceList.getUserPresencePerson(userPerspective.getPerson());
        if (!presenceList.clubEventAttendeeList.contains(attendee)) {
            presenceList.clubEventAttendeeList.add(attendee);
        }
        attendee.presence.isPresent = present;
        // The domain and person id are written into the list body as well as into the request
        // path.
        presenceList.domain = userPerspective.getDomain();
        presenceList.personId = userPerspective.getPersonId();
        load(service(LoadingPolicy.refreshOrFail()).updateClubEventPresenceList(presenceList.domain, presenceList.personId, clubEvent.eventUID, presenceList));
    }

    private void load(Single<ClubEventPresenceList> call) {
        // The context is captured now because the observer uses it after the call returns, when
        // requireContext could throw.
        final Context context = requireContext();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ClubEventPresenceList>() {
                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(ClubEventPresenceList result) {
                        show(result);
                    }
                });
    }

    private void show(ClubEventPresenceList result) {
        // The result is kept even without a view, so a later answer works on the latest list.
        presenceList = result;
        // A reply that arrives after the view is gone updates the data but touches no views.
        if (getRoot() == null) {
            return;
        }
        final ClubEventAttendee me = result.getUserMember(userPerspective.getPerson());
        // This is null when the person is not on the list, which leaves both buttons enabled; for
        // example, present true disables the present button and keeps absent enabled.
        final Boolean present = me != null ? me.presence.isPresent : null;
        findViewById(R.id.present).setEnabled(!Boolean.TRUE.equals(present));
        findViewById(R.id.absent).setEnabled(!Boolean.FALSE.equals(present));
        // The adapter shows the server's list object itself, the same one answer later edits.
        adapter.setSections(Collections.singletonList(new AdapterSection<>(result.clubEventAttendeeList)));
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_club_event_details;
    }

    @Override
    public int getTitle() {
        return R.string.club_event;
    }
}
