/*
 * init keeps the application context rather than the caller's, so no activity is held. log stamps
 * the current userName onto each entry and posts it on the io scheduler, using a service built
 * fresh for every record from HttpApiCallerFactory.publicEntity. logNetworkError turns a failed
 * call into a NETWORK entry at ERROR level.
 */
package com.priverix.sportlinked.analytics;

import android.content.Context;

import com.priverix.sportlinked.analytics.service.LogEntryService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The app's own remote log: LogEntry records posted to the backend, each with the name of the
 * logged-in user. Nothing is sent before init.
 */
public final class RemoteLogging {
    /**
     * Set at log-in.
     */
    public static String userName;
    private static Context context;

    private RemoteLogging() {
    }

    /**
     * Called at start and again after another backend is chosen; records go to the backend that is
     * current when they are sent.
     */
    public static void init(Context context) {
        RemoteLogging.context = context.getApplicationContext();
    }

    public static void log(LogEntry entry) {
        if (context == null) {
            return;
        }
        // Overwrites any name already on the entry; it is null until set.
        entry.userName = userName;
        // A record that cannot be sent is dropped.
        HttpApiCallerFactory.publicEntity(context)
                .create(LogEntryService.class)
                .insertLogEntry(entry)
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe();
    }

    /**
     * A failed server call, with its URL, status and answer when the server gave one.
     */
    public static void logNetworkError(Throwable throwable) {
        String requestUrl = null;
        String statusCode = null;
        String responseBody = null;
        // Only an HttpException carries a response. Timeouts and other failures send a null URL,
        // status and body, with just the exception's text.
        Response<?> response = throwable instanceof HttpException ? ((HttpException) throwable).response() : null;
        if (response != null) {
            requestUrl = response.raw().request().url().toString();
            statusCode = String.valueOf(response.code());
            try {
                // peek reads the body without consuming it, so it stays unread for other code. For
                // example, a 404 sends "404" and the server's text.
                responseBody = response.errorBody() != null ? response.errorBody().source().peek().readUtf8() : null;
            } catch (IOException e) {
                // Sent without the answer.
            }
        }
        log(new LogEntry(LogEntry.LogType.NETWORK, LogEntry.LogLevel.ERROR, requestUrl, statusCode, responseBody, String.valueOf(throwable), null, null));
    }
}
