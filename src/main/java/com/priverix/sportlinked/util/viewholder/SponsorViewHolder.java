/*
 * Binds one sponsor row: the sponsor's name text shows only when the sponsor has no image, and the
 * image goes to an ImageViewHolder through an anonymous view model created on each bind.
 */
package com.priverix.sportlinked.util.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;
import com.priverix.sportlinked.util.viewmodel.SponsorViewModel;

public class SponsorViewHolder extends ViewHolder<SponsorViewModel> {

    public SponsorViewHolder(final ViewGroup parent) {
        super(parent, R.layout.list_item_sponsor);
    }

    @Override
    public void fillWith(final SponsorViewModel viewModel) {
        ((TextView) itemView.findViewById(R.id.name)).setText(viewModel.sponsor.name);
        // A null image leaves the name visible as the row's only content; any non-null image hides
        // the name with GONE, so it takes no layout space.
        itemView.findViewById(R.id.name).setVisibility(viewModel.sponsor.image == null ? View.VISIBLE : View.GONE);
        final ImageViewHolder imageViewHolder = new ImageViewHolder(itemView.findViewById(R.id.image));
        // The anonymous model reads from the captured viewModel on each call, so the image holder
        // sees the row's current scrolling flag and sponsor image.
        imageViewHolder.fillWith(new BinaryStoreImageViewModel() {
            @Override
            public boolean isScrolling() {
                return viewModel.isScrolling;
            }

            @Override
            public Image getImage() {
                return viewModel.sponsor.image;
            }

            @Override
            public Integer getHeight() {
                return null;
            }
        });
    }
}
