package com.priverix.sportlinked.stubs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.networking.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.rules.ExternalResource;

/**
 * Test support for the STAND-IN backend: starts a {@link StubBackend} with the data of stubs/data/,
 * read fresh for each test, points the app at it (system property "sportlinked.server") and runs
 * Schedulers.io() work on the calling thread. One line in a test class:
 * <pre>@Rule public final StubBackendRule backend = new StubBackendRule();</pre>
 * Results observed on the main thread arrive after shadowOf(Looper.getMainLooper()).idle().
 */
public class StubBackendRule extends ExternalResource {
    public StubBackend server;

    @Override
    protected void before() throws Throwable {
        // The screens of earlier tests stay alive (no activity is destroyed), and so do their
        // receivers in the process-wide LocalBroadcastManager: they would answer this test's
        // broadcasts by calling this backend with their own test's token.
        Field localBroadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        localBroadcasts.setAccessible(true);
        localBroadcasts.set(null, null);
        server = StubBackend.start(new File("stubs/data"));
        System.setProperty(Backend.SERVER_PROPERTY, server.url());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /**
     * The entity stored under the key, read as the app reads it.
     */
    public <T> T entity(String key, Class<T> type) {
        return new Gson().fromJson(server.entities().get(key), type);
    }

    /**
     * The entity stored under the key, as JSON.
     */
    public JsonObject stored(String key) {
        return server.entities().get(key).getAsJsonObject();
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        System.clearProperty(Backend.SERVER_PROPERTY);
        server.stop();
    }
}
