/*
 * A complaint about a match result: the public match id and the complaint text, passed to the
 * entity.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchResultComplaintEntity;

public class MatchResultComplaint extends MatchResultComplaintEntity {
    public MatchResultComplaint(@NonNull String publicMatchId, @NonNull String text) {
        super(publicMatchId, text);
    }
}
