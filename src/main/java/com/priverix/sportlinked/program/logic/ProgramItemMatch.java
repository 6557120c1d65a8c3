/*
 * Adds the user's secretary flag to a match entry, plus the checks the program needs about when
 * and where the match is played. The details label first asks isLocal, so a null pool leads to the
 * description before any pool field is read.
 */
package com.priverix.sportlinked.program.logic;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.program.datamodel.ProgramItemMatchEntity;
import com.priverix.sportlinked.util.DateUtil;

public class ProgramItemMatch extends ProgramItemMatchEntity {

    /**
     * Set for the matches the user is the secretary of (UserProgram marks them).
     */
    public boolean isSecretary;

    public ProgramItemMatch(@NonNull String id, @NonNull String timestamp, @NonNull Match match) {
        super(id, timestamp, match);
    }

    public boolean inFuture() {
        // The comparison is strictly greater, so a match at the present instant is not in the
        // future.
        return DateUtil.toUnixTimestampFromServerTimestamp(timestamp) > System.currentTimeMillis();
    }

    /**
     * A local match is played outside any competition, so it has no pool.
     */
    public boolean isLocal() {
        return match.pool == null;
    }

    /**
     * The competition of the match (class and pool), or its description when it has none.
     */
    public String getDetailsLabel(Context context) {
        if (isLocal()) {
            return match.description;
        }
        // Example: class "U19" and pool "A" give "U19 - A". A null or empty class name gives just
        // "A".
        return TextUtils.isEmpty(match.pool.className) ? match.pool.poolName : match.pool.className + " - " + match.pool.poolName;
    }
}
