/*
 * Binds a line-up row from two bindings: the person layout, which ItemPersonViewHolder fills
 * first, and a separate actions layout with one badge per event kind. A badge is shown only when
 * its count is not zero. Every visibility is set on every bind, so a recycled row never keeps the
 * badges of the person it showed before.
 */
package com.priverix.sportlinked.team.viewholder;

import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.ActionsMatchResultBinding;
import com.priverix.sportlinked.databinding.IncludeBadgeIconTextVerticalBinding;
import com.priverix.sportlinked.databinding.ItemPersonBinding;
import com.priverix.sportlinked.person.viewholder.ItemPersonViewHolder;
import com.priverix.sportlinked.team.viewmodel.ItemMatchResultTeamPersonModel;

/**
 * A line-up row of the match result: the person with a badge per kind of thing done in the match,
 * each with its count, and the captain's badge on the photo.
 */
public class ItemMatchResultTeamPersonViewHolder extends ItemPersonViewHolder<ItemMatchResultTeamPersonModel> {
    private final ItemPersonBinding personBinding;
    private final ActionsMatchResultBinding actionsBinding;

    public ItemMatchResultTeamPersonViewHolder(ItemPersonBinding personBinding, ActionsMatchResultBinding actionsBinding) {
        super(personBinding.getRoot());
        this.personBinding = personBinding;
        this.actionsBinding = actionsBinding;
    }

    /**
     * Hides the badge when count is 0 but still sets its icon and text. For example, 2 goals shows
     * the ball with "2".
     */
    private static void badge(IncludeBadgeIconTextVerticalBinding badge, int count, int icon) {
        badge.getRoot().setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        badge.imageBadgeVertical.setImageResource(icon);
        badge.textBadgeVertical.setText(String.valueOf(count));
    }

    @Override
    public void fillWith(ItemMatchResultTeamPersonModel model) {
        super.fillWith(model);
        // Set both ways, so a recycled row drops the captain badge of its previous person.
        personBinding.includeBadgeIconTopLeft.getRoot().setVisibility(model.captain ? View.VISIBLE : View.GONE);
        personBinding.includeBadgeIconTopLeft.imageBadgeIcon.setImageResource(R.drawable.ic_captain);
        badge(actionsBinding.includeGoals, model.goals, R.drawable.ic_ball);
        badge(actionsBinding.includeThreePointer, model.threePointers, R.drawable.ic_ball_3p);
        badge(actionsBinding.includeFaults, model.faults, R.drawable.ic_eventfault);
        badge(actionsBinding.includeYellowCard, model.yellowCards, R.drawable.ic_eventyellowcard);
        badge(actionsBinding.includeRedCard, model.redCards, R.drawable.ic_eventredcard);
        badge(actionsBinding.includeSubstituteIn, model.substituteIn, R.drawable.ic_substituteinsingle);
        badge(actionsBinding.includeSubstituteOut, model.substituteOut, R.drawable.ic_substituteoutsingle);
        // These two badges always get 0, so they are hidden in every row whatever the model holds.
        badge(actionsBinding.includeGreenCard, 0, R.drawable.ic_eventgreencard);
        badge(actionsBinding.includeYellowCaptainCard, 0, R.drawable.ic_eventyellowcaptaincard);
    }
}
