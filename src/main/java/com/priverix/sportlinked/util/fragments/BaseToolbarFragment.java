/*
 * Gives fragments a toolbar-driven title, options menu, share action and action mode, placed in
 * the toolbar of the pane they occupy. initUI sets the title, builds the menu into the toolbar,
 * and only then runs the subclass's initUIAfterToolbar. startActionMode turns a separate action
 * toolbar into an ActionMode, and back presses close that mode first. Toolbar lookups choose the
 * second-pane toolbars when this fragment is the visible fragment in content_frame_2.
 */
package com.priverix.sportlinked.util.fragments;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.matchform.MatchFormStyleFragment;
import com.priverix.sportlinked.util.BackPressBeforeCloseHandler;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.Shareable;
import com.priverix.sportlinked.util.Util;

@SuppressWarnings("deprecation")
public abstract class BaseToolbarFragment extends BaseTitleFragment implements
        BackPressBeforeCloseHandler {

    /**
     * Fakes an ActionMode on a plain toolbar instead of the system action bar. The callback sees
     * the toolbar's menu, and the actionMode field stays set until finish runs.
     */
    public void startActionMode(final ActionMode.Callback callback) {
        final Toolbar toolbar = getActionModeToolbar();
        toolbar.getMenu().clear();
        actionMode = new ActionMode() {

            @Override
            public Menu getMenu() {
                return toolbar.getMenu();
            }

            @Override
            public void finish() {
                // Runs the callback's destroy first, then hides the toolbar and clears actionMode.
                // onBackPressed uses that field to know whether a mode is open.
                callback.onDestroyActionMode(this);
                toolbar.setVisibility(View.GONE);
                actionMode = null;
            }

            @Override
            public MenuInflater getMenuInflater() {
                return getActivity().getMenuInflater();
            }

            @Override
            public CharSequence getSubtitle() {
                return toolbar.getSubtitle();
            }

            @Override
            public CharSequence getTitle() {
                return toolbar.getTitle();
            }

            @Override
            public void invalidate() {
                callback.onPrepareActionMode(this, toolbar.getMenu());
            }

            @Override
            public void setCustomView(View paramView) {
                throw new RuntimeException("not implemented");
            }

            @Override
            public void setSubtitle(CharSequence paramCharSequence) {
                toolbar.setSubtitle(paramCharSequence);

            }

            @Override
            public void setTitle(CharSequence paramCharSequence) {
                toolbar.setTitle(paramCharSequence);
            }

            @Override
            public void setSubtitle(int paramInt) {
                toolbar.setSubtitle(paramInt);
            }

            @Override
            public void setTitle(int paramInt) {
                toolbar.setTitle(paramInt);
            }

            @Override
            public View getCustomView() {
                return null;
            }
        };
        // The navigation icon ends the mode, and menu clicks go to the callback with the current
        // mode.
        toolbar.setNavigationOnClickListener(this::finishActionMode);
        toolbar.setOnMenuItemClickListener((m) -> dispatchActionItemClick(callback, m));
        // The callback fills the menu before the toolbar becomes visible, and the menu was cleared
        // above so items from an earlier mode do not remain.
        callback.onCreateActionMode(actionMode, toolbar.getMenu());
        toolbar.setVisibility(View.VISIBLE);
    }

    private void finishActionMode(View v) {
        actionMode.finish();
    }

    private boolean dispatchActionItemClick(ActionMode.Callback callback, MenuItem m) {
        return callback.onActionItemClicked(actionMode, m);
    }

    public Toolbar getActionModeToolbar() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The second-pane toolbar is chosen only when this fragment sits in content_frame_2 and is
        // visible there. Every other case uses the main action toolbar.
        boolean isRight = fm.findFragmentById(R.id.content_frame_2) == this && fm.findFragmentById(R.id.content_frame_2).isVisible();
        if (isRight) {
            return (Toolbar) getActivity().findViewById(R.id.action_toolbar_2);
        } else {
            return (Toolbar) getActivity().findViewById(R.id.action_toolbar);
        }
    }

    public Toolbar getToolbar() {
        // Returns null when the fragment is detached. Callers check this before touching the
        // toolbar.
        if (getActivity() == null) {
            return null;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        boolean isRight = fm.findFragmentById(R.id.content_frame_2) == this && fm.findFragmentById(R.id.content_frame_2).isVisible();
        if (isRight) {
            return (Toolbar) getActivity().findViewById(R.id.toolbar_2);
        } else {
            return (Toolbar) getActivity().findViewById(R.id.toolbar);
        }
    }

    public abstract void initUIAfterToolbar();

    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater) {

    }

    @Override
    public final void initUI() {
        setTitle();
        initUIAfterToolbar();
    }

    public final void invalidateOptionsMenu() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            onCreateOptionsMenu(toolbar.getMenu(), getActivity().getMenuInflater());
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.priverix.sportlinked.util.BackPressBeforeCloseHandler#onBackPressed(android.app.Activity)
     */
    @Override
    public boolean onBackPressed(Activity activity) {
        // Returns false when it closed an open action mode, and true when there was none.
        if (actionMode != null) {
            actionMode.finish();
            return false;
        }
        return true;
    }

    @Override
    public final synchronized void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The items are added when the fragment is attached, or when it is visible and not being
        // removed.
        if ((isVisible() && !isRemoving()) || isAdded()) {
            onCreateOptionsMenuImpl(menu, inflater);
            // The share item gets id 1 and order 9998, so it sorts after items added by the
            // subclass. The cast in shareContent holds because the item is only added for
            // Shareable fragments.
            if (this instanceof Shareable && (Config.isVoetbalnlApp() || Config.isNHV())) {
                MenuItem item = menu.add(Menu.NONE, 1, 9998, R.string.share);
                MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.share_navigationbar_item);
                item.setOnMenuItemClickListener(this::shareContent);
            }
        }
    }

    private boolean shareContent(MenuItem m) {
        Shareable shareable = (Shareable) this;

        ShareUtil.share(getActivity(), shareable.getShareView(), getActivity().getString(getTitle()), ShareUtil.AnalyticsKey.MATCH_DETAILS);
        return true;
    }

    private boolean handleMenuItem(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Rebuilds the toolbar menu after the view is gone, through onCreateOptionsMenu and its
        // attachment check.
        invalidateOptionsMenu();
    }

    public final void setTitle() {
        // Any failure while setting the background is ignored, so the title is still applied.
        try {
            Util.setBackgroundForUnion(getActivity());
        } catch (Throwable e) {
        }
        if (getToolbar() == null) {
            return;
        }
        getToolbar().setVisibility(View.VISIBLE);

        // A dynamic title takes precedence over the title resource
        if (getDynamicTitle() != null) {
            // The dynamic title fills the place_holder string. When there is no dynamic title and
            // getTitle is 0 or less, the title is left unchanged.
            Util.setToolbarTitle(getActivity(), getToolbar(), R.string.place_holder, this instanceof MatchFormStyleFragment, getDynamicTitle());
        } else if (getTitle() > 0) {
            Util.setToolbarTitle(getActivity(), getToolbar(), getTitle(), this instanceof MatchFormStyleFragment);
        }

        // Cleared before rebuilding, so calling setTitle again does not duplicate menu items.
        getToolbar().getMenu().clear();
        onCreateOptionsMenu(getToolbar().getMenu(), getActivity().getMenuInflater());
        getToolbar().setOnMenuItemClickListener(this::handleMenuItem);
    }

}
