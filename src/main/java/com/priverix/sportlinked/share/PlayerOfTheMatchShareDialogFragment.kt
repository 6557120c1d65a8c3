/*
 * Shows a share dialog for a match's player of the match, reading its input model from the
 * fragment arguments that newInstance stores under a private key. When the view is created, it
 * sets the heading from the share title and fills the base dialog's two containers: a match-result
 * header on top and a winner list below. The input is read lazily, on first access, so the
 * fragment must be created through newInstance before anything reads it. If no model is found,
 * only the heading is set and both containers stay empty.
 */
package com.priverix.sportlinked.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemPlayerOfTheMatchShareBottomBinding
import com.priverix.sportlinked.databinding.ItemShareMatchResultHeaderBinding
import com.priverix.sportlinked.share.model.MatchDetailsShareMatchResultModel
import com.priverix.sportlinked.share.model.PlayerOfTheMatchShareBottomModelModel
import com.priverix.sportlinked.share.model.PlayerOfTheMatchShareInputModel
import com.priverix.sportlinked.share.viewholder.MatchDetailsShareMatchResultViewHolder
import com.priverix.sportlinked.share.viewholder.PlayerOfTheMatchShareBottomViewHolder
import com.priverix.sportlinked.util.BundleExtension
import com.priverix.sportlinked.util.ShareUtil

class PlayerOfTheMatchShareDialogFragment : BaseShareDialogFragment() {

    // region data

    private val inputModel: PlayerOfTheMatchShareInputModel? by lazy {
        // This runs once, on first access. requireArguments throws if the fragment has no
        // arguments. The nullable result lets onViewCreated and getShareTitle skip their content
        // when the model is absent.
        BundleExtension.getSerializableCompat(
            requireArguments(),
            KEY_PLAYER_OF_THE_MATCH_SHARE_INPUT_MODEL,
            PlayerOfTheMatchShareInputModel::class.java
        )
    }

    // endregion

    override fun getAnalyticsKey(): ShareUtil.AnalyticsKey {
        // This key is fixed and does not depend on the input model.
        return ShareUtil.AnalyticsKey.MAN_OF_THE_MATCH
    }

    override fun getShareTitle(): String {
        // Without a model, the title falls back to an empty string.
        return inputModel?.headerTitle ?: ""
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.textHeading.text = shareTitle
        // With a null model, this block is skipped and the heading is the only content shown.
        inputModel?.let { model ->
            val headerBinding = ItemShareMatchResultHeaderBinding.inflate(LayoutInflater.from(requireContext()))
            val headerViewHolder = MatchDetailsShareMatchResultViewHolder(headerBinding)
            headerViewHolder.fillWith(MatchDetailsShareMatchResultModel(requireActivity(), model.matchResultDetails))
            binding.containerShareHeaderContent.addView(headerViewHolder.itemView)

            val bottomBinding = ItemPlayerOfTheMatchShareBottomBinding.inflate(LayoutInflater.from(requireContext()))
            val bottomViewHolder = PlayerOfTheMatchShareBottomViewHolder(bottomBinding)
            // The title comes from a string resource, and the winner list from the input model is
            // passed on as it is.
            bottomViewHolder.fillWith(PlayerOfTheMatchShareBottomModelModel(
                title = getString(R.string.potm_title),
                playerOfTheMatchPersonList = model.playerOfTheMatchWinnerList))
            binding.containerShareBottomContent.addView(bottomViewHolder.itemView)
        }
    }

    // region companion object

    companion object {

        /**
         * This key links newInstance, which writes the model, to the lazy inputModel, which reads
         * it back.
         */
        private const val KEY_PLAYER_OF_THE_MATCH_SHARE_INPUT_MODEL = "keyPlayerOfTheMatchShareInputModel"

        @JvmStatic
        fun newInstance(
            playerOfTheMatchShareInputModel: PlayerOfTheMatchShareInputModel
        ): PlayerOfTheMatchShareDialogFragment {
            return PlayerOfTheMatchShareDialogFragment().apply {
                arguments = bundleOf(
                    KEY_PLAYER_OF_THE_MATCH_SHARE_INPUT_MODEL to playerOfTheMatchShareInputModel
                )
            }
        }

    }

    // endregion
}
