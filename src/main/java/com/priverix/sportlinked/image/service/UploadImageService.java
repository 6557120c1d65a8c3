/*
 * Retrofit call that posts an UploadImage as the request body and emits the server's UploadImage
 * once through an RxJava Single.
 */
package com.priverix.sportlinked.image.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.image.logic.UploadImage;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadImageService {

    @POST("entity/common/memberportal/app/image/UploadImage")
    Single<UploadImage> insertUploadImage(@NonNull @Body UploadImage uploadImage);

}
