package com.priverix.sportlinked.user.logic;

import java.io.Serializable;

/**
 * One push notification the user can switch on or off.
 */
public class UserPushSetting implements Serializable {
}
