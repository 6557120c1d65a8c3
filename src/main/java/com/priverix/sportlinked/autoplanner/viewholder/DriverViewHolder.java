/*
 * Binds a driver's photo, passing the scrolling flag on to the image view model, and the name from
 * getFullName(false). Which side of the card shows is set by the adapter that binds the row, not
 * here.
 */
package com.priverix.sportlinked.autoplanner.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.autoplanner.viewmodel.DriverViewModel;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A driver's row: a card with the photo on its front and a car on its back, and the name.
 */
public class DriverViewHolder extends ViewHolder<DriverViewModel> {

    public DriverViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.list_item_driver);
    }

    @Override
    public void fillWith(DriverViewModel model) {
        new ImageViewHolder(itemView.findViewById(R.id.image)).fillWith(new PersonImageViewModel(model.driver, model.isScrolling));
        ((TextView) itemView.findViewById(R.id.name)).setText(model.driver.getFullName(false));
    }
}
