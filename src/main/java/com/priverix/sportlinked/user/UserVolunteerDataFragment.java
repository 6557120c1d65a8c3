package com.priverix.sportlinked.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserClubModules;
import com.priverix.sportlinked.user.service.UserClubModulesService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.user.volunteer.VolunteerTimeAvailabilityFragment;
import com.priverix.sportlinked.user.volunteer.logic.UserVolunteerData;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.viewholder.TextViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * The volunteer tab of the user screen: per person of the account, the clubs whose volunteer
 * module the person takes part in. A club opens the person's weekly time availability there.
 */
public class UserVolunteerDataFragment extends RefreshableSubFragment implements ScrollFragment {
    private final VolunteerClubsAdapter adapter = new VolunteerClubsAdapter();
    private RecyclerView recyclerView;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public int getTitle() {
        return R.string.volunteer_settings;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return recyclerView;
    }

    @Override
    public void initUI() {
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        super.initUI();
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        Retrofit retrofit = HttpApiCallerFactory.entity(activity, reread);
        // concatMap keeps the perspectives in their order: the user first, then the children.
        retrofit.create(UserService.class).getUser()
                .flatMapObservable(user -> UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson))
                .concatMap(perspective -> retrofit.create(UserClubModulesService.class)
                        .getUserClubModules(perspective.getDomain(), perspective.getPersonId())
                        .map(modules -> new Tuple<>(perspective, modules)).toObservable())
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<Tuple<UserChildPerspective, UserClubModules>>>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(List<Tuple<UserChildPerspective, UserClubModules>> result) {
                        adapter.setSections(volunteerSections(result));
                    }
                });
    }

    private List<AdapterSection<Tuple<UserChildPerspective, UserClubModules.UserClub>>> volunteerSections(List<Tuple<UserChildPerspective, UserClubModules>> perspectives) {
        List<AdapterSection<Tuple<UserChildPerspective, UserClubModules.UserClub>>> sections = new ArrayList<>();
        for (Tuple<UserChildPerspective, UserClubModules> perspective : perspectives) {
            List<Tuple<UserChildPerspective, UserClubModules.UserClub>> clubs = new ArrayList<>();
            for (UserClubModules.UserClub club : perspective.y.userClubList) {
                if (club.modules.hasVolunteer) {
                    clubs.add(new Tuple<>(perspective.x, club));
                }
            }
            if (!clubs.isEmpty()) {
                sections.add(new AdapterSection<>(perspectives.size() == 1 ? null : perspective.x.getTitle(this), clubs));
            }
        }
        return sections;
    }

    private void openTimeAvailability(UserChildPerspective perspective, UserClubModules.UserClub club) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(new UserVolunteerData(club.clubId), UserVolunteerData.class));
        args.putAll(ArgsUtil.asBundle(perspective, UserChildPerspective.class));
        VolunteerTimeAvailabilityFragment fragment = new VolunteerTimeAvailabilityFragment();
        fragment.setArguments(args);
        openFragment(fragment);
    }

    private class VolunteerClubsAdapter extends AdvancedRecyclerViewAdapter<TextViewHolder, Tuple<UserChildPerspective, UserClubModules.UserClub>> {
        @Override
        public TextViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new TextViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(TextViewHolder holder, Tuple<UserChildPerspective, UserClubModules.UserClub> item) {
            holder.fillWith(getString(R.string.volunteer_availability_at, item.y.clubName));
            holder.itemView.setOnClickListener(v -> openTimeAvailability(item.x, item.y));
        }
    }
}
