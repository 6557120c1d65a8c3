/*
 * Draws one registration row from a RegistrationViewModel: the name, the photo, and three round
 * marks whose selected state and background follow the model's flags. The double check mark is
 * hidden entirely when the activity keeps only one check.
 */
package com.priverix.sportlinked.union.activity.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.union.activity.viewmodel.RegistrationViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

public class RegistrationViewHolder extends ViewHolder<RegistrationViewModel> {

    public RegistrationViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_registration);
    }

    @Override
    public void fillWith(RegistrationViewModel model) {
        ((TextView) itemView.findViewById(R.id.name)).setText(model.name);
        // A new ImageViewHolder is made around the photo view on every fill rather than kept.
        new ImageViewHolder(itemView.findViewById(R.id.photo)).fillWith(model.personImageViewModel);
        mark(itemView.findViewById(R.id.unregistered), model.unregistered, R.drawable.circle_invalid);
        mark(itemView.findViewById(R.id.check), model.checked, R.drawable.circle_valid);
        mark(itemView.findViewById(R.id.double_check), model.doubleChecked, R.drawable.circle_valid);
        // GONE also frees the mark's space in the row, where INVISIBLE would keep it.
        itemView.findViewById(R.id.double_check).setVisibility(model.showDoubleCheck ? View.VISIBLE : View.GONE);
    }

    /**
     * An unset mark always gets the unselected circle, so a recycled row never keeps the colour it
     * had for its previous person.
     */
    private static void mark(View view, boolean set, int setBackground) {
        view.setSelected(set);
        view.setBackgroundResource(set ? setBackground : R.drawable.circle_toggle_button_unselected);
    }
}
