/*
 * Each factory method pairs a Configuration with a LoadingPolicy and builds a new Retrofit on the
 * shared client. entity sends the token and uses the given policy, while publicEntity and oauth
 * send none and always go to the server. The clearCache methods evict entries from the same cache
 * those instances write to.
 */
package com.priverix.sportlinked.networking;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Builds the Retrofit instances through which the screens call the server. Entity calls carry
 * the stored token as a bearer token and take their answers from the HTTP cache or the server as
 * their LoadingPolicy says; GET, PUT and DELETE are retried on 408, 502 and 503.
 */
public final class HttpApiCallerFactory {
    private static final int RETRY_COUNT = 3;
    /** Seconds before the first retry; each next one waits twice as long. */
    private static final long INITIAL_RETRY_DELAY = 1;

    /**
     * Every client is derived from this one through newBuilder, so all of them share its
     * connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpApiCallerFactory() {
    }

    /**
     * With useCache a cached answer is taken when there is one (cachedOrRefresh); without it the
     * server is asked first, with the cached answer as fallback (refreshOrStale).
     */
    public static Retrofit entity(Context context, boolean useCache) {
        return entity(context, useCache ? LoadingPolicy.cachedOrRefresh() : LoadingPolicy.refreshOrStale());
    }

    public static Retrofit entity(Context context, LoadingPolicy loadingPolicy) {
        return create(ConfigurationFactory.entity(context), loadingPolicy);
    }

    /**
     * Calls that need no account: creating one, a failed login, adding the app to an account,
     * requesting a new password.
     */
    public static Retrofit publicEntity(Context context) {
        return create(ConfigurationFactory.publicEntity(context), LoadingPolicy.refreshOrFail());
    }

    /**
     * The OAuth2 token endpoint.
     */
    public static Retrofit oauth(Context context) {
        // Same configuration and policy as publicEntity; only the services created from it differ.
        return create(ConfigurationFactory.publicEntity(context), LoadingPolicy.refreshOrFail());
    }

    private static Retrofit create(ConfigurationFactory.Configuration configuration, LoadingPolicy loadingPolicy) {
        OkHttpClient client = CLIENT.newBuilder()
                .cache(configuration.cache)
                .addInterceptor(chain -> {
                    // This application interceptor runs before OkHttp's cache, so the policy's
                    // CacheControl set here decides whether the cache is read.
                    Request.Builder request = chain.request().newBuilder().cacheControl(loadingPolicy.cacheControl);
                    if (configuration.authenticated) {
                        try {
                            // The token is read from preferences on every request, so a token
                            // stored after this Retrofit was built is still sent.
                            request.header("Authorization", "Bearer " + TokenUtil.getToken(configuration.context).accessToken);
                        } catch (TokenUtil.NoValidTokenException e) {
                            // Sent without a token: the server refuses it.
                        }
                    }
                    return chain.proceed(request.build());
                })
                .addInterceptor(new RetryInterceptor(RETRY_COUNT, INITIAL_RETRY_DELAY, 2.0, loadingPolicy.fallbackToStaleData))
                .build();
        return new Retrofit.Builder()
                .baseUrl(configuration.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Drops every cached answer.
     */
    public static void clearCache(ConfigurationFactory.Configuration configuration) {
        try {
            configuration.cache.evictAll();
        } catch (IOException e) {
            // Nothing cached that can be read.
        }
    }

    /**
     * Drops the cached answers of the service's GET calls; with keys, only those whose query
     * parameters hold every key, e.g. a match id and a team id.
     */
    public static void clearCache(ConfigurationFactory.Configuration configuration, Class<?> service, Object... keys) {
        HttpUrl base = HttpUrl.get(configuration.baseUrl);
        Set<String> endpoints = new HashSet<>();
        for (Method method : service.getMethods()) {
            GET get = method.getAnnotation(GET.class);
            if (get != null) {
                // Each GET path is resolved against the base URL and stripped of its query, giving
                // for example base plus entity/common/memberportal/app/matchform/MatchFormInfo, to
                // compare with cached URLs.
                endpoints.add(base.resolve(get.value()).newBuilder().query(null).build().toString());
            }
        }
        try {
            for (Iterator<String> urls = configuration.cache.urls(); urls.hasNext(); ) {
                HttpUrl url = HttpUrl.get(urls.next());
                List<String> values = new ArrayList<>();
                // Values are collected whatever their parameter names, so a key matches any
                // parameter that holds that value.
                for (int i = 0; i < url.querySize(); i++) {
                    values.add(url.queryParameterValue(i));
                }
                boolean hasKeys = true;
                for (Object key : keys) {
                    // Keys are compared through String.valueOf, so the key 7 matches a parameter
                    // whose value is 7. With no keys, hasKeys stays true and every cached answer
                    // of these endpoints is dropped.
                    hasKeys &= values.contains(String.valueOf(key));
                }
                if (hasKeys && endpoints.contains(url.newBuilder().query(null).build().toString())) {
                    // Removing through the iterator evicts the entry from the cache. For example,
                    // the key M1 drops MatchFormInfo?Domain=d&PersonId=p&PublicMatchId=M1 but
                    // keeps the entry for M2.
                    urls.remove();
                }
            }
        } catch (IOException e) {
            // Nothing cached that can be read.
        }
    }
}
