/*
 * Location tab for a union activity: it loads the facility where the activity takes place and
 * hands it to BaseLocationFragment through getFacility, getNavigationQuery and getPhoneNumber. The
 * activity read in setArguments supplies the publicActivityId for the request, and the loaded
 * result is stored in facility before updateUI runs.
 */
package com.priverix.sportlinked.union.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.union.activity.logic.UnionActivityFacility;
import com.priverix.sportlinked.union.activity.service.UnionActivityFacilityService;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseLocationFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UnionActivityLocationFragment extends BaseLocationFragment {

    public UserProgram.ProgramItemUnionActivity activity;
    /**
     * Null until refreshImpl's request completes; every getter below reads this field.
     */
    public UnionActivityFacility facility;

    @Override
    public void refreshImpl(boolean hard, Activity activity) {
        // The request runs on the io scheduler, its result is delivered on the main thread and the
        // subscription goes through the fragment's autoDisposeConverter; doneRefreshing is called
        // from onBeforeCallback.
        HttpApiCallerFactory.entity(activity, hard)
                .create(UnionActivityFacilityService.class)
                .getUnionActivityFacility(this.activity.publicActivityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        UnionActivityLocationFragment.this.doneRefreshing();
                    }

                    public void onFacilityLoaded(UnionActivityFacility facility) {
                        UnionActivityLocationFragment.this.facility = facility;
                        UnionActivityLocationFragment.this.updateUI();
                    }

                    @Override
                    public void onDone(Object o) {
                        onFacilityLoaded((UnionActivityFacility) o);
                    }

                    // When loading fails, only address2 stays visible, while address1 and address3
                    // are hidden but keep their space; the error is then passed on to
                    // BaseObserver's own handling.
                    @Override
                    public boolean onOtherError(Throwable throwable) {
                        UnionActivityLocationFragment.this.findViewById(R.id.address1).setVisibility(View.INVISIBLE);
                        UnionActivityLocationFragment.this.findViewById(R.id.address2).setVisibility(View.VISIBLE);
                        UnionActivityLocationFragment.this.findViewById(R.id.address3).setVisibility(View.INVISIBLE);
                        return super.onOtherError(throwable);
                    }
                });
    }

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);

        this.activity = ArgsUtil.fromArgs(args, UserProgram.ProgramItemUnionActivity.class);
    }

    @Override
    public Facility getFacility() {
        return this.facility;
    }

    @Override
    public String getNavigationQuery() {
        // The navigation query is built by the base class's default rule from the loaded facility.
        return this.getDefaultNavigationQuery(this.facility);
    }

    @Override
    public String getPhoneNumber() {
        return this.facility.phoneNumber;
    }
}
