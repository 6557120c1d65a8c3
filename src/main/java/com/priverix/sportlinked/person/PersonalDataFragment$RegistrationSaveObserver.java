/*
 * Observer of the personal-data save at the end of registration. On success it restarts the app's
 * flow at PostLoginActivity, starting from the activity it was given.
 */
package com.priverix.sportlinked.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.setup.PostLoginActivity;
import com.priverix.sportlinked.user.logic.UserPersonalData;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.BaseActivity;

/**
 * Ends the registration once the personal data is saved: the user, now registered, is read anew
 * and the app goes on as after a log-in, with any link that was waiting.
 */
public class PersonalDataFragment$RegistrationSaveObserver extends BaseObserver<UserPersonalData> {
    private final Activity activity;

    public PersonalDataFragment$RegistrationSaveObserver(PersonalDataFragment fragment, Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContextForObserver() {
        return activity;
    }

    @Override
    public void onDone(UserPersonalData result) {
        // The cached UserService answers are dropped so that PostLoginActivity reads the user from
        // the server again.
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), UserService.class);
        Intent intent = new Intent(activity, PostLoginActivity.class);
        // Together these flags start PostLoginActivity in a fresh task and remove the current one,
        // so back does not lead into registration.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((BaseActivity) activity).setDeepLinkData(intent);
        activity.startActivity(intent);
    }
}
