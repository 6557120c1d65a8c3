/*
 * Plugs a person search into BaseSearchFragment. searchImpl fetches persons for the query, and
 * getViewModel and getViewHolder show each one as a person row. A click adds that person to the
 * teamManagerTeam read from the arguments, so setArguments must have set it before a result is
 * clicked.
 */
package com.priverix.sportlinked.teammanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeam;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;
import com.priverix.sportlinked.user.favorite.service.FavoriteSearchPersonService;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseSearchFragment;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.Single;

import java.util.List;

/**
 * Searches persons by name to add to a team manager's selection. A chosen person joins the team
 * of the arguments as a staff member, whom the team manager can remove again, without a function
 * yet: the selection then shows it, and asks for its function before it can be saved.
 */
public class TeamManagerSearchFragment extends BaseSearchFragment<Person, PersonViewModel, PersonViewHolder<PersonViewModel>> {
    public TeamManagerTeam teamManagerTeam;

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        teamManagerTeam = ArgsUtil.fromArgs(args, TeamManagerTeam.class);
    }

    @Override
    public Single<List<Person>> searchImpl(Activity activity, String query) {
        // Only the query is sent, with the search's two other parameters null, and only the person
        // list of the result is kept.
        return HttpApiCallerFactory.entity(activity, true)
                .create(FavoriteSearchPersonService.class)
                .getFavoriteSearchPerson(query, null, null)
                .map(result -> result.personList);
    }

    @Override
    public PersonViewHolder<PersonViewModel> getViewHolder(ViewGroup parent) {
        return new PersonViewHolder<>(parent, false);
    }

    @Override
    public PersonViewModel getViewModel(Person person, boolean isScrolling) {
        return new PersonViewModel(person, isScrolling);
    }

    @Override
    public View.OnClickListener getOnClickListener(Person person) {
        return view -> addToTeam(person);
    }

    private void addToTeam(Person person) {
        // Persons are compared by personId. A person already in the list only gets an informing
        // message, and nothing is added and the screen stays open.
        for (TeamManagerTeamPerson member : teamManagerTeam.teamManagerTeamPersonList) {
            if (member.personId.equals(person.personId)) {
                AlertUtil.showText(requireActivity(), R.string.person_already_in_team, Style.INFO);
                return;
            }
        }
        // The new member starts with a TeamPersonFunction built from nulls, so it has no function
        // yet.
        final TeamManagerTeamPerson member = new TeamManagerTeamPerson(person.personId, person.lastName, person.gender,
                person.privacyLevel, person.relationType, new TeamPersonFunction(null, null));
        member.firstName = person.firstName;
        member.initials = person.initials;
        member.infix = person.infix;
        member.photo = person.photo;
        // Marked as staff, as every person added here is.
        member.staff = true;
        // The list is changed in place on teamManagerTeam, and popping the back stack then returns
        // to the screen before the search.
        teamManagerTeam.teamManagerTeamPersonList.add(member);
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
