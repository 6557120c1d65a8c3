package com.priverix.sportlinked.util.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class ListFragment extends BaseTitleFragment {
        public int initCount;

        @Override
        public int getRootLayout() {
            return R.layout.fragment_list;
        }

        @Override
        public int getTitle() {
            return R.string.empty;
        }

        @Override
        public void initUI() {
            assertNotNull(findViewById(R.id.list));
            initCount++;
        }
    }

    public static class DetailListFragment extends ListFragment implements DetailFragment {
    }

    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    private final FragmentManager fm = activity.getSupportFragmentManager();

    private FrameLayout addFrame(LinearLayout columns, int id) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(id);
        columns.addView(frame);
        return frame;
    }

    @Test
    public void openFragment_stacksTheScreenInTheContentFrame_backReturnsToTheOpener_andADetailGoesToAVisibleSecondColumn() {
        LinearLayout columns = new LinearLayout(activity);
        addFrame(columns, R.id.content_frame);
        FrameLayout secondColumn = addFrame(columns, R.id.content_frame_2);
        secondColumn.setVisibility(android.view.View.GONE);
        activity.setContentView(columns);
        ListFragment home = new ListFragment();
        fm.beginTransaction().add(R.id.content_frame, home).commitNow();
        assertEquals(1, home.initCount);

        ListFragment list = new ListFragment();
        DetailListFragment detail = new DetailListFragment();
        home.openFragment(list);
        shadowOf(Looper.getMainLooper()).idle();
        list.openFragment(detail);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(detail, fm.findFragmentById(R.id.content_frame));
        assertEquals(2, fm.getBackStackEntryCount());
        assertNull(home.getRoot());

        fm.popBackStackImmediate();
        fm.popBackStackImmediate();
        assertSame(home, fm.findFragmentById(R.id.content_frame));
        assertEquals(2, home.initCount);

        secondColumn.setVisibility(android.view.View.VISIBLE);
        home.openFragment(list);
        shadowOf(Looper.getMainLooper()).idle();
        list.openFragment(new DetailListFragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(list, fm.findFragmentById(R.id.content_frame));
        assertNotNull(fm.findFragmentById(R.id.content_frame_2));
    }
}
