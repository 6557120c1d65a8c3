/*
 * Receives the match facility loaded for the assembly-time share option and passes it on, tagged
 * ASSEMBLY_TIME, to the share fragment that started the request. That fragment opens the share
 * dialog only if it is still attached.
 */
package com.priverix.sportlinked.program;

import android.content.Context;

import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.networking.BaseObserver;

public class AssemblyTimeObserver extends BaseObserver {
    private final MatchDetailsTeamManagerShareFragment fragment;

    public AssemblyTimeObserver(MatchDetailsTeamManagerShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContextForObserver() {
        // Null once the fragment is detached from its host.
        return fragment.getContext();
    }

    @Override
    public void onDone(Object object) {
        onAssemblyTimeLoaded((MatchFacility)object);
    }

    public void onAssemblyTimeLoaded(MatchFacility matchFacility) {
        MatchDetailsTeamManagerShareFragment.showShareItemFromObserver(this.fragment, matchFacility,
                TeamManagerShareItemFragment.TeamManagerShareItem.ASSEMBLY_TIME);
    }
}
