/*
 * Lets the user edit the home and away scores with two wheel pickers seeded from the scoreboard
 * passed in the arguments. Each pick is written both to that scoreboard and to the parent
 * SportRecordFragment's live ScoreboardViewModel, and then the parent redraws its score overlay.
 * setArguments must run before onViewCreated, because the pickers, team names and logos are all
 * read from the scoreboard field it fills. The fragment must be a child of a SportRecordFragment,
 * since the change handlers cast getParentFragment to it.
 */
package com.fendavia.lifeshare.recorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fendavia.lifeshare.R;
import com.fendavia.lifeshare.core.model.Scoreboard;
import com.fendavia.lifeshare.utils.ImageUtil;
import com.shawnlin.numberpicker.NumberPicker;

public class ScoreEditFragment  extends Fragment {
  /**
   * Filled by setArguments, either from the scoreboard inside a SportAnnotationData or from a bare
   * Scoreboard.
   */
  public Scoreboard scoreboard;

  public static ScoreEditFragment newInstance() {
    return new ScoreEditFragment();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_edit_score, container, false);
  }

  /**
   * The picker's top value is a blank slot that separates the highest score from 0 on the wrapping
   * wheel, so it is drawn as an empty string. With the maximum of 250 set in onViewCreated, 250
   * shows as "" and 249 shows as "249".
   */
  public static String formatHomeScore(View view, int val) {
    if (val == ((NumberPicker)view.findViewById(R.id.home_team_score)).getMaxValue()) {
      return "";
    } else {
      return String.valueOf(val);
    }
  }

  private void onHomeScoreChanged(View view, NumberPicker picker, int prev, int cur) {
    // Landing on the blank slot leaves the score as it was, so the maximum value is never stored
    // as a score.
    if (cur == ((NumberPicker)view.findViewById(R.id.home_team_score)).getMaxValue()) {
      return;
    }
    // Both the local scoreboard and the parent's live scoreboard are set, because
    // updateScoreOverlay reads only the view model's copy.
    scoreboard.home.score = cur;
    ((SportRecordFragment)getParentFragment()).getScoreboardViewModel().currentScoreboard.home.score = cur;
    ((SportRecordFragment)getParentFragment()).updateScoreOverlay();
  }

  /**
   * Same blank-slot rule as formatHomeScore, applied to the away picker.
   */
  public static String formatAwayScore(View view, int val) {
    if (val == ((NumberPicker)view.findViewById(R.id.away_team_score)).getMaxValue()) {
      return "";
    } else {
      return String.valueOf(val);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((NumberPicker)view.findViewById(R.id.home_team_score)).setMinValue(0);
    ((NumberPicker)view.findViewById(R.id.home_team_score)).setMaxValue(250);
    ((NumberPicker)view.findViewById(R.id.home_team_score)).setWrapSelectorWheel(true);
    ((NumberPicker)view.findViewById(R.id.home_team_score)).setFormatter(
      val -> formatHomeScore(view, val)
    );
    ((NumberPicker)view.findViewById(R.id.home_team_score)).setValue(scoreboard.home.score);
    ((NumberPicker)view.findViewById(R.id.home_team_score)).setOnValueChangedListener(
      (NumberPicker picker, int prev, int cur) -> onHomeScoreChanged(view, picker, prev, cur)
    );

    ((NumberPicker)view.findViewById(R.id.away_team_score)).setMinValue(0);
    ((NumberPicker)view.findViewById(R.id.away_team_score)).setMaxValue(250);
    ((NumberPicker)view.findViewById(R.id.away_team_score)).setWrapSelectorWheel(true);
    ((NumberPicker)view.findViewById(R.id.away_team_score)).setFormatter(
      val -> formatAwayScore(view, val)
    );
    ((NumberPicker)view.findViewById(R.id.away_team_score)).setValue(scoreboard.away.score);
    ((NumberPicker)view.findViewById(R.id.away_team_score)).setOnValueChangedListener(
      new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int prev, int cur) {
          // Same blank-slot rule as the home picker: selecting the maximum is ignored.
          if (cur == ((NumberPicker)view.findViewById(R.id.away_team_score)).getMaxValue()) {
            return;
          }

          ScoreEditFragment.this.scoreboard.away.score = cur;
          ((SportRecordFragment)ScoreEditFragment.this.getParentFragment()).getScoreboardViewModel().currentScoreboard.away.score = cur;
          ((SportRecordFragment)ScoreEditFragment.this.getParentFragment()).updateScoreOverlay();
        }
      }
    );

    ((TextView)view.findViewById(R.id.home_team_name)).setText(scoreboard.home.text);
    ((TextView)view.findViewById(R.id.away_team_name)).setText(scoreboard.away.text);

    ImageUtil.loadImageIntoView(getContext(), scoreboard.home.image, (ImageView)view.findViewById(R.id.home_team_logo));
    ImageUtil.loadImageIntoView(getContext(), scoreboard.away.image, (ImageView)view.findViewById(R.id.away_team_logo));
  }

  /**
   * Prefers a SportAnnotationData under "annotationdata" and takes its scoreboard. Otherwise it
   * falls back to a Scoreboard under "scoreboard", which is what showScoreEdit supplies.
   */
  @Override
  public void setArguments(@Nullable Bundle args) {
    super.setArguments(args);

    SportAnnotationData data = (SportAnnotationData) args.getSerializable("annotationdata");
    if (data != null) {
      this.scoreboard = data.scoreboard;
    } else {
      this.scoreboard = (Scoreboard) args.getSerializable("scoreboard");
    }
  }
}
