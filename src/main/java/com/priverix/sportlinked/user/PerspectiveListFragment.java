/*
 * Loads and lists data for each person of the account in one refresh. refreshImpl reads the user,
 * turns it into one perspective per person for the subclass's account types, runs the subclass's
 * load for each perspective and collects the answers paired with their perspectives. sections then
 * unpacks each answer with items and pairs every row with its perspective, so bind receives both.
 * Loading runs on the io scheduler and the result is applied on the main thread.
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
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * A tab of the user screen that lists data of each person of the account: the user first, then
 * the children, each person's rows under its name when there are several.
 *
 * @param <D> what is loaded for one person
 * @param <M> one row of it
 */
public abstract class PerspectiveListFragment<D, M, VH extends RecyclerView.ViewHolder> extends RefreshableSubFragment implements ScrollFragment {
    /**
     * Rows are stored as pairs so bind gets the row's perspective (x) as well as the row itself
     * (y).
     */
    public final AdvancedRecyclerViewAdapter<VH, Tuple<UserChildPerspective, M>> adapter = new AdvancedRecyclerViewAdapter<VH, Tuple<UserChildPerspective, M>>() {
        @Override
        public VH onCreateContentViewHolder(ViewGroup parent) {
            return PerspectiveListFragment.this.createViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(VH holder, Tuple<UserChildPerspective, M> item) {
            bind(holder, item.x, item.y);
        }
    };
    private RecyclerView recyclerView;

    public abstract UserEntity.AccountType[] getAccountTypes();

    public abstract Single<D> load(Retrofit retrofit, UserChildPerspective perspective);

    public abstract List<M> items(D data);

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bind(VH holder, UserChildPerspective perspective, M item);

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        // Null until initUI has run.
        return recyclerView;
    }

    @Override
    public void initUI() {
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        super.initUI();
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        // One Retrofit, built with the reread flag, serves the user call and every load.
        // concatMapSingle starts the next load only after the previous one ends, keeping persons
        // in the order getUserChildPerspectives gives; if any load fails, the chain ends with that
        // error instead of a partial list.
        Retrofit retrofit = HttpApiCallerFactory.entity(activity, reread);
        retrofit.create(UserService.class).getUser()
                .flatMapObservable(user -> UserChildPerspective.getUserChildPerspectives(user, getAccountTypes()))
                .concatMapSingle(perspective -> load(retrofit, perspective).map(data -> new Tuple<>(perspective, data)))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<Tuple<UserChildPerspective, D>>>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // The refresh indicator is ended from BaseObserver's onBeforeCallback
                        // hook, while the sections are replaced only in onDone.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(List<Tuple<UserChildPerspective, D>> result) {
                        // Each successful refresh replaces all sections at once.
                        adapter.setSections(sections(result));
                    }
                });
    }

    /**
     * One section per person with rows; a person without rows is left out.
     */
    public List<AdapterSection<Tuple<UserChildPerspective, M>>> sections(List<Tuple<UserChildPerspective, D>> perspectives) {
        // Rows are gathered first because whether sections get a title depends on how many persons
        // have rows.
        List<List<Tuple<UserChildPerspective, M>>> rows = new ArrayList<>();
        for (Tuple<UserChildPerspective, D> perspective : perspectives) {
            List<Tuple<UserChildPerspective, M>> items = new ArrayList<>();
            for (M item : items(perspective.y)) {
                items.add(new Tuple<>(perspective.x, item));
            }
            // A person whose items are empty gets no section, so no title stands without rows.
            if (!items.isEmpty()) {
                rows.add(items);
            }
        }
        List<AdapterSection<Tuple<UserChildPerspective, M>>> sections = new ArrayList<>();
        for (List<Tuple<UserChildPerspective, M>> items : rows) {
            // Example: a user with three rows, a first child with none and a second child with two
            // give two sections titled by the user and the second child; if only the user has
            // rows, there is one section with a null title.
            sections.add(new AdapterSection<>(rows.size() == 1 ? null : items.get(0).x.getTitle(this), items));
        }
        return sections;
    }
}
