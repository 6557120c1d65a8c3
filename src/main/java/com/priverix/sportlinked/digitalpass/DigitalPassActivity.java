/*
 * Loads and shows the signed-in member's pass with two chained requests: first the user, then the
 * pass for that user's personId. Both share one Retrofit instance with the refresh-or-stale
 * policy. Work runs on the io scheduler, and results come back on the main thread.
 * autoDisposeConverter ties the subscription to the activity's lifecycle.
 */
package com.priverix.sportlinked.digitalpass;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.user.logic.UserDigitalPass;
import com.priverix.sportlinked.user.service.UserDigitalPassService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.DateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * The signed-in member's digital member pass: name, relation number, date of birth and club.
 */
public class DigitalPassActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_pass);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar has to be set as action bar first, or there is no action bar on which to
        // enable the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.digital_pass);

        Retrofit retrofit = HttpApiCallerFactory.entity(this, LoadingPolicy.refreshOrStale());
        retrofit.create(UserService.class).getUser()
                .flatMap(user -> retrofit.create(UserDigitalPassService.class).getUserDigitalPass(user.personId, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserDigitalPass>() {
                    @Override
                    public Context getContextForObserver() {
                        return DigitalPassActivity.this;
                    }

                    @Override
                    public void onDone(UserDigitalPass pass) {
                        show(pass);
                    }
                });
    }

    private void show(UserDigitalPass pass) {
        // Each part is optional. A missing person, date of birth or club leaves that view showing
        // whatever its layout set.
        if (pass.person != null) {
            ((TextView) findViewById(R.id.name)).setText(pass.person.getFullName(false));
            ((TextView) findViewById(R.id.person_id)).setText(pass.person.personId);
        }
        if (pass.dateOfBirth != null) {
            ((TextView) findViewById(R.id.date_of_birth)).setText(DateUtil.createClientDateString(pass.dateOfBirth, "d MMMM yyyy"));
        }
        if (pass.club != null) {
            ((TextView) findViewById(R.id.club)).setText(pass.club.clubName);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes the activity, which returns to the screen that started it.
        finish();
        return true;
    }
}
