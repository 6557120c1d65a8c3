/*
 * Popup with two buttons. Close pops the parent fragment manager's back stack. Settings pops it as
 * well and then opens the push settings, so both paths remove the popup.
 */
package com.priverix.sportlinked.pushsettings;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.BaseFragment;

/**
 * Shown once over a live match of a favourite team: its live notifications can be switched on in
 * the push settings.
 */
public class FavoriteTeamNotificationPopupFragment extends BaseFragment {

    @Override
    public int getRootLayout() {
        return R.layout.fragment_favorite_team_notification_popup;
    }

    @Override
    public void initUI() {
        findViewById(R.id.close).setOnClickListener(v -> close());
        findViewById(R.id.settings).setOnClickListener(v -> {
            close();
            openFragment(new UserPushSettingsFragment());
        });
    }

    private void close() {
        getParentFragmentManager().popBackStack();
    }
}
