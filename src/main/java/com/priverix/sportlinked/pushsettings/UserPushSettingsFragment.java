/*
 * Loads the user's push settings from UserPushSettingsService, shows them as switch rows in
 * sections with sticky headers, and writes every change back. Loading and saving both end in
 * PushSettingsObserver, which hands the returned settings to show. Show keeps them in
 * userPushSettings and rebuilds all sections. A switch change flips the flag on the shared
 * UserPushSetting object and then sends the whole userPushSettings, so the list then shows what
 * the server returns.
 */
package com.priverix.sportlinked.pushsettings;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.pushsettings.viewmodel.PersonPushSettingsViewModel;
import com.priverix.sportlinked.user.logic.UserPushSetting;
import com.priverix.sportlinked.user.logic.UserPushSettings;
import com.priverix.sportlinked.user.logic.helper.PushSettings;
import com.priverix.sportlinked.user.service.UserPushSettingsService;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The push notifications the user receives: the general ones, then those of each person and team
 * in their order. A switch sends all settings to the server at once.
 */
public class UserPushSettingsFragment extends RefreshFragment implements DetailFragment {
    /**
     * Holds the settings last loaded or saved. Save sends this whole object; it is always set,
     * because switch rows exist only after show.
     */
    public UserPushSettings userPushSettings;
    /**
     * Created with the fragment and kept across refreshes; show replaces its sections.
     */
    private final PushSettingsAdapter adapter = new PushSettingsAdapter();

    @Override
    public int getRootLayout() {
        return R.layout.fragment_pushsettings_list;
    }

    @Override
    public int getTitle() {
        return R.string.user_push_settings;
    }

    @Override
    public void initUIAfterRefresh() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(adapter);
        list.addItemDecoration(new StickyHeaderItemDecoration());
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // reread goes to the caller factory, and the answer reaches show through
        // PushSettingsObserver.
        HttpApiCallerFactory.entity(activity, reread).create(UserPushSettingsService.class).getUserPushSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new PushSettingsObserver(activity) {
                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }
                });
    }

    private void save(UserPushSetting setting, boolean enabled) {
        // The shown setting object is changed in place before the whole userPushSettings is sent.
        setting.enabled = enabled;
        Activity activity = requireActivity();
        // reread is false here. The server's answer is shown again through PushSettingsObserver,
        // replacing all sections.
        HttpApiCallerFactory.entity(activity, false).create(UserPushSettingsService.class).updateUserPushSettings(userPushSettings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new PushSettingsObserver(activity));
    }

    private void show(UserPushSettings settings) {
        userPushSettings = settings;
        List<AdapterSection<UserPushSetting>> sections = new ArrayList<>();
        // The general settings always come first, then one section per favourite, in the server's
        // order.
        sections.add(new AdapterSection<>(getString(R.string.push_settings_general), settings.getPushSettings()));
        for (PushSettings favorite : settings.getFavoriteSettings()) {
            // Any favourite that is not a person's settings is cast to TeamPushSettings, so the
            // favourites must be only those two kinds.
            if (favorite instanceof UserPushSettings.PersonPushSettings) {
                PersonPushSettingsViewModel person = new PersonPushSettingsViewModel((UserPushSettings.PersonPushSettings) favorite, false);
                // The person's full name, from getFullName(false), heads the section; its rows
                // come from the person view model's list.
                sections.add(new AdapterSection<>(person.getPersonViewModel().person.getFullName(false),
                        person.getUserPushSettingsViewModel().userPushSettingList));
            } else {
                sections.add(new AdapterSection<>(((UserPushSettings.TeamPushSettings) favorite).teamName, favorite.getPushSettings()));
            }
        }
        adapter.setSections(sections);
    }

    /**
     * Shared by refresh and save: each success shows the returned settings.
     */
    private class PushSettingsObserver extends BaseObserver<UserPushSettings> {
        private final Activity activity;

        PushSettingsObserver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Context getContextForObserver() {
            return activity;
        }

        @Override
        public void onDone(UserPushSettings settings) {
            show(settings);
        }
    }

    private class PushSettingsAdapter extends AdvancedRecyclerViewAdapter<ViewHolder<UserPushSetting>, UserPushSetting> {
        @Override
        public ViewHolder<UserPushSetting> onCreateContentViewHolder(ViewGroup parent) {
            return new ViewHolder<UserPushSetting>(parent, R.layout.list_item_push_setting) {
                @Override
                public void fillWith(UserPushSetting setting) {
                    // The root of list_item_push_setting is the switch itself.
                    SwitchCompat toggle = (SwitchCompat) itemView;
                    // The old listener is removed before setChecked, so filling a recycled row
                    // does not call save for the previous setting.
                    toggle.setOnCheckedChangeListener(null);
                    toggle.setText(setting.description);
                    toggle.setChecked(setting.enabled);
                    // The listener is set only after the state is filled, so only the user's own
                    // toggles save.
                    toggle.setOnCheckedChangeListener((button, checked) -> save(setting, checked));
                }
            };
        }

        @Override
        public void onBindContentViewHolder(ViewHolder<UserPushSetting> holder, UserPushSetting setting) {
            holder.fillWith(setting);
        }
    }
}
