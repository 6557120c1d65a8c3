/*
 * Binds a person row of the transport list. The row comes from ListItemMyTeamPersonBinding, the
 * base PersonViewHolder fills the person part, and the model decides the function text and whether
 * it shows.
 */
package com.priverix.sportlinked.program.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.priverix.sportlinked.databinding.ListItemMyTeamPersonBinding;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.program.viewmodel.MatchDetailsPresencePersonViewModel;

/**
 * A team member's row of the match's transport list: photo, name and function.
 */
public class MatchDetailsPresencePersonViewHolder extends PersonViewHolder<MatchDetailsPresencePersonViewModel> {
    private final ListItemMyTeamPersonBinding binding;

    public MatchDetailsPresencePersonViewHolder(ViewGroup parent) {
        // The layout is inflated without attaching it to the parent, as view holder rows need. The
        // public constructor chains to the private one so that the binding can be kept in a field.
        this(ListItemMyTeamPersonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    private MatchDetailsPresencePersonViewHolder(ListItemMyTeamPersonBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void fillWith(MatchDetailsPresencePersonViewModel model) {
        // The base holder fills the person first; only the function line is added here.
        super.fillWith(model);
        binding.function.setText(model.getFunctionText());
        // The model returns a View visibility constant, so View.GONE hides the line completely.
        binding.function.setVisibility(model.getFunctionVisibility());
    }
}
