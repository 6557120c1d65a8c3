/*
 * Retrofit call for person favorite search: SearchText is always sent, while Initials and Scope
 * are @Nullable, and Retrofit leaves a query parameter out of the URL when its value is null, so
 * passing null sends the request without that parameter.
 */
package com.priverix.sportlinked.user.favorite.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.favorite.logic.FavoriteSearchPerson;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FavoriteSearchPersonService {
    /**
     * Persons by (part of) the last name, narrowed by initials and searched in the given scope.
     */
    @GET("entity/common/memberportal/app/user/FavoriteSearchPerson")
    Single<FavoriteSearchPerson> getFavoriteSearchPerson(@NonNull @Query("SearchText") String searchText, @Nullable @Query("Initials") String initials,
                                                         @Nullable @Query("Scope") String scope);
}
