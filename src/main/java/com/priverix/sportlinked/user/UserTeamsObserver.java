/*
 * Receives the flattened rows of a UserTeamsFragment refresh, ends the fragment's refreshing
 * state, and stores the rows back as user teams sorted by sortOrder followed by the guest teams
 * that TeamLogicExtensions keeps, then calls updateUI to regroup.
 */
package com.priverix.sportlinked.user;

import android.app.Activity;
import android.content.Context;

import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.user.logic.UserCompetitionData;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class UserTeamsObserver extends BaseObserver<List<UserTeamsFragment.UserChildTeamSubElement>> {
	private final UserTeamsFragment fragment;
	private final Activity activity;

	public UserTeamsObserver(UserTeamsFragment fragment, Activity activity) {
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
	public void onDone(List<UserTeamsFragment.UserChildTeamSubElement> elements) {
		// Team-less placeholder rows fail isUserTeam. The sort is stable, so rows of one team keep
		// their relative order.
		List<UserTeamsFragment.UserChildTeamSubElement> userTeam = elements.stream().filter(UserTeamsObserver::isUserTeam)
				.sorted(java.util.Comparator.comparingInt(UserTeamsObserver::getUserTeamSortOrder)).collect(Collectors.toList());

		List<UserTeamsFragment.UserChildTeamSubElement> guestTeams = TeamLogicExtensions.filterGuestTeamsWithNoStatistics(elements);

		// A new list replaces the old one, so rows from an earlier refresh are dropped.
		UserTeamsFragment.setElements(fragment, new ArrayList<>());
		UserTeamsFragment.getElements(fragment).addAll(userTeam);
		UserTeamsFragment.getElements(fragment).addAll(guestTeams);
		fragment.updateUI();
	}

	public static boolean isUserTeam(UserTeamsFragment.UserChildTeamSubElement userChildTeamSubElement) {
		UserTeamsFragment.TeamSubElement teamSubElement = userChildTeamSubElement.teamSubElement;
		if (teamSubElement != null) {
			return teamSubElement.team instanceof UserCompetitionData.UserTeam;
		}
		return false;
	}

	public static int getUserTeamSortOrder(UserTeamsFragment.UserChildTeamSubElement userChildTeamSubElement) {
		// Casts without a check, so only rows that passed isUserTeam may reach it.
		return ((UserCompetitionData.UserTeam)userChildTeamSubElement.teamSubElement.team).sortOrder;
	}
}
