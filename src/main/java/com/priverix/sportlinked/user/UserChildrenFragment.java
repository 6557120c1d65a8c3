/*
 * Lists the children of the logged-in user: load fetches the user, items reads its children, and
 * each row is a person row that opens the child's personal data when tapped.
 */
package com.priverix.sportlinked.user;

import android.os.Bundle;
import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.PersonalDataFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Retrofit;

/**
 * The user's children; a child opens the child's personal data.
 */
public class UserChildrenFragment extends UserDataListFragment<User, Person, PersonViewHolder<PersonViewModel>> {

    @Override
    public int getTitle() {
        return R.string.my_children;
    }

    @Override
    public Single<User> load(Retrofit retrofit) {
        return retrofit.create(UserService.class).getUser();
    }

    @Override
    public List<Person> items(User user) {
        // The children come from the one user answer, so a single request serves the whole list.
        return user.userChildren.getChildren();
    }

    @Override
    public PersonViewHolder<PersonViewModel> createViewHolder(ViewGroup parent) {
        return new PersonViewHolder<>(parent, false);
    }

    @Override
    public void bind(PersonViewHolder<PersonViewModel> holder, Person child) {
        // The adapter's scrolling state is read at bind time and passed to the view model.
        holder.fillWith(new PersonViewModel(child, adapter.isScrolling()));
        holder.itemView.setOnClickListener(v -> openPersonalData(child));
    }

    private void openPersonalData(Person child) {
        // The bundle holds a ChildPersonalDataStrategy for this child stored under the
        // PersonalDataStrategy type, so PersonalDataFragment reads it by its general type.
        Bundle args = ArgsUtil.asBundle(new PersonalDataFragment.ChildPersonalDataStrategy(child), PersonalDataFragment.PersonalDataStrategy.class);
        PersonalDataFragment fragment = new PersonalDataFragment();
        fragment.setArguments(args);
        openFragment(fragment);
    }
}
