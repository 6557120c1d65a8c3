/*
 * Lists, per person perspective, the clubs whose volunteer module is on. load asks for all of the
 * person's clubs with their module flags, items keeps only those with hasVolunteer, and bind shows
 * each club as a text row that opens the person's time availability at that club. The tab is
 * offered to Person and ClubPerson accounts.
 */
package com.priverix.sportlinked.user;

import android.os.Bundle;
import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserClubModules;
import com.priverix.sportlinked.user.service.UserClubModulesService;
import com.priverix.sportlinked.user.volunteer.VolunteerTimeAvailabilityFragment;
import com.priverix.sportlinked.user.volunteer.logic.UserVolunteerData;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.viewholder.TextViewHolder;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * The volunteer tab of the user screen: per person of the account, the clubs whose volunteer
 * module the person takes part in. A club opens the person's weekly time availability there.
 */
public class UserVolunteerDataFragment extends PerspectiveListFragment<UserClubModules, UserClubModules.UserClub, TextViewHolder> {

    @Override
    public int getTitle() {
        return R.string.volunteer_settings;
    }

    @Override
    public UserEntity.AccountType[] getAccountTypes() {
        return new UserEntity.AccountType[]{UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson};
    }

    @Override
    public Single<UserClubModules> load(Retrofit retrofit, UserChildPerspective perspective) {
        // Unlike the tournaments tab, domain and person id are always sent, also for the user's
        // own perspective.
        return retrofit.create(UserClubModulesService.class).getUserClubModules(perspective.getDomain(), perspective.getPersonId());
    }

    @Override
    public List<UserClubModules.UserClub> items(UserClubModules modules) {
        // Builds a new list, so the response's own list keeps every club. For example, three clubs
        // of which only the second has hasVolunteer give a one-row list, and no matching club
        // gives an empty list.
        List<UserClubModules.UserClub> clubs = new ArrayList<>();
        for (UserClubModules.UserClub club : modules.userClubList) {
            if (club.modules.hasVolunteer) {
                clubs.add(club);
            }
        }
        return clubs;
    }

    @Override
    public TextViewHolder createViewHolder(ViewGroup parent) {
        return new TextViewHolder(parent);
    }

    @Override
    public void bind(TextViewHolder holder, UserChildPerspective perspective, UserClubModules.UserClub club) {
        holder.fillWith(getString(R.string.volunteer_availability_at, club.clubName));
        // The listener is replaced on every bind, so a recycled row opens the club it now shows.
        holder.itemView.setOnClickListener(v -> openTimeAvailability(perspective, club));
    }

    private void openTimeAvailability(UserChildPerspective perspective, UserClubModules.UserClub club) {
        Bundle args = new Bundle();
        // Only the club id goes into the UserVolunteerData; it and the perspective share one
        // bundle for the opened fragment.
        args.putAll(ArgsUtil.asBundle(new UserVolunteerData(club.clubId), UserVolunteerData.class));
        args.putAll(ArgsUtil.asBundle(perspective, UserChildPerspective.class));
        VolunteerTimeAvailabilityFragment fragment = new VolunteerTimeAvailabilityFragment();
        fragment.setArguments(args);
        openFragment(fragment);
    }
}
