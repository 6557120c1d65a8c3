/*
 * Wraps a team's pool assignments and offers static helpers on a TeamPool's publish type and
 * publish date, plus one ordered view of the list. getSortedTeamPoolListByPublishType keeps the
 * pools accepted by TeamPoolFilter, sorts them by publish date, then sorts again by the key from
 * TeamPoolPublishTypeKey. Stream.sorted is stable on the ordered stream of a List, so the second
 * sort groups the pools by publish type while keeping the date order inside each group.
 * publishTypeOf and isPoolRestricted only forward to getPublishType and isPublishRestricted.
 */
package com.priverix.sportlinked.team.logic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.pool.datamodel.PoolAssignmentEntity;
import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.PoolAssignment;
import com.priverix.sportlinked.team.datamodel.TeamPoolAssignmentsEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.Comparator;
import java.util.stream.Collectors;

import java.util.List;

import unnamed.TeamPoolFilter;
import unnamed.TeamPoolPublishTypeKey;

public class TeamPoolAssignments extends TeamPoolAssignmentsEntity {

    public TeamPoolAssignments(@NonNull List<TeamPool> teamPoolList) {
        super(teamPoolList);
    }

    public static class TeamPool extends TeamPoolEntity {
        public TeamPool(@NonNull PoolEntity.CompetitionKind competitionKind, @NonNull String className, @NonNull Integer poolId, @NonNull String poolName, @NonNull Long competitionId, @NonNull PoolAssignment poolAssignment) {
            super(competitionKind, className, poolId, poolName, competitionId, poolAssignment);
        }
    }

    public static PoolAssignmentEntity.PublishType publishTypeOf(TeamPool teamPool) {
        return getPublishType(teamPool);
    }

    public static boolean isPoolRestricted(TeamPool teamPool) {
        return isPublishRestricted(teamPool);
    }

    /**
     * Any publish type other than ALL counts as restricted, and so does a null publish type.
     */
    public static boolean isPublishRestricted(TeamPool teamPool) {
        return teamPool.poolAssignment.publishType != PoolAssignmentEntity.PublishType.ALL;
    }

    /**
     * When both dates are non-empty, they are compared as Unix timestamps, earliest first. If
     * either date is empty the result is -1, so the first argument is ordered first in both ("",
     * d) and (d, "").
     */
    public static int compareByPublishDate(TeamPool teamPool1, TeamPool teamPool2) {
        String publishDate1 = teamPool1.poolAssignment.publishDate;
        String publishDate2 = teamPool2.poolAssignment.publishDate;

        return (!TextUtils.isEmpty(publishDate1) && !TextUtils.isEmpty(publishDate2))
                ? Long.compare(DateUtil.toUnixTimestamp(publishDate1),
                               DateUtil.toUnixTimestamp(publishDate2))
                : -1;
    }

    public static PoolAssignmentEntity.PublishType getPublishType(TeamPool teamPool) {
        return teamPool.poolAssignment.publishType;
    }

    public List<TeamPool> getSortedTeamPoolListByPublishType() {
        // The cast to a raw List lets the collected stream result be returned as List<TeamPool>.
        return (List) teamPoolList.stream()
                .filter(new TeamPoolFilter())
                    .sorted((teamPool1, teamPool2) -> compareByPublishDate(teamPool1, teamPool2))
                    .sorted(Comparator.comparing(new TeamPoolPublishTypeKey()))
                .collect(Collectors.toList());
    }
}
