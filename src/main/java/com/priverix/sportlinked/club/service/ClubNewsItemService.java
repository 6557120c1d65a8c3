/*
 * Retrofit declarations for reading, creating and changing one club news item. All three use the
 * same endpoint path and differ only in HTTP method. Every call names the item by the ClubId and
 * PublicNewsItemId query parameters. Insert and update also send the item as the request body, and
 * each call emits the returned item once as a Single.
 */
package com.priverix.sportlinked.club.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubNewsItem;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ClubNewsItemService {
    @GET("entity/common/memberportal/app/club/ClubNewsItem")
    Single<ClubNewsItem> getClubNewsItem(@NonNull @Query("ClubId") String clubId, @NonNull @Query("PublicNewsItemId") String publicNewsItemId);

    @POST("entity/common/memberportal/app/club/ClubNewsItem")
    Single<ClubNewsItem> insertClubNewsItem(@NonNull @Query("ClubId") String clubId, @NonNull @Query("PublicNewsItemId") String publicNewsItemId,
                                            @NonNull @Body ClubNewsItem clubNewsItem);

    @PUT("entity/common/memberportal/app/club/ClubNewsItem")
    Single<ClubNewsItem> updateClubNewsItem(@NonNull @Query("ClubId") String clubId, @NonNull @Query("PublicNewsItemId") String publicNewsItemId,
                                            @NonNull @Body ClubNewsItem clubNewsItem);
}
