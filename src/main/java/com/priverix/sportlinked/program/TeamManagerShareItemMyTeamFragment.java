/*
 * Shows a bottom sheet that previews one piece of match information for a team manager to share,
 * using presence and transport totals that arrive already counted. onCreate copies the match,
 * child perspective, both count objects, facility, home flag and share item from the arguments
 * into public fields. onViewCreated draws a non-clickable match card, then switches on the share
 * item to fill the info label or the three status counters and to pick the title, analytics key
 * and details tab. The share button sends the title plus a deep link through ShareUtil.share, and
 * the sheet is forced to open expanded when shown.
 */
package com.priverix.sportlinked.program;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.presence.helper.MatchPresenceFlowMyTeam;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.viewholder.ProgramItemMatchViewHolder;
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.SponsorFeatureToggle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.Arrays;

import unnamed.AddressLineFilter;

public class TeamManagerShareItemMyTeamFragment extends BottomSheetDialogFragment {

    /**
     * Chooses the content block, analytics key and details tab; ASSEMBLY_TIME is served by the
     * switch's default branch, not by a case of its own.
     */
    public enum TeamManagerShareItem {
        ASSEMBLY_TIME,
        FACILITY,
        PRESENCE,
        TRANSPORT
    }

    /**
     * Filled only in onCreate from the arguments and read in onViewCreated; programItemMatch and
     * shareItem are used unconditionally, so both must be provided.
     */
    public ProgramItemMatch programItemMatch;
    public UserChildPerspective childPerspective;
    /**
     * Ready-made presence totals, read only when shareItem is PRESENCE.
     */
    public MatchPresenceFlowMyTeam.MyTeamPresenceCount presenceCount;
    public MatchFacility facility;
    /**
     * Ready-made transport totals, read only when shareItem is TRANSPORT.
     */
    public MatchPresenceFlowMyTeam.MyTeamTransportCount transportCount;
    /**
     * Defaults to true when "isHome" is absent; it decides between assembly time (true) and
     * departure time (false).
     */
    public boolean home;
    public TeamManagerShareItem shareItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before DialogFragment creates its dialog, which is why it happens
        // in onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);

        Bundle bundle = requireArguments();
        programItemMatch = ArgsUtil.fromArgs(bundle, ProgramItemMatch.class);
        childPerspective = ArgsUtil.fromArgs(bundle, UserChildPerspective.class);
        // Each value is fetched by handing its class to ArgsUtil.fromArgs; a count object that is
        // not needed for the chosen item may be absent without harm.
        presenceCount = ArgsUtil.fromArgs(bundle, MatchPresenceFlowMyTeam.MyTeamPresenceCount.class);
        transportCount = ArgsUtil.fromArgs(bundle, MatchPresenceFlowMyTeam.MyTeamTransportCount.class);
        facility = ArgsUtil.fromArgs(bundle, MatchFacility.class);
        home = bundle.getBoolean("isHome", true);
        // A missing "shareItem" gives null here, which makes the switch in onViewCreated throw
        // NullPointerException.
        shareItem = (TeamManagerShareItem) bundle.getSerializable("shareItem");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registering the listener before the dialog is shown lets expandBottomSheet run on first
        // display; requireNonNull fails if no dialog exists.
        Objects.requireNonNull(getDialog()).setOnShowListener(dialog -> expandBottomSheet(dialog));

        return inflater.inflate(R.layout.fragment_team_manager_share_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppCompatTextView cardTitle = view.findViewById(R.id.cardTitle);
        AppCompatTextView matchCardTitle = view.findViewById(R.id.matchCardTitle);
        TextView label = view.findViewById(R.id.infoLabelTextView);
        TextView totalStatus1 = view.findViewById(R.id.totalStatus1);
        TextView totalStatus2 = view.findViewById(R.id.totalStatus2);
        TextView totalStatus3 = view.findViewById(R.id.totalStatus3);
        TextView labelStatus1 = view.findViewById(R.id.labelStatus1);
        TextView labelStatus2 = view.findViewById(R.id.labelStatus2);
        TextView labelStatus3 = view.findViewById(R.id.labelStatus3);
        ImageView imageViewStatus1 = view.findViewById(R.id.imageViewStatus1);
        ImageView imageViewStatus2 = view.findViewById(R.id.imageViewStatus2);
        ImageView imageViewStatus3 = view.findViewById(R.id.imageViewStatus3);
        ImageView sponsorImage = view.findViewById(R.id.image_sponsor);

        // Both buttons contain children with the ids buttonImageView and buttonTextView, so each
        // lookup is scoped to its own button.
        View buttonCancel = view.findViewById(R.id.buttonCancel);
        ImageView buttonCancelImage = buttonCancel.findViewById(R.id.buttonImageView);
        buttonCancelImage.setImageResource(R.drawable.cross_small);
        TextView buttonCancelText = buttonCancel.findViewById(R.id.buttonTextView);
        buttonCancelText.setText(R.string.close);

        View buttonShare = view.findViewById(R.id.buttonShare);
        ImageView buttonShareimage = buttonShare.findViewById(R.id.buttonImageView);
        buttonShareimage.setImageResource(R.drawable.share_button_navigationbar_item);
        TextView buttonShareText = buttonShare.findViewById(R.id.buttonTextView);
        buttonShareText.setText(R.string.match_details_team_manager_share_button_text);

        View status = view.findViewById(R.id.includeShareStatus);

        // The card view is inflated against next_match, filled from the program item, and has its
        // function_container hidden and clicks disabled so it serves as a read-only preview,
        // before being added to next_match.
        ProgramItemMatchViewHolder holder = new ProgramItemMatchViewHolder((ViewGroup) view.findViewById(R.id.next_match));
        holder.fillWith(new ProgramItemMatchViewModel(requireActivity(), programItemMatch, false, false, false, childPerspective, ""));
        holder.itemView.findViewById(R.id.function_container).setVisibility(View.GONE);
        holder.itemView.setClickable(false);
        ((ViewGroup) view.findViewById(R.id.next_match)).addView(holder.itemView);

        // Shows the match timestamp as the full weekday, the day number without padding and the
        // full month name.
        matchCardTitle.setText(DateUtil.createClientDateString(programItemMatch.timestamp, "EEEE d MMMM"));

        // Neither tab nor key has an initial value, so the compiler requires each branch below to
        // assign both.
        MatchDetailsFragment.Tab tab;

        String title = "";
        ShareUtil.AnalyticsKey key;
        switch (shareItem) {
            // Covers ASSEMBLY_TIME and any value that has no explicit case.
            default:
                key = ShareUtil.AnalyticsKey.TEAM_MANAGER_SHARE_ASSEMBLYTIME;
                title = getString(R.string.match_details_teammanager_share_matchday_title_allcaps);
                tab = MatchDetailsFragment.Tab.LOCATION;

                // The question mark stays when facility is null or the selected time is empty; for
                // example, a home match with an empty assemblyTime shows it even when
                // departureTime is set.
                String time = getString(R.string.question_mark);
                if (facility != null) {
                    String absoluteTime = home ? facility.assemblyTime : facility.departureTime;
                    if (!TextUtils.isEmpty(absoluteTime)) {
                        time = DateUtil.getFormattedTime(absoluteTime);
                    }
                }
                String timeText = getString(R.string.match_details_teammanager_share_item_assemblytime_text, time);

                label.setVisibility(View.VISIBLE);
                label.setText(timeText);
                break;
            case FACILITY:
                key = ShareUtil.AnalyticsKey.TEAM_MANAGER_SHARE_LOCATION;
                title = getString(R.string.match_details_teammanager_share_matchday_title_allcaps);
                tab = MatchDetailsFragment.Tab.LOCATION;

                // A null facility leaves the label as the layout defines it, while the link still
                // points to the LOCATION tab.
                if (facility != null) {
                    // Name, address and city each pass through AddressLineFilter and the ones kept
                    // are joined with newlines, so the label holds between zero and three lines.
                    String text = Stream.of(facility.facilityName, facility.address, facility.city)
                            .filter(new AddressLineFilter())
                            .collect(Collectors.joining("\n"));
                    label.setVisibility(View.VISIBLE);
                    label.setText(text);
                }
                break;
            case PRESENCE:
                key = ShareUtil.AnalyticsKey.TEAM_MANAGER_SHARE_PRESENCE;
                title = getString(R.string.match_details_teammanager_share_present_title_allcaps);
                tab = MatchDetailsFragment.Tab.PRESENCE;

                // Only PRESENCE and TRANSPORT reveal the counter row; here the slots hold present,
                // reserve and absent in that order.
                status.setVisibility(View.VISIBLE);

                // The counts are read directly from presenceCount, so it must be non-null for this
                // item.
                totalStatus1.setText(String.valueOf(presenceCount.presentCount));
                totalStatus2.setText(String.valueOf(presenceCount.reserveCount));
                totalStatus3.setText(String.valueOf(presenceCount.absentCount));

                imageViewStatus1.setImageResource(R.drawable.presence_present_light);
                imageViewStatus2.setImageResource(R.drawable.presence_reserve_light);
                imageViewStatus3.setImageResource(R.drawable.presence_absent_light);

                labelStatus1.setText(R.string.match_presence_present);
                labelStatus2.setText(R.string.match_presence_reserve);
                labelStatus3.setText(R.string.match_presence_absent);

                // Sponsor image: Attendance
                if (SponsorFeatureToggle.SPONSOR_ATTENDANCE.isEnabled()) {
                    // The attendance sponsor image is shown only while its feature toggle is
                    // enabled, and only for presence.
                    sponsorImage.setVisibility(View.VISIBLE);
                    sponsorImage.setImageResource(R.drawable.sponsor_share_attendance);
                }
                break;
            case TRANSPORT:
                key = ShareUtil.AnalyticsKey.TEAM_MANAGER_SHARE_TRANSPORT;
                title = getString(R.string.match_details_teammanager_share_candrive_title_allcaps);
                tab = MatchDetailsFragment.Tab.TRANSPORT;

                status.setVisibility(View.VISIBLE);

                // Reads the totals from transportCount, which must be non-null here, in the order
                // drive, lift, self that the labels and icons follow.
                totalStatus1.setText(String.valueOf(transportCount.driveCount));
                totalStatus2.setText(String.valueOf(transportCount.liftCount));
                totalStatus3.setText(String.valueOf(transportCount.selfCount));

                labelStatus1.setText(R.string.match_transport_drive);
                labelStatus2.setText(R.string.match_transport_lift);
                labelStatus3.setText(R.string.match_transport_self);

                imageViewStatus1.setImageResource(R.drawable.car_light);
                imageViewStatus2.setImageResource(R.drawable.car_lift_light);
                imageViewStatus3.setImageResource(R.drawable.walk_or_bike_light);
                break;
        }

        // The title is reused as the first line of the shared text.
        cardTitle.setText(title);

        // Joins the title, a newline and a space with a deep link whose path segments are
        // "match_details", the public match id and the tab key; TRANSPORT, for instance, links to
        // that match's transport tab.
        String shareText = title + "\n " + ShareUtil.deeplinkUri(Arrays.asList("match_details", programItemMatch.match.publicMatchId, tab.key)).toString();

        // The share text and key are fixed at view creation and captured by this listener.
        buttonShare.setOnClickListener(v -> shareContent(view, shareText, key, v));
        buttonCancel.setOnClickListener(this::dismissDialog);
    }

    private void shareContent(View view, String shareText, ShareUtil.AnalyticsKey key, View v) {
        // Passes the host activity, the container_share view, the text and the analytics key to
        // ShareUtil.share; requireActivity throws if the fragment has been detached.
        ShareUtil.share(requireActivity(), view.findViewById(R.id.container_share), shareText, key);
    }

    private void dismissDialog(View v) {
        // Dismisses the sheet; the clicked view is ignored.
        dismiss();
    }

    /**
     * Casts to BottomSheetDialog, finds its design_bottom_sheet container (requireNonNull throws
     * if it is absent) and sets the behavior to STATE_EXPANDED so the sheet shows fully rather
     * than at its peek height.
     */
    public static void expandBottomSheet(DialogInterface dialog) {
        View bottomSheet = Objects.requireNonNull(((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet));
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

}
