/*
 * Edits one substitution held in an EditSubstituteEventModel that newInstance puts into the
 * arguments. Tapping either player row opens MatchEventSelectGoalScorerDialogFragment in the child
 * fragment manager, and the listeners set up in onCreate put the returned player into the model
 * and redraw both rows. Save checks the typed minute against the match periods, writes players,
 * period and time onto the model's matchEvent and passes it to updateMatchEventFunction. Delete
 * passes the event id to removeMatchEventFunction. Neither handler closes the sheet itself.
 */
package com.priverix.sportlinked.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.EditSubstitutionOverlayBinding
import com.priverix.sportlinked.databinding.MatchEventSelectedPlayerBinding
import com.priverix.sportlinked.match.logic.MatchEventExtension
import com.priverix.sportlinked.match.logic.MatchPeriodExtension

/**
 * Bottom sheet for changing a substitution of a played match: the players going off and coming on
 * (picked from the team) and the minute with extra time; or for removing it.
 */
class EditSubstitutionOverlayDialogFragment : BaseBottomSheetDialogFragment() {

    private var _binding: EditSubstitutionOverlayBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if it is read outside that
     * window.
     */
    private val binding get() = _binding!!
    /**
     * Read from the arguments the first time it is used. Picks then change this one instance,
     * which showPlayers and save read.
     */
    private val editModel by lazy { requireArguments().getSerializable(KEY_MODEL) as EditSubstituteEventModel }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on childFragmentManager because pick shows the picker there, and the picker
        // sets its result on its parentFragmentManager, which is this manager. With this fragment
        // as lifecycle owner, a result is delivered once the fragment is started.
        for (result in listOf(MatchEventSelectGoalScorerDialogFragment.RESULT_PLAYER_OUT, MatchEventSelectGoalScorerDialogFragment.RESULT_PLAYER_IN)) {
            // The picker's bundle has a single entry, so its first key is taken without naming it;
            // the result key alone decides which player is replaced.
            childFragmentManager.setFragmentResultListener(result, this) { _, bundle ->
                val player = bundle.getSerializable(bundle.keySet().first()) as SelectedSubstitutePlayer
                if (result == MatchEventSelectGoalScorerDialogFragment.RESULT_PLAYER_IN) {
                    editModel.selectedSubstitutePlayerIn = player
                } else {
                    editModel.selectedSubstitutePlayerOut = player
                }
                showPlayers()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EditSubstitutionOverlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includeMatchEventHeaderTitle.textMatchEventHeaderTitle.setText(R.string.menu_substitute)
        binding.includeMatchEventHeaderTitle.textMatchEventHeaderTitle.setOnClickListener { dismiss() }
        binding.buttonClose.visibility = View.GONE
        // false opens the picker for the player going off, true for the player coming on.
        binding.includeMatchEventSubstitutionPlayerOut.root.setOnClickListener { pick(false) }
        binding.includeMatchEventSubstitutionPlayerIn.root.setOnClickListener { pick(true) }
        showPlayers()

        val offset = binding.includeMatchEventTimeSelection.includeMatchEventAddOffsetTime
        // The event's stored time comes back as two strings for the minute and extra-time fields;
        // save later writes their sum back into offsetTime.
        val (offsetTime, extraTime) = MatchEventExtension.getOffsetTimeAndExtraTime(editModel.matchEvent, editModel.duration, editModel.extraTime)
        offset.editOffsetTime.setText(offsetTime)
        offset.editOffsetExtraTime.setText(extraTime)
        binding.includeMatchEventTimeSelection.textTimeSubtitle.visibility = View.GONE

        binding.includeMatchEventFooterButtonCancelSave.buttonFooter1.setOnClickListener { dismiss() }
        binding.includeMatchEventFooterButtonCancelSave.buttonFooter2.setOnClickListener { save() }
        // Removal goes through the model's function with the event id and public match id; this
        // handler does not dismiss the sheet.
        binding.includeEditSubstitutionDeleteButton.buttonDelete.setOnClickListener {
            editModel.removeMatchEventFunction(requireContext(), editModel.matchEvent.eventId, editModel.publicMatchId)
        }
    }

    private fun pick(isPlayerIn: Boolean) {
        val picker = MatchEventSelectGoalScorerDialogFragment.newSubstituteInstance(editModel.publicMatchId, editModel.isHomeTeam, isPlayerIn)
        picker.show(childFragmentManager, picker.javaClass.simpleName)
    }

    /**
     * Both players are non-null in the model, so each row always shows a player and its add row is
     * hidden outright. fillSelectedPlayer is called without an add view and leaves that row alone.
     */
    private fun showPlayers() {
        fillSelectedPlayer(MatchEventSelectedPlayerBinding.bind(binding.includeMatchEventSubstitutionPlayerOut.root.findViewById(R.id.include_match_event_selected_player)),
            editModel.selectedSubstitutePlayerOut)
        fillSelectedPlayer(MatchEventSelectedPlayerBinding.bind(binding.includeMatchEventSubstitutionPlayerIn.root.findViewById(R.id.include_match_event_selected_player)),
            editModel.selectedSubstitutePlayerIn)
        binding.includeMatchEventSubstitutionPlayerOut.root.findViewById<View>(R.id.include_match_event_add_player).visibility = View.GONE
        binding.includeMatchEventSubstitutionPlayerIn.root.findViewById<View>(R.id.include_match_event_add_player).visibility = View.GONE
    }

    private fun save() {
        val offset = binding.includeMatchEventTimeSelection.includeMatchEventAddOffsetTime
        // An empty or non-numeric minute gives null, which skips the period check below and saves
        // a null period and offset time.
        val minute = offset.editOffsetTime.text.toString().toIntOrNull()
        val periodId = minute?.let { MatchPeriodExtension.getPeriodId(editModel.matchPeriodList, it) }
        // Only -1 from getPeriodId counts as an invalid minute. The dialog shows
        // getOffsetValidEndTime in its message and nothing is saved.
        if (periodId == -1) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.validation_error_title)
                .setMessage(getString(R.string.offset_time_incorrect, MatchPeriodExtension.getOffsetValidEndTime(editModel.matchPeriodList).toString()))
                .setPositiveButton(R.string.ok, null)
                .show()
            return
        }
        val matchEvent = editModel.matchEvent
        // An unknown choice fails the as? cast, so the person id becomes null instead of throwing.
        matchEvent.personId = (editModel.selectedSubstitutePlayerOut as? PlayerOutSubstitute)?.person?.personId
        matchEvent.otherPersonId = (editModel.selectedSubstitutePlayerIn as? PlayerInSubstitute)?.person?.personId
        matchEvent.periodId = periodId
        // Extra time is added onto the minute: 45 and 3 give offsetTime "48", and an empty or
        // non-numeric extra field counts as 0.
        matchEvent.offsetTime = minute?.let { (it + (offset.editOffsetExtraTime.text.toString().toIntOrNull() ?: 0)).toString() }
        editModel.updateMatchEventFunction(requireContext(), matchEvent.eventId, editModel.publicMatchId, matchEvent)
    }

    companion object {
        private const val KEY_MODEL = "keyEditSubstituteEventModel"

        @JvmStatic
        fun newInstance(editSubstituteEventModel: EditSubstituteEventModel) = EditSubstitutionOverlayDialogFragment().apply {
            // The model goes in as a Serializable under KEY_MODEL, which editModel reads back.
            arguments = bundleOf(KEY_MODEL to editSubstituteEventModel)
        }
    }
}
