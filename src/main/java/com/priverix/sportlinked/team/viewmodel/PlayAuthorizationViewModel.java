/*
 * Holds what is needed to fetch and show one person's play authorization in one team. The ids
 * travel as fields, and getPersonPlayAuthorization turns them into a service request.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.PersonPlayAuthorization;
import com.priverix.sportlinked.person.service.PersonPlayAuthorizationService;
import com.priverix.sportlinked.team.logic.Team;

import io.reactivex.Single;

/**
 * The play authorization of a person in a team (for a match when one is given), with the details
 * shown or not. The tag is the team, whose slice of the chart comes first.
 */
public class PlayAuthorizationViewModel {
    public final String personId;
    public final Team team;
    public final String publicMatchId;
    public final boolean showDetails;

    public PlayAuthorizationViewModel(String personId, Team team, String publicMatchId, boolean showDetails) {
        this.personId = personId;
        this.team = team;
        this.publicMatchId = publicMatchId;
        this.showDetails = showDetails;
    }

    public Team getTag() {
        return team;
    }

    /**
     * Builds a fresh Retrofit service on each call and asks with the person id, the team's public
     * id and publicMatchId. team must not be null here, and publicMatchId may be null when no
     * match is given. The request runs when the Single is subscribed.
     */
    public Single<PersonPlayAuthorization> getPersonPlayAuthorization(Context context) {
        return HttpApiCallerFactory.entity(context, true).create(PersonPlayAuthorizationService.class)
                .getPersonPlayAuthorization(personId, team.publicTeamId, publicMatchId);
    }
}
