package com.priverix.sportlinked.pushsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.user.service.UserPushSettingsService;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPushSettingsFragmentTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    @Test
    public void showsTheGeneralPersonAndTeamSettings_andASwitchStoresTheChange() {
        ScreenHost.logIn();
        FavoriteTeamNotificationPopupFragment popup = new FavoriteTeamNotificationPopupFragment();
        BaseActivity activity = ScreenHost.open(popup);
        popup.findViewById(R.id.settings).performClick();
        UserPushSettingsFragment settings = (UserPushSettingsFragment) ScreenHost.current(activity);

        RecyclerView list = settings.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // general (header + 2), Daan (header + 2), Lotte (header + 2), team (header + 1)
        assertEquals(11, list.getAdapter().getItemCount());
        SwitchCompat live = list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.push_setting);
        assertEquals("Live score", live.getText().toString());

        live.performClick();
        ScreenHost.idle();
        assertTrue(HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrFail()).create(UserPushSettingsService.class)
                .getUserPushSettings().blockingGet().teamPushSettingsList.get(0).userPushSettingList.get(0).enabled);
    }
}
