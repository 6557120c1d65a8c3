/*
 * Builds a curl line from the method, each header and the URL, logs it at debug level, then passes
 * the request on unchanged. The command holds no request body.
 */
package com.fendavia.lifeshare.utils.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request as the curl command that repeats it.
 */
public class CurlHttpLoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder curl = new StringBuilder("curl -X ").append(request.method());
        for (String name : request.headers().names()) {
            // names() lists each name once and header(name) gives a single value, so a repeated
            // header shows once.
            curl.append(" -H \"").append(name).append(": ").append(request.header(name)).append('"');
        }
        Log.d("Lifeshare", curl.append(" \"").append(request.url()).append('"').toString());
        return chain.proceed(request);
    }
}
