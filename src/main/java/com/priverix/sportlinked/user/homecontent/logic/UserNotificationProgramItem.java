/*
 * Gives program item notifications a logic-level type: it forwards all ten constructor arguments
 * unchanged, and through UserNotificationProgramItemEntity it is still a UserNotification, so it
 * can go in the joined feed list and has a timestamp taken from created.
 */
package com.priverix.sportlinked.user.homecontent.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.homecontent.datamodel.UserNotificationProgramItemEntity;

import java.util.List;

public class UserNotificationProgramItem extends UserNotificationProgramItemEntity {
    public UserNotificationProgramItem(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body,
                                       @NonNull Boolean isRead, @NonNull Boolean isArchived,
                                       @NonNull List<SubjectPersons> subjectPersonList, @NonNull String from,
                                       @NonNull FromDetails fromDetails, @NonNull String message) {
        super(id, type, title, body, isRead, isArchived, subjectPersonList, from, fromDetails, message);
    }
}
