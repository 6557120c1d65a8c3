/*
 * Retrofit interface for the transport proposal. The whole TeamMatchTransportProposal is
 * serialized as the PUT body, and the answer is parsed into the same type.
 */
package com.priverix.sportlinked.team.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.logic.TeamMatchTransportProposal;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface TeamMatchTransportProposalService {
    /**
     * Sends the planner settings and the matches to plan, and answers the proposed drivers per
     * match.
     */
    @PUT("entity/common/memberportal/app/team/TeamMatchTransportProposal")
    Single<TeamMatchTransportProposal> updateTeamMatchTransportProposal(@NonNull @Body TeamMatchTransportProposal teamMatchTransportProposal);
}
