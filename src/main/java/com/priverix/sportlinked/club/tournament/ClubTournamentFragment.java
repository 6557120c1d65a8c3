/*
 * Screen for one club tournament: a header with name, details and organizing club logo, over a
 * ViewPager2 of five tab fragments. setArguments reads the tournament, the user perspective and an
 * optional invitation, and creates the tabs. initUIAfterRefresh passes the same arguments to each
 * tab, sets up the pager, once registers a scroll callback and logs a screen view, then posts
 * setupTabs to add tab titles and select a requested tab. When an invitation exists for the user's
 * own perspective, a banner lets the user reject it or accept it, which starts the choose person
 * or choose name step.
 */
package com.priverix.sportlinked.club.tournament;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentInvitation;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFavoriteFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.BetaFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2Adapter;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class ClubTournamentFragment extends BaseFavoriteFragment implements HasSections {
    // ARGS
    public UserChildPerspective userPerspective;
    /**
     * Also serves as the favorite this screen toggles, through getFavoritable.
     */
    public ClubTournament clubTournament;
    public ClubTournamentInvitation invitation;

    // STATE
    public final List<Fragment> subFragments = new ArrayList<>();
    /**
     * Cleared after the first initUIAfterRefresh, so the page callback and screen-view log are not
     * repeated when the UI is built again.
     */
    public boolean needsTabSetup = true;

    /**
     * Rejecting only removes the banner; nothing is sent and the invitation field keeps its value.
     */
    public static void removeInvitationView(ViewGroup root, View source, View button) {
        root.removeView(source);
    }

    /**
     * With no children there is nobody to choose between, so the name step opens directly;
     * otherwise the person step comes first. Both get this fragment's arguments, which carry the
     * invitation and perspective.
     */
    private void onInvitationAccepted(ViewGroup root, View source, View button) {
        root.removeView(source);
        if (userPerspective.getUser().userChildren.getChildren().isEmpty()) {
            final Fragment fragment = new ClubTournamentChooseNameFragment();
            fragment.setArguments(getArguments());
            openFragment(fragment);
        } else {
            final Fragment fragment = new ClubTournamentChoosePersonFragment();
            fragment.setArguments(getArguments());
            openFragment(fragment);
        }
    }

    /**
     * A tab whose fragment is not a BaseTitleFragment gets an empty title.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        String title = "";
        if (subFragments.get(position) instanceof BaseTitleFragment) {
            title = getString(((BaseTitleFragment) subFragments.get(position)).getTitle());
        }
        tab.setText(title);
    }

    private void setupTabs() {
        new TabLayoutMediator(((TabLayout) findViewById(R.id.indicator)), ((ViewPager2) findViewById(R.id.pager)), this::configureTab).attach();
        // The "tab" argument must match Class.toString(), for example "class
        // com.priverix.sportlinked.club.tournament.ClubTournamentProgramFragment", not just the
        // simple name.
        final String refToTabName = getArguments().getString("tab");
        // Without a "tab" argument the pager stays on its current page; only the first matching
        // class is selected.
        if (refToTabName != null) {
            for (int i = 0; i < subFragments.size(); i++) {
                if (subFragments.get(i) != null && subFragments.get(i).getClass().toString().equals(refToTabName)) {
                    ((ViewPager2) findViewById(R.id.pager)).setCurrentItem(i);
                    break;
                }
            }
        }
        // Beta tabs get the tab_beta custom view and then have their title set again; the cast
        // assumes each BetaFragment is also a BaseTitleFragment.
        for (int i = 0; i < subFragments.size(); i++) {
            if (subFragments.get(i) instanceof BetaFragment) {
                ((TabLayout) findViewById(R.id.indicator)).getTabAt(i).setCustomView(R.layout.tab_beta);
                ((TabLayout) findViewById(R.id.indicator)).getTabAt(i).setText(((BaseTitleFragment) subFragments.get(i)).getTitle());
            }
        }
    }

    @Override
    public Favoritable getFavoritable() {
        return clubTournament;
    }

    @Override
    public List<Fragment> getSubFragments() {
        // Returns a copy, so callers cannot add or remove tabs.
        return new ArrayList<>(subFragments);
    }

    @Override
    public void initUIAfterRefresh() {
        // INVISIBLE hides the favorite control under that app config while keeping its space in
        // the layout.
        findViewById(R.id.favorite_container).setVisibility(Config.isVoetbalnlApp() ? View.INVISIBLE : View.VISIBLE);

        ((TextView) findViewById(R.id.title)).setText(clubTournament.name);
        ((TextView) findViewById(R.id.details)).setText(clubTournament.getDetailsString());

        ((TabLayout) findViewById(R.id.indicator)).setTabMode(TabLayout.MODE_SCROLLABLE);

        findViewById(R.id.details).setVisibility(View.VISIBLE);

        final ImageViewHolder clubImage = new ImageViewHolder(findViewById(R.id.image));
        clubImage.fillWith(new ClubLogoViewModel(clubTournament.organizingClub, false));

        // The banner needs both an invitation in the arguments and a perspective that is the
        // user's own.
        if (invitation != null && userPerspective.isUser()) {
            final ViewGroup root = (ViewGroup) findViewById(R.id.content);
            final View invitationView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_clubtournament_invitation, root, false);
            // Uses the team version of the message when the invitation names a team.
            final String text = invitation.teamName != null ?
                    getString(R.string.club_tournament_activate_message_team, invitation.functionDescription, invitation.teamName) :
                    getString(R.string.club_tournament_activate_message, invitation.functionDescription);
            ((TextView) invitationView.findViewById(R.id.text)).setText(text);
            invitationView.findViewById(R.id.reject).setOnClickListener(source -> removeInvitationView(root, invitationView, source));
            invitationView.findViewById(R.id.accept).setOnClickListener(source -> onInvitationAccepted(root, invitationView, source));
            root.addView(invitationView);
        }

        // Every tab gets the full argument bundle and so reads the tournament itself; the
        // offscreen limit below equals the tab count, so all tabs stay created.
        for (Fragment subFragment : subFragments) {
            subFragment.setArguments(getArguments());
        }

        ((ViewPager2) findViewById(R.id.pager)).setSaveEnabled(false);
        ((ViewPager2) findViewById(R.id.pager)).setAdapter(new BaseViewPager2Adapter(this, subFragments));
        ((ViewPager2) findViewById(R.id.pager)).setOffscreenPageLimit(subFragments.size());

        if (needsTabSetup) {
            ((ViewPager2) findViewById(R.id.pager)).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // The swipe container is disabled while a page is being dragged or is
                    // settling, and enabled again once idle, so horizontal swipes are not taken as
                    // its own gesture.
                    findViewById(R.id.swipeContainer).setEnabled(state == ViewPager2.SCROLL_STATE_IDLE);
                }
            });

            // The first tab's title is logged as the opening section, or null when there are no
            // tabs; the cast assumes that tab is a BaseTitleFragment.
            final String screenName = subFragments.size() != 0 ? getString(((BaseTitleFragment)subFragments.get(0)).getTitle()) : null;
            AnalyticsLogger.logScreenView(getClass().getSimpleName(), getString(getTitle()), screenName);

            needsTabSetup = false;
        }

        // Posted to the indicator's queue so tab wiring runs after this method returns; it is
        // posted on every call, and each run attaches a new mediator.
        findViewById(R.id.indicator).post(this::setupTabs);
    }

    @Override
    public void refreshImpl(boolean isForced, Activity sourceActivity) {
        doneRefreshing();
    }

    @Override
    public void setArguments(Bundle arguments, boolean forced) {
        // Tab order is fixed here, with index 0 news through index 4 teams; the screen-view log
        // takes its section title from index 0.
        super.setArguments(arguments, forced);
        this.clubTournament = ArgsUtil.fromArgs(arguments, ClubTournament.class);
        this.userPerspective = ArgsUtil.fromArgs(arguments, UserChildPerspective.class);
        this.invitation = ArgsUtil.fromArgs(arguments, ClubTournamentInvitation.class);

        subFragments.add(new ClubTournamentNewsFragment());
        subFragments.add(new ClubTournamentProgramFragment());
        subFragments.add(new ClubTournamentResultsFragment());
        subFragments.add(new ClubTournamentStandingsFragment());
        subFragments.add(new ClubTournamentTeamsFragment());
    }

    @Override
    public int getTitle() {
        return R.string.club_tournament;
    }
}
