/*
 * Decides where the app starts and shows a splash in between. A static flag limits the splash to
 * once per process, and "startScreenTimestamp" limits the 2-second delay to once per hour. forward
 * then routes: a stored "userId" preference triggers a login-required dialog that clears local
 * data and runs forward again. Otherwise a valid token together with a completed login flow opens
 * PostLoginActivity, and every other case clears local data and opens PreLoginActivity.
 */
package com.priverix.sportlinked.setup;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.home.helper.LocalDataUtil;
import com.priverix.sportlinked.networking.Token;
import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.util.BaseActivity;

public class SplashScreen extends BaseActivity {

    /**
     * Static, so it survives recreating this activity but is reset whenever the process restarts,
     * and the splash can then show again.
     */
    public static boolean splashShown = false;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour between delayed splash screens.
     */
    public static final long splashIntervalMillis = 60 * 60 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (splashShown) {
            forward();
            return;
        }
        splashShown = true;

        SharedPreferences sharedPreferences = getSharedPreferences("GLOBAL", MODE_PRIVATE);
        setContentView(R.layout.activity_splashscreen);

        /* Hide login container */
        findViewById(R.id.login_container).setVisibility(View.INVISIBLE);

        /* MAKE ICON VISIBLE */
        findViewById(R.id.icon).setVisibility(View.VISIBLE);
        findViewById(R.id.app_name).setVisibility(View.VISIBLE);

        // upper case the app name
        TextView appName = (TextView) findViewById(R.id.app_name);
        appName.setText(appName.getText().toString().toUpperCase());

        long now = System.currentTimeMillis();
        // Example: a splash 30 minutes ago gives 1,800,000, which is not > 3,600,000, so forward
        // runs at once. The default of 0 makes the first launch wait.
        if (now - sharedPreferences.getLong("startScreenTimestamp", 0) > splashIntervalMillis) {
            sharedPreferences.edit().putLong("startScreenTimestamp", System.currentTimeMillis()).apply();

            AnalyticsLogger.logScreenView(this.getLocalClassName(), "Opstartscherm", null);

            /* Start the next screen after 2 seconds */
            int SPLASH_TIME_OUT = 2000;
            // A Handler built with no arguments posts to the current thread's looper, here the
            // main thread, so forward runs on the UI thread after 2000 ms.
            new Handler().postDelayed(() -> forward(), SPLASH_TIME_OUT);
        } else {
            forward();
        }
    }

    @SuppressLint("InlinedApi")
    public void forward() {
        SharedPreferences sharedPreferences = getSharedPreferences("GLOBAL", MODE_PRIVATE);
        Intent startIntent;
        String userId = "userId";

        // Only the presence of the key is checked, whatever value it holds.
        if (sharedPreferences.contains(userId)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.login_required_title)
                    .setMessage(R.string.login_required_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (d, w) -> this.clearDataAndForward(d, w))
                    .create()
                    .show();
        } else {
            Token token = null;
            try {
                // A NoValidTokenException leaves the token null, which sends the user down the
                // pre-login path.
                token = TokenUtil.getToken(this);
            } catch (TokenUtil.NoValidTokenException ignore) {
            }

            boolean loginCompleted = sharedPreferences.getBoolean("LOGIN_FLOW_COMPLETED", false);

            // Both conditions are needed: a token alone, without a completed login flow, still
            // leads to pre-login with cleared data.
            if (loginCompleted && token != null) {
                startIntent = new Intent(this, PostLoginActivity.class);

                // Prevent animation
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                setDeepLinkData(startIntent);
                startActivity(startIntent);

                // no animation on transition
                overridePendingTransition(0, 0);
            } else {
                LocalDataUtil.clearApplicationData(this, false);

                startIntent = new Intent(this, PreLoginActivity.class);
                setDeepLinkData(startIntent);
                startActivity(startIntent);
            }
            // Both routing branches finish the splash. The dialog branch finishes only once the
            // re-run forward reaches this branch.
            finish();
        }

    }

    private void clearDataAndForward(DialogInterface d, int w) {
        LocalDataUtil.clearApplicationData(this, false);
        // Data is cleared first; the re-run forward reaches the routing branch only if the
        // "userId" entry is gone by then.
        forward();
    }
}
