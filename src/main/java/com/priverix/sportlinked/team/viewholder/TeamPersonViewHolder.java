/*
 * Extends the person row with the function and the shirt number, each filled only when the layout
 * contains that view, so one class serves several layouts. The model is cast to
 * TeamPersonViewModel, so every M used here must be one. Once attached, a RecyclerViewTextWatcher
 * listens to the given EditText for text changes and editor actions.
 */
package com.priverix.sportlinked.team.viewholder;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamPersonViewModel;
import com.priverix.sportlinked.util.ui.RecyclerViewTextWatcher;

/**
 * A team member's row: the person row, with the function and the shirt number where the layout has
 * them. The shirt number field can be watched, for the row's member of the moment.
 */
public class TeamPersonViewHolder<M> extends PersonViewHolder<M> {
    private RecyclerViewTextWatcher textWatcher;

    public TeamPersonViewHolder(ViewGroup parent, int actionsLayout, boolean square) {
        super(parent, square, actionsLayout);
    }

    public TeamPersonViewHolder(int layout, ViewGroup parent, int actionsLayout) {
        super(layout, parent, actionsLayout);
    }

    public RecyclerViewTextWatcher getTextWatcher() {
        return textWatcher;
    }

    public void setRecyclerViewTextWatcher(EditText editText, RecyclerViewTextWatcher textWatcher) {
        this.textWatcher = textWatcher;
        // Each call adds one more text listener to the field but replaces its editor-action
        // listener.
        editText.addTextChangedListener(textWatcher);
        editText.setOnEditorActionListener(textWatcher);
    }

    @Override
    public void fillWith(M model) {
        super.fillWith(model);
        final TeamPersonViewModel viewModel = (TeamPersonViewModel) model;
        if (itemView.findViewById(R.id.function) != null) {
            ((TextView) itemView.findViewById(R.id.function)).setText(viewModel.functionText);
        }
        // If the watcher is attached to this field, this setText reaches it too, because TextView
        // notifies its watchers on every change.
        if (itemView.findViewById(R.id.shirt_number_edit) != null) {
            ((TextView) itemView.findViewById(R.id.shirt_number_edit)).setText(viewModel.shirtNumber);
        }
    }
}
