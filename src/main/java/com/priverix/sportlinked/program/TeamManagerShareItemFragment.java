/*
 * Shows a bottom sheet that previews one piece of match information for a team manager to share:
 * assembly or departure time, venue address, presence totals or transport totals. onCreate copies
 * the match, child perspective, presence list, facility, home flag and share item from the
 * fragment arguments into public fields. onViewCreated then renders a static match card and
 * switches on the share item to fill either the info label or three status counters, choosing the
 * title, analytics key and details tab. The share button passes the prepared text and key to
 * ShareUtil.share, and onCreateView makes the sheet open fully expanded.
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
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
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

public class TeamManagerShareItemFragment extends BottomSheetDialogFragment {

    /**
     * Decides which block of the sheet is filled and which analytics key and details tab are used;
     * ASSEMBLY_TIME has no case of its own in onViewCreated and is handled by the default branch.
     */
    public enum TeamManagerShareItem {
        ASSEMBLY_TIME,
        FACILITY,
        PRESENCE,
        TRANSPORT
    }

    /**
     * These fields are written only in onCreate from the arguments bundle and read in
     * onViewCreated; programItemMatch and shareItem are dereferenced there without checks, so both
     * must be supplied.
     */
    public ProgramItemMatch programItemMatch;
    public UserChildPerspective childPerspective;
    public MatchPresenceList presenceList;
    public MatchFacility facility;
    /**
     * Read from "isHome" and defaults to true when the key is absent; true selects the facility's
     * assembly time, false its departure time.
     */
    public boolean home;
    public TeamManagerShareItem shareItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies the style when it builds its dialog, so it has to be set here in
        // onCreate, before that happens.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);

        Bundle bundle = requireArguments();
        // Each object is looked up by passing its class to ArgsUtil.fromArgs; facility is
        // null-checked later and presenceList is read only for PRESENCE and TRANSPORT.
        programItemMatch = ArgsUtil.fromArgs(bundle, ProgramItemMatch.class);
        childPerspective = ArgsUtil.fromArgs(bundle, UserChildPerspective.class);
        presenceList = ArgsUtil.fromArgs(bundle, MatchPresenceList.class);
        facility = ArgsUtil.fromArgs(bundle, MatchFacility.class);
        home = bundle.getBoolean("isHome", true);
        // If "shareItem" is missing this is null, and switching on a null enum in onViewCreated
        // throws NullPointerException.
        shareItem = (TeamManagerShareItem) bundle.getSerializable("shareItem");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The listener is registered before the dialog is shown so that expandBottomSheet runs on
        // first display; requireNonNull throws if the fragment has no dialog.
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

        // Both buttons use the same child ids, buttonImageView and buttonTextView, so each child
        // is looked up inside its own button rather than from the root view.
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

        // The match card is inflated with next_match as its parent and filled from the program
        // item. Its function_container is hidden and it is made non-clickable so that it acts as a
        // static preview, and only then is it attached to next_match.
        ProgramItemMatchViewHolder holder = new ProgramItemMatchViewHolder((ViewGroup) view.findViewById(R.id.next_match));
        holder.fillWith(new ProgramItemMatchViewModel(requireActivity(), programItemMatch, false, false, false, childPerspective, ""));
        holder.itemView.findViewById(R.id.function_container).setVisibility(View.GONE);
        holder.itemView.setClickable(false);
        ((ViewGroup) view.findViewById(R.id.next_match)).addView(holder.itemView);

        // The pattern gives the full weekday name, the day of the month without padding and the
        // full month name, formatted from the match timestamp.
        matchCardTitle.setText(DateUtil.createClientDateString(programItemMatch.timestamp, "EEEE d MMMM"));

        // tab and key start unassigned, so every branch below must assign both or their later use
        // will not compile.
        MatchDetailsFragment.Tab tab;

        String title = "";
        ShareUtil.AnalyticsKey key;
        switch (shareItem) {
            // Reached for ASSEMBLY_TIME and for any value without its own case.
            default:
                key = ShareUtil.AnalyticsKey.TEAM_MANAGER_SHARE_ASSEMBLYTIME;
                title = getString(R.string.match_details_teammanager_share_matchday_title_allcaps);
                tab = MatchDetailsFragment.Tab.LOCATION;

                // Falls back to the question-mark string when there is no facility or the chosen
                // time is null or empty; for example, an away match with an empty departureTime
                // shows the question mark even if assemblyTime is set.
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

                // With no facility the label keeps the visibility the layout gives it, but the
                // LOCATION tab is still used for the link.
                if (facility != null) {
                    // Name, address and city are each kept only if they pass AddressLineFilter,
                    // and whatever remains is joined one per line; with all three kept the label
                    // has three lines, and with none it is empty.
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

                // The three-counter status row is made visible only for PRESENCE and TRANSPORT;
                // here slots 1 to 3 hold present, reserve and absent.
                status.setVisibility(View.VISIBLE);

                // Each total is counted by presenceList for one status, so presenceList must be
                // non-null for this item.
                totalStatus1.setText(String.valueOf(presenceList.countPresence(MatchPresenceStateEntity.Status.PRESENT)));
                totalStatus2.setText(String.valueOf(presenceList.countPresence(MatchPresenceStateEntity.Status.RESERVE)));
                totalStatus3.setText(String.valueOf(presenceList.countPresence(MatchPresenceStateEntity.Status.ABSENT)));

                imageViewStatus1.setImageResource(R.drawable.presence_present_light);
                imageViewStatus2.setImageResource(R.drawable.presence_reserve_light);
                imageViewStatus3.setImageResource(R.drawable.presence_absent_light);

                labelStatus1.setText(R.string.match_presence_present);
                labelStatus2.setText(R.string.match_presence_reserve);
                labelStatus3.setText(R.string.match_presence_absent);

                // Sponsor image: Attendance
                if (SponsorFeatureToggle.SPONSOR_ATTENDANCE.isEnabled()) {
                    // The attendance sponsor image appears only when its feature toggle is on; no
                    // other branch shows a sponsor image.
                    sponsorImage.setVisibility(View.VISIBLE);
                    sponsorImage.setImageResource(R.drawable.sponsor_share_attendance);
                }
                break;
            case TRANSPORT:
                key = ShareUtil.AnalyticsKey.TEAM_MANAGER_SHARE_TRANSPORT;
                title = getString(R.string.match_details_teammanager_share_candrive_title_allcaps);
                tab = MatchDetailsFragment.Tab.TRANSPORT;

                status.setVisibility(View.VISIBLE);

                // Slot order is drive, lift, self, and the labels and icons set below follow the
                // same order.
                totalStatus1.setText(String.valueOf(presenceList.countTransport(MatchTransportStateEntity.Status.DRIVE)));
                totalStatus2.setText(String.valueOf(presenceList.countTransport(MatchTransportStateEntity.Status.LIFT)));
                totalStatus3.setText(String.valueOf(presenceList.countTransport(MatchTransportStateEntity.Status.SELF)));

                labelStatus1.setText(R.string.match_transport_drive);
                labelStatus2.setText(R.string.match_transport_lift);
                labelStatus3.setText(R.string.match_transport_self);

                imageViewStatus1.setImageResource(R.drawable.car_light);
                imageViewStatus2.setImageResource(R.drawable.car_lift_light);
                imageViewStatus3.setImageResource(R.drawable.walk_or_bike_light);
                break;
        }

        // The same title also becomes the first line of the shared text.
        cardTitle.setText(title);

        // The shared text is the title, a newline and a space, then a deep link built from the
        // segments "match_details", the match's public id and the tab key; for example, PRESENCE
        // yields the present title followed by a link to that match's presence tab.
        String shareText = title + "\n " + ShareUtil.deeplinkUri(Arrays.asList("match_details", programItemMatch.match.publicMatchId, tab.key)).toString();

        // shareText and key are captured here when the view is built, so later changes to the
        // fields do not change what is shared.
        buttonShare.setOnClickListener(v -> shareContent(view, shareText, key, v));
        buttonCancel.setOnClickListener(this::dismissDialog);
    }

    private void shareContent(View view, String shareText, ShareUtil.AnalyticsKey key, View v) {
        // Hands the container_share view, the text and the analytics key to ShareUtil.share along
        // with the host activity; requireActivity throws if the fragment is detached when tapped.
        ShareUtil.share(requireActivity(), view.findViewById(R.id.container_share), shareText, key);
    }

    private void dismissDialog(View v) {
        // Closes the bottom sheet; the clicked view is not used.
        dismiss();
    }

    /**
     * Finds the sheet container that the Material BottomSheetDialog keeps under
     * design_bottom_sheet and sets its behavior to expanded, so the full content shows instead of
     * the collapsed peek height. The cast requires a BottomSheetDialog, and requireNonNull throws
     * if the container is missing. It is static, so it can be called without a fragment instance.
     */
    public static void expandBottomSheet(DialogInterface dialog) {
        View bottomSheet = Objects.requireNonNull(((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet));
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

}
