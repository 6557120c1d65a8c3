/*
 * Shows the about screen in one of two modes, chosen by the "terms" argument: the
 * terms-and-privacy links, or the help, feedback and rating links, with a title to match. Each
 * link except rating opens its URL, taken from string resources, in an in-app web view fragment.
 * Rating sends a view intent to the store page instead. The installed version name is read from
 * the package manager and written into the version label.
 */
package com.priverix.sportlinked.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment;

public class AboutFragment extends BaseToolbarFragment {
    /**
     * Set from the "terms" argument in setArguments; false shows help and feedback, true shows
     * terms and privacy.
     */
    public boolean showTerms;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_about;
    }

    @Override
    public int getTitle() {
        return R.string.about;
    }

    private void openHelp(View v) {
        openFragment(InternalWebViewFragment.newInstance(getString(R.string.url_help), null));
    }

    private void openPrivacyInformation(View v) {
        openFragment(InternalWebViewFragment.newInstance(getString(R.string.url_privacy_information), null));
    }

    private void openTermsInformation(View v) {
        openFragment(InternalWebViewFragment.newInstance(getString(R.string.url_terms_information), null));
    }

    private void openFeedback(View v) {
        openFragment(InternalWebViewFragment.newInstance(getString(R.string.url_feedback), null));
    }

    private void openMarketPage(View v) {
        try {
            // If no app can handle the market link, startActivity throws, the exception is dropped
            // and the tap does nothing.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.priverix.sportlinked.knzb"));
            startActivity(goToMarket);
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getDynamicTitle() {
        // In terms mode this title replaces the default one that comes from getTitle.
        if (showTerms) {
            return getString(R.string.about_terms_and_privacy);
        } else {
            return super.getDynamicTitle();
        }
    }

    @Override
    public void initUIAfterToolbar() {
        // Only one of the two sections is visible, yet the click listeners below are set on the
        // links of both.
        findViewById(R.id.terms_and_privacy).setVisibility(showTerms ? View.VISIBLE : View.GONE);
        findViewById(R.id.help_and_feedback).setVisibility(showTerms ? View.GONE : View.VISIBLE);

        findViewById(R.id.feedback).setOnClickListener(this::openFeedback);
        findViewById(R.id.rate).setOnClickListener(this::openMarketPage);
        findViewById(R.id.help).setOnClickListener(this::openHelp);

        findViewById(R.id.privacy_info).setOnClickListener(this::openPrivacyInformation);
        findViewById(R.id.terms_info).setOnClickListener(this::openTermsInformation);

        // If the app's own package cannot be found, the version label keeps whatever text the
        // layout gives it.
        try {
            PackageInfo pInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);

            ((TextView) findViewById(R.id.version)).setText(getString(R.string.version, pInfo.versionName));
        } catch (PackageManager.NameNotFoundException ignored) {
        }

    }

    @Override
    public void setArguments(Bundle bundle, boolean applyImmediate) {
        super.setArguments(bundle, applyImmediate);
        // An absent "terms" key reads as false, so the default mode is help and feedback.
        showTerms = bundle.getBoolean("terms", false);
    }
}
