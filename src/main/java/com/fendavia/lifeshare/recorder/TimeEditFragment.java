/*
 * Lets the user pick the current period and set the match clock to a minute and second, using the
 * parent SportRecordFragment's period list. A period pick replaces the period on the local
 * scoreboard and on the live ScoreboardViewModel, then refreshes the parent. It then rebuilds the
 * clock pickers through onTimeUpdated, because their range depends on the period. A clock pick
 * becomes a delta against the local scoreboard's period time and is handed to the model, which
 * shifts its base time. The scoreboard field must be set through setArguments before the view is
 * created.
 */
package com.fendavia.lifeshare.recorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fendavia.lifeshare.R;
import com.fendavia.lifeshare.core.model.Scoreboard;
import com.shawnlin.numberpicker.NumberPicker;

public class TimeEditFragment extends Fragment {
  public Scoreboard scoreboard;

  public static TimeEditFragment newInstance() {
    return new TimeEditFragment();
  }

  /**
   * Index periods.size() is a blank slot at the top of the wrapping wheel, so it is drawn empty
   * instead of being looked up past the end of the list.
   */
  private String formatPeriodName(int val) {
    if (val == ((SportRecordFragment)getParentFragment()).getPeriodInfo().periods.size()) {
      return "";
    } else {
      return ((SportRecordFragment)getParentFragment()).getPeriodInfo().periods.get(val).name;
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_edit_time, container, false);
  }

  private void onPeriodChanged(NumberPicker picker, int prev, int cur) {
    // Picking the blank slot changes nothing.
    if (cur == ((SportRecordFragment)getParentFragment()).getPeriodInfo().periods.size()) {
      return;
    }
    scoreboard.period =((SportRecordFragment)getParentFragment()).getPeriodInfo().periods.get(cur);
    ((SportRecordFragment)getParentFragment()).getScoreboardViewModel().currentScoreboard.period =((SportRecordFragment)getParentFragment()).getPeriodInfo().periods.get(cur);
    ((SportRecordFragment)getParentFragment()).refreshPreview();
    // The minute range and labels depend on the period, so the clock pickers are rebuilt after the
    // switch.
    onTimeUpdated();
  }

  /**
   * One listener serves both pickers and combines their values. Example: from 10:00 (600 s),
   * choosing minute 11 gives 660 s and a delta of +60. The seconds wheel wrapping from 10:59 to
   * 10:00 gives a delta of −59 and moves the clock back. A minute at the picker's maximum is the
   * blank slot and is ignored.
   */
  private void onClockChanged(View view, SportRecordFragment.ScoreboardViewModel model, NumberPicker picker, int prev, int cur) {
    NumberPicker minutes = (NumberPicker)view.findViewById(R.id.minutes);
    if (minutes.getValue() == minutes.getMaxValue()) {
      return;
    }
    double prevSeconds = scoreboard.periodTimeSeconds;
    double curSeconds = (((NumberPicker)view.findViewById(R.id.minutes)).getValue() * 60 + ((NumberPicker)view.findViewById(R.id.seconds)).getValue());

    model.updateDeltaPeriodTimeSeconds(curSeconds - prevSeconds);
    scoreboard.periodTimeSeconds = curSeconds;

    ((SportRecordFragment)getParentFragment()).refreshPreview();
  }

  public static String formatTwoDigits(int val) {
    return (val < 10 ? "0" : "") + val;
  }

  /**
   * Minutes past the period end are labelled as overtime relative to that end. With start 0 and a
   * 2700 s period the end is 45 minutes, so 47 reads "+2". For a period starting at 2700 s with
   * the same length the end is 90, so 95 reads "+5". The maximum is the blank slot and reads "".
   */
  public static String formatMinuteLabel(double periodEndTimeMinutes, View view, int val) {
    if (val > periodEndTimeMinutes) {
      if (val == ((NumberPicker)view.findViewById(R.id.minutes)).getMaxValue()) {
        return "";
      } else {
        return "+" + (int) (val % periodEndTimeMinutes);
      }
    } else {
      return String.valueOf(val);
    }
  }

  /**
   * The period picker runs from 0 to periods.size(), one past the last index, to leave room for
   * the blank slot. Its start value is the current period's position in the list.
   */
  public void initPeriod() {
    View view = getView();
    Scoreboard.Period period = scoreboard.period;

    ((NumberPicker)view.findViewById(R.id.period)).setMaxValue(((SportRecordFragment)getParentFragment()).getPeriodInfo().periods.size());
    ((NumberPicker)view.findViewById(R.id.period)).setMinValue(0);
    ((NumberPicker)view.findViewById(R.id.period)).setValue(((SportRecordFragment)getParentFragment()).getPeriodInfo().periods.indexOf(period));
    ((NumberPicker)view.findViewById(R.id.period)).setFormatter(val -> formatPeriodName(val));
    ((NumberPicker)view.findViewById(R.id.period)).setWrapSelectorWheel(true);
    ((NumberPicker)view.findViewById(R.id.period)).setOnValueChangedListener((NumberPicker picker, int prev, int cur) -> onPeriodChanged(picker, prev, cur));
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initPeriod();
    onTimeUpdated();
  }

  public void onTimeUpdated() {
    View view = getView();

    SportRecordFragment.ScoreboardViewModel model = ((SportRecordFragment)getParentFragment()).getScoreboardViewModel();

    Scoreboard.Period period = model.currentScoreboard.period;
    double regularStartTimeSeconds = ((SportRecordFragment)getParentFragment()).getPeriodInfo().getPeriodStartTimeSeconds(model.currentScoreboard.period);
    double periodEndTimeMinutes = (period.durationSeconds + regularStartTimeSeconds) / 60.0;

    // Minutes run from the period start to 20% past its end, plus one for the blank slot: start 0
    // and 2700 s give 45 × 1.2 = 54, so the range is 0..55 with 55 blank. Both wheels are seeded
    // from the local scoreboard's time, not from the model's.
    NumberPicker.OnValueChangeListener listener = (picker, prev, cur) -> onClockChanged(view, model, picker, prev, cur);

    ((NumberPicker)view.findViewById(R.id.seconds)).setMinValue(0);
    ((NumberPicker)view.findViewById(R.id.seconds)).setMaxValue(59);
    ((NumberPicker)view.findViewById(R.id.seconds)).setWrapSelectorWheel(true);
    ((NumberPicker)view.findViewById(R.id.seconds)).setValue((int) (scoreboard.periodTimeSeconds % 60));
    ((NumberPicker)view.findViewById(R.id.seconds)).setFormatter(val -> formatTwoDigits(val));
    ((NumberPicker)view.findViewById(R.id.seconds)).setOnValueChangedListener(listener);

    ((NumberPicker)view.findViewById(R.id.minutes)).setMinValue((int) regularStartTimeSeconds / 60);
    ((NumberPicker)view.findViewById(R.id.minutes)).setMaxValue((int) ((regularStartTimeSeconds + period.durationSeconds) / 60.0 * 1.2) + 1);
    ((NumberPicker)view.findViewById(R.id.minutes)).setValue((int) (scoreboard.periodTimeSeconds / 60));
    ((NumberPicker)view.findViewById(R.id.minutes)).setFormatter(val -> formatMinuteLabel(periodEndTimeMinutes, view, val));

    ((NumberPicker)view.findViewById(R.id.minutes)).setWrapSelectorWheel(true);
    ((NumberPicker)view.findViewById(R.id.minutes)).setOnValueChangedListener(listener);
  }

  /**
   * Prefers the scoreboard inside a SportAnnotationData under "annotationdata". Otherwise it takes
   * a bare Scoreboard under "scoreboard", as showTimeEdit passes.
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
