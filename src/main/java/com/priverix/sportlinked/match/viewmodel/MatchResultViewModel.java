/*
 * Prepares everything a match-result row shows: the constructor turns a MatchResult into display
 * strings, logo models and Android visibility values, so the view holder only copies them. For the
 * video marker, getViewModel returns a stream of VideoViewModel values a row can apply after
 * binding, shortCircuitEnabled reports whether video applies, and getTag gives the match id. A
 * click opens the full result screen through the activity's current content fragment.
 */
package com.priverix.sportlinked.match.viewmodel;

import android.content.Context;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.MatchResultFragment;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchVideoChannels;
import com.priverix.sportlinked.match.service.MatchVideoChannelsService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.viewmodel.ShortCircuitViewModel;

import io.reactivex.Observable;

public class MatchResultViewModel implements ShortCircuitViewModel<MatchResultViewModel.VideoViewModel> {
    public final boolean disableVideo;
    public final MatchResult result;
    public View.OnClickListener onClickListener;
    public int liveVisibility;
    public String homePenaltyScore;
    public String awayPenaltyScore;
    public int penaltiesVisibility;
    public String home;
    public String away;
    public ClubLogoViewModel homeLogoViewModel, awayLogoViewModel;
    public String homeScore;
    public String awayScore;
    public int vsVisibility;
    public int cancelledVisibility;
    public int suspendedVisibility;
    public int extensionVisibility;
    public int extensionDummyVisibility;
    public int autoResultVisibility;
    public int autoResultDummyVisibility;
    public boolean highlightHome;
    public boolean highlightAway;

    /**
     * Used for detailed results, which report whether the match is live; unlike the MatchResult
     * constructor, it installs no click listener.
     */
    public MatchResultViewModel(MatchResultDetails result, boolean disableVideo, boolean highlightHome, boolean highlightAway) {
        this(result, disableVideo, highlightHome, highlightAway, result.isLive());
    }

    public static VideoViewModel createVideoViewModel(MatchVideoChannels it) {
        return new VideoViewModel(it);
    }

    /**
     * Summary results are never shown as live, and each one gets a listener that opens the result
     * screen for its match.
     */
    public MatchResultViewModel(MatchResult result, boolean disableVideo, boolean highlightHome, boolean highlightAway) {
        this(result, disableVideo, highlightHome, highlightAway, false);
        onClickListener = v -> openResultFragment(result, v);
    }

    public MatchResultViewModel(MatchResult result, boolean disableVideo, boolean highlightHome, boolean highlightAway, boolean isLive) {
        this.result = result;
        this.highlightAway = highlightAway;
        this.highlightHome = highlightHome;
        homeLogoViewModel = new ClubLogoViewModel(result.homeTeam.club, disableVideo);
        awayLogoViewModel = new ClubLogoViewModel(result.awayTeam.club, disableVideo);
        // Penalties take priority over the live marker: for a live match with a shootout to show,
        // liveVisibility is GONE and penaltiesVisibility is VISIBLE.
        liveVisibility = isLive && !result.shouldShowPenalties() ? View.VISIBLE : View.GONE;
        penaltiesVisibility = result.shouldShowPenalties() ? View.VISIBLE : View.GONE;
        homePenaltyScore = String.valueOf(result.homeResult.penaltyScore);
        awayPenaltyScore = String.valueOf(result.awayResult.penaltyScore);
        home = result.homeTeam.teamName;
        away = result.awayTeam.teamName;
        homeScore = result.getHomeTeamScoreString();
        awayScore = result.getAwayTeamScoreString();
        // The vs separator is hidden for both cancelled and suspended matches, which show their
        // own label instead.
        vsVisibility = result.isCancelled() ? View.GONE : result.isSuspended() ? View.GONE : View.VISIBLE;
        cancelledVisibility = result.isCancelled() ? View.VISIBLE : View.GONE;
        suspendedVisibility = result.isSuspended() ? View.VISIBLE : View.GONE;
        extensionVisibility = result.shouldShowExtension() ? View.VISIBLE : View.GONE;
        // Each dummy becomes INVISIBLE exactly when its real marker is VISIBLE, and both are GONE
        // otherwise.
        extensionDummyVisibility = result.shouldShowExtension() ? View.INVISIBLE : View.GONE;
        autoResultVisibility = result.shouldShowAutoResult() ? View.VISIBLE : View.GONE;
        autoResultDummyVisibility = result.shouldShowAutoResult() ? View.INVISIBLE : View.GONE;
        this.disableVideo = disableVideo;
    }

    /**
     * Requires the view's context to be a NavigationActivity whose content frame holds a
     * BaseFragment; otherwise the casts throw ClassCastException. The new fragment gets only the
     * public match id.
     */
    public static void openResultFragment(MatchResult result, View view) {
        MatchResultFragment fragment = MatchResultFragment.newInstance(result.publicMatchId, null, null, false);
        ((BaseFragment) ((NavigationActivity) view.getContext()).getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(fragment);
    }

    @Override
    public Object getTag() {
        return result.publicMatchId;
    }

    @Override
    public Observable<VideoViewModel> getViewModel(Context context) {
        // Video lookups run only when Config reports both beta and KBHB and video is not disabled;
        // in every other case the stream completes without items.
        if (!Config.isBeta(context) || !Config.isKBHB()) {
            return Observable.empty();
        }
        if (disableVideo) {
            return Observable.empty();
        }
        // concat first emits a placeholder built from null, whose marker visibility is GONE, and
        // then the fetched channels, mapped to a model that shows the marker only when
        // hasUserVideo is true.
        return Observable.concat(Observable.just(new VideoViewModel(null)), HttpApiCallerFactory.entity(context, true)
                .create(MatchVideoChannelsService.class)
                .getMatchVideoChannels(result.publicMatchId)
                .map(MatchResultViewModel::createVideoViewModel)
                .toObservable());
    }

    @Override
    public boolean shortCircuitEnabled() {
        return !disableVideo;
    }

    public static class VideoViewModel {
        public final int videoIndicatorVisibility;

        public VideoViewModel(MatchVideoChannels matchVideoChannels) {
            // A null channels object, as in the placeholder, always hides the marker.
            videoIndicatorVisibility = matchVideoChannels != null && matchVideoChannels.hasUserVideo() ? View.VISIBLE : View.GONE;
        }
    }
}
