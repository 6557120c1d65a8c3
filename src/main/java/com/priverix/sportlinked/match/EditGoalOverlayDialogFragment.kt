/*
 * Shows a bottom sheet for editing or just viewing one goal event, driven by an EditGoalEventModel
 * passed in the fragment arguments. On view creation it splits the event's stored time into offset
 * and extra minutes and fills the two time inputs. It then chooses a Scenario from the event's
 * detail list, person id and period id, and that choice decides which controls are enabled and
 * which save or delete action is wired. The goal scorer is picked in a child dialog whose result
 * is written back onto the model. Text watchers keep the selected minutes in sync, and each save
 * path mutates the model's event in place before passing it to the model's update or remove
 * function.
 */
package com.priverix.sportlinked.match

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import com.priverix.sportlinked.R
import com.priverix.sportlinked.constants.MatchEventType
import com.priverix.sportlinked.databinding.EditGoalOverlayBinding
import com.priverix.sportlinked.databinding.MatchEventAddOffsetTimeBinding
import com.priverix.sportlinked.databinding.MatchEventSelectedPlayerBinding
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.match.logic.MatchEvent
import com.priverix.sportlinked.match.logic.MatchEventDetail
import com.priverix.sportlinked.match.logic.MatchEventExtension
import com.priverix.sportlinked.match.logic.MatchPeriod
import com.priverix.sportlinked.match.logic.MatchPeriodExtension
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel

class EditGoalOverlayDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter below
     * throws outside that window.
     */
    private var _binding: EditGoalOverlayBinding? = null
    /**
     * Both selected values are minutes parsed from the two time inputs, with null meaning the
     * field is empty; on save they are summed into offsetTime.
     */
    private var selectedOffset: Int? = null
    private var selectedExtraTime: Int? = null

    private val binding get() = _binding!!
    /**
     * Read once from the arguments set by newInstance, so creating the fragment without
     * newInstance fails on first access; selectedGoalScorer changes are kept on this same model
     * object.
     */
    private val editModel by lazy { requireArguments().getSerializable("keyEditGoalEventModel") as EditGoalEventModel }
    /**
     * Editing levels chosen in configureScenario: scorer and time, time only, or nothing.
     */
    enum class Scenario {
        FULL_EDIT_ALLOWED,

        ONLY_TIME_IS_EDITABLE,

        READ_ONLY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate on the child fragment manager, which is the manager the scorer
        // dialog is shown on, so its result arrives here.
        childFragmentManager.setFragmentResultListener(
            "keyGoalScorerFragmentResult", this
        ) { _, result ->
            editModel.selectedGoalScorer = (result.getSerializable("keySelectedGoalScorer") as SelectedGoalScorer?)
            updateGoalScorerView(editModel.selectedGoalScorer)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EditGoalOverlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.includeMatchEventHeaderTitle.textMatchEventHeaderTitle.apply {
            setText(R.string.event_type_goal)
            setOnClickListener {
                dismiss()
            }
        }

        binding.includeMatchEventGoal.apply {
            updateGoalScorerView(editModel.selectedGoalScorer)
            root.setOnClickListener {
                // The current scorer and own-goal team logo are passed so the picker can open with
                // the present choice.
                val fragment = MatchEventSelectGoalScorerDialogFragment.newInstance(editModel.publicMatchId, editModel.isGoalForHomeTeam,
                    editModel.selectedGoalScorer, editModel.ownGoalTeamLogo)
                fragment.show(childFragmentManager, fragment.tag)
            }
        }

        val includeCompareSeekbar = binding.includeMatchEventTimeSelection.includeMatchEventAddOffsetTime

        // Both parts come back as strings, with an empty string meaning that part is absent.
        val (offsetTime, extraTime) = MatchEventExtension.getOffsetTimeAndExtraTime(editModel.matchEvent, editModel.duration, editModel.extraTime)
        selectedOffset = if (offsetTime.isNotEmpty()) offsetTime.toInt() else null
        selectedExtraTime = if (extraTime.isNotEmpty()) extraTime.toInt() else null

        // Runs before the watchers are attached, so the setText calls below do not fire them; if
        // they were attached first, filling the offset would clear the extra time that was just
        // restored.
        updateSaveButton()
        includeCompareSeekbar.editOffsetTime.setText(selectedOffset?.toString() ?: "")
        includeCompareSeekbar.editOffsetExtraTime.setText(selectedExtraTime?.toString() ?: "")
        // Extra time is only editable when the offset is one of the values in listTimeSelection,
        // e.g. with 45 in the list an offset of 45 enables it and 30 does not.
        setOffsetInputEnabled(includeCompareSeekbar, editModel.listTimeSelection.contains(selectedOffset))

        includeCompareSeekbar.editOffsetTime.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                selectedOffset = if (s.toString().isNotEmpty()) s.toString().toInt() else null
                // Any change to the offset resets extra time, because it only applies to
                // particular offsets; clearing the field below also fires the extra-time watcher,
                // which sets the value to null again.
                selectedExtraTime = null
                includeCompareSeekbar.editOffsetExtraTime.text.clear()
                setOffsetInputEnabled(includeCompareSeekbar, editModel.listTimeSelection.contains(selectedOffset))
                updateSaveButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Does nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Does nothing
            }

        })

        includeCompareSeekbar.editOffsetExtraTime.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // No save button refresh is needed here, because updateSaveButton does not look at
                // extra time.
                selectedExtraTime = if (s.toString().isNotEmpty()) s.toString().toInt() else null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Does nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Does nothing
            }

        })

        binding.includeMatchEventFooterButtonCancelSave.buttonFooter1.setOnClickListener {
            dismiss()
        }

        setEventIcon(R.drawable.ic_ball, R.color.primary)
        // Runs last so that its enabled states and button handlers override the defaults set
        // above.
        configureScenario(editModel.matchEvent, editModel.isOwnTeamEvent)
    }

    private fun configureScenario(matchEvent: MatchEvent, isOwnTeamEvent: Boolean) {
        val hasEventBy = matchEvent.matchEventDetailsList.any {
            it.matchEventDetailType == MatchEventDetail.MatchEventDetailType.EVENT_BY.toString()
        }
        val hasTimeBy = matchEvent.matchEventDetailsList.any {
            it.matchEventDetailType == MatchEventDetail.MatchEventDetailType.TIME_BY.toString()
        }

        // A person id with this prefix forces read-only whatever details the event has.
        val isPlayerError = matchEvent.personId?.startsWith("PRIVATE") == true

        // The first matching case wins: an event with both EVENT_BY and TIME_BY is fully editable;
        // one with no details is read-only when it has a period and time-only editable when it has
        // none.
        val scenario = when {
            isPlayerError -> Scenario.READ_ONLY
            hasEventBy -> Scenario.FULL_EDIT_ALLOWED
            hasTimeBy -> Scenario.ONLY_TIME_IS_EDITABLE
            matchEvent.periodId != null -> Scenario.READ_ONLY
            else -> Scenario.ONLY_TIME_IS_EDITABLE
        }

        when (scenario) {
            Scenario.FULL_EDIT_ALLOWED -> {
                // The scorer row stays clickable only for events of the user's own team; the time
                // stays editable either way.
                setGoalEnabled(isOwnTeamEvent)
                setTimeSelectionEnabled(true)
                configureButtons(isFooterOnly = false)

                binding.includeMatchEventFooterButtonCancelSave.buttonFooter2.setOnClickListener {
                    saveGoalEvent()
                }
                binding.includeEditGoalDeleteButton.buttonDelete.setOnClickListener {
                    removeMatchEvent()
                }
            }

            Scenario.ONLY_TIME_IS_EDITABLE -> {
                setGoalEnabled(false)
                setTimeSelectionEnabled(true)
                configureButtons(isFooterOnly = false)

                // Overwrites the secondary label set by updateGoalScorerView, so this must run
                // after the initial scorer render.
                binding.includeMatchEventGoal.includeMatchEventSelectedGoalScorer.textSecondaryName.setText(R.string.event_by_official)

                binding.includeMatchEventFooterButtonCancelSave.buttonFooter2.setOnClickListener {
                    saveTimeOnly()
                }
                val deleteButton = binding.includeEditGoalDeleteButton.buttonDelete
                // "Clear time" is offered only when the event already has a period, since there is
                // nothing to clear otherwise.
                if (matchEvent.periodId == null) {
                    deleteButton.visibility = View.GONE
                } else {
                    deleteButton.visibility = View.VISIBLE
                    deleteButton.setButtonText(R.string.clear_time)
                    deleteButton.setOnClickListener {
                        clearMatchEventTime()
                    }
                }
            }

            Scenario.READ_ONLY -> {
                setGoalEnabled(false)
                setTimeSelectionEnabled(false)
                configureButtons(isFooterOnly = true)
                binding.includeMatchEventTimeSelection.textTimeSubtitle.visibility = View.GONE
                // Without EVENT_BY the scorer is marked as official; the time is marked official
                // only when no TIME_BY exists and an offset is set.
                if (!hasEventBy) {
                    binding.includeMatchEventGoal.includeMatchEventSelectedGoalScorer.textSecondaryName.setText(R.string.event_by_official)
                    if (!hasTimeBy && matchEvent.offsetTime != null) {
                        binding.includeMatchEventTimeSelection.textTimeSubtitle.visibility = View.VISIBLE
                        binding.includeMatchEventTimeSelection.textTimeSubtitle.setText(R.string.event_by_official)
                    }
                }
                binding.buttonClose.setOnClickListener { dismiss() }
            }
        }
    }

    /**
     * With isFooterOnly true only the close button shows; with false the delete row and the
     * cancel/save footer show instead.
     */
    private fun configureButtons(isFooterOnly: Boolean) {
        binding.buttonClose.visibility = if (isFooterOnly) View.VISIBLE else View.GONE
        binding.buttonClose.setOnClickListener { dismiss() }
        binding.includeEditGoalDeleteButton.root.visibility = if (isFooterOnly) View.GONE else View.VISIBLE
        binding.includeMatchEventFooterButtonCancelSave.root.visibility = if (isFooterOnly) View.GONE else View.VISIBLE
    }

    /**
     * The parameter shadows the fragment's binding property, so only the offset-time include is
     * touched; disabled inputs are dimmed to 0.2 alpha.
     */
    private fun setOffsetInputEnabled(binding: MatchEventAddOffsetTimeBinding, isEnabled: Boolean) {
        with(binding.editOffsetExtraTime) {
            this.isEnabled = isEnabled
            alpha = if (isEnabled) 1.0f else 0.2f
        }
    }

    private fun updateSaveButton() {
        // Save is enabled by a player or own-goal scorer, or by any typed offset; an unknown or
        // empty scorer with no offset keeps it disabled.
        val isEnabled = editModel.selectedGoalScorer is PlayerGoalScorer || editModel.selectedGoalScorer is OwnGoalScorer || selectedOffset != null
        with(binding.includeMatchEventFooterButtonCancelSave.buttonFooter2) {
            this.isEnabled = isEnabled
            if (isEnabled) {
                applyPrimaryStyle()
            } else {
                applyGreyStyle()
            }
            postInvalidate()
        }
    }

    private fun setGoalEnabled(isEnabled: Boolean) {
        with(binding.includeMatchEventGoal.root) {
            this.isEnabled = isEnabled
            alpha = if (isEnabled) 1.0f else 0.2f
        }
    }

    private fun setTimeSelectionEnabled(isEnabled: Boolean) {
        with(binding.includeMatchEventTimeSelection.root) {
            // Disabling the parent alone does not disable its children, so focus is also blocked
            // to keep the inputs from being edited.
            descendantFocusability = if (isEnabled) ViewGroup.FOCUS_BEFORE_DESCENDANTS else ViewGroup.FOCUS_BLOCK_DESCENDANTS
            this.isEnabled = isEnabled
            alpha = if (isEnabled) 1.0f else 0.2f
        }
    }

    private fun showUnknownGoalScorer() {
            binding.includeMatchEventGoal.apply {
                includeMatchEventAddGoalScorer.root.visibility = View.GONE
                includeMatchEventSelectedGoalScorer.root.visibility = View.VISIBLE
                includeMatchEventSelectedGoalScorer.apply {
                    textPlayerName.setText(R.string.goal_scorer_unknown)
                    textSecondaryName.visibility = View.GONE
                    includeShirtNumber.root.visibility = View.GONE
                    imagePlayer.setImageDrawable(ContextCompat.getDrawable(imagePlayer.context, R.drawable.default_player_neutral))
                }
            }
    }

    /**
     * When the number is non-null, let returns Unit, so also does nothing; when it is null, let
     * returns null and the number view is hidden.
     */
    private fun setShirtNumber(binding: MatchEventSelectedPlayerBinding, shirtNumber: Int?) {
        shirtNumber?.let {
            binding.includeShirtNumber.root.run {
                visibility = View.VISIBLE
                text = it.toString()
            }
        }.also {
            if (it == null) binding.includeShirtNumber.shirtNumber.visibility = View.GONE
        }
    }

    /**
     * UnknownGoalScorer is matched by equality, and null falls to the else branch that shows the
     * "add scorer" prompt; save is refreshed each time because the scorer type affects it.
     */
    private fun updateGoalScorerView(goalScorer: SelectedGoalScorer?) {
        when {
            goalScorer is OwnGoalScorer -> updateOwnGoalScorer(goalScorer)
            goalScorer is PlayerGoalScorer -> updatePlayerGoalScorer(goalScorer)
            goalScorer == UnknownGoalScorer -> showUnknownGoalScorer()
            else -> {
                binding.includeMatchEventGoal.apply {
                    includeMatchEventAddGoalScorer.root.visibility = View.VISIBLE
                    includeMatchEventSelectedGoalScorer.root.visibility = View.GONE
                }
            }
        }
        updateSaveButton()
    }

    private fun updateOwnGoalScorer(own: OwnGoalScorer) {
        binding.includeMatchEventGoal.apply {
            includeMatchEventAddGoalScorer.root.visibility = View.GONE
            includeMatchEventSelectedGoalScorer.root.visibility = View.VISIBLE
            includeMatchEventSelectedGoalScorer.apply {
                // The label depends on whose event this is, since an own goal by the opponents is
                // credited to the other team.
                if (editModel.isOwnTeamEvent) textPlayerName.setText(R.string.player_other_team)
                else textPlayerName.setText(R.string.match_event_own_goal)
                textSecondaryName.run {
                    visibility = View.VISIBLE
                    setText(R.string.goal_scorer)
                }
                includeShirtNumber.root.visibility = View.GONE
                // Shows the own-goal team's logo, falling back to the default club logo bitmap.
                ImageViewHolder(imagePlayer).fillWith(object : BinaryStoreImageViewModel {
                    override fun getDefaultImage(context: Context): Bitmap? {
                        return ContextCompat.getDrawable(context, R.drawable.default_club_logo)?.toBitmap()
                    }
                    override fun getImage(): Image? {
                        return own.teamLogo
                    }
                    override fun isScrolling(): Boolean {
                        return false
                    }
                })
            }
        }
    }

    private fun updatePlayerGoalScorer(player: PlayerGoalScorer) {
        binding.includeMatchEventGoal.apply {
            includeMatchEventAddGoalScorer.root.visibility = View.GONE
            includeMatchEventSelectedGoalScorer.root.visibility = View.VISIBLE
            includeMatchEventSelectedGoalScorer.apply {
                textPlayerName.text = player.person.getFullName(false)
                textSecondaryName.run {
                    visibility = View.VISIBLE
                    setText(R.string.goal_scorer)
                }
                ImageViewHolder(imagePlayer).fillWith(object : BinaryStoreImageViewModel {
                    override fun getDefaultImage(context: Context): Bitmap? {
                        return ContextCompat.getDrawable(context, R.drawable.default_player_neutral)?.toBitmap()
                    }

                    override fun getImage(): Image? {
                        return player.person.photo
                    }

                    override fun isScrolling(): Boolean {
                        return false
                    }
                })
                // Done last so the number's visibility follows this player's data rather than an
                // earlier scorer's.
                setShirtNumber(binding = this, shirtNumber = player.person.shirtNumber)
            }
        }
    }

    /**
     * colorIcon is a color resource id, resolved and applied as an SRC_IN tint; null leaves the
     * icon untinted.
     */
    private fun setEventIcon(matchEventIcon: Int, colorIcon: Int?) {
        val imageShirtNumberBackground = binding.includeMatchEventGoal.includeMatchEventSelectedGoalScorer.includeMatchEventIcon.imageMatchEventIcon
        imageShirtNumberBackground.apply {
            visibility = View.VISIBLE
            setImageResource(matchEventIcon)
            colorIcon?.let {
                setColorFilter(ContextCompat.getColor(context, it), android.graphics.PorterDuff.Mode.SRC_IN)
            }
        }
    }

    private fun showOffsetError(matchPeriodList: List<MatchPeriod?>?) {
        val context = binding.root.context
        // The message includes the latest valid end time that MatchPeriodExtension derives from
        // the period list.
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.validation_error_title)
            .setMessage(context.getString(R.string.offset_time_incorrect, MatchPeriodExtension.getOffsetValidEndTime(matchPeriodList).toString()))
            .setPositiveButton(R.string.ok){ dialog, _ -> dialog.dismiss()}
            .setCancelable(true)
            .create()
        dialog.show()
    }

    private fun saveGoalEvent() {
        val matchEvent = editModel.matchEvent

        // An own goal is recorded on the opposing team: a goal for the home team with an own-goal
        // scorer gets the away team's id and the OWN_GOAL code.
        matchEvent.typeOfEvent = if (editModel.selectedGoalScorer is OwnGoalScorer) {
            matchEvent.publicTeamId = if(editModel.isGoalForHomeTeam) editModel.awayTeamPublicTeamId else editModel.homeTeamPublicTeamId
            MatchEventType.OWN_GOAL.sportlinkCode
        } else {
            matchEvent.publicTeamId = if(editModel.isGoalForHomeTeam) editModel.homeTeamPublicTeamId else editModel.awayTeamPublicTeamId
            MatchEventType.GOAL.sportlinkCode
        }

        // Only a player scorer keeps a person id; own-goal and unknown scorers store none.
        matchEvent.personId = if (editModel.selectedGoalScorer is PlayerGoalScorer) {
            (editModel.selectedGoalScorer as PlayerGoalScorer).person.personId
        } else {
            null
        }

        // A -1 result marks an offset outside every period; with no offset this is null, so the
        // event's period and time are cleared. Type, team and person are written onto the event
        // before this check, whichever way it goes.
        val validTimedSelected = selectedOffset?.let { MatchPeriodExtension.getPeriodId(editModel.matchPeriodList, it) }
        if (validTimedSelected == null || validTimedSelected != -1) {
            matchEvent.periodId = validTimedSelected
            matchEvent.offsetTime =
                if (selectedOffset != null) (selectedOffset?.plus(selectedExtraTime ?: 0)).toString() else null
            editModel.updateMatchEventFunction(
                requireContext(),
                editModel.matchEvent.eventId,
                editModel.publicMatchId,
                matchEvent
            )
        } else {
            showOffsetError(editModel.matchPeriodList)
        }
    }

    private fun removeMatchEvent() {
        // Sends only the ids; the event itself is not changed here.
        editModel.removeMatchEventFunction(requireContext(), editModel.matchEvent.eventId, editModel.publicMatchId)
    }

    private fun saveTimeOnly() {
        // The detail list is replaced by this single TIME_BY entry carrying the logged-in person's
        // id, so any earlier details are dropped and the event next opens as time-only editable.
        val matchEventDetail = MatchEventDetail()
        matchEventDetail.matchEventDetailType = MatchEventDetail.MatchEventDetailType.TIME_BY.toString()
        matchEventDetail.matchEventDetailValue = editModel.loggedInPersonId
        val matchEvent = editModel.matchEvent
        matchEvent.matchEventDetailsList = listOf(matchEventDetail)

        // Same time check and offset sum as in saveGoalEvent.
        val validTimedSelected = selectedOffset?.let { MatchPeriodExtension.getPeriodId(editModel.matchPeriodList, it) }
        if (validTimedSelected == null || validTimedSelected != -1) {
            matchEvent.periodId = validTimedSelected
            matchEvent.offsetTime =
                if (selectedOffset != null) (selectedOffset?.plus(selectedExtraTime ?: 0)).toString() else null
            editModel.updateMatchEventFunction(
                requireContext(),
                editModel.matchEvent.eventId,
                editModel.publicMatchId,
                matchEvent
            )
        } else {
            showOffsetError(editModel.matchPeriodList)
        }
    }

    private fun clearMatchEventTime() {
        val matchEvent = editModel.matchEvent
        // With no period and an empty detail list, configureScenario later picks
        // ONLY_TIME_IS_EDITABLE for this event.
        matchEvent.periodId = null
        matchEvent.offsetTime = null
        matchEvent.matchEventDetailsList = listOf()
        editModel.updateMatchEventFunction(
            requireContext(),
            editModel.matchEvent.eventId,
            editModel.publicMatchId,
            matchEvent
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(editGoalEventModel: EditGoalEventModel) = EditGoalOverlayDialogFragment().apply {
            arguments = bundleOf(
                "keyEditGoalEventModel" to editGoalEventModel
            )
        }
    }
}
