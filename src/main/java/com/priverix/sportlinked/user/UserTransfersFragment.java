/*
 * Shows the signed-in account's transfers as a list: load fetches them with no person argument,
 * items hands the transfer list to the base class, and bind fills each row. Unlike the perspective
 * tabs, it has a single list and no tap action.
 */
package com.priverix.sportlinked.user;

import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.logic.UserTransfers;
import com.priverix.sportlinked.user.service.UserTransfersService;
import com.priverix.sportlinked.viewholder.TransferViewHolder;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Retrofit;

/**
 * The user's transfers between clubs, each with the status at the club left, the club joined and
 * the union.
 */
public class UserTransfersFragment extends UserDataListFragment<UserTransfers, UserTransfers.Transfer, TransferViewHolder> {

    @Override
    public int getTitle() {
        return R.string.my_transfers;
    }

    @Override
    public Single<UserTransfers> load(Retrofit retrofit) {
        return retrofit.create(UserTransfersService.class).getUserTransfers();
    }

    @Override
    public List<UserTransfers.Transfer> items(UserTransfers transfers) {
        return transfers.transferList;
    }

    @Override
    public TransferViewHolder createViewHolder(ViewGroup parent) {
        return new TransferViewHolder(parent);
    }

    @Override
    public void bind(TransferViewHolder holder, UserTransfers.Transfer transfer) {
        // Besides the transfer, the holder gets whether the list is scrolling at the time of the
        // bind, read from the inherited adapter.
        holder.fillWith(transfer, adapter.isScrolling());
    }
}
