/*
 * Wraps the team data entity with display helpers and a favorite identity: a localized gender
 * label, an info line built from the sport description and that label, equality by public team id,
 * and the object type and id used when the team is stored as a favorite.
 */
package com.priverix.sportlinked.team.logic;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;

public class Team extends TeamEntity implements Favoritable {

    public Team(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String sportDescription, @NonNull String code, @NonNull String invitationCode, @NonNull Boolean count, @NonNull Gender gender, @NonNull Club club) {
        super(publicTeamId, teamName, sportDescription, code, invitationCode, count, gender, club);
    }

    /**
     * Maps each gender value to a string resource. Unknown uses the resource named empty, and any
     * value not listed falls to gender_unknown.
     */
    public final String getGenderLabel(Context context) {
        String label = null;

        switch (gender) {
            case Male:
                label = context.getString(R.string.gender_male);
                break;
            case Female:
                label = context.getString(R.string.gender_female);
                break;
            case Mixed:
                label = context.getString(R.string.gender_mixed);
                break;
            case Unknown:
                label = context.getString(R.string.empty);
                break;
            default:
                label = context.getString(R.string.gender_unknown);
        }

        return label;

    }

    @Override
    public boolean equals(Object obj) {

        // Two Teams are equal when their publicTeamId values match, whatever the other fields
        // hold. Any other type is left to the entity's equals.
        if (obj instanceof Team) {
            Team o = (Team) obj;
            return publicTeamId.equals(o.publicTeamId);
        }

        return super.equals(obj);
    }

    /**
     * Joins the parts with " - " when both are non-empty, so "Football" and the male label give
     * "Football - <male label>". If only one part is non-empty, only that part is returned, and
     * null is returned when neither is. The gender label is looked up again for each check.
     */
    public String getInfo(Context context) {

        if (!TextUtils.isEmpty(sportDescription) && !TextUtils.isEmpty(getGenderLabel(context))) {
            return sportDescription + " - " + getGenderLabel(context);
        }

        if (!TextUtils.isEmpty(sportDescription)) {
            return sportDescription;
        }

        if (!TextUtils.isEmpty(getGenderLabel(context))) {
            return getGenderLabel(context);
        }

        return null;
    }

    @NonNull
    @Override
    public FavoriteEntity.ObjectType getObjectType() {
        return FavoriteEntity.ObjectType.TEAM;
    }

    @NonNull
    @Override
    public String getObjectId() {
        // Returns the same id that equals compares.
        return publicTeamId;
    }
}
