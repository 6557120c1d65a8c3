/*
 * Shows a club's video channels, each as its own headed section. On the first refresh it browses
 * channels for the club, loads the stories of each channel one channel at a time, collects all
 * channel and story pairs on an io thread and delivers them on the main thread into sections.
 * Later refreshes reuse sections without any network call. If one channel's stories fail to load,
 * that channel gets an empty story list and the other channels still load.
 */
package com.priverix.sportlinked.club

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.fendavia.lifeshare.core.model.Channel
import com.fendavia.lifeshare.core.model.Story
import com.priverix.sportlinked.club.logic.Club
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.video.BaseVideoFragment
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level

/**
 * Displays video channels for the club.
 */
class ClubVideoFragment : BaseVideoFragment() {
    /**
     * An empty list means nothing has loaded yet; a failed or empty load leaves it empty, so the
     * next refresh tries again.
     */
    private var sections: List<Pair<Channel, List<Story>>> = emptyList()
    private var club: Club? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val clubModel = ViewModelProvider(requireParentFragment()).get(
            ClubFragmentViewModel::class.java
        )
        // Set before super.onViewCreated so the club is already known if a refresh starts there.
        club = clubModel.club
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * shouldUseCache is ignored; whether to load depends only on whether sections is empty.
     */
    override fun refreshImpl(shouldUseCache: Boolean, activity: Activity) {
        // Don't use the cache, but we do need to load the videos the first time,
        // otherwise just (re)use the already loaded videos
        if (sections.isEmpty()) {
            club?.let {
                // concatMap keeps channels in browse order and loads them one after another;
                // toList waits for every channel before emitting once, and autoDispose ends the
                // chain with the fragment's lifecycle.
                videoService.browse(it.clubId, 0, 3).flatMapObservable(
                    ChannelsLoader
                ).concatMap(
                    ChannelStoriesLoader::invoke
                ).toList().subscribeOn(
                    Schedulers.io()
                ).observeOn(
                    AndroidSchedulers.mainThread()
                ).`as`(
                    autoDisposeConverter()
                ).subscribe(object :
                        BaseObserver<List<Pair<Channel, List<Story>>>>() {
                        override fun getContextForObserver(): Context {
                            return requireContext()
                        }

                        override fun onBeforeCallback() {
                            doneRefreshing()
                        }

                        // The error is only logged, and sections stays empty.
                        override fun onError(error: Throwable) {
                            LOGGER.log(Level.SEVERE, "LOADING VIDEO FAILED", error)
                        }

                        override fun onDone(result: List<Pair<Channel, List<Story>>>) {
                            sections = result
                            updateUI()
                        }
                    })
            }
        } else {
            // Redraws from the stored sections and ends the refresh right away.
            updateUI()
            doneRefreshing()
        }
    }

    /**
     * A channel A with stories s1 and s2 becomes one section titled with A's name and holding (A,
     * s1) and (A, s2).
     */
    override fun getVideoChannelSections(): List<AdapterSection<Pair<Channel, Story>>> {
        return sections
            .map { pair: Pair<Channel, List<Story>> ->
                AdapterSection<Pair<Channel, Story>>(
                    pair.first.name,
                    pair.second.map { story: Story ->
                        Pair(
                            pair.first, story
                        )
                    }
                )
            }
    }

    private object ChannelStoriesLoader : Function1<Channel, ObservableSource<Pair<Channel, List<Story>>>> {
        fun loadStories(channel: Channel): ObservableSource<Pair<Channel, List<Story>>> {
            // The request path is the channel id with a leading slash; if the request fails,
            // (channel, empty list) is emitted so concatMap goes on with the next channel.
            return BaseVideoFragment.videoService.channelStories("/" + channel.id, 0, 10).map(
                StoriesMapper(
                    channel
                )
            ).onErrorReturnItem(Pair(channel, emptyList())).toObservable()
        }

        override fun invoke(channel: Channel): ObservableSource<Pair<Channel, List<Story>>> {
            return loadStories(channel)
        }
    }
}
