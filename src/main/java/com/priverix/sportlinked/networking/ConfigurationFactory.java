/*
 * Every Configuration reads the backend when it is constructed, so one built before the backend
 * changes keeps the old URL. All configurations from the same context share one cache, kept in the
 * http folder of its cache directory.
 */
package com.priverix.sportlinked.networking;

import android.content.Context;

import com.priverix.sportlinked.constants.Config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;

/**
 * The configurations of the app's server calls: the API base URL of the current backend, the
 * HTTP cache they share, and whether the stored token goes along.
 */
public final class ConfigurationFactory {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, the most the cache may store.
     */
    private static final long CACHE_SIZE = 10L * 1024 * 1024;
    /** OkHttp allows one Cache per directory. */
    private static final Map<File, Cache> CACHES = new HashMap<>();

    public static final class Configuration {
        final Context context;
        final String baseUrl;
        final Cache cache;
        final boolean authenticated;

        Configuration(Context context, boolean authenticated) {
            this.context = context;
            // Retrofit needs a base URL that ends in a slash, so one is appended.
            this.baseUrl = Config.getBackend().getApiBaseUrl() + "/";
            this.cache = cache(context);
            this.authenticated = authenticated;
        }
    }

    private ConfigurationFactory() {
    }

    /**
     * synchronized keeps two threads from each creating a Cache for the same directory. File
     * equality compares paths, so every call with the same cache directory gets the same instance.
     */
    private static synchronized Cache cache(Context context) {
        File directory = new File(context.getCacheDir(), "http");
        Cache cache = CACHES.get(directory);
        if (cache == null) {
            cache = new Cache(directory, CACHE_SIZE);
            CACHES.put(directory, cache);
        }
        return cache;
    }

    /**
     * Entity calls of the logged-in account.
     */
    public static Configuration entity(Context context) {
        return new Configuration(context, true);
    }

    /**
     * Calls made before there is an account: the token endpoint and the registration entities.
     */
    public static Configuration publicEntity(Context context) {
        return new Configuration(context, false);
    }
}
