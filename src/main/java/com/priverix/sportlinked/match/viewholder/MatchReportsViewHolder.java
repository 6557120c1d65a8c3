/*
 * Shows one match report in a list row, filling the title and author views from a
 * MatchReportsViewModel.
 */
package com.priverix.sportlinked.match.viewholder;

import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.ListItemMatchReportBinding;
import com.priverix.sportlinked.match.viewmodel.MatchReportsViewModel;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

public class MatchReportsViewHolder extends ViewHolder<MatchReportsViewModel> {

    public MatchReportsViewHolder(ListItemMatchReportBinding binding) {
        super(binding.getRoot());
    }

    /**
     * The views are found by id on the binding's root. The author's name goes into the view with
     * id text.
     */
    @Override
    public void fillWith(MatchReportsViewModel viewModel) {
        ((TextView) itemView.findViewById(R.id.title)).setText(viewModel.title);
        ((TextView) itemView.findViewById(R.id.text)).setText(viewModel.author);
    }
}
