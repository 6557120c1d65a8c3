/*
 * Builds the tournaments tab as a list for one person perspective at a time. load fetches that
 * person's club tournament participations, items takes the participant list from the response, and
 * bind turns each participant into a text row whose tap opens that tournament. The list base class
 * calls these hooks; this class only supplies them, plus the title and the two account types the
 * tab is offered for, Person and ClubPerson.
 */
package com.priverix.sportlinked.user;

import android.os.Bundle;
import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.ClubTournamentFragment;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.program.viewholder.ProgramItemTextViewHolder;
import com.priverix.sportlinked.program.viewmodel.ProgramItemTextViewModel;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserTournaments;
import com.priverix.sportlinked.user.service.UserTournamentsService;
import com.priverix.sportlinked.util.ArgsUtil;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Retrofit;

/**
 * The tournaments tab of the user screen: the club tournaments each person of the account takes
 * part in, with the person's function there. A tournament opens its page.
 */
public class UserTournamentsFragment extends PerspectiveListFragment<UserTournaments, UserTournaments.ProgramItemClubTournamentParticipant, ProgramItemTextViewHolder> {

    @Override
    public int getTitle() {
        return R.string.club_tournaments;
    }

    @Override
    public UserEntity.AccountType[] getAccountTypes() {
        return new UserEntity.AccountType[]{UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson};
    }

    @Override
    public Single<UserTournaments> load(Retrofit retrofit, UserChildPerspective perspective) {
        // For the user's own perspective both request values are null, so the call names no domain
        // or person. For any other perspective, such as a child, it sends that perspective's
        // domain and person id.
        return retrofit.create(UserTournamentsService.class)
                .getUserTournaments(perspective.isUser() ? null : perspective.getDomain(), perspective.isUser() ? null : perspective.getPersonId());
    }

    @Override
    public List<UserTournaments.ProgramItemClubTournamentParticipant> items(UserTournaments tournaments) {
        return tournaments.programItemClubTournamentParticipantList;
    }

    @Override
    public ProgramItemTextViewHolder createViewHolder(ViewGroup parent) {
        return new ProgramItemTextViewHolder(parent);
    }

    @Override
    public void bind(ProgramItemTextViewHolder holder, UserChildPerspective perspective, UserTournaments.ProgramItemClubTournamentParticipant participant) {
        ClubTournament tournament = participant.clubTournament;
        ProgramItemTextViewModel model = new ProgramItemTextViewModel(participant, participant.function, tournament.name, tournament.location);
        // The listener is set again on every bind, so a recycled row drops the listener of the row
        // it showed before and opens the tournament it now shows.
        model.setOnClickListener(v -> openTournament(perspective, tournament));
        holder.fillWith(model);
    }

    private void openTournament(UserChildPerspective perspective, ClubTournament tournament) {
        Bundle args = ArgsUtil.asBundle(tournament, ClubTournament.class);
        // The tournament and the perspective travel in one bundle, so the opened page knows both
        // what to show and for whom.
        args.putAll(ArgsUtil.asBundle(perspective, UserChildPerspective.class));
        ClubTournamentFragment fragment = new ClubTournamentFragment();
        fragment.setArguments(args);
        openFragment(fragment);
    }
}
