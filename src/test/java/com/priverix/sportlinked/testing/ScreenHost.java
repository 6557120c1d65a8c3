/*
 * Hosts single screens for Robolectric tests and holds the helpers that the screen tests share. It
 * opens a screen in a bare BaseActivity or in NavigationActivity, returns the current fragment and
 * collects shown texts from views and lists. It also runs the main looper and logs in through the
 * token service. Most helpers end by running the main looper, so callers see the settled UI.
 */
package com.priverix.sportlinked.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.setup.TokenService;
import com.priverix.sportlinked.util.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Test host for one screen: a BaseActivity with the toolbar and the content frames that
 * BaseFragment.openFragment uses, the screen added to the first frame, the main looper run until
 * idle; or NavigationActivity, which opens the screen itself as the app does.
 */
public final class ScreenHost {
    private ScreenHost() {
    }

    public static BaseActivity open(Fragment screen) {
        return open(BaseActivity.class, screen);
    }

    /** The same in an activity of the class, for a screen that needs its host to be of that class. */
    public static <A extends BaseActivity> A open(Class<A> host, Fragment screen) {
        // setup takes the activity up to resumed before the screen is added.
        A activity = Robolectric.buildActivity(host).setup().get();
        if (activity instanceof NavigationActivity) {
            // The delay is a static field, so setting it to zero holds for every later test in the
            // same process.
            NavigationActivity.BETWEEN_FRAGMENT_OPEN_DELAY = 0;
            ((NavigationActivity) activity).openFragment(screen);
            // NavigationActivity opens the screen from a background thread, so the content frame
            // is polled until it holds a resumed fragment of the screen's class.
            Phone.shown(activity, screen.getClass());
            idle();
            return activity;
        }
        LinearLayout columns = new LinearLayout(activity);
        columns.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(activity);
        toolbar.setId(R.id.toolbar);
        columns.addView(toolbar);
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.content_frame);
        // The toolbar keeps its natural height, while height 0 with weight 1 gives the first frame
        // all the remaining height.
        columns.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        FrameLayout secondColumn = new FrameLayout(activity);
        secondColumn.setId(R.id.content_frame_2);
        // The second frame exists for code that looks it up, but it stays hidden.
        secondColumn.setVisibility(View.GONE);
        columns.addView(secondColumn);
        activity.setContentView(columns);
        // commitNow adds the screen synchronously, so its views exist before the looper runs.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, screen).commitNow();
        idle();
        return activity;
    }

    /** The fragment now shown in the first content frame (after openFragment). */
    public static Fragment current(BaseActivity activity) {
        // Running the looper first lets pending fragment transactions, such as one from
        // openFragment, take effect before the frame is read.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Every text that the view shows, in view order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only a visible TextView adds its text, and EditText or Button count because they are
        // TextViews. The visibility check covers text views only, so texts inside a hidden
        // ViewGroup are still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of the views with the id in the list's shown rows, rows without it left out. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached rows are children, so rows scrolled out of view are missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The list laid out whole: the text of the view with the id in each row, null where it has none. */
    public static List<String> rows(RecyclerView list, int textId) {
        // Measuring with 0 as both specs leaves the size unspecified; the 1000 by 10000 layout
        // then gives the list room to bind holders for many rows at once.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A row without a bound holder and a row without the view both give null, so the
            // result has exactly one entry per adapter item.
            TextView text = holder == null ? null : holder.itemView.findViewById(textId);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    public static void idle() {
        // idle runs only the tasks due at the current clock time; delayed tasks need the clock
        // advanced, as idleFor does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the stub data's demo member in, as the log-in screen does. */
    public static void logIn() {
        // Uses the fixed credentials of the stub data's demo account.
        logIn("demo@sportlinked.example", "waterpolo1");
    }

    /** Logs the stub data's account in, as the log-in screen does. */
    public static void logIn(String email, String password) {
        Context context = RuntimeEnvironment.getApplication();
        // Sends a password grant with the app's client id and secret. blockingGet waits for the
        // token and throws if the login fails, and TokenUtil.update stores the token for later
        // calls.
        TokenUtil.update(context, HttpApiCallerFactory.oauth(context).create(TokenService.class)
                .login("password", email, password, TokenUtil.getClientId(), TokenUtil.getClientSecret())
                .blockingGet());
    }
}
