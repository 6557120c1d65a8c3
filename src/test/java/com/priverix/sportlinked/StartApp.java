/*
 * Drives a launcher start of the app screen by screen. Phone.next moves to each following
 * activity, and save captures each screen as it is reached. Control runs from the launch intent
 * through the splash, the log-in form, an optional terms dialog and any guest screens until the
 * navigation activity appears; the drawer is then opened and closed on home. The screens counter
 * is shared by every save call, so the saved files sort in the order the screens were reached.
 */
package com.priverix.sportlinked;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.priverix.sportlinked.home.HomeFragment;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.setup.GuestActivity;
import com.priverix.sportlinked.setup.SplashScreen;
import com.priverix.sportlinked.stubs.StubBackendRule;
import com.priverix.sportlinked.testing.Phone;
import com.priverix.sportlinked.testing.ScreenHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start: the app runs as a phone would, on the stub backend, from its launcher through the
 * splash, the log-in with the account given by -Dstart.email and -Dstart.password (default: the
 * stub data's demo member; one that has still to accept the terms accepts them, a guest goes on
 * past the guest screen) to the navigation screen with home. Each screen it reaches is saved as a
 * PNG under target/screens/ and its class printed.
 * <pre>mvn -B -q test -Dtest=StartApp -Dstart.email=demo@sportlinked.example -Dstart.password=waterpolo1</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule
    public final StubBackendRule backend = new StubBackendRule();
    /**
     * Running count of saved images. It prefixes each file name so the PNGs keep the order of the
     * run.
     */
    private int screens;

    @Test
    public void start() throws IOException {
        // A MAIN intent in the LAUNCHER category aimed at SplashScreen, the way a home screen
        // starts the app.
        Activity screen = Phone.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashScreen.class.getName()));
        save(screen, "");
        // Moves the main looper two seconds ahead, so delayed work on the splash can run and start
        // the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen = Phone.next(screen);
        save(screen, "");
        // The login button on that screen leads to the form that takes the email and password.
        screen.findViewById(R.id.login).performClick();
        ScreenHost.idle();
        screen = Phone.next(screen);
        ((TextView) screen.findViewById(R.id.email)).setText(System.getProperty("start.email", "demo@sportlinked.example"));
        ((TextView) screen.findViewById(R.id.password)).setText(System.getProperty("start.password", "waterpolo1"));
        save(screen, "");
        // Submits the credentials. The reply may raise the terms dialog that is checked next.
        screen.findViewById(R.id.button).performClick();
        ScreenHost.idle();
        // Only a showing AlertDialog counts as the terms request; if there is none or another kind
        // of dialog, this step is skipped.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            // An account that has not accepted this app's terms yet accepts them.
            save(screen, " asking to accept the terms");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The positive button accepts the terms, and idling lets the log-in go on.
            ScreenHost.idle();
        }
        // Screens are followed one after another until navigation is reached. A guest screen is
        // passed with its next button, and every screen met is saved.
        while (!(screen instanceof NavigationActivity)) {
            screen = Phone.next(screen);
            save(screen, "");
            if (screen instanceof GuestActivity) {
                screen.findViewById(R.id.next).performClick();
                ScreenHost.idle();
            }
        }
        Phone.shown((NavigationActivity) screen, HomeFragment.class);
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so the next image shows it fully open
        // without waiting.
        drawer.openDrawer(GravityCompat.START, false);
        ScreenHost.idle();
        save(screen, " with its drawer");
        drawer.closeDrawer(GravityCompat.START, false);
        ScreenHost.idle();
        // The drawer is closed again without animation before home is captured on its own.
        save(screen, " with " + HomeFragment.class.getName());
        // The home fragment must be registered under the tag home and be visible once the drawer
        // is closed.
        assertTrue(((NavigationActivity) screen).getSupportFragmentManager().findFragmentByTag("home").isVisible());
    }

    /**
     * shows is appended to the printed class name to tell which state is captured. An empty string
     * prints the class alone.
     */
    private void save(Activity screen, String shows) throws IOException {
        System.out.println("screen: " + screen.getClass().getName() + shows);
        View root = screen.getWindow().getDecorView();
        // Renders the window's decor view at its laid-out size into an ARGB bitmap. The class's
        // native graphics mode makes this draw real pixels.
        Bitmap image = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(image));
        // The counter goes up before the name is built, so the first capture of the splash is
        // saved as 1-SplashScreen.png.
        File file = new File("target/screens", ++screens + "-" + screen.getClass().getSimpleName() + ".png");
        // Creates target/screens on the first save. Later calls find it already there.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 makes no difference to the file.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
