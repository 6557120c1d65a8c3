/*
 * Full-screen web page. newInstance packs the URL and an optional title as extras, and onCreate
 * reads them back to set the toolbar and load the page through show. show also works on any other
 * WebView.
 */
package com.priverix.sportlinked.util.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.BaseActivity;

/**
 * A web page inside the app, with the title in the toolbar and a way back.
 */
public class InternalWebViewActivity extends BaseActivity {
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    public static Intent newInstance(Context context, String url, @Nullable String title) {
        return new Intent(context, InternalWebViewActivity.class)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title);
    }

    /**
     * Loads the page in the view; the links on it open in the same view.
     */
    public static void show(WebView webView, String url) {
        // Script and DOM storage are turned on for pages that need them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_webview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A null title shows as empty rather than as the activity's label.
        setTitle(title != null ? title : "");
        show(findViewById(R.id.webview), getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen at once, whatever the page history.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        WebView webView = findViewById(R.id.webview);
        // Back goes to the earlier page while there is one, and only after that does the activity
        // close normally.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
