/*
 * Gives every screen one lifecycle: onCreateView inflates getRootLayout() into root, onViewCreated
 * calls initUI, and onDestroyView clears root again, so findViewById works only between those two.
 * setArguments is split so a subclass learns whether its arguments arrive for the first time or
 * replace earlier ones. The navigation helpers either add a screen over the current one in the
 * activity's frames, pop one up over the whole content, or swap this screen for another in its own
 * container.
 */
package com.priverix.sportlinked.util.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.priverix.sportlinked.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.logging.Logger;

/**
 * Base of the app's screens: the view is getRootLayout(), set up by initUI() once it is created.
 * Further screens open on top of this one in the activity's content frame.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Named after the concrete subclass, so log entries show which screen wrote them.
     */
    public final Logger LOGGER = Logger.getLogger(getClass().getName());

    /**
     * The action mode the screen has open, or null.
     */
    public ActionMode actionMode;

    /**
     * Set in onCreateView and cleared in onDestroyView; getRoot() exposes it for null checks in
     * late callbacks.
     */
    private View root;

    @LayoutRes
    public abstract int getRootLayout();

    /**
     * Runs from onViewCreated after root is set, so views can be looked up here.
     */
    public abstract void initUI();

    /**
     * A title that takes the place of the title resource, or null.
     */
    public String getDynamicTitle() {
        return null;
    }

    public String getAnalyticsScreenName() {
        return getClass().getSimpleName();
    }

    /**
     * The view of the screen; null before it is created and after it is destroyed.
     */
    public View getRoot() {
        return root;
    }

    public <T extends View> T findViewById(@IdRes int id) {
        // Looks only inside this screen's view; while root is null it throws NullPointerException.
        return root.findViewById(id);
    }

    public <T> AutoDisposeConverter<T> autoDisposeConverter() {
        // AutoDispose with the lifecycle provider disposes a subscription at the event matching
        // the one it started in, e.g. on onDestroyView's lifecycle stop point for work started
        // after the view, so results never reach a torn-down screen.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // Read before super replaces them: no arguments yet means the first call, as from a
        // newInstance factory; any later call passes false.
        boolean firstCreation = getArguments() == null;
        super.setArguments(args);
        setArguments(args, firstCreation);
    }

    /**
     * Where a screen reads its arguments; firstCreation is false when they replace earlier ones.
     */
    public void setArguments(Bundle args, boolean firstCreation) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        root = inflater.inflate(getRootLayout(), container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the old view is not held and getRoot() shows that the view is gone.
        root = null;
    }

    public void clearActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Opens the screen on top of this one; back returns here. On a large screen held in landscape
     * a DetailFragment opens in the second column.
     */
    public void openFragment(Fragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View secondColumn = activity.findViewById(R.id.content_frame_2);
        // E.g. a DetailFragment with the second frame present and visible goes there; any other
        // screen, or any screen when that frame is missing or hidden, goes to content_frame.
        boolean inSecondColumn = fragment instanceof DetailFragment && secondColumn != null && secondColumn.getVisibility() == View.VISIBLE;
        int frame = inSecondColumn ? R.id.content_frame_2 : R.id.content_frame;
        // The simple class name serves as both the fragment tag and the back stack entry name.
        String name = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_down, R.anim.slide_in_up, R.anim.slide_out_down);
        // The screen below keeps its view (its tab, pager and buttons) and only pauses, so back
        // shows it as it was and resumes it.
        Fragment below = activity.getSupportFragmentManager().findFragmentById(frame);
        if (below != null) {
            dismissDialogs(below);
            transaction.hide(below).setMaxLifecycle(below, Lifecycle.State.STARTED);
        }
        // commitAllowingStateLoss also works after the activity has saved its state, at the cost
        // of this transaction not being part of that saved state.
        transaction.add(frame, fragment, name)
                .addToBackStack(name)
                .commitAllowingStateLoss();
    }

    /**
     * Closes the dialogs that the screen and the screens in it show, so that a screen opened over
     * it shows alone.
     */
    private static void dismissDialogs(Fragment screen) {
        // Recurses into every child that is not a dialog, so dialogs of nested screens such as
        // pager tabs close too; a dialog's own children are not visited.
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof DialogFragment) {
                ((DialogFragment) child).dismissAllowingStateLoss();
            } else {
                dismissDialogs(child);
            }
        }
    }

    /**
     * Shows the screen over the whole activity, sliding up; back closes it.
     */
    public void popupFragment(Fragment fragment) {
        String name = fragment.getClass().getSimpleName();
        // android.R.id.content is the activity's whole content view, so the screen covers both
        // frames.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down, R.anim.slide_in_up, R.anim.slide_out_down)
                .add(android.R.id.content, fragment, name)
                .addToBackStack(name)
                .commitAllowingStateLoss();
    }

    /**
     * Puts the screen in this one's place, at once and without a new back stack entry.
     */
    public void replaceFragmentWithoutAnimation(Fragment fragment) {
        // getId() is this fragment's container id in its parent's manager, so the new screen takes
        // exactly this frame; with no back stack entry, back does not return to this screen.
        getParentFragmentManager().beginTransaction()
                .replace(getId(), fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }
}
