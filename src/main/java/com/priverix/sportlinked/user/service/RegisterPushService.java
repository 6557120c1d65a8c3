/*
 * Retrofit call that unregisters a push id for one push type. The reply is taken as a raw
 * ResponseBody and is not parsed.
 */
package com.priverix.sportlinked.user.service;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import okhttp3.ResponseBody;
import retrofit2.http.DELETE;
import retrofit2.http.Query;

public interface RegisterPushService {
    /**
     * Stops push messages to this device.
     */
    @DELETE("entity/common/memberportal/app/user/RegisterPush")
    Single<ResponseBody> removeRegisterPush(@NonNull @Query("PushId") String pushId, @NonNull @Query("PushType") String pushType);
}
