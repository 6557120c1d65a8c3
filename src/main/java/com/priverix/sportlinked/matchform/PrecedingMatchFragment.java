/*
 * Reads the match form info from the arguments, asks the match result details service for the
 * match with info.details.precedingPublicMatchId, and fills the layout's six text views when the
 * answer arrives on the main thread. The request runs on the io scheduler and is bound to the
 * fragment through autoDisposeConverter; until it completes, the views show whatever the layout
 * holds.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The match played before this one on the same field, as the match form warns of it: its teams,
 * time, score and status.
 */
public class PrecedingMatchFragment extends BaseToolbarFragment implements MatchFormStyleFragment {

    @Override
    public int getRootLayout() {
        return R.layout.fragment_preceding_match;
    }

    @Override
    public int getTitle() {
        return R.string.match_details;
    }

    @Override
    public void initUIAfterToolbar() {
        // The activity is captured once and serves as the observer's context.
        final Activity activity = requireActivity();
        // requireArguments throws if the fragment was opened without arguments.
        MatchFormInfo info = ArgsUtil.fromArgs(requireArguments(), MatchFormInfo.class);
        HttpApiCallerFactory.entity(activity, true).create(MatchResultDetailsService.class)
                .getMatchResultDetails(info.details.precedingPublicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchResultDetails>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onDone(MatchResultDetails match) {
                        ((TextView) findViewById(R.id.match_day)).setText(DateUtil.createClientTimestampString(match.matchDateTime, "EEEE d MMMM, HH:mm"));
                        ((TextView) findViewById(R.id.home)).setText(match.homeTeam.teamName);
                        ((TextView) findViewById(R.id.away)).setText(match.awayTeam.teamName);
                        ((TextView) findViewById(R.id.home_score)).setText(match.getHomeTeamScoreString());
                        ((TextView) findViewById(R.id.away_score)).setText(match.getAwayTeamScoreString());
                        ((TextView) findViewById(R.id.status)).setText(match.statusDescription);
                    }
                });
    }
}
