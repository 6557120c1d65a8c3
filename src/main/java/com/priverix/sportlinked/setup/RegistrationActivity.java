/*
 * Loads the current user behind a progress dialog that cannot be cancelled, keeps the result in
 * the user field, then adds a personal-data form fragment built from that user. updateUI clears
 * cached UserPersonalDataService responses before building the form. openImagePickerResult swaps
 * another fragment into the same container and puts it on the back stack, so Back returns to the
 * form.
 */
package com.priverix.sportlinked.setup;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.PersonalDataFragment;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserPersonalDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegistrationActivity extends BaseActivity {
    /**
     * Stays null until the load succeeds; updateUI passes it to the form, so it must be set before
     * updateUI runs.
     */
    public User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.register_progress));
        progressDialog.show();

        // The progress dialog opened above is closed only in this observer's onBeforeCallback.
        HttpApiCallerFactory.entity(this, true)
                .create(UserService.class)
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    // The user is stored before updateUI because updateUI builds the form's
                    // strategy from this.user.
                    public void handleUser(final User userData) {
                        setUser(userData);
                        updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return RegistrationActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Object o) {
                        // The call is getUser, so the result delivered here is cast to User.
                        handleUser((User) o);
                    }
                });

        // The toolbar's navigation click and the home menu item both just finish the activity.
        Util.setToolbarTitle(this, findViewById(R.id.toolbar), R.string.my_data, false);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(view -> closeScreen(view));
    }

    private void closeScreen(View view) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void updateUI() {

        // obtain fresh configuration
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(this), UserPersonalDataService.class);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A form restored with the recreated activity stays, and none is added on top of it.
        if (fragmentManager.findFragmentById(R.id.personal_data) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        BaseFragment fragment = new PersonalDataFragment();
        Bundle data = new Bundle();
        // The loaded user reaches the form only through these arguments, packed by ArgsUtil with
        // PersonalDataStrategy as the declared type.
        data.putAll(ArgsUtil.asBundle(new PersonalDataFragment.UserPersonalDataStrategy(this.user),
                PersonalDataFragment.PersonalDataStrategy.class));
        fragment.setArguments(data);
        // This is added, not replaced, and not put on the back stack.
        transaction.add(R.id.personal_data, fragment, null);
        transaction.commit();
    }

    public void openImagePickerResult(final Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment's simple class name serves as both the tag and the back-stack entry name.
        transaction.replace(R.id.personal_data, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    private void setUser(User userToSet) {
        this.user = userToSet;
    }
}
