package com.priverix.sportlinked.user.homecontent.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.user.homecontent.datamodel.UserNotificationEntity;

import java.util.List;

public class UserNotification extends UserNotificationEntity {
    public UserNotification(@NonNull String id, @NonNull String type, @NonNull String title, @NonNull String body,
                            @NonNull Boolean isRead, @NonNull Boolean isArchived, @NonNull List<SubjectPersons> subjectPersonList) {
        super(id, type, title, body, isRead, isArchived, subjectPersonList);
    }
}
