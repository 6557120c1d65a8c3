/*
 * Pairs a person view model with a view model over a list of push settings, and exposes both
 * through public fields and getters. One constructor builds both from a single PersonPushSettings
 * entry. The other takes the person and a UserPushSettings object separately and reads only that
 * object's userPushSettingList.
 */
package com.priverix.sportlinked.pushsettings.viewmodel;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.user.logic.UserPushSettings;

public class PersonPushSettingsViewModel {
    public final PersonViewModel personViewModel;
    public final UserPushSettingsViewModel userPushSettingsViewModel;

    public PersonPushSettingsViewModel(UserPushSettings.PersonPushSettings personPushSettings, boolean enableForms) {
        personViewModel = new PersonViewModel(personPushSettings, enableForms);
        userPushSettingsViewModel = new UserPushSettingsViewModel(personPushSettings.userPushSettingList);
    }

    public PersonPushSettingsViewModel(Person person, UserPushSettings userPushSettings, boolean enableForms) {
        personViewModel = new PersonViewModel(person, enableForms);
        userPushSettingsViewModel = new UserPushSettingsViewModel(userPushSettings.userPushSettingList);
    }

    public PersonViewModel getPersonViewModel() {
        return personViewModel;
    }

    public UserPushSettingsViewModel getUserPushSettingsViewModel() {
        return userPushSettingsViewModel;
    }
}
