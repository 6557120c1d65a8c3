/*
 * Base for the tournament tabs that show a single list. It reads the tournament from the arguments
 * and sets up the RecyclerView in initUI. On each refresh it calls the subclass's load with a
 * Retrofit from HttpApiCallerFactory.entity and the tournament's public id. The result passes
 * through getSections into the shared adapter, which creates rows with createRowHolder and fills
 * them with bind. Subclasses supply load, getSections and bind, and may override createRowHolder.
 */
package com.priverix.sportlinked.club.tournament;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.viewholder.TwoLineViewHolder;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

/**
 * A tab of the tournament screen that lists, in sections, what it loads for the tournament of the
 * screen's arguments; a row is two lines unless the tab makes its own.
 *
 * @param <T> what is loaded
 * @param <M> what a row shows
 */
public abstract class ClubTournamentListFragment<T, M> extends RefreshableSubFragment {
    public ClubTournament clubTournament;

    /**
     * Created once per fragment and attached to the RecyclerView in initUI. The anonymous subclass
     * only forwards row creation and binding to the fragment's overridable methods, so each tab
     * decides how its rows look.
     */
    public final AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, M> adapter = new AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, M>() {
        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return createRowHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, M item) {
            bind(holder, item);
        }
    };

    public abstract Single<T> load(Retrofit retrofit, String publicTournamentId);

    public abstract List<AdapterSection<M>> getSections(T data);

    public abstract void bind(RecyclerView.ViewHolder holder, M item);

    /**
     * Default row. A tab whose bind casts to a different holder type must also override this, or
     * that cast fails at bind time.
     */
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent) {
        return new TwoLineViewHolder(parent);
    }

    @Override
    public void setArguments(Bundle arguments, boolean firstCreation) {
        super.setArguments(arguments, firstCreation);
        clubTournament = ArgsUtil.fromArgs(arguments, ClubTournament.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void initUI() {
        final RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.addItemDecoration(new SimpleDividerItemDecoration(requireContext()));
        list.setAdapter(adapter);
        super.initUI();
    }

    @Override
    public void refreshImpl(boolean useCache, Activity activity) {
        // clubTournament is dereferenced here, so the arguments must have held one. useCache goes
        // unchanged to HttpApiCallerFactory.entity. The request runs on the io scheduler and the
        // result arrives on the main thread, where the adapter can be updated.
        load(HttpApiCallerFactory.entity(activity, useCache), clubTournament.publicTournamentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    // The refresh state is ended from this hook, not separately in onDone or
                    // onOtherError.
                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    // The subclass turns the whole result into sections, and the adapter receives
                    // them all in one call.
                    @Override
                    public void onDone(T result) {
                        adapter.setSections(getSections(result));
                    }

                    // The error is handed to the adapter with the screen's analytics name so the
                    // list can show it, and false is returned to BaseObserver.
                    @Override
                    public boolean onOtherError(Throwable throwable) {
                        adapter.setError(throwable, getAnalyticsScreenName());
                        return false;
                    }
                });
    }
}
