/*
 * Pairs the cache directive that HttpApiCallerFactory sets on every request with the flag it hands
 * to RetryInterceptor.
 */
package com.priverix.sportlinked.networking;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

/**
 * Where an entity call takes its answer from: the HTTP cache or the server, and what happens
 * when the server fails.
 */
public final class LoadingPolicy {
    final CacheControl cacheControl;
    final boolean fallbackToStaleData;

    private LoadingPolicy(CacheControl cacheControl, boolean fallbackToStaleData) {
        this.cacheControl = cacheControl;
        this.fallbackToStaleData = fallbackToStaleData;
    }

    /**
     * A cached answer, however old, when there is one; the server otherwise.
     */
    public static LoadingPolicy cachedOrRefresh() {
        // A max-stale of Integer.MAX_VALUE seconds lets OkHttp accept a cached answer of any age,
        // so only a cache miss reaches the server.
        return new LoadingPolicy(new CacheControl.Builder().maxStale(Integer.MAX_VALUE, TimeUnit.SECONDS).build(), false);
    }

    /**
     * The server; when it answers with an error, the cached answer if there is one.
     */
    public static LoadingPolicy refreshOrStale() {
        // FORCE_NETWORK skips reading the cache, but OkHttp still stores the answer. That stored
        // answer is what the stale fallback can later return.
        return new LoadingPolicy(CacheControl.FORCE_NETWORK, true);
    }

    /**
     * The server only.
     */
    public static LoadingPolicy refreshOrFail() {
        return new LoadingPolicy(CacheControl.FORCE_NETWORK, false);
    }
}
