/*
 * Offers registering or logging in; both start LoginActivity and differ only in the "id" extra
 * they pass. Before either starts, selectDtap yields a backend environment: at once from Config
 * when selection is disabled, or else from a picker dialog that cannot be cancelled and stores the
 * choice. On resume under the KBHB config, a missing stored language opens a language picker. That
 * picker writes "LANGUAGE" into the "GLOBAL" preferences, updates the application language and
 * restarts this activity.
 */
package com.priverix.sportlinked.setup;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.RemoteLogging;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.constants.Dtap;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.SportlinkApplication;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * The {@link PreLoginActivity} is shown to a user that is not yet logged in.
 * In this activity the user can perform a login, or register a new user.
 */
public class PreLoginActivity extends BaseActivity {

    @Override
    @SuppressLint("AutoDispose")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pre_login);

        /* MAKE ICON VISIBLE */
        findViewById(R.id.icon).setVisibility(View.VISIBLE);

        // upper case the app name
        TextView appName = (TextView) findViewById(R.id.app_name);
        appName.setText(appName.getText().toString().toUpperCase());

        /* REGISTRATION BUTTON ON CLICK LISTENER */
        findViewById(R.id.register).setOnClickListener(v -> onRegisterClicked(v));

        /* LOGIN BUTTON ON CLICK LISTENER */
        findViewById(R.id.login).setOnClickListener(v -> onLoginClicked(v));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked in onResume rather than onCreate, so the restarted activity sees the stored
        // language and does not ask again. A missing key reads as null and counts as empty.
        if (Config.isKBHB() && TextUtils.isEmpty(getSharedPreferences("GLOBAL", MODE_PRIVATE).getString("LANGUAGE", null))) {
            // ask user to select language
            showLanguagePicker();
        }
    }

    /**
     * Method that is called whenever the user chooses to register a new account
     *
     * @param view The View that triggered this method
     */
    private void onRegisterClicked(View view) {
        // The picker dialog is built on the main thread. Only a success handler is given, because
        // the Single ends only through a selection or the fixed Config value.
        selectDtap().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(this::launchRegisterFlow);
    }

    private void launchRegisterFlow(Dtap dtap) {
        Intent intent = new Intent(PreLoginActivity.this, LoginActivity.class);
        // LoginActivity receives REQUEST_CODE_REGISTER here and REQUEST_CODE_LOGIN in
        // launchLoginFlow; that extra is the only difference between the two flows.
        intent.putExtra("id", LoginActivity.REQUEST_CODE_REGISTER);

        setDeepLinkData(intent);

        startActivity(intent);
    }

    /**
     * Method that is called whenever the user chooses to log in to an existing account
     *
     * @param view The View that triggered this method
     */
    private void onLoginClicked(View view) {
        selectDtap().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(this::launchLoginFlow);
    }


    private void launchLoginFlow(Dtap dtap) {
        Intent intent = new Intent(PreLoginActivity.this, LoginActivity.class);
        intent.putExtra("id", LoginActivity.REQUEST_CODE_LOGIN);

        setDeepLinkData(intent);

        startActivity(intent);
    }

    public final Single<Dtap> selectDtap() {
        if (!Config.isDtapSelectable()) {
            // When selection is disabled, the Dtap already in Config is emitted at once and no
            // dialog appears.
            return Single.just(Config.getSelectedDtap(this));
        }
        // With selection enabled, the Single emits only from onBackendSelected. The dialog cannot
        // be cancelled, so the user must pick an entry.
        return Single.create(this::showBackendPicker);
    }

    private void showBackendPicker(SingleEmitter<Dtap> emitter) {
        List<Dtap> dtapCases = Config.getSelectableDTAPcases();
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_backend)
                .setAdapter(new DtapListAdapter(this, this, dtapCases),
                        (dialog, which) -> onBackendSelected(dtapCases, emitter, dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    private void onBackendSelected(List<Dtap> dtapCases, SingleEmitter<Dtap> emitter, DialogInterface dialog, int which) {
        // The adapter and this lookup use the same dtapCases list, so the clicked position maps
        // straight to the chosen Dtap.
        Dtap result = dtapCases.get(which);
        Config.setSelectedDtap(this, result);
        // RemoteLogging is initialised again only after the new Dtap is stored, and the Single
        // emits after that.
        RemoteLogging.init(this);
        emitter.onSuccess(result);
    }


    public final void showLanguagePicker() {
        // Items are string resource ids in the order Dutch, French, English; the adapter shows
        // them and the click handler maps them back to codes.
        final int[] languages = {R.string.dutch, R.string.french, R.string.english};

        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_language)
                .setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return languages.length;
                    }

                    @Override
                    public Object getItem(int i) {
                        return languages[i];
                    }

                    @Override
                    public long getItemId(int i) {
                        // Every item id is 0; the selection handler works from the position
                        // instead.
                        return 0;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        if (view == null) {
                            // A recycled row is reused, and a row is inflated only when none is
                            // passed in.
                            view = getLayoutInflater().inflate(R.layout.simple_list_item_single_choice, viewGroup, false);
                        }
                        TextView tv = view.findViewById(android.R.id.text1);
                        tv.setText(languages[i]);
                        return view;
                    }
                }, (dialogInterface, i) -> onLanguageSelected(languages, dialogInterface, i))
                .setCancelable(false)
                .create()
                .show();
    }


    private void onLanguageSelected(int[] languages, DialogInterface dialogInterface, int which) {
        // Example: tapping position 1 gives R.string.french, which stores "fr".
        int selected = languages[which];

        String language;
        switch (selected) {
            case R.string.english:
                language = "en";
                break;
            case R.string.french:
                language = "fr";
                break;
            case R.string.dutch:
                language = "nl";
                break;
            default:
                // Any other id stores null. That removes the key, and onResume then asks for a
                // language again.
                language = null;
        }

        getSharedPreferences("GLOBAL", MODE_PRIVATE).edit().putString("LANGUAGE", language).apply();

        // The application language is updated before the restart, so the new activity starts with
        // the chosen language.
        SportlinkApplication.updateLanguage(this);

        /* Restart activity in order to notice the language change */
        startActivity(getIntent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        switch (item.getItemId()) {
            // The up button closes this screen.
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
