/*
 * Builds the settings screen: the outer fragment hands BasePreferencesFragment a nested
 * PreferenceFragmentCompat and a title resource, and that nested fragment does all the work. On
 * creation it inflates the preference XML, shows a blocking progress dialog and loads the current
 * user, optionally paired with trainer licenses, before attaching listeners and removing entries
 * based on account type, app configuration and feature toggles. Beta settings are detached at
 * first and re-added only after a separate beta status request reports them activated. Logoff,
 * account switching, deletion and language changes each start a network call whose subscription
 * ends when the fragment is destroyed, and several of them end by clearing local data and
 * restarting the app. The "GLOBAL" shared preferences file holds the beta flag, clock direction,
 * language code and push id used here.
 */
package com.priverix.sportlinked.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.helper.LocalDataUtil;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.person.PersonalDataFragment;
import com.priverix.sportlinked.pushsettings.UserPushSettingsFragment;
import com.priverix.sportlinked.setup.LoginActivity;
import com.priverix.sportlinked.setup.SplashScreen;
import com.priverix.sportlinked.user.UserChildrenFragment;
import com.priverix.sportlinked.user.UserConsentMatchReportFragment;
import com.priverix.sportlinked.user.UserTransfersFragment;
import com.priverix.sportlinked.user.calendar.CalendarsFragment;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserBeta;
import com.priverix.sportlinked.user.logic.UserDigitalPass;
import com.priverix.sportlinked.user.logic.UserLanguage;
import com.priverix.sportlinked.user.service.RegisterPushService;
import com.priverix.sportlinked.user.service.UserBetaService;
import com.priverix.sportlinked.user.service.UserDigitalPassService;
import com.priverix.sportlinked.user.service.UserLanguageService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.SportlinkApplication;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.BasePreferencesFragment;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import retrofit2.Retrofit;

/**
 * Supplies the nested preference fragment and the settings title resource to
 * BasePreferencesFragment.
 */
public class MainPreferencesFragment extends BasePreferencesFragment {

    @Override
    public PreferenceFragmentCompat getPreferenceFragment() {
        // Returns a new, unconfigured instance on every call; its content is built in its own
        // onCreatePreferences.
        return new PreferenceFragment();
    }

    @Override
    public int getTitle() {
        return R.string.settings;
    }

    /**
     * Static so it can be created without an outer instance; its click handlers cast
     * getParentFragment() to BaseFragment, so it expects to be hosted inside one.
     */
    public static class PreferenceFragment extends PreferenceFragmentCompat {

        /**
         * Kept as a field because it is detached from the screen in configureUserPreferences and
         * must still be reachable when loadBetaInfo decides to add it back.
         */
        public Preference betaSettingsPreference;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            addPreferencesFromResource(R.xml.preferences);

            // The dialog cannot be cancelled by the user; it stays up until the observer's
            // onBeforeCallback dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(requireContext());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.register_progress));
            progressDialog.show();

            // One Retrofit instance serves both the user request and the digital pass request made
            // in loadTrainerLicenseStatus.
            Retrofit retrofit = HttpApiCallerFactory.entity(requireContext(), LoadingPolicy.cachedOrRefresh());

            Single<User> userSingle = retrofit.create(UserService.class).getUser();

            // The user is fetched first and then combined with the license list, so
            // configureUserPreferences only runs once both are known; work runs on the IO
            // scheduler, results arrive on the main thread, and the subscription is dropped at
            // ON_DESTROY.
            userSingle
                .flatMap(user -> loadTrainerLicenseStatus(retrofit, user))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public Context getContextForObserver() {
                        // Uses requireContext(), which throws if the fragment is no longer
                        // attached.
                        return requireContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Object o) {
                        // The observer is raw, so the result arrives as Object; the flatMap above
                        // always emits a Pair of user and license list, which makes this cast
                        // hold.
                        applyUserSettings((Pair<User, List<UserDigitalPass.TrainerLicense>>) o);
                    }

                });
        }

        @NonNull
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // The theme is set on the context only after the base view has been created.
            requireContext().setTheme(R.style.PreferenceTheme);
            return view;
        }

        private void applyUserSettings(Pair<User, List<UserDigitalPass.TrainerLicense>> userAndTrainerLicenses) {
            User user = userAndTrainerLicenses.getFirst();
            List<UserDigitalPass.TrainerLicense> trainerLicenseList = userAndTrainerLicenses.getSecond();

            // The license list is reduced to a flag: an empty list, as produced when the toggle is
            // off or the pass request fails, hides the trainer licenses entry.
            configureUserPreferences(user, !trainerLicenseList.isEmpty());
        }

        /**
         * Pairs the user with the pass's license list as is, without inspecting or copying it.
         */
        public static Pair<User, List<UserDigitalPass.TrainerLicense>> combineUserWithPass(User user, UserDigitalPass userDigitalPass) {
            return new Pair<>(user, userDigitalPass.trainerLicenseList);
        }

        // Falls back to an empty license list when the feature is off or the request fails
        public static SingleSource<Pair<User, List<UserDigitalPass.TrainerLicense>>> loadTrainerLicenseStatus(Retrofit retrofit, User user) {
            // Only the pass request is guarded here; errors from the preceding user request still
            // reach the observer.
            if (FeatureToggle.MY_TRAINER_LICENSES.isEnabled()) {
                UserDigitalPassService userDigitalPassService = retrofit.create(UserDigitalPassService.class);
                // The toggle state is also sent as the second argument of the digital pass
                // request.
                boolean trainerLicensesEnabled = FeatureToggle.MY_TRAINER_LICENSES.isEnabled();
                // A failed pass request becomes a pair with an empty list, so the settings still
                // load without trainer licenses.
                return userDigitalPassService.getUserDigitalPass(user.personId, trainerLicensesEnabled)
                    .map(digitalPass -> combineUserWithPass(user, digitalPass))
                    .onErrorReturnItem(new Pair<>(user, Collections.emptyList()));
            } else {
                return Single.just(new Pair<>(user, Collections.emptyList()));
            }
        }

        /**
         * Requires the entries from R.xml.preferences to be present, since most lookups are
         * dereferenced without null checks. Listeners are attached first and entries are removed
         * afterwards; removed entries keep their listeners but are no longer shown.
         */
        public final void configureUserPreferences(final User currentUser, boolean hasTrainerLicenses) {
            final SharedPreferences preferences = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
            final Preference changeAccountLink = findPreference("change_link");
            // The lambda captures currentUser so the switch can reuse its username later.
            changeAccountLink.setOnPreferenceClickListener(p -> this.onChangeAccount(currentUser, p));

            final Preference logoff = findPreference("logoff");
            logoff.setOnPreferenceClickListener(this::onLogoff);

            final Preference userPushSettings = findPreference("user_push_settings");
            userPushSettings.setOnPreferenceClickListener(this::openUserPushSettings);

            final Preference pushHelp = findPreference("push_help");
            pushHelp.setOnPreferenceClickListener(this::openPushHelp);

            final Preference deleteAccountLink = findPreference("delete");
            deleteAccountLink.setOnPreferenceClickListener(this::onDeleteAccountClicked);

            final Preference descendingClock = findPreference("clock_direction");
            // Copies the new value into "GLOBAL" under descendingClock; returning true lets the
            // preference keep its own stored value as well.
            descendingClock.setOnPreferenceChangeListener((preference, newValue) -> MainPreferencesFragment.PreferenceFragment.onClockDirectionChanged(preferences, preference, newValue));

            final Preference myData = findPreference("my_data");
            Objects.requireNonNull(myData).setOnPreferenceClickListener(preference -> openMyData(currentUser, preference));

            final Preference myConsents = findPreference("my_consents");
            // Consents are shown only when the toggle is on and the account type is Person; any
            // other combination hides the entry.
            if (FeatureToggle.SHOW_CONSENT_MATCH_REPORT.isEnabled() && currentUser.accountType == UserEntity.AccountType.Person) {
                Objects.requireNonNull(myConsents).setVisible(true);
                Objects.requireNonNull(myConsents).setOnPreferenceClickListener(this::openConsentMatchReport);
            } else {
                Objects.requireNonNull(myConsents).setVisible(false);
            }

            final Preference childrenData = findPreference("my_children_data");
            childrenData.setOnPreferenceClickListener(this::openChildrenData);

            final Preference transfersPreference = findPreference("my_transfers");
            transfersPreference.setOnPreferenceClickListener(this::openTransfers);

            final Preference trainerLicensesPreference = findPreference("my_trainer_licenses");
            // Both the toggle and at least one license are required, for example toggle on with an
            // empty list hides the entry.
            if (FeatureToggle.MY_TRAINER_LICENSES.isEnabled() && hasTrainerLicenses) {
                trainerLicensesPreference.setVisible(true);
                trainerLicensesPreference.setOnPreferenceClickListener(this::openTrainerLicenses);
            } else {
                trainerLicensesPreference.setVisible(false);
            }

            findPreference("my_calendars").setOnPreferenceClickListener(this::openCalendars);

            // The cookie entry gets a listener only in this app configuration; everywhere else it
            // is removed from the data category further down.
            if (Config.isVoetbalnlApp()) {
                findPreference("my_cookies").setOnPreferenceClickListener(this::showCookieConsent);
            }

            findPreference("language").setOnPreferenceClickListener(this::openLanguageDialog);

            final Preference betaInfo = findPreference("beta_info");
            betaInfo.setOnPreferenceClickListener(this::openBetaInfo);

            final Preference beta = findPreference("beta");
            beta.setOnPreferenceChangeListener((preference, newValue) -> onBetaChanged(preferences, preference, newValue));

            // Beta settings stay hidden until the beta status confirms they are activated
            betaSettingsPreference = findPreference("beta_settings");
            getPreferenceScreen().removePreference(betaSettingsPreference);
            // Must run after betaSettingsPreference is assigned, because the beta response adds
            // that same object back to the screen.
            loadBetaInfo();

            // Calendars stay only when in-app purchases are enabled.
            if (!Config.isInAppPurchasesEnabled()) {
                PreferenceCategory myData2 = Objects.requireNonNull(getPreferenceScreen().findPreference("my_data_container"));
                myData2.removePreference(findPreference("my_calendars"));
            }
            if (!Config.isVoetbalnlApp()) {
                PreferenceCategory myData2 = Objects.requireNonNull(getPreferenceScreen().findPreference("my_data_container"));
                myData2.removePreference(findPreference("my_cookies"));
            }
            // Transfers are removed for every non-Person account and for every account under the
            // KNZB configuration.
            if (currentUser.accountType != UserEntity.AccountType.Person || Config.isKNZB()) {
                PreferenceCategory myData2 = Objects.requireNonNull(getPreferenceScreen().findPreference("my_data_container"));
                myData2.removePreference(transfersPreference);
            }
            // A Guest outside the voetbalnl configuration loses the personal data entry.
            if (currentUser.accountType == UserEntity.AccountType.Guest && !Config.isVoetbalnlApp()) {
                PreferenceCategory myData2 = Objects.requireNonNull(getPreferenceScreen().findPreference("my_data_container"));
                myData2.removePreference(myData);
            }
            // Club accounts have the delete entry removed from the account category.
            if (currentUser.accountType == UserEntity.AccountType.Club) {
                PreferenceCategory myData2 = Objects.requireNonNull(getPreferenceScreen().findPreference("account"));
                myData2.removePreference(findPreference("delete"));
            }
            // The dwf container is kept for Club accounts or users with match form support, and in
            // that case the children entry is removed instead; for example a Person without match
            // form support keeps children data but loses the dwf container.
            if (currentUser.accountType != UserEntity.AccountType.Club && !currentUser.permissions.hasMatchFormSupport) {
                getPreferenceScreen().removePreference(findPreference("dwf_container"));
            } else {
                PreferenceCategory myData2 = Objects.requireNonNull(getPreferenceScreen().findPreference("my_data_container"));
                myData2.removePreference(childrenData);
            }
            if (!Config.isKBHB()) {
                getPreferenceScreen().removePreference(findPreference("language_settings"));
            } else {
                // An unset language counts as "nl"; a stored code other than nl, en or fr leaves
                // the summary from the XML unchanged.
                String language = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("LANGUAGE", "nl");
                switch (language) {
                    case "nl":
                        Objects.<Preference>requireNonNull(findPreference("language")).setSummary(R.string.dutch);
                        break;
                    case "en":
                        Objects.<Preference>requireNonNull(findPreference("language")).setSummary(R.string.english);
                        break;
                    case "fr":
                        Objects.<Preference>requireNonNull(findPreference("language")).setSummary(R.string.french);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Like the other open handlers, returns true to mark the click as handled after pushing a
         * fragment onto the parent BaseFragment.
         */
        private boolean openCalendars(Preference preference) {
            CalendarsFragment calendarsFragment = new CalendarsFragment();
            ((BaseFragment) getParentFragment()).openFragment(calendarsFragment);
            return true;
        }

        private boolean showCookieConsent(Preference preference) {
            AdvertisingContext.INSTANCE.showConsentForm(requireActivity());
            return true;
        }

        private boolean openTrainerLicenses(Preference preference) {
            // Production builds open the live URL, all others the test URL.
            int urlRes = Config.isProduction() ? R.string.my_trainer_licenses_url : R.string.my_trainer_licenses_url_test;
            String url = getString(urlRes);
            String title = getString(R.string.my_trainer_licenses);

            ((BaseFragment) getParentFragment()).openFragment(InternalWebViewFragment.newInstance(url, title));
            return true;
        }

        private boolean openLanguageDialog(Preference preference) {
            // The array order defines the dialog rows, and the clicked row index picks from it;
            // for example row 1 is R.string.french, which becomes "fr".
            final int[] languages = new int[] {
                    R.string.dutch,
                    R.string.french,
                    R.string.english
            };
            AlertDialog dialog = new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.choose_language)
                    .setAdapter(new LanguageAdapter(this, languages), (dialog1, which) -> onLanguageChosen(languages, dialog1, which))
                    .setCancelable(false)
                    .create();
            dialog.show();
            return true;
        }

        private void onLanguageChosen(int[] languages, DialogInterface dialog, int which) {
            final int language = languages[which];

            String languageCode = null;
            // Maps the chosen string resource to the language code sent to the server and stored
            // locally.
            switch (language) {
                case R.string.dutch:
                    languageCode = "nl";
                    break;
                case R.string.french:
                    languageCode = "fr";
                    break;
                case R.string.english:
                    languageCode = "en";
                    break;
            }

            updateLanguage(languageCode);
        }

        private boolean openUserPushSettings(Preference preference) {
            // Checks for a parent before casting, so no fragment is opened when none exists.
            if (getParentFragment() != null) {
                ((BaseFragment) getParentFragment()).openFragment(new UserPushSettingsFragment());
            }
            return true;
        }

        private boolean openPushHelp(Preference preference) {
            if (getParentFragment() != null) {
                String url = getString(R.string.push_help_url);
                ((BaseFragment) getParentFragment()).openFragment(InternalWebViewFragment.newInstance(url, null));
            }
            return true;
        }

        private boolean openConsentMatchReport(Preference preference) {
            UserConsentMatchReportFragment userConsentReportFragment = UserConsentMatchReportFragment.newInstance();
            ((BaseFragment) getParentFragment()).openFragment(userConsentReportFragment);
            return true;
        }

        private boolean openChildrenData(Preference preference) {
            UserChildrenFragment userChildFragment = new UserChildrenFragment();
            ((BaseFragment) getParentFragment()).openFragment(userChildFragment);
            return true;
        }

        private boolean openTransfers(Preference preference) {
            UserTransfersFragment userTransfersFragment = new UserTransfersFragment();
            ((BaseFragment) getParentFragment()).openFragment(userTransfersFragment);
            return true;
        }

        private boolean openBetaInfo(Preference preference) {
            if (getParentFragment() != null) {
                ((BaseFragment) getParentFragment()).openFragment(InternalWebViewFragment.newInstance(getString(R.string.beta_info_url), null));
            }
            return true;
        }

        private boolean onBetaChanged(SharedPreferences preferences, Preference preference, Object newValue) {
            // Stores the beta flag in "GLOBAL", then sends a local broadcast so in-process
            // receivers for BETA_CHANGED can react.
            preferences.edit().putBoolean("beta", (boolean) newValue).apply();

            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(new Intent(NavigationActivity.BETA_CHANGED));
            return true;
        }

        /**
         * Static and free of fragment state, so it only needs the preferences object handed in by
         * the listener.
         */
        public static boolean onClockDirectionChanged(SharedPreferences preferences, Preference preference, Object newValue) {
            preferences.edit().putBoolean("descendingClock", (boolean)newValue).apply();
            return true;
        }

        private boolean openMyData(User currentUser, Preference preference) {
            BaseFragment personalDataFragment = new PersonalDataFragment();

            Bundle personalDataFragmentBundle = new Bundle();
            // The personal data screen is configured with a strategy built from the current user,
            // stored in the arguments bundle through ArgsUtil.
            PersonalDataFragment.PersonalDataStrategy personalDataStrategy = new PersonalDataFragment.UserPersonalDataStrategy(currentUser);
            Bundle personalDataStrategyBundle = ArgsUtil.asBundle(personalDataStrategy, PersonalDataFragment.PersonalDataStrategy.class);
            personalDataFragmentBundle.putAll(personalDataStrategyBundle);
            personalDataFragment.setArguments(personalDataFragmentBundle);

            ((BaseFragment) getParentFragment()).openFragment(personalDataFragment);
            return true;
        }

        private boolean onLogoff(Preference preference) {
            ProgressDialog progressDialog = new ProgressDialog(requireContext());
            progressDialog.setCancelable(false);
            // Blocks input until LogoffObserver, which receives this dialog, handles the response.
            progressDialog.setMessage(MainPreferencesFragment.PreferenceFragment.this.getString(R.string.loading));
            progressDialog.show();

            SharedPreferences preferences = requireContext().getSharedPreferences(
                    "GLOBAL", Context.MODE_PRIVATE);
            // Falls back to "empty" when no push id was ever stored; that value is still sent in
            // the removal request.
            String pushId = preferences.getString("pushId", "empty");

            // refreshOrFail is used so the push removal goes to the server rather than being
            // served from cache.
            HttpApiCallerFactory
                .entity(requireContext(), LoadingPolicy.refreshOrFail())
                .create(RegisterPushService.class)
                .removeRegisterPush(pushId, "ANDROID-FIREBASE")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new LogoffObserver(this, progressDialog));
            // Returning false marks the click as not handled, so the preference's own click
            // handling still runs.
            return false;
        }

        private boolean onChangeAccount(final User currentUser, Preference preference) {
            switchAccount(currentUser.username);
            return true;
        }

        /**
         * Fetches the current user again, then clears local data and opens LoginActivity with the
         * given username and auto_login set; the fetched user itself is not read.
         */
        public final void switchAccount(String username) {
            ProgressDialog progressDialog = new ProgressDialog(requireContext());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(MainPreferencesFragment.PreferenceFragment.this.getString(R.string.loading));
            progressDialog.show();
            HttpApiCallerFactory.entity(requireContext(), LoadingPolicy.cachedOrRefresh())
                    .create(UserService.class)
                    .getUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new BaseObserver<User>() {
                        @Override
                        public Context getContextForObserver() {
                            return requireContext();
                        }

                        @Override
                        public void onBeforeCallback() {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onDone(User user) {
                            onAccountSwitched(user);
                        }

                        private void onAccountSwitched(User user) {
                            AnalyticsLogger.logSwitchAccountActivity();
                            AnalyticsLogger.logSwitchAccountSuccess();

                            // Local data is cleared before the login screen starts so the next
                            // session begins without the old account's data.
                            LocalDataUtil.clearApplicationData(requireActivity(), true);

                            Intent intent = new Intent(requireContext(), LoginActivity.class);
                            // CLEAR_TOP together with finishing the current activity leaves the
                            // login screen in place of the settings.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("username", username);
                            intent.putExtra("auto_login", true);
                            intent.putExtra("id", LoginActivity.REQUEST_CODE_LOGIN);
                            requireContext().startActivity(intent);
                            requireActivity().finish();
                        }
                    });
        }

        /**
         * Deletion only starts from the confirm button; the negative button has no listener, so it
         * just closes the dialog.
         */
        private boolean onDeleteAccountClicked(final Preference preference) {
            final Activity activity = requireActivity();

            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.delete_account)
                    .setMessage(R.string.delete_account_message_areyousure)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> onDeleteConfirmed(preference, activity, dialogInterface, i))
                    .create();
            dialog.show();

            return false;
        }

        private void onDeleteConfirmed(Preference preference, Activity activity, DialogInterface dialogInterface, int i) {
            // Disabled so the entry cannot start a second delete while one is pending;
            // RemoveAccountObserver re-enables it in onBeforeCallback.
            preference.setEnabled(false);

            HttpApiCallerFactory
                    .entity(activity, LoadingPolicy.refreshOrFail())
                    .create(UserService.class)
                    .removeUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new RemoveAccountObserver(this, preference, activity));
        }

        /**
         * Cached data is accepted; the beta settings entry is added back only when the response
         * reports it activated, and otherwise it stays detached.
         */
        public void loadBetaInfo() {
            HttpApiCallerFactory
                .entity(requireContext(), LoadingPolicy.cachedOrRefresh())
                .create(UserBetaService.class)
                .getUserBeta()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserBeta>() {
                    @Override
                    public Context getContextForObserver() {
                        return requireContext();
                    }

                    @Override
                    public void onDone(UserBeta userBeta) {
                        showBetaSettingsIfActive(userBeta);
                    }

                    private void showBetaSettingsIfActive(UserBeta userBeta) {
                        if (userBeta.activated) {
                            getPreferenceScreen().addPreference(betaSettingsPreference);
                        }
                    }
                });
        }

        /**
         * Skips the request when the stored code already matches, for example stored "nl" and
         * Dutch chosen; an unset stored language always sends. The code goes both as a path
         * argument and in the request body.
         */
        public final void updateLanguage(final String language) {
            final SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
            String currentLanguage = sharedPreferences.getString("LANGUAGE", null);
            if (currentLanguage == null || !currentLanguage.equals(language)) {
                HttpApiCallerFactory
                    .entity(requireContext(), LoadingPolicy.refreshOrFail())
                    .create(UserLanguageService.class)
                    .updateUserLanguage(language, new UserLanguage(language))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(this::onLanguageUpdated, error -> onLanguageUpdateFailed(language, error));
            }
        }

        private void onLanguageUpdated(UserLanguage updatedLanguage) {
            // Applies the language echoed in the server response, not the one that was chosen.
            applyLanguage(updatedLanguage.language);
        }

        // Stores the language and restarts the app from the splash screen
        public final void applyLanguage(String language) {
            final SharedPreferences preferences = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
            preferences.edit().putString("LANGUAGE", language).apply();
            // Updates the application language from the stored value, then clears the HTTP cache
            // so requests after the restart are not answered with entries cached before the
            // change.
            SportlinkApplication.updateLanguage(requireActivity());
            HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(requireActivity()));

            // Restarts from the splash screen and finishes the current activity so screens are
            // rebuilt with the new language.
            Intent intent = new Intent(requireActivity(), SplashScreen.class);
            startActivity(intent);
            requireActivity().finish();
        }

        private void onLanguageUpdateFailed(String language, Throwable e) {
            // The language is still applied and the app restarted on failure, so the local setting
            // can differ from the server's.
            applyLanguage(language);
            Log.e("Language pref failed", "Cause", e);
        }

        /**
         * Generic in X so the same converter fits every Single used here; each subscription is
         * disposed when this fragment reaches ON_DESTROY.
         */
        public <X> AutoDisposeConverter<X> autoDisposeConverter() {
            return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
        }
    }
}
