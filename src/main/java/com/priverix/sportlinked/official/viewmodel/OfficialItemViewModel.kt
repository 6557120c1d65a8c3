/*
 * Builds the display state for one match-official row, computing every label and View visibility
 * constant once in the constructor from the MatchOfficial. A personId of "EMPTY" marks an unfilled
 * slot. Such a slot shows the lowercased function as its main label and uses
 * EmptyOfficialImageViewModel for its picture. Contact details are copied only when communication
 * data exists and OFFICIAL_COMMUNICATION_BUTTONS is enabled.
 */
package com.priverix.sportlinked.official.viewmodel

import android.text.TextUtils
import android.view.View

import com.priverix.sportlinked.featuretoggle.FeatureToggle
import com.priverix.sportlinked.match.logic.MatchOfficial
import com.priverix.sportlinked.official.helper.EmptyOfficialImageViewModel
import com.priverix.sportlinked.person.viewmodel.ItemPersonModel

import java.util.Locale

class OfficialItemViewModel(matchOfficial: MatchOfficial, isSearchResult: Boolean, isScrolling: Boolean) : ItemPersonModel(matchOfficial, isScrolling) {
    private var emptyVisibility: Int
    var visitedOfficialVisibility: Int
    var visitedOfficialName: String?
    var functionVisibility: Int
    var function: String?
    var personIdVisibility: Int
    var personId: String?

    var emailVisibility: Int
    var email: String? = null
    var mobileVisibility: Int
    var mobile: String? = null
    var telephoneVisibility: Int
    var telephone: String? = null
    init {
        // Comparing with the literal on the left gives false instead of failing when personId is
        // null.
        val isEmpty = "EMPTY" == matchOfficial.personId
        // Example: an empty slot with functionDescription "Referee" gets the label "referee". A
        // filled slot gets getFullName(true), or "" when that returns null.
        setTextPrimaryLabel(if (isEmpty) matchOfficial.functionDescription.lowercase(Locale.getDefault()) else matchOfficial.getFullName(true)?: "")
        emptyVisibility = if (isEmpty) View.GONE else View.VISIBLE
        if (isEmpty) {
            setPersonImageViewModel(EmptyOfficialImageViewModel(matchOfficial))
        }

        val visitedOfficial = matchOfficial.getVisitedOfficial()
        if (visitedOfficial != null) {
            // When a visited official exists, the function is shown even for an empty slot, beside
            // the visited official's name.
            function = matchOfficial.functionDescription.lowercase(Locale.getDefault())
            visitedOfficialName = visitedOfficial.getFullName(true)
            visitedOfficialVisibility = View.VISIBLE
        } else {
            // Without a visited official, an empty slot gets no function text, because its primary
            // label already shows it.
            function = if (isEmpty) null else matchOfficial.functionDescription.lowercase(Locale.getDefault())
            visitedOfficialName = null
            visitedOfficialVisibility = View.GONE
        }
        // Visibility follows the text computed above, so an empty slot without a visited official
        // hides the function row.
        functionVisibility = if (TextUtils.isEmpty(function)) View.GONE else View.VISIBLE
        // The person id is filled in and shown only for search results.
        personId = if (isSearchResult) matchOfficial.personId else null
        personIdVisibility = if (isSearchResult) View.VISIBLE else View.GONE

        // If either check fails, email, mobile and telephone keep their null initial values.
        if (matchOfficial.communication != null && FeatureToggle.OFFICIAL_COMMUNICATION_BUTTONS.isEnabled) {
            email = matchOfficial.communication?.email
            mobile = matchOfficial.communication?.mobile
            telephone = matchOfficial.communication?.telephone
        }
        // TextUtils.isEmpty treats null and "" the same way. When the toggle is off, all three
        // contact rows are therefore GONE.
        emailVisibility = if (TextUtils.isEmpty(email)) View.GONE else View.VISIBLE
        mobileVisibility = if (TextUtils.isEmpty(mobile)) View.GONE else View.VISIBLE
        telephoneVisibility = if (TextUtils.isEmpty(telephone)) View.GONE else View.VISIBLE
    }
}
