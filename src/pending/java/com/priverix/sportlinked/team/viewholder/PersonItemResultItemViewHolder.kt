/*
 * Binds a person tile for a match result. The base person view holder fills the tile first. Then
 * three corner badges (shirt number, motm, captain) and nine match-event badges, such as goals,
 * cards and substitutions, are set from the model. Every badge takes its visibility and, where it
 * has one, its counter text from the model, and always gets a fixed icon. Each event badge also
 * has its start margin set through applyStartMargin.
 */
package com.priverix.sportlinked.team.viewholder

import android.view.View
import android.view.ViewGroup
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ActionsMatchResultBinding
import com.priverix.sportlinked.databinding.ItemPersonBinding
import com.priverix.sportlinked.person.viewholder.ItemPersonViewHolder
import com.priverix.sportlinked.team.viewmodel.PersonResultItemModel

/**
 * Only itemPersonBinding.root is passed to the base class as the item view.
 * actionsMatchResultBinding is used solely for the event badges.
 */
class PersonItemResultItemViewHolder(
    val itemPersonBinding: ItemPersonBinding,
    val actionsMatchResultBinding: ActionsMatchResultBinding) : ItemPersonViewHolder<PersonResultItemModel>(itemPersonBinding.root) {

    /**
     * Sets the start margin to 6 pixels, because layout-param margins are not scaled by density.
     * The view's layoutParams must be non-null MarginLayoutParams, or the cast throws. Repeated
     * calls just write the same value again.
     */
    fun applyStartMargin(view: View) {
        val iconSize = 6

        (view.layoutParams as ViewGroup.MarginLayoutParams).marginStart = iconSize
    }

    override fun fillWith(model: PersonResultItemModel) {
        // The base binding runs first, so anything it writes to these same views is overwritten by
        // the assignments below.
        super.fillWith(model)

        // left bottom (shirt number badge)
        itemPersonBinding.includeBadgeTextBottomLeft.run {
            // Visibility comes straight from the model as a View visibility value. The badge text
            // is still written when the badge is hidden.
            this.root.visibility = model.shirtNumberVisibility
            this.textBadge.text = model.shirtNumberText
        }

        // top right (motm badge)
        itemPersonBinding.includeBadgeIconTopRight.run {
            this.root.visibility = model.motmVisibility
            this.imageBadgeIcon.setImageResource(R.drawable.ic_matchcup)
        }

        // bottom right (captain badge)
        itemPersonBinding.includeBadgeIconBottomRight.run {
            this.root.visibility = model.captainVisibility
            this.imageBadgeIcon.setImageResource(R.drawable.ic_captain)
        }

        // text primary
        itemPersonBinding.textPrimary.text = model.textPrimaryLabel

        // FAULTS
        actionsMatchResultBinding.includeFaults.run {
            // Each of the nine event badges below repeats this block: model visibility, fixed
            // icon, model counter text, then the start margin.
            this.root.visibility = model.faultsVisibility
            this.imageBadgeVertical.setImageResource(R.drawable.ic_eventfault)
            this.textBadgeVertical.text = model.faultsCounterText
            // The margin is set even when the badge is hidden, so it is already in place if a
            // later bind makes the badge visible.
            applyStartMargin(this.root)
        }

        // GOALS
        actionsMatchResultBinding.includeGoals.run {
            this.root.visibility = model.goalVisibility
            this.imageBadgeVertical.setImageResource(R.drawable.ic_ball)
            this.textBadgeVertical.text = model.goalCounterText
            applyStartMargin(this.root)
        }

        // THREE POINTER
        actionsMatchResultBinding.includeThreePointer.run {
            this.root.visibility = model.threePointerVisibility
            this.imageBadgeVertical.setImageResource(R.drawable.ic_ball_3p)
            this.textBadgeVertical.text = model.threePointerCounterText
            applyStartMargin(this.root)
        }

        // RED
        actionsMatchResultBinding.includeRedCard.run {
            this.root.visibility = model.redVisibility
            this.imageBadgeVertical.setImageResource(R.drawable.ic_eventredcard)
            this.textBadgeVertical.text = model.redCounterText
            applyStartMargin(this.root)
        }

        // YELLOW
        actionsMatchResultBinding.includeYellowCard.run {
            this.root.visibility = model.yellowVisibility
            this.imageBadgeVertical.setImageResource(R.drawable.ic_eventyellowcard)
            this.textBadgeVertical.text = model.yellowCounterText
            applyStartMargin(this.root)
        }

        // YELLOW CAPTAIN
        actionsMatchResultBinding.includeYellowCaptainCard.run {
            // The yellow captain card has its own visibility and counter fields, kept separate
            // from the plain yellow card above.
            this.root.visibility = model.yellowCaptainVisibility
            this.imageBadgeVertical.setImageResource(R.drawable.ic_eventyellowcaptaincard)
            this.textBadgeVertical.text = model.yellowCaptainCounterText
            applyStartMargin(this.root)
        }

        // GREEN
        actionsMatchResultBinding.includeGreenCard.run {
            this.root.visibility = model.greenVisibility
            this.imageBadgeVertical.setImageResource(R.drawable.ic_eventgreencard)
            this.textBadgeVertical.text = model.greenCounterText
            applyStartMargin(this.root)
        }

        // SUBSTITUTE OUT
        actionsMatchResultBinding.includeSubstituteOut.run {
            // Substitute out and substitute in are two separate badges, each with its own icon and
            // its own counter text from the model.
            this.root.visibility = model.substituteOutVisibility
            this.imageBadgeVertical.setImageResource(R.drawable.ic_substituteoutsingle)
            this.textBadgeVertical.text = model.substituteOutCounterText
            applyStartMargin(this.root)
        }

        // SUBSTITUTE IN
        actionsMatchResultBinding.includeSubstituteIn.run {
            this.root.visibility = model.substituteInVisibility
            this.imageBadgeVertical.setImageResource(R.drawable.ic_substituteinsingle)
            this.textBadgeVertical.text = model.substituteInCounterText
            applyStartMargin(this.root)
        }
    }

}
