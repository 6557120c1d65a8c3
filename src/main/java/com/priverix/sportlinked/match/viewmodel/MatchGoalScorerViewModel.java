/*
 * Wraps a MatchGoalScorer for the goal scorer list. On top of PersonViewModel, it adds the goals
 * text and the function text and visibility that the row needs.
 */
package com.priverix.sportlinked.match.viewmodel;

import android.content.Context;
import android.view.View;

import com.priverix.sportlinked.match.logic.MatchGoalScorer;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.team.logic.TeamPersonExtension;

/**
 * A candidate goal scorer: the person, the goals assigned so far ("" for none, so the field shows
 * its hint) and the function, shown for staff only.
 */
public class MatchGoalScorerViewModel extends PersonViewModel {
    public final MatchGoalScorer goalScorer;

    public MatchGoalScorerViewModel(MatchGoalScorer goalScorer, Context context, boolean isScrolling) {
        super(goalScorer, isScrolling);
        this.goalScorer = goalScorer;
    }

    public String getGoalsText() {
        // Null and zero both give an empty string, so the field shows its hint. Three goals give
        // 3.
        return goalScorer.goals == null || goalScorer.goals == 0 ? "" : String.valueOf(goalScorer.goals);
    }

    public String getFunctionText() {
        return TeamPersonExtension.getFunctionText(goalScorer);
    }

    public int getFunctionVisibility() {
        // The function line shows only for staff and stays gone for everyone else.
        return goalScorer.isStaff() ? View.VISIBLE : View.GONE;
    }
}
