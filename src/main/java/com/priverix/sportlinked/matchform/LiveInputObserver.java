/*
 * Opens the live input screen once the match events form for a match has loaded. The constructor
 * stores the match form fragment, a progress dialog and an activity. onBeforeCallback closes the
 * dialog, and onDone hands the response to onMatchEventsLoaded. That method builds a bundle from
 * the fragment's own arguments plus its loaded info, officials and both team forms, adds the
 * fetched events, and opens a LiveInputFragment through the fragment. The activity is what the
 * base observer gets as its context.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.matchform.live.LiveInputFragment;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.ui.ProgressDialog;

public class LiveInputObserver extends BaseObserver<MatchFormMatchEventsForm>
{

    /**
     * Source of the arguments and loaded forms copied into the live input bundle; it also opens
     * the new fragment.
     */
    private final MatchFormFragment matchFormFragment;
    private final ProgressDialog dialog;
    private final Activity activity;

    public LiveInputObserver(MatchFormFragment matchFormFragment, ProgressDialog dialog, Activity activity)
    {
        this.matchFormFragment = matchFormFragment;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onDone(MatchFormMatchEventsForm response)
    {
        onMatchEventsLoaded(response);
    }
    
    /**
     * Reads the fragment's forms when the response arrives, not when the request was made, so any
     * in-memory changes made before the request are carried along.
     */
    public void onMatchEventsLoaded(MatchFormMatchEventsForm matchFormMatchEvents)
    {
        Fragment liveInputFragment = new LiveInputFragment();
        // Starting from a copy of the fragment's arguments keeps its match id, secretary flag and
        // user perspective in the new bundle.
        Bundle args = new Bundle(matchFormFragment.getArguments());
        args.putAll(ArgsUtil.asBundle(MatchFormFragment.getMatchFormInfo2(matchFormFragment), MatchFormInfo.class));
        args.putAll(ArgsUtil.asBundle(MatchFormFragment.getOfficialsForm(matchFormFragment), MatchFormOfficialsForm.class));
        // Both team forms share one class, so the "home" and "away" keys are what tell their two
        // entries apart.
        args.putAll(ArgsUtil.asBundle(MatchFormFragment.getHomeTeamPersonsForm(matchFormFragment), MatchFormTeamPersonsForm.class, "home"));
        args.putAll(ArgsUtil.asBundle(MatchFormFragment.getAwayTeamPersonsForm(matchFormFragment), MatchFormTeamPersonsForm.class, "away"));
        args.putAll(ArgsUtil.asBundle(matchFormMatchEvents, MatchFormMatchEventsForm.class));
        liveInputFragment.setArguments(args);
        matchFormFragment.openFragment(liveInputFragment);
    }

    @Override
    public Context getContextForObserver()
    {
        return activity;
    }

    @Override
    public void onBeforeCallback()
    {
        // Closes the loading dialog that loadLiveInput showed before the request started.
        dialog.dismiss();
    }

}
