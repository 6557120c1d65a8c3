/*
 * A toolbar screen with a single text view, filled from two fields that setArguments reads out of
 * the fragment's arguments. Those fields must be set before initUIAfterToolbar runs, because the
 * text is chosen from them. If there is error text it is shown; otherwise a message formatted with
 * the tournament's name is shown.
 */
package com.priverix.sportlinked.club.tournament;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

/**
 * The end of a tournament invitation: that it has been accepted for the tournament, or, with the
 * argument "conditionErrors", why it could not be.
 */
public class ClubTournamentInvitationDoneFragment extends BaseToolbarFragment {
    // ARGS
    @Nullable
    public ClubTournament clubTournament;
    @Nullable
    public String conditionErrors;

    @Override
    public void setArguments(Bundle arguments, boolean firstCreation) {
        super.setArguments(arguments, firstCreation);
        clubTournament = ArgsUtil.fromArgs(arguments, ClubTournament.class);
        // A missing key gives null here, which selects the accepted message in initUIAfterToolbar.
        conditionErrors = arguments.getString("conditionErrors");
    }

    /**
     * Any non-null conditionErrors takes precedence. When no tournament was passed, the accepted
     * message is formatted with an empty name instead of failing.
     */
    @Override
    public void initUIAfterToolbar() {
        ((TextView) findViewById(R.id.text)).setText(conditionErrors != null ? conditionErrors
                : getString(R.string.club_tournament_invitation_accepted, clubTournament != null ? clubTournament.name : ""));
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_clubtournament_invitation_done;
    }

    @Override
    public int getTitle() {
        return R.string.club_tournament;
    }
}
