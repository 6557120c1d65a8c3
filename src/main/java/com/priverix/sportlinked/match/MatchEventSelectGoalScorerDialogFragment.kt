/*
 * Shows the players of one team of a match as a tappable list and returns the pick to the fragment
 * manager that showed the sheet. The factories store the public match id, the home flag, the
 * result key and, for goals, the own-goal team logo in the arguments. onViewCreated loads the
 * match result details, and choices turns that team's players plus the extra rows for the key into
 * the list. A tap sends the choice as a fragment result under the same key and closes the sheet.
 * fillSelectedPlayer and imageViewModel draw a choice and are also used by
 * EditSubstitutionOverlayDialogFragment.
 */
package com.priverix.sportlinked.match

import android.graphics.Bitmap
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.FragmentListBinding
import com.priverix.sportlinked.databinding.MatchEventSelectedPlayerBinding
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.match.logic.MatchResultDetails
import com.priverix.sportlinked.match.logic.MatchResultTeamPerson
import com.priverix.sportlinked.match.service.MatchResultDetailsService
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

/**
 * Picks who an event is about from the players of one team of the match: the goal scorer (a
 * player, an own goal of the other team or unknown), or the player going off or coming on in a
 * substitution (a player or unknown). The choice goes back as a fragment result to the fragment
 * manager that shows this sheet.
 */
class MatchEventSelectGoalScorerDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Nullable and cleared in onDestroyView; onDone uses binding?. so a late result without a view
     * sets nothing.
     */
    private var binding: FragmentListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        binding!!.list.layoutManager = LinearLayoutManager(requireContext())
        // Loaded each time the view is created, fetched on the io scheduler and delivered on the
        // main thread. autoDisposable ties the subscription to the view lifecycle, so it is
        // disposed when the view is destroyed.
        HttpApiCallerFactory.entity(requireContext(), true).create(MatchResultDetailsService::class.java)
            .getMatchResultDetails(arguments.getString(KEY_MATCH)!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
            .subscribe(object : BaseObserver<MatchResultDetails>() {
                // context is null once the fragment is detached, hence the nullable return.
                override fun getContextForObserver(): Context? = context

                override fun onDone(result: MatchResultDetails) {
                    // KEY_HOME selects the home or away players of the loaded details.
                    binding?.list?.adapter = ChoiceAdapter(choices(result.getPlayers(arguments.getBoolean(KEY_HOME)), arguments))
                }
            })
    }

    /**
     * Adds fixed rows after the players. With three players and RESULT_GOAL_SCORER the list has
     * five rows: three PlayerGoalScorer, one OwnGoalScorer and UnknownGoalScorer. Any key other
     * than the goal and player-in ones, RESULT_PLAYER_OUT included, gets the player-out rows.
     */
    private fun choices(players: List<MatchResultTeamPerson>, arguments: Bundle): List<Serializable> =
        when (arguments.getString(KEY_RESULT)) {
            // The logo may be null; fillSelectedPlayer then shows the default club logo.
            RESULT_GOAL_SCORER -> players.map { PlayerGoalScorer(it) } +
                    OwnGoalScorer(arguments.getSerializable(KEY_LOGO) as Image?) + UnknownGoalScorer
            RESULT_PLAYER_IN -> players.map { PlayerInSubstitute(it) } + UnknownSubstitutePlayerIn
            else -> players.map { PlayerOutSubstitute(it) } + UnknownSubstitutePlayerOut
        }

    /**
     * The result goes to parentFragmentManager, the manager that showed this sheet, so listeners
     * registered there receive it. The bundle holds just the choice under that key's
     * SELECTION_KEYS name, and getValue throws for a key not in the map.
     */
    private fun choose(choice: Serializable) {
        val result = requireArguments().getString(KEY_RESULT)!!
        parentFragmentManager.setFragmentResult(result, bundleOf(SELECTION_KEYS.getValue(result) to choice))
        dismiss()
    }

    /**
     * Inner so that a row tap can call choose on this fragment.
     */
    inner class ChoiceAdapter(private val choices: List<Serializable>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = choices.size

        /**
         * One view type. The holder keeps only the inflated root, and onBindViewHolder binds a
         * MatchEventSelectedPlayerBinding to it on every bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(MatchEventSelectedPlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val choice = choices[position]
            fillSelectedPlayer(MatchEventSelectedPlayerBinding.bind(holder.itemView), choice)
            holder.itemView.setOnClickListener { choose(choice) }
        }
    }

    companion object {
        const val RESULT_GOAL_SCORER = "keyGoalScorerFragmentResult"
        const val RESULT_PLAYER_OUT = "keySubstitutePlayerOutFragmentResult"
        const val RESULT_PLAYER_IN = "keySubstitutePlayerInFragmentResult"
        /**
         * The bundle key for each result key; only the three RESULT_ constants have an entry.
         */
        private val SELECTION_KEYS = mapOf(
            RESULT_GOAL_SCORER to "keySelectedGoalScorer",
            RESULT_PLAYER_OUT to "keySelectedSubstitutePlayerOut",
            RESULT_PLAYER_IN to "keySelectedSubstitutePlayerIn"
        )
        private const val KEY_MATCH = "publicMatchId"
        private const val KEY_HOME = "isHome"
        private const val KEY_RESULT = "result"
        private const val KEY_LOGO = "ownGoalTeamLogo"

        @JvmStatic
        fun newInstance(publicMatchId: String, isHome: Boolean, selectedGoalScorer: SelectedGoalScorer?, ownGoalTeamLogo: Image?) =
            MatchEventSelectGoalScorerDialogFragment().apply {
                // RESULT_GOAL_SCORER is the only key whose arguments carry a logo, used for the
                // own-goal row.
                arguments = bundleOf(KEY_MATCH to publicMatchId, KEY_HOME to isHome, KEY_RESULT to RESULT_GOAL_SCORER, KEY_LOGO to ownGoalTeamLogo)
            }

        /**
         * The picker of the player going off (isPlayerIn false) or coming on.
         */
        @JvmStatic
        fun newSubstituteInstance(publicMatchId: String, isHome: Boolean, isPlayerIn: Boolean) =
            MatchEventSelectGoalScorerDialogFragment().apply {
                // No logo here, since the substitute choices have no own-goal row.
                arguments = bundleOf(KEY_MATCH to publicMatchId, KEY_HOME to isHome, KEY_RESULT to if (isPlayerIn) RESULT_PLAYER_IN else RESULT_PLAYER_OUT)
            }
    }
}

/**
 * Shows a chosen goal scorer or substitute: the player's photo, name and shirt number, an own goal
 * with the team's logo, or unknown; with "add" (no choice yet) the row is hidden for the add icon.
 */
fun fillSelectedPlayer(binding: MatchEventSelectedPlayerBinding, choice: Any?, add: View? = null) {
    // Exactly one of the add view and the row is visible: add while there is no choice, the row
    // once there is one. The row's contents are still filled below either way.
    add?.visibility = if (choice == null) View.VISIBLE else View.GONE
    binding.root.visibility = if (choice == null) View.GONE else View.VISIBLE
    // Only the three player types carry a person; own goal and the unknown choices leave it null.
    val person: MatchResultTeamPerson? = when (choice) {
        is PlayerGoalScorer -> choice.person
        is PlayerInSubstitute -> choice.person
        is PlayerOutSubstitute -> choice.person
        else -> null
    }
    val context = binding.root.context
    // Checked in this order. The unknown substitute choices and null fall through to no_value.
    binding.textPlayerName.text = when {
        person != null -> person.getFullName(false)
        choice is OwnGoalScorer -> context.getString(R.string.match_event_own_goal)
        choice == UnknownGoalScorer -> context.getString(R.string.goal_scorer_unknown)
        else -> context.getString(R.string.no_value)
    }
    binding.textSecondaryName.visibility = View.GONE
    // The text is reset to empty too, so a recycled row keeps no number from an earlier player.
    binding.includeShirtNumber.root.visibility = if (person?.shirtNumber != null) View.VISIBLE else View.GONE
    (binding.includeShirtNumber.root as TextView).text = person?.shirtNumber?.toString() ?: ""
    // A person shows their photo. Otherwise the own goal shows the team logo with the club
    // default, and every other case has no image and the neutral player default.
    ImageViewHolder(binding.imagePlayer).fillWith(if (person != null) PersonImageViewModel(person, false)
        else imageViewModel((choice as? OwnGoalScorer)?.teamLogo, if (choice is OwnGoalScorer) R.drawable.default_club_logo else R.drawable.default_player_neutral))
}

/**
 * An image of the binary store, with the given drawable until it is there or when there is none.
 */
fun imageViewModel(image: Image?, defaultImage: Int): BinaryStoreImageViewModel = object : BinaryStoreImageViewModel {
    // null when the drawable cannot be loaded.
    override fun getDefaultImage(context: Context): Bitmap? = ContextCompat.getDrawable(context, defaultImage)?.toBitmap()

    override fun getImage(): Image? = image

    // Reports no scrolling, whatever the list is doing.
    override fun isScrolling() = false
}
