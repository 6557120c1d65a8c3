/*
 * Shows who officiates one match. onViewCreated reads the match id from the parent's
 * MatchDetailsFragmentViewModel, and refreshImpl fetches the match's officials. On success the
 * whole list becomes a single untitled section in the adapter, which wraps each official in an
 * OfficialItemViewModel as it binds.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.priverix.sportlinked.match.logic.MatchOfficials;
import com.priverix.sportlinked.match.service.MatchOfficialsService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.viewholder.OfficialViewHolder;
import com.priverix.sportlinked.official.viewmodel.OfficialItemViewModel;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The officials tab of the match details: who referees the match, with buttons to contact them.
 */
public class MatchDetailsOfficialsFragment extends RefreshableSubFragment {
    /**
     * Null until onViewCreated; refreshImpl sends it as it is.
     */
    private String publicMatchId;
    /**
     * Created with the fragment, so it outlives the view and is attached again in initUI.
     */
    private final OfficialsAdapter adapter = new OfficialsAdapter();

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public int getTitle() {
        return R.string.officials_allcaps;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The parent fragment must hold a MatchDetailsFragmentViewModel whose match is set. The id
        // is read before super.onViewCreated is called.
        publicMatchId = new ViewModelProvider(requireParentFragment()).get(MatchDetailsFragmentViewModel.class).getMatch().match.publicMatchId;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initUI() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        list.setAdapter(adapter);
        super.initUI();
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // The request is subscribed on the io scheduler, handled on the main thread, and disposed
        // through the base fragment's autoDisposeConverter.
        HttpApiCallerFactory.entity(activity, reread)
                .create(MatchOfficialsService.class)
                .getMatchOfficials(publicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchOfficials>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(MatchOfficials matchOfficials) {
                        // Each load replaces all sections with one new section, so officials from
                        // an earlier answer do not remain.
                        adapter.setSections(List.of(new AdapterSection<>(matchOfficials.matchOfficialList)));
                    }
                });
    }

    /**
     * Static, so it holds no reference to the fragment; isScrolling is the adapter's own state.
     */
    private static class OfficialsAdapter extends AdvancedRecyclerViewAdapter<OfficialViewHolder<OfficialItemViewModel>, MatchOfficial> {
        @Override
        public OfficialViewHolder<OfficialItemViewModel> onCreateContentViewHolder(ViewGroup parent) {
            return new OfficialViewHolder<>(parent, true);
        }

        @Override
        public void onBindContentViewHolder(OfficialViewHolder<OfficialItemViewModel> holder, MatchOfficial official) {
            // A new view model is made on every bind, with false as its second argument and the
            // scroll state at bind time.
            holder.fillWith(new OfficialItemViewModel(official, false, isScrolling()));
        }
    }
}
