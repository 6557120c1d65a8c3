/*
 * Binds one UserVolunteerAvailabilityItem and the caller's three listeners. The holder keeps no
 * state, so every bind sets the text, switch, listeners and visibility afresh from the item.
 */
package com.priverix.sportlinked.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.volunteer.logic.UserVolunteerAvailabilityItem;
import com.priverix.sportlinked.util.DateUtil;

/**
 * One weekday of an availability: the day, whether available (a tap on the row flips it too), and
 * while available the from and to times, each opening its picker when tapped.
 */
public class WeekDayViewHolder extends RecyclerView.ViewHolder {

    public WeekDayViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_weekday, parent, false));
    }

    private static String time(String time) {
        // A null time shows as empty text.
        return time == null ? "" : DateUtil.getFormattedTime(time);
    }

    public void fillWith(UserVolunteerAvailabilityItem item, CompoundButton.OnCheckedChangeListener onAvailableChanged,
                         View.OnClickListener onFromClicked, View.OnClickListener onToClicked) {
        ((TextView) itemView.findViewById(R.id.weekday)).setText(DateUtil.getClientWeekDay(item.weekday));
        SwitchCompat available = itemView.findViewById(R.id.available);
        // Cleared first, so restoring a reused row's checked state does not fire the previous
        // binding's listener.
        available.setOnCheckedChangeListener(null);
        available.setChecked(item.available);
        available.setOnCheckedChangeListener(onAvailableChanged);
        // toggle() changes the switch's state, which fires onAvailableChanged just as a tap on the
        // switch does.
        itemView.setOnClickListener(row -> available.toggle());

        TextView from = itemView.findViewById(R.id.time_from);
        TextView to = itemView.findViewById(R.id.time_to);
        from.setText(time(item.from));
        to.setText(time(item.to));
        from.setOnClickListener(onFromClicked);
        to.setOnClickListener(onToClicked);
        // Set only here, from item.available: toggling the switch alone leaves the times as they
        // were until the row is bound again.
        itemView.findViewById(R.id.times).setVisibility(item.available ? View.VISIBLE : View.GONE);
    }
}
