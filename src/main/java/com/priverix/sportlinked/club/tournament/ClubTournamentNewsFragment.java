/*
 * A tournament tab that loads the tournament's news through ClubTournamentNewsService and puts
 * every item in one section. Rows reuse the InternalNewsItemViewHolder card, inflated from its
 * data-binding layout. Each item becomes an InternalNewsItemHolderModel before the card is filled.
 */
package com.priverix.sportlinked.club.tournament;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentNews;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentNewsItem;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentNewsService;
import com.priverix.sportlinked.club.viewholder.InternalNewsItemHolderModel;
import com.priverix.sportlinked.club.viewholder.InternalNewsItemViewHolder;
import com.priverix.sportlinked.databinding.ListItemInternalNewsBinding;
import com.priverix.sportlinked.util.ui.AdapterSection;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import retrofit2.Retrofit;

/**
 * The tournament's news, as cards like those of the home feed.
 */
public class ClubTournamentNewsFragment extends ClubTournamentListFragment<ClubTournamentNews, ClubTournamentNewsItem> {
    @Override
    public Single<ClubTournamentNews> load(Retrofit retrofit, String publicTournamentId) {
        return retrofit.create(ClubTournamentNewsService.class).getClubTournamentNews(publicTournamentId);
    }

    @Override
    public List<AdapterSection<ClubTournamentNewsItem>> getSections(ClubTournamentNews data) {
        // The items keep the order in which they were received.
        return Collections.singletonList(new AdapterSection<>(data.clubTournamentNewsItemList));
    }

    @Override
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent) {
        // Inflated with attachToParent false, because the RecyclerView attaches the row itself.
        final InternalNewsItemViewHolder holder = new InternalNewsItemViewHolder(ListItemInternalNewsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        // The whole item shows here; there is nothing more to read.
        holder.getBinding().buttonReadMore.setVisibility(View.GONE);
        return holder;
    }

    /**
     * The cast holds because createRowHolder above always makes an InternalNewsItemViewHolder.
     */
    @Override
    public void bind(RecyclerView.ViewHolder holder, ClubTournamentNewsItem item) {
        ((InternalNewsItemViewHolder) holder).fillWith(InternalNewsItemHolderModel.createInternalNewsItemHolderModel(requireContext(), item));
    }

    @Override
    public int getTitle() {
        return R.string.news_allcaps;
    }
}
