/*
 * Lets screen tests follow the app from one activity to the next and wait for screens that arrive
 * late. launch builds an activity from an explicit intent and runs its lifecycle. next takes the
 * intent that an activity last started and launches it. shown polls the content frame while
 * stepping the main looper one task at a time.
 */
package com.priverix.sportlinked.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.priverix.sportlinked.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app's activities as a phone does: each is started for the intent that the app itself
 * started, and the main looper runs until idle. NavigationActivity opens screens from a background
 * thread, so {@link #shown} waits for them.
 */
public final class Phone {
    /**
     * Never instantiated; every member is static.
     */
    private Phone() {
    }

    public static Activity launch(Intent intent) {
        try {
            // The intent must name its component class: an implicit intent has no component, so
            // getComponent gives null and this line throws. asSubclass throws if the named class
            // is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, so its views exist on
            // return; the idle then settles its posted work.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ScreenHost.idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A missing class fails the test, so callers need not handle a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The screen that the activity started last, started. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The failure message names the activity that started nothing.
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        return launch(intent);
    }

    /**
     * The screen of that class in the content frame, once it is there (at most 5 s). The main
     * looper runs task by task, so a screen that keeps refreshing itself does not hold the test.
     */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop allows 5000 rounds, each either running one task or sleeping 1 ms, so the wait
        // ends after 5000 steps whichever way the time went.
        for (int i = 0; i < 5000; i++) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // The fragment must also be resumed, not just present, so its views are created when
            // it is returned.
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                try {
                    // With nothing to run, a short sleep gives the background thread time to post
                    // the opening.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }
}
