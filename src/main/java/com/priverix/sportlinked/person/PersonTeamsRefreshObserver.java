/*
 * Handles the refreshed TeamElement list for PersonTeamsFragment. It ends the fragment's
 * refreshing state, then rebuilds teamList with PersonTeam elements first, then the guest teams
 * that TeamLogicExtensions.filterGuestTeamsWithNoStatistics returns for the fragment's person.
 * After that it calls updateUI.
 */
package com.priverix.sportlinked.person;

import android.app.Activity;
import android.content.Context;

import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.person.logic.PersonCompetitionData;
import com.priverix.sportlinked.user.TeamLogicExtensions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class PersonTeamsRefreshObserver extends BaseObserver<List<PersonTeamsFragment.TeamElement>> {

    private final PersonTeamsFragment fragment;
    private final Activity activity;

    public PersonTeamsRefreshObserver(final PersonTeamsFragment fragment, final Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public Context getContextForObserver() {
        return activity;
    }

    @Override
    public void onBeforeCallback() {
        fragment.doneRefreshing();
    }

    @Override
    public void onDone(List<PersonTeamsFragment.TeamElement> entity) {
        // Sorting is needed because the elements arrive in request completion order; for example,
        // sortOrder values 2, 0, 1 become 0, 1, 2. The filter runs first, so the cast in
        // getSortOrder always succeeds.
        final List<PersonTeamsFragment.TeamElement> personTeams = entity.stream()
                .filter(PersonTeamsRefreshObserver::isPersonTeamElement)
                .sorted(Comparator.comparingInt(PersonTeamsRefreshObserver::getSortOrder))
                .collect(Collectors.toList());
        final List<PersonTeamsFragment.TeamElement> guestTeams = TeamLogicExtensions.filterGuestTeamsWithNoStatistics(entity, fragment.person.personId);
        // A new list is assigned before filling, so the previous list object is not changed and
        // the new content replaces it entirely.
        PersonTeamsFragment.setTeamList(fragment, new ArrayList<>());
        PersonTeamsFragment.getTeamList(fragment).addAll(personTeams);
        PersonTeamsFragment.getTeamList(fragment).addAll(guestTeams);
        fragment.updateUI();
    }

    private static int getSortOrder(PersonTeamsFragment.TeamElement teamElement) {
        // The cast holds only for elements that passed isPersonTeamElement.
        return ((PersonCompetitionData.PersonTeam) teamElement.team).sortOrder;
    }

    private static boolean isPersonTeamElement(PersonTeamsFragment.TeamElement teamElement) {
        return isPersonTeam(teamElement);
    }

    private static boolean isPersonTeam(PersonTeamsFragment.TeamElement teamElement) {
        return teamElement.team instanceof PersonCompetitionData.PersonTeam;
    }

}
