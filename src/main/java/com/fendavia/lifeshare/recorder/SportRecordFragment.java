/*
 * Drives the sport recording screen: a scoreboard overlay with team names, logos, scores, period
 * and a running match clock, plus tap-to-open editors for score and time. Clock and score state
 * live in a ScoreboardViewModel held by the SportRecorderContext. The child ScoreEditFragment and
 * TimeEditFragment write into it, then call back updateScoreOverlay or refreshPreview. A Handler
 * created in onViewCreated redraws the clock; refreshPreview and onPause clear it, and
 * updateClockDisplay posts the next redraw. Annotation callbacks snapshot the scoreboard into each
 * event and apply or undo that event's score increments on both the event and the live board.
 */
package com.fendavia.lifeshare.recorder;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fendavia.lifeshare.R;
import com.fendavia.lifeshare.core.model.Scoreboard;
import com.fendavia.lifeshare.core.model.ScoreboardPeriodInfo;
import com.fendavia.lifeshare.utils.ImageUtil;

import java.io.Serializable;

public class SportRecordFragment extends RecordFragment<SportRecorderContext> {
  /**
   * Period time is kept as scoreboardPeriodBaseMS, the wall-clock time at which the period clock
   * read zero, rather than as a running counter. Elapsed time is recomputed from it whenever
   * asked, so the clock advances with no timer of its own.
   */
  public static class ScoreboardViewModel implements Serializable {
    public Scoreboard currentScoreboard = new Scoreboard();
    public long scoreboardPeriodBaseMS;

    /**
     * A negative delta moves the clock back. Example: with base = now − 600000 (10:00) and a delta
     * of +60, base becomes now − 660000, so the next read gives 11:00. The compound assignment
     * narrows the double product back to long.
     */
    public void updateDeltaPeriodTimeSeconds(double deltaTimeSeconds) {
      long currentTimeMillis = System.currentTimeMillis();

      if (currentTimeMillis < scoreboardPeriodBaseMS && deltaTimeSeconds > 0) {
        //clock has not reached zero yet: set the period time to the delta itself
        updatePeriodTimeSeconds(0, (long)deltaTimeSeconds);
      } else {
        //shift base time by the delta (positive value moves the period time forward)
        scoreboardPeriodBaseMS -= deltaTimeSeconds * 1000;
      }
    }

    /**
     * Sets the clock absolutely: 2 min 5 s puts the base 125000 ms before now. Only the stored
     * periodTimeSeconds is clamped at zero. A negative total leaves the base in the future, which
     * reads as a clock that has not started yet.
     */
    public void updatePeriodTimeSeconds(long minutes, long seconds) {
      long currentTimeMS = System.currentTimeMillis();

      //update base time from the absolute period time
      scoreboardPeriodBaseMS = currentTimeMS - (minutes * 60 + seconds) * 1000;
      currentScoreboard.periodTimeSeconds = Math.max(0, minutes * 60 + seconds);
    }

    /**
     * Returns the raw elapsed seconds, which are negative while now is before the base, but stores
     * a copy clamped at zero. updateClockDisplay uses the negative value to know how long to wait
     * before the clock starts.
     */
    public double updatePeriodTimeSeconds() {
      long currentTimeMS = System.currentTimeMillis();
      double timeSeconds =  (currentTimeMS - scoreboardPeriodBaseMS) / 1000.0;

      currentScoreboard.periodTimeSeconds = Math.max(0, timeSeconds);
      return timeSeconds;
    }
  }

  /**
   * Created in onViewCreated, so the clock methods must not run before the view exists.
   */
  protected Handler scoreboardHandler;

  public void refreshPreview() {
    // Drops the pending redraw first, because updateClockDisplay below posts a fresh one and two
    // redraw chains would otherwise run side by side.
    scoreboardHandler.removeCallbacksAndMessages(null);

    if (playlistFragment != null && playlistFragment.isVisible()) {
      playlistFragment.updatePlayList(getPlaylist(), currentAnnotationData.preEventDurationSeconds);
    }
    updateClockDisplay();
  }

  @Override
  public void onAttachFragment(@NonNull Fragment childFragment) {
    super.onAttachFragment(childFragment);

    // Any of the three editor children makes the edit_tool container visible as soon as it
    // attaches.
    if (childFragment instanceof TimeEditFragment ||
        childFragment instanceof ScoreEditFragment ||
        childFragment instanceof TrimFragment) {
      getView().findViewById(R.id.edit_tool).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Undoes openTimeEdit step for step and clears the overlay's click listener, so a later tap on
   * it does nothing.
   */
  private void closeTimeEdit(View view) {
    getView().findViewById(R.id.video_container).setVisibility(View.VISIBLE);
    getView().findViewById(R.id.edit).setOnClickListener(null);
    getView().findViewById(R.id.edit_background).setVisibility(View.VISIBLE);
    getView().findViewById(R.id.edit).setVisibility(View.GONE);
  }

  /**
   * Hides the video behind the editor and turns the whole edit overlay into a close button for the
   * time editor.
   */
  private void openTimeEdit(View view) {
    getView().findViewById(R.id.video_container).setVisibility(View.INVISIBLE);
    getView().findViewById(R.id.edit).setVisibility(View.VISIBLE);
    getView().findViewById(R.id.edit_background).setVisibility(View.GONE);
    getView().findViewById(R.id.edit).setOnClickListener(v -> closeTimeEdit(v));
    showTimeEdit();
  }

  /**
   * Both this and tickClock only redraw; each redraw posts the next one, which keeps a single
   * self-renewing chain.
   */
  private void resumeClockAfterWait() {
    updateClockDisplay();
  }

  private void tickClock() {
    updateClockDisplay();
  }

  public final void updateTeamOverlay() {
    ImageUtil.loadImageIntoView(getContext(), getScoreboardViewModel().currentScoreboard.home.image, (ImageView)getView().findViewById(R.id.preview_overlays).findViewById(R.id.home_team_logo));
    ((TextView)getView().findViewById(R.id.preview_overlays).findViewById(R.id.home_team_name)).setText(getScoreboardViewModel().currentScoreboard.home.text);

    ImageUtil.loadImageIntoView(getContext(), getScoreboardViewModel().currentScoreboard.away.image, (ImageView)getView().findViewById(R.id.preview_overlays).findViewById(R.id.away_team_logo));
    ((TextView)getView().findViewById(R.id.preview_overlays).findViewById(R.id.away_team_name)).setText(getScoreboardViewModel().currentScoreboard.away.text);
  }

  public void updateScoreOverlay() {
    ((TextView)getView().findViewById(R.id.preview_overlays).findViewById(R.id.home_team_score)).setText(String.valueOf(getScoreboardViewModel().currentScoreboard.home.score));
    ((TextView)getView().findViewById(R.id.preview_overlays).findViewById(R.id.away_team_score)).setText(String.valueOf(getScoreboardViewModel().currentScoreboard.away.score));

    // After the score texts change, the playlist is refreshed if shown, with the same arguments
    // refreshPreview uses.
    if (playlistFragment != null && playlistFragment.isVisible()) {
      playlistFragment.updatePlayList(getPlaylist(), currentAnnotationData.preEventDurationSeconds);
    }
  }

  public void updateClockDisplay() {
    // Example with a 2700 s period and 2830 s elapsed: regular time is clamped to 2700 and shows
    // 45:00, while extension is 130 and shows 02:10 with its layout visible. Before the period
    // starts, elapsed is negative and both show 00:00. In that case a single redraw is posted for
    // the moment the clock reaches zero, instead of one each second.
    double timeSeconds = getScoreboardViewModel().updatePeriodTimeSeconds();
    double regularTimeSeconds = Math.max(0, Math.min(timeSeconds, (double) getScoreboardViewModel().currentScoreboard.period.durationSeconds));
    double extensionTimeSeconds = Math.max(0, timeSeconds - (double) getScoreboardViewModel().currentScoreboard.period.durationSeconds);

    if (extensionTimeSeconds > 0) {
      getView().findViewById(R.id.preview_overlays).findViewById(R.id.extension_time_layout).setVisibility(View.VISIBLE);
    } else {
      getView().findViewById(R.id.preview_overlays).findViewById(R.id.extension_time_layout).setVisibility(View.GONE);
    }

    ((TextView)getView().findViewById(R.id.preview_overlays).findViewById(R.id.period)).setText(getScoreboardViewModel().currentScoreboard.period.shortName);
    ((TextView)getView().findViewById(R.id.preview_overlays).findViewById(R.id.match_time)).setText(String.format("%02d:%02d", (int)regularTimeSeconds / 60, (int)regularTimeSeconds % 60));
    ((TextView)getView().findViewById(R.id.preview_overlays).findViewById(R.id.extension_time)).setText(String.format("%02d:%02d", (int)extensionTimeSeconds / 60, (int)extensionTimeSeconds % 60));

    if (timeSeconds < 0) {
      //clock has not started yet: redraw once it reaches zero
      scoreboardHandler.postDelayed(() -> resumeClockAfterWait(), (long) (-1 * timeSeconds * 1000));
    } else {
      //redraw every second
      scoreboardHandler.postDelayed(() -> tickClock(), 1000 );
    }
  }

  public ScoreboardPeriodInfo getPeriodInfo() {
    return ((SportRecorderContext)recorderContext).getScoreboardPeriodInfo();
  }

  /**
   * The period list and the scoreboard model both come from the shared recorder context, so they
   * outlive this fragment and are what the editor children read and change.
   */
  public ScoreboardViewModel getScoreboardViewModel() {
    return ((SportRecorderContext)recorderContext).getScoreboardViewModel();
  }

  private void openScoreEdit(View view) {
    getView().findViewById(R.id.video_container).setVisibility(View.INVISIBLE);
    getView().findViewById(R.id.edit).setVisibility(View.VISIBLE);
    getView().findViewById(R.id.edit_background).setVisibility(View.GONE);
    getView().findViewById(R.id.edit).setOnClickListener(v -> closeScoreEdit(v));
    showScoreEdit();
  }

  private void closeScoreEdit(View view) {
    getView().findViewById(R.id.video_container).setVisibility(View.VISIBLE);
    getView().findViewById(R.id.edit).setOnClickListener(null);
    getView().findViewById(R.id.edit_background).setVisibility(View.VISIBLE);
    getView().findViewById(R.id.edit).setVisibility(View.GONE);
  }

  /**
   * Both editors receive the live scoreboard under "scoreboard", and replace keeps only one editor
   * in edit_tool at a time.
   */
  public final void showScoreEdit() {
    Fragment fragment = ScoreEditFragment.newInstance();
    Bundle args = new Bundle();
    args.putSerializable("scoreboard", getScoreboardViewModel().currentScoreboard);
    fragment.setArguments(args);
    getChildFragmentManager().beginTransaction().replace(R.id.edit_tool, fragment).commit();
  }

  public final void showTimeEdit() {
    Fragment fragment = TimeEditFragment.newInstance();
    Bundle args = new Bundle();
    args.putSerializable("scoreboard", getScoreboardViewModel().currentScoreboard);
    fragment.setArguments(args);
    getChildFragmentManager().beginTransaction().replace(R.id.edit_tool, fragment).commit();
  }

  @Override
  public void onStartAnnotation() {
    //copy current scoreboard into the event
    ((SportAnnotationData)currentAnnotationData).scoreboard = new Scoreboard(((SportRecorderContext)recorderContext).getScoreboardViewModel().currentScoreboard);
  }

  /**
   * Applies the event's increments to both the event's snapshot and the live board.
   * onFinalAnnotationStepCancel subtracts the same amounts, so with home at 2 and an increment of
   * 1, confirming gives 3 and cancelling brings it back to 2. The pair only balances if the
   * increments do not change in between.
   */
  @Override
  public void onFinalAnnotationStep() {
    ((SportAnnotationData)currentAnnotationData).scoreboard.home.score += ((SportAnnotationData)currentAnnotationData).getHomeScoreIncrement();
    ((SportAnnotationData)currentAnnotationData).scoreboard.away.score += ((SportAnnotationData)currentAnnotationData).getAwayScoreIncrement();

    getScoreboardViewModel().currentScoreboard.home.score += ((SportAnnotationData)currentAnnotationData).getHomeScoreIncrement();
    getScoreboardViewModel().currentScoreboard.away.score += ((SportAnnotationData)currentAnnotationData).getAwayScoreIncrement();

    updateScoreOverlay();
  }

  @Override
  public void onFinalAnnotationStepCancel() {
    ((SportAnnotationData)currentAnnotationData).scoreboard.home.score -= ((SportAnnotationData)currentAnnotationData).getHomeScoreIncrement();
    ((SportAnnotationData)currentAnnotationData).scoreboard.away.score -= ((SportAnnotationData)currentAnnotationData).getAwayScoreIncrement();

    getScoreboardViewModel().currentScoreboard.home.score -= ((SportAnnotationData)currentAnnotationData).getHomeScoreIncrement();
    getScoreboardViewModel().currentScoreboard.away.score -= ((SportAnnotationData)currentAnnotationData).getAwayScoreIncrement();

    updateScoreOverlay();
  }

  /**
   * Once recording starts, every overlay is filled: teams first, then the clock, which also starts
   * the redraw chain, then the scores.
   */
  @Override
  public void onStartRecording() {
    super.onStartRecording();

    updateTeamOverlay();
    updateClockDisplay();
    updateScoreOverlay();
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The scoreboard starts hidden. Tapping it opens the score editor, while a tap on its inner
    // time_container opens the time editor instead.
    view.findViewById(R.id.scoreboard_layout).setVisibility(View.GONE);
    view.findViewById(R.id.scoreboard_layout).setOnClickListener(v -> openScoreEdit(v));
    view.findViewById(R.id.scoreboard_layout).findViewById(R.id.time_container).setOnClickListener(v -> openTimeEdit(v));
    // The no-argument Handler binds to the calling thread's Looper, here the main thread, so
    // posted redraws run where views may be touched.
    scoreboardHandler = new Handler();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Restarts the redraw chain that onPause cleared.
    updateClockDisplay();
  }

  @Override
  public void onPause() {
    scoreboardHandler.removeCallbacksAndMessages(null);

    super.onPause();
  }

  /**
   * Wraps currentAnnotationData, as it stands after super.setArguments, in a SportAnnotationData,
   * because the annotation callbacks cast it to that type.
   */
  @Override
  public void setArguments(@Nullable Bundle args) {
    super.setArguments(args);

    currentAnnotationData = new SportAnnotationData(currentAnnotationData);
  }
}
