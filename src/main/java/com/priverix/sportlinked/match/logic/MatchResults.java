/*
 * A list of match results, passed unchanged to MatchResultsEntity by the constructor.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.datamodel.MatchResultsEntity;

import java.util.List;

public class MatchResults extends MatchResultsEntity {
    public MatchResults(@NonNull List<MatchResult> matchResultList) {
        super(matchResultList);
    }
}
