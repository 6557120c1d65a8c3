/*
 * Lets one list show several groups of push settings, each giving its own position and settings.
 */
package com.priverix.sportlinked.user.logic.helper;

import com.priverix.sportlinked.user.logic.UserPushSetting;

import java.util.List;

/**
 * A group of push settings (the user's own, or those for one favorite) and its place in the list.
 */
public interface PushSettings {
    int getPosition();

    List<UserPushSetting> getPushSettings();
}
