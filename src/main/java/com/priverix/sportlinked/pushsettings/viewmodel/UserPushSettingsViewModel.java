/*
 * Holds the list it is given without copying it, so the rows and the owner share the same
 * UserPushSetting objects.
 */
package com.priverix.sportlinked.pushsettings.viewmodel;

import com.priverix.sportlinked.user.logic.UserPushSetting;

import java.util.List;

/**
 * The switch rows of one group of push settings.
 */
public class UserPushSettingsViewModel {
    public final List<UserPushSetting> userPushSettingList;

    public UserPushSettingsViewModel(List<UserPushSetting> userPushSettingList) {
        this.userPushSettingList = userPushSettingList;
    }
}
