/*
 * Retrofit calls that read, create and update one news item, all at one path and keyed by
 * PublicNewsItemId. The two write calls send the item as a Gson-serialized body and emit the item
 * the server returns.
 */
package com.priverix.sportlinked.news.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.news.logic.NewsItem;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The association's own news items.
 */
public interface NewsItemService {
    @GET("entity/common/memberportal/app/news/NewsItem")
    Single<NewsItem> getNewsItem(@NonNull @Query("PublicNewsItemId") String publicNewsItemId);

    /**
     * The caller supplies the id, which goes in the query even when creating.
     */
    @POST("entity/common/memberportal/app/news/NewsItem")
    Single<NewsItem> insertNewsItem(@NonNull @Query("PublicNewsItemId") String publicNewsItemId, @NonNull @Body NewsItem newsItem);

    @PUT("entity/common/memberportal/app/news/NewsItem")
    Single<NewsItem> updateNewsItem(@NonNull @Query("PublicNewsItemId") String publicNewsItemId, @NonNull @Body NewsItem newsItem);
}
