package com.fendavia.lifeshare.core.services;

import com.fendavia.lifeshare.core.model.Channel;
import com.fendavia.lifeshare.core.model.Story;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The channels and stories of the Lifeshare API, a page at a time.
 */
public interface VideoService extends LifeshareService {
    /**
     * The channels filed under the given id (a slug of theirs, such as a club id).
     */
    @GET("browse/{id}")
    Single<List<Channel>> browse(@Path("id") String id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The stories of the channel at the given path, "/" followed by the channel's id.
     */
    @GET("channels{path}/stories")
    Single<List<Story>> channelStories(@Path(value = "path", encoded = true) String path, @Query("offset") int offset, @Query("limit") int limit);
}
