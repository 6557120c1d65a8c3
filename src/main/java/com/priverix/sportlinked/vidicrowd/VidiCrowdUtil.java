/*
 * Opens the VidiCrowd recorder, player or video pages for a match, and uses the installed
 * VidiCrowd app to do it. recordVideo goes through recordIfInstalled. When the package is missing,
 * a dialog offers more info or the Play Store. Otherwise fetchTokenAndOpen shows a blocking
 * progress dialog and fetches an annotation token for the match. It then builds the page URL from
 * the token, union and locale, and hands a VIEW intent to startWithVidiCrowdPackage. That method
 * starts the intent only when an activity from the VidiCrowd package can handle it. It starts it
 * through the fragment if one is given, or else through the context, which must then be an
 * Activity.
 */
package com.priverix.sportlinked.vidicrowd;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.match.logic.MatchVideoAnnotationToken;
import com.priverix.sportlinked.match.service.MatchVideoAnnotationTokenService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.activity.InternalWebViewActivity;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VidiCrowdUtil {

    /**
     * Placed after the protocol and environment prefix; the destination path is appended with its
     * own leading slash.
     */
    public static final String HOST_URL = "videos.example/thirdparty/club";
    public static final String PROTOCOL_URL = "https://";

    public static final String  RECORDER_URL = "recorder";
    public static final String  PLAYER_URL = "player";
    public static final String  MY_VIDEOS_URL = "my_videos";

    /**
     * Instead of opening in a browser, send it to the VidiCrowd app when it's installed
     */
    public static void launchVidiCrowd(Intent i, Context context, BaseFragment fragment) {
        // Delegates unchanged, so when no VidiCrowd activity handles the intent nothing is started
        // at all.
        startWithVidiCrowdPackage(i,context,fragment);
    }

    /**
     * With a fragment, the result is delivered to that fragment's onActivityResult; otherwise the
     * context is cast to Activity, so a non-Activity context throws ClassCastException. Both paths
     * use request code 59440, which result handlers must match.
     */
    public static void startActivityForResultOn(BaseFragment fragment,Intent i,Context context){
        if (fragment != null) {
            fragment.startActivityForResult(i, 59440);
        } else {
            ((Activity) context).startActivityForResult(i, 59440);
        }
    }

    public static void fetchTokenAndOpen(Context context, BaseFragment fragment, String destinationUrlTemplate, String matchId) {
        // Not cancelable, so the user cannot dismiss it; it is closed only in onBeforeCallback.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.show();

        // The request runs on the io scheduler. Results come back on the main thread because they
        // dismiss a dialog and start an activity. When a fragment is given, disposal is tied to its lifecycle.
        BaseObserver observer = new BaseObserver() {
            @Override
            public void onBeforeCallback() {
                progressDialog.dismiss();
            }

            @Override
            public Context getContextForObserver() {
                return context;
            }

            @Override
            public void onDone(Object o) {
                openVideoUrl((MatchVideoAnnotationToken) o);
            }

            public void openVideoUrl(MatchVideoAnnotationToken matchVideoAnnotationToken) {
                // The stored language from the GLOBAL preferences goes into the locale parameter
                // as is.
                String language = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getString("LANGUAGE", null);
                String destUrl = PROTOCOL_URL
                                + getEnvironment()
                                + HOST_URL
                                + "/" + destinationUrlTemplate
                                + "?token=" + matchVideoAnnotationToken.token
                                + "&union=" + Util.getDefaultUnionId()
                                + "&locale=" + language;
                launchVidiCrowd(new Intent(Intent.ACTION_VIEW,Uri.parse(destUrl)),context, fragment);
            }
        };
        Single<MatchVideoAnnotationToken> token = HttpApiCallerFactory.entity(context,true).create(MatchVideoAnnotationTokenService.class)
        .getMatchVideoAnnotationToken(matchId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
        if (fragment != null) {
            token.as(fragment.autoDisposeConverter()).subscribe(observer);
        } else {
            token.subscribe(observer);
        }
    }

    public static void startWithVidiCrowdPackage(Intent i, Context context, BaseFragment fragment){
        // Requires an Activity context because of the cast.
        PackageManager packageManager = ((Activity)context).getPackageManager();
        // Lists every activity able to handle the VIEW intent; the loop below keeps only matches
        // from the VidiCrowd package.
        final List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);

        List<Intent> list = new ArrayList<>();
        // The copy is pinned to the VidiCrowd package so no other handler, such as a browser, can
        // take it; the list only records that a match was found.
        final Intent viewIntent = new Intent(i);
        for (ResolveInfo resolveInfo : activities) {
            if (resolveInfo.activityInfo.packageName.equals("com.vidicrowd.sportlink")) {
                viewIntent.setPackage(resolveInfo.activityInfo.packageName);
                list.add(i);
            }
        }
        // With no match the method returns without starting anything or showing any message.
        if (list.size() > 0) {
            startActivityForResultOn(fragment,viewIntent,context);
        }
    }

    /**
     * Detects installation by asking for package info; a NameNotFoundException means the package
     * is absent.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getEnvironment(){
        // Empty in production, otherwise the "dev." prefix placed in front of HOST_URL.
        return Config.isProduction() ? "" : "dev.";
    }

    /**
     * Dialog button handler; the dialog and button arguments only match the listener signature and
     * are not read.
     */
    public static void openMoreInfo(Context context, DialogInterface dialogInterface, int i){
        Intent moreInfo = InternalWebViewActivity.newInstance(context,"https://info.example/video", null);
        context.startActivity(moreInfo);
    }

    public static void openPlayStore(Context context, DialogInterface dialogInterface, int i){
        // Opens the store listing by its web URL with a VIEW intent, which Android may route to
        // the store app or a browser.
        String packageName = "com.vidicrowd.sportlink";
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }

    /**
     * The dialog is cancelable, so back or an outside tap closes it without starting anything;
     * each button starts its own intent.
     */
    public static void showNotInstalledDialog(Context context) {
        new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog)
            .setTitle(R.string.vidicrowd_not_installed_title)
            .setMessage(R.string.vidicrowd_not_installed_text)
            .setNegativeButton(R.string.vidicrowd_not_installed_more_info,(dialogInterface,i) -> openMoreInfo(context,dialogInterface,i))
            .setPositiveButton(R.string.vidicrowd_not_installed_open_playstore,(dialogInterface,i) -> openPlayStore(context,dialogInterface,i))
            .setCancelable(true)
            .create()
            .show();
    }

    public static void recordIfInstalled(Context context,BaseFragment fragment, String url, String matchId){
        // Checks installation first, so neither the token request nor the progress dialog happens
        // when the app is missing.
        if (!isPackageInstalled("com.vidicrowd.sportlink", context.getPackageManager())) {
            // Offer the user more info or the Play Store
            showNotInstalledDialog(context);
        } else {
            fetchTokenAndOpen(context, fragment, url, matchId);
        }
    }

    public static void playVideo(BaseFragment fragment,String url,Intent i){
        // If the app is installed, the intent is pinned to the VidiCrowd package. If it is not,
        // the intent starts unpinned, so any handler such as a browser can open it.
        // requireActivity throws when the fragment is detached.
        if (isPackageInstalled("com.vidicrowd.sportlink",fragment.requireActivity().getPackageManager())) {
            startWithVidiCrowdPackage(i, fragment.getActivity(),fragment);
        }else{
            startActivityForResultOn(fragment,i,fragment.getActivity());
        }
    }

    // Static convenience methods to record, one with a fragment and the other with only a context.

    public static void recordVideo(Context context,String url,String matchId){
        // Without a fragment the result goes to the context as an Activity, and the token request
        // is not tied to any lifecycle.
        recordIfInstalled(context,null,url,matchId);
    }

    public static void recordVideo(BaseFragment fragment,String url,String matchId){
        // Passes the fragment so the result returns to it and the token request is disposed with
        // its lifecycle.
        recordIfInstalled(fragment.getActivity(),fragment,url,matchId);
    }
}
