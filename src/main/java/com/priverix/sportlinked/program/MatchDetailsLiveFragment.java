/*
 * Manages a user's live-update subscription for one match. Each refresh reads a stored push id and
 * fetches the server's live access record for that id and match, then shows its push style on a
 * switch. Tapping the switch flips the style between silent and notification and saves it. The
 * live button first loads result details, then saves the current style and opens the result
 * screen. The pushStyle field is the shared state: the refresh response, every save response and
 * the live button's default all write it, and updateToggle copies it to the switch. Without a push
 * id, neither the switch nor the live button saves anything.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.MatchResultFragment;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.matchform.datamodel.MatchFormLiveAccessEntity;
import com.priverix.sportlinked.matchform.logic.MatchFormLiveAccess;
import com.priverix.sportlinked.matchform.service.MatchFormLiveAccessService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class MatchDetailsLiveFragment extends RefreshableSubFragment implements MatchSubFragmentWithActionButtons {

    /**
     * Set from the parent's view model before the superclass's onViewCreated runs.
     */
    private ProgramItemMatch match;
    /**
     * Null until a response arrives; updateToggle shows null as unchecked.
     */
    private MatchFormLiveAccessEntity.PushStyle pushStyle;
    /**
     * Reread from shared preferences on every refresh; a null value blocks every save path.
     */
    private String pushId;

    @Override
    public void initUI() {
        // Captured once here and reused by both click handlers.
        Activity activity = getActivity();

        findViewById(R.id.live_button).setOnClickListener(view -> onLiveButtonClicked(activity, view));
        findViewById(R.id.toggle).setOnClickListener(view -> onToggleClicked(activity, view));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        MatchDetailsFragmentViewModel viewModel = new ViewModelProvider(requireParentFragment()).get(MatchDetailsFragmentViewModel.class);
        match = viewModel.getMatch();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshImpl(boolean forceRefresh, Activity activity) {
        // When the key is absent, the refresh ends at once without a request.
        pushId = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("pushId", null);

        if (pushId == null) {
            doneRefreshing();
            return;
        }

        // The access record is identified by the match id, the push id and the fixed
        // "ANDROID-FIREBASE" string, the same three values used when saving.
        Single<MatchFormLiveAccess> matchObservable = HttpApiCallerFactory.entity(activity, forceRefresh)
                .create(MatchFormLiveAccessService.class)
                .getMatchFormLiveAccess(match.match.publicMatchId, pushId, "ANDROID-FIREBASE");

        // flatMap through toPushStyle turns a missing server style into SILENT before the observer
        // sees it.
        matchObservable.flatMap(MatchDetailsLiveFragment::toPushStyle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchFormLiveAccessEntity.PushStyle>() {

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return MatchDetailsLiveFragment.this.getContext();
                    }

                    @Override
                    public boolean onConditionErrors(JSONObject object) {
                        return false;
                    }

                    @Override
                    public void onDone(MatchFormLiveAccessEntity.PushStyle pushStyle) {
                        onPushStyleReceived(pushStyle);
                    }

                    // Stores the style and then syncs the switch to it.
                    void onPushStyleReceived(MatchFormLiveAccessEntity.PushStyle pushStyle) {
                        MatchDetailsLiveFragment.this.pushStyle = pushStyle;
                        updateToggle();
                    }
                });
    }

    // Falls back to SILENT when the server has no push style set
    public static Single<? extends MatchFormLiveAccessEntity.PushStyle> toPushStyle(MatchFormLiveAccess matchFormLiveAccess) {
        if (matchFormLiveAccess.pushStyle != null)
            return Single.just(matchFormLiveAccess.pushStyle);
        else
            return Single.just(MatchFormLiveAccessEntity.PushStyle.SILENT);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_details_live;
    }

    @Override
    public int getTitle() {
        return R.string.live_allcaps;
    }

    /**
     * openResult is true, so the result screen opens only after the details load and the access
     * save both succeed.
     */
    private void onLiveButtonClicked(Activity activity, View view) {
        loadMatchResultDetails(activity, true);
    }

    private void onToggleClicked(Activity activity, View view) {
        // The switch is set from the saved response by updateToggle.
        toggleLiveAccess(activity, false);
    }

    private void toggleLiveAccess(Activity activity, boolean openResult) {
        if (pushId == null)
            return;

        // Only SILENT becomes NOTIFICATION; NOTIFICATION, and also a null style, become SILENT.
        MatchFormLiveAccessEntity.PushStyle pushStyle = this.pushStyle == MatchFormLiveAccessEntity.PushStyle.SILENT ?
                MatchFormLiveAccessEntity.PushStyle.NOTIFICATION : MatchFormLiveAccessEntity.PushStyle.SILENT;

        MatchFormLiveAccess access = new MatchFormLiveAccess(match.match.publicMatchId, pushId, "ANDROID-FIREBASE");
        access.pushStyle = pushStyle;

        saveLiveAccess(activity, openResult, access);
    }

    private void saveLiveAccess(Activity activity, boolean openResult, MatchFormLiveAccess access) {
        // The dialog is shown before the request and dismissed in onBeforeCallback.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.show();

        HttpApiCallerFactory.entity(activity, false)
                .create(MatchFormLiveAccessService.class)
                .updateMatchFormLiveAccess(match.match.publicMatchId, pushId, "ANDROID-FIREBASE", access)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchFormLiveAccess>() {

                    @Override
                    public Context getContextForObserver() {
                        return MatchDetailsLiveFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(MatchFormLiveAccess matchFormLiveAccess) {
                        onAccessSaved(matchFormLiveAccess);
                    }

                    void onAccessSaved(MatchFormLiveAccess matchFormLiveAccess) {
                        // The style is assigned before openMatchResult, which passes its name on.
                        pushStyle = matchFormLiveAccess.pushStyle;

                        if (openResult)
                            openMatchResult();

                        updateToggle();
                    }
                });
    }

    private void updateToggle() {
        if (pushStyle != null) {
            // SILENT unchecks the switch and NOTIFICATION checks it; any other value leaves it as
            // it is.
            switch (pushStyle) {
                case SILENT:
                    ((SwitchCompat) findViewById(R.id.toggle)).setChecked(false);
                    break;
                case NOTIFICATION:
                    ((SwitchCompat) findViewById(R.id.toggle)).setChecked(true);
                    break;
            }
        }
        else {
            ((SwitchCompat) findViewById(R.id.toggle)).setChecked(false);
        }
    }

    /**
     * The loaded details are not read; a successful load only leads on to saving the access
     * record.
     */
    private void loadMatchResultDetails(Activity activity, boolean openResult) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.show();

        HttpApiCallerFactory.entity(activity, false)
                .create(MatchResultDetailsService.class)
                .getMatchResultDetails(match.match.publicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchResultDetails>() {

                    @Override
                    public Context getContextForObserver() {
                        return MatchDetailsLiveFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(MatchResultDetails matchResultDetails) {
                        onResultDetailsReceived(matchResultDetails);
                    }

                    void onResultDetailsReceived(MatchResultDetails matchResultDetails) {
                        if (pushId == null)
                            return;

                        // An existing style is kept, so pressing the live button does not change
                        // the user's choice; SILENT is used only when none is known yet.
                        if (pushStyle == null)
                            pushStyle = MatchFormLiveAccessEntity.PushStyle.SILENT;

                        MatchFormLiveAccess access = new MatchFormLiveAccess(match.match.publicMatchId, pushId, "ANDROID-FIREBASE");
                        access.pushStyle = pushStyle;

                        saveLiveAccess(activity, openResult, access);
                    }
                });
    }

    private void openMatchResult() {
        // The push style is passed by its enum name, alongside the match id.
        openFragment(MatchResultFragment.newInstance(match.match.publicMatchId, null, pushStyle.name(), false));
    }
}
