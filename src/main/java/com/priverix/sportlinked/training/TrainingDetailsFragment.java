/*
 * Shows one training of a program: setArguments reads the training from the arguments, its name
 * becomes the toolbar title, and initUIAfterToolbar fills the date, time, location, dressing room
 * and remarks of the program item details layout. The static showWhenAndWhere fills only the date,
 * time and location views, so any fragment whose layout has views with those ids can use it.
 */
package com.priverix.sportlinked.training;

import android.os.Bundle;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;

/**
 * A training of the program: when, where, the dressing room and the remarks.
 */
public class TrainingDetailsFragment extends BaseToolbarFragment implements DetailFragment {
    public UserProgram.ProgramItemTraining training;
    public UserChildPerspective perspective;

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        // getDynamicTitle and initUIAfterToolbar both read training, so it has to be set here
        // before either of them runs.
        training = ArgsUtil.fromArgs(args, UserProgram.ProgramItemTraining.class);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_program_item_details;
    }

    @Override
    public int getTitle() {
        return R.string.training;
    }

    @Override
    public String getDynamicTitle() {
        return training.name;
    }

    @Override
    public void initUIAfterToolbar() {
        // A null isAllDay counts as not all day, because only Boolean.TRUE passes; the time row
        // then shows the start and end times joined by " - " instead of the all-day text.
        showWhenAndWhere(this, training.timestamp, training.endTimestamp, Boolean.TRUE.equals(training.isAllDay), training.location);
        // Without a dressing room the view keeps whatever the layout gives it.
        if (training.dressingRoom != null) {
            ((TextView) findViewById(R.id.dressing_room)).setText(getString(R.string.dressing_room, training.dressingRoom));
        }
        ((TextView) findViewById(R.id.remarks)).setText(training.remarks);
    }

    /**
     * Fills the date, time and location of a program item's details.
     */
    public static void showWhenAndWhere(BaseToolbarFragment details, String start, String end, boolean allDay, String location) {
        ((TextView) details.findViewById(R.id.date)).setText(DateUtil.createClientDateString(start, "EEEE d MMMM yyyy"));
        ((TextView) details.findViewById(R.id.time)).setText(allDay ? details.getString(R.string.all_day)
                : DateUtil.getFormattedTime(start) + " - " + DateUtil.getFormattedTime(end));
        ((TextView) details.findViewById(R.id.location)).setText(location);
    }
}
