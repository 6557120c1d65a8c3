package com.priverix.sportlinked.user.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.calendar.logic.UserCalendars;
import com.priverix.sportlinked.user.calendar.service.UserCalendarsService;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.viewholder.TextViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

/**
 * The calendars of the user's program that can be subscribed to: a tap hands the calendar's feed
 * to the phone's calendar app.
 */
public class CalendarsFragment extends RefreshFragment implements DetailFragment {
    private final CalendarsAdapter adapter = new CalendarsAdapter();

    @Override
    public int getRootLayout() {
        return R.layout.fragment_swipe_list;
    }

    @Override
    public int getTitle() {
        return R.string.my_calendars;
    }

    @Override
    public void initUIAfterRefresh() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(adapter);
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        HttpApiCallerFactory.entity(activity, reread).create(UserCalendarsService.class).getUserCalendars()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserCalendars>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(UserCalendars calendars) {
                        adapter.setSections(Collections.singletonList(new AdapterSection<>(calendars.calendarList)));
                    }
                });
    }

    private void subscribe(UserCalendars.Calendar calendar) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(calendar.url)));
    }

    private class CalendarsAdapter extends AdvancedRecyclerViewAdapter<TextViewHolder, UserCalendars.Calendar> {
        @Override
        public TextViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new TextViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(TextViewHolder holder, UserCalendars.Calendar calendar) {
            holder.fillWith(calendar.name);
            holder.itemView.setOnClickListener(v -> subscribe(calendar));
        }
    }
}
