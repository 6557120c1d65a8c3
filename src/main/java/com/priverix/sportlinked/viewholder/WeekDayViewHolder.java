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
 * One weekday of a volunteer's availability: the day, whether available, and from and to which
 * time (shown only while available).
 */
public class WeekDayViewHolder extends RecyclerView.ViewHolder {

    public WeekDayViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_week_day, parent, false));
    }

    public void fillWith(UserVolunteerAvailabilityItem item, CompoundButton.OnCheckedChangeListener onToggle,
                         View.OnClickListener onFromClick, View.OnClickListener onToClick) {
        ((TextView) itemView.findViewById(R.id.weekday)).setText(DateUtil.getClientWeekDay(item.weekday));
        SwitchCompat available = itemView.findViewById(R.id.available);
        available.setOnCheckedChangeListener(null);
        available.setChecked(item.available);
        available.setOnCheckedChangeListener(onToggle);
        TextView from = itemView.findViewById(R.id.from);
        TextView to = itemView.findViewById(R.id.to);
        from.setText(item.from == null ? "" : DateUtil.getFormattedTime(item.from));
        to.setText(item.to == null ? "" : DateUtil.getFormattedTime(item.to));
        from.setOnClickListener(onFromClick);
        to.setOnClickListener(onToClick);
        itemView.findViewById(R.id.times).setVisibility(item.available ? View.VISIBLE : View.GONE);
    }
}
