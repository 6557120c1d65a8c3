/*
 * Shows a fixed layout whose download_pwf button fetches the match form file for the publicMatchId
 * argument through the match PWF service. The answer carries the file as Base64 text in pwf; it is
 * decoded and handed to Util.readAndShowPdf together with a name suffix made of a dash and the
 * match id.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchPWF;
import com.priverix.sportlinked.match.service.MatchPWFService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.logging.Level;

/**
 * The match form of a match that does not use the digital match form: it says so, and offers the
 * match form (PWF) to download and view.
 */
public class SimpleMatchFormFragment extends BaseToolbarFragment implements MatchFormStyleFragment {

    @Override
    public int getRootLayout() {
        return R.layout.fragment_simple_match_form;
    }

    @Override
    public int getTitle() {
        return R.string.digital_match_form;
    }

    @Override
    public void initUIAfterToolbar() {
        findViewById(R.id.download_pwf).setOnClickListener(v -> downloadPwf());
    }

    private void downloadPwf() {
        final Activity activity = requireActivity();
        // The id is read each time the button is tapped, not when the screen is built.
        final String publicMatchId = requireArguments().getString("publicMatchId");
        HttpApiCallerFactory.entity(activity, false).create(MatchPWFService.class)
                .getMatchPWF(publicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchPWF>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onDone(MatchPWF pwf) {
                        try {
                            // For a match id ABC the suffix passed is -ABC.
                            Util.readAndShowPdf(Base64.decode(pwf.pwf, Base64.DEFAULT), activity, "-" + publicMatchId);
                        } catch (IOException e) {
                            // A failure to read or show the file is only logged at SEVERE with an
                            // empty message; nothing is shown to the user here.
                            LOGGER.log(Level.SEVERE, "", e);
                        }
                    }
                });
    }
}
