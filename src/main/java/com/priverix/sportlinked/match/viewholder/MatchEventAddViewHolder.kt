/*
 * Holds the form's state in plain fields (event kind, side, chosen scorer and substitutes) and
 * renders it through update(), which every change funnels into. fillWith must run first: it sets
 * the lateinit model, wires every click listener and ends with clear(). The scorer and substitute
 * pickers open as dialog fragments in the hosting fragment's parent manager, and their choices
 * come back through updateGoalScorer and updateSubstitutePlayer. save turns the state and the
 * typed minutes into a MatchEvent and passes it to the model's insert function without resetting
 * the form.
 */
package com.priverix.sportlinked.match.viewholder

import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.priverix.sportlinked.R
import com.priverix.sportlinked.constants.MatchEventType
import com.priverix.sportlinked.databinding.IncludeMatchEventSelectTeamBinding
import com.priverix.sportlinked.databinding.MatchEventAddWidgetBinding
import com.priverix.sportlinked.databinding.MatchEventFooterButtonsCancelSaveBinding
import com.priverix.sportlinked.databinding.MatchEventGoalBinding
import com.priverix.sportlinked.databinding.MatchEventSelectedPlayerBinding
import com.priverix.sportlinked.databinding.MatchEventTimeSelectionBinding
import com.priverix.sportlinked.match.AddMatchEventModel
import com.priverix.sportlinked.match.MatchEventSelectGoalScorerDialogFragment
import com.priverix.sportlinked.match.MatchEventViewHolderModel
import com.priverix.sportlinked.match.OwnGoalScorer
import com.priverix.sportlinked.match.PlayerGoalScorer
import com.priverix.sportlinked.match.PlayerInSubstitute
import com.priverix.sportlinked.match.PlayerOutSubstitute
import com.priverix.sportlinked.match.SelectedGoalScorer
import com.priverix.sportlinked.match.SelectedSubstitutePlayer
import com.priverix.sportlinked.match.UnknownSubstitutePlayerIn
import com.priverix.sportlinked.match.fillSelectedPlayer
import com.priverix.sportlinked.match.imageViewModel
import com.priverix.sportlinked.match.logic.MatchEvent
import com.priverix.sportlinked.match.logic.MatchEventDetail
import com.priverix.sportlinked.match.logic.MatchPeriodExtension
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The sheet's form to add a goal or a substitution to a played match: the kind of event, the team,
 * the scorer or the players going off and coming on (picked from the team), and the minute with
 * extra time. Saving hands the event to the model's insert function.
 */
class MatchEventAddViewHolder(
    private val binding: MatchEventAddWidgetBinding,
    private val sheetBehavior: BottomSheetBehavior<*>
) : ViewHolder<MatchEventViewHolderModel>(binding.root) {

    /**
     * Set by fillWith; reading it before then throws, so the listeners and save depend on fillWith
     * having run.
     */
    private lateinit var model: AddMatchEventModel
    /**
     * True shows the goal section and false the two substitution slots; it also picks which team
     * flags isTeamEnabled reads.
     */
    private var isGoal = true
    /**
     * Which side the event is for; it drives the logo dimming and the team id that save uses.
     */
    private var isHome = true
    /**
     * Null until a picker reports back; clear() resets all three, and update() enables saving only
     * when the picks for the current kind are present.
     */
    private var goalScorer: SelectedGoalScorer? = null
    private var playerOut: SelectedSubstitutePlayer? = null
    private var playerIn: SelectedSubstitutePlayer? = null
    /**
     * Bindings for the included layouts are bound once from the item view; out and in stay plain
     * views because each holds its own selected-player include.
     */
    private val team = IncludeMatchEventSelectTeamBinding.bind(itemView.findViewById(R.id.include_match_event_select_team))
    private val goal = MatchEventGoalBinding.bind(itemView.findViewById(R.id.include_match_event_goal))
    private val out: View = itemView.findViewById(R.id.include_match_event_substitution_player_out)
    private val `in`: View = itemView.findViewById(R.id.include_match_event_substitution_player_in)
    private val time = MatchEventTimeSelectionBinding.bind(itemView.findViewById(R.id.include_match_event_time_selection))
    private val footer = MatchEventFooterButtonsCancelSaveBinding.bind(itemView.findViewById(R.id.include_match_event_footer_button_cancel_save))

    override fun fillWith(model: MatchEventViewHolderModel) {
        // The cast throws ClassCastException if the adapter passes any other model type.
        this.model = model as AddMatchEventModel
        binding.includeMatchEventHeaderTitle.textMatchEventHeaderTitle.setText(R.string.match_event_add)
        // Goal is the starting kind whenever goals are allowed; otherwise the form opens on
        // substitution.
        isGoal = model.isGoalEnabled
        // Starts on home unless home isn't selected and away is enabled; for example, home not
        // selected and away disabled gives false || true, which is home.
        isHome = model.isHomeTeamSelectedForGoal || !model.isAwayTeamEnabledForGoal
        itemView.findViewById<View>(R.id.type_goal).visibility = if (model.isGoalEnabled) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.type_substitution).visibility = if (model.isSubstitutionEnabled) View.VISIBLE else View.GONE
        // setOnClickListener replaces the previous listener, so rebinding the holder doesn't stack
        // handlers.
        itemView.findViewById<View>(R.id.type_goal).setOnClickListener { isGoal = true; clear() }
        itemView.findViewById<View>(R.id.type_substitution).setOnClickListener { isGoal = false; clear() }
        ImageViewHolder(team.homeLogo).fillWith(imageViewModel(model.homeTeamLogo, R.drawable.default_club_logo))
        ImageViewHolder(team.awayLogo).fillWith(imageViewModel(model.awayTeamLogo, R.drawable.default_club_logo))
        // A tap on a side that isn't allowed for the current kind is ignored, leaving the side and
        // the picks as they were.
        team.selectPlayersHome.setOnClickListener { if (isTeamEnabled(true)) { isHome = true; clear() } }
        team.selectPlayersAway.setOnClickListener { if (isTeamEnabled(false)) { isHome = false; clear() } }
        goal.root.setOnClickListener {
            // Passes the side, the current scorer and the other side's logo; the choice returns
            // through updateGoalScorer.
            show(MatchEventSelectGoalScorerDialogFragment.newInstance(model.publicMatchId, isHome, goalScorer,
                if (isHome) model.awayTeamLogo else model.homeTeamLogo))
        }
        // The same picker in substitute mode, with false for the player going off and true for the
        // one coming on; the result returns through updateSubstitutePlayer.
        out.setOnClickListener { show(MatchEventSelectGoalScorerDialogFragment.newSubstituteInstance(model.publicMatchId, isHome, false)) }
        `in`.setOnClickListener { show(MatchEventSelectGoalScorerDialogFragment.newSubstituteInstance(model.publicMatchId, isHome, true)) }
        val offset = time.includeMatchEventAddOffsetTime
        // Each edit of the minute empties the extra-time field and enables it only if the typed
        // minute is in listTimeSelection, so typing 45 enables it only when 45 is listed; text
        // that isn't a whole number becomes null before the lookup.
        offset.editOffsetTime.doAfterTextChanged {
            offset.editOffsetExtraTime.text.clear()
            offset.editOffsetExtraTime.isEnabled = model.listTimeSelection.contains(it.toString().toIntOrNull())
        }
        // Starts disabled, because the text listener doesn't fire for this initial state.
        offset.editOffsetExtraTime.isEnabled = false
        // Cancel resets the picks and collapses the sheet; the kind, the side and the typed
        // minutes stay.
        footer.buttonFooter1.setOnClickListener { clear(); sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED }
        footer.buttonFooter2.setOnClickListener { save() }
        // Renders the initial state with no players picked.
        clear()
    }

    /**
     * Goals use the per-side goal flags, and substitutions use the per-side editor authorization.
     */
    private fun isTeamEnabled(home: Boolean) = if (isGoal) {
        if (home) model.isHomeTeamEnabledForGoal else model.isAwayTeamEnabledForGoal
    } else {
        if (home) model.isHomeMatchEventEditorAuthorized else model.isAwayMatchEventEditorAuthorized
    }

    /**
     * findFragment throws if the item view isn't inside a fragment, and the cast accepts only
     * MatchEventSelectGoalScorerDialogFragment; the picker is tagged with its class name.
     */
    private fun show(picker: Fragment) {
        val fragmentManager: FragmentManager = FragmentManager.findFragment<Fragment>(itemView).parentFragmentManager
        (picker as MatchEventSelectGoalScorerDialogFragment).show(fragmentManager, picker.javaClass.simpleName)
    }

    /**
     * A changed kind of event or team drops the players chosen so far.
     */
    private fun clear() {
        goalScorer = null
        playerOut = null
        playerIn = null
        // Runs after the reset so that the slots and the Save button reflect the emptied picks.
        update()
    }

    private fun update() {
        // Keeps the radio selection in step with isGoal, including the starting value set in
        // fillWith.
        itemView.findViewById<android.widget.RadioButton>(if (isGoal) R.id.type_goal else R.id.type_substitution).isChecked = true
        // The chosen side stays fully opaque and the other is dimmed to 0.4.
        team.selectPlayersHome.alpha = if (isHome) 1f else 0.4f
        team.selectPlayersAway.alpha = if (isHome) 0.4f else 1f
        // The goal section and the substitution slots are exclusive, so exactly one of them is
        // visible.
        goal.root.visibility = if (isGoal) View.VISIBLE else View.GONE
        out.visibility = if (isGoal) View.GONE else View.VISIBLE
        `in`.visibility = if (isGoal) View.GONE else View.VISIBLE
        fillSelectedPlayer(goal.includeMatchEventSelectedGoalScorer, goalScorer, goal.includeMatchEventAddGoalScorer.root)
        // Each slot's selected-player binding is bound again from its include on every update.
        fillSelectedPlayer(MatchEventSelectedPlayerBinding.bind(out.findViewById(R.id.include_match_event_selected_player)), playerOut,
            out.findViewById(R.id.include_match_event_add_player))
        fillSelectedPlayer(MatchEventSelectedPlayerBinding.bind(`in`.findViewById(R.id.include_match_event_selected_player)), playerIn,
            `in`.findViewById(R.id.include_match_event_add_player))
        // Save needs a scorer for a goal and both players for a substitution; for example, only
        // playerOut set keeps it disabled.
        footer.buttonFooter2.isEnabled = if (isGoal) goalScorer != null else playerOut != null && playerIn != null
    }

    /**
     * Called with the scorer picker's result; it replaces any earlier choice and re-renders
     * without clearing the other picks.
     */
    fun updateGoalScorer(selectedGoalScorer: SelectedGoalScorer) {
        goalScorer = selectedGoalScorer
        update()
    }

    fun updateSubstitutePlayer(selectedSubstitutePlayer: SelectedSubstitutePlayer) {
        // Sorts the pick into a slot by its type: a PlayerInSubstitute or the
        // UnknownSubstitutePlayerIn object fills the player coming on, and anything else fills the
        // player going off.
        if (selectedSubstitutePlayer is PlayerInSubstitute || selectedSubstitutePlayer == UnknownSubstitutePlayerIn) {
            playerIn = selectedSubstitutePlayer
        } else {
            playerOut = selectedSubstitutePlayer
        }
        update()
    }

    private fun save() {
        val offset = time.includeMatchEventAddOffsetTime
        // A blank or non-numeric minute gives null, which skips the period lookup and leaves
        // periodId and offsetTime null.
        val minute = offset.editOffsetTime.text.toString().toIntOrNull()
        val periodId = minute?.let { MatchPeriodExtension.getPeriodId(model.matchPeriodList, it) }
        // A period id of -1 stops the save: a dialog shows the end time from
        // getOffsetValidEndTime, and nothing is sent.
        if (periodId == -1) {
            AlertDialog.Builder(itemView.context)
                .setTitle(R.string.validation_error_title)
                .setMessage(itemView.context.getString(R.string.offset_time_incorrect, MatchPeriodExtension.getOffsetValidEndTime(model.matchPeriodList).toString()))
                .setPositiveButton(R.string.ok, null)
                .show()
            return
        }
        val teamId = if (isHome) model.homeTeamPublicTeamId else model.awayTeamPublicTeamId
        val event = MatchEvent(model.publicMatchId)
        event.publicTeamId = teamId
        if (isGoal) {
            // OwnGoalScorer becomes OWN_GOAL, and every other scorer becomes GOAL.
            event.setMatchEventType(if (goalScorer is OwnGoalScorer) MatchEventType.OWN_GOAL else MatchEventType.GOAL)
            // An own goal counts for the chosen team but is booked on the other one.
            if (goalScorer is OwnGoalScorer) {
                event.publicTeamId = if (isHome) model.awayTeamPublicTeamId else model.homeTeamPublicTeamId
            }
            // Only a PlayerGoalScorer carries a person id; other scorer types leave personId null.
            event.personId = (goalScorer as? PlayerGoalScorer)?.person?.personId
        } else {
            event.setMatchEventType(MatchEventType.SUBSTITUTION)
            // Only the real player types give ids, so UnknownSubstitutePlayerIn leaves
            // otherPersonId null.
            event.personId = (playerOut as? PlayerOutSubstitute)?.person?.personId
            event.otherPersonId = (playerIn as? PlayerInSubstitute)?.person?.personId
        }
        event.periodId = periodId
        // Extra time is added to the minute and stored as text, so minute 45 with 3 extra gives
        // "48"; an empty extra field counts as 0.
        event.offsetTime = minute?.let { (it + (offset.editOffsetExtraTime.text.toString().toIntOrNull() ?: 0)).toString() }
        // The single detail entry records the logged-in person as EVENT_BY.
        event.matchEventDetailsList = listOf(MatchEventDetail().apply {
            matchEventDetailType = MatchEventDetail.MatchEventDetailType.EVENT_BY.toString()
            matchEventDetailValue = model.loggedInPersonId
        })
        // The form isn't reset here, so its state stays after the insert call.
        model.insertMatchEventFunction(itemView.context, null, model.publicMatchId, event)
    }
}
