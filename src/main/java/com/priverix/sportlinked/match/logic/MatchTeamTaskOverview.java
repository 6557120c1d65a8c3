/*
 * Tracks which team members hold places in a match's team tasks, such as transport. Each attendee
 * keeps a list of task states keyed by task id, each with a status string. Each task info lists
 * its allowed statuses, which of them count toward maxAssignments, and whether the task is locked.
 * Taken places are recounted from the attendee list on every call rather than stored, so
 * updateStatusForAttendee and updateTeamTaskLockStatus change what the other methods read at once.
 * Current users are the attendees flagged isCurrentUser, and there may be several.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.datamodel.MatchTeamTaskOverviewEntity;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

import java.util.ArrayList;
import java.util.List;

public class MatchTeamTaskOverview extends MatchTeamTaskOverviewEntity {

    public static class TaskInfo extends TaskInfoEntity {
        public enum TeamTaskId {
            /**
             * teamTaskIdValue is the task id string that the task states use; countTransport finds
             * the transport task by it.
             */
            TRANSPORT("TRANSPORT");

            public final String teamTaskIdValue;

            TeamTaskId(String teamTaskIdValue) {
                this.teamTaskIdValue = teamTaskIdValue;
            }
        }

        public static class AllowedTaskStatus extends AllowedTaskStatusEntity {
        }

        public static class TaskOptions extends TaskOptionsEntity {
        }
    }

    public static class TeamPersonAttendee extends TeamPersonAttendeeEntity {
        public TeamPersonAttendee(@NonNull String personId, @NonNull String lastName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction) {
            super(personId, lastName, gender, privacyLevel, relationType, teamPersonFunction);
        }

        public static class TeamTaskState extends TeamTaskStateEntity {
            public enum AssignedBy {
                /**
                 * Records who set an attendee's task state; each constant's string equals its
                 * name.
                 */
                TEAM_MANAGER("TEAM_MANAGER"),
                ALGORITHM("ALGORITHM"),
                SELF("SELF");

                public final String assignedByValue;

                AssignedBy(String assignedByValue) {
                    this.assignedByValue = assignedByValue;
                }
            }
        }

        @Nullable
        TeamPersonAttendee.TeamTaskState getTaskState(String teamTaskId) {
            for (TeamTaskState teamTaskState : teamTaskStateList) {
                if (teamTaskState.teamTaskId.equals(teamTaskId)) {
                    return teamTaskState;
                }
            }
            return null;
        }
    }

    /**
     * Team administration is open when one of the current users holds team admin rights.
     */
    public boolean isTeamAdmin() {
        // One current user with admin rights is enough; with no current user the result is false.
        for (TeamPersonAttendee attendee : getCurrentUserList()) {
            if (attendee.hasTeamAdminRights) {
                return true;
            }
        }
        return false;
    }

    public List<TeamPersonAttendee> getCurrentUserList() {
        List<TeamPersonAttendee> currentUsers = new ArrayList<>();
        for (TeamPersonAttendee attendee : teamPersonAttendeeList) {
            if (attendee.isCurrentUser) {
                currentUsers.add(attendee);
            }
        }
        return currentUsers;
    }

    @Nullable
    public TeamPersonAttendee getLoggedInAttendee() {
        List<TeamPersonAttendee> currentUsers = getCurrentUserList();
        // With several current users, the first in attendee list order is taken.
        return currentUsers.isEmpty() ? null : currentUsers.get(0);
    }

    @Nullable
    public TeamPersonAttendee getAttendeeForPersonId(String personId) {
        for (TeamPersonAttendee attendee : teamPersonAttendeeList) {
            if (attendee.personId.equals(personId)) {
                return attendee;
            }
        }
        return null;
    }

    @Nullable
    public String getDefaultStatus(TaskInfo taskInfo) {
        return taskInfo.defaultAllowedStatus;
    }

    /**
     * Sets the attendee's status for the task; a null status takes the attendee off it.
     */
    public void updateStatusForAttendee(@Nullable TeamPersonAttendee attendee, String teamTaskId, @Nullable String status) {
        // A null attendee is ignored, for example a null from getAttendeeForPersonId.
        if (attendee == null) {
            return;
        }
        TeamPersonAttendee.TeamTaskState teamTaskState = attendee.getTaskState(teamTaskId);
        // When the attendee has no state for the task, a new one is appended to its list so the
        // status can be set. A later call finds and reuses that entry.
        if (teamTaskState == null) {
            teamTaskState = new TeamPersonAttendee.TeamTaskState();
            teamTaskState.teamTaskId = teamTaskId;
            attendee.teamTaskStateList.add(teamTaskState);
        }
        // The entry stays in the list with a null status, and getAssignedPersonList skips it.
        teamTaskState.status = status;
    }

    public void updateTeamTaskLockStatus(String teamTaskId, boolean isLocked) {
        for (TaskInfo taskInfo : taskInfoList) {
            // Every task info with this id is updated, not only the first.
            if (taskInfo.teamTaskId.equals(teamTaskId)) {
                taskInfo.isLocked = isLocked;
            }
        }
    }

    /**
     * The attendees whose status for the task is one of the given statuses.
     */
    public List<TeamPersonAttendee> getAssignedPersonList(List<TeamPersonAttendee> attendees, List<String> statuses, String teamTaskId) {
        List<TeamPersonAttendee> assigned = new ArrayList<>();
        for (TeamPersonAttendee attendee : attendees) {
            TeamPersonAttendee.TeamTaskState teamTaskState = attendee.getTaskState(teamTaskId);
            // States with a null status never match, even when statuses holds null.
            if (teamTaskState != null && teamTaskState.status != null && statuses.contains(teamTaskState.status)) {
                assigned.add(attendee);
            }
        }
        return assigned;
    }

    public List<String> getCountedAllowedStatusList(List<TaskInfo.AllowedTaskStatus> allowedTaskStatusList) {
        List<String> counted = new ArrayList<>();
        for (TaskInfo.AllowedTaskStatus allowedTaskStatus : allowedTaskStatusList) {
            // Only statuses marked isCounted take up one of a task's places.
            if (allowedTaskStatus.isCounted) {
                counted.add(allowedTaskStatus.status);
            }
        }
        return counted;
    }

    public List<TaskInfo.AllowedTaskStatus> getAllowedStatusListWithIcon(TaskInfo taskInfo) {
        List<TaskInfo.AllowedTaskStatus> withIcon = new ArrayList<>();
        for (TaskInfo.AllowedTaskStatus allowedTaskStatus : taskInfo.allowedTaskStatusList) {
            if (allowedTaskStatus.statusIcon != null) {
                withIcon.add(allowedTaskStatus);
            }
        }
        return withIcon;
    }

    public boolean hasMultipleAllowedStatusWithIcon(TaskInfo taskInfo) {
        // True only when more than one status has an icon; one or none gives false.
        return getAllowedStatusListWithIcon(taskInfo).size() > 1;
    }

    private List<TeamPersonAttendee> getCountedAssignments(TaskInfo taskInfo) {
        // Recounted on each call from the whole attendee list and the task's counted statuses.
        return getAssignedPersonList(teamPersonAttendeeList, getCountedAllowedStatusList(taskInfo.allowedTaskStatusList), taskInfo.teamTaskId);
    }

    /**
     * The places of the task that no one has taken yet.
     */
    public int getRemainingAssignmentForTask(TaskInfo taskInfo) {
        // Math.max keeps the result at 0 when more places are counted than allowed; for example, 2
        // places with 3 counted gives 0, not -1.
        return Math.max(0, taskInfo.maxAssignments - getCountedAssignments(taskInfo).size());
    }

    /**
     * A current user may sign up for an unlocked task with a free place that they do not hold yet.
     */
    public boolean currentUsersCanAssignSelf(TaskInfo taskInfo) {
        if (taskInfo.isLocked || getRemainingAssignmentForTask(taskInfo) == 0) {
            return false;
        }
        // Recounted here so that each current user can be tested against it.
        List<TeamPersonAttendee> assigned = getCountedAssignments(taskInfo);
        for (TeamPersonAttendee currentUser : getCurrentUserList()) {
            // True as soon as one current user holds no counted place; with no current users the
            // result is false.
            if (!assigned.contains(currentUser)) {
                return true;
            }
        }
        return false;
    }

    public int getStatusCount(String teamTaskId, String status) {
        // A one-status list, so getAssignedPersonList can be reused for a single status.
        List<String> statuses = new ArrayList<>();
        statuses.add(status);
        return getAssignedPersonList(teamPersonAttendeeList, statuses, teamTaskId).size();
    }

    /**
     * The number of attendees with the given status for the transport task.
     */
    public int countTransport(MatchTransportStateEntity.Status status) {
        // Only states whose status string equals the enum constant's name are counted.
        return getStatusCount(TaskInfo.TeamTaskId.TRANSPORT.teamTaskIdValue, status.name());
    }

    /**
     * The tasks a person can still sign up for: unlocked, with a free place.
     */
    public List<TaskInfo> getAssignableTaskInfoList() {
        List<TaskInfo> assignable = new ArrayList<>();
        for (TaskInfo taskInfo : taskInfoList) {
            // The same test as the first check in currentUsersCanAssignSelf, without looking at
            // who already holds a place.
            if (!taskInfo.isLocked && getRemainingAssignmentForTask(taskInfo) > 0) {
                assignable.add(taskInfo);
            }
        }
        return assignable;
    }

    public int getAssignedTaskCount(TeamPersonAttendee attendee) {
        int count = 0;
        for (TaskInfo taskInfo : taskInfoList) {
            // Counts the tasks where the attendee holds a counted place; a state with an uncounted
            // status adds nothing.
            if (getCountedAssignments(taskInfo).contains(attendee)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The icons of the tasks the attendee holds a place in.
     */
    public ArrayList<String> getTaskIcons(TeamPersonAttendee attendee) {
        ArrayList<String> icons = new ArrayList<>();
        for (TaskInfo taskInfo : taskInfoList) {
            // Tasks without an icon are skipped even when the attendee holds a place, so the list
            // can be shorter than getAssignedTaskCount.
            if (taskInfo.taskIcon != null && getCountedAssignments(taskInfo).contains(attendee)) {
                icons.add(taskInfo.taskIcon);
            }
        }
        return icons;
    }
}
