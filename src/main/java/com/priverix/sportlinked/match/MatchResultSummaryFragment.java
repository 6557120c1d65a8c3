/*
 * Shows the summary tab of a match result: a list of match events grouped into period sections, a
 * header that can hold match reports and a footer that holds officials, ad slots and buttons.
 * refreshImpl loads the result details and the reports together, merges locally cached events and,
 * for a live match, a live update, then stores both in fields and calls updateUI. updateUI makes
 * MatchEventAdapter rebuild its sections, and in turn those of its nested report and official
 * adapters. Tapping an event can open a goal or substitution editor dialog whose save and remove
 * callbacks go to the view model shared with the parent fragment, and any emission from that view
 * model's match-event live data closes the open dialog. Ads are filled when the header or footer
 * is bound, or at once by reloadAds if the target view is already bound, with two pending flags
 * bridging the gap.
 */
package com.priverix.sportlinked.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.ad.viewholder.AdViewHolder;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.databinding.ListItemMatchReportBinding;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.match.datamodel.MatchPeriodEntity;
import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEventLocalCache;
import com.priverix.sportlinked.match.logic.MatchGoalScorers;
import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.match.logic.MatchReport;
import com.priverix.sportlinked.match.logic.MatchReports;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchResultDetailsExtension;
import com.priverix.sportlinked.match.logic.MatchResultDetailsLiveUpdate;
import com.priverix.sportlinked.match.service.MatchGoalScorersService;
import com.priverix.sportlinked.match.service.MatchReportsService;
import com.priverix.sportlinked.match.service.MatchResultDetailsLiveUpdateService;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.match.viewholder.MatchEventMatchResultViewHolder;
import com.priverix.sportlinked.match.viewholder.MatchReportsViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchEventViewModel;
import com.priverix.sportlinked.match.viewmodel.MatchReportsViewModel;
import com.priverix.sportlinked.match.viewmodel.MatchResultFragmentViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.official.viewholder.OfficialViewHolder;
import com.priverix.sportlinked.official.viewmodel.OfficialItemViewModel;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.program.MatchSubFragmentWithActionButtons;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.fragments.AdsReloadable;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.FooterViewHolder;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import retrofit2.Retrofit;

/**
 * The loaded data lives in fields that the inner adapters read directly, and most adapter methods
 * dereference matchResultDetails without a null check, so they rely on a refresh having stored it
 * first.
 */
public class MatchResultSummaryFragment extends RefreshableSubFragment implements AdsReloadable, MatchSubFragmentWithActionButtons {
    private MatchResultFragmentViewModel viewModel;

    /**
     * Starts false so the event list is capped at MAX_NUMBER_OF_EVENTS; the shown code only ever
     * sets it to true, from the show-more button.
     */
    private boolean showAllEvents = false;
    /**
     * Read into both editor models as their match label.
     */
    private String matchLabel;
    private String publicMatchId;
    private MatchResultDetails matchResultDetails;
    /**
     * Starts as an empty list rather than null so reloadAds, bindHeaderReports and the report
     * adapter can call isEmpty before the first refresh has finished.
     */
    private MatchReports matchReports = new MatchReports(Collections.emptyList());
    /**
     * Both stay null until the adapter binds the footer, or the header when there are reports;
     * reloadAds uses them to decide whether it can fill an ad immediately.
     */
    private View footerView, reportsView;

    /**
     * Hold the editor dialog currently shown, so dismissEditor can close it when the view model
     * emits a match event; each is reset to null after dismissal.
     */
    private EditGoalOverlayDialogFragment editGoalDialog = null;
    private EditSubstitutionOverlayDialogFragment editSubstitutionDialog = null;

    /**
     * Set by reloadAds when its target view is not bound yet; the header and footer bind code then
     * fill the ads and clear the flag, so a reload request is not lost before binding.
     */
    private boolean pendingFooterAds = false;
    private boolean pendingHeaderAds = false;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_result_summary;
    }

    @Override
    public int getTitle() {
        return R.string.match_result_summary_title;
    }

    /**
     * Lists the match reports inside the header's nested RecyclerView; each row opens its report
     * in an in-app web view.
     */
    private class MatchReportAdapter extends AdvancedRecyclerViewAdapter {
        protected MatchReportAdapter() {
            super(false);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, Object holder) {
            bindReport((MatchReportsViewHolder) viewHolder, (MatchReport) holder);
        }

        public void bindReport(MatchReportsViewHolder viewHolder, MatchReport holder) {
            viewHolder.fillWith(new MatchReportsViewModel(holder));
            viewHolder.itemView.setOnClickListener(v -> openReport(holder, v));
        }

        /**
         * Logs the click for analytics before navigating. A null url becomes an empty string, and
         * a missing author gives a null title rather than failing.
         */
        private void openReport(MatchReport matchReport, View v) {
            AnalyticsLogger.logNewsFeedCardClick(matchReport.getAnalyticsContentType(), matchReport.getAnalyticsContent());
            Fragment fragment = InternalWebViewFragment.newInstance(matchReport.url == null ? "" : matchReport.url, matchReport.author != null ? matchReport.author.name : null);
            openFragment(fragment);
        }

        @Override
        public MatchReportsViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new MatchReportsViewHolder(ListItemMatchReportBinding.inflate(getLayoutInflater(), parent, false));
        }

        /**
         * With an empty report list setSections is skipped, so the adapter keeps whatever sections
         * it had before.
         */
        public void notifySectionsChanged() {
            if(!matchReports.matchReportList.isEmpty()) {
                List<AdapterSection<MatchReport>> sections = new ArrayList<>();
                sections.add(new AdapterSection<>(matchReports.matchReportList));
                setSections(sections);
            }
        }
    }

    /**
     * Lists the match officials inside the footer's nested RecyclerView, in a single untitled
     * section.
     */
    private class OfficialAdapter extends AdvancedRecyclerViewAdapter {
        protected OfficialAdapter() {
            super(false);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, Object holder) {
            bindOfficial((OfficialViewHolder) viewHolder, (MatchOfficial) holder);
        }

        public void bindOfficial(OfficialViewHolder viewHolder, MatchOfficial holder) {
            viewHolder.fillWith(new OfficialItemViewModel(holder, false, false));
            viewHolder.itemView.setOnClickListener(v -> openOfficial(holder, v));
        }

        /**
         * Navigation is skipped when Config.isWedstrijdzakenApp() is true, so there the rows
         * ignore taps. Otherwise the official is put into the arguments bundle as a Person for
         * PersonFragment.
         */
        private void openOfficial(MatchOfficial holder, View v) {
            if (!Config.isWedstrijdzakenApp()) {
                Fragment fragment = new PersonFragment();
                Bundle bundle = new Bundle();
                bundle.putAll(ArgsUtil.asBundle(holder, Person.class));
                fragment.setArguments(bundle);
                openFragment(fragment);
            }
        }

        @Override
        public OfficialViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new OfficialViewHolder<>(parent, false);
        }

        /**
         * Rebuilds the section from nonEmptyOfficialList on every call, so it reflects the latest
         * stored details.
         */
        public void notifySectionsChanged() {
            List<AdapterSection<MatchOfficial>> sections = new ArrayList<>();
            sections.add(new AdapterSection<>(matchResultDetails.nonEmptyOfficialList()));
            setSections(sections);
        }

        @Override public int getNoResultsLayout() {
            return R.layout.no_results_officials_section;
        }
    }

    /**
     * Main list adapter: one section per group of match events, a header with reports and the
     * complete-report card, and a footer with officials, ads and buttons. It owns the two nested
     * adapters so their sections are refreshed together with its own.
     */
    private class MatchEventAdapter extends AdvancedRecyclerViewAdapter {
        private final OfficialAdapter officialAdapter = new OfficialAdapter();
        private final MatchReportAdapter reportAdapter = new MatchReportAdapter();

        protected MatchEventAdapter() {
            super(true);
            setSupportsFooter(true);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, Object holder) {
            bindEventHolder((MatchEventMatchResultViewHolder) viewHolder, (MatchEvent) holder);
        }

        /**
         * Builds the row model from the whole compact event list, the event's period, both squads
         * and both teams. The half length is duration / 2 and the extra-time half is extraTime /
         * 2, with null extra time giving 0; a 90-minute match with 30 minutes of extra time gives
         * 45 and 15. The last argument says whether the event counts as a goal for the home team.
         */
        public void bindEventHolder(MatchEventMatchResultViewHolder viewHolder, MatchEvent holder) {
            viewHolder.fillWith(new MatchEventViewModel(
                    getContext(),
                    holder,
                    matchResultDetails.matchEvents.getMatchEventsCompact(),
                    matchResultDetails.findPeriod(holder.periodId),
                    matchResultDetails.homeTeamPersonList,
                    matchResultDetails.awayTeamPersonList,
                    matchResultDetails.homeTeam,
                    matchResultDetails.awayTeam,
                    (matchResultDetails.duration / 2),
                    (matchResultDetails.extraTime == null ? 0 : matchResultDetails.extraTime/2),
                    true,
                    holder.isGoalForTeam(matchResultDetails.homeTeam)
            ));
            viewHolder.itemView.setOnClickListener(v -> onEventClicked(holder, v) );
        }

        /**
         * Editing needs all three: the MATCH_EVENT_EDITOR toggle, editor rights for at least one
         * side, and a final result. Goals and substitutions then take separate paths; other event
         * types do nothing on tap.
         */
        private void onEventClicked(MatchEvent holder, View v) {
            boolean isMatchEventEditorEnabled = FeatureToggle.MATCH_EVENT_EDITOR.isEnabled();
            boolean isMatchEventEditorAuthorized = matchResultDetails.isHomeMatchEventEditorAuthorized || matchResultDetails.isAwayMatchEventEditorAuthorized;
            boolean isMatchFinal = matchResultDetails.isFinal();
            boolean canEdit = isMatchEventEditorEnabled && isMatchEventEditorAuthorized && isMatchFinal;
            if (canEdit) {
                if(holder.isGoal())  {
                    // For goals the dialog opens whenever canEdit holds; canEditGoalEvent, which
                    // checks rights for the scoring side only, is passed into the model for the
                    // dialog to use.
                    SelectedGoalScorer selectedGoalScorer = MatchResultDetailsExtension.getSelectedGoalScorer(matchResultDetails, holder);
                    boolean isHomeTeam = holder.isGoalForTeam(matchResultDetails.homeTeam);
                    boolean isHomePlayerOrAdmin = matchResultDetails.isHomeMatchEventEditorAuthorized;
                    boolean isAwayPlayerOrAdmin = matchResultDetails.isAwayMatchEventEditorAuthorized;
                    boolean canEditGoalEvent = (isHomeTeam && isHomePlayerOrAdmin || !isHomeTeam && isAwayPlayerOrAdmin);
                    String publicMatchId = getPublicMatchId();
                    String homePublicTeamId = matchResultDetails.homeTeam.publicTeamId;
                    String awayPublicTeamId = matchResultDetails.awayTeam.publicTeamId;
                    // The image is the opposing club's logo: a home goal shows the away club's
                    // logo and an away goal the home club's.
                    Image goalTeamImage = (isHomeTeam ? matchResultDetails.awayTeam.club.clubLogo : matchResultDetails.homeTeam.club.clubLogo);
                    MatchEvent matchEvent = holder.clone();
                    List<Integer> extraTimeSelectionList = MatchResultDetailsExtension.getExtraTimeSelectionList(matchResultDetails);
                    List<MatchPeriod> matchPeriodList = matchResultDetails.matchPeriodList;
                    int duration = matchResultDetails.duration;
                    Integer extraTime = matchResultDetails.extraTime;
                    String matchLabel = getMatchLabel();
                    // The save and remove callbacks are method references that forward to the
                    // shared view model, whose match-event live data then triggers dismissEditor.
                    Function4<Context, Integer, String, MatchEvent, Unit> updateMatchEventFunction = this::updateGoal;
                    Function3<Context, Integer, String, Unit> removeMatchEventFunction = this::removeGoal;
                    EditGoalEventModel editGoalEventModel = new EditGoalEventModel(publicMatchId, isHomeTeam, canEditGoalEvent, homePublicTeamId, awayPublicTeamId, selectedGoalScorer, goalTeamImage, matchEvent, extraTimeSelectionList, matchPeriodList, duration, extraTime, matchLabel, updateMatchEventFunction, removeMatchEventFunction);
                    editGoalDialog = EditGoalOverlayDialogFragment.newInstance(editGoalEventModel);
                    editGoalDialog.show(getParentFragmentManager(), editGoalDialog.getTag());
                } else if(holder.isSubstitute()) {
                    // Unlike goals, substitutions decide the side by comparing publicTeamId with
                    // the home team's id, and the dialog is not opened at all unless the user may
                    // edit that side.
                    boolean isHomeTeam = Objects.equals(holder.publicTeamId, matchResultDetails.homeTeam.publicTeamId);
                    boolean isHomePlayerOrAdmin = matchResultDetails.isHomeMatchEventEditorAuthorized == Boolean.TRUE;
                    boolean isAwayPlayerOrAdmin = matchResultDetails.isAwayMatchEventEditorAuthorized == Boolean.TRUE;
                    boolean canEditSubstituteEvent = (isHomeTeam && isHomePlayerOrAdmin || !isHomeTeam && isAwayPlayerOrAdmin);
                    if(canEditSubstituteEvent) {
                        SelectedSubstitutePlayer selectedSubstitutePlayerOut = MatchResultDetailsExtension.getSelectedSubstitutePlayerOut(matchResultDetails, holder);
                        SelectedSubstitutePlayer selectedSubstitutePlayerIn = MatchResultDetailsExtension.getSelectedSubstitutePlayerIn(matchResultDetails, holder);
                        String publicMatchId = getPublicMatchId();
                        MatchEvent matchEvent = holder.clone();
                        boolean allowsBasePlayers = matchResultDetails.allowsBasePlayers;
                        List<Integer> extraTimeSelectionList = MatchResultDetailsExtension.getExtraTimeSelectionList(matchResultDetails);
                        List<MatchPeriod> matchPeriodList = matchResultDetails.matchPeriodList;
                        int duration = matchResultDetails.duration;
                        Integer extraTime = matchResultDetails.extraTime;
                        String matchLabel = getMatchLabel();
                        Function4<Context, Integer, String, MatchEvent, Unit> updateMatchEventFunction = this::updateSubstitute;
                        Function3<Context, Integer, String, Unit> removeMatchEventFunction = this::removeSubstitute;
                        EditSubstituteEventModel editSubstituteEventModel = new EditSubstituteEventModel(publicMatchId, isHomeTeam, selectedSubstitutePlayerOut, selectedSubstitutePlayerIn, matchEvent, allowsBasePlayers, extraTimeSelectionList, matchPeriodList, duration, extraTime, matchLabel, updateMatchEventFunction, removeMatchEventFunction);
                        editSubstitutionDialog = EditSubstitutionOverlayDialogFragment.newInstance(editSubstituteEventModel);
                        editSubstitutionDialog.show(getParentFragmentManager(), editSubstitutionDialog.getTag());
                    }
                }
            }
        }

        /**
         * These four callbacks adapt the view model calls to the Kotlin function types the editor
         * models expect, returning Unit.INSTANCE because a Kotlin function type must hand back a
         * value to Java callers.
         */
        private Unit removeSubstitute(Context context, Integer date, String id) {
            viewModel.removeMatchEvent(context, date, id);
            return Unit.INSTANCE;
        }

        private Unit updateSubstitute(Context context, Integer date, String id, MatchEvent matchEvent) {
            viewModel.updateMatchEvent(context, date, id, matchEvent);
            return Unit.INSTANCE;
        }

        private Unit updateGoal(Context context, Integer date, String id, MatchEvent matchEvent) {
            viewModel.updateMatchEvent(context, date, id, matchEvent);
            return Unit.INSTANCE;
        }

        private Unit removeGoal(Context context, Integer date, String id) {
            viewModel.removeMatchEvent(context, date, id);
            return Unit.INSTANCE;
        }

        @Override
        public MatchEventMatchResultViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return null;
        }

        /**
         * Every event row is created here; the holder is told whether its view type is 112, which
         * contentViewTypeFor chose.
         */
        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
            return new MatchEventMatchResultViewHolder(parent, viewType == 112);
        }

        @Override
        public int getContentItemViewType(Object object) {
            return contentViewTypeFor((MatchEvent) object);
        }

        /**
         * Returns 112 for an event that counts for the home side and 113 otherwise. A regular
         * event by the home team gives 112; an own goal is flipped, so an own goal carrying the
         * away team's id also gives 112, while one carrying the home team's id gives 113.
         */
        public int contentViewTypeFor(MatchEvent matchEvent) {
            return ((matchEvent.getMatchEventType() != MatchEventType.OWN_GOAL && matchResultDetails.homeTeam.publicTeamId.equals(matchEvent.publicTeamId)) ||
                    (matchEvent.getMatchEventType() == MatchEventType.OWN_GOAL && matchResultDetails.awayTeam.publicTeamId.equals(matchEvent.publicTeamId))
            )
                    ? 112: 113;
        }

        /**
         * setLimit caps the visible rows at MAX_NUMBER_OF_EVENTS until showAllEvents is true.
         * Events are grouped according to whether the match is live, and each group is titled with
         * the description of its first event's period, or left untitled when that period is not
         * found. The report adapter is refreshed only when match reports are enabled; the
         * officials always are.
         */
        public void notifySectionsChanged() {
            setLimit(MAX_NUMBER_OF_EVENTS, !showAllEvents);
            ArrayList<AdapterSection<MatchEvent>> sections = new ArrayList<>();
            for (List<MatchEvent> section : matchResultDetails.matchEvents.group(matchResultDetails.isLive())) {
                MatchPeriodEntity matchPeriod = matchResultDetails.findPeriod(section.get(0).periodId);
                if(matchPeriod == null)
                    sections.add(new AdapterSection<>(section));
                else
                    sections.add(new AdapterSection<>(matchPeriod.description, section));
            }
            setSections(sections);
            if(FeatureToggle.SHOW_MATCH_REPORTS.isEnabled())
                reportAdapter.notifySectionsChanged();
            officialAdapter.notifySectionsChanged();
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            bindHeaderReports(holder.itemView);
            bindCompleteReport(holder.itemView);
        }

        /**
         * Stores the bound footer so reloadAds can reach it later, then fills the match and
         * club-sponsor ads if a reload was requested before the footer existed.
         */
        @Override
        public void onBindFooterViewHolder(FooterViewHolder holder) {
            bindFooter(holder.itemView);
            bindOfficials(holder.itemView);
            setFooterView(holder.itemView);
            if (isPendingFooterAds()) {
                fillMatchAdIn(getFooterView());
                fillClubSponsorAdIn(getFooterView());
                setPendingFooterAds(false);
            }
        }

        /**
         * With reports disabled both the nested list and the ad slot are hidden. With reports
         * enabled the list is shown, but the header becomes the ad target and gets a pending match
         * ad only when there are reports; otherwise its ad slot is hidden, which matches reloadAds
         * targeting the footer in that case.
         */
        private void bindHeaderReports(View v) {
            if(FeatureToggle.SHOW_MATCH_REPORTS.isEnabled()) {
                RecyclerView recyclerView = v.findViewById(R.id.list);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
                recyclerView.setAdapter(reportAdapter);
                recyclerView.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
                recyclerView.addItemDecoration(new StickyHeaderItemDecoration());
                if (!matchReports.matchReportList.isEmpty()) {
                    setReportsView(v);
                    if (isPendingHeaderAds()) {
                        fillMatchAdIn(getReportsView());
                        setPendingHeaderAds(false);
                    }
                } else {
                    v.findViewById(R.id.ad).setVisibility(View.GONE);
                }
            } else {
                v.findViewById(R.id.ad).setVisibility(View.GONE);
                v.findViewById(R.id.list).setVisibility(View.GONE);
            }
        }

        /**
         * The card is shown only when Config.isWedstrijdzakenApp() holds, the in-app event editor
         * toggle is off, the user may edit either side and the match is final, so it appears
         * exactly where the editor is unavailable. Tapping it opens the match result through an
         * in-app deep link.
         */
        private void bindCompleteReport(View v) {
            boolean isMatchEventEditorEnabled = FeatureToggle.MATCH_EVENT_EDITOR.isEnabled();
            boolean isMatchEventEditorAuthorized = matchResultDetails.isHomeMatchEventEditorAuthorized || matchResultDetails.isAwayMatchEventEditorAuthorized;
            boolean isMatchFinal = matchResultDetails.isFinal();
            boolean showCard = Config.isWedstrijdzakenApp() && !isMatchEventEditorEnabled && isMatchEventEditorAuthorized && isMatchFinal;
            View includeReport = v.findViewById(R.id.include_complete_match_report);
            includeReport.setVisibility(showCard ? View.VISIBLE : View.GONE);
            if (showCard) {
                includeReport.setOnClickListener(this::shareMatchResult);
            }
        }

        /**
         * Click listeners are set on every bind, but visibility and the button text need
         * matchResultDetails and are left unchanged while it is null.
         */
        private void bindFooter(View footer) {
            footer.findViewById(R.id.button_show_more).setOnClickListener(this::showMoreEvents);
            footer.findViewById(R.id.button_assign_goals).setOnClickListener(this::openGoalAssignment);
            if(matchResultDetails != null) {
                // Goal assignment is offered only when Config.isKNVB() is false, the user is
                // authorized for either side, and the result is final.
                boolean isAuthorized = !Config.isKNVB()
                        && (matchResultDetails.isAwayGoalsAssignmentAuthorized || matchResultDetails.isHomeGoalsAssignmentAuthorized)
                        && matchResultDetails.isFinal();
                footer.findViewById(R.id.button_assign_goals).setVisibility(isAuthorized ? View.VISIBLE : View.GONE);
                // diff is how many events lie beyond the cap: 27 compact events give 7 and a
                // show-more label with 7; 15 events give -5, which hides the button, as does
                // having already shown all events.
                int diff = matchResultDetails.matchEvents.getMatchEventsCompact().size() - MAX_NUMBER_OF_EVENTS;
                ((Button) footer.findViewById(R.id.button_show_more)).setText(getString(R.string.show_more, String.valueOf(diff)));
                footer.findViewById(R.id.button_show_more).setVisibility(isShowAllEvents() || diff <= 0? View.GONE : View.VISIBLE);
            }
        }

        /**
         * The officials list sits inside the outer list, so its own nested scrolling is turned
         * off.
         */
        private void bindOfficials(View footer) {
            RecyclerView officials = footer.findViewById(R.id.officials);
            officials.setNestedScrollingEnabled(false);
            officials.setLayoutManager(new LinearLayoutManager(requireActivity()));
            officials.setAdapter(officialAdapter);

            officials.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
            officials.addItemDecoration(new StickyHeaderItemDecoration());
        }

        /**
         * Builds an in-app deep link whose path is "match_result" followed by the match id and
         * starts it as an activity.
         */
        private void shareMatchResult(View v) {
            Uri deepLinkUri = ShareUtil.deeplinkUri("voetbalnl", Arrays.asList("match_result", getPublicMatchId()));
            startActivity(ShareUtil.inAppDeepLinkIntent(deepLinkUri));
        }

        /**
         * Showing more is one-way: the flag stays true and updateUI rebuilds the sections without
         * the limit.
         */
        private void showMoreEvents(View v) {
            setShowAllEvents(true);
            updateUI();
        }

        private void openGoalAssignment(View v) {
            openfetchGoalScorers();
        }

        @Override
        public int getFooterLayout() {
            return R.layout.list_item_match_result_summary_footer;
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.match_report_header;
        }

        @Override public int getNoResultsLayout() {
            return R.layout.no_results_matchevents_section;
        }
    }

    /**
     * Picks the view that carries the match ad: the reports header when there are reports, else
     * the footer. If that view has not been bound, both pending flags are set so whichever of
     * header and footer binds next fills its ads.
     */
    @Override
    public void reloadAds() {
        View view = matchReports.matchReportList.isEmpty() ? getFooterView() : getReportsView();
        if (view == null) {
            // Not bound yet; the ads are filled when the header and footer are bound
            setPendingFooterAds(true);
            setPendingHeaderAds(true);
        } else {
            fillMatchAdIn(view);
        }
    }

    /**
     * Creates the event adapter once; updateUI later fetches it back through the list's getAdapter
     * and casts it, so the list must keep this adapter.
     */
    @Override
    public void initUI() {
        ((RecyclerView)findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView)findViewById(R.id.list)).setAdapter(new MatchEventAdapter());
        ((RecyclerView)findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView)findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The view model comes from the parent fragment's scope, so this fragment shares it, and
        // the match id it holds, with the parent and its other children.
        viewModel = new ViewModelProvider(requireParentFragment()).get(MatchResultFragmentViewModel.class);
        publicMatchId = viewModel.getPublicMatchId();
        viewModel.getMatchEventLiveData().observe(getViewLifecycleOwner(), matchEvent -> dismissEditor(matchEvent));
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Any emitted event closes the goal editor if one is open, otherwise the substitution editor;
     * at most one dialog is closed per emission, and its field is cleared so a later emission does
     * not dismiss it again.
     */
    private void dismissEditor(MatchEvent matchEvent) {
        if(editGoalDialog != null) {
            editGoalDialog.dismiss();
            editGoalDialog = null;
        } else if(editSubstitutionDialog != null) {
            editSubstitutionDialog.dismiss();
            editSubstitutionDialog = null;
        }
    }

    @Override
    public void refreshImpl(boolean fromCache, Activity context) {
        // fromCache selects cachedOrRefresh, otherwise refreshOrStale, for the single Retrofit
        // instance used by every request of this refresh.
        Retrofit retrofit = HttpApiCallerFactory.entity(context, fromCache ? LoadingPolicy.cachedOrRefresh() : LoadingPolicy.refreshOrStale());
        // Both requests run together and the zip emits only when both succeed. Report failures
        // become an empty report list so they never block the result, and with reports disabled an
        // empty list is used without a request; a failure of the result details still fails the
        // whole zip.
        Single<Tuple<MatchResultDetails, MatchReports>> zipped = Single.zip(retrofit.create(MatchResultDetailsService.class)
                        .getMatchResultDetails(publicMatchId)
                        .flatMap(it -> combineLiveUpdate(retrofit, it)),
                (FeatureToggle.SHOW_MATCH_REPORTS.isEnabled() ?
                        retrofit.create(MatchReportsService.class)
                                .getMatchReports(publicMatchId, null)
                                .onErrorReturnItem(new MatchReports(Collections.emptyList()))
                        : Single.just(new MatchReports(Collections.emptyList())))
                , Tuple::new);
        // Network work runs on the io scheduler and the result is delivered on the main thread,
        // where the fields are set and the list is rebuilt.
        zipped
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<MatchResultDetails, MatchReports>>() {
                    @Override
                    public void onDone(Tuple<MatchResultDetails, MatchReports> value) {
                        // Details and reports are stored before updateUI because the adapters read
                        // them from the fields. A local broadcast then tells other screens that
                        // user competition data changed.
                        setMatchResultDetails(value.x);
                        setMatchReports(value.y);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("USERCOMPETITIONDATA_UPDATED"));
                        updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        // doneRefreshing is called through the observer's onBeforeCallback hook.
                        doneRefreshing();
                    }
                });
    }

    /**
     * Replaces the server events with those combined by MatchEventLocalCache for this match and
     * its periods; a live match then also fetches the live update and applies it to the same
     * object before it is emitted.
     */
    private SingleSource<MatchResultDetails> combineLiveUpdate(Retrofit retrofit, MatchResultDetails it) {
        it.matchEvents = MatchEventLocalCache.INSTANCE.getCombinedMatchEvents(it.publicMatchId, it.matchEvents, it.matchPeriodList);
        if(it.isLive()) {
            return retrofit.create(MatchResultDetailsLiveUpdateService.class)
                    .getMatchResultDetailsLiveUpdate(publicMatchId)
                    .flatMap(liveMatchResultDetails -> applyLiveUpdate(it, liveMatchResultDetails));
        } else {
            return Single.just(it);
        }
    }

    /**
     * updateWith changes the details in place, and that same instance is emitted.
     */
    private static SingleSource<? extends MatchResultDetails> applyLiveUpdate(MatchResultDetails it, MatchResultDetailsLiveUpdate matchResultDetailsLiveUpdate) {
        it.updateWith(matchResultDetailsLiveUpdate);
        return Single.just(it);
    }

    /**
     * Relies on initUI having installed a MatchEventAdapter on the list.
     */
    private void updateUI() {
        ((MatchEventAdapter)((RecyclerView)findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }

    private void setReportsView(View reportsView) {
        this.reportsView = reportsView;
    }

    private View getReportsView() {
        return reportsView;
    }

    private void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    private View getFooterView() {
        return footerView;
    }

    /**
     * Shows a non-cancelable loading dialog, fetches the goal scorers with the refresh-or-stale
     * policy, and opens the assignment screen on success; the dialog is dismissed in
     * onBeforeCallback.
     */
    private void openfetchGoalScorers() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        HttpApiCallerFactory.entity(getContext(), LoadingPolicy.refreshOrStale()).create(MatchGoalScorersService.class)
                .getMatchGoalScorers(getPublicMatchId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchGoalScorers>() {
                    @Override
                    public void onDone(MatchGoalScorers result) {
                        openAssignGoals(result);
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }
                });
    }

    /**
     * Passes both the fetched goal scorers and the current result details to AssignGoalsFragment
     * as arguments.
     */
    private void openAssignGoals(MatchGoalScorers matchGoalScorers) {
        Fragment fragment = new AssignGoalsFragment();
        Bundle bundle = new Bundle();
        bundle.putAll(ArgsUtil.asBundle(matchGoalScorers, MatchGoalScorers.class));
        bundle.putAll(ArgsUtil.asBundle(getMatchResultDetails(), MatchResultDetails.class));
        fragment.setArguments(bundle);
        openFragment(fragment);
    }

    /**
     * Does nothing for a view not yet bound or for a match that Match.isRegularMatch rejects;
     * otherwise fills the first ad slot with the match result summary ad.
     */
    private void fillMatchAdIn(View adView) {
        if (adView == null)
            return;
        if (Match.isRegularMatch(publicMatchId)) {
            AdViewHolder.create((ViewGroup) adView.findViewById(R.id.ad))
                    .fillWith(AdvertisingContext.INSTANCE.adFor(IAdvertisingContext.Location.MATCH_RESULT_SUMMARY, null, null));
        }
    }

    /**
     * Also needs the loaded details, because the sponsor ad is looked up by the home club's id; it
     * fills the second ad slot.
     */
    private void fillClubSponsorAdIn(View adView) {
        if (adView == null)
            return;
        if (Match.isRegularMatch(publicMatchId) && matchResultDetails != null) {
            AdViewHolder.create((ViewGroup) adView.findViewById(R.id.ad_2))
                    .fillWith(AdvertisingContext.INSTANCE.adFor(IAdvertisingContext.Location.MATCH_RESULT_SUMMARY_CLUBSPONSOR, matchResultDetails.homeTeam.club.clubId, null));
        }
    }

    private boolean isShowAllEvents() {
        return showAllEvents;
    }

    private void setShowAllEvents(boolean showAllEvents) {
        this.showAllEvents = showAllEvents;
    }

    private String getMatchLabel() {
        return matchLabel;
    }

    private String getPublicMatchId() {
        return publicMatchId;
    }

    private MatchResultDetails getMatchResultDetails() {
        return matchResultDetails;
    }

    private void setMatchResultDetails(MatchResultDetails matchResultDetails) {
        this.matchResultDetails = matchResultDetails;
    }

    private void setMatchReports(MatchReports matchReports) {
        this.matchReports = matchReports;
    }

    private boolean isPendingFooterAds() {
        return pendingFooterAds;
    }

    private void setPendingFooterAds(boolean pendingAds) {
        this.pendingFooterAds = pendingAds;
    }

    private boolean isPendingHeaderAds() {
        return pendingHeaderAds;
    }

    private void setPendingHeaderAds(boolean pendingHeaderAds) {
        this.pendingHeaderAds = pendingHeaderAds;
    }

    /**
     * Number of event rows shown before the show-more button is used, and the base from which its
     * count is taken.
     */
    private static final int MAX_NUMBER_OF_EVENTS = 20;
}
