/*
 * Robolectric tests that drive the app's HTTP layer against the backend that StubBackendRule
 * serves. logIn chains the OAuth password grant, TokenUtil.update and an entity call, while
 * playToken alone shows how each LoadingPolicy picks between the network and the response cache.
 * recorder turns every result or error into an entry of the shared outcomes list, which the tests
 * read right after subscribing. The last test builds its own client and MockWebServer, apart from
 * the stub backend.
 */
package com.priverix.sportlinked.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.registration.logic.FailedLogin;
import com.priverix.sportlinked.registration.service.FailedLoginService;
import com.priverix.sportlinked.setup.TokenService;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.video.logic.VideoPlayToken;
import com.priverix.sportlinked.video.service.VideoPlayTokenService;

import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class NetworkingTest {
    /**
     * Credentials that the stub backend accepts; the first test shows that any other password
     * makes the grant fail with HTTP 400.
     */
    private static final String EMAIL = "demo@sportlinked.example";
    private static final String PASSWORD = "waterpolo1";

    /**
     * JUnit makes a new test instance for every test, so each test gets its own backend and an
     * empty outcomes list.
     */
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Results, condition-error bodies and throwables in arrival order. The tests read index 0
     * straight after subscribe, so they depend on the call having finished by then.
     */
    private final List<Object> outcomes = new ArrayList<>();

    /** As LoginActivity does it: the password grant, the token stored, then an entity call. */
    private Single<VideoPlayToken> logIn(String password) {
        // doOnSuccess stores the token before flatMap runs. The lambda ignores its token argument,
        // so the entity call can only carry the token that TokenUtil now holds.
        return HttpApiCallerFactory.oauth(context).create(TokenService.class)
                .login("password", EMAIL, password, TokenUtil.getClientId(), TokenUtil.getClientSecret())
                .doOnSuccess(token -> TokenUtil.update(context, token))
                .flatMap(token -> playToken(LoadingPolicy.refreshOrStale()));
    }

    /**
     * The policy decides whether the answer comes from the response cache, the network or both, as
     * the tests below trace.
     */
    private Single<VideoPlayToken> playToken(LoadingPolicy policy) {
        return HttpApiCallerFactory.entity(context, policy).create(VideoPlayTokenService.class).getVideoPlayToken();
    }

    /**
     * Records every outcome and returns false from both error hooks, so the test sees the raw
     * error object.
     */
    private BaseObserver<Object> recorder() {
        return new BaseObserver<Object>() {
            @Override
            public Context getContextForObserver() {
                return context;
            }

            @Override
            public void onDone(Object result) {
                outcomes.add(result);
            }

            @Override
            public boolean onConditionErrors(JSONObject errors) {
                outcomes.add(errors);
                return false;
            }

            @Override
            public boolean onOtherError(Throwable throwable) {
                outcomes.add(throwable);
                return false;
            }
        };
    }

    @Test
    public void logIn_storesTheTokenThatEntityCallsCarry_andAWrongPasswordIsHttp400() throws Exception {
        assertEquals("demo-play-token", logIn(PASSWORD).blockingGet().token);
        assertNotNull(TokenUtil.getToken(context).accessToken);

        // The raw BaseObserver cast lets the Object-typed recorder subscribe to a typed Single.
        logIn("wrong").subscribe((BaseObserver) recorder());
        assertEquals(400, ((HttpException) outcomes.get(0)).code());
    }

    /**
     * Without a prior log-in no token is stored, so the backend refuses the call with 401.
     */
    @Test
    public void entityCallWithoutToken_isRefused() {
        playToken(LoadingPolicy.refreshOrFail()).subscribe((BaseObserver) recorder());
        assertEquals(401, ((HttpException) outcomes.get(0)).code());
    }

    @Test
    public void cachedOrRefresh_answersFromTheCacheWhileTheServerIsDown_refreshOrFailFails() {
        logIn(PASSWORD).blockingGet();
        // Stopping the server makes every later network attempt fail at the connection level.
        backend.server.stop();

        // The play token fetched during logIn is cached, so cachedOrRefresh answers without the
        // server. refreshOrFail must reach the network, so it ends in an IOException rather than
        // an HttpException.
        assertEquals("demo-play-token", playToken(LoadingPolicy.cachedOrRefresh()).blockingGet().token);
        playToken(LoadingPolicy.refreshOrFail()).subscribe((BaseObserver) recorder());
        assertTrue(outcomes.get(0) instanceof IOException);
    }

    @Test
    public void refreshOrStale_fallsBackToTheCacheOnAnErrorAnswer_untilTheServiceCacheIsCleared() {
        logIn(PASSWORD).blockingGet();
        // Dropping the stored token makes the backend answer 401 while the cached play token
        // stays.
        TokenUtil.update(context, null);

        assertEquals("demo-play-token", playToken(LoadingPolicy.refreshOrStale()).blockingGet().token);
        // The cache is cleared per service class. Clearing FailedLoginService leaves the play
        // token cached, and only clearing VideoPlayTokenService lets the 401 through to the
        // observer.
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), FailedLoginService.class);
        assertEquals("demo-play-token", playToken(LoadingPolicy.cachedOrRefresh()).blockingGet().token);
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), VideoPlayTokenService.class);
        playToken(LoadingPolicy.refreshOrStale()).subscribe((BaseObserver) recorder());
        assertEquals(401, ((HttpException) outcomes.get(0)).code());
    }

    @Test
    public void conditionErrorBody_reachesOnConditionErrors() {
        // publicEntity sends the call without the stored token. The stub answers the wrong
        // password with a condition-error body that reaches onConditionErrors, not onOtherError.
        HttpApiCallerFactory.publicEntity(context).create(FailedLoginService.class)
                .insertFailedLogin(new FailedLogin(EMAIL, "wrong"))
                .subscribe((BaseObserver) recorder());
        JSONObject errors = (JSONObject) outcomes.get(0);
        // contains is true when any listed code is present: the body holds
        // INVALID_USERNAME_PASSWORD, so the pair matches but SINGLE_ACCOUNT_ACCEPT_TERMS alone
        // does not.
        assertTrue(ConditionError.contains(errors, "SINGLE_ACCOUNT_ACCEPT_TERMS", "INVALID_USERNAME_PASSWORD"));
        assertFalse(ConditionError.contains(errors, "SINGLE_ACCOUNT_ACCEPT_TERMS"));
        assertFalse(ConditionError.onlyWarningConditionErrors(errors));
    }

    @Test
    public void baseObserver_showsTheConditionErrorsThatTheCallerLeavesUnhandled() {
        // This observer leaves onConditionErrors unhandled, so BaseObserver shows the error text
        // in a dialog itself.
        HttpApiCallerFactory.publicEntity(context).create(FailedLoginService.class)
                .insertFailedLogin(new FailedLogin(EMAIL, "wrong"))
                .subscribe(new BaseObserver<FailedLogin>() {
                    @Override
                    public Context getContextForObserver() {
                        // The dialog is built from this context, so the plain application context
                        // is wrapped in the app theme.
                        return new ContextThemeWrapper(context, R.style.AppTheme);
                    }

                    @Override
                    public void onDone(FailedLogin result) {
                    }
                });
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The e-mail address or password is not correct.", message.getText().toString());
    }

    @Test
    public void retryInterceptor_retriesAGetOn503_neverAPost() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // A separate client, so the retry rule is seen apart from the app's own callers.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RetryInterceptor(2, 1, 2.0, false)).build();
            server.enqueue(new MockResponse().setResponseCode(503).setBody("busy"));
            server.enqueue(new MockResponse().setBody("ok"));
            try (Response response = client.newCall(new Request.Builder().url(server.url("/")).build()).execute()) {
                assertEquals(200, response.code());
            }
            // Two requests: the 503 and the retry that received "ok".
            assertEquals(2, server.getRequestCount());

            server.enqueue(new MockResponse().setResponseCode(503).setBody("busy"));
            server.enqueue(new MockResponse().setBody("ok"));
            try (Response response = client.newCall(new Request.Builder().url(server.url("/"))
                    .post(RequestBody.create(new byte[0])).build()).execute()) {
                // The POST is not retried, so its 503 comes back and the second enqueued "ok" is
                // never used.
                assertEquals(503, response.code());
            }
            // The count runs on from the first call: two GET requests plus one POST.
            assertEquals(3, server.getRequestCount());
        }
    }
}
