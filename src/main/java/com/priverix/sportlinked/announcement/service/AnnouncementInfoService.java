/*
 * Declares a Retrofit GET call for an announcement's info, sending the id as the
 * PublicAnnouncementId query parameter and delivering the parsed AnnouncementInfo through an
 * RxJava Single.
 */
package com.priverix.sportlinked.announcement.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.announcement.logic.AnnouncementInfo;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AnnouncementInfoService {

    @GET("entity/common/memberportal/app/announcement/AnnouncementInfo")
    Single<AnnouncementInfo> getAnnouncementInfo(@Query("PublicAnnouncementId") @NonNull String publicAnnouncementId);
}
