/*
 * Loads the match events form from the server and lists its events. The user can delete events
 * locally before saving the whole form back. Both loading and saving go through load, which stops
 * the refresh indicator, replaces form with the server's answer and builds a fresh EventAdapter
 * over it. Only saving shows a confirmation. The adapter works directly on
 * form.matchEvents.matchEventList, so a deletion changes the form that save later sends.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.viewholder.MatchEventMatchResultViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchEventViewModel;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.matchform.service.MatchFormMatchEventsFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * The events of a played match on the digital match form, entered after the match: each on the
 * side of its team; a tapped event can be removed, and the events are sent with save.
 */
public class MatchEventsFragment extends RefreshFragment implements MatchFormStyleFragment {
    public MatchFormInfo info;
    public MatchFormTeamPersonsForm homeForm;
    public MatchFormTeamPersonsForm awayForm;
    public UserChildPerspective perspective;
    /**
     * Null until the first response arrives. Every response replaces it, and save sends it as it
     * stands at that moment.
     */
    public MatchFormMatchEventsForm form;

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        // The two squad forms are read from the arguments under the keys home and away.
        info = ArgsUtil.fromArgs(args, MatchFormInfo.class);
        homeForm = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class, "home");
        awayForm = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class, "away");
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_events;
    }

    @Override
    public int getTitle() {
        return R.string.match_result_summary_title;
    }

    @Override
    public void initUIAfterRefresh() {
        RecyclerView list = findViewById(R.id.list);
        // No adapter is set here, so the list fills once load receives a form.
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // reread is passed inverted as the second argument of HttpApiCallerFactory.entity. A plain
        // load passes no message, so no confirmation follows.
        load(HttpApiCallerFactory.entity(activity, !reread).create(MatchFormMatchEventsFormService.class)
                .getMatchFormMatchEventsForm(perspective.getDomain(), perspective.getPersonId(), info.publicMatchId), null);
    }

    private void save() {
        // Sends the form with any deletions made in the list. The form the server returns then
        // replaces it, the list is rebuilt and a confirmation shows.
        load(HttpApiCallerFactory.entity(requireActivity(), false).create(MatchFormMatchEventsFormService.class)
                .updateMatchFormMatchEventsForm(perspective.getDomain(), perspective.getPersonId(), info.publicMatchId, form), R.string.match_status_sent);
    }

    private void load(Single<MatchFormMatchEventsForm> request, Integer doneMessage) {
        final Activity activity = requireActivity();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchFormMatchEventsForm>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Stops the refresh indicator, for a load and a save alike.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(MatchFormMatchEventsForm result) {
                        // A new adapter is built each time, because the adapter reads whatever the
                        // form field currently holds.
                        form = result;
                        ((RecyclerView) findViewById(R.id.list)).setAdapter(new EventAdapter());
                        if (doneMessage != null) {
                            AlertUtil.showText(activity, doneMessage, Style.CONFIRM);
                        }
                    }
                });
    }

    public class EventAdapter extends RecyclerView.Adapter<MatchEventMatchResultViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Type 1 puts an event on the home side. Any other team id, null included, gives 0 for
            // the away side. The home team id must be non-null, since equals is called on it.
            return info.details.homeTeam.publicTeamId.equals(form.matchEvents.matchEventList.get(position).publicTeamId) ? 1 : 0;
        }

        @Override
        public MatchEventMatchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view holder learns its side from the view type.
            return new MatchEventMatchResultViewHolder(parent, viewType == 1);
        }

        @Override
        public void onBindViewHolder(MatchEventMatchResultViewHolder holder, int position) {
            MatchEvent matchEvent = form.matchEvents.matchEventList.get(position);
            // The compact event list feeds the running score after each goal, and the squads come
            // from the home and away forms. The competition duration is halved here and doubled
            // again in MatchEventViewModel, so 90 becomes 45 and then 90. Extra time is 0.
            holder.fillWith(new MatchEventViewModel(requireContext(), matchEvent, form.matchEvents.getMatchEventsCompact(),
                    form.findPeriod(matchEvent.periodId), homeForm.matchFormTeamPersons.matchFormTeamPersonList,
                    awayForm.matchFormTeamPersons.matchFormTeamPersonList, info.details.homeTeam, info.details.awayTeam,
                    info.details.competitionDetails.duration / 2, 0, true, false));
            holder.itemView.setOnClickListener(v -> new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.delete_item)
                    .setMessage(R.string.delete_item_message)
                    .setPositiveButton(R.string.delete, (dialog, which) -> {
                        // The event leaves only the local list. The server learns of the deletion
                        // on save.
                        form.matchEvents.matchEventList.remove(matchEvent);
                        // All rows are rebound, because positions, sides and the running scores
                        // after later goals all shift.
                        notifyDataSetChanged();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show());
        }

        @Override
        public int getItemCount() {
            return form.matchEvents.matchEventList.size();
        }
    }
}
