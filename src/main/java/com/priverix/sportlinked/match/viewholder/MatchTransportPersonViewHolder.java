/*
 * Shows a match attendee with their transport choice. PersonViewHolder fills the person part, and
 * this class then sets the function text and the three transport buttons. The row reuses the match
 * presence actions layout, so the drive, lift and self buttons take the present, reserve and
 * absent image views.
 */
package com.priverix.sportlinked.match.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.viewmodel.MatchTransportPersonViewModel;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;

/**
 * An attendee with the drive, lift and self buttons, which use the three status image views of
 * the presence row.
 */
public class MatchTransportPersonViewHolder extends PersonViewHolder<MatchTransportPersonViewModel> {

    public MatchTransportPersonViewHolder(ViewGroup parent) {
        super(R.layout.list_item_detail, parent, R.layout.actions_match_presence);
    }

    @Override
    public void fillWith(MatchTransportPersonViewModel viewModel) {
        // PersonViewHolder fills the person part first. The lines below touch only the function
        // view and the three button views.
        super.fillWith(viewModel);
        ((TextView) itemView.findViewById(R.id.function)).setText(viewModel.getFunctionText());
        itemView.findViewById(R.id.function).setVisibility(viewModel.getFunctionVisibility());
        status(itemView, R.id.present_image, viewModel.driveImageId, viewModel.driveBackgroundId);
        status(itemView, R.id.reserve_image, viewModel.liftImageId, viewModel.liftBackgroundId);
        status(itemView, R.id.absent_image, viewModel.selfImageId, viewModel.selfBackgroundId);
    }

    /**
     * One of the row's three status buttons: its icon on its circle.
     */
    public static void status(View itemView, int id, int imageId, int backgroundId) {
        ((ImageView) itemView.findViewById(id)).setImageResource(imageId);
        // The same view takes both the icon and its background circle, so each button's whole look
        // comes from the view model's resource ids.
        itemView.findViewById(id).setBackgroundResource(backgroundId);
    }
}
