/*
 * Follows the same path as the assembly-time observer, but for the facility share option. The
 * loaded match facility goes to the share fragment tagged FACILITY, and the dialog opens only
 * while that fragment is attached.
 */
package com.priverix.sportlinked.program;

import android.content.Context;

import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.networking.BaseObserver;

public class FacilityObserver extends BaseObserver {
    private final MatchDetailsTeamManagerShareFragment fragment;

    public FacilityObserver(MatchDetailsTeamManagerShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContextForObserver() {
        // Null once the fragment is detached from its host.
        return fragment.getContext();
    }

    @Override
    public void onDone(Object object) {
        onFacilityLoaded((MatchFacility)object);
    }

    public void onFacilityLoaded(MatchFacility matchFacility) {
        MatchDetailsTeamManagerShareFragment.showShareItemFromObserver(this.fragment, matchFacility,
                TeamManagerShareItemFragment.TeamManagerShareItem.FACILITY);
    }
}
