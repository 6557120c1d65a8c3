/*
 * Keeps only the matches whose isFinal is true and orders them newest first. matches builds a new
 * list, so the list passed in is left as it was.
 */
package com.priverix.sportlinked.pool;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.util.DateUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The results tab of a pool: its played matches, the last one first, under a title per day.
 */
public class PoolResultsFragment extends PoolProgramFragment {

    @Override
    public int getTitle() {
        return R.string.results_title;
    }

    @Override
    public List<MatchResult> matches(List<MatchResult> all) {
        final List<MatchResult> results = new ArrayList<>();
        for (MatchResult match : all) {
            if (match.isFinal()) {
                results.add(match);
            }
        }
        // Sorts by the Unix timestamp of matchDateTime, then reverses, so a match at 1000 comes
        // before one at 900. Matches with equal times keep their filtered order, because List.sort
        // is stable.
        results.sort(Comparator.comparingLong((MatchResult match) -> DateUtil.toUnixTimestamp(match.matchDateTime)).reversed());
        return results;
    }
}
