/*
 * Shared base for the app's activities. It gives a disposal helper for RxJava subscriptions that
 * is bound to the activity's lifecycle, and it copies deep-link data from the starting intent onto
 * the next one.
 */
package com.priverix.sportlinked.util;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Base of the app's activities. Server calls subscribed through autoDisposeConverter end with the
 * activity; a deep link or push that started the app is handed on from screen to screen until
 * NavigationActivity routes it.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * These push extras are carried on, each one copied as a string.
     */
    private static final String[] DEEP_LINK_EXTRAS = {"type", "detailskey"};

    public <T> AutoDisposeConverter<T> autoDisposeConverter() {
        // AndroidLifecycleScopeProvider ends a subscription at the event that mirrors the one it
        // was made in: onCreate pairs with onDestroy, onStart with onStop, and onResume with
        // onPause.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    /**
     * Puts the link (data URI) and the push extras of the intent that started this screen on the
     * intent of the next one.
     */
    public void setDeepLinkData(Intent intent) {
        // Call this on the outgoing intent before startActivity, since it only writes into that
        // intent. A screen with no starting intent adds nothing.
        Intent current = getIntent();
        if (current == null) {
            return;
        }
        if (current.getData() != null) {
            intent.setData(current.getData());
        }
        for (String key : DEEP_LINK_EXTRAS) {
            if (current.hasExtra(key)) {
                intent.putExtra(key, current.getStringExtra(key));
            }
        }
    }
}
