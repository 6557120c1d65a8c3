/*
 * Shows a team's match-event statistics as a sortable table with a filter menu. refreshImpl
 * fetches the statistics for the view model's team on an IO thread, then on the main thread stores
 * the response both as loadedStatistics and as the shown statistics, and redraws with updateUI.
 * onPrepareFilterMenu adds a total entry plus one entry per pool, and choosing an entry swaps the
 * shown statistics and redraws. The static helpers choose column header icons from which
 * federation Config reports, and initUI binds each custom header for sorting and sets its icon.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.team.logic.TeamMatchEventStatistics;
import com.priverix.sportlinked.team.service.TeamMatchEventStatisticsService;
import com.priverix.sportlinked.viewholder.TeamPersonStatisticsViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TeamMatchEventStatisticsFragment extends TeamStatisticsBaseFragment
{
  /**
   * Holds the whole response from the last successful load, so the total entry can bring it back
   * after a pool was chosen. It stays null until then, and while it is null the filter menu gets
   * no entries.
   */
  public TeamMatchEventStatistics loadedStatistics;

  private boolean selectTotalItem(Menu menu, MenuItem item)
  {
    // Starts at index 2, so the first two menu items keep their checked state and only the entries
    // from index 2 on are cleared before the chosen one is checked.
    for (int i = 2; i < menu.size(); i++)
    {
      menu.getItem(i).setChecked(false);
    }

    item.setChecked(true);
    statistics = loadedStatistics;
    updateUI();
    return true;
  }

  /**
   * The statistics parameter hides the inherited field of the same name, which is why the
   * assignment below goes through this.
   */
  private boolean selectPoolItem(Menu menu, TeamMatchEventStatistics.PoolTeamPersonMatchEventStatistics statistics, MenuItem item)
  {
    for (int i = 2; i < menu.size(); i++)
    {
      menu.getItem(i).setChecked(false);
    }

    item.setChecked(true);
    this.statistics = statistics;
    updateUI();
    return true;
  }

  /**
   * Each case first sets a default drawable and then replaces it for specific federations. Ids
   * outside the switch get the empty drawable. For example, custom_column_2 under KBHB keeps
   * stats_goals, and under a config that is none of NBB, KNBSB or KBHB it becomes stats_ratio.
   */
  public static int getCustomIconId(int id)
  {
    int resource = R.drawable.empty;

    switch (id)
    {
      case R.id.custom_column_0:
        resource = R.drawable.stats_matches;
        break;
      case R.id.custom_column_1:
        resource = R.drawable.stats_goals;
        if (Config.isNBB())
        {
          resource = R.drawable.stats_goals_nbb_ft;
        }
        else if(Config.isKNBSB()||Config.isKBHB())
        {
          resource = R.drawable.stats_thumbs_up;
        }
        break;
      case R.id.custom_column_2:
        resource = R.drawable.stats_goals;
        if (Config.isNBB())
        {
          resource = R.drawable.stats_goals_nbb_fg;
        }
        else if(Config.isKNBSB())
        {
          resource = R.drawable.stats_percentage;
        }
        else if(!Config.isKBHB())
        {
          resource = R.drawable.stats_ratio;
        }
        break;
      case R.id.custom_column_3:
        resource = R.drawable.stats_yellow;
        if (Config.isNBB())
        {
          resource = R.drawable.stats_goals_nbb_3p;
        }
        else if(Config.isKNBSB())
        {
          resource = R.drawable.stats_thumbs_down;
        }
        else if (Config.isNHV())
        {
          resource = R.drawable.stats_two_minutes;
        }
        else if(Config.isKNZB())
        {
          resource = R.drawable.stats_fault;
        }
        break;
      case R.id.custom_column_4:
        resource = R.drawable.stats_red;
        if (Config.isNBB())
        {
          resource = R.drawable.stats_ratio_nbb;
        }
        else if(Config.isKNBSB())
        {
          resource = R.drawable.stats_percentage;
        }
        else if (Config.isKNZB())
        {
          resource = R.drawable.stats_flag_negative_color;
        }
        break;
    }

    return resource;
  }

  /**
   * Uses the same column-to-federation choice as getCustomIconId but picks from a different
   * drawable set, then sets the tint on the given view.
   */
  public static void setNewCustomIcon(ImageView imageView, int id)
  {
    int resource = R.drawable.empty;

    switch (id)
    {
      case R.id.custom_column_0:
        resource = R.drawable.ic_shirt_filled;
        break;
      case R.id.custom_column_1:
        resource = R.drawable.stats_goals;
        if (Config.isNBB())
        {
          resource = R.drawable.ic_ball_ft;
        }
        else if(Config.isKNBSB()||Config.isKBHB())
        {
          resource = R.drawable.stats_thumbs_up;
        }
        break;
      case R.id.custom_column_2:
        // Every branch below assigns a value, so this starting value is only kept by a branch that
        // sets it again.
        resource = R.drawable.ic_percentage;
        if (Config.isNBB())
        {
          resource = R.drawable.ic_ball_fg;
        }
        else if(Config.isKNBSB())
        {
          resource = R.drawable.ic_percentage;
        }
          else if(Config.isKBHB()) {
          resource = R.drawable.stats_goals;
        }
        else
        {
          resource = R.drawable.stats_ratio;
        }
        break;
      case R.id.custom_column_3:
        resource = R.drawable.ic_eventyellowcard;
        if (Config.isNBB())
        {
          resource = R.drawable.ic_ball_3p;
        }
        else if(Config.isKNBSB())
        {
          resource = R.drawable.stats_thumbs_down;
        }
        else if (Config.isNHV())
        {
          resource = R.drawable.ic_hand2fingers;
        }
        else if(Config.isKNZB())
        {
          resource = R.drawable.ic_eventfault;
        }
        break;
      case R.id.custom_column_4:
        resource = R.drawable.ic_eventredcard;
        if (Config.isNBB())
        {
          resource = R.drawable.stats_ratio_nbb;
        }
        else if(Config.isKNBSB())
        {
          resource = R.drawable.ic_percentage;
        }
        else if (Config.isKNZB())
        {
          resource = R.drawable.stats_flag_negative_color;
        }
        break;
    }

    imageView.setImageResource(resource);
    // The red card, yellow card and negative flag drawables keep their own colours, so their tint
    // is cleared. Every other icon is tinted with text_secondary.
    if (resource == R.drawable.ic_eventredcard || resource == R.drawable.ic_eventyellowcard ||  resource == R.drawable.stats_flag_negative_color)
    {
      imageView.setImageTintList(null);
    }
    else
    {
      imageView.setImageTintList(AppCompatResources.getColorStateList(imageView.getContext(), R.color.text_secondary));
    }
  }

  @Override
  public void initUI()
  {
    super.initUI();
    // The loop index i is passed to bindSortHeader, so sorting follows the order of
    // CUSTOM_COLUMN_IDS. updateUI runs after every header is bound.
    for (int i = 0; i < TeamPersonStatisticsViewHolder.CUSTOM_COLUMN_IDS.length; i++)
    {
      bindSortHeader(findViewById(TeamPersonStatisticsViewHolder.CUSTOM_COLUMN_IDS[i]), i);
      ((ImageView) findViewById(TeamPersonStatisticsViewHolder.CUSTOM_COLUMN_IDS[i])).setImageResource(getCustomIconId(TeamPersonStatisticsViewHolder.CUSTOM_COLUMN_IDS[i]));
    }

    updateUI();
  }

  @Override
  public void onPrepareFilterMenu(Menu menu)
  {
    if (loadedStatistics == null)
    {
      return;
    }

    // The total entry and every pool entry share id 1234 and order 1, so each one is told apart by
    // its click listener and not by its id.
    MenuItem item = menu.add(Menu.NONE, 1234, 1, R.string.total);

    item.setCheckable(true);
    item.setChecked(statistics == loadedStatistics.teamPersonStatisticsList);
    item.setOnMenuItemClickListener(i -> selectTotalItem(menu, i));

    for (TeamMatchEventStatistics.PoolTeamPersonMatchEventStatistics statistics : loadedStatistics.poolTeamPersonMatchEventStatisticsList)
    {
      item = menu.add(Menu.NONE, 1234, 1, statistics.getCompetitionKindName(requireActivity()));

      item.setCheckable(true);
      // Uses reference equality: an entry is checked only when its pool object is the one now
      // shown.
      item.setChecked(this.statistics == statistics);
      item.setOnMenuItemClickListener(i -> selectPoolItem(menu, statistics, i));
    }
  }

  @Override
  public void refreshImpl(boolean forceRefresh, Activity activity)
  {
    // With no view model there is no team id to ask for, so no request is made.
    if (viewModel != null)
    {
      HttpApiCallerFactory.entity(activity, forceRefresh)
              .create(TeamMatchEventStatisticsService.class)
              .getTeamMatchEventStatistics(viewModel.getTeam().publicTeamId)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .as(autoDisposeConverter())
              .subscribe(new BaseObserver<TeamMatchEventStatistics>()
              {
                @Override
                public boolean showAlertDialog()
                {
                  // Returning false means errors do not open an alert dialog. Failures are shown
                  // by making the no-results container visible in onOtherError.
                  return false;
                }

                public void handleStatistics(TeamMatchEventStatistics response)
                {
                  loadedStatistics = response;
                  // A new load always resets the view to the total, replacing any pool chosen from
                  // the menu.
                  statistics = response;
                  updateUI();
                }

                @Override
                public void onDone(TeamMatchEventStatistics response)
                {
                  handleStatistics(response);
                }

                @Override
                public Context getContextForObserver()
                {
                  return activity;
                }

                @Override
                public void onBeforeCallback()
                {
                  // Hides the no-results container and ends the refresh indicator. onOtherError
                  // makes the container visible again when a request fails.
                  findViewById(R.id.no_results_container).setVisibility(View.GONE);
                  doneRefreshing();
                }

                @Override
                public boolean onOtherError(Throwable throwable)
                {
                  findViewById(R.id.no_results_container).setVisibility(View.VISIBLE);
                  // After showing the no-results container, the error is passed on to
                  // BaseObserver's own handling, and its return value is returned unchanged.
                  return super.onOtherError(throwable);
                }
              });
    }
  }

  @Override
  public int getTitle()
  {
    return R.string.team_statistics_allcaps;
  }
}
