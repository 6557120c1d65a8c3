/*
 * Runs a favorite person search with no type filter, lists the hits with PersonViewHolder, and on
 * a tap adds the person to form's team person list in memory before popping back. addToForm
 * matches by personId, so it never adds a second entry for a person already listed: an existing
 * entry is only switched onto the match form, and a new entry is built from the search result with
 * the PLAYER function. Nothing is sent to a server here.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.user.favorite.service.FavoriteSearchPersonService;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseSearchFragment;

import io.reactivex.Single;

import java.util.List;

import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Searches persons by name to add to a team's line-up on the match form. A chosen person joins the
 * form of the arguments as a player on the match form (a person already in the team is put on it),
 * and the line-up shows again with the person, still to be saved.
 */
public class TeamSetupSearchResultsFragment extends BaseSearchFragment<Person, PersonViewModel, PersonViewHolder<PersonViewModel>> {
    public MatchFormTeamPersonsForm form;
    public MatchFormInfo info;

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        super.setArguments(args, firstCreation);
        form = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class);
        info = ArgsUtil.fromArgs(args, MatchFormInfo.class);
    }

    @Override
    public Single<List<Person>> searchImpl(Activity activity, String query) {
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
        return view -> addToForm(person);
    }

    private void addToForm(Person person) {
        for (MatchFormTeamPerson member : form.matchFormTeamPersons.matchFormTeamPersonList) {
            // Every listed person needs a non-null personId, since equals is called on it.
            if (member.personId.equals(person.personId)) {
                // A person already on the match form is left as is; only a message is shown and
                // the search stays open.
                if (member.onMatchForm) {
                    AlertUtil.showText(requireActivity(), R.string.person_already_in_team, Style.INFO);
                    return;
                }
                // A listed person who was off the match form is switched on without a new entry,
                // so the list keeps its size.
                member.onMatchForm = true;
                requireActivity().getSupportFragmentManager().popBackStack();
                return;
            }
        }
        // Takes the PLAYER function from the match form info; when info has none, a new PLAYER
        // function with a null second argument is used, so the entry always has a function.
        TeamPersonFunction player = info.getTeamPersonFunction("PLAYER");
        final MatchFormTeamPerson member = new MatchFormTeamPerson(person.personId, person.lastName, person.gender,
                person.privacyLevel, person.relationType, player != null ? player : new TeamPersonFunction("PLAYER", null));
        // The constructor takes only the last name, gender, privacy level and relation type, so
        // the other name parts and the photo are copied here.
        member.firstName = person.firstName;
        member.initials = person.initials;
        member.infix = person.infix;
        member.photo = person.photo;
        member.onMatchForm = true;
        form.matchFormTeamPersons.matchFormTeamPersonList.add(member);
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
