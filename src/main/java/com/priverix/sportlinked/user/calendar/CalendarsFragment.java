/*
 * Lists the signed-in account's subscribable calendars by name: load fetches them, items passes
 * the list on, and bind sets each row's text and a tap that leaves the app. Nothing is kept after
 * the tap; the app that takes the intent handles the address.
 */
package com.priverix.sportlinked.user.calendar;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.UserDataListFragment;
import com.priverix.sportlinked.user.calendar.logic.UserCalendars;
import com.priverix.sportlinked.user.calendar.service.UserCalendarsService;
import com.priverix.sportlinked.viewholder.TextViewHolder;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Retrofit;

/**
 * The calendars of the user's program that can be subscribed to: a tap hands the calendar's feed
 * to the phone's calendar app.
 */
public class CalendarsFragment extends UserDataListFragment<UserCalendars, UserCalendars.Calendar, TextViewHolder> {

    @Override
    public int getTitle() {
        return R.string.my_calendars;
    }

    @Override
    public Single<UserCalendars> load(Retrofit retrofit) {
        return retrofit.create(UserCalendarsService.class).getUserCalendars();
    }

    @Override
    public List<UserCalendars.Calendar> items(UserCalendars calendars) {
        return calendars.calendarList;
    }

    @Override
    public TextViewHolder createViewHolder(ViewGroup parent) {
        return new TextViewHolder(parent);
    }

    @Override
    public void bind(TextViewHolder holder, UserCalendars.Calendar calendar) {
        holder.fillWith(calendar.name);
        // The feed address is parsed as it came from the server and sent as an ACTION_VIEW intent,
        // so Android picks whichever installed app handles that kind of address.
        holder.itemView.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(calendar.url))));
    }
}
