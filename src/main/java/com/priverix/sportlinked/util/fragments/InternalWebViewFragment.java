/*
 * newInstance packs the url and title into arguments, and setArguments copies them back into
 * fields, also when arguments are set again. Once the toolbar is set up, the page loads into the
 * web view through InternalWebViewActivity.show, and back first walks the web view's history.
 */
package com.priverix.sportlinked.util.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.activity.InternalWebViewActivity;

/**
 * A web page as a screen of the app, under the given title; back goes back a page while it can.
 */
public class InternalWebViewFragment extends BaseToolbarFragment {
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    public String url;
    public String title;

    public static InternalWebViewFragment newInstance(String url, @Nullable String title) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_TITLE, title);
        InternalWebViewFragment fragment = new InternalWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        // Runs on every setArguments, so the fields always follow the latest arguments; a null
        // title leaves the toolbar to the title resource.
        url = args.getString(KEY_URL);
        title = args.getString(KEY_TITLE);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_internal_webview;
    }

    @Override
    public int getTitle() {
        // An empty resource, since the real title comes from getDynamicTitle.
        return R.string.empty;
    }

    @Override
    public String getDynamicTitle() {
        return title;
    }

    @Override
    public void initUIAfterToolbar() {
        InternalWebViewActivity.show(findViewById(R.id.webview), url);
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // getRoot() is checked because back can arrive while no view exists, when findViewById
        // would throw.
        WebView webView = getRoot() != null ? findViewById(R.id.webview) : null;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // Returns false after going back a page; the base handling runs only once the page has
            // no history left.
            return false;
        }
        return super.onBackPressed(activity);
    }
}
