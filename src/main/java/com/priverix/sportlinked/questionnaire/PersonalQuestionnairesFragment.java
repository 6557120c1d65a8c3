/*
 * Shows the user's questionnaires in two ViewPager2 tabs, each backed by a QuestionnairesFragment.
 * refreshImpl loads all questionnaires once and gives each tab its share through withSent.
 * initUIAfterRefresh wires the pager, the tab titles and the starting page. The two tab fragments
 * are fields, so the same two objects receive every refresh, and tabs, getSubFragments and the
 * adapter all refer to them.
 */
package com.priverix.sportlinked.questionnaire;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.questionnaire.logic.PersonalQuestionnaires;
import com.priverix.sportlinked.questionnaire.service.PersonalQuestionnairesService;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2TabAdapter;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's questionnaires: those still to fill in, and those sent. The "tab" argument ("open" or
 * "sent") is the page to start on.
 */
public class PersonalQuestionnairesFragment extends RefreshFragment implements DetailFragment {
    private final QuestionnairesFragment open = QuestionnairesFragment.newInstance(R.string.questionnaires_open);
    private final QuestionnairesFragment sent = QuestionnairesFragment.newInstance(R.string.questionnaires_sent);
    /**
     * The keys "open" and "sent" are the tab values. Position 0 is open and position 1 is sent,
     * which matches the setCurrentItem choice below.
     */
    private final List<Tuple<String, QuestionnairesFragment>> tabs = Arrays.asList(new Tuple<>("open", open), new Tuple<>("sent", sent));
    public String tab;

    @Override
    public void setArguments(Bundle args, boolean firstCreation) {
        // A missing "tab" argument leaves it null, which opens the first page.
        tab = args.getString("tab");
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_personal_questionnaires;
    }

    @Override
    public int getTitle() {
        return R.string.official_questionnaires;
    }

    /**
     * A questionnaire saved or sent tells it so; the lists then load anew.
     */
    @Override
    public String[] refreshFor() {
        return new String[]{"PUSH_RECEIVED"};
    }

    @Override
    public List<Fragment> getSubFragments() {
        // A new mutable list on each call, holding the same two fragments.
        return new ArrayList<>(Arrays.asList(open, sent));
    }

    @Override
    public void initUIAfterRefresh() {
        ViewPager2 pager = findViewById(R.id.include_container_viewpager2);
        pager.setAdapter(new BaseViewPager2TabAdapter<>(this, tabs));
        // Each tab's text is the title its fragment got from newInstance.
        new TabLayoutMediator(findViewById(R.id.tab_layout), pager, (tabView, position) -> tabView.setText(tabs.get(position).y.getTitle())).attach();
        // Only "sent" picks page 1; null, "open" or any other value gives page 0. With false, the
        // pager jumps without the scroll animation.
        pager.setCurrentItem("sent".equals(tab) ? 1 : 0, false);
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        HttpApiCallerFactory.entity(activity, reread).create(PersonalQuestionnairesService.class).getPersonalQuestionnaires()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<PersonalQuestionnaires>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(PersonalQuestionnaires questionnaires) {
                        // withSent(false) gives the open questionnaires and withSent(true) the
                        // sent ones. Each call replaces that tab's whole list.
                        open.setQuestionnaires(questionnaires.withSent(false));
                        sent.setQuestionnaires(questionnaires.withSent(true));
                    }
                });
    }
}
