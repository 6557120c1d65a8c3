/*
 * Binds each row model of the club info tab to its view-binding layout. Each fillWith copies model
 * values into views and uses showText, so an absent value collapses its view instead of leaving a
 * blank gap. The location holder also takes the activity and the fragment. The fragment starts the
 * maps intent, and the activity shows the alert when no app can take it.
 */
package com.priverix.sportlinked.club.viewholder

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ClubColorsSectionBinding
import com.priverix.sportlinked.databinding.ClubContactSectionBinding
import com.priverix.sportlinked.databinding.IncludeLocationBinding
import com.priverix.sportlinked.databinding.ListItemSportBinding
import com.priverix.sportlinked.util.AlertUtil
import com.priverix.sportlinked.util.viewholder.ViewHolder
import de.keyboardsurfer.android.widget.crouton.Style

/**
 * Shows the text, or hides the view when there is none.
 */
private fun TextView.showText(value: String?) {
    // The text is assigned even when the view is about to be hidden, so a recycled view never
    // keeps an earlier row's text.
    text = value
    // Both null and "" count as no value, while a string of spaces is still shown.
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * The club's name, postal address, phone, e-mail and website; phone, e-mail and website are links.
 */
class ClubContactViewHolder(val binding: ClubContactSectionBinding) : ViewHolder<ClubContactHolderModel>(binding.root) {
    override fun fillWith(model: ClubContactHolderModel) {
        val location = model.locationData
        binding.textClubName.text = model.clubData.clubName
        // The address has at most two lines: the street address, then zip code and city joined by
        // a space. Each empty join becomes null so it drops out. For example, a null address, zip
        // "1234" and a null city give "1234", and all three null give null, which hides the view.
        binding.textAddress.showText(
            listOfNotNull(location.address, listOfNotNull(location.zipCode, location.city).joinToString(" ").ifEmpty { null })
                .joinToString("\n").ifEmpty { null }
        )
        binding.textPhoneNumber.showText(location.phoneNumber)
        binding.textEmail.showText(location.email)
        binding.textWebsite.showText(location.website)
    }
}

/**
 * The club's main facility; a tap asks the maps app for the route there.
 */
class ClubLocationViewHolder(
    val binding: IncludeLocationBinding,
    private val activity: Activity,
    private val fragment: Fragment
) : ViewHolder<ClubLocationHolderModel>(binding.root) {
    override fun fillWith(model: ClubLocationHolderModel) {
        val facility = model.facility
        binding.textTitleLocation.text = facility.facilityName
        binding.textSubtitleLocation.showText(facility.address)
        // This join is not turned into null, but showText still hides the view, because two
        // missing parts join to "".
        binding.textTertiaryLocation.showText(listOfNotNull(facility.zipCode, facility.city).joinToString(" "))
        binding.textPhoneNumber.showText(facility.phoneNumber)
        // The listener is replaced on every bind, so a recycled row always routes to the facility
        // it currently shows.
        binding.root.setOnClickListener {
            // The facility's own navigationQuery is used when present; otherwise "address, zip
            // city" is built from its parts.
            val query = facility.navigationQuery ?: "${facility.address}, ${facility.zipCode} ${facility.city}"
            try {
                // A geo URI with 0,0 and a q parameter asks a maps app to search for the text.
                // Uri.encode escapes spaces and commas, so the whole query stays one parameter
                // value.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(query))))
            } catch (e: ActivityNotFoundException) {
                AlertUtil.showText(activity, R.string.no_maps_app, Style.ALERT)
            }
        }
    }
}

class ClubSportsViewHolder(val binding: ListItemSportBinding) : ViewHolder<ClubSportsHolderModel>(binding.root) {
    override fun fillWith(model: ClubSportsHolderModel) {
        binding.textSport.text = model.sport.sportDescription
    }
}

/**
 * One kit, a row for each of shirt, shorts and stockings whose colour is known.
 */
class ClubColorsViewHolder(val binding: ClubColorsSectionBinding) : ViewHolder<ClubColorsHolderModel>(binding.root) {
    override fun fillWith(model: ClubColorsHolderModel) {
        // The colours layout contains a logo view, and this holder always hides it.
        binding.imageClubLogo.visibility = View.GONE
        // Each Triple is destructured into the included garment layout, its colour and its
        // drawable, so shirt, shorts and stockings go through the same show-or-hide step.
        for ((outfit, colour, icon) in listOf(
            Triple(binding.includeShirtOutfit, model.shirt, R.drawable.ic_shirt),
            Triple(binding.includeShortsOutfit, model.shorts, R.drawable.ic_shorts),
            Triple(binding.includeStockingOutfit, model.stocking, R.drawable.ic_socks)
        )) {
            // Visibility is set both ways, so a recycled row hides a garment the new kit lacks.
            // For example, null shorts leave only the shirt and stockings visible.
            outfit.root.visibility = if (colour.isNullOrEmpty()) View.GONE else View.VISIBLE
            outfit.imageOutfit.setBackgroundResource(icon)
            outfit.textOutfit.text = colour
        }
    }
}
