/*
 * Lets the user pick which person their account is linked to. onCreate sets up the list first,
 * then loads the user through UserService behind a non-cancelable progress dialog; the result is
 * stored in user, and updateUI fills the adapter from user.getLinkOptions(). Tapping a row calls
 * linkUserToPerson, which writes the chosen person into user, sends updateUser, clears the
 * UserService cache and opens RegistrationActivity. The adapter reads the outer user field, so the
 * list can only be filled after the first load succeeds.
 */
package com.priverix.sportlinked.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChooseLinkActivity extends BaseActivity {
    /**
     * Null until getUser succeeds in onCreate; linkUserToPerson and
     * PersonAdapter.notifySectionsChanged both dereference it, so neither may run before that
     * load.
     */
    public User user;

    /**
     * Must run before updateUI, which casts the list's adapter to PersonAdapter.
     */
    public final void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PersonAdapter());
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));

        StickyHeaderItemDecoration decoration = new StickyHeaderItemDecoration();
        recyclerView.addItemDecoration(decoration);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Changes the shared user in place before sending it, so the new personId and domain stay set
     * on user whatever the request outcome.
     */
    public final void linkUserToPerson(Person person) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();

        // A ClubPerson is linked by its internal id turned into text (personInternalId 42 becomes
        // "42"), with its clubId as domain; any other person uses its own personId and clears
        // domain.
        if (person instanceof ClubPerson) {
            user.personId = String.valueOf(((ClubPerson) person).personInternalId);
            user.domain = ((ClubPerson) person).clubId;
        } else {
            user.personId = person.personId;
            user.domain = null;
        }

        HttpApiCallerFactory.entity(this, true).create(UserService.class)
                .updateUser(user)
                // Wait a moment after the update before continuing
                .doOnSuccess(u -> {
                    // Sits before observeOn, so the 4.5 second pause delays the result handed to
                    // handleSuccess while the loading dialog stays shown.
                    Thread.sleep(4500);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    public void handleSuccess(User result) {
                        // Drops cached UserService responses for this configuration, so later
                        // calls don't reuse the user from before the update.
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(ChooseLinkActivity.this), UserService.class);

                        Intent intent = new Intent(ChooseLinkActivity.this, RegistrationActivity.class);
                        // Passes this activity's deep-link data on to the registration screen.
                        setDeepLinkData(intent);
                        startActivity(intent);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return ChooseLinkActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Closes the dialog opened at the start of linkUserToPerson.
                        dialog.dismiss();
                    }

                    @Override
                    public void onDone(Object result) {
                        // The untyped result is cast to User; handleSuccess then moves on to the
                        // registration screen.
                        handleSuccess((User) result);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_link);
        Util.setToolbarTitle(this, findViewById(R.id.toolbar), R.string.choose_person_allcaps, false);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(this::onBackClicked);

        // Non-cancelable, so it stays until the getUser callback dismisses it.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.register_progress));
        dialog.show();

        // Must come before the request, because the success path calls updateUI, which needs the
        // PersonAdapter set here.
        setupRecyclerView();

        HttpApiCallerFactory.entity(this, true).create(UserService.class)
            .getUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(autoDisposeConverter())
            .subscribe(new BaseObserver() {
                public void handleSuccess(User result) {
                    // Stored before updateUI because the adapter builds its single section from
                    // this field.
                    user = result;
                    updateUI();
                }

                @Override
                public Context getContextForObserver() {
                    return ChooseLinkActivity.this;
                }

                @Override
                public void onBeforeCallback() {
                    dialog.dismiss();
                }

                @Override
                public void onDone(Object result) {
                    handleSuccess((User) result);
                }
            });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen the same way as the navigation icon.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void updateUI() {
        // Relies on setupRecyclerView having set a PersonAdapter; any other adapter would throw
        // ClassCastException here.
        PersonAdapter adapter = (PersonAdapter) ((RecyclerView)findViewById(R.id.list)).getAdapter();
        adapter.notifySectionsChanged();
    }

    /**
     * Shows user.getLinkOptions() as one section; tapping a row starts the link flow in the outer
     * activity.
     */
    public class PersonAdapter extends AdvancedRecyclerViewAdapter {
        public PersonAdapter() {
            super(false);
        }

        private void onPersonClick(Person person, View view) {
            linkUserToPerson(person);
        }

        public void notifySectionsChanged() {
            List<AdapterSection> sections = new ArrayList<>();
            // Reads the outer activity's user, so it must be non-null when called.
            sections.add(new AdapterSection(user.getLinkOptions()));
            setSections(sections);
        }

        public void bindPerson(PersonViewHolder holder, final Person person) {
            holder.fillWith(new PersonViewModel(person, false));
            holder.itemView.setOnClickListener(v -> onPersonClick(person, v));

            if (Config.isWedstrijdzakenApp()) {
                // Hide the detail row in the Wedstrijdzaken app
                holder.itemView.findViewById(R.id.detail_row).setVisibility(View.GONE);
            }

            // Every row gets the same text, Util.getDefaultUnionId(), in its function field,
            // whatever the person.
            TextView function = holder.itemView.findViewById(R.id.function);
            function.setText(Util.getDefaultUnionId());
        }

        @Override
        public PersonViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new PersonViewHolder<>(parent, false);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object model) {
            // Each content model is cast to Person before binding.
            bindPerson((PersonViewHolder) holder, (Person) model);
        }
    }
}
