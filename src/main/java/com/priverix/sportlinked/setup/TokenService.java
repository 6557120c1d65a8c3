/*
 * Sends the login fields form-encoded in one POST; the caller supplies the grant type and the
 * client credentials. A non-2xx status makes the Single fail with an HttpException.
 */
package com.priverix.sportlinked.setup;

import com.priverix.sportlinked.networking.Token;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The OAuth2 token endpoint: a password grant with the account's e-mail address and password.
 * A wrong password answers HTTP 400.
 */
public interface TokenService {
    @FormUrlEncoded
    @POST("oauth/token")
    Single<Token> login(@Field("grant_type") String grantType, @Field("username") String username,
                        @Field("password") String password, @Field("client_id") String clientId,
                        @Field("client_secret") String clientSecret);
}
