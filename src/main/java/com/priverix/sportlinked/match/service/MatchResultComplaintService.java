/*
 * Retrofit interface that posts a complaint about a match result; the complaint object is the only
 * input, and the Single emits the server's reply.
 */
package com.priverix.sportlinked.match.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.MatchResultComplaint;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MatchResultComplaintService {
    @POST("entity/common/memberportal/app/match/MatchResultComplaint")
    Single<MatchResultComplaint> insertMatchResultComplaint(@NonNull @Body MatchResultComplaint matchResultComplaint);
}
