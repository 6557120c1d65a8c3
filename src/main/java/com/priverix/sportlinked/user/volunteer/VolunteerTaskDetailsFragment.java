/*
 * Shows one volunteer task from the program in the shared program item details layout: time and
 * place, description, and attendees with count and maximum. The task and perspective come from the
 * arguments bundle, which must be read before the title or the views use task.
 */
package com.priverix.sportlinked.user.volunteer;

import android.os.Bundle;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.training.TrainingDetailsFragment;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A volunteer task of the program: when and where, what it is, and who take part.
 */
public class VolunteerTaskDetailsFragment extends BaseToolbarFragment implements DetailFragment {
    public UserProgram.ProgramItemVolunteerTask task;
    public UserChildPerspective perspective;

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        task = ArgsUtil.fromArgs(args, UserProgram.ProgramItemVolunteerTask.class);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_program_item_details;
    }

    @Override
    public int getTitle() {
        return R.string.show_volunteer;
    }

    @Override
    public String getDynamicTitle() {
        return task.clubVolunteerTask.name;
    }

    @Override
    public void initUIAfterToolbar() {
        TrainingDetailsFragment.showWhenAndWhere(this, task.timestamp, task.endTimestamp, false, task.clubVolunteerTask.location);
        ((TextView) findViewById(R.id.remarks)).setText(task.clubVolunteerTask.description);
        // Names are joined with ", " for the text: two attendees with a maximum of 5 pass 2, 5 and
        // "A, B" to volunteer_attendees.
        List<String> names = new ArrayList<>();
        // A null attendee list shows as zero attendees and no names.
        if (task.clubVolunteerTask.attendeeList != null) {
            for (ClubAttendee attendee : task.clubVolunteerTask.attendeeList) {
                names.add(attendee.getFullName(false));
            }
        }
        ((TextView) findViewById(R.id.attendees)).setText(getString(R.string.volunteer_attendees, names.size(),
                task.clubVolunteerTask.maxAttendees, String.join(", ", names)));
    }
}
