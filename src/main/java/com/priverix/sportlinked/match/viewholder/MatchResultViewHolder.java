/*
 * Binds one match-result row: team names, scores, logos and status markers are copied from a
 * MatchResultViewModel whose fields already hold Android visibility constants, so binding makes no
 * choices beyond starting the live animation. Two child holders fill the club logos. A third,
 * built only by the layout-inflating constructor, toggles a video marker. Clicks on the whole row
 * go to the listener carried by the view model.
 */
package com.priverix.sportlinked.match.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.viewmodel.MatchResultViewModel;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ShortCircuitViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

public class MatchResultViewHolder extends ViewHolder<MatchResultViewModel> {
    public final ImageViewHolder homeLogoViewHolder;
    public final ImageViewHolder awayLogoViewHolder;
    public ShortCircuitViewHolder videoMarkerViewHolder;

    public MatchResultViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_match_result);
        homeLogoViewHolder = new ImageViewHolder(itemView.findViewById(R.id.home_logo));
        awayLogoViewHolder = new ImageViewHolder(itemView.findViewById(R.id.away_logo));
        // The marker holder treats each value it receives as a VideoViewModel and copies that
        // value's visibility onto the video marker view, which it looks up again from the outer
        // row.
        videoMarkerViewHolder = new ShortCircuitViewHolder(itemView.findViewById(R.id.video_marker)) {
            @Override
            public void fillWith(Object viewModel) {
                updateVideoMarker((MatchResultViewModel.VideoViewModel) viewModel);
            }

            public void updateVideoMarker(MatchResultViewModel.VideoViewModel videoViewModel) {
                MatchResultViewHolder.this.itemView.findViewById(R.id.video_marker).setVisibility(videoViewModel.videoIndicatorVisibility);
            }
        };
    }

    @Override
    public void fillWith(MatchResultViewModel viewModel) {
        Util.highlight(viewModel.highlightHome, (TextView) itemView.findViewById(R.id.home), itemView.getContext().getResources());
        Util.highlight(viewModel.highlightAway, (TextView) itemView.findViewById(R.id.away), itemView.getContext().getResources());

        itemView.findViewById(R.id.live).setVisibility(viewModel.liveVisibility);
        // The live indicator's drawable is cast to a frame animation and started whenever the live
        // marker is visible, so the layout must give that image an AnimationDrawable.
        if (viewModel.liveVisibility == View.VISIBLE) {
            AnimationDrawable frameAnimation =
                    (AnimationDrawable) ((ImageView) itemView.findViewById(R.id.live_indicator)).getDrawable();
            frameAnimation.start();
        }
        // The two penalty scores and the separator between them share one visibility, so they
        // appear and disappear together.
        itemView.findViewById(R.id.home_score_penalties).setVisibility(viewModel.penaltiesVisibility);
        itemView.findViewById(R.id.away_score_penalties).setVisibility(viewModel.penaltiesVisibility);
        itemView.findViewById(R.id.vs_penalties).setVisibility(viewModel.penaltiesVisibility);
        ((TextView) itemView.findViewById(R.id.home_score_penalties)).setText(viewModel.homePenaltyScore);
        ((TextView) itemView.findViewById(R.id.away_score_penalties)).setText(viewModel.awayPenaltyScore);
        ((TextView) itemView.findViewById(R.id.home)).setText(viewModel.home);
        ((TextView) itemView.findViewById(R.id.home_score)).setText(viewModel.homeScore);
        homeLogoViewHolder.fillWith(viewModel.homeLogoViewModel);
        ((TextView) itemView.findViewById(R.id.away)).setText(viewModel.away);
        ((TextView) itemView.findViewById(R.id.away_score)).setText(viewModel.awayScore);
        awayLogoViewHolder.fillWith(viewModel.awayLogoViewModel);
        itemView.findViewById(R.id.vs).setVisibility(viewModel.vsVisibility);
        itemView.findViewById(R.id.cancelled).setVisibility(viewModel.cancelledVisibility);
        itemView.findViewById(R.id.suspended).setVisibility(viewModel.suspendedVisibility);
        itemView.findViewById(R.id.extension).setVisibility(viewModel.extensionVisibility);
        // When shown, the dummy views get INVISIBLE rather than VISIBLE, so they take up layout
        // space without being drawn.
        itemView.findViewById(R.id.extension_dummy).setVisibility(viewModel.extensionDummyVisibility);
        itemView.findViewById(R.id.auto_result).setVisibility(viewModel.autoResultVisibility);
        itemView.findViewById(R.id.auto_result_dummy).setVisibility(viewModel.autoResultDummyVisibility);

        // The marker holder is null when the row came from the view-based constructor, which does
        // not create it.
        if (videoMarkerViewHolder != null) {
            videoMarkerViewHolder.fillWith(viewModel);
        }

        // A view model built from MatchResultDetails carries no listener, so binding it clears any
        // listener the recycled row still had.
        itemView.setOnClickListener(viewModel.onClickListener);
    }

    /**
     * Wraps an already inflated view and sets up only the two logo holders, leaving the video
     * marker holder null.
     */
    public MatchResultViewHolder(View view, boolean withoutLayout) {
        super(view);
        homeLogoViewHolder = new ImageViewHolder(itemView.findViewById(R.id.home_logo));
        awayLogoViewHolder = new ImageViewHolder(itemView.findViewById(R.id.away_logo));
    }
}
