/*
 * Shows the guest screen and moves on when Next is tapped. If Config.isVoetbalnlApp() is true,
 * RegistrationActivity opens on top of this screen; otherwise PostLoginActivity starts in a fresh
 * task. The toolbar navigation icon and the home menu item both just finish this activity.
 */
package com.priverix.sportlinked.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.Util;

public class GuestActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guest);
        findViewById(R.id.next).setOnClickListener(v -> onNextClicked(v));
        Util.setToolbarTitle(this, findViewById(R.id.toolbar), R.string.guest_title, false);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> onBackClicked(v));
    }

    private void onNextClicked(View v) {
        Intent intent;

        if (Config.isVoetbalnlApp()) {
            intent = new Intent(this, RegistrationActivity.class);
        } else {
            intent = new Intent(this, PostLoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes every earlier activity, so going back from
            // PostLoginActivity cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // Deep-link data is added in both branches once the target is picked.
        setDeepLinkData(intent);
        startActivity(intent);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
