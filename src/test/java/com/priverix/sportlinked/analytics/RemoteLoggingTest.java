/*
 * Checks end to end that a failed request shown to the user is logged to the stub backend. A
 * log-in with a wrong password produces a real error from the stub server, and
 * ErrorDialogUtil.handleNetworkException receives it. The test then reads the stored log entry
 * back from the stub's analytics endpoint and checks its fields.
 */
package com.priverix.sportlinked.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.ErrorDialogUtil;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.registration.logic.FailedLogin;
import com.priverix.sportlinked.registration.service.FailedLoginService;
import com.priverix.sportlinked.stubs.StubBackendRule;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteLoggingTest {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();

    @Test
    public void aFailedCallShownToTheUser_reachesTheBackendAsANetworkLogEntryWithTheUserName() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The user name set here must show up in the logged entry.
        RemoteLogging.userName = "demo";
        // On a Completable, blockingGet returns the error the call ended with instead of throwing
        // it, or null if it succeeded.
        Throwable error = HttpApiCallerFactory.publicEntity(context).create(FailedLoginService.class)
                .insertFailedLogin(new FailedLogin("demo@sportlinked.example", "wrong")).ignoreElement().blockingGet();
        // The handler gets a context wrapped in the app theme, as a dialog needs one.
        ErrorDialogUtil.handleNetworkException(new ContextThemeWrapper(context, R.style.AppTheme), error);

        // Reads the entry back over plain HTTP from the stub server and expects the body to be
        // that entry as one JSON object.
        Request request = new Request.Builder().url(backend.server.url() + "/entity/common/memberportal/app/analytics/LogEntry").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject entry = new JSONObject(response.body().string());
            assertEquals("network", entry.getString("type"));
            assertEquals("error", entry.getString("level"));
            // 400 is the stub's answer to the rejected credentials. The logged response body must
            // still carry the INVALID_USERNAME_PASSWORD code.
            assertEquals("400", entry.getString("statusCode"));
            assertEquals("demo", entry.getString("userName"));
            assertTrue(entry.getString("requestUrl").endsWith("/registration/FailedLogin"));
            assertTrue(entry.getString("responseBody").contains("INVALID_USERNAME_PASSWORD"));
        }
    }
}
