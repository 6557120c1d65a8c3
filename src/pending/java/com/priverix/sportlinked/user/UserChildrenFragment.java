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
import com.priverix.sportlinked.person.PersonalDataFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

/**
 * The user's children; a child opens the child's personal data.
 */
public class UserChildrenFragment extends RefreshFragment implements DetailFragment {
    private final ChildrenAdapter adapter = new ChildrenAdapter();

    @Override
    public int getRootLayout() {
        return R.layout.fragment_swipe_list;
    }

    @Override
    public int getTitle() {
        return R.string.my_children;
    }

    @Override
    public void initUIAfterRefresh() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(adapter);
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        HttpApiCallerFactory.entity(activity, reread).create(UserService.class).getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(User user) {
                        adapter.setSections(Collections.singletonList(new AdapterSection<>(user.userChildren.getChildren())));
                    }
                });
    }

    private void openPersonalData(Person child) {
        Bundle args = ArgsUtil.asBundle(new PersonalDataFragment.ChildPersonalDataStrategy(child), PersonalDataFragment.PersonalDataStrategy.class);
        PersonalDataFragment fragment = new PersonalDataFragment();
        fragment.setArguments(args);
        openFragment(fragment);
    }

    private class ChildrenAdapter extends AdvancedRecyclerViewAdapter<PersonViewHolder<PersonViewModel>, Person> {
        @Override
        public PersonViewHolder<PersonViewModel> onCreateContentViewHolder(ViewGroup parent) {
            return new PersonViewHolder<>(parent, false);
        }

        @Override
        public void onBindContentViewHolder(PersonViewHolder<PersonViewModel> holder, Person child) {
            holder.fillWith(new PersonViewModel(child, isScrolling()));
            holder.itemView.setOnClickListener(v -> openPersonalData(child));
        }
    }
}
