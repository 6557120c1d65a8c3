/*
 * Retrofit interface with one GET on a fixed path, resolved against the base URL; its Single emits
 * the parsed calendars once.
 */
package com.priverix.sportlinked.user.calendar.service;

import com.priverix.sportlinked.user.calendar.logic.UserCalendars;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface UserCalendarsService {
    @GET("entity/common/memberportal/app/user/UserCalendars")
    Single<UserCalendars> getUserCalendars();
}
