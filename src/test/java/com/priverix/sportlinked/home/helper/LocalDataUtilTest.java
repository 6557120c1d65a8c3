package com.priverix.sportlinked.home.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LocalDataUtilTest {
    @Test
    public void clearApplicationData_wipesLoginCacheAndPreferencesKeepingTheLanguageOnlyWhenAsked() throws IOException {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).edit().putBoolean("LOGIN_FLOW_COMPLETED", true).putString("LANGUAGE", "nl").commit();
        context.getSharedPreferences("person-1", Context.MODE_PRIVATE).edit().putBoolean("programShowTraining", false).commit();
        File cached = new File(context.getCacheDir(), "responses/match");
        cached.getParentFile().mkdirs();
        cached.createNewFile();

        LocalDataUtil.clearApplicationData(context, true);
        assertFalse(context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).contains("LOGIN_FLOW_COMPLETED"));
        assertEquals("nl", context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("LANGUAGE", null));
        assertFalse(context.getSharedPreferences("person-1", Context.MODE_PRIVATE).contains("programShowTraining"));
        assertFalse(cached.exists());

        LocalDataUtil.clearApplicationData(context, false);
        assertNull(context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("LANGUAGE", null));
    }
}
