/*
 * Declares a Retrofit GET call for an announcement's facility, sending the id as the
 * PublicAnnouncementId query parameter and emitting the parsed AnnouncementFacility once through
 * an RxJava Single.
 */
package com.priverix.sportlinked.announcement.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.announcement.logic.AnnouncementFacility;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AnnouncementFacilityService {


    @GET("entity/common/memberportal/app/announcement/AnnouncementFacility")
    Single<AnnouncementFacility> getAnnouncementFacility(@Query("PublicAnnouncementId") @NonNull String publicAnnouncementId);

}
