/*
 * Binds an OfficialItemViewModel into the inflated item_official row, on top of the person fields
 * that ItemPersonViewHolder fills. The plain text fields take both their text and their visibility
 * from the model. The mail, mobile and telephone buttons each open another app through an implicit
 * intent, built from a URI scheme and the model's value.
 */
package com.priverix.sportlinked.official.viewholder

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.official.viewmodel.OfficialItemViewModel
import com.priverix.sportlinked.person.viewholder.ItemPersonViewHolder

/**
 * A match official's row: the person, the function, the official visited, the person id of a
 * search result and, with showContactButtons, buttons that mail or call the official.
 */
open class OfficialViewHolder<M : OfficialItemViewModel>(parent: ViewGroup, private val showContactButtons: Boolean) :
    ItemPersonViewHolder<M>(LayoutInflater.from(parent.context).inflate(R.layout.item_official, parent, false) as ViewGroup) {

    override fun fillWith(model: M) {
        super.fillWith(model)
        show(R.id.function, model.function, model.functionVisibility)
        show(R.id.visited_official, model.visitedOfficialName, model.visitedOfficialVisibility)
        show(R.id.person_id, model.personId, model.personIdVisibility)
        contact(R.id.email, "mailto:", Intent.ACTION_SENDTO, model.email, model.emailVisibility)
        contact(R.id.mobile, "tel:", Intent.ACTION_DIAL, model.mobile, model.mobileVisibility)
        contact(R.id.telephone, "tel:", Intent.ACTION_DIAL, model.telephone, model.telephoneVisibility)
    }

    /**
     * Text and visibility come from the same model, so a field the model hides keeps no stale text
     * from a recycled row.
     */
    private fun show(id: Int, text: String?, visibility: Int) {
        itemView.findViewById<TextView>(id).text = text
        itemView.findViewById<View>(id).visibility = visibility
    }

    private fun contact(id: Int, scheme: String, action: String, address: String?, visibility: Int) {
        val button = itemView.findViewById<View>(id)
        // With showContactButtons false, every contact button is GONE whatever the model says. The
        // click listener is still set, so it only matters once the button is shown.
        button.visibility = if (showContactButtons) visibility else View.GONE
        button.setOnClickListener { it.context.startActivity(Intent(action, Uri.parse(scheme + address))) }
    }
}
