/*
 * Shows a person's play authorization for one team as a row with a pie chart and an expandable
 * detail panel. fillWith toggles the panel and, when the model's tag differs from the one stored
 * on itemView, shows a spinner and loads the PersonPlayAuthorization on the IO scheduler with
 * delivery on the main thread. loadingModel makes a recycled row ignore results for a model it no
 * longer shows. updateUI turns the result into PlayAuthorizationItem entries (this team first,
 * then the other teams, then the remaining matches), draws the chart and status icon from them,
 * and fills the detail layout, whose list is driven by PlayAuthorizationAdapter.
 */
package com.priverix.sportlinked.team.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.person.logic.PersonPlayAuthorization;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewmodel.PlayAuthorizationViewModel;
import com.priverix.sportlinked.team.viewmodel.TeamPlayAuthorizationViewModel;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.PieChart;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlayAuthorizationViewHolder extends ViewHolder<PlayAuthorizationViewModel> {

    // The model this row loaded last; a late result for an earlier one is dropped.
    private PlayAuthorizationViewModel loadingModel;

    public PlayAuthorizationViewHolder(View containerView) {
        super(containerView);
    }

    @Override
    public void fillWith(final PlayAuthorizationViewModel mvm) {
        // This runs before the tag check, so toggling showDetails on the same model updates the
        // panel without reloading.
        itemView.findViewById(R.id.detailview).setVisibility(mvm.showDetails ? View.VISIBLE : View.GONE);

        // The same tag means this row already loaded this model, so the chart and details from
        // that load stay and no request is made. getTag() must not be null here.
        if (mvm.getTag().equals(itemView.getTag())) {
            return;
        }

        // The tag and loadingModel are set before subscribing, so that both callbacks can tell
        // whether this row still shows mvm.
        itemView.setTag(mvm.getTag());
        loadingModel = mvm;

        itemView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.play_authorization_piechart).setVisibility(View.GONE);

        mvm.getPersonPlayAuthorization(itemView.getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onBeforeCallback() {
                        // When the row has moved on to another model, the spinner and chart belong
                        // to that model and are left alone.
                        if (mvm != loadingModel) {
                            return;
                        }
                        itemView.findViewById(R.id.loading).setVisibility(View.GONE);
                        itemView.findViewById(R.id.play_authorization_piechart).setVisibility(View.VISIBLE);
                        ((ImageView) itemView.findViewById(R.id.play_authorization_piechart)).setImageResource(R.drawable.empty);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return itemView.getContext();
                    }

                    public void updateAuthorization(PersonPlayAuthorization authorization) {
                        if (mvm != loadingModel) {
                            return;
                        }
                        updateUI(mvm, authorization);
                    }

                    @Override
                    public void onDone(Object value) {
                        // The value is cast to PersonPlayAuthorization and goes through the same
                        // stale-model guard as the other callback.
                        updateAuthorization((PersonPlayAuthorization) value);
                    }
                });
    }

    @SuppressWarnings("ConstantConditions")
    public void updateUI(PlayAuthorizationViewModel mvm, PersonPlayAuthorization authorization) {

        int maxMatches = authorization.maxMatches;
        int usedMatches = 0;
        List<PlayAuthorizationItem> items = new ArrayList<>();
        for (final PersonPlayAuthorization.TeamMatches teamMatches : authorization.teamMatchesList) {
            // usedMatches sums the matches of every team in the list, including the row's own
            // team.
            usedMatches = usedMatches + teamMatches.nrMatches;

            // The entry matching the row's tag goes to index 0 in text_secondary, so it becomes
            // the first slice and the first list row. Other teams are appended in list order in
            // the disabled colour.
            if (teamMatches.equals(mvm.getTag())) {
                items.add(0, new PlayAuthorizationItem() {
                    @Override
                    public int getNrMatches() {
                        return teamMatches.nrMatches;
                    }

                    @Override
                    public int getColorId() {
                        return R.color.text_secondary;
                    }

                    @Override
                    public Team getTeam() {
                        return teamMatches;
                    }
                });
            } else {
                items.add(new PlayAuthorizationItem() {
                    @Override
                    public int getNrMatches() {
                        return teamMatches.nrMatches;
                    }

                    @Override
                    public int getColorId() {
                        return R.color.disabled;
                    }

                    @Override
                    public Team getTeam() {
                        return teamMatches;
                    }
                });
            }
        }

        List<Integer> matchesValues = new ArrayList<>();
        List<Integer> colorIds = new ArrayList<>();

        final int finalUsedMatches = usedMatches; // This looks a little silly, but it is needed because using usedMatches in the anonymous class below

        // With no team entries the chart gets one zero value with a transparent colour. items
        // stays empty, and the list is hidden further down.
        if (authorization.teamMatchesList.isEmpty()) {
            matchesValues.add(0);
            colorIds.add(R.color.transparent);
        } else {
            // The remaining slice is maxMatches minus usedMatches, never below 0. For example, a
            // maximum of 10 with 3 for this team and 4 for another gives values [3, 4, 3] with
            // colours [text_secondary, disabled, separator]. If 12 were used, the remaining slice
            // would be 0.
            items.add(new PlayAuthorizationItem() {
                          @Override
                          public int getNrMatches() {
                              return Math.max(0, maxMatches - finalUsedMatches);
                          }

                          @Override
                          public int getColorId() {
                              return R.color.separator;
                          }

                          @Override
                          public Team getTeam() {
                              return null;
                          }
                      }
            );

            for (PlayAuthorizationItem item : items) {
                matchesValues.add(item.getNrMatches());
                colorIds.add(item.getColorId());
            }
        }


        // The status colour is appended after the slice colours, so colorIds has one entry more
        // than matchesValues. With three slices, colorIds has 4 entries and index 3 is passed to
        // PieChart.create.
        switch (authorization.status) {
            case OK:
                colorIds.add(R.color.valid);
                break;
            case NOT_OK:
                colorIds.add(R.color.invalid);
                break;
            case SPECIAL:
                colorIds.add(R.color.alert);
                break;
            default:
                colorIds.add(R.color.separator);
                break;
        }

        PieChart chart = PieChart.create(itemView.getContext().getResources(), matchesValues, colorIds, colorIds.size() - 1);

        ViewGroup detailView = itemView.findViewById(R.id.detailview);

        ImageView piechartView = itemView.findViewById(R.id.play_authorization_piechart);
        piechartView.setVisibility(View.VISIBLE);

        // The status icon is drawn as the image over the chart, which is set as the background
        // below.
        switch (authorization.status) {
            case OK:
                piechartView.setImageResource(R.drawable.check_light);
                break;
            case NOT_OK:
                piechartView.setImageResource(R.drawable.cross_light);
                break;
            case SPECIAL:
                piechartView.setImageResource(R.drawable.question_light);
                break;
            default:
                piechartView.setImageResource(R.drawable.empty);
                break;
        }

        piechartView.setBackgroundDrawable(chart);
        // Padding taken from the chart keeps the status icon inside the drawn ring.
        piechartView.setPadding(chart.getPaddingForImage(),
                                chart.getPaddingForImage(),
                                chart.getPaddingForImage(),
                                chart.getPaddingForImage());

        // Earlier detail content is cleared first, so repeated updates do not stack detail
        // layouts. Inflating with attach set to true returns detailView itself as v.
        detailView.removeAllViews();

        View v = ((Activity) itemView.getContext()).getLayoutInflater().inflate(R.layout.details_play_authorization, detailView, true);

        // The special text row is shown only when the text is non-empty.
        v.findViewById(R.id.special_text).setVisibility(TextUtils.isEmpty(authorization.specialText) ? View.GONE : View.VISIBLE);
        if (authorization.specialText != null) {
            ((TextView) v.findViewById(R.id.special_text)).setText(authorization.specialText);
        }
        // The yellow card count is shown beside a swatch in the YELLOW match event type's
        // background colour.
        v.findViewById(R.id.yellow_cards).findViewById(R.id.color).setBackgroundColor(itemView.getContext().getResources().getColor(MatchEventType.YELLOW.getBackgroundColorId()));
        ((TextView) v.findViewById(R.id.yellow_cards).findViewById(R.id.number)).setText(String.valueOf(authorization.yellowCards));


        ((RecyclerView) v.findViewById(R.id.list)).setNestedScrollingEnabled(true);
        ((RecyclerView) v.findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        ((RecyclerView) v.findViewById(R.id.list)).setAdapter(new PlayAuthorizationAdapter(itemView.getContext(), items));
        ((PlayAuthorizationAdapter) ((RecyclerView) v.findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
        ((RecyclerView) v.findViewById(R.id.list)).setVisibility(authorization.teamMatchesList.isEmpty() ? View.GONE : View.VISIBLE);
    }


    /**
     * Shows the same items used for the chart as one list in a single section. An item without a
     * team (the remaining-matches slice) is bound through fillWithEmpty, and team items through
     * fillWith. Each view model also receives the adapter's current scrolling state.
     */
    public static class PlayAuthorizationAdapter extends AdvancedRecyclerViewAdapter<TeamPlayAuthorizationViewHolder, PlayAuthorizationItem> {

        public final Context context;

        public final List<PlayAuthorizationItem> items;

        public PlayAuthorizationAdapter(Context context, List<PlayAuthorizationItem> items) {
            super(false);
            this.items = items;
            this.context = context;
        }

        /**
         * This must be called after construction for the items to reach the adapter: it wraps them
         * all in one section and hands that section to setSections.
         */
        public void notifySectionsChanged() {
            List<AdapterSection<PlayAuthorizationItem>> sections = new ArrayList<>();

            sections.add(new AdapterSection<>(null, items, false));

            setSections(sections);
        }

        public void bindItem(final TeamPlayAuthorizationViewHolder teamPlayAuthorizationViewHolder, final PlayAuthorizationItem playAuthorizationItem) {

            if (playAuthorizationItem.getTeam() == null) {
                teamPlayAuthorizationViewHolder.fillWithEmpty(new TeamPlayAuthorizationViewModel(playAuthorizationItem, context, isScrolling()));
            } else {
                teamPlayAuthorizationViewHolder.fillWith(new TeamPlayAuthorizationViewModel(playAuthorizationItem, context, isScrolling()));
            }
        }

        @Override
        public void onBindContentViewHolder(TeamPlayAuthorizationViewHolder teamPlayAuthorizationViewHolder, PlayAuthorizationItem playAuthorizationItem) {
            bindItem(teamPlayAuthorizationViewHolder, playAuthorizationItem);
        }

        @Override
        public TeamPlayAuthorizationViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new TeamPlayAuthorizationViewHolder(parent);
        }
    }


    /**
     * One chart slice and list row: its match count, its colour resource, and its team, or null
     * for the remaining-matches slice.
     */
    public interface PlayAuthorizationItem {
        int getNrMatches();

        int getColorId();

        Team getTeam();
    }
}
