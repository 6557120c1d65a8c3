/*
 * Runs startup once a login is known: it loads the user, makes the backend language match the
 * locally stored one, and warns when the device SDK level is below the user's minimum. It then
 * shows a per-version "what's new" dialog, sets up ads and may show an interstitial before opening
 * NavigationActivity. Control runs loadUser, then onUserLoaded or onUserLoadFailed, then an
 * optional syncUserLanguage, then proceedAfterSdkCheck, then continueStartup, and each of these
 * paths, failures included, reaches continueStartup. The "GLOBAL" shared preferences hold the
 * state the steps share: language, push id, what's-new flags and the last interstitial timestamp.
 */
package com.priverix.sportlinked.setup;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.ad.model.Ad;
import com.priverix.sportlinked.analytics.RemoteLogging;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserLanguage;
import com.priverix.sportlinked.user.service.UserLanguageService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.CustomLinkMovementMethod;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PostLoginActivity extends BaseActivity {
    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms, six hours: the smallest gap between two post-login
     * interstitials, measured against the stored "splashScreenTimestamp".
     */
    public static final long adIntervalMillis = 6 * 60 * 60 * 1000;

    @SuppressLint("AutoDispose")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the pre-login layout; the register and login buttons are hidden below, so only
        // the icon and the upper-cased app name show while startup runs.
        setContentView(R.layout.activity_pre_login);

        findViewById(R.id.icon).setVisibility(View.VISIBLE);
        TextView appName = findViewById(R.id.app_name);
        appName.setText(appName.getText().toString().toUpperCase());
        /* HIDE BUTTONS */
        findViewById(R.id.register).setVisibility(View.INVISIBLE);
        findViewById(R.id.login).setVisibility(View.INVISIBLE);
        // This device's push id, by which the live access and the log-off name it.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> getSharedPreferences("GLOBAL", MODE_PRIVATE).edit().putString("pushId", token).apply());
        loadUser();
    }

    public final void loadUser() {
        // Loads the user off the main thread and delivers the result on the main thread; success
        // and failure both lead on to the SDK check, so a failed load does not stop startup.
        HttpApiCallerFactory.entity(this, LoadingPolicy.cachedOrRefresh())
                .create(UserService.class)
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(this::onUserLoaded, this::onUserLoadFailed);
    }

    private void onUserLoaded(User user) {
        RemoteLogging.userName = user.username;

        SharedPreferences sharedPreferences = getSharedPreferences("GLOBAL", MODE_PRIVATE);
        // The locally stored language wins over the backend's and defaults to "nl" when none is
        // stored. For example, a stored "fr" and a user language of "nl" lead to syncing "fr". A
        // null user language is synced too, and the default "nl" is then written to the
        // preferences.
        String preferenceLanguage = sharedPreferences.getString("LANGUAGE", "nl");
        if (user.language == null || !user.language.equals(preferenceLanguage)) {
            // sync language selection to backend
            sharedPreferences.edit().putString("LANGUAGE", preferenceLanguage).apply();
            syncUserLanguage(preferenceLanguage, user);
        } else {
            proceedAfterSdkCheck(user);
        }
    }

    private void onUserLoadFailed(Throwable throwable) {
        // Without a user there is no minimum SDK, so the upgrade warning is skipped and startup
        // goes straight on.
        proceedAfterSdkCheck(null);
    }

    public final void proceedAfterSdkCheck(User user) {
        // Example: a minimum of 23 on a device running SDK 21 shows the warning. A null minimum,
        // or a null user, skips the check.
        Integer threshold = user != null ? user.minimumSDKVersionAndroid : null;
        if (threshold != null && Build.VERSION.SDK_INT < threshold) {
            // show warning about upgrading the phone
            PostLoginActivity self = this;
            // The dialog cannot be cancelled, so its OK button is the only way to continue
            // startup.
            new AlertDialog.Builder(self)
                    .setTitle(R.string.software_deprecation_title)
                    .setMessage(R.string.software_deprecation_warning)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dismissAndContinue(dialog, which))
                    .create()
                    .show();
        } else {
            continueStartup();
        }

    }

    private void dismissAndContinue(DialogInterface dialog, int which) {
        dialog.dismiss();
        continueStartup();
    }

    public final void syncUserLanguage(String preferenceLanguage, User user) {
        // The update's outcome does not change the flow: success and failure both continue with
        // the user already loaded, and the returned UserLanguage is not read.
        HttpApiCallerFactory.entity(this, LoadingPolicy.refreshOrFail())
                .create(UserLanguageService.class)
                .updateUserLanguage(preferenceLanguage, new UserLanguage(preferenceLanguage))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(lng -> onLanguageUpdated(user, lng), t -> onLanguageUpdateFailed(user, t));
    }

    private void onLanguageUpdated(User user, UserLanguage lng) {
        proceedAfterSdkCheck(user);
    }

    private void onLanguageUpdateFailed(User user, Throwable t) {
        proceedAfterSdkCheck(user);
    }

    public final void continueStartup() {
        // The three steps run in order, and an error in one skips the steps after it.
        // onErrorComplete turns that error into completion, so a failing step still ends in
        // openNavigation.
        whatsNewStep()
                .andThen(setupAds())
                .andThen(Completable.defer(this::showInterstitialAd))
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(this::openNavigation, PostLoginActivity::logStartupError);
    }

    public final Completable whatsNewStep() {
        PostLoginActivity self = this;
        // The Completable completes only when the dialog is confirmed or cancelled, or at once
        // when no dialog is needed. A NameNotFoundException thrown by showWhatsNew becomes an
        // error of this Completable.
        return Completable.create(emitter -> self.showWhatsNew(emitter));
    }

    public final Completable setupAds() {
        // A failed ad setup is turned into completion, so the interstitial step still runs and
        // startup goes on.
        return AdvertisingContext.INSTANCE.setupAds(this).onErrorResumeNext(PostLoginActivity::completeOnError);
    }

    public final Completable showInterstitialAd() {
        SharedPreferences sharedPreferences = getSharedPreferences("GLOBAL", MODE_PRIVATE);
        long now = System.currentTimeMillis();

        // Example: an ad shown 7 hours ago gives 25,200,000 > 21,600,000, so an ad is looked up.
        // The default of 0 means the first run always qualifies.
        if (now - sharedPreferences.getLong("splashScreenTimestamp", 0) > adIntervalMillis) {
            Ad ad = AdvertisingContext.INSTANCE.adFor(IAdvertisingContext.Location.POST_LOGIN_INTERSTITIAL, null, null);
            if (ad != null) {
                // The timestamp is written only when an ad exists, so a start without an ad leaves
                // the next start eligible.
                sharedPreferences.edit().putLong("splashScreenTimestamp", System.currentTimeMillis()).apply();
                InterstitialAdViewHolder holder = new InterstitialAdViewHolder(findViewById(R.id.interstitial));
                // Startup waits until fillWith's result arrives; its value is dropped and only
                // completion matters.
                return holder.fillWith(ad).ignoreElement();
            }
        }

        return Completable.complete();
    }

    public static CompletableSource completeOnError(Throwable throwable) {
        return Completable.complete();
    }

    public static void logStartupError(Throwable throwable) {
        Log.e("Startup flow failed", "Cause", throwable);
    }

    private void showWhatsNew(CompletableEmitter emitter) throws PackageManager.NameNotFoundException {
        // The key is tied to the version code, so version 57 uses "57-whatsnew" and each new
        // version shows the dialog again.
        int appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        String versionKey = appVersion + "-whatsnew";
        final SharedPreferences sharedPreferences = getSharedPreferences("GLOBAL", MODE_PRIVATE);

        // Shown only when this version is not yet marked and the message resource is not empty.
        // Otherwise the version is marked as seen and the step completes at once.
        if (!sharedPreferences.getBoolean(versionKey, false) && !TextUtils.isEmpty(getString(R.string.whatsnew_message))) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.whatsnew_title)
                    .setMessage(getText(R.string.whatsnew_message))
                    .setPositiveButton(R.string.ok, (d, w) -> markWhatsNewSeen(sharedPreferences, versionKey, emitter, d, w))
                    .setOnCancelListener(d -> emitter.onComplete())
                    .create();

            dialog.show();
            // The message view is looked up after show(), because an AlertDialog creates its
            // content views only when it is shown.
            TextView messageText = dialog.findViewById(android.R.id.message);
            messageText.setMovementMethod(CustomLinkMovementMethod.newInstance(this));
        } else {
            sharedPreferences.edit().putBoolean(versionKey, true).apply();
            emitter.onComplete();
        }
    }

    public static void markWhatsNewSeen(SharedPreferences sharedPreferences, String versionKey, CompletableEmitter emitter, DialogInterface d, int w) {
        sharedPreferences.edit().putBoolean(versionKey, true).apply();
        emitter.onComplete();
    }

    private void openNavigation() {
        Intent intent = new Intent(this, NavigationActivity.class);
        setDeepLinkData(intent);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from navigation does not
        // return to it.
        finish();
    }
}
