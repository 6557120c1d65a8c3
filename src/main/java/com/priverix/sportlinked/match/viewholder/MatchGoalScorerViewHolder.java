/*
 * Binds a goal scorer row: the person fields come from the parent holder's fillWith, then an
 * optional function label and the goals count are filled from the view model. The text watcher for
 * the goals field is kept on the holder, so code working on the list can reach it through
 * getTextWatcher.
 */
package com.priverix.sportlinked.match.viewholder;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchGoalScorer;
import com.priverix.sportlinked.match.viewmodel.MatchGoalScorerViewModel;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.util.ui.RecyclerViewTextWatcher;

public class MatchGoalScorerViewHolder extends PersonViewHolder<MatchGoalScorerViewModel> {
    public RecyclerViewTextWatcher textWatcher;

    public MatchGoalScorerViewHolder(ViewGroup parent) {
        super(R.layout.list_item_detail, parent, R.layout.actions_assign_goal);
    }

    public RecyclerViewTextWatcher<MatchGoalScorer> getTextWatcher() {
        return textWatcher;
    }

    /**
     * Stores the watcher and attaches it to the given field; each call adds one more listener to
     * that field.
     */
    public void setRecyclerViewTextWatcher(EditText editText, RecyclerViewTextWatcher<MatchGoalScorer> textWatcher) {
        this.textWatcher = textWatcher;
        editText.addTextChangedListener(textWatcher);
    }

    @Override
    public void fillWith(MatchGoalScorerViewModel viewModel) {
        super.fillWith(viewModel);
        // The function view is looked up and null-checked first because the layout may not contain
        // it; only the goals field is assumed present.
        if (itemView.findViewById(R.id.function) != null) {
            itemView.findViewById(R.id.function).setVisibility(viewModel.getFunctionVisibility());
            ((TextView) itemView.findViewById(R.id.function)).setText(viewModel.getFunctionText());
        }
        ((TextView) itemView.findViewById(R.id.goals_edit)).setText(viewModel.getGoalsText());
    }
}
