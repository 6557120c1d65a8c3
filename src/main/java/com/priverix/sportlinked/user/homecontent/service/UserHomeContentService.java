/*
 * Retrofit call without parameters; the Single emits the parsed UserHomeContent once or an error,
 * and getNotifications on the result flattens its notification lists.
 */
package com.priverix.sportlinked.user.homecontent.service;

import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

import io.reactivex.Single;

import retrofit2.http.GET;

/**
 * The home feed of the signed-in user: news, notifications and the competition card.
 */
public interface UserHomeContentService {
    @GET("entity/common/memberportal/app/user/UserHomeContent")
    Single<UserHomeContent> getUserHomeContent();
}
