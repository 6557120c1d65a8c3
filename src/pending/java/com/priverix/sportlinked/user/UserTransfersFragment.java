package com.priverix.sportlinked.user;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.logic.UserTransfers;
import com.priverix.sportlinked.user.service.UserTransfersService;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.viewholder.TransferViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

/**
 * The user's transfers between clubs, each with the status at the club left, the club joined and
 * the union.
 */
public class UserTransfersFragment extends RefreshFragment implements DetailFragment {
    private final TransfersAdapter adapter = new TransfersAdapter();

    @Override
    public int getRootLayout() {
        return R.layout.fragment_swipe_list;
    }

    @Override
    public int getTitle() {
        return R.string.my_transfers;
    }

    @Override
    public void initUIAfterRefresh() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(adapter);
    }

    @Override
    public void refreshImpl(boolean reread, Activity activity) {
        HttpApiCallerFactory.entity(activity, reread).create(UserTransfersService.class).getUserTransfers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<UserTransfers>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(UserTransfers transfers) {
                        adapter.setSections(Collections.singletonList(new AdapterSection<>(transfers.transferList)));
                    }
                });
    }

    private class TransfersAdapter extends AdvancedRecyclerViewAdapter<TransferViewHolder, UserTransfers.Transfer> {
        @Override
        public TransferViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new TransferViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(TransferViewHolder holder, UserTransfers.Transfer transfer) {
            holder.fillWith(transfer, isScrolling());
        }
    }
}
