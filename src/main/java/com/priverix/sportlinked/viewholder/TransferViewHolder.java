/*
 * Binds one user transfer to a list row with three sections: source club, destination club and
 * union. Each section has a logo, a status icon and optional remarks. fillWith runs on every bind;
 * it looks up the views, fills them and replaces the click listeners, so a recycled row always
 * reacts for its current transfer. Tapping a section opens a dialog with the localized status text
 * from getStatusText and that party's remarks. The detail block is hidden only when all three
 * parties have approved.
 */
package com.priverix.sportlinked.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.datamodel.UserTransfersEntity;
import com.priverix.sportlinked.user.logic.UserTransfers;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

public class TransferViewHolder extends RecyclerView.ViewHolder {

    public TransferViewHolder(ViewGroup viewGroup) {
        // Inflates list_item_transfer without attaching it; RecyclerView attaches the row itself.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_transfer, viewGroup, false));
    }

    private void showFromDetails(UserTransfers.Transfer transfer, View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext())
                .setTitle(transfer.from.clubName);

        // Remarks fall back to "-" only when null; an empty string is shown as empty in the
        // dialog.
        builder.setMessage(itemView.getContext().getString(R.string.transfer_detail_format, getStatusText(itemView.getContext(), transfer.fromStatusId.name()),transfer.fromRemarks == null ? "-" : transfer.fromRemarks))
                .setPositiveButton(R.string.ok, null);

        builder.create().show();
    }

    private void showToDetails(UserTransfers.Transfer transfer, View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext())
                .setTitle(transfer.to.clubName);

        builder.setMessage(itemView.getContext().getString(R.string.transfer_detail_format, getStatusText(itemView.getContext(), transfer.toStatusId.name()),transfer.toRemarks == null ? "-" : transfer.toRemarks))
                .setPositiveButton(R.string.ok, null);

        builder.create().show();
    }

    /**
     * The title is the default union id, the same value fillWith shows as the union name.
     */
    private void showUnionDetails(UserTransfers.Transfer transfer, View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext())
                .setTitle(Util.getDefaultUnionId());

        builder.setMessage(itemView.getContext().getString(R.string.transfer_detail_format, getStatusText(itemView.getContext(), transfer.unionStatusId.name()),transfer.unionRemarks == null ? "-" : transfer.unionRemarks))
                .setPositiveButton(R.string.ok, null);

        builder.create().show();
    }

    /**
     * Sets both glyph and background from one status name. APPROVED gives a check on a valid
     * circle, and CONFIRM or CLARIFY a question mark on orange. Every other value, including
     * REVOKED, DENIED or an unknown name, gives a cross on red. statusId must be non-null because
     * equals is called on it.
     */
    public final void setStatusIcon(ImageView imageView, String statusId){
        int resource;
        if (statusId.equals("APPROVED")) {
            resource = R.drawable.check_large_light;
        }else if (statusId.equals("CONFIRM")  || statusId.equals("CLARIFY")) {
            resource = R.drawable.question_large_light;
        }else{
            resource = R.drawable.cross_large_light;
        }
        imageView.setImageResource(resource);

        if (statusId.equals("APPROVED")) {
            resource = R.drawable.circle_valid;
        }else if (statusId.equals("CONFIRM")  || statusId.equals("CLARIFY")) {
            resource = R.drawable.circle_orange;
        }else{
            resource = R.drawable.circle_red;
        }

        imageView.setBackgroundResource(resource);

    }

    /**
     * Constant-first equals makes a null status return "" like any unknown value; the result fills
     * the first placeholder of transfer_detail_format.
     */
    public final String getStatusText(Context context, String status){
        if ("APPROVED".equals(status)){
            return context.getString(R.string.transfer_approved);
        }else if ("CONFIRM".equals(status)){
            return context.getString(R.string.transfer_confirm);
        }else if ("REVOKED".equals(status)){
            return context.getString(R.string.transfer_revoked);
        }else if ("DENIED".equals(status)){
            return context.getString(R.string.transfer_denied);
        }else if ("CLARIFY".equals(status)){
            return context.getString(R.string.transfer_clarify);
        }else{
            return "";
        }
    }

    public void fillWith(UserTransfers.Transfer transfer, boolean isMe) {
        ((TextView) itemView.findViewById(R.id.sport_id)).setText(transfer.sportDescription);

        ((TextView) itemView.findViewById(R.id.date)).setText(DateUtil.createClientDateString(transfer.startDate, "d MMMM yyyy"));

        // A new ImageViewHolder wraps the logo view on every bind; isMe is passed into the logo
        // view model.
        ImageViewHolder fromClubLogo = new ImageViewHolder(itemView.findViewById(R.id.from_club_logo));
        fromClubLogo.fillWith(new ClubLogoViewModel(transfer.from, isMe));
        ((TextView) itemView.findViewById(R.id.from_club_name)).setText(transfer.from.clubName);
        TextView fromCity = (TextView) itemView.findViewById(R.id.from_club_city);
        fromCity.setText(transfer.from.city);

        // Non-empty remarks replace the city in the same TextView; for example, a city with
        // remarks "pending papers" shows only "pending papers".
        if (!TextUtils.isEmpty(transfer.fromRemarks)){
            fromCity.setText(transfer.fromRemarks);
        }
        itemView.findViewById(R.id.from_container).setOnClickListener(v -> showFromDetails(transfer, v));
        // Visibility is taken from the final text, so the line hides only when both city and
        // remarks are empty. It is reset on each bind, which recycled rows need.
        fromCity.setVisibility(TextUtils.isEmpty(fromCity.getText().toString()) ? View.GONE : View.VISIBLE);
        setStatusIcon((ImageView)itemView.findViewById(R.id.from_status), transfer.fromStatusId.name());

        ImageViewHolder toClubLogo = new ImageViewHolder(itemView.findViewById(R.id.to_club_logo));
        toClubLogo.fillWith(new ClubLogoViewModel(transfer.to, isMe));
        ((TextView) itemView.findViewById(R.id.to_club_name)).setText(transfer.to.clubName);
        TextView toCity = (TextView) itemView.findViewById(R.id.to_club_city);
        toCity.setText(transfer.to.city);
        // Same rule as the source side: remarks, when present, take the place of the city.
        if (!TextUtils.isEmpty(transfer.toRemarks)){
            toCity.setText(transfer.toRemarks);
        }
        itemView.findViewById(R.id.to_container).setOnClickListener(v -> showToDetails(transfer, v));
        toCity.setVisibility(TextUtils.isEmpty(toCity.getText().toString()) ? View.GONE : View.VISIBLE);
        setStatusIcon((ImageView)itemView.findViewById(R.id.to_status), transfer.toStatusId.name());

        ((ImageView) itemView.findViewById(R.id.union_logo)).setImageResource(Util.getLogoForUnion());
        ((TextView) itemView.findViewById(R.id.union_name)).setText(Util.getDefaultUnionId());
        ((TextView) itemView.findViewById(R.id.union_remarks)).setText(transfer.unionRemarks);
        ((TextView) itemView.findViewById(R.id.union_remarks)).setVisibility(TextUtils.isEmpty(transfer.unionRemarks) ? View.GONE : View.VISIBLE);
        // Unlike the club sections, union remarks have their own view and no city to fall back to.
        itemView.findViewById(R.id.union_container).setOnClickListener(v -> showUnionDetails(transfer, v));
        setStatusIcon((ImageView)itemView.findViewById(R.id.union_status), transfer.unionStatusId.name());

        ((TextView) itemView.findViewById(R.id.create_date)).setText(DateUtil.createClientDateString(transfer.createDate, "d MMMM yyyy"));

        ((TextView) itemView.findViewById(R.id.sticky_transfer)).setText(transfer.sticky ? R.string.yes : R.string.no);

        // The container hides when dispensations is null or empty; the text is still set either
        // way.
        itemView.findViewById(R.id.dispensations_container).setVisibility(TextUtils.isEmpty(transfer.dispensations) ? View.GONE : View.VISIBLE);
        ((TextView) itemView.findViewById(R.id.dispensations)).setText(transfer.dispensations);

        // Compares against three separate enum types, one per party; any status other than
        // APPROVED keeps transfer_details visible.
        boolean allApproved = transfer.fromStatusId == UserTransfersEntity.TransferEntity.FromStatusId.APPROVED &&
                              transfer.toStatusId == UserTransfersEntity.TransferEntity.ToStatusId.APPROVED &&
                              transfer.unionStatusId == UserTransfersEntity.TransferEntity.UnionStatusId.APPROVED;
        itemView.findViewById(R.id.transfer_details).setVisibility(allApproved ? View.GONE : View.VISIBLE);
    }

}
