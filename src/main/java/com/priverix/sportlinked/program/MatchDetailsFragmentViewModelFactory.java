/*
 * Lets ViewModelProvider build the match details view model with its match. The view model has no
 * no-argument constructor, so it cannot be built without a factory.
 */
package com.priverix.sportlinked.program;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.program.logic.ProgramItemMatch;

public class MatchDetailsFragmentViewModelFactory implements ViewModelProvider.Factory {
    private final ProgramItemMatch match;

    public MatchDetailsFragmentViewModelFactory(ProgramItemMatch match) {
        this.match = match;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Ignores modelClass and always builds the match details view model. The unchecked cast
        // therefore holds only when that class is the one requested.
        return (T) new MatchDetailsFragmentViewModel(match);
    }
}
