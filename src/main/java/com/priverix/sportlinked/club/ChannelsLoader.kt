/*
 * Two RxJava functions for loading stories per channel. ChannelsLoader turns a list of channels
 * into a stream of single channels, for use in flatMap. StoriesMapper pairs each loaded story list
 * with the channel it was fetched for.
 */
package com.priverix.sportlinked.club

import com.fendavia.lifeshare.core.model.Channel
import com.fendavia.lifeshare.core.model.Story
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * A page of channels, one channel at a time, so that the stories of each can be loaded in turn.
 */
object ChannelsLoader : Function<List<Channel>, ObservableSource<Channel>> {
    override fun apply(channels: List<Channel>): ObservableSource<Channel> = Observable.fromIterable(channels)
}

/**
 * A channel together with its loaded stories.
 */
class StoriesMapper(private val channel: Channel) : Function<List<Story>, Pair<Channel, List<Story>>> {
    override fun apply(stories: List<Story>): Pair<Channel, List<Story>> = Pair(channel, stories)
}
