/*
 * Extends the notification card with a detail line that lists the winners' full names, comma
 * separated, after the base fill.
 */
package com.priverix.sportlinked.home.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.priverix.sportlinked.home.viewmodel.ManOfTheMatchWinnerNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.UserNotificationViewModel;
import com.priverix.sportlinked.person.logic.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * The card of the player(s) of a match, named under the message.
 */
public class ManOfTheMatchWinnerUserNotificationViewHolder extends UserNotificationViewHolder {
    public ManOfTheMatchWinnerUserNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void fillWith(UserNotificationViewModel model) {
        super.fillWith(model);
        List<String> names = new ArrayList<>();
        // The cast requires this holder to receive a ManOfTheMatchWinnerNotificationViewModel; any
        // other model type throws ClassCastException.
        for (Person winner : ((ManOfTheMatchWinnerNotificationViewModel) model).winnerList) {
            names.add(winner.getFullName(false));
        }
        // An empty winner list hides the detail line. Two winners give one line such as "A B, C
        // D".
        setDetail(names.isEmpty() ? null : TextUtils.join(", ", names));
    }
}
