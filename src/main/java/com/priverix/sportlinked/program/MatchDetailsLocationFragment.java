/*
 * Reads the match id from the parent fragment's view model and loads the match's facility. It then
 * serves the facility to the base location screen through getFacility, getNavigationQuery and
 * getPhoneNumber. The facility field stays null until the first load succeeds.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.match.service.MatchFacilityService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.fragments.BaseLocationFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The location tab of the match details: where the match of the parent's view model is played.
 */
public class MatchDetailsLocationFragment extends BaseLocationFragment {
    private String publicMatchId;
    private MatchFacility facility;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // requireParentFragment throws when there is no parent. The view model must already exist
        // in the parent, because this call passes no factory and the class has no no-argument
        // constructor. The id is set before super.onViewCreated runs.
        publicMatchId = new ViewModelProvider(requireParentFragment()).get(MatchDetailsFragmentViewModel.class).getMatch().match.publicMatchId;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // reread is passed to the caller factory. The request runs on an IO thread and its answer
        // is handled on the main thread.
        HttpApiCallerFactory.entity(activity, reread)
                .create(MatchFacilityService.class)
                .getMatchFacility(publicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchFacility>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Ends the refreshing state before the result is handled.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(MatchFacility matchFacility) {
                        // The MatchFacility is stored and then handed out as the Facility that the
                        // base class reads.
                        facility = matchFacility;
                        updateUI();
                    }
                });
    }

    @Override
    public Facility getFacility() {
        return facility;
    }

    @Override
    public String getNavigationQuery() {
        // Passes the field as it is, which is null before the first load.
        return getDefaultNavigationQuery(facility);
    }

    @Override
    public String getPhoneNumber() {
        // Null before the first load, otherwise the facility's phoneNumber.
        return facility == null ? null : facility.phoneNumber;
    }
}
