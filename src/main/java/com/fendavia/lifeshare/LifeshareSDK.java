package com.fendavia.lifeshare;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fendavia.lifeshare.authentication.model.ProviderToken;
import com.fendavia.lifeshare.authentication.model.UserToken;
import com.fendavia.lifeshare.authentication.services.AuthenticationService;
import com.fendavia.lifeshare.core.services.LifeshareService;
import com.fendavia.lifeshare.utils.gson.LifeshareGsonFactory;
import com.fendavia.lifeshare.utils.http.BitmapResponseConverter;
import com.fendavia.lifeshare.utils.http.CurlHttpLoggingInterceptor;
import com.fendavia.lifeshare.utils.notifications.UINotification;
import com.google.gson.Gson;

import io.reactivex.subjects.BehaviorSubject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Central entry point for the Lifeshare SDK.
 * <p>
 * Contains methods for configuring the SDK, and for creating services.
 */
public class LifeshareSDK {
    /**
     * This one instance parses the responses of every service built below.
     */
    public static Gson gson = LifeshareGsonFactory.gson();

    public static String applicationId;

    public static Environment environment;

    public static ProviderToken providerToken;
    public static UserToken userToken;

    /**
     * Configuration for the Lifeshare SDK, using the production environment
     *
     * @param application Application whose package name is used as application id
     */
    public static void setup(Application application) {
        // Same as passing "production"; a null or unknown name would give production anyway.
        LifeshareSDK.setup(application, "production");
    }


    /**
     * Configuration for the Lifeshare SDK
     *
     * @param application Application whose package name is used as application id
     * @param environment Name of the environment to use
     */
    public static void setup(Application application, String environment) {
        // set the application id
        LifeshareSDK.setApplication(application.getPackageName());
        // set the environment
        LifeshareSDK.environment = new Environment(environment);
    }


    /**
     * Set the application key for the Lifeshare SDK
     *
     * @param applicationId String application identifier e.g. "com.example.app.android"
     */
    public static void setApplication(String applicationId) {
        LifeshareSDK.applicationId = applicationId;
    }

    public static Environment getEnvironment() {
        return environment;
    }

    /**
     * Sets the provider token from the path and query parameters of the given uri,
     * and clears the user token
     * @param uri
     */
    public static void setProviderToken(Uri uri) {
        // The uri needs at least two path segments, else get(1) throws IndexOutOfBoundsException.
        // Segment 1 is the provider, e.g. "/login/p?token=t" gives provider "p".
        LifeshareSDK.providerToken = new ProviderToken();
        providerToken.access_token = uri.getQueryParameter("token");
        providerToken.refresh_token = uri.getQueryParameter("token");
        providerToken.provider = uri.getPathSegments().get(1);
        providerToken.key = "secret";
        providerToken.scope = uri.getQueryParameter("scope");
        providerToken.expires = uri.getQueryParameter("expires");
        providerToken.data = new HashMap<>();
        // Copies every query parameter, token, scope and expires included. For a repeated name,
        // getQueryParameter keeps only the first value.
        for(String key : uri.getQueryParameterNames()) {
            providerToken.data.put(key, uri.getQueryParameter(key));
        }
        // Any earlier user token is dropped, so a new provider token is never paired with an old
        // user token.
        userToken = null;
    }

    public static ProviderToken getProviderToken() {
        return providerToken;
    }





    /**
     * Helper to publish (and display) status to an Android UI
     */
    public static BehaviorSubject<UINotification> publish(String message, String category, UINotification.Level level, Activity context) {
        return LifeshareSDK.publish(new UINotification(message, category, level, context));
    }

    /**
     * Publish (and display) status to an Android UI
     */
    public static BehaviorSubject<UINotification> publish(UINotification notification) {
        // Every call pushes onto the one shared subject and returns it, so a subscriber from any
        // call sees all later notifications.
        uiNotificationBehaviorSubject.onNext(notification);
        return uiNotificationBehaviorSubject;
    }

    /**
     * A BehaviorSubject replays its latest value to new subscribers. Because of the empty default,
     * a subscriber gets a value even before the first publish.
     */
    public static BehaviorSubject<UINotification> uiNotificationBehaviorSubject = BehaviorSubject.createDefault(new UINotification());


    /**
     * Instantiate a service class, to be used for interacting with a specific endpoint
     *
     * @param clazz Retrofit service class
     * @param <T>   Type of the service class being returned.
     * @return Repository tailored to the requested service.
     */
    public static <T extends LifeshareService> T service(Class<T> clazz) {
        // Each call builds a new client and Retrofit instance. setup must run first, because the
        // base URL comes from environment.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .addInterceptor((Interceptor.Chain chain) -> {
                    Request request = chain.request();

                    request = request
                            .newBuilder()
                            .header("X-Lifeshare-Application", applicationId)
                            .header("X-Lifeshare-Platform", "android")
                            .build();

                    return chain.proceed(request);
                })
                .addInterceptor(new CurlHttpLoggingInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(environment.apiURL())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(
                            Type type,
                            Annotation[] annotations,
                            Retrofit retrofit
                    ) {
                        Class c = Converter.Factory.getRawType(type);
                        if (Bitmap.class.equals(c)) {
                            // Bitmap responses are decoded by a dedicated converter
                            return new BitmapResponseConverter();
                        }
                        return null;
                    }
                })
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();

        return retrofit.create(clazz);
    }


    public static AuthenticationService authenticationService() {
        // Unlike service(), this client keeps OkHttp's default timeouts and has no Bitmap
        // converter.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .addInterceptor((Interceptor.Chain chain) -> {
                    Request request = chain.request();

                    request = request
                            .newBuilder()
                            .header("X-Lifeshare-Application", applicationId)
                            .header("X-Lifeshare-Platform", "android")
                            .build();
                    return chain.proceed(request);
                });
        builder.addInterceptor(new CurlHttpLoggingInterceptor());
        OkHttpClient okHttpClient = builder.build();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(environment.apiURL())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();

        return retrofit.create(AuthenticationService.class);
    }

}
