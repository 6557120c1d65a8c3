/*
 * Base notification card. It inflates a layout (the news card by default), binds its title and
 * person blocks once, and on each fill copies the view model into them. Subclasses call
 * super.fillWith first and then adjust the card with showImage and setDetail, which both hide a
 * view when given null.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.HomeItemTitleBinding;
import com.priverix.sportlinked.databinding.IncludeHomescreenQuestionnairePersonNotificationBinding;
import com.priverix.sportlinked.home.viewmodel.UserNotificationViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

/**
 * A notification card of the home feed: the title line, the message and, for a notification about
 * a person, that person; a tap does what the view model says.
 */
public class UserNotificationViewHolder extends BaseHomeItemViewHolder<UserNotificationViewModel> {
    /**
     * The inflated layout must contain both title_container and root_person_container for these
     * bindings.
     */
    public final HomeItemTitleBinding titleBinding;
    public final IncludeHomescreenQuestionnairePersonNotificationBinding personBinding;

    public UserNotificationViewHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        titleBinding = HomeItemTitleBinding.bind(itemView.findViewById(R.id.title_container));
        personBinding = IncludeHomescreenQuestionnairePersonNotificationBinding.bind(itemView.findViewById(R.id.root_person_container));
    }

    public UserNotificationViewHolder(ViewGroup parent) {
        this(parent, R.layout.home_item_news);
    }

    @Override
    public void fillWith(UserNotificationViewModel model) {
        // Each field below is set on every fill, nulls included, so a recycled card shows none of
        // the values of the notification it held before.
        itemView.setBackgroundResource(model.backgroundResourceId);
        titleBinding.title.setText(model.title);
        titleBinding.time.setText(model.time);
        showImage(titleBinding.type, model.getTypeViewModel());
        showImage(titleBinding.image, model.getImageViewModel());
        ((TextView) itemView.findViewById(R.id.message)).setText(model.message);
        // The person block is visible only when fullName is non-null; its texts and photo are
        // still set either way.
        personBinding.getRoot().setVisibility(model.fullName != null ? View.VISIBLE : View.GONE);
        personBinding.titleFullName.setText(model.fullName);
        personBinding.subtitleMatchDescription.setText(model.matchDescription);
        showImage(personBinding.imagePersonPhoto, model.personImageViewModel);
        // A null listener, as from models that set none, makes a tap do nothing.
        itemView.setOnClickListener(model.onClickListener);
    }

    /**
     * Shows the view model's image, or hides the view without one.
     */
    public static void showImage(ImageView view, ImageViewModel viewModel) {
        // Visibility is set first, so a null model hides the view and skips the image load.
        view.setVisibility(viewModel != null ? View.VISIBLE : View.GONE);
        if (viewModel != null) {
            new ImageViewHolder(view).fillWith(viewModel);
        }
    }

    /**
     * Shows a second line under the message, or hides it without one.
     */
    public final void setDetail(CharSequence detail) {
        // Looks up R.id.detail on every call, so the layout in use must contain that view.
        TextView view = itemView.findViewById(R.id.detail);
        view.setVisibility(detail != null ? View.VISIBLE : View.GONE);
        view.setText(detail);
    }
}
