/*
 * Copies a pool assignment's team into display strings with a small club logo, and builds playTime
 * from DateUtil's time and weekday formatting.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import com.priverix.sportlinked.pool.logic.PoolAssignment;
import com.priverix.sportlinked.util.DateUtil;

/**
 * A team of a pool assignment as its row shows it: club logo, name, its slot in the match schedule
 * and when it plays. When all teams play on the same day only the start time is told, else the day
 * (an ISO day number, 1 for Monday) too.
 */
public class TeamInPoolAssignmentViewModel {
    public final String teamName;
    public final ClubLogoViewModel clubLogoViewModel;
    public final String schemaSlot;
    public final String playTime;

    public TeamInPoolAssignmentViewModel(PoolAssignment.TeamInPoolAssignment team, Activity activity, boolean isSameDay, boolean isScrolling) {
        teamName = team.teamName;
        clubLogoViewModel = new ClubLogoViewModel(team.club, false);
        schemaSlot = team.schemaSlot;
        final String time = TextUtils.isEmpty(team.startTime) ? "" : DateUtil.getFormattedTime(team.startTime);
        // A missing day also falls back to the time alone.
        if (isSameDay || TextUtils.isEmpty(team.playDay)) {
            playTime = time;
        } else {
            // playDay must parse as an integer. trim drops the joining space when the start time
            // is empty, leaving only the day text.
            playTime = (DateUtil.getClientWeekDay(Integer.parseInt(team.playDay)) + " " + time).trim();
        }
    }
}
