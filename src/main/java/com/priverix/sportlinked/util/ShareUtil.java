/*
 * Builds the intents for sharing. share draws a view into a PNG in the cache folder, hands it out
 * through FileProvider together with the text, logs the analytics key and opens a chooser.
 * deeplinkUri builds links to the app's screens from path segments. sharedFile and uriFor are also
 * used by Util to hand out the match form PDF.
 */
package com.priverix.sportlinked.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.constants.AppStageKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Sharing with other apps: a picture of a view with a text through the send intent, and links
 * that open a screen of the app.
 */
public final class ShareUtil {

    /** The host of the links that the app routes to its own screens. */
    private static final String DEEPLINK_BASE = "https://apps.club-app.example/";

    /** What is shared, as the analytics logs it. */
    public enum AnalyticsKey {
        /**
         * Only the constant's name is sent to the analytics, so renaming a constant changes what
         * is logged.
         */
        MATCH_DETAILS, USER_STANDINGS, TEAM_STANDINGS, POOL_STANDINGS, POOL_ASSIGNMENT, TEAM_POOL_ASSIGNMENT,
        TEAM_MANAGER_SHARE_ASSEMBLYTIME, TEAM_MANAGER_SHARE_LOCATION, TEAM_MANAGER_SHARE_PRESENCE,
        TEAM_MANAGER_SHARE_TRANSPORT, MAN_OF_THE_MATCH, SHARE_DIALOG
    }

    private ShareUtil() {
    }

    /**
     * Offers the text, with a picture of the view on a white ground when the view has been laid
     * out, to the app that the user chooses.
     */
    public static void share(Activity activity, View view, String text, AnalyticsKey key) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // createBitmap rejects a zero width or height, so a view that has not been laid out yet is
        // shared as text only.
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The white fill goes first, because transparent parts of the view would otherwise
            // stay transparent in the PNG.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            // The file name is always the same, so each share overwrites the previous picture.
            File file = sharedFile(activity, "share.png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The type and stream are set only after the PNG is written, so on an IOException
                // the intent stays text/plain with no stream. The read grant lets the receiving
                // app open the content URI.
                intent.setType("image/png")
                        .putExtra(Intent.EXTRA_STREAM, uriFor(activity, file))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IOException e) {
                // the text alone is shared
            }
        }
        // Logged when the chooser opens, whether or not the user finishes sharing.
        AnalyticsLogger.logShare(key.name());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    /** A link to a screen of this app: the path segments after the app's own segment. */
    public static Uri deeplinkUri(List<?> segments) {
        return deeplinkUri(AppStageKt.getDefaultFlavor(), segments);
    }

    /** A link to a screen of the given app. */
    public static Uri deeplinkUri(String app, List<?> segments) {
        // The segments are joined with their toString and a slash. For app "a" and segments
        // "match" and 42, the path ends in a/match/42.
        return Uri.parse(DEEPLINK_BASE + app + "/" + TextUtils.join("/", segments));
    }

    /** Opens the link in the app that handles it. */
    public static Intent inAppDeepLinkIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /** A file to hand to other apps, in the cache folder that the file provider serves. */
    static File sharedFile(Context context, String name) {
        File folder = new File(context.getCacheDir(), "shared");
        // mkdirs returns false when the folder already exists, and the result is not needed.
        folder.mkdirs();
        return new File(folder, name);
    }

    static Uri uriFor(Context context, File file) {
        // The authority must match a FileProvider declared for the app that serves this folder, or
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
