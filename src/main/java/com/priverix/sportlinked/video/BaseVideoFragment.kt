/*
 * Fills the list fragment's RecyclerView from a subclass's channel sections. initUI attaches one
 * StoryAdapter for the fragment's life, and each updateUI call asks getVideoChannelSections anew
 * and hands the result to that adapter. Each item pairs a story with its channel, though a row
 * shows only the story.
 */
package com.priverix.sportlinked.video

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendavia.lifeshare.LifeshareSDK
import com.fendavia.lifeshare.core.model.Channel
import com.fendavia.lifeshare.core.model.Story
import com.fendavia.lifeshare.core.services.VideoService
import com.priverix.sportlinked.R
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.viewholder.TwoLineViewHolder

/**
 * A tab of video channels: a section per channel, headed by its name, with a row per story.
 * Subclasses load the channels through videoService in refreshImpl and then call updateUI.
 */
abstract class BaseVideoFragment : RefreshableSubFragment() {
    /**
     * Kept across refreshes; updateUI swaps its sections rather than the adapter.
     */
    private val adapter = StoryAdapter()

    abstract fun getVideoChannelSections(): List<AdapterSection<Pair<Channel, Story>>>

    override fun getRootLayout(): Int = R.layout.fragment_list

    override fun getTitle(): Int = R.string.video_allcaps

    override fun initUI() {
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            // this@BaseVideoFragment picks the fragment's adapter, not the RecyclerView's own
            // adapter property inside apply.
            adapter = this@BaseVideoFragment.adapter
        }
        // The list is set up before the base class's initUI runs.
        super.initUI()
    }

    fun updateUI() {
        adapter.sections = getVideoChannelSections()
    }

    /**
     * A row per story: its title over its description.
     */
    private class StoryAdapter : AdvancedRecyclerViewAdapter<TwoLineViewHolder, Pair<Channel, Story>>() {
        override fun onCreateContentViewHolder(parent: ViewGroup) = TwoLineViewHolder(parent)

        override fun onBindContentViewHolder(holder: TwoLineViewHolder, item: Pair<Channel, Story>) {
            // Always false, so no story row is bold; the channel goes unused.
            holder.fill(item.second.title, item.second.description, false)
        }
    }

    companion object {
        /**
         * The SDK's channels and stories; made anew at each use, so it follows the SDK's current
         * environment.
         */
        @JvmStatic
        val videoService: VideoService
            get() = LifeshareSDK.service(VideoService::class.java)
    }
}
