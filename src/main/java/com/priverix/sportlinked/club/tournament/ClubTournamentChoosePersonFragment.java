/*
 * Lets the user pick who accepts a club tournament invitation. The list has a personal section
 * with the user's linked person and a section with the user's children. Picking a person writes
 * the matching domain and personId onto the invitation from the arguments, then opens the name
 * step with the same arguments. User and invitation both come from setArguments, so it must run
 * before initUIAfterToolbar builds the list.
 */
package com.priverix.sportlinked.club.tournament;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentInvitation;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ClubTournamentChoosePersonFragment extends BaseToolbarFragment {

    // ARGS
    public User user;
    public ClubTournamentInvitation invitation;

    @Override
    public void initUIAfterToolbar() {
        ((RecyclerView) findViewById(R.id.list)).setNestedScrollingEnabled(true);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new PersonAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());

        // Each AdapterSection pairs a header title with its list of people: the personal section
        // comes first and the children second.
        final List<AdapterSection> data = new ArrayList<>();

        {
            final List<Person> section = new ArrayList<>();
            section.add(user.getLinkedPerson());
            data.add(new AdapterSection(getString(R.string.personal_allcaps), section));
        }

        data.add(new AdapterSection(getString(R.string.my_children_title), user.userChildren.getChildren()));

        ((PersonAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).setSections(data);
    }

    @Override
    public void setArguments(Bundle arguments, boolean forced) {
        super.setArguments(arguments, forced);
        // The user is reached through the UserChildPerspective stored in the arguments.
        this.user = ArgsUtil.fromArgs(arguments, UserChildPerspective.class).getUser();
        this.invitation = ArgsUtil.fromArgs(arguments, ClubTournamentInvitation.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_clubtournament_choose_person;
    }

    @Override
    public int getTitle() {
        return R.string.choose_person_allcaps;
    }

    public class PersonAdapter extends AdvancedRecyclerViewAdapter {
        public PersonAdapter() {
            super(false);
        }

        /**
         * There are three cases. personId "GUEST" clears both domain and personId. A ClubPerson
         * sends its clubId as domain and its numeric internal id as text, so 42 becomes "42". Any
         * other person sends a null domain and its own personId.
         */
        private void onPersonClicked(final Person person, final View source) {
            // The constant comes first, so a null personId does not throw.
            if ("GUEST".equals(person.personId)) {
                invitation.domain = null;
                invitation.personId = null;
            } else {
                if (person instanceof ClubPerson) {
                    invitation.domain = ((ClubPerson) person).clubId;
                    invitation.personId = String.valueOf(((ClubPerson) person).personInternalId);
                } else {
                    invitation.domain = null;
                    invitation.personId = person.personId;
                }
            }

            final Fragment fragment = new ClubTournamentChooseNameFragment();
            // Passes the arguments on unchanged, so the name step reads the invitation under the
            // same key.
            fragment.setArguments(getArguments());
            openFragment(fragment);
        }


        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, Object content) {
            // The casts assume every content item is a Person and every content holder comes from
            // onCreateContentViewHolder.
            bindPerson((PersonViewHolder) viewHolder, (Person) content);
        }

        public void bindPerson(PersonViewHolder personViewHolder, Person person) {
            personViewHolder.fillWith(new PersonViewModel(person, false));
            // The listener is set on each bind, so a recycled row always acts on the person it
            // currently shows.
            personViewHolder.itemView.setOnClickListener((v) -> onPersonClicked(person, v));
        }

        @Override
        public PersonViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new PersonViewHolder(parent, false);
        }
    }
}
