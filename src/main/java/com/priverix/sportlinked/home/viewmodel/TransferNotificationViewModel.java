/*
 * Builds the home-feed card for a club transfer, titled with the destination club's name and
 * showing that club's logo through ClubLogoViewModel. The message text is looked up by resource
 * name and formatted with comma-separated arguments. Tapping the card opens the transfer details
 * through NavigationActivity.
 */
package com.priverix.sportlinked.home.viewmodel;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

public class TransferNotificationViewModel extends UserNotificationViewModel {

    public final ImageViewModel imageViewModel;

    public TransferNotificationViewModel(Context context, UserHomeContent.Notifications.TransferNotification transferNotification, boolean onDarkBackground) {
        super(transferNotification.transferTo.clubName, transferNotification);
        this.imageViewModel = new ClubLogoViewModel(transferNotification.transferTo, onDarkBackground);
        // textId names a string resource. args is split on commas and each piece fills one format
        // slot in order, so args "A,B" supplies two arguments for a format with two %s
        // placeholders.
        this.message = new SpannableString(String.format(Util.getStringResourceByName(context, transferNotification.textId), (Object[]) transferNotification.args.split(",")));
        this.onClickListener = (View v) -> openTransferNotification(context, transferNotification, v);
    }

    /**
     * The notification type is fixed as "TRANSFER" and sent with the detailsKey. The context must
     * be a NavigationActivity or the cast throws.
     */
    public static void openTransferNotification(Context context, UserHomeContent.Notifications.TransferNotification transferNotification, View v) {
        ((NavigationActivity) context).openUserNotification("TRANSFER", transferNotification.detailsKey);
    }

    @Override
    public ImageViewModel getImageViewModel() {
        return this.imageViewModel;
    }

    @Override
    public int getDrawableId() {
        return R.drawable.transfer_homefeed;
    }

}
