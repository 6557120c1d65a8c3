/*
 * Fills one page of the player pass check from the parent dialog's getTeamPersons list, at the
 * index given by the "position" argument. The parent must be a PlayersPassDialogFragment and the
 * index must lie inside that list, or the cast or the get throws. Only MatchFormTeamPerson entries
 * carry a birth date and a pass state, and every other person gets empty text for both.
 */
package com.priverix.sportlinked.team;

import android.view.View;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonExtension;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

/**
 * A page of the player pass check: the person at the page's position of the check, with the photo
 * to compare, the date of birth, the function and what the check found so far.
 */
public class PlayersPassFragment extends BaseFragment {

    @Override
    public int getRootLayout() {
        return R.layout.fragment_players_pass;
    }

    /**
     * Also called by the check when the page comes in view, before or after its view exists.
     */
    @Override
    public void initUI() {
        if (getView() == null) {
            return;
        }
        TeamPerson person = (TeamPerson) ((PlayersPassDialogFragment) getParentFragment()).getTeamPersons().get(requireArguments().getInt("position"));
        // A shirt number goes before the name with two spaces, so 7 and a full name give "7  "
        // plus the name; a null number leaves just the name.
        new ImageViewHolder(findViewById(R.id.image)).fillWith(new PersonImageViewModel(person, false));
        ((TextView) findViewById(R.id.name)).setText((person.shirtNumber == null ? "" : person.shirtNumber + "  ") + person.getFullName(false));
        ((TextView) findViewById(R.id.function)).setText(TeamPersonExtension.getFunctionText(person));
        MatchFormTeamPerson formPerson = person instanceof MatchFormTeamPerson ? (MatchFormTeamPerson) person : null;
        ((TextView) findViewById(R.id.birthdate)).setText(formPerson == null || formPerson.dateOfBirth == null ? "" : formPerson.dateOfBirth);
        ((TextView) findViewById(R.id.playerspass)).setText(formPerson == null || formPerson.hasPlayersPass != 1 ? "" : getString(R.string.approved));
        // hasPlayersPass must be exactly 1 for the approved label to show. Any other value blanks
        // the text and hides its view, so no empty row is left.
        findViewById(R.id.playerspass).setVisibility(formPerson != null && formPerson.hasPlayersPass == 1 ? View.VISIBLE : View.GONE);
    }
}
