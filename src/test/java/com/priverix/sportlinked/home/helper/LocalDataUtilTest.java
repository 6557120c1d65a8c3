package com.priverix.sportlinked.home.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.priverix.sportlinked.networking.Token;
import com.priverix.sportlinked.networking.TokenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LocalDataUtilTest {
    @Test
    public void clearApplicationData_wipesLoginCacheAndPreferencesKeepingTheLoginAndLanguageOnlyWhenAsked() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putBoolean("LOGIN_FLOW_COMPLETED", true).putString("LANGUAGE", "nl").commit();
        context.getSharedPreferences("person-1", Context.MODE_PRIVATE).edit().putBoolean("programShowTraining", false).commit();
        Token token = new Token();
        token.accessToken = "t1";
        TokenUtil.update(context, token);
        File cached = new File(context.getCacheDir(), "responses/match");
        cached.getParentFile().mkdirs();
        cached.createNewFile();

        LocalDataUtil.clearApplicationData(context, true);
        assertFalse(context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).contains("LOGIN_FLOW_COMPLETED"));
        assertEquals("nl", context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("LANGUAGE", null));
        assertFalse(context.getSharedPreferences("person-1", Context.MODE_PRIVATE).contains("programShowTraining"));
        assertFalse(cached.exists());
        assertEquals("t1", TokenUtil.getToken(context).accessToken);

        LocalDataUtil.clearApplicationData(context, false);
        assertNull(context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("LANGUAGE", null));
        assertThrows(TokenUtil.NoValidTokenException.class, () -> TokenUtil.getToken(context));
    }
}
