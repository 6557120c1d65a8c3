/*
 * Turns a MatchFormTeamPerson into display values for a match form row. These are drawable and
 * colour ids for the shirt number badge, visibilities, and texts resolved from resources through
 * the given Context. Everything is computed once in the constructor and kept in final fields.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;

/**
 * A person of a team's line-up on the match form: the shirt number field (for water polo in the
 * colour of the cap: white for the home team, blue for the away team, red for a keeper), captain,
 * date of birth where identification is checked, the player's pass check, a staff member still
 * without a function, and the person's attendance answer.
 */
public class MatchFormTeamPersonViewModel extends TeamPersonViewModel {
    public final boolean enabled;
    public final boolean customShirtNumberColorEnabled;
    public final int shirtNumberBackgroundImageId;
    public final int shirtNumberTextColor;
    public final int shirtNumberHintTextColor;
    public final int captainVisibility;
    public final int dateOfBirthVisibility;
    public final String dateOfBirth;
    public final String playersPass;
    public final boolean isStaffFunctionDescriptionNotAvailable;
    public final MatchPresenceStateEntity.Status status;

    /**
     * selected is not shown by this row; the flip of a selected row is drawn by the screen.
     */
    public MatchFormTeamPersonViewModel(MatchFormTeamPerson person, boolean selected, boolean readOnly, boolean isHome, Club club,
                                        boolean allowsBasePlayers, Context context, boolean showIdentification, boolean isScrolling) {
        super(person, isScrolling);
        enabled = !readOnly;
        // Config.isKNZB() alone decides whether the row uses these custom colours, and the colours
        // below are computed either way.
        customShirtNumberColorEnabled = Config.isKNZB();
        boolean keeper = person.isKeeper();
        // A keeper's red badge wins over the home or away choice.
        shirtNumberBackgroundImageId = keeper ? R.drawable.circle_red : isHome ? R.drawable.circle_white_border : R.drawable.circle_primary_add;
        // Light text goes on the red and away badges and dark text on the white home badge, and
        // hints follow the same rule.
        boolean lightText = keeper || !isHome;
        shirtNumberTextColor = ContextCompat.getColor(context, lightText ? R.color.white : R.color.text_primary);
        shirtNumberHintTextColor = ContextCompat.getColor(context, lightText ? R.color.white : R.color.text_secondary);
        captainVisibility = person.captain ? View.VISIBLE : View.GONE;
        dateOfBirth = person.dateOfBirth == null ? "" : person.dateOfBirth;
        // Shown only when identification is asked for and a date is known.
        dateOfBirthVisibility = showIdentification && !dateOfBirth.isEmpty() ? View.VISIBLE : View.GONE;
        // hasPlayersPass 1 gives approved, and 0 gives identified or not identified depending on
        // hasIdentification. Any other value gives an empty text.
        playersPass = person.hasPlayersPass == 1 ? context.getString(R.string.approved)
                : person.hasPlayersPass == 0 ? context.getString(person.hasIdentification ? R.string.identified : R.string.not_identified) : "";
        // True for staff with no function, or with a function whose description is null or empty;
        // players are never flagged.
        isStaffFunctionDescriptionNotAvailable = person.isStaff()
                && (person.teamPersonFunction == null || TextUtils.isEmpty(person.teamPersonFunction.functionDescription));
        status = person.presenceStatus;
    }
}
