/*
 * Retrofit endpoint that posts one analytics log entry as the request body; the Completable
 * reports only success or failure.
 */
package com.priverix.sportlinked.analytics.service;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.analytics.LogEntry;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogEntryService {
    @POST("entity/common/memberportal/app/analytics/LogEntry")
    Completable insertLogEntry(@NonNull @Body LogEntry logEntry);
}
