/*
 * Acts as the team manager's share menu for a match, offering assembly time, facility, presence
 * and transport items. Its arguments carry the match, perspective, presence list, team manager
 * info and home flag. The facility and assembly-time rows first fetch the match facility, and an
 * observer returns it through showShareItemFromObserver. Presence and transport go straight on
 * without a facility. Each path ends in showShareItemIfAttached, which opens a
 * TeamManagerShareItemFragment dialog with this screen's arguments plus the chosen item.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.logic.MatchTeamManagerInfo;
import com.priverix.sportlinked.match.service.MatchFacilityService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class MatchDetailsTeamManagerShareFragment extends BaseToolbarFragment {

    public ProgramItemMatch matchItem;
    public UserChildPerspective userChildPerspective;
    public MatchPresenceList presenceList;
    public MatchTeamManagerInfo teamManagerInfo;
    public boolean isHome;

    public MatchDetailsTeamManagerShareFragment() { /*Required empty constructor*/ }

    @Override
    public final void setArguments(Bundle bundle, boolean isTitleVisible) {
        super.setArguments(bundle, isTitleVisible);
        this.matchItem = ArgsUtil.fromArgs(bundle, ProgramItemMatch.class);
        this.userChildPerspective = ArgsUtil.fromArgs(bundle, UserChildPerspective.class);
        this.presenceList = ArgsUtil.fromArgs(bundle, MatchPresenceList.class);
        this.teamManagerInfo = ArgsUtil.fromArgs(bundle, MatchTeamManagerInfo.class);
        this.isHome = bundle.getBoolean("isHome", true);
    }

    @Override
    public int getRootLayout() {
        return R.layout.team_manager_share_submenu_screen;
    }

    @Override
    public int getTitle() {
        return R.string.match_details_team_manager_share_share_message_allcaps;
    }

    @Override
     public void initUIAfterToolbar() {
         // Returns before touching views when the fragment is detached.
         if (getActivity() == null || getContext() == null) {
             return;
         }
         NavigationActivity navigationActivity = (NavigationActivity)requireActivity();
         // Created once here with true and shared by both facility rows.
         Retrofit retrofitInstance = HttpApiCallerFactory.entity(getContext(), true);

         ConstraintLayout makeItPublicLayout = findViewById(R.id.layoutMatchDay);
         ConstraintLayout setTimeButtonLayout = findViewById(R.id.layoutTime);
         ConstraintLayout presenceLayout = findViewById(R.id.layoutAttendance);
         ConstraintLayout transportLayout = findViewById(R.id.layoutTransport);
         TextView functionShareText = findViewById(R.id.function_Share);
         ImageView moreIcon = findViewById(R.id.imageViewMore_Share);

         // Back navigation is wired only when the activity has a drawer toggle. Its click goes
         // through the activity's back handling.
         if (navigationActivity.getActionBarDrawerToggle() != null) {
             navigationActivity.enableToolbarBackNavigation();
             navigationActivity.getActionBarDrawerToggle().setToolbarNavigationClickListener(v -> {
                 goBack(navigationActivity, v);
             });
         }

         View.OnClickListener assemblyTimeButtonListener = v -> loadFacilityForAssemblyTime(retrofitInstance, v);

         // The assembly-time row gets a click handler here only when a time exists. Otherwise it
         // shows the no-assembly-time text and hides the more icon.
         if (teamManagerInfo.assemblyTime != null){
             functionShareText.setText(R.string.match_details_teammanager_share_item_assemblytime_subtitle);
             setTimeButtonLayout.setOnClickListener(assemblyTimeButtonListener);
             moreIcon.setVisibility(View.VISIBLE);
         }
         else {
             functionShareText.setText(R.string.no_assembly_time);
             moreIcon.setVisibility(View.GONE);
         }

         makeItPublicLayout.setOnClickListener(v -> loadFacilityForFacility(retrofitInstance, v));

         presenceLayout.setOnClickListener(v -> shareItemPresence(v));

         transportLayout.setOnClickListener(v -> shareItemTransport(v));
     }

     @Override
     public boolean onBackPressed(Activity activity) {
         ((NavigationActivity)requireActivity()).closeFragment();
         return false;
     }

     /**
      * Both loaders send the same facility request for this match. Only the observer differs, and
      * it decides the item tag.
      */
     private void loadFacilityForAssemblyTime(Retrofit retrofit, View view) {
         retrofit.create(MatchFacilityService.class).getMatchFacility(this.matchItem.match.publicMatchId)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .as(MatchDetailsTeamManagerShareFragment.this.autoDisposeConverter())
                 .subscribe(new AssemblyTimeObserver(this));
     }

     private void loadFacilityForFacility(Retrofit retrofit, View view) {
         retrofit.create(MatchFacilityService.class).getMatchFacility(this.matchItem.match.publicMatchId)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .as(MatchDetailsTeamManagerShareFragment.this.autoDisposeConverter())
                 .subscribe(new FacilityObserver(this));
     }

     private void shareItemPresence(View view) {
         // No facility is needed, so null is passed and the dialog gets no facility argument.
         showShareItemIfAttached(null, TeamManagerShareItemFragment.TeamManagerShareItem.PRESENCE);
     }

     private void shareItemTransport(View view) {
         showShareItemIfAttached(null, TeamManagerShareItemFragment.TeamManagerShareItem.TRANSPORT);
     }

     private void showShareItemDialog(MatchFacility matchFacility, TeamManagerShareItemFragment.TeamManagerShareItem shareItem) {
         // Starts from a copy of this fragment's arguments, so the match, perspective and team
         // manager info carry over. The presence list and home flag are written again, and the
         // facility only when it is non-null, so PRESENCE and TRANSPORT dialogs get none.
         Bundle args = new Bundle(getArguments());

         args.putAll(ArgsUtil.asBundle(presenceList, MatchPresenceList.class));
         if (matchFacility != null) {
             args.putAll(ArgsUtil.asBundle(matchFacility, MatchFacility.class));
         }
         args.putSerializable("shareItem", shareItem);
         args.putBoolean("isHome", isHome);

         TeamManagerShareItemFragment shareItemFragment = new TeamManagerShareItemFragment();
         shareItemFragment.setArguments(args);
         // Shown as a dialog on the activity's fragment manager, not on this fragment's child
         // manager.
         shareItemFragment.show(requireActivity().getSupportFragmentManager(), shareItemFragment.getTag());
     }

    /**
     * The observers use this static entry point to reach the instance method.
     */
    public static void showShareItemFromObserver(
            MatchDetailsTeamManagerShareFragment fragment,
            MatchFacility matchFacility,
            TeamManagerShareItemFragment.TeamManagerShareItem shareItem) {
        fragment.showShareItemIfAttached(matchFacility, shareItem);
    }

    public final void showShareItemIfAttached(MatchFacility matchFacility,
                                         TeamManagerShareItemFragment.TeamManagerShareItem shareItem) {
        // Async responses can arrive after the fragment is detached, and then nothing is shown.
        // Otherwise the dialog is opened on the main thread.
        if (getActivity() == null || getContext() == null) {
            return;
        }
        requireActivity().runOnUiThread(() -> showShareItemDialog(matchFacility, shareItem));
    }

    public static void goBack(NavigationActivity navigationActivity, View v) {
        navigationActivity.onBackPressed();
    }
}
