package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * STAND-IN for Firebase Cloud Messaging, whose tokens come from Google's servers, which these
 * machines do not reach: getToken() hands out this install's push token, made once on the first
 * ask and kept in the app's no-backup folder, which the app's own data wipe leaves alone. No push
 * message is ever delivered.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * The Task here is finished at once, failing only on a file error; Firebase's own getToken
     * finishes later, once its servers answer.
     */
    public Task<String> getToken() {
        try {
            // The SDK finds the app itself (through its start-up provider); so does this stand-in.
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            File token = new File(app.getNoBackupFilesDir(), "push-token");
            if (!token.exists()) {
                Files.write(token.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            }
            return Tasks.forResult(new String(Files.readAllBytes(token.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
