/*
 * Static helpers used across the screens, most of which read the app's resources by id or by a
 * name that comes from the server. The PDF helper writes into ShareUtil's shared cache folder and
 * opens the file through ShareUtil's FileProvider URI, so it depends on that setup.
 */
package com.priverix.sportlinked.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.priverix.sportlinked.BuildConfig;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.team.logic.TeamPerson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Small helpers shared by the screens: toolbar titles, the union's own look, resources named by
 * the server, highlighted team names and the match form PDF.
 */
public final class Util {

    /** The highest cap number in water polo. */
    public static final int MAX_CAP_NUMBER = 15;

    private Util() {
    }

    public static void setToolbarTitle(Activity activity, Toolbar toolbar, int title, boolean matchFormStyle) {
        setToolbarTitle(activity, toolbar, title, matchFormStyle, null);
    }

    /**
     * The dynamic title, when given, takes the place of the title resource; 0 gives no title. The
     * match form screens have a toolbar of their own colour.
     */
    public static void setToolbarTitle(Activity activity, Toolbar toolbar, int title, boolean matchFormStyle, String dynamicTitle) {
        if (activity == null || toolbar == null) {
            return;
        }
        // The title is chosen in order: the dynamic text, then the resource, then empty. For
        // example, title 0 with a null dynamic title clears the title.
        toolbar.setTitle(dynamicTitle != null ? dynamicTitle : title != 0 ? activity.getString(title) : "");
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
        // The text is always white, and the background is the secondary colour on match form
        // screens and the primary colour elsewhere.
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, matchFormStyle ? R.color.secondary : R.color.primary));
    }

    public static void setBackgroundForUnion(Activity activity) {
        activity.getWindow().setBackgroundDrawableResource(R.color.background);
    }

    /** The union this app is made for, such as KNZB. */
    public static String getDefaultUnionId() {
        // Locale.ROOT makes the upper-casing the same on every device. With a Turkish default
        // locale, an i would otherwise become a dotted capital.
        return BuildConfig.FLAVOR.toUpperCase(Locale.ROOT);
    }

    public static int getLogoForUnion() {
        return R.drawable.union_logo;
    }

    /** The string resource of that name, or the name itself when the app has none. */
    public static String getStringResourceByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 for an unknown name, so a server key such as "foo" with no
        // resource comes back as "foo".
        return id == 0 ? name : context.getString(id);
    }

    /**
     * The drawable of that name, else the one named fallbackName, as a bitmap; null when neither
     * exists.
     */
    public static Bitmap getBitmapResourceByIcName(Context context, String name, String fallbackName) {
        // A null name skips straight to the fallback.
        int id = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0 && fallbackName != null) {
            id = context.getResources().getIdentifier(fallbackName, "drawable", context.getPackageName());
        }
        // decodeResource gives null for a drawable that is not a bitmap image, such as a vector.
        return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
    }

    /** A highlighted team name, such as the user's own team, is shown in bold. */
    public static void highlight(boolean highlight, TextView textView, Resources resources) {
        textView.setTypeface(null, highlight ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** A highlighted team name is shown in the primary colour. */
    public static void highlightTextColor(boolean highlight, TextView textView, Resources resources) {
        // This is plain Resources.getColor, so the colour is read without a theme.
        textView.setTextColor(resources.getColor(highlight ? R.color.primary : R.color.text_primary));
    }

    public static String firstCharAsCap(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Only the first character is upper-cased, in the device's language, and the rest stays as
        // it is: "team a" gives "Team a".
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    public static void setActionModeTitle(Activity activity, ActionMode actionMode, int selectedCount) {
        if (actionMode != null) {
            // The count is passed as text into the items_selected format.
            actionMode.setTitle(activity.getString(R.string.items_selected, String.valueOf(selectedCount)));
        }
    }

    /**
     * Under the KNZB, where caps run up to 15, the problem that names the higher numbers that
     * players wear, ascending: for 16, 7 and 21 it names "16, 21". Null when there are none.
     */
    public static String getTooHighShirtNumbers(Context context, List<? extends TeamPerson> players) {
        // Under any other union, no number counts as too high.
        if (!Config.isKNZB()) {
            return null;
        }
        // TreeSet drops duplicates and sorts, so two players with 16 and one with 21 give "16,
        // 21".
        Set<Integer> tooHigh = new TreeSet<>();
        for (TeamPerson player : players) {
            // Players without a number are skipped, and 15 itself is allowed.
            if (player.shirtNumber != null && player.shirtNumber > MAX_CAP_NUMBER) {
                tooHigh.add(player.shirtNumber);
            }
        }
        return tooHigh.isEmpty() ? null : context.getString(R.string.too_high_shirt_numbers, TextUtils.join(", ", tooHigh));
    }

    /**
     * Saves the PDF as match_form followed by nameSuffix, with any character that a file name
     * cannot hold replaced, and offers it to the PDF viewer that the user chooses.
     */
    public static void readAndShowPdf(byte[] pdf, Activity activity, String nameSuffix) throws IOException {
        // Characters other than letters, digits, dot, underscore and hyphen become underscores
        // before ".pdf" is added, so suffix " U13 / A" gives match_form_U13___A.pdf. Saving again
        // with the same suffix overwrites the earlier file.
        File file = ShareUtil.sharedFile(activity, ("match_form" + nameSuffix).replaceAll("[^A-Za-z0-9._-]", "_") + ".pdf");
        try (OutputStream out = new FileOutputStream(file)) {
            // A failed write throws IOException to the caller before any viewer is opened.
            out.write(pdf);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(ShareUtil.uriFor(activity, file), "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_download_pwf)));
    }
}
