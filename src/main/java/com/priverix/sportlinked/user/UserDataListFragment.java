/*
 * Gives subclasses a swipe-to-refresh list fed by one request: the subclass says how to load the
 * answer, which items it holds, and how to create and bind a row. refreshImpl runs load on the io
 * scheduler, then on the main thread ends the refresh and puts all items into one section without
 * a title. The adapter is a public field so subclasses can read it while binding.
 */
package com.priverix.sportlinked.user;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;

/**
 * A screen of the user's data that is one refreshable list of the items of one server answer.
 */
public abstract class UserDataListFragment<A, M, VH extends RecyclerView.ViewHolder> extends RefreshFragment implements DetailFragment {
    /**
     * Row creation and binding are passed on to the subclass's createViewHolder and bind.
     */
    public final AdvancedRecyclerViewAdapter<VH, M> adapter = new AdvancedRecyclerViewAdapter<VH, M>() {
        @Override
        public VH onCreateContentViewHolder(ViewGroup parent) {
            return UserDataListFragment.this.createViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(VH holder, M item) {
            bind(holder, item);
        }
    };

    public abstract Single<A> load(Retrofit retrofit);

    public abstract List<M> items(A answer);

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bind(VH holder, M item);

    @Override
    public int getRootLayout() {
        return R.layout.fragment_swipe_list;
    }

    @Override
    public void initUIAfterRefresh() {
        // The list is attached to the adapter here and is not kept in a field.
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(adapter);
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // The Retrofit comes from HttpApiCallerFactory.entity with the refresh's reread flag, and
        // autoDisposeConverter ties the subscription to the fragment's lifecycle.
        load(HttpApiCallerFactory.entity(activity, reread))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<A>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // doneRefreshing sits in BaseObserver's onBeforeCallback hook, apart from
                        // onDone, which alone replaces the list.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(A answer) {
                        // Every successful refresh replaces the whole list with a single untitled
                        // section; an answer with no items leaves the list empty.
                        adapter.setSections(Collections.singletonList(new AdapterSection<>(items(answer))));
                    }
                });
    }
}
